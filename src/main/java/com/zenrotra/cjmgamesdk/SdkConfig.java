/*
 * Holds one static, mutable logging flag that starts as true.
 */
package com.zenrotra.cjmgamesdk;

public class SdkConfig {
    /**
     * 是否开启log
     */
    public static boolean logEnabled = true;

}
