// Stand-in for the LayaAir engine's script bridge (layaair.game.browser.ConchJNI): logs the
// script it is given under tag "ConchJNI" instead of running it in the engine.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
