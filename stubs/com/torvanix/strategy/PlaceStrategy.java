// Stand-in for the ad SDK's placement strategy (com.torvanix.strategy): open, ids "0", caps and
// pacing off (-1) unless set, 30 min cache time, unit groups as JSON arrays, and the unit group
// record with its JSON conversion.
package com.torvanix.strategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceStrategy {
    private final String normalUnitGroups;
    private final String headBiddingUnitGroups;
    private long dayCap = -1;
    private long hourCap = -1;
    private long pacing = -1;
    private List<UnitGroupInfo> excludedUnitGroups = new ArrayList<>();

    public PlaceStrategy(String normalUnitGroups, String headBiddingUnitGroups) {
        this.normalUnitGroups = normalUnitGroups;
        this.headBiddingUnitGroups = headBiddingUnitGroups;
    }

    public int getFormat() {
        return 0;
    }

    public String getStrategyId() {
        return "0";
    }

    public String getGroupId() {
        return "0";
    }

    public String getTrafficGroupId() {
        return "0";
    }

    public int getGroupIndex() {
        return 0;
    }

    public long getCacheTime() {
        return 30 * 60 * 1000L;
    }

    public boolean isOpen() {
        return true;
    }

    public String getNormalUnitGroups() {
        return normalUnitGroups;
    }

    public String getHeadBiddingUnitGroups() {
        return headBiddingUnitGroups;
    }

    public long getDayCap() {
        return dayCap;
    }

    public void setDayCap(long dayCap) {
        this.dayCap = dayCap;
    }

    public long getHourCap() {
        return hourCap;
    }

    public void setHourCap(long hourCap) {
        this.hourCap = hourCap;
    }

    /** Least time in ms between two shows of the placement; -1 is none. */
    public long getPacing() {
        return pacing;
    }

    public void setPacing(long pacing) {
        this.pacing = pacing;
    }

    public void setExcludedUnitGroups(List<UnitGroupInfo> excludedUnitGroups) {
        this.excludedUnitGroups = excludedUnitGroups;
    }

    /** Unit groups of a JSON array; null, empty or unreadable text gives none. */
    public static List<UnitGroupInfo> parseUnitGroups(String json) {
        List<UnitGroupInfo> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                UnitGroupInfo info = new UnitGroupInfo();
                info.unitId = object.optString("unit_id");
                info.networkFirmId = object.optInt("nw_firm_id");
                info.bidType = object.optInt("bid_type");
                info.bidPrice = object.optDouble("bid_price", 0);
                info.dayCap = object.optInt("day_cap", -1);
                info.hourCap = object.optInt("hour_cap", -1);
                info.pacing = object.optLong("pacing", -1);
                info.errorMsg = object.optString("error_msg");
                list.add(info);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static JSONArray toJsonArray(List<UnitGroupInfo> list) {
        JSONArray array = new JSONArray();
        try {
            for (UnitGroupInfo info : list) {
                array.put(new JSONObject().put("unit_id", info.unitId).put("nw_firm_id", info.networkFirmId)
                        .put("bid_type", info.bidType).put("bid_price", info.bidPrice).put("day_cap", info.dayCap)
                        .put("hour_cap", info.hourCap).put("pacing", info.pacing).put("error_msg", info.errorMsg));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }

    public static class UnitGroupInfo {
        public String unitId;
        public int networkFirmId;
        /** 1 is a header-bidding unit. */
        public int bidType;
        public double bidPrice;
        public int dayCap;
        public int hourCap;
        /** Least time in ms between two shows of the unit; -1 is none. */
        public long pacing;
        public String errorMsg;
    }
}
