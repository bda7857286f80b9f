/*
 * Initializes Umeng analytics at application level, calling UMConfigure.init with the fixed
 * arguments 1 and null and setting automatic page collection; the Csj and TorvaNix hooks do
 * nothing.
 */
package com.zenrotra.channel;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.SdkApplicationService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMApplication implements SdkApplicationService {
    @Override
    public void initUmeng(Context context, int umGappGame,String umMessageSecret) {
        UMConfigure.init(context,1,null);
        //  把页面统计方式设置为自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void initCsj(Context context) {

    }

    @Override
    public void initTorvanix(Context context) {

    }


}
