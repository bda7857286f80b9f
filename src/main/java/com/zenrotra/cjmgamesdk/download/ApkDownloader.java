/*
 * Downloads an APK once per URL and launches its installation. download first installs an existing
 * non-empty .apk at the target path; otherwise it starts a download whose listener marks the URL
 * as in progress, renames the finished file to the .apk name and installs it. Short toasts for
 * start and failure go through a Handler. The in-progress map and the handler are static and
 * shared by all calls.
 */
package com.zenrotra.cjmgamesdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.net.FileDownloader;
import com.zenrotra.cjmgamesdk.utils.AppUtils;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载Apk
 */
public class ApkDownloader extends FileDownloader {

    private static ToastHandler handler;

    private static Map<String, Boolean> downloadingFlags;

    public static void download(final Context context,
                                final String url,
                                final File file) {
        // Replaced on every call, so toasts for any running download use the context of the latest
        // caller; it binds to the calling thread's Looper.
        handler = new ToastHandler(context);
        if (downloadingFlags == null) {
            downloadingFlags = new HashMap<>();
        }
        // A URL is skipped while its flag is true; the flag is set in onStart and reset on success
        // or failure.
        if (downloadingFlags.get(url) != null && downloadingFlags.get(url)) {
            Logger.getInstance().log(url + "; 该文件正在下载！");
            return;
        }
        // String.replace swaps every ".zip" in the path, e.g. /cache/game.zip becomes
        // /cache/game.apk; a path without ".zip" keeps the same name.
        final String fileName = file.getAbsolutePath().replace(".zip", ".apk");
        final File newFile = new File(fileName);
        if (installIfExists(context, newFile)) {
            Logger.getInstance().log("文件已存在，直接安装！");
            return;
        }
        executeDownload(url, file, new OnDownLoadTaskListener() {
            @Override
            public void onStart() {
                Logger.getInstance().log("开始下载文件");
                downloadingFlags.put(url, true);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(File file) {
                downloadingFlags.put(url, false);
                Logger.getInstance().log("下载成功：" + file.getAbsolutePath());
                file.renameTo(newFile);
                // Installation happens only if the renamed .apk file is present and non-empty.
                installIfExists(context, newFile);
            }

            @Override
            public void onLoading(long total, long current) {
                // The percentage is current/total in float, e.g. 512 of 2048 bytes logs 25%.
                Logger.getInstance().log("下载中..." + (int) ((float) current / total * 100) + "%");
            }

            @Override
            public void onFailure(String msg) {
                downloadingFlags.put(url, false);
                Logger.getInstance().log("下载失败：" + msg);
                handler.sendEmptyMessage(2);
            }

        });
    }

    private static boolean installIfExists(Context context, File newFile) {
        Logger.getInstance().log("newFile = " + newFile.getAbsolutePath());
        // length() is 0 for a missing file, so both absent and empty files return false.
        if (newFile != null
                && newFile.length() != 0) {
            //如果本地已经存在
            if (newFile.getAbsolutePath().endsWith(".apk")) {
                AppUtils.installApk(context, newFile);
                return true;
            }
        }
        return false;
    }

    private static class ToastHandler extends Handler {
        WeakReference<Context> contextRef;

        public ToastHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = contextRef.get();
            String text = "";
            switch (msg.what) {
                case 1: {
                    text = "正在下载...";
                    break;
                }
                case 2: {
                    text = "下载失败！";
                    break;
                }
                // Other message codes show no toast.
                default:
                    return;
            }
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
