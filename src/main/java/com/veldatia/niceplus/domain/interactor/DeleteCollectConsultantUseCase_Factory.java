/*
 * Supplies DeleteCollectConsultantUseCase instances for dependency injection. The factory keeps a
 * members injector and one provider for each of the three constructor arguments. Every get call
 * draws a value from each provider, constructs the use case and then applies member injection.
 * create is a static helper that returns a factory built from the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteCollectConsultantUseCase_Factory implements Factory<DeleteCollectConsultantUseCase> {
  private final MembersInjector<DeleteCollectConsultantUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DeleteCollectConsultantUseCase_Factory(
      MembersInjector<DeleteCollectConsultantUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The null checks work only when the JVM has assertions enabled. Otherwise a null is stored
    // silently and a NullPointerException appears later, when get calls that provider.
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
  public DeleteCollectConsultantUseCase get() {
    // Each call constructs a separate use case, so the id set on one instance is independent of
    // every other.
    DeleteCollectConsultantUseCase instance = new DeleteCollectConsultantUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection runs after construction, so injected fields are in place before the object
    // reaches the caller.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteCollectConsultantUseCase> create(
      MembersInjector<DeleteCollectConsultantUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Equivalent to direct construction, with the result typed as the Factory interface.
    return new DeleteCollectConsultantUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
