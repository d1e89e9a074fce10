/*
 * Supplies RequestCaptchaUseCase instances through Dagger's Factory interface. The four
 * collaborators are stored once at construction. Every get() asks the PassportApi, ThreadExecutor
 * and PostExecutionThread providers for values, constructs the use case with them, and then lets
 * the members injector fill in anything injected outside the constructor. Nothing is cached
 * between calls. The static create() is a plain alias for the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestCaptchaUseCase_Factory implements Factory<RequestCaptchaUseCase> {
  private final MembersInjector<RequestCaptchaUseCase> membersInjector;

  private final Provider<PassportApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RequestCaptchaUseCase_Factory(MembersInjector<RequestCaptchaUseCase> membersInjector,
      Provider<PassportApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The null checks work only with assertions enabled. If they are off, a missing provider
    // surfaces as a NullPointerException on the first get() call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public RequestCaptchaUseCase get() {
    RequestCaptchaUseCase instance =
        new RequestCaptchaUseCase(apiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Injection runs after construction. Each returned object therefore has had its
    // constructor-set api and executors assigned before any member injection touches it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RequestCaptchaUseCase> create(
      MembersInjector<RequestCaptchaUseCase> membersInjector, Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RequestCaptchaUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
