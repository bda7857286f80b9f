/*
 * Loads ads for one placement and passes the chosen unit groups on. load checks SDK setup and
 * access level, then takes the cached placement strategy or requests one. filterAndRequest drops a
 * closed, capped or paced placement or unit group, runs header bidding on the main thread, and
 * reports through LoadCallback. The loading flag and the current loader stop a second load while
 * one runs; status, loadStartTime and cacheDuration decide when a cached ad is reported ready
 * instead. onUnitLoaded passes adapter results to the abstract onUnitReady, keeping the best
 * priority per request, and a static map holds managers by placement id.
 */
package com.torvanix.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvanix.ad.core.AccessLevelManager;
import com.torvanix.ad.core.AdAdapter;
import com.torvanix.ad.core.SDKContext;
import com.torvanix.ad.model.LoadStatus;
import com.torvanix.ad.model.TrackingInfo;
import com.torvanix.ad.track.AgentEventManager;
import com.torvanix.ad.track.TrackingUtil;
import com.torvanix.ad.util.DeviceInfoUtil;
import com.torvanix.ad.util.DigestUtil;
import com.torvanix.ad.util.LogUtil;
import com.torvanix.ad.util.StringUtil;
import com.torvanix.ad.util.thread.TaskManager;
import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.api.TorvaNixMediationSetting;
import com.torvanix.api.TorvaNixSDK;
import com.torvanix.hb.HeadBiddingManager;
import com.torvanix.hb.HeaderBiddingAggregator;
import com.torvanix.limit.CappingManager;
import com.torvanix.limit.PacingManager;
import com.torvanix.strategy.AppStrategy;
import com.torvanix.strategy.AppStrategyManager;
import com.torvanix.strategy.PlaceStrategy;
import com.torvanix.strategy.StrategyManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply onUnitReady, which receives the unit group chosen by onUnitLoaded; the load
 * pipeline and the ready checks are final and shared by all of them.
 */
public abstract class BaseAdManager {
    private static final String LOG_TAG = "CommonAdManager";
    /**
     * Registry shared by every instance and keyed by whatever id the caller passes to putManager,
     * which need not equal the instance's own placementId; putting the same id again replaces the
     * earlier manager.
     */
    private static HashMap<String, BaseAdManager> managers = new HashMap<>();
    /**
     * Priority of the last unit accepted in onUnitLoaded, where a smaller number wins; -1 means
     * nothing has been accepted yet, so the first result is always taken.
     */
    int lastPriority = -1;
    /**
     * Starts as an empty string rather than null so the equals call in onUnitLoaded can run before
     * any unit has been accepted.
     */
    String lastRequestId = "";
    /**
     * Held weakly so the manager does not keep the caller's context reachable; getContext returns
     * null once it has been collected, while appContext stays available for SDK work.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Created lazily by putMediationSetting and keyed by network type, so it stays null until the
     * first setting is stored.
     */
    protected HashMap<Integer, TorvaNixMediationSetting> mediationSettings;
    protected Context appContext;
    /**
     * Previous load's loader; isBusy and the guard in load treat it as running until isFinished
     * reports true, and onLoadStatus clears it when a load finishes.
     */
    protected AdLoader loader;
    protected String placementId;
    /**
     * Set by load when a new load is accepted and cleared on each failure exit and at the end of
     * filterAndRequest; the early SDK and access-level rejections also clear it.
     */
    protected boolean loading;
    /**
     * Loaders kept by key; removeLoader destroys an entry before dropping it.
     */
    protected HashMap<String, AdLoader> loaders;
    /**
     * 1 after markLoadStart, back to 0 when onLoadStatus sees a finished status; filterAndRequest
     * only considers reporting a cached ad ready while it is 1.
     */
    protected int status;
    /**
     * Cancelled and set to null on the main thread when a unit is accepted in onUnitLoaded or when
     * cancelTimer runs.
     */
    protected LoadTimer timer;
    /**
     * Cache time of the strategy used by the latest load, compared with the milliseconds since
     * loadStartTime. With the default 0, isExpired is true at any time, so no cached ad is reused
     * before a load sets it.
     */
    private long cacheDuration;
    private long loadStartTime;

    /**
     * The context must not be null because its application context is read here; the first manager
     * created also seeds SDKContext with that application context when none is set yet.
     */
    public BaseAdManager(Context context, String placementId) {
        this.status = 0;
        this.contextRef = new WeakReference<>(context);
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
        this.loaders = new HashMap<>();
        if (SDKContext.getInstance().getContext() == null) {
            SDKContext.getInstance().setContext(this.appContext);
        }
    }

    /**
     * Returns null when no manager was registered under the id.
     */
    public static BaseAdManager getManager(String placementId) {
        return managers.get(placementId);
    }

    public static void putManager(String placementId, BaseAdManager baseAdManager) {
        managers.put(placementId, baseAdManager);
    }

