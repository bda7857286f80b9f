// Stand-in for the ad SDK's tracking record (com.torvanix.ad.model): the fields BaseAdManager sets,
// printed by toString for the tracking log.
package com.torvanix.ad.model;

public class TrackingInfo {
    private String placementId;
    private String requestId;
    private String format;
    private String strategyId;
    private String groupId;
    private String trafficGroupId;
    private long startTime;
    private long endTime;
    private String headBiddingResult;
    private boolean success;
    private int reason;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTrafficGroupId(String trafficGroupId) {
        this.trafficGroupId = trafficGroupId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeadBiddingResult(String headBiddingResult) {
        this.headBiddingResult = headBiddingResult;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "placement=" + placementId + " request=" + requestId + " format=" + format + " strategy=" + strategyId
                + " group=" + groupId + " trafficGroup=" + trafficGroupId + " success=" + success + " reason=" + reason
                + (headBiddingResult == null ? "" : " hb=" + headBiddingResult + " time=" + (endTime - startTime) + "ms");
    }
}
