/*
 * Gives use cases Android's main-thread scheduler to deliver their results on; it is singleton
 * scoped, so one instance serves the whole component.
 */
package com.veldatia.niceplus.client.base;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Use case results are delivered on Android's main thread.
 */
@Singleton
public class UIThread implements PostExecutionThread {

    @Inject
    public UIThread() {
    }

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