    /**
     * Builds the request id of a load, a digest of device id, install id, psid, current time and
     * a random number from 0 to 9999, joined with "&". Without a stored app strategy the psid
     * part is empty.
     */
    private static String buildRequestId(Context context) {
        String psid;
        AppStrategy appStrategy = AppStrategyManager.getInstance(context).getAppStrategy(SDKContext.getInstance().getAppId());
        if (appStrategy != null) {
            psid = appStrategy.getPsid();
        } else {
            psid = "";
        }
        StringBuffer requestIdBuffer = new StringBuffer();
        return DigestUtil.digest(requestIdBuffer.append(DeviceInfoUtil.getDeviceId(context)).append("&").append(DeviceInfoUtil.getInstallId()).append("&").append(psid).append("&").append(System.currentTimeMillis()).append("&").append(new Random().nextInt(10000)).toString());
    }

    /**
     * Sends event 11 with one JSON entry per unit group, in the order sorted, failed, excluded;
     * null lists are skipped. Sorted entries carry their 1-based position, while failed and
     * excluded ones carry -1 for both sortpriority and sorttype plus their errormsg.
     */
    protected final void reportHeadBidding(String requestId, PlaceStrategy placeStrategy, long startTime, List<PlaceStrategy.UnitGroupInfo> sortedList, List<PlaceStrategy.UnitGroupInfo> failedList, List<PlaceStrategy.UnitGroupInfo> excludedList) {
        JSONArray resultArray = new JSONArray();
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setPlacementId(this.placementId);
        trackingInfo.setRequestId(requestId);
        StringBuilder formatBuilder = new StringBuilder();
        // Appending to an empty string turns whatever getFormat returns into its string form.
        trackingInfo.setFormat(formatBuilder.append("").append(placeStrategy.getFormat()).toString());
        trackingInfo.setStrategyId(placeStrategy.getStrategyId());
        trackingInfo.setGroupId(placeStrategy.getGroupId());
        trackingInfo.setTrafficGroupId(placeStrategy.getTrafficGroupId());
        trackingInfo.setStartTime(startTime);
        trackingInfo.setEndTime(System.currentTimeMillis());
        try {
            int i;
            PlaceStrategy.UnitGroupInfo unitGroupInfo;
            JSONObject unitObject;
            // Example: a sorted list whose first unit has bidType 1 and bidPrice 1.5 and whose
            // second has bidType 0 yields entries {sortpriority 1, sorttype 0, bidresult 1,
            // bidprice 1.5} and {sortpriority 2, sorttype 1, bidresult 0}.
            if (sortedList != null) {
                i = 0;
                unitGroupInfo = null;
                unitObject = null;
                while (i < sortedList.size()) {
                    unitGroupInfo = sortedList.get(i);
                    unitObject = new JSONObject();
                    unitObject.put("sortpriority", i + 1);
                    int value;
                    // sorttype and bidresult mirror each other: bidType 1 gives sorttype 0 and
                    // bidresult 1, any other bidType gives sorttype 1 and bidresult 0.
                    if (unitGroupInfo.bidType == 1) {
                        value = 0;
                    } else {
                        value = 1;
                    }
                    unitObject.put("sorttype", value);
                    unitObject.put("unit_id", unitGroupInfo.unitId);
                    if (unitGroupInfo.bidType == 1) {
                        value = 1;
                    } else {
                        value = 0;
                    }
                    unitObject.put("bidresult", value);
                    unitObject.put("bidprice", unitGroupInfo.bidPrice);
                    resultArray.put(unitObject);
                    i += 1;
                }
            }
            // Failed units always report bidresult 0; those with bidType 1 report a price of 0.0,
            // the others keep their bidPrice.
            if (failedList != null) {
                i = 0;
                unitGroupInfo = null;
                unitObject = null;
                while (i < failedList.size()) {
                    unitGroupInfo = failedList.get(i);
                    unitObject = new JSONObject();
                    unitObject.put("sortpriority", -1);
                    unitObject.put("sorttype", -1);
                    unitObject.put("unit_id", unitGroupInfo.unitId);
                    unitObject.put("bidresult", 0);
                    double price;
                    if (unitGroupInfo.bidType == 1) {
                        price = 0.0D;
                    } else {
                        price = unitGroupInfo.bidPrice;
                    }
                    unitObject.put("bidprice", price);
                    unitObject.put("errormsg", unitGroupInfo.errorMsg);
                    resultArray.put(unitObject);
                    i += 1;
                }
            }
            // Excluded units use the same shape as failed ones. filterAndRequest calls this before
            // it merges the failed list into excludedList, so a failed unit is listed once.
            if (excludedList != null) {
                i = 0;
                unitGroupInfo = null;
                unitObject = null;
                while (i < excludedList.size()) {
                    unitGroupInfo = excludedList.get(i);
                    unitObject = new JSONObject();
                    unitObject.put("sortpriority", -1);
                    unitObject.put("sorttype", -1);
                    unitObject.put("unit_id", unitGroupInfo.unitId);
                    unitObject.put("bidresult", 0);
                    double price;
                    if (unitGroupInfo.bidType == 1) {
                        price = 0.0D;
                    } else {
                        price = unitGroupInfo.bidPrice;
                    }
                    unitObject.put("bidprice", price);
                    unitObject.put("errormsg", unitGroupInfo.errorMsg);
                    resultArray.put(unitObject);
                    i += 1;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        trackingInfo.setHeadBiddingResult(resultArray.toString());
        AgentEventManager.getInstance(this.appContext).sendEvent(11, trackingInfo);
    }

    /**
     * Synchronized so concurrent callers cannot both create the map; a later setting for the same
     * network type replaces the earlier one.
     */
    public final synchronized void putMediationSetting(int networkType, TorvaNixMediationSetting mediationSetting) {
        if (this.mediationSettings == null) {
            this.mediationSettings = new HashMap<>();
        }
        this.mediationSettings.put(networkType, mediationSetting);
    }

    /**
     * Opens the window in which filterAndRequest may report a cached ad ready: status becomes 1
     * and isExpired measures from this moment.
     */
    public final void markLoadStart() {
        this.status = 1;
        this.loadStartTime = System.currentTimeMillis();
    }

    public final Context getContext() {
        return this.contextRef.get();
    }

    public final void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The loader is destroyed before its entry is removed; an unknown key does nothing.
     */
    public final void removeLoader(String key) {
        AdLoader adLoader = this.loaders.get(key);
        if (adLoader != null) {
            adLoader.destroy();
        }
        this.loaders.remove(key);
    }

    /**
     * Example: a load started at 1000 ms with cacheDuration 30000 is expired from 31000 ms on,
     * because 31000 - 1000 >= 30000.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() - this.loadStartTime >= this.cacheDuration;
    }

    /**
     * The same test load uses to reject a second request with 2005.
     */
    public final boolean isBusy() {
        return (this.loading)
                || ((this.loader != null) && (!this.loader.isFinished()));
    }

    /**
     * Checks run in this order: SDK setup (3002), access level 2 (9992), then either a new load or
     * a busy rejection (2005). A new load filters with the cached strategy, or requests one first
     * and reports 3001 if that fails. Errors reach the callback through runOnMainThread.
     */
    public final void load(Context context, final String format, final String placeId, final Map<String, String> customMap, final LoadCallback callback) {
        final String requestId = buildRequestId(context);
        // The placeId argument is checked here, not the placementId field; any missing SDK
        // context, app id or app key fails before a strategy is looked up.
        if ((SDKContext.getInstance().getContext() == null) || (TextUtils.isEmpty(SDKContext.getInstance().getAppId())) || (TextUtils.isEmpty(SDKContext.getInstance().getAppKey())) || (StringUtil.isInvalid(placeId))) {
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("3002", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            Log.e("CommonAdLoadManager", "SDK init error!");
            this.loading = false;
            return;
        }
        if (AccessLevelManager.getInstance(SDKContext.getInstance().getContext()).getLevel() == 2) {
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    AdError error = ErrorCode.getErrorCode("9992", "", "");
                    if (callback != null) {
                        callback.onAdError(error);
                    }
                    Log.e("CommonAdLoadManager", error.getDesc());
                }
            });
            this.loading = false;
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        final String appId = SDKContext.getInstance().getAppId();
        final String appKey = SDKContext.getInstance().getAppKey();
        // Null means no strategy is cached for this placement, which sends the load down the
        // network request branch below.
        final PlaceStrategy placeStrategy = StrategyManager.getInstance(applicationContext).getPlaceStrategy(placeId);
        // A load starts only when none is marked running and the previous loader is absent or
        // finished; loading is set first so a call arriving meanwhile is rejected as busy.
        if ((!this.loading) && ((this.loader == null) || (this.loader.isFinished()))) {
            this.loading = true;
            // A finished previous loader is stopped and cleared before the new load uses the
            // strategy.
            if (this.loader != null) {
                this.loader.stop();
                this.loader.clear();
            }
            if (placeStrategy != null) {
                String groupId = placeStrategy.getGroupId();
                String trafficGroupId = placeStrategy.getTrafficGroupId();
                String strategyId = placeStrategy.getStrategyId();
                TrackingInfo trackingInfo = new TrackingInfo();
                trackingInfo.setFormat(format);
                trackingInfo.setPlacementId(placeId);
                trackingInfo.setRequestId(requestId);
                trackingInfo.setStrategyId(strategyId);
                trackingInfo.setGroupId(groupId);
                trackingInfo.setTrafficGroupId(trafficGroupId);
                // Set before filtering so the cached-ad check in filterAndRequest measures expiry
                // with this strategy's cache time.
                this.cacheDuration = placeStrategy.getCacheTime();
                filterAndRequest(applicationContext, placeId, requestId, placeStrategy, trackingInfo, callback);
                // The cached strategy has already been handed to filterAndRequest, so the psid
                // renewal and the refresh below do not change this load.
                if (StrategyManager.isPsidExpired()) {
                    SDKContext.getInstance().renewPsid(applicationContext, appId, appKey);
                    LogUtil.d(LOG_TAG, "psid过期。。。。");
                    // Refresh the placement strategy in the background after the psid renewal
                    TaskManager.getInstance().runDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            StrategyManager.getInstance(applicationContext).requestStrategy(appId, appKey, placeId, customMap, null);
                        }
                    }, 2000L);
                    return;
                }
                LogUtil.d(LOG_TAG, "psid不过期。。。。");
                return;
            }
            // No cached strategy: loading stays true until this request answers, and onSuccess
            // then filters exactly as the cached path does, without the psid check.
            StrategyManager.getInstance(applicationContext).requestStrategy(appId, appKey, placeId, customMap, new StrategyManager.StrategyCallback() {
                @Override
                public final void onSuccess(PlaceStrategy loadedStrategy) {
                    BaseAdManager.this.cacheDuration = loadedStrategy.getCacheTime();
                    String groupId = loadedStrategy.getGroupId();
                    String trafficGroupId = loadedStrategy.getTrafficGroupId();
                    String strategyId = loadedStrategy.getStrategyId();
                    TrackingInfo trackingInfo = new TrackingInfo();
                    trackingInfo.setFormat(format);
                    trackingInfo.setPlacementId(placeId);
                    trackingInfo.setRequestId(requestId);
                    trackingInfo.setStrategyId(strategyId);
                    trackingInfo.setGroupId(groupId);
                    trackingInfo.setTrafficGroupId(trafficGroupId);
                    BaseAdManager.this.filterAndRequest(applicationContext, placeId, requestId, loadedStrategy, trackingInfo, callback);
                }

                @Override
                public final void onFail() {
                    final AdError error = ErrorCode.getErrorCode("3001", "", "");
                    SDKContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (callback != null) {
                                callback.onAdError(error);
                            }
                        }
                    });
                    BaseAdManager.this.loading = false;
                    TrackingInfo trackingInfo = new TrackingInfo();
                    trackingInfo.setFormat(format);
                    trackingInfo.setPlacementId(placeId);
                    trackingInfo.setRequestId(requestId);
                    String value;
                    if (placeStrategy != null) {
                        value = placeStrategy.getStrategyId();
                    } else {
                        value = "";
                    }
                    trackingInfo.setStrategyId(value);
                    if (placeStrategy != null) {
                        value = placeStrategy.getGroupId();
                    } else {
                        value = "";
                    }
                    trackingInfo.setGroupId(value);
                    value = "";
                    if (placeStrategy != null) {
                        value = placeStrategy.getTrafficGroupId();
                    }
                    trackingInfo.setTrafficGroupId(value);
                    trackingInfo.setReason(5);
                    AgentEventManager.getInstance(applicationContext).sendEvent(10, trackingInfo);
                    TrackingUtil.trackLoadFail(requestId, placeId, "", "", 0, error.printStackTrace());
                }
            });
            return;
        }
        // A load is already running: 2005 goes to the callback, and event 10 is sent with success
        // false and reason 3. Without a cached strategy, empty ids and group index 0 are tracked.
        LogUtil.e(LOG_TAG, "Native is loading!!!");
        SDKContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                AdError error = ErrorCode.getErrorCode("2005", "", "");
                if (callback != null) {
                    callback.onAdError(error);
                }
                String groupId;
                String trafficGroupId;
                if (placeStrategy != null) {
                    groupId = placeStrategy.getGroupId();
                } else {
                    groupId = "";
                }
                if (placeStrategy != null) {
                    trafficGroupId = placeStrategy.getTrafficGroupId();
                } else {
                    trafficGroupId = "";
                }
                String strategyId;
                if (placeStrategy != null) {
                    strategyId = placeStrategy.getStrategyId();
                } else {
                    strategyId = "";
                }
                TrackingInfo trackingInfo = new TrackingInfo();
                trackingInfo.setFormat(format);
                trackingInfo.setPlacementId(placeId);
                trackingInfo.setRequestId(requestId);
                trackingInfo.setStrategyId(strategyId);
                trackingInfo.setGroupId(groupId);
                trackingInfo.setTrafficGroupId(trafficGroupId);
                trackingInfo.setSuccess(false);
                trackingInfo.setReason(3);
                AgentEventManager.getInstance(applicationContext).sendEvent(10, trackingInfo);
                int groupIndex;
                if (placeStrategy != null) {
                    groupIndex = placeStrategy.getGroupIndex();
                } else {
                    groupIndex = 0;
                }
                TrackingUtil.trackLoadFail(requestId, placeId, groupId, trafficGroupId, groupIndex, error.printStackTrace());
            }
        });
    }

    /**
     * Runs the checks in order: strategy open (4003), any unit groups (4004), placement day and
     * hour caps (2003), placement pacing (2004), per-unit caps, then per-unit pacing. Each failure
     * reports its error, clears loading, sends event 10 with success false and calls
     * trackLoadFail. Survivors go to the main-thread step that reuses a cached ad or runs header
     * bidding.
     */
    private void filterAndRequest(final Context context, final String placeId, final String requestId, final PlaceStrategy placeStrategy, final TrackingInfo trackingInfo, final LoadCallback callback) {
        // Both unit group strings are parsed before any check, so a load with no normal groups can
        // still proceed on header-bidding groups alone.
        List<PlaceStrategy.UnitGroupInfo> normalList = PlaceStrategy.parseUnitGroups(placeStrategy.getNormalUnitGroups());
        List<PlaceStrategy.UnitGroupInfo> headBiddingList = PlaceStrategy.parseUnitGroups(placeStrategy.getHeadBiddingUnitGroups());
        final List<PlaceStrategy.UnitGroupInfo> excludedList = new ArrayList<>();
        String groupId;
        if (placeStrategy != null) {
            groupId = placeStrategy.getGroupId();
        } else {
            groupId = "";
        }
        String trafficGroupId;
        if (placeStrategy != null) {
            trafficGroupId = placeStrategy.getTrafficGroupId();
        } else {
            trafficGroupId = "";
        }
        int groupIndex;
        if (placeStrategy != null) {
            groupIndex = placeStrategy.getGroupIndex();
        } else {
            groupIndex = 0;
        }
        // A closed strategy ends the load with 4003 and reason 5 before any capping or pacing
        // lookup.
        if (!placeStrategy.isOpen()) {
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("4003", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(5);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "Strategy is close.");
            this.loading = false;
            return;
        }
        // -1 in either cap means no limit at that level.
        long dayCap = placeStrategy.getDayCap();
        long hourCap = placeStrategy.getHourCap();
        if ((normalList.size() == 0) && (headBiddingList.size() == 0)) {
            LogUtil.e(LOG_TAG, "unitgroup list is null");
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("4004", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            this.loading = false;
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(5);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "No Adsource.");
            return;
        }
        final List<PlaceStrategy.UnitGroupInfo> availableNormalList = new ArrayList<>();
        final List<PlaceStrategy.UnitGroupInfo> availableHeadBiddingList = new ArrayList<>();
        // Normal ids come first, then header-bidding ids. Example: normal [A, B] and header
        // bidding [C] give [A, B, C]; at j = 2 the test 2 <= 1 fails, so index 2 - 2 = 0 of the
        // header-bidding list is used.
        String[] unitIds = new String[normalList.size() + headBiddingList.size()];
        int j = 0;
        while (j < normalList.size() + headBiddingList.size()) {
            if (j <= normalList.size() - 1) {
                unitIds[j] = normalList.get(j).unitId;
            } else {
                unitIds[j] = headBiddingList.get(j - normalList.size()).unitId;
            }
            j += 1;
        }
        // One record serves both the placement-wide counts and the per-unit counts used in the
        // filters below.
        CappingManager.CappingRecord cappingRecord = CappingManager.getInstance(context).getCappingRecord(placeId, unitIds);
        // Example: dayCap 10 with 10 shows today fails, because 10 >= 10; hourCap -1 is then not
        // checked on its own. Reason 1 goes with the capping failures.
        if (((dayCap != -1L) && (cappingRecord.getDayShowCount() >= dayCap)) || ((hourCap != -1L) && (cappingRecord.getHourShowCount() >= hourCap))) {
            LogUtil.e(LOG_TAG, "placement capping error");
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("2003", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            this.loading = false;
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(1);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "Capping.");
            return;
        }
        // Placement pacing is checked only after the placement caps pass, and fails with 2004 and
        // reason 2.
        if (PacingManager.isPlacementPacing(placeId, placeStrategy)) {
            LogUtil.e(LOG_TAG, "placement pacing error");
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("2004", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            this.loading = false;
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(2);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "Pacing.");
            return;
        }
        // A unit stays when each of its day and hour caps is -1 or above its current count.
        // Example: dayCap 3 with 3 shows is excluded with "Out of Cap" and tracked as skipped; the
        // kept units keep their strategy order.
        for (PlaceStrategy.UnitGroupInfo unitGroupInfo : normalList) {
            if (((unitGroupInfo.dayCap == -1) || (cappingRecord.getUnitDayShowCount(unitGroupInfo.unitId) < unitGroupInfo.dayCap)) && ((unitGroupInfo.hourCap == -1) || (cappingRecord.getUnitHourShowCount(unitGroupInfo.unitId) < unitGroupInfo.hourCap))) {
                availableNormalList.add(unitGroupInfo);
            } else {
                unitGroupInfo.errorMsg = "Out of Cap";
                excludedList.add(unitGroupInfo);
                TrackingUtil.trackUnitGroupSkip(requestId, placeId, groupId, trafficGroupId, placeStrategy.getGroupIndex(), unitGroupInfo.networkFirmId, unitGroupInfo.unitId, -1, 2, ErrorCode.getErrorCode("2003", "", "Out of Cap"), unitGroupInfo.bidType, unitGroupInfo.bidPrice);
            }
        }
        // Same rule for header-bidding units; their capped entries follow the capped normal ones
        // in excludedList.
        for (PlaceStrategy.UnitGroupInfo unitGroupInfo : headBiddingList) {
            if (((unitGroupInfo.dayCap == -1) || (cappingRecord.getUnitDayShowCount(unitGroupInfo.unitId) < unitGroupInfo.dayCap)) && ((unitGroupInfo.hourCap == -1) || (cappingRecord.getUnitHourShowCount(unitGroupInfo.unitId) < unitGroupInfo.hourCap))) {
                availableHeadBiddingList.add(unitGroupInfo);
            } else {
                unitGroupInfo.errorMsg = "Out of Cap";
                TrackingUtil.trackUnitGroupSkip(requestId, placeId, groupId, trafficGroupId, placeStrategy.getGroupIndex(), unitGroupInfo.networkFirmId, unitGroupInfo.unitId, -1, 2, ErrorCode.getErrorCode("2003", "", "Out of Cap"), unitGroupInfo.bidType, unitGroupInfo.bidPrice);
                excludedList.add(unitGroupInfo);
            }
        }

        // Every unit group being over its cap fails the load with 2003; the pacing check below
        // catches the case where pacing empties both filtered lists.
        if ((availableNormalList.size() <= 0) && (availableHeadBiddingList.size() <= 0)) {
            LogUtil.e(LOG_TAG, "unitgroup capping error");
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("2003", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(1);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "Capping.");
            this.loading = false;
            return;
        }
        // Walks backwards so remove(k) only shifts entries already visited. Example: for [A, B, C]
        // with B paced, k = 2 keeps C, k = 1 removes B, k = 0 keeps A; a forward walk would skip
        // the entry after each removal.
        int k = availableNormalList.size() - 1;
        while (k >= 0) {
            PlaceStrategy.UnitGroupInfo unitGroupInfo = availableNormalList.get(k);
            if (PacingManager.getInstance().isUnitGroupPacing(placeId, unitGroupInfo)) {
                unitGroupInfo.errorMsg = "Out of Pacing";
                excludedList.add(unitGroupInfo);
                availableNormalList.remove(k);
                TrackingUtil.trackUnitGroupSkip(requestId, placeId, groupId, trafficGroupId, placeStrategy.getGroupIndex(), unitGroupInfo.networkFirmId, unitGroupInfo.unitId, -1, 3, ErrorCode.getErrorCode("2003", "", "Out of Pacing"), unitGroupInfo.bidType, unitGroupInfo.bidPrice);
            }
            k -= 1;
        }
        k = availableHeadBiddingList.size() - 1;
        while (k >= 0) {
            PlaceStrategy.UnitGroupInfo unitGroupInfo = availableHeadBiddingList.get(k);
            if (PacingManager.getInstance().isUnitGroupPacing(placeId, unitGroupInfo)) {
                unitGroupInfo.errorMsg = "Out of Pacing";
                excludedList.add(availableHeadBiddingList.get(k));
                availableHeadBiddingList.remove(k);
                TrackingUtil.trackUnitGroupSkip(requestId, placeId, groupId, trafficGroupId, placeStrategy.getGroupIndex(), unitGroupInfo.networkFirmId, unitGroupInfo.unitId, -1, 3, ErrorCode.getErrorCode("2003", "", "Out of Pacing"), unitGroupInfo.bidType, unitGroupInfo.bidPrice);
            }
            k -= 1;
        }

        // Reached only when every unit left after the cap filter is paced.
        if ((availableNormalList.size() <= 0) && (availableHeadBiddingList.size() <= 0)) {
            LogUtil.e(LOG_TAG, "unitgroup pacing error");
            SDKContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        AdError error = ErrorCode.getErrorCode("2004", "", "");
                        callback.onAdError(error);
                    }
                }
            });
            this.loading = false;
            trackingInfo.setSuccess(false);
            trackingInfo.setReason(2);
            AgentEventManager.getInstance(this.appContext).sendEvent(10, trackingInfo);
            TrackingUtil.trackLoadFail(requestId, this.placementId, groupId, trafficGroupId, groupIndex, "Pacing.");
            return;
        }

        final String trackGroupId = groupId;
        final String trackTrafficGroupId = trafficGroupId;
        final int trackGroupIndex = groupIndex;
        // The remaining work is posted to the main thread, and loading is cleared right after
        // posting, so isBusy can report false before bidding or the callback has run.
        SDKContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // A still valid cached ad is reported as ready instead of starting a new request
                if ((BaseAdManager.this.status != 1) || (BaseAdManager.this.isExpired()) || (AdCacheManager.getInstance().getCache(BaseAdManager.this.placementId) == null)) {
                    JSONArray normalJson = PlaceStrategy.toJsonArray(availableNormalList);
                    JSONArray headBiddingJson = PlaceStrategy.toJsonArray(availableHeadBiddingList);
                    // Bidding start time for the report sent with event 11.
                    final long startTime = System.currentTimeMillis();
                    try {
                        // The debug flag is applied before every bidding run.
                        HeaderBiddingAggregator.setDebugMode(TorvaNixSDK.NETWORK_LOG_DEBUG);
                        // Both filtered lists go to the bidding manager as JSON strings; its
                        // results come back as strings and are parsed with the same parser.
                        HeadBiddingManager headBiddingManager = new HeadBiddingManager(context, placeId, placeStrategy.getFormat(), normalJson.toString(), headBiddingJson.toString());
                        headBiddingManager.startHeadBiddingRequest(new HeadBiddingManager.HeadBiddingCallback() {
                            @Override
                            public final void onResultCallback(String sortedResult, String failedResult) {
                                List<PlaceStrategy.UnitGroupInfo> sortedList = PlaceStrategy.parseUnitGroups(sortedResult);
                                List<PlaceStrategy.UnitGroupInfo> failedList = PlaceStrategy.parseUnitGroups(failedResult);
                                // The report goes out before the empty-result check, so a bidding
                                // run with no winner is still reported.
                                BaseAdManager.this.reportHeadBidding(requestId, placeStrategy, startTime, sortedList, failedList, excludedList);
                                // Bidding left no sorted unit, so the load fails with 4004.
                                if (sortedList.size() == 0) {
                                    if (callback != null) {
                                        AdError error = ErrorCode.getErrorCode("4004", "", "");
                                        callback.onAdError(error);
                                    }
                                    trackingInfo.setSuccess(false);
                                    trackingInfo.setReason(5);
                                    AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(10, trackingInfo);
                                    TrackingUtil.trackLoadFail(requestId, BaseAdManager.this.placementId, trackGroupId, trackTrafficGroupId, trackGroupIndex, "After Headbidding fail no adsource.");
                                    return;
                                }
                                // Failed units join the capped and paced ones and are stored on
                                // the strategy, while the callback gets only the sorted list, in
                                // its sorted order.
                                excludedList.addAll(failedList);
                                placeStrategy.setExcludedUnitGroups(excludedList);
                                trackingInfo.setSuccess(true);
                                AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(10, trackingInfo);
                                if (callback != null) {
                                    callback.onAdLoaded(requestId, placeStrategy, sortedList);
                                }
                            }
                        });
                        return;
                    } catch (Throwable throwable) {
                        Log.e("TorvaNix", "torvanix_headbidding.aar is not in your package");
                        // In this fallback the normal units are reported in the sorted position
                        // and the header-bidding units in the failed position.
                        BaseAdManager.this.reportHeadBidding(requestId, placeStrategy, startTime, availableNormalList, availableHeadBiddingList, excludedList);
                        if (availableNormalList == null || availableNormalList.size() == 0) {
                            if (callback != null) {
                                AdError error = ErrorCode.getErrorCode("4004", "", "");
                                callback.onAdError(error);
                            }
                            // Unlike the other failures, no reason is set on this event.
                            trackingInfo.setSuccess(false);
                            AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(10, trackingInfo);
                            TrackingUtil.trackLoadFail(requestId, BaseAdManager.this.placementId, trackGroupId, trackTrafficGroupId, trackGroupIndex, "Normal list is empty.");
                            return;
                        }
                        // Header-bidding units cannot be used without bidding, so they move to the
                        // excluded list and the callback gets the normal units in strategy order.
                        excludedList.addAll(availableHeadBiddingList);
                        placeStrategy.setExcludedUnitGroups(excludedList);
                        trackingInfo.setSuccess(true);
                        AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(10, trackingInfo);
                        if (callback != null) {
                            callback.onAdLoaded(requestId, placeStrategy, availableNormalList);
                        }
                    }
                } else {
                    // A cached ad is still valid: the callback hears onAdReady, and event 10
                    // (success false, reason 4) and event 12 are sent without starting a request.
                    if (callback != null) {
                        callback.onAdReady();
                    }
                    trackingInfo.setSuccess(false);
                    trackingInfo.setReason(4);
                    AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(10, trackingInfo);
                    AgentEventManager.getInstance(BaseAdManager.this.appContext).sendEvent(12, trackingInfo);
                }
            }
        });
        this.loading = false;
    }

    /**
     * May be called from any thread; the priority check and the timer cancel run on the main
     * thread, where cancelTimer also touches the timer.
     */
    public final void onUnitLoaded(final AdAdapter adAdapter, final String requestId, final int priority) {
        SDKContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                TrackingInfo trackingInfo = adAdapter.getTrackingInfo();
                PlaceStrategy.UnitGroupInfo unitGroupInfo = adAdapter.getmUnitgroupInfo();
                // Skip results of a lower priority for the same request once a better one was taken
                if ((BaseAdManager.this.lastPriority == -1) || (BaseAdManager.this.lastPriority >= priority) || (!BaseAdManager.this.lastRequestId.equals(requestId)))
                    if ((trackingInfo != null) && (unitGroupInfo != null)) {
                        // Example: after priority 2 was accepted for request R, a later priority 3
                        // for R is dropped because 2 >= 3 is false, while priority 1 for R, or any
                        // priority for a new request, is accepted.
                        BaseAdManager.this.lastPriority = priority;
                        BaseAdManager.this.lastRequestId = requestId;
                        // Accepting a unit stops the pending timer so it does not fire for a load
                        // that already produced an ad.
                        if (BaseAdManager.this.timer != null) {
                            BaseAdManager.this.timer.cancel();
                            BaseAdManager.this.timer = null;
                        }
                        BaseAdManager.this.onUnitReady(unitGroupInfo, trackingInfo);
                    }
            }
        });
    }

    /**
     * Called on the main thread with the unit group and tracking info of the adapter whose result
     * was accepted.
     */
    public abstract void onUnitReady(PlaceStrategy.UnitGroupInfo unitGroupInfo, TrackingInfo trackingInfo);

    public final void cancelTimer() {
        SDKContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (BaseAdManager.this.timer != null) {
                    BaseAdManager.this.timer.cancel();
                    BaseAdManager.this.timer = null;
                }
            }
        });
    }

    /**
     * Only a finished status acts: the loader is cleared and status returns to 0, ending the
     * window in which a cached ad is reported ready.
     */
    public final void onLoadStatus(LoadStatus loadStatus) {
        if (loadStatus.isFinished()) {
            if (this.loader != null) {
                this.loader.clear();
            }
            this.status = 0;
        }
    }

    public final boolean isReady() {
        return checkReady(false);
    }

    /**
     * Checks in order: strategy present, placement pacing, placement cap, then a valid cache. Each
     * failed check is tracked as a show-check failure when fromShow is true, otherwise as a
     * ready-check failure, with 4, 3 or 2 for the three causes. A missing cache returns false
     * without tracking.
     */
    protected final boolean checkReady(boolean fromShow) {
        PlaceStrategy placeStrategy = StrategyManager.getInstance(this.appContext).getPlaceStrategy(this.placementId);
        if (placeStrategy == null) {
            if (fromShow) {
                TrackingUtil.trackShowCheckFail("", this.placementId, "", "", 0, 4, "");
            } else {
                TrackingUtil.trackReadyCheckFail("", this.placementId, "", "", 0, false, 4, -1, "", -1, "", "");
            }

            return false;
        } else {
            if (PacingManager.isPlacementPacing(this.placementId, placeStrategy)) {
                if (fromShow) {
                    TrackingUtil.trackShowCheckFail("", this.placementId, "", "", 0, 3, "");
                } else {
                    TrackingUtil.trackReadyCheckFail("", this.placementId, "", "", 0, false, 3, -1, "", -1, "", "");
                }
                return false;
            } else if (CappingManager.getInstance(this.appContext).isPlacementCapped(placeStrategy, this.placementId)) {
                if (fromShow) {
                    TrackingUtil.trackShowCheckFail("", this.placementId, "", "", 0, 2, "");
                } else {
                    TrackingUtil.trackReadyCheckFail("", this.placementId, "", "", 0, false, 2, -1, "", -1, "", "");
                }
                return false;
            } else if (AdCacheManager.getInstance().getValidCache(this.placementId, true, fromShow) != null) {
                // Ready only when the cache manager returns a non-null entry for this placement
                // under the current fromShow flag.
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * onAdReady means a still valid cached ad was reused, onAdError carries the failure code, and
     * onAdLoaded gives the request id, the strategy with its excluded groups set, and the unit
     * groups to try in order.
     */
    public interface LoadCallback {
        void onAdReady();

        void onAdError(AdError error);

        void onAdLoaded(String requestId, PlaceStrategy placeStrategy, List<PlaceStrategy.UnitGroupInfo> unitGroups);
    }
}
