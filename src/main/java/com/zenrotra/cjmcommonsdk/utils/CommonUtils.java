/*
 * Two static helpers: one creates an optional class by name and returns null on failure, and one
 * builds the JSON string handed to Unity callbacks.
 */
package com.zenrotra.cjmcommonsdk.utils;

import com.zenrotra.cjmgamesdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * 通过类名反射创建对象；该类没有打包进来时返回null
     */
    public static Object getObject(String className) {
        try {
            // Needs a no-argument constructor. A missing class, a missing constructor or a
            // throwing constructor all end in the log line and null, while Errors such as linkage
            // failures are not Exceptions and pass through.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logger.getInstance().log("未集成：" + className);
            return null;
        }
    }

    /**
     * 构建回调给Unity的结果
     *
     * @param type   <p>事件类型</p>
     * @param state  <p>状态</p>
     * @param id     <p>广告位id</p>
     * @param result <p>返回结果</p>
     */
    public static String getCallbackResult(String type, String state, String id, String result) {
        // org.json's put removes the key for a null value, so getCallbackResult("init", "1", null,
        // "ok") gives {"type":"init","state":"1","result":"ok"} with no "id".
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("state", state);
            json.put("id", id);
            json.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
