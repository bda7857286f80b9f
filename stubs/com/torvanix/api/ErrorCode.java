// Stand-in for the ad SDK's error codes (com.torvanix.api): builds the AdError of a code with a
// short description; codes not listed get a generic one.
package com.torvanix.api;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {
    private static final Map<String, String> DESCRIPTIONS = new HashMap<>();

    static {
        DESCRIPTIONS.put("2003", "Capping: the placement or unit is over its show cap.");
        DESCRIPTIONS.put("2004", "Pacing: the placement or unit was shown too recently.");
        DESCRIPTIONS.put("2005", "A load of this placement is in progress.");
        DESCRIPTIONS.put("3001", "The placement strategy could not be fetched.");
        DESCRIPTIONS.put("3002", "SDK not initialised (context, app id or app key missing) or invalid placement id.");
        DESCRIPTIONS.put("4003", "The placement strategy is closed.");
        DESCRIPTIONS.put("4004", "No ad source for the placement.");
        DESCRIPTIONS.put("9992", "Access level blocks ad loading.");
    }

    public static AdError getErrorCode(String code, String platformCode, String platformMSG) {
        String desc = DESCRIPTIONS.get(code);
        return new AdError(code, desc != null ? desc : "Ad error " + code + ".", platformCode, platformMSG);
    }
}
