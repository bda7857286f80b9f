// Stand-in for the LayaAir engine's APK update check (layaair.autoupdateversion.AutoUpdateAPK):
// finds no update and answers 1 (go on) through the callback.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.i("AutoUpdateAPK", "no update");
        callback.onReceiveValue(1);
    }
}
