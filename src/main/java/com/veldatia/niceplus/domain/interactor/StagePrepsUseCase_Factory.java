/*
 * Builds StagePrepsUseCase instances for Dagger, one new object per get(). The API and executor
 * providers feed the constructor, the MembersInjector runs afterward on the finished object, and
 * create is a static shortcut to the constructor with the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StagePrepsUseCase_Factory implements Factory<StagePrepsUseCase> {

  private final MembersInjector<StagePrepsUseCase> membersInjector;

  private final Provider<NiceApi> apiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public StagePrepsUseCase_Factory(
      MembersInjector<StagePrepsUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Active only with assertions enabled; with them off, a null argument is kept and the failure
    // moves to the first get().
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
  public StagePrepsUseCase get() {
    // Every get() yields a separate instance, so the mJsonParams filled through one instance's
    // setParams never reaches another's.
    StagePrepsUseCase instance = new StagePrepsUseCase(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection must follow construction, since it targets fields and methods of the object
    // just built.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StagePrepsUseCase> create(
      MembersInjector<StagePrepsUseCase> membersInjector,
      Provider<NiceApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new StagePrepsUseCase_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
