// Stand-in for the ad SDK's app strategy (com.torvanix.strategy): the psid and when it expires.
package com.torvanix.strategy;

public class AppStrategy {
    private final String psid;
    private final long psidExpireTime;

    public AppStrategy(String psid, long psidExpireTime) {
        this.psid = psid;
        this.psidExpireTime = psidExpireTime;
    }

    public String getPsid() {
        return psid;
    }

    public boolean isPsidExpired() {
        return System.currentTimeMillis() >= psidExpireTime;
    }
}
