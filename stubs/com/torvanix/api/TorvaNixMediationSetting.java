// Stand-in for the ad SDK's per-network mediation setting (com.torvanix.api): a plain holder.
package com.torvanix.api;

public class TorvaNixMediationSetting {
}
