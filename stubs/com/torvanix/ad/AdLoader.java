// Stand-in for the ad SDK's unit loader (com.torvanix.ad): a load of a placement's unit groups,
// finished once stopped or destroyed.
package com.torvanix.ad;

public class AdLoader {
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public void stop() {
        finished = true;
    }

    public void clear() {
    }

    public void destroy() {
        stop();
    }
}
