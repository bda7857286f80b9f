// Stand-in for the ad SDK's access-level check (com.torvanix.ad.core): with no server to lower it,
// the level stays 0 (full access); level 2 would block loading.
package com.torvanix.ad.core;

import android.content.Context;

public class AccessLevelManager {
    private static final AccessLevelManager INSTANCE = new AccessLevelManager();

    public static AccessLevelManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getLevel() {
        return 0;
    }
}
