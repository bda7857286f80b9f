/*
 * Reports SDK initialization and GIF ad display outcomes as an enum value plus a message.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface AdCJMResultCallback {
    void onCallback(CJMCallbackEnum enums,String msg);

    public enum CJMCallbackEnum{
        CJM_INIT_SUCCESS,
        CJM_INIT_FAIL,
        CJM_SHOWGIF_SUCCESS,
        CJM_SHOWGIF_FAIL
    }
}
