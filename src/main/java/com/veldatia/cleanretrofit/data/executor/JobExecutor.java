/*
 * Runs use case work on one shared thread pool, reached through getInstance and fed through
 * execute.
 */
package com.veldatia.cleanretrofit.data.executor;

import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One thread pool for the whole process.
 */
public class JobExecutor implements ThreadExecutor {

    /**
     * Up to three core threads start as jobs arrive; the queue below has no bound, so extra jobs
     * wait there in arrival order.
     */
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private final ThreadPoolExecutor threadPoolExecutor;

    private JobExecutor() {
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * The holder class is loaded on the first getInstance call, so the pool is built once, lazily,
     * without locking.
     */
    private static class SingletonHolder {
        private static final JobExecutor INSTANCE = new JobExecutor();
    }

    public static JobExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
}
