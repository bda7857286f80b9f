// Stand-in for the ad SDK's load timeout (com.torvanix.ad): runs its task on the main thread after
// the timeout unless cancelled.
package com.torvanix.ad;

import android.os.Handler;
import android.os.Looper;

public class LoadTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable onTimeout;

    public LoadTimer(long timeoutMillis, Runnable onTimeout) {
        this.onTimeout = onTimeout;
        handler.postDelayed(onTimeout, timeoutMillis);
    }

    public void cancel() {
        handler.removeCallbacks(onTimeout);
    }
}
