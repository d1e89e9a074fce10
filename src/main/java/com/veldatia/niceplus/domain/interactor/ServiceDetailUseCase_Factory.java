/*
 * Produces ServiceDetailUseCase instances for Dagger's object graph. The constructor holds the
 * members injector and the NiceApi, ThreadExecutor and PostExecutionThread providers. Every get()
 * draws from those providers, builds a new ServiceDetailUseCase with the three values, and runs
 * member injection on it before returning it, without caching. create() is a static route to the
 * same constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDetailUseCase_Factory implements Factory<ServiceDetailUseCase> {
  private final MembersInjector<ServiceDetailUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ServiceDetailUseCase_Factory(MembersInjector<ServiceDetailUseCase> membersInjector,
      Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The assertions check for nulls only when the JVM enables them. With them off, a null
    // provider leads to a NullPointerException later in get().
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
  public ServiceDetailUseCase get() {
    ServiceDetailUseCase instance =
        new ServiceDetailUseCase(apiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Injection runs after the constructor call. Member-injected state is applied on top of an
    // object whose constructor has already run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceDetailUseCase> create(
      MembersInjector<ServiceDetailUseCase> membersInjector, Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ServiceDetailUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
