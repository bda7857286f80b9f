/*
 * Defines the one callback through which the SDK reports initialization and ad outcomes. Each
 * event is a constant of the nested enum, grouped by ad network and ad form (reward video,
 * full-screen, floating GIF, banner). The constant is passed to onCallback together with a message
 * string, so implementers tell events apart by switching on the constant.
 */
package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：SDK广告结果回调
 */
public interface OnCjmResultCallback {

    /**
     * Constants carry no data of their own, and any detail travels in onCallback's string
     * argument. Renaming or reordering them changes name() and ordinal(), which breaks any code
     * that stores or compares those values.
     */
    enum CJMCallbackEnum{
        CJM_COMMONSDK_INIT,                     //SDK 初始化完成
        CJM_TT_REWARD_COMPLETE,                 //穿山甲激励视频完成
        CJM_TT_REWARD_FAIL,                     //穿山甲激励视频失败
        CJM_TT_REWARD_ERROR,                    //穿山甲激励视频出错
        CJM_TT_FULLSCREEN_COMPLETE,             //穿山甲插屏/全屏广告完成
        CJM_TT_FULLSCREEN_CLOSE,                //穿山甲插屏/全屏广告关闭
        CJM_TT_FULLSCREEN_SKIP,                 //穿山甲插屏/全屏广告跳过
        CJM_TT_FULLSCREEN_FAIl,                 //穿山甲插屏/全屏广告失败
        CJM_SHOWGIF_SUCCESS,                    //动图浮窗挂件加载成功
        CJM_SHOWGIF_FAIL,                       //动图浮窗挂件加载失败
        CJM_TORVANIX_VIDEO_LOAD_SUCCESS,          //优胜激励视频加载成功
        CJM_TORVANIX_VIDEO_LOAD_FAIL,             //优胜激励视频加载失败
        CJM_TORVANIX_VIDEO_SHOW,                  //优胜激励视频开始展示
        CJM_TORVANIX_VIDEO_PLAY_START,            //优胜激励视频开始播放
        CJM_TORVANIX_VIDEO_PLAY_END,              //优胜激励视频播放完毕
        CJM_TORVANIX_VIDEO_PLAY_FAIL,             //优胜激励视频播放失败
        CJM_TORVANIX_VIDEO_CLICK,                 //优胜激励视频点击
        CJM_TORVANIX_VIDEO_CLOSE,                 //优胜激励视频被关闭
        CJM_TORVANIX_BANNER_SUCCESS,           //优胜激励Banner加载成功
        CJM_TORVANIX_BANNER_FAIL,                 //优胜激励Banner加载失败
        CJM_TORVANIX_BANNER_CLICK,                //优胜激励Banner被点击
        CJM_TORVANIX_BANNER_SHOW,                 //优胜激励Banner展示
        CJM_TORVANIX_BANNER_CLOSE,                //优胜激励Banner被关闭
        CJM_TORVANIX_BANNER_REFRESH,              //优胜激励Banner刷新
        CJM_TORVANIX_BANNER_REFRESH_FAIL,         //优胜激励Banner刷新失败
        CJM_LX_SHOW_SUCCESS,                    //乐享Banner展示
        CJM_LX_REQUEST_SUCCESS,                 //乐享Banner成功（消失）
        CJM_LX_REQUEST_FAIL                     //乐享Banner失败
    }

    /**
     * One method receives every event, so a single implementation must handle all constants,
     * including ones it does not care about.
     */
    void onCallback(CJMCallbackEnum callbackEnum, String error);

}
