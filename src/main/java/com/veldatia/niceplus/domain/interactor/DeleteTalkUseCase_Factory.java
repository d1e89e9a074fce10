/*
 * Supplies DeleteTalkUseCase instances for dependency injection. The factory keeps one provider
 * per constructor argument and a members injector. Each get call takes a value from every
 * provider, constructs the use case and then runs member injection. create is a static shortcut
 * that forwards the four arguments to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteTalkUseCase_Factory implements Factory<DeleteTalkUseCase> {
  private final MembersInjector<DeleteTalkUseCase> membersInjector;
  private final Provider<NiceApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DeleteTalkUseCase_Factory(
      MembersInjector<DeleteTalkUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts take effect only when assertions are enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException at the first get.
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
  public DeleteTalkUseCase get() {
    // Every call builds a separate object, so ids set on different instances do not interfere.
    DeleteTalkUseCase instance = new DeleteTalkUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection runs after construction, so injected fields are set before the object is
    // handed back.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteTalkUseCase> create(
      MembersInjector<DeleteTalkUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Returns the factory typed as the Factory interface, the same as direct construction.
    return new DeleteTalkUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
