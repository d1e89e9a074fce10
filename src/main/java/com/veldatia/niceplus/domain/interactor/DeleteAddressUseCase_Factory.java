/*
 * Supplies DeleteAddressUseCase instances for dependency injection. The factory holds a members
 * injector and providers for the NiceApi, the thread executor and the post-execution thread. get
 * pulls one value from each provider, builds the use case and then runs member injection on it.
 * create is a static shortcut that forwards the same four arguments to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAddressUseCase_Factory implements Factory<DeleteAddressUseCase> {
  private final MembersInjector<DeleteAddressUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DeleteAddressUseCase_Factory(
      MembersInjector<DeleteAddressUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks run only with assertions enabled. Without them, a null provider is accepted
    // here and fails at the first get.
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
  public DeleteAddressUseCase get() {
    // A new object per call means each caller gets its own mId state.
    DeleteAddressUseCase instance = new DeleteAddressUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection of members follows the constructor, so injected fields are set on a complete
    // object before it is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteAddressUseCase> create(
      MembersInjector<DeleteAddressUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Gives the same factory as the constructor, exposed through the Factory interface type.
    return new DeleteAddressUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
