/*
 * Creates SendMsgUseCase objects on demand for Dagger. The constructor records a members injector
 * plus providers for NiceApi, ThreadExecutor and PostExecutionThread. Each get() obtains one value
 * from each provider, hands them to the SendMsgUseCase constructor, and applies member injection
 * before returning the new object. Repeated calls build separate instances. create() just wraps
 * the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMsgUseCase_Factory implements Factory<SendMsgUseCase> {
  private final MembersInjector<SendMsgUseCase> membersInjector;

  private final Provider<NiceApi> niceApiProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public SendMsgUseCase_Factory(MembersInjector<SendMsgUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts are skipped when assertions are disabled. A null argument is then accepted
    // here and only fails once get() dereferences it.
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
  public SendMsgUseCase get() {
    SendMsgUseCase instance =
        new SendMsgUseCase(niceApiProvider.get(), threadExecutorProvider.get(),
            postExecutionThreadProvider.get());
    // Member injection is applied to the already constructed object, so it never runs before the
    // constructor's own field assignments.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendMsgUseCase> create(MembersInjector<SendMsgUseCase> membersInjector,
      Provider<NiceApi> niceApiProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new SendMsgUseCase_Factory(membersInjector, niceApiProvider, threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
