package com.zenrotra.channel;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.torvanix.api.TorvaNixSDK;

/**
 * Only the TorvaNix hook does work here; the Umeng and Csj hooks stay empty for this channel.
 */
public class TorvanixApplication implements SdkApplicationService {
    @Override
    public void initUmeng(Context context, int gappGame,String messageSecret) {

    }

    @Override
    public void initCsj(Context context) {

    }

    @Override
    public void initTorvanix(Context context) {
        // App id and key come from manifest meta-data; both keys must be present in the host
        // manifest.
        TorvaNixSDK.init(context, AppUtils.getMetaDataString(context, "CJMCOMMON_TORVANIX_APPID"), AppUtils.getMetaDataString(context, "CJMCOMMON_TORVANIX_APPKEY"));
    }



}
