// Stand-in for the ad SDK's header-bidding request (com.torvanix.hb): with no bidders here, the
// sorted result is the normal unit groups followed by the bidding ones as given, and none fails.
package com.torvanix.hb;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class HeadBiddingManager {
    private final String normalUnitGroups;
    private final String headBiddingUnitGroups;

    public HeadBiddingManager(Context context, String placeId, int format, String normalUnitGroups, String headBiddingUnitGroups) {
        this.normalUnitGroups = normalUnitGroups;
        this.headBiddingUnitGroups = headBiddingUnitGroups;
    }

    public void startHeadBiddingRequest(HeadBiddingCallback callback) {
        JSONArray sorted;
        try {
            sorted = new JSONArray(normalUnitGroups);
            JSONArray bidding = new JSONArray(headBiddingUnitGroups);
            for (int i = 0; i < bidding.length(); i++) {
                sorted.put(bidding.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        callback.onResultCallback(sorted.toString(), "[]");
    }

    public interface HeadBiddingCallback {
        void onResultCallback(String sortedResult, String failedResult);
    }
}
