// Stand-in for the ad SDK's placement strategy store and fetch (com.torvanix.strategy). With no
// strategy server here, requestStrategy answers later on the main thread, as a fetch would, with an
// open strategy holding one normal unit group (unit id = placement id, caps -1) and keeps it; an
// empty placement id fails.
package com.torvanix.strategy;

import android.content.Context;

import com.torvanix.ad.core.SDKContext;
import com.torvanix.ad.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private final Map<String, PlaceStrategy> placeStrategies = new HashMap<>();

    public static StrategyManager getInstance(Context context) {
        return INSTANCE;
    }

    /** True when the SDK's app has no psid yet or its psid has run out. */
    public static boolean isPsidExpired() {
        AppStrategy appStrategy = AppStrategyManager.getInstance(SDKContext.getInstance().getContext())
                .getAppStrategy(SDKContext.getInstance().getAppId());
        return appStrategy == null || appStrategy.isPsidExpired();
    }

    public synchronized PlaceStrategy getPlaceStrategy(String placeId) {
        return placeStrategies.get(placeId);
    }

    public void requestStrategy(String appId, String appKey, final String placeId, Map<String, String> customMap, final StrategyCallback callback) {
        SDKContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isInvalid(placeId)) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                PlaceStrategy placeStrategy;
                try {
                    JSONObject unit = new JSONObject().put("unit_id", placeId).put("day_cap", -1).put("hour_cap", -1).put("pacing", -1);
                    placeStrategy = new PlaceStrategy(new JSONArray().put(unit).toString(), "[]");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                synchronized (StrategyManager.this) {
                    placeStrategies.put(placeId, placeStrategy);
                }
                if (callback != null) {
                    callback.onSuccess(placeStrategy);
                }
            }
        });
    }

    public interface StrategyCallback {
        void onSuccess(PlaceStrategy placeStrategy);

        void onFail();
    }
}
