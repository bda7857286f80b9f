/*
 * Sends the SDK activation report. It collects device model, resolution, OS and version, app build
 * and version name, network type, a first-activation flag, game bid and device identifier as form
 * parameters, then posts them to the init path through HttpRequest. The paramsBuild argument is
 * replaced by a fresh builder, so only the fields set here are sent. On success the listener gets
 * an empty string and the stored first-activation flag is cleared. On error the listener gets the
 * error text.
 */
package com.zenrotra.cjmcommonsdk.request;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.http.HttpRequest;
import com.zenrotra.cjmcommonsdk.http.ParamsBuild;
import com.zenrotra.cjmcommonsdk.itf.OnHttpRequestListener;
import com.zenrotra.cjmcommonsdk.itf.OnHttpResponseListener;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmcommonsdk.utils.ShareUtils;

/**
 * 描述：统一SDK激活接口
 */
public class ActivationRequest extends BaseRequest{

    /**
     * The context goes into the inherited field, which requestMethod reads for device details, app
     * info and stored flags.
     */
    public ActivationRequest(Context context){
        this.context = context;
    }

    //统一SDK激活接口
    @Override
    public void requestMethod(ParamsBuild paramsBuild, final OnHttpResponseListener listener) {

        //添加参数
        paramsBuild = ParamsBuild.build();
        //机型
        paramsBuild.put("device_type", DeviceUtils.getDeviceModel());
        //设备分辨率
        paramsBuild.put("device_resolution", DeviceUtils.getDisplayInformation(context));
        //系统类型
        paramsBuild.put("system_type", DeviceUtils.getOS());
        //系统版本号
        paramsBuild.put("system_version", DeviceUtils.getAndroidVersion() + "");
        //Build号
        paramsBuild.put("game_build", AppUtils.getVersionCode(context) + "");
        //应用versionName
        paramsBuild.put("game_version", AppUtils.getVersionName(context));
        //网络类型
        paramsBuild.put("network_type", AppUtils.getNetworkType(context));
        //SDK版本
        paramsBuild.put("sdk_version", "v1.09.17");
        //是否首次激活 1=是,0=否
        paramsBuild.put("first", ShareUtils.isFirstActivate(context) ? "1" : "0");
        //项目bid
        paramsBuild.put("bid", AppUtils.getGameId(context));
        //唯一标识符
        paramsBuild.put("marker", DeviceUtils.getDeviceId(context));

        //创建请求
        HttpRequest httpRequest = new HttpRequest(context);
        // The activation endpoint receives its parameters as a URL-encoded form rather than JSON.
        httpRequest.setContentType("application/x-www-form-urlencoded");
        // getUrl returns a relative path, not a full address.
        httpRequest.sendRequest(paramsBuild, getUrl(), new OnHttpRequestListener(){

            @Override
            public void onSuccess(String path, String responseString) {
                Logger.getInstance().log("统一SDK激活成功！" + responseString);
                // The listener is told of success before the first-activation flag is cleared. It
                // receives an empty string, not the server's response body.
                if(listener!=null)listener.onSuccess("");
                //修改本地存储
                ShareUtils.setIsFirstActivate(context,false);
            }

            @Override
            public void onError(String error) {
                Logger.getInstance().log("统一SDK激活失败："+error);
                // Failure does not touch the first-activation flag, so the flag is reset only
                // after a successful report.
                if(listener!=null)listener.onFail(error);
            }
        });
    }

    @Override
    public String getUrl() {
        // Path of the activation endpoint.
        return "/commonsdk/init";
    }

}
