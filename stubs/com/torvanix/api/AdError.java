// Stand-in for the ad SDK's error (com.torvanix.api): code, description and the ad network's own
// code and message; printStackTrace gives them as one readable line.
package com.torvanix.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String printStackTrace() {
        return "code:[" + code + "] desc:[" + desc + "] platformCode:[" + platformCode + "] platformMSG:[" + platformMSG + "]";
    }
}
