// Stand-in for the ad SDK's background task runner (com.torvanix.ad.util.thread): one daemon thread.
package com.torvanix.ad.util.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "torvanix-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
