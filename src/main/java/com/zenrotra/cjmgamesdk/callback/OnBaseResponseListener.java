/*
 * Receives a request outcome: either an untyped result object or an error string.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnBaseResponseListener {
    void onSuccess(Object o);

    void onFail(String errorStr);
}
