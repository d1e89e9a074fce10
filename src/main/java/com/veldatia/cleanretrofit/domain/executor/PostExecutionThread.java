package com.veldatia.cleanretrofit.domain.executor;

import rx.Scheduler;

/**
 * The thread that use case results are delivered on.
 */
public interface PostExecutionThread {
    Scheduler getScheduler();
}
