// Stand-in for the ad SDK's show capping (com.torvanix.limit): counts shows of a placement and of
// its units within the last day and hour.
package com.torvanix.limit;

import android.content.Context;

import com.torvanix.strategy.PlaceStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CappingManager {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final CappingManager INSTANCE = new CappingManager();
    /** Show times by placement id and by "placement id/unit id". */
    private final Map<String, List<Long>> shows = new HashMap<>();

    public static CappingManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void recordShow(String placeId, String unitId) {
        long now = System.currentTimeMillis();
        shows.computeIfAbsent(placeId, k -> new ArrayList<>()).add(now);
        shows.computeIfAbsent(placeId + "/" + unitId, k -> new ArrayList<>()).add(now);
    }

    private synchronized int count(String key, long within) {
        long since = System.currentTimeMillis() - within;
        int n = 0;
        for (long time : shows.getOrDefault(key, new ArrayList<>())) {
            if (time > since) {
                n++;
            }
        }
        return n;
    }

    public CappingRecord getCappingRecord(String placeId, String[] unitIds) {
        CappingRecord record = new CappingRecord();
        record.dayShowCount = count(placeId, 24 * HOUR);
        record.hourShowCount = count(placeId, HOUR);
        for (String unitId : unitIds) {
            record.unitDayShowCounts.put(unitId, count(placeId + "/" + unitId, 24 * HOUR));
            record.unitHourShowCounts.put(unitId, count(placeId + "/" + unitId, HOUR));
        }
        return record;
    }

    public boolean isPlacementCapped(PlaceStrategy placeStrategy, String placeId) {
        return (placeStrategy.getDayCap() != -1 && count(placeId, 24 * HOUR) >= placeStrategy.getDayCap())
                || (placeStrategy.getHourCap() != -1 && count(placeId, HOUR) >= placeStrategy.getHourCap());
    }

    public static class CappingRecord {
        private int dayShowCount;
        private int hourShowCount;
        private final Map<String, Integer> unitDayShowCounts = new HashMap<>();
        private final Map<String, Integer> unitHourShowCounts = new HashMap<>();

        public int getDayShowCount() {
            return dayShowCount;
        }

        public int getHourShowCount() {
            return hourShowCount;
        }

        public int getUnitDayShowCount(String unitId) {
            return unitDayShowCounts.getOrDefault(unitId, 0);
        }

        public int getUnitHourShowCount(String unitId) {
            return unitHourShowCounts.getOrDefault(unitId, 0);
        }
    }
}
