// Stand-in for the ad SDK's load status (com.torvanix.ad.model): whether a load has finished.
package com.torvanix.ad.model;

public class LoadStatus {
    private final boolean finished;

    public LoadStatus(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
