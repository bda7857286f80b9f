/*
 * Runs AsyncTask subclasses on one fixed thread pool shared by every instance instead of the
 * default executor.
 */
package com.zenrotra.cjmgamesdk.net;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类功能: 利用线程池实现AsyncTask的多线程并发处理的类，用于下载时的并发处理
 *
 */
public abstract class ExecutorAsyncTask extends AsyncTask {

    private static ExecutorService executor;
    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private final int poolSize = cpuCount + 1;

    public void executeInPool(Object... params) {
        // The pool is created on the first call, sized from that instance's processor count plus
        // one, e.g. 4 cores give 5 threads.
        if (null == executor) {
            executor = Executors.newFixedThreadPool(poolSize);
        }
        super.executeOnExecutor(executor, params);
    }
}
