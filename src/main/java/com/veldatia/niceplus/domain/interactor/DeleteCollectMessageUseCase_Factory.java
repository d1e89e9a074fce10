/*
 * Supplies DeleteCollectMessageUseCase instances for dependency injection. The factory stores a
 * members injector plus providers for the NiceApi, the thread executor and the post-execution
 * thread. get draws one value from each provider, constructs the use case and then runs member
 * injection on it. create is a static helper that builds the factory from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteCollectMessageUseCase_Factory implements Factory<DeleteCollectMessageUseCase> {
  private final MembersInjector<DeleteCollectMessageUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DeleteCollectMessageUseCase_Factory(
      MembersInjector<DeleteCollectMessageUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts reject nulls only with assertions enabled. With assertions off, a null
    // provider is kept and throws a NullPointerException inside get.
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
  public DeleteCollectMessageUseCase get() {
    // A new instance per call keeps each caller's id separate from the others.
    DeleteCollectMessageUseCase instance = new DeleteCollectMessageUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection follows the constructor, so any injected fields are set on the finished
    // object before it is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteCollectMessageUseCase> create(
      MembersInjector<DeleteCollectMessageUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Same result as calling the constructor, returned as the Factory interface type.
    return new DeleteCollectMessageUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
