package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * 描述：友盟 数据统计服务
 */
public interface SdkUmengManageService extends SdkCommonManageService{

    /**
     * This sends a named custom statistics event.
     */
    void umOnEvent(Activity activity, String name);

    /**
     * This records a skin unlock, keyed by skin name.
     */
    void umSkinUnlock(Activity activity, String skinName);

    /**
     * 打点分关的统计setStartLevel
     * @param activity
     * @param level
     */
    public void umStartLevel(Activity activity, String level);

    /**
     * 打点分关的统计setFinishLevel
     * @param activity
     * @param level
     */
    public void umFinishLevel(Activity activity, String level);

    /**
     * 打点分关的统计setFailLevel
     * @param activity
     * @param level
     */
    public void umFailLevel(Activity activity, String level);

    /**
     * 打点分关的统计setJumpLevel
     * @param activity
     * @param level
     */
    public void umJumpLevel(Activity activity, String level);

}
