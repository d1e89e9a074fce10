/*
 * Supplies CommonRequestCode instances for dependency injection. The factory keeps one provider
 * per constructor argument plus a members injector. Each get call asks every provider for a value,
 * constructs the use case with them and then runs member injection on the result. create is a
 * static shortcut that forwards its four arguments to the constructor.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRequestCode_Factory implements Factory<CommonRequestCode> {
  private final MembersInjector<CommonRequestCode> membersInjector;
  private final Provider<PassportApi> apiProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public CommonRequestCode_Factory(
      MembersInjector<CommonRequestCode> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled.
    // Otherwise a null provider is stored and fails later, when get dereferences it.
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
  public CommonRequestCode get() {
    // Every get call builds a new object, so two calls return separate use cases, each holding its
    // own params and isLogin state.
    CommonRequestCode instance = new CommonRequestCode(
        apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection runs after the constructor, so injected fields are filled on a fully
    // constructed object before it is handed back.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommonRequestCode> create(
      MembersInjector<CommonRequestCode> membersInjector,
      Provider<PassportApi> apiProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Produces the same factory as calling the constructor directly, typed as the Factory
    // interface.
    return new CommonRequestCode_Factory(
        membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
