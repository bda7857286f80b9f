package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The engine's runtime proxy, handed to the engine in MainActivity.initEngine. It keeps the
 * activity that hosts the engine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        // The activity is held for as long as the proxy lives.
        mActivity = activity;
    }
}
