/*
 * Sends a form-encoded POST on a new thread for each call and delivers the body or an error
 * message to the listener on the main looper. The URL is the overridable getBaseUrl() plus the
 * given path, so subclasses change only the base. encode builds the body, and postError routes
 * every failure through the same main-looper handler. Each path, success or failure, posts a
 * single listener call.
 */
package com.zenrotra.cjmgamesdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 类功能: 在子线程中把参数以表单POST到服务器（基础地址 + path），并在主线程回调结果
 *
 */
public class HttpRequester {
    protected Context context;
    /**
     * Sent as the Content-Type header. It is read on the worker thread when the request runs.
     */
    private String contentType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpRequester(Context context) {
        this.context = context;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    protected String getBaseUrl() {
        return AdUrls.advertisementUrl;
    }

    public void request(final Map<String, String> params, final String path, final OnHttpRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                    // A 20 s connect timeout and a 10 s read timeout. A timeout throws, and the
                    // catch below reports its message.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    // Any status other than 200, including other 2xx codes, counts as a failure,
                    // and the body is not read.
                    if (HttpURLConnection.HTTP_OK != code) {
                        Logger.getInstance().log("服务器连接失败，code = " + code);
                        postError(listener, "连接失败；code = " + code);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    // Reads in 4 KB chunks until the end of the stream, then decodes the whole
                    // body as UTF-8 at once, so a multi-byte character split across chunks still
                    // decodes correctly.
                    while (-1 != (n = in.read(b))) {
                        body.write(b, 0, n);
                    }
                    in.close();
                    final String data = body.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The request path is passed as the tag, so a listener shared by
                            // several requests can tell them apart.
                            listener.onSuccess(path, data);
                        }
                    });
                } catch (Exception e) {
                    Logger.getInstance().log("服务器连接异常，exception = " + e.getMessage());
                    // getMessage() can be null, so the listener may receive a null error.
                    postError(listener, e.getMessage());
                }
            }
        }).start();
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Follows the map's iteration order. For example, {a=1, b=null} gives "a=1&b=", and
        // URLEncoder turns spaces into "+". A null map throws inside the worker's try and ends in
        // postError.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private void postError(final OnHttpRequestListener listener, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
