/*
 * Callbacks for a download's start, progress, file or failure.
 */
package com.zenrotra.cjmgamesdk.callback;

import java.io.File;

public interface OnDownLoadTaskListener {

    /**
     * Implicitly static final, so always false.
     */
    boolean isCanceled = false;

    void onLoading(long total, long current);

    void onStart();


    void onSuccess(File file);

    void onFailure(String message);
}
