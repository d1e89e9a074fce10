/*
 * Dagger MembersInjector for MyFragment. injectMembers rejects a null instance, lets the
 * BaseFragment injector fill the inherited fields, then assigns one value from each provider to
 * getUserProfileUseCase and listUseCase. The static create method builds it from the injector and
 * the two providers in constructor order.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.domain.interactor.AdviserListUseCase;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;
    private final Provider<AdviserListUseCase> listUseCaseProvider;

    public MyFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
            Provider<AdviserListUseCase> listUseCaseProvider) {
        // Null checks apply only with assertions enabled. Without them, a null provider surfaces
        // later as a NullPointerException in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert getUserProfileUseCaseProvider != null;
        this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
        assert listUseCaseProvider != null;
        this.listUseCaseProvider = listUseCaseProvider;
    }

    @Override
    public void injectMembers(MyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are injected first, on the same instance, before this class's two
        // fields.
        supertypeInjector.injectMembers(instance);
        instance.getUserProfileUseCase = getUserProfileUseCaseProvider.get();
        instance.listUseCase = listUseCaseProvider.get();
    }

    public static MembersInjector<MyFragment> create(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider,
            Provider<AdviserListUseCase> listUseCaseProvider) {
        return new MyFragment_MembersInjector(
                supertypeInjector,
                getUserProfileUseCaseProvider,
                listUseCaseProvider);
    }
}
