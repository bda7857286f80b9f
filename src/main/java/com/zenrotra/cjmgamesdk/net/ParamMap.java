/*
 * A HashMap of string keys to string values, built via create.
 */
package com.zenrotra.cjmgamesdk.net;

import java.util.HashMap;

/**
 * 类功能: 字符串键值对参数集合
 *
 */
public class ParamMap extends HashMap<String, String> {
    public static ParamMap create() {
        return new ParamMap();
    }
}
