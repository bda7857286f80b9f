package com.zenrotra.cjmcommonsdk.itf;

import android.content.Context;

/**
 * 描述：需要在application中进行初始化的第三方SDK
 */
public interface SdkApplicationService {

    //初始化穿山甲
    void initCsj(Context context);

    //初始化优胜激励
    void initTorvanix(Context context);

    //初始化友盟
    void initUmeng(Context context, int login, String gameType);

}
