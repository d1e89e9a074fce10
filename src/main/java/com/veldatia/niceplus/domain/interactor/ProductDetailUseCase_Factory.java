/*
 * Builds ProductDetailUseCase instances for Dagger. The constructor stores a members injector and
 * three providers. Each get() call pulls a NiceApi, a ThreadExecutor and a PostExecutionThread
 * from those providers, passes them to the use case constructor, and then runs member injection on
 * the new object before returning it. The static create method wraps the same four arguments and
 * returns the result typed as Factory<ProductDetailUseCase>.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.NiceApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailUseCase_Factory implements Factory<ProductDetailUseCase> {

    /**
     * Fills any injectable fields or methods on an instance that already exists, so get() can only
     * call it once the constructor has returned.
     */
    private final MembersInjector<ProductDetailUseCase> membersInjector;
    private final Provider<NiceApi> apiProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public ProductDetailUseCase_Factory(MembersInjector<ProductDetailUseCase> membersInjector,
                                        Provider<NiceApi> apiProvider,
                                        Provider<ThreadExecutor> threadExecutorProvider,
                                        Provider<PostExecutionThread> postExecutionThreadProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored silently and fails with a NullPointerException on the first get().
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
    public ProductDetailUseCase get() {
        // Every call asks each provider again, so whether the three dependencies are shared
        // between instances depends on how the providers are scoped, not on this factory.
        ProductDetailUseCase instance =
                new ProductDetailUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
        // Member injection needs the finished object, so it has to come after construction and
        // before the instance is handed out.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ProductDetailUseCase> create(MembersInjector<ProductDetailUseCase> membersInjector,
                                                               Provider<NiceApi> apiProvider,
                                                               Provider<ThreadExecutor> threadExecutorProvider,
                                                               Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new ProductDetailUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

}
