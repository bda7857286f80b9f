// Stand-in for the ad SDK's network adapter base (com.torvanix.ad.core): carries the unit group it
// loads and the tracking info of its request.
package com.torvanix.ad.core;

import com.torvanix.ad.model.TrackingInfo;
import com.torvanix.strategy.PlaceStrategy;

public class AdAdapter {
    private final PlaceStrategy.UnitGroupInfo unitGroupInfo;
    private final TrackingInfo trackingInfo;

    public AdAdapter(PlaceStrategy.UnitGroupInfo unitGroupInfo, TrackingInfo trackingInfo) {
        this.unitGroupInfo = unitGroupInfo;
        this.trackingInfo = trackingInfo;
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public PlaceStrategy.UnitGroupInfo getmUnitgroupInfo() {
        return unitGroupInfo;
    }
}
