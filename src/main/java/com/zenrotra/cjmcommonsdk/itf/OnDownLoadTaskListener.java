/*
 * Receives a download's start, progress counts, the saved file or an error message.
 */
package com.zenrotra.cjmcommonsdk.itf;

import java.io.File;

/**
 * 描述：资源下载回调
 */
public interface OnDownLoadTaskListener {

    boolean isCanceled = false;

    void onStart();

    void onLoading(long total, long current);

    void onSuccess(File file);

    void onFailure(String error);

}
