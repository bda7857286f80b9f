/*
 * Forwards the app-level init calls for the csj, Umeng and Torvanix channels to objects obtained
 * from CommonUtils.getObject by class name when this object is constructed. Each method checks its
 * field and does nothing when it is null.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

public class SdkApplicationImpl implements SdkApplicationService {

    /**
     * csj is loaded by class name like the channels below; lenveo is never assigned here.
     */
    private SdkApplicationService csj = (SdkApplicationService) CommonUtils.getObject("com.zenrotra.channel.CSJApplication");
    private SdkApplicationService lenveo;
    private SdkApplicationService umeng = (SdkApplicationService) CommonUtils.getObject("com.zenrotra.channel.UMApplication");
    private SdkApplicationService torvanix = (SdkApplicationService) CommonUtils.getObject("com.zenrotra.channel.TorvanixApplication");

    @Override
    public void initCsj(Context context) {
        if (csj != null)
            csj.initCsj(context);
    }

    @Override
    public void initUmeng(Context context, int numId, String channelId) {
        // numId and channelId are passed through unchanged to the channel object.
        if (umeng != null)
            umeng.initUmeng(context, numId, channelId);
    }

    @Override
    public void initTorvanix(Context context) {
        if (torvanix != null)
            torvanix.initTorvanix(context);
    }
}
