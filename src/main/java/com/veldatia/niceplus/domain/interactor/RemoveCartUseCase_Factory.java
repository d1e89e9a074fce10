/*
 * Builds RemoveCartUseCase objects for Dagger. The constructor keeps one members injector and
 * three providers. Each get() call pulls a NiceApi, a ThreadExecutor and a PostExecutionThread
 * from those providers, passes them to the RemoveCartUseCase constructor, and runs member
 * injection on the result before returning it. No instance is cached, so every call yields a new
 * use case. create() only forwards to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveCartUseCase_Factory implements Factory<RemoveCartUseCase> {
  private final MembersInjector<RemoveCartUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public RemoveCartUseCase_Factory(MembersInjector<RemoveCartUseCase> membersInjector,
      Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored here and fails later, with a NullPointerException inside get().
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
  public RemoveCartUseCase get() {
    RemoveCartUseCase instance =
        new RemoveCartUseCase(apiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Member injection runs only after the constructor has finished, so any injected fields or
    // methods are applied to a fully constructed object and come after the constructor's own
    // assignments.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RemoveCartUseCase> create(MembersInjector<RemoveCartUseCase> membersInjector,
      Provider<NiceApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new RemoveCartUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
