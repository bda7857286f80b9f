// Stand-in for the ad SDK's loaded-ad cache (com.torvanix.ad): placement id -> loaded ad.
package com.torvanix.ad;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, Object> cache = new HashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putCache(String placementId, Object ad) {
        cache.put(placementId, ad);
    }

    public synchronized Object getCache(String placementId) {
        return cache.get(placementId);
    }

    public synchronized Object getValidCache(String placementId, boolean checkOnly, boolean fromShow) {
        return cache.get(placementId);
    }
}
