/*
 * Reports whether an image was displayed, with an error message on failure.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnDisplayImgListener {

    void onDisplaySuccess();

    void onDisplayFail(String errorMsg);
}
