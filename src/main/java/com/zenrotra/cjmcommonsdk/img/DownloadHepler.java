/*
 * Downloads a URL to a local file on a pooled background task and reports start, progress, failure
 * and success to an OnDownLoadTaskListener. startDownLoad captures a Handler on the calling
 * thread, and the background task then calls downloadToFile. That method opens the connection and
 * checks for HTTP 200 before handing both streams to streamToFile for the copy. Every callback
 * except onStart is posted through that Handler, so those callbacks run on the caller's thread,
 * while onStart runs on the worker thread. Each failure path reports one onFailure and stops, and
 * success is posted only after the streams close.
 */
package com.zenrotra.cjmcommonsdk.img;

import android.os.Handler;

import com.zenrotra.cjmcommonsdk.itf.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.net.ExecutorAsyncTask;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class DownloadHepler {

    /**
     * new Handler() binds to the Looper of the calling thread, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public static void startDownLoad(final String uri, final File targetFile, final OnDownLoadTaskListener listener){
        final Handler handler = new Handler();
        ExecutorAsyncTask async = new ExecutorAsyncTask(){
            @Override
            protected Object doInBackground(Object[] objects) {
                listener.onStart();
                downloadToFile(uri, targetFile, listener, handler);
                return null;
            }
        };
        async.executeInPool();
    }

    /**
     * 下载文件, 写入到本地文件中
     *
     * @param url
     * @param file
     */
    public static void downloadToFile(String url, File file, OnDownLoadTaskListener listener, Handler handler) {
        // Nothing is downloaded without a listener, because every outcome is reported only through
        // it.
        if (listener == null) {
            return;
        }
        // 初始化链接
        BufferedInputStream inputStream;
        OutputStream outputStream = null;
        URL urlObj;
        HttpURLConnection urlConn = null;
        long fileLen;

        // The target file is opened before the response code is checked, so a non-200 reply or a
        // connect failure still leaves an empty or truncated file at that path; the file stream and
        // the connection are closed on those paths too.
        try {
            // 将字符串转化为url对象
            urlObj = new URL(url);
            // 获取对应的文件流
            outputStream = new FileOutputStream(file);
            // 设置连接超时为20s
            urlConn = (HttpURLConnection) urlObj.openConnection();
            // A timeout while connecting or waiting for the response code lands in the catch
            // below; a timeout during the copy is handled in streamToFile instead.
            urlConn.setConnectTimeout(20 * 1000);
            urlConn.setReadTimeout(10 * 1000);
            // 获取服务器响应码
            int resCode = urlConn.getResponseCode();
            if (HttpURLConnection.HTTP_OK != resCode) {
                Logger.getInstance().log("服务器连接失败，code = " + resCode);
                outputStream.close();
                urlConn.disconnect();
                callbackOnFail(listener, handler, "连接失败；code = " + resCode);
                return;
            }
            // 转化为输入流
            inputStream = new BufferedInputStream(urlConn.getInputStream());
            // getContentLength is -1 when the server sends no length, and the value is passed on
            // unchanged as the progress total.
            fileLen = urlConn.getContentLength();
        } catch (Exception e) {
            Logger.getInstance().log("服务器连接异常，exception = " + e.getMessage());
            if (urlConn != null) {
                urlConn.disconnect();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
            callbackOnFail(listener, handler, e.getMessage());
            return;
        }
        // This line is reached only when the response was 200, so inputStream and urlConn are set
        // here; the connection is dropped after streamToFile has already posted its outcome.
        streamToFile(outputStream, inputStream, file, fileLen, listener, handler);
        urlConn.disconnect();
    }

    private static void streamToFile(OutputStream outputStream, BufferedInputStream inputStream, File file, long fileLen, OnDownLoadTaskListener listener, Handler handler) {
        int len;
        long currCount = 0;
        // The copy uses 4 KB chunks and posts a progress callback for every read, e.g. a
        // 10,000-byte body gives reads of up to 4096 bytes each, so at least three onLoading posts
        // ending at currCount 10000.
        byte[] buffer = new byte[4096];
        // Because of this wrapper, closing outStream also closes the underlying FileOutputStream.
        BufferedOutputStream outStream = new BufferedOutputStream(outputStream);
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                currCount += len;
                callbackOnLoading(listener, handler, fileLen, currCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().log("写入异常，exception = " + e.getMessage());
            try {
                inputStream.close();
                outStream.close();
            } catch (IOException ignored) {
            }
            callbackOnFail(listener, handler, e.getMessage());
            return;
        }
        // Closing here flushes the last buffered bytes to disk before success is reported.
        try {
            if (outStream != null) {
                outStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().log("写入异常，exception = " + e.getMessage());
            callbackOnFail(listener, handler, e.getMessage());
            return;
        }
        // Success is reported only after both the copy loop and the close finish without an
        // IOException.
        callbackOnSuccess(file, listener, handler);
        return;
    }

    /*********************************************回调函数***************************************************/
    private static void callbackOnSuccess(final File targetFile, final OnDownLoadTaskListener listener, Handler handler) {
        // Posting to the Handler runs onSuccess on the thread that owns the Handler's Looper, not
        // on the download thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(targetFile);
            }
        });
    }

    private static void callbackOnLoading(final OnDownLoadTaskListener listener, Handler handler, final long fileLen, final long currCount) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoading(fileLen, currCount);
            }
        });
    }

    private static void callbackOnFail(final OnDownLoadTaskListener listener, Handler handler, final String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(errorMsg);
            }
        });
    }
}
