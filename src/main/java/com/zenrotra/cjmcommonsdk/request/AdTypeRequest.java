/*
 * Asks the server which ad type this game should use. It posts only the game's bid as a form
 * parameter to the give path via HttpRequest, then reads the need field from the JSON reply. The
 * paramsBuild argument is replaced by a fresh builder. A usable value goes to the listener's
 * onSuccess as a String. An empty value, malformed JSON or a transport error each end in onFail
 * with a message.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取广告类型
 */
public class AdTypeRequest extends BaseRequest{

    public AdTypeRequest(Context context){
        this.context = context;
    }

    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {

        //添加参数
        paramsBuild = ParamsBuild.build();
        //项目bid
        paramsBuild.put("bid", AppUtils.getGameId(context));

        //创建请求
        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setContentType("application/x-www-form-urlencoded");
        httpRequest.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener(){
            @Override
            public void onSuccess(String path, String responseString) {
                Logger.getInstance().log("获取广告类型成功！" + responseString);
                // The reply is parsed only when a listener exists. With a null listener the
                // response is just logged.
                if(listener!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // optString returns an empty string when need is absent, so a reply such
                        // as {"code":0} takes the empty-value branch instead of throwing.
                        String adType = jsonObject.optString("need");
                        // isValidString returns true for a usable value, so this branch is taken
                        // when the ad type is empty.
                        if(!AppUtils.isValidString(adType)){
                            listener.onFail("获取广告类型为空");
                        }else{
                            listener.onSuccess(adType);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not a JSON object reaches the listener as the parse
                        // exception's message.
                        listener.onFail(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                Logger.getInstance().log("获取广告类型失败："+error);
                // Transport errors are logged and passed on unchanged.
                if(listener!=null)listener.onFail(error);
            }
        });
    }

    @Override
    public String getUrl() {
        return "/commonsdk/give";
    }

}
