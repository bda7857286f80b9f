/*
 * Fetches one gif ad for a position and shows it in the shared gif ad view. send posts to
 * /sdk/give and routes every outcome through a Handler: message 1 carries the parsed ad to
 * showGifAd, which loads its image through ImageDisplayer; message 2 reports that ad to the
 * listener once the image is shown; message 3 reports any network or image failure text. The
 * listener and the current ad live in fields between these steps, so a second send on the same
 * instance replaces them.
 */
package com.zenrotra.cjmgamesdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenrotra.cjmgamesdk.AdGifManager;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.download.ImageDisplayer;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.net.HttpRequester;
import com.zenrotra.cjmgamesdk.net.ParamMap;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.DeviceUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;
import com.zenrotra.cjmgamesdk.view.GifAdView;

public class GiveRequest extends ApiRequest {

    private AdParams adParams;
    private GiveHandler handler;
    private OnBaseResponseListener listener;
    /**
     * Set when message 1 arrives and read when message 2 fires, so the success callback receives
     * the ad whose image was just displayed.
     */
    private AdEntity adEntity = null;

    public GiveRequest(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // The Handler binds to the Looper of the constructing thread, so the request must be built
        // on a thread that has one, and all listener calls run there.
        this.handler = new GiveHandler();
    }

    private class GiveHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    adEntity = (AdEntity) msg.obj;
                    showGifAd(adEntity);
                    break;
                }
                case 2: {
                    if (listener != null) {
                        listener.onSuccess(adEntity);
                    }
                    break;
                }
                case 3: {
                    if (listener != null) {
                        listener.onFail((String) msg.obj);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Every outcome passes through here, so handler code and listener calls run on the handler's
     * thread whichever thread the callback came from.
     */
    private void postMessage(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 展示广告
     */
    private void showGifAd(AdEntity adEntity) {
        if (adEntity == null) {
            return;
        }
        float initWidth = 250;

        float adRate = adParams.getScale();


        AppUtils.dpToPx(context, initWidth * adRate);

        // Loads the ad's source into the image view of AdGifManager's static gif view, capped at
        // GifAdView.frameWidth and with no progress bar.
        ImageDisplayer.getInstance().display(
                adEntity.getSource(),
                AdGifManager.gifAdView.getIvGifAd(),
                null,
                GifAdView.frameWidth,
                new OnDisplayImgListener() {
                    @Override
                    public void onDisplaySuccess() {
                        Logger.getInstance().log("gif广告下载成功");
                        postMessage(2, "gif广告下载成功");
                    }

                    @Override
                    public void onDisplayFail(String msg) {
                        Logger.getInstance().log("gif广告加载失败");
                        postMessage(3, msg);
                    }
                }
        );
    }

    public String getPath() {
        return "/sdk/give";
    }

    @Override
    public void send(ParamMap params, final OnBaseResponseListener listener) {
        this.listener = listener;

        // The params argument is not used; the request is built from the ad position in AdParams
        // plus the game id and device marker.
        ParamMap paramMap = ParamMap.create();
        paramMap.put("type", "gif");
        paramMap.put("position", adParams.getAdId());
        paramMap.put("bid", AppUtils.getGameId(context));
        paramMap.put("marker", DeviceUtils.getUniqueId(context));

        HttpRequester requester = new HttpRequester(context);
        requester.setContentType("application/x-www-form-urlencoded");

        requester.request(paramMap, getPath(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String tag, String data) {
                postMessage(1, parseAdEntity(data));
            }

            @Override
            public void onError(String error) {
                postMessage(3, error);
            }
        });
    }
}
