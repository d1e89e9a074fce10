/*
 * Fills MainFragment's @Inject fields for Dagger. injectMembers first runs the BaseFragment
 * injector on the same instance, then takes one value from each Provider and assigns it to
 * talkListUseCase, cacheWrapper and deleteTalkUseCase. Because it writes those fields directly,
 * they must stay non-private and reachable from this package. Callers obtain an instance through
 * create, passing the injector and providers in the constructor's order.
 */
package com.veldatia.niceplus.client.ui.fragment;

import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.DeleteTalkUseCase;
import com.veldatia.niceplus.domain.interactor.TalkListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;
    private final Provider<TalkListUseCase> talkListUseCaseProvider;
    private final Provider<ACacheWrapper> cacheWrapperProvider;
    private final Provider<DeleteTalkUseCase> deleteTalkUseCaseProvider;

    public MainFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<TalkListUseCase> talkListUseCaseProvider,
            Provider<ACacheWrapper> cacheWrapperProvider,
            Provider<DeleteTalkUseCase> deleteTalkUseCaseProvider) {
        // These checks run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert talkListUseCaseProvider != null;
        this.talkListUseCaseProvider = talkListUseCaseProvider;
        assert cacheWrapperProvider != null;
        this.cacheWrapperProvider = cacheWrapperProvider;
        assert deleteTalkUseCaseProvider != null;
        this.deleteTalkUseCaseProvider = deleteTalkUseCaseProvider;
    }

    @Override
    public void injectMembers(MainFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled before the subclass's own. Each get call asks its provider
        // again on every injection.
        supertypeInjector.injectMembers(instance);
        instance.talkListUseCase = talkListUseCaseProvider.get();
        instance.cacheWrapper = cacheWrapperProvider.get();
        instance.deleteTalkUseCase = deleteTalkUseCaseProvider.get();
    }

    public static MembersInjector<MainFragment> create(
            MembersInjector<BaseFragment> supertypeInjector,
            Provider<TalkListUseCase> talkListUseCaseProvider,
            Provider<ACacheWrapper> cacheWrapperProvider,
            Provider<DeleteTalkUseCase> deleteTalkUseCaseProvider) {
        return new MainFragment_MembersInjector(
                supertypeInjector,
                talkListUseCaseProvider,
                cacheWrapperProvider,
                deleteTalkUseCaseProvider);
    }
}
