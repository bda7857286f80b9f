/*
 * Base for the SDK's HTTP calls: each subclass stores a Context in the shared field and implements
 * send, and the two parse helpers turn a JSON response body into an ad or activation entity that
 * subclasses hand back through their listener.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;

import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.net.ParamMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
    /**
     * Set by each subclass constructor and used by send for device, app and request lookups, so it
     * must be assigned before send is called.
     */
    public Context context;

    public abstract void send(ParamMap params, OnBaseResponseListener listener);

    /**
     * 解析AdEntity
     */
    public AdEntity parseAdEntity(String data) {
        AdEntity adEntity = new AdEntity();
        try {
            final JSONObject jsonObject = new JSONObject(data);
            // The opt getters return defaults instead of throwing on a missing key: 0 for id and
            // ver, an empty string for the text fields.
            adEntity.setId(jsonObject.optLong("id"));
            adEntity.setDesc(jsonObject.optString("desc"));
            adEntity.setDown(jsonObject.optString("down"));
            adEntity.setSource(jsonObject.optString("source"));
            adEntity.setIcon(jsonObject.optString("icon"));
            adEntity.setName(jsonObject.optString("name"));
            adEntity.setPackageName(jsonObject.optString("packageName"));
            adEntity.setVersion(jsonObject.optInt("ver"));

        } catch (JSONException e) {
            // On malformed JSON the entity is still returned, with none of its fields set by this
            // method.
            e.printStackTrace();
        }
        return adEntity;
    }

    /**
     * 解析ActivateEntity
     */
    public ActivateEntity parseActivateEntity(String data) {
        ActivateEntity entity = new ActivateEntity();
        try {
            final JSONObject jsonObject = new JSONObject(data);
            entity.setExplain(jsonObject.optString("explain"));
            entity.setLink(jsonObject.optString("link"));
            entity.setMust(jsonObject.optBoolean("must"));
            entity.setUpdate(jsonObject.optBoolean("update"));
            // Here ver is read as a string, while parseAdEntity reads its ver key as an int.
            entity.setVer(jsonObject.optString("ver"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
