// Stand-in for the ad SDK's event reporter (com.torvanix.ad.track): with no report server here,
// each event is written to the log (tag "TorvaNixAgent").
package com.torvanix.ad.track;

import android.content.Context;
import android.util.Log;

import com.torvanix.ad.model.TrackingInfo;

public class AgentEventManager {
    private static final AgentEventManager INSTANCE = new AgentEventManager();

    public static AgentEventManager getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(int eventType, TrackingInfo trackingInfo) {
        Log.i("TorvaNixAgent", "event " + eventType + ": " + trackingInfo);
    }
}
