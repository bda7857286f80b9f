// Stand-in for the ad SDK's tracking calls (com.torvanix.ad.track): with no report server here,
// each one is written to the log (tag "TorvaNixTrack").
package com.torvanix.ad.track;

import android.util.Log;

import com.torvanix.api.AdError;

public class TrackingUtil {
    private static final String TAG = "TorvaNixTrack";

    public static void trackLoadFail(String requestId, String placementId, String groupId, String trafficGroupId, int groupIndex, String msg) {
        Log.i(TAG, "load fail: placement=" + placementId + " request=" + requestId + " group=" + groupId + "/" + trafficGroupId + "/" + groupIndex + " " + msg);
    }

    public static void trackUnitGroupSkip(String requestId, String placementId, String groupId, String trafficGroupId, int groupIndex,
                                          int networkFirmId, String unitId, int priority, int reason, AdError error, int bidType, double bidPrice) {
        Log.i(TAG, "unit skip: placement=" + placementId + " request=" + requestId + " unit=" + unitId + " network=" + networkFirmId
                + " reason=" + reason + " " + error.printStackTrace() + " bidType=" + bidType + " bidPrice=" + bidPrice);
    }

    public static void trackShowCheckFail(String requestId, String placementId, String groupId, String trafficGroupId, int groupIndex, int reason, String msg) {
        Log.i(TAG, "show check fail: placement=" + placementId + " reason=" + reason + " " + msg);
    }

    public static void trackReadyCheckFail(String requestId, String placementId, String groupId, String trafficGroupId, int groupIndex, boolean ready,
                                           int reason, int networkFirmId, String unitId, int priority, String adSourceId, String msg) {
        Log.i(TAG, "ready check fail: placement=" + placementId + " ready=" + ready + " reason=" + reason + " " + msg);
    }
}
