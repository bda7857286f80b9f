/*
 * Records uncaught exceptions to .cr files and uploads them through ErrorLogRequest. init stores
 * the context, installs itself as default handler while keeping the previous one, and uploads
 * leftover .cr files. On a crash the message and stack trace go to a file named by the current
 * time, its upload starts, and after a pause the process is killed. Only a successful upload
 * deletes a file.
 */
package com.zenrotra.cjmgamesdk.utils;

import android.content.Context;

import com.zenrotra.cjmgamesdk.api.ErrorLogRequest;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.net.ParamMap;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * <p>描述：崩溃日志的记录与上报</p>
 */

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter sInstance;

    public static CrashReporter getInstance() {
        if (sInstance == null) {
            synchronized (CrashReporter.class) {
                if (sInstance == null) {
                    sInstance = new CrashReporter();
                }
            }
        }
        return sInstance;
    }

    //系统默认的UncaughtException处理器类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * Set by init and used for every file path and upload, so init must run before any crash is
     * handled.
     */
    private Context mContext;


    private void reportFile(final File file) {
        if (file.length() == 0)
            return;
        String content = CacheFileUtils.readFileText(mContext, file.getAbsolutePath());
        String[] contents = new String[0];
        // Text before the @-@ marker is the summary and text after it the trace; without the
        // marker the summary is a placeholder and the whole text is sent.
        if (content.contains("@-@"))
            contents = content.split("@-@");
        String timeStr = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        if (AppUtils.isValidString(file.getName())) {
            // Names are the crash time plus .cr, so cutting at .cr recovers the time; the current
            // time is only a fallback.
            int lastIndex = file.getName().lastIndexOf(".cr");
            timeStr = file.getName().substring(0, lastIndex);
        }
        ParamMap paramMap = ParamMap.create();
        paramMap.put("errorExplains", contents.length > 0 ?
                contents[0].length() > 500 ? contents[0].substring(0, 500) : contents[0]
                : "无错误摘要信息");
        paramMap.put("errorContent", contents.length > 1 ? contents[1] : content);
        paramMap.put("crashTime", timeStr);
        new ErrorLogRequest(mContext)
                .send(paramMap, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(Object json) {
                        // Only success deletes the file, so a failed upload leaves it for
                        // reportCachedLogs at the next init.
                        file.delete();
                        Logger.getInstance().log("日志上报成功");
                    }

                    @Override
                    public void onFail(String msg) {
                        Logger.getInstance().log("日志上报失败：" + msg);
                    }
                });
    }

    private boolean handleException(Throwable ex) {
        // A null exception or one without a message is not written, and uncaughtException then
        // passes it to the previous handler if one exists.
        if (ex == null)
            return false;
        if (ex.getLocalizedMessage() == null)
            return false;
        writeCrashReport(ex);
        return true;
    }

    private void reportCachedLogs(Context context) {
        String[] crFiles = listCrashFiles(context);
        if (crFiles != null && crFiles.length > 0) {
            // The TreeSet sorts names, and since each starts with a fixed-width yyyy-MM-dd
            // HH:mm:ss time, name order is time order, oldest first.
            TreeSet<String> sortedFiles = new TreeSet<>();
            sortedFiles.addAll(Arrays.asList(crFiles));
            for (String fileName : sortedFiles) {
                File cr = CacheFileUtils.getLogFile(mContext, fileName);
                reportFile(cr);
            }
        } else
            Logger.getInstance().log("本地没有未上报的log日志文件");
    }

    @SuppressWarnings("all")
    private void writeCrashReport(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // The text is a newline, the message or a placeholder, @-@, another newline, then the
        // stack trace, the shape reportFile splits.
        sb.append("\n");

        //第一个参数设为字符串缓冲区
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);//将栈信息写入printWriter
        printWriter.flush();
        printWriter.close();
        sb.append((AppUtils.isValidString(ex.getLocalizedMessage()) ?
                ex.getLocalizedMessage() : "无错误摘要信息") + "@-@").append("\n").append(writer.toString());

        String timeStr = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        File cr = CacheFileUtils.getLogFile(mContext, timeStr + ".cr");
        String result = sb.toString();
        try {
            FileWriter trace = new FileWriter(cr);
            trace.write(result);
            trace.close();
        } catch (Exception e) {
            Logger.getInstance().log("an error occured while writing report file: " + e);
        }
        reportFile(cr);
    }

    private String[] listCrashFiles(Context context) {
        // File.list returns null if the File from getLogFile is not a readable directory;
        // reportCachedLogs checks for that.
        return CacheFileUtils.getLogFile(context, "").list(new FilenameFilter() {
            @SuppressWarnings("all")
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".cr");
            }
        });
    }

    /**
     * 初始化
     */
    public void init(Context context){
        mContext = context;
        // The check stops a repeated init from saving this object as its own previous handler,
        // which would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            //获取系统默认的UncaughtException处理器
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            //设置该CrashHandler为程序的默认处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        reportCachedLogs(context);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The previous handler runs only when handleException declined; otherwise, or with no
        // previous handler, the pause and kill follow.
        if (!handleException(ex) && mDefaultHandler != null) {
                //未处理且存在系统默认处理器时交给默认处理器
                mDefaultHandler.uncaughtException(thread, ex);
        } else {
                try {
                    // The pause gives the upload begun in writeCrashReport time to finish; if it
                    // does not, the file stays for the next init.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.getInstance().log("Error : " + e);
                }
                //退出程序，保存错误日志后退出
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
        }
    }
}
