// Stand-in for the ad SDK's app strategy store (com.torvanix.strategy): app id -> app strategy.
package com.torvanix.strategy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppStrategyManager {
    private static final AppStrategyManager INSTANCE = new AppStrategyManager();
    private final Map<String, AppStrategy> strategies = new HashMap<>();

    public static AppStrategyManager getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized AppStrategy getAppStrategy(String appId) {
        return strategies.get(appId);
    }

    public synchronized void putAppStrategy(String appId, AppStrategy appStrategy) {
        strategies.put(appId, appStrategy);
    }
}
