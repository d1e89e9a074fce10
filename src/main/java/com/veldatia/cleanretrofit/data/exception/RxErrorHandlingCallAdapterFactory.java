/*
 * Wraps RxJava's Retrofit call adapter so an Observable call still emits the same values, but any
 * error it raises reaches subscribers as a RetrofitException of kind HTTP, NETWORK or UNEXPECTED.
 * Each adapter the delegate factory builds is wrapped, and the response type is passed through
 * unchanged.
 */
package com.veldatia.cleanretrofit.data.exception;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * RxJava's call adapter, with every failure turned into a RetrofitException.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * One delegate factory per instance does the actual adapting; this class changes only the
     * error path.
     */
    private final RxJavaCallAdapterFactory original = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return new Wrapper(retrofit, original.get(returnType, annotations, retrofit));
    }

    private static class Wrapper implements CallAdapter<Observable<?>> {
        private final Retrofit retrofit;
        private final CallAdapter<?> wrapped;

        Wrapper(Retrofit retrofit, CallAdapter<?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> Observable<?> adapt(Call<R> call) {
            // The cast expects the delegate's adapter to yield an Observable; onErrorResumeNext
            // swaps each error for a new error and leaves values and completion as they are.
            return ((Observable) wrapped.adapt(call)).onErrorResumeNext(
                    new Func1<Throwable, Observable>() {
                        @Override
                        public Observable call(Throwable throwable) {
                            return Observable.error(asRetrofitException(throwable));
                        }
                    });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // A non-2xx reply arrives as HttpException and keeps its response so the error body
            // can be read later; an IOException becomes NETWORK; anything else becomes UNEXPECTED.
            if (throwable instanceof HttpException) {
                return RetrofitException.httpError(((HttpException) throwable).response(), retrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
