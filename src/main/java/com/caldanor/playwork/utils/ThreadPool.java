package com.caldanor.playwork.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool for background work such as downloads.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void exec(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
