package com.veldatia.cleanretrofit.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * A unit of work: the observable that subclasses build runs on the thread executor and reports on
 * the post-execution thread. An instance may be executed again after its setters change.
 */
public abstract class UseCase<T> {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;

    protected UseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    protected abstract Observable<T> buildUseCaseObservable();

    public void execute(Subscriber<? super T> useCaseSubscriber) {
        buildUseCaseObservable()
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(useCaseSubscriber);
    }
}
