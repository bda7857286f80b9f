// Stand-in for the ad SDK's show pacing (com.torvanix.limit): a placement or unit is pacing while
// less than its pacing time (ms; -1 none) has passed since its last show.
package com.torvanix.limit;

import com.torvanix.strategy.PlaceStrategy;

import java.util.HashMap;
import java.util.Map;

public class PacingManager {
    private static final PacingManager INSTANCE = new PacingManager();
    /** Last show time by placement id and by "placement id/unit id". */
    private final Map<String, Long> lastShows = new HashMap<>();

    public static PacingManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordShow(String placeId, String unitId) {
        long now = System.currentTimeMillis();
        lastShows.put(placeId, now);
        lastShows.put(placeId + "/" + unitId, now);
    }

    private synchronized boolean isPacing(String key, long pacing) {
        Long last = lastShows.get(key);
        return pacing > 0 && last != null && System.currentTimeMillis() - last < pacing;
    }

    public static boolean isPlacementPacing(String placeId, PlaceStrategy placeStrategy) {
        return INSTANCE.isPacing(placeId, placeStrategy.getPacing());
    }

    public boolean isUnitGroupPacing(String placeId, PlaceStrategy.UnitGroupInfo unitGroupInfo) {
        return isPacing(placeId + "/" + unitGroupInfo.unitId, unitGroupInfo.pacing);
    }
}
