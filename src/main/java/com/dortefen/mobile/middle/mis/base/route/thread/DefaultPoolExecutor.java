/*
 * Supplies one lazily created, process-wide pool. It has a fixed thread count of at least two, or
 * one per processor, and an unbounded queue.
 */
package com.dortefen.mobile.middle.mis.base.route.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The router's worker pool, where interceptors and the intent chain run.
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static volatile DefaultPoolExecutor instance;

    private DefaultPoolExecutor() {
        super(CORE_POOL_SIZE, CORE_POOL_SIZE, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even core threads end after 30 idle seconds, so an unused pool holds no threads.
        allowCoreThreadTimeOut(true);
    }

    public static DefaultPoolExecutor getInstance() {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (DefaultPoolExecutor.class) {
                if (instance == null) {
                    instance = new DefaultPoolExecutor();
                }
            }
        }
        return instance;
    }
}
