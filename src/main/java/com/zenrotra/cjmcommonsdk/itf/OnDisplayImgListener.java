/*
 * Reports whether an image was displayed, or why it failed.
 */
package com.zenrotra.cjmcommonsdk.itf;

/**
 * 描述：图片显示回调
 */
public interface OnDisplayImgListener {

    void onDisplaySuccess();

    void onDisplayFail(String error);

}
