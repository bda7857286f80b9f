/*
 * Writes info-level logcat lines under a fixed tag. Each line is prefixed with the logger's tag,
 * the thread name, and the file, line and method that called log. The static enabled flag silences
 * all output at once.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.util.Log;


/**
 * 框架日志打印类<br>
 */
public class Logger {
    // 默认开启日志输出
    public static boolean enabled = true;
    private static Logger sInstance;

    private String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getInstance() {
        if (sInstance == null) {
            sInstance = new Logger("hsg");
        }
        return sInstance;
    }

    private String getCallerInfo() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces == null)
            return null;
        StackTraceElement targetTrace = null;
        for (StackTraceElement trace : traces) {
            // Frames from getStackTrace belong to Thread and those of log to Logger, so skipping
            // them and native frames leaves log's caller first.
            if (trace.isNativeMethod() ||
                    trace.getClassName().equals(Thread.class.getName()) || trace.getClassName().equals(getClass().getName())) {
                continue;
            }
            targetTrace = trace;
            break;
        }
        if (targetTrace == null)
            return null;
        // Gives text such as "hsg-[ main; Foo.java; 12-line; bar ]".
        String msg = tag + "-[ " +
                Thread.currentThread().getName() + "; " +
                targetTrace.getFileName() + "; " +
                targetTrace.getLineNumber() + "-line; " +
                targetTrace.getMethodName() + " ]";
        return msg;
    }

    public void log(Object message) {
        if (!enabled)
            return;
        String callerInfo = getCallerInfo();
        // Without caller info only the message is logged.
        if (callerInfo != null) {
            Log.i("示例内推SDK", callerInfo + " - " + message);
        } else {
            Log.i("示例内推SDK", message.toString());
        }

    }
}
