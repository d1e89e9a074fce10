package com.veldatia.cleanretrofit.domain.interactor;

import rx.Subscriber;

/**
 * A subscriber that does nothing by default.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
