/*
 * Makes ReadMessageUseCase objects for Dagger. A provider supplies the NiceApi client and two
 * providers supply the threads, and all three feed the constructor. The members injector then
 * completes the object before get() returns it. The static create method builds this factory from
 * the same four arguments.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadMessageUseCase_Factory implements Factory<ReadMessageUseCase> {
  private final MembersInjector<ReadMessageUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ReadMessageUseCase_Factory(
      MembersInjector<ReadMessageUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks that fire only when assertions are enabled. Otherwise a missing dependency is
    // stored and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert niceApiProvider != null;
    this.niceApiProvider = niceApiProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public ReadMessageUseCase get() {
    // Each get() returns a new object, so the talk and message ids set through setParam belong to
    // that caller alone.
    ReadMessageUseCase instance =
        new ReadMessageUseCase(
            niceApiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection runs after construction because it operates on the finished instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReadMessageUseCase> create(
      MembersInjector<ReadMessageUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ReadMessageUseCase_Factory(
        membersInjector, niceApiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
