/*
 * Supplies ConsultantTalkUseCase instances for dependency injection. One provider per constructor
 * argument is kept together with a members injector. Each get call pulls a value from every
 * provider, constructs the use case and then applies member injection. create is a static helper
 * that wraps the constructor with the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsultantTalkUseCase_Factory implements Factory<ConsultantTalkUseCase> {
  private final MembersInjector<ConsultantTalkUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ConsultantTalkUseCase_Factory(
      MembersInjector<ConsultantTalkUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts guard against null only when assertions are enabled. Otherwise nulls pass
    // through and surface as a NullPointerException when get calls the provider.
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
  public ConsultantTalkUseCase get() {
    // Each call yields a new instance, so the id set on one use case is not seen by another.
    ConsultantTalkUseCase instance = new ConsultantTalkUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection comes after construction, so injected fields are present before the object
    // is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConsultantTalkUseCase> create(
      MembersInjector<ConsultantTalkUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Returns the factory typed as the Factory interface, the same as direct construction.
    return new ConsultantTalkUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
