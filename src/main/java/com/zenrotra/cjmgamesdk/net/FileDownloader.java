/*
 * Downloads a URL to a local file on the shared pool from ExecutorAsyncTask and reports start,
 * progress, failure and success to an OnDownLoadTaskListener. executeDownload creates a Handler on
 * the calling thread, which therefore needs a Looper. onStart is called directly on the worker
 * thread, while every later callback is posted through that Handler and runs on the caller's
 * thread. download opens the connection and checks the status, then copyStream writes the body, so
 * a run posts either a failure or a success, not both.
 */
package com.zenrotra.cjmgamesdk.net;

import android.os.Handler;

import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 类功能: 文件下载器，在线程池中下载文件，并通过Handler回调进度与结果
 *
 */
public abstract class FileDownloader {

    /**
     * Returns the expiry time in milliseconds, or -1 on any failure; a null listener skips the
     * download entirely.
     */
    private static long download(final String url, final File localFile, final OnDownLoadTaskListener listener, final Handler handler) {
        if (listener != null) {
            final URL u;
            OutputStream out = null;    //创建输出流
            BufferedInputStream inputStream;     //创建输入流
            long expirationDate = 0;      //缓存有效时间，毫秒
            int length;                 //内容长度
            HttpURLConnection conn = null;
            try {
                //初始化连接
                u = new URL(url);
                // The local file is opened before connecting, so even a failed request leaves it
                // created or truncated.
                out = new FileOutputStream(localFile);
                //通过连接打开网页链接
                conn = (HttpURLConnection) u.openConnection();
                //设置超时间
                conn.setConnectTimeout(20000);
                //设置读取超时
                conn.setReadTimeout(10000);
                //验证返回码
                int code = conn.getResponseCode();
                // Any status other than 200, such as 206 or 404, closes both ends and posts a
                // failure.
                if (HttpURLConnection.HTTP_OK != code) {
                    Logger.getInstance().log("服务器连接失败，code = " + code);
                    out.close();
                    conn.disconnect();
                    postFailure(listener, handler, "连接失败；code = " + code);
                    return -1;
                }
                //获取缓存有效时间
                inputStream = new BufferedInputStream(conn.getInputStream());
                expirationDate = conn.getExpiration();
                // With no Expires header getExpiration returns 0, so the expiry becomes 40 seconds
                // from now; a past value is replaced the same way.
                if (expirationDate < System.currentTimeMillis()) {
                    expirationDate = System.currentTimeMillis() + 40000;
                }
                // getContentLength gives -1 when the length is unknown, and that value is passed
                // unchanged as the total in every progress callback.
                length = conn.getContentLength();
            } catch (final Exception e) {
                Logger.getInstance().log("服务器连接异常，exception = " + e.getMessage());
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignored) {
                }
                postFailure(listener, handler, e.getMessage());
                return -1;
            }
            copyStream(out, inputStream, localFile, length, listener, handler);
            return expirationDate;
        } else {
            return -1;
        }
    }

    private static void copyStream(OutputStream out, BufferedInputStream inputStream,
                                   final File localFile, final long length, final OnDownLoadTaskListener listener,
                                   final Handler handler) {
        byte[] b = new byte[4096];
        long p = 0;
        OutputStream bo = new BufferedOutputStream(out);
        int n;
        try {
            // Progress is posted after each read, e.g. a 10000-byte body read in full 4096-byte
            // chunks posts 4096, 8192 and 10000.
            while (-1 != (n = inputStream.read(b))) {
                bo.write(b, 0, n);
                p += n;
                postProgress(listener, handler, length, p);
            }
            // Closing the buffered stream flushes its remaining bytes and also closes the
            // underlying file stream.
            if (bo != null) {//写出工作区数据并关闭文件
                bo.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().log("写入异常，exception = " + e.getMessage());
            try {
                inputStream.close();
                bo.close();
            } catch (IOException ignored) {
            }
            // Bytes written before the error stay in the file; only the failure message is
            // reported.
            postFailure(listener, handler, e.getMessage());
            return;
        }
        postSuccess(localFile, listener, handler);
    }

    protected static void executeDownload(final String url, final File file, final OnDownLoadTaskListener listener) {
        final Handler handler = new Handler();
        new ExecutorAsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                listener.onStart();
                download(url, file, listener, handler);
                return null;
            }
        }.executeInPool();
    }


    private static void postProgress(final OnDownLoadTaskListener listener, Handler handler, final long length, final long position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoading(length, position);
            }
        });
    }

    private static void postFailure(final OnDownLoadTaskListener listener, Handler handler, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(msg);
            }
        });
    }

    private static void postSuccess(final File file, final OnDownLoadTaskListener listener, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(file);
            }
        });
    }
}
