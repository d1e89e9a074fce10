/*
 * Fills the injected fields of an AdviserChatActivity in Dagger's members-injector form. The
 * constructor keeps one injector for the BaseToolBarActivity supertype and one Provider for each
 * of the five fields. injectMembers runs the supertype injector first, then sets each field to the
 * value its provider's get() returns. The static create method is a factory that takes the same
 * arguments as the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.CollectMessageUseCase;
import com.veldatia.niceplus.domain.interactor.ReadMessageUseCase;
import com.veldatia.niceplus.domain.interactor.SendMsgUseCase;
import com.veldatia.niceplus.domain.interactor.TalkMsgUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdviserChatActivity_MembersInjector
		implements MembersInjector<AdviserChatActivity> {
	private final MembersInjector<BaseToolBarActivity> supertypeInjector;
	private final Provider<TalkMsgUseCase>             talkMsgUseCaseProvider;
	private final Provider<SendMsgUseCase>             sendUseCaseProvider;
	private final Provider<ReadMessageUseCase>         readMessageUseCaseProvider;
	private final Provider<CollectMessageUseCase>      collectUseCaseProvider;
	private final Provider<ACacheWrapper>              cacheWrapperProvider;

	public AdviserChatActivity_MembersInjector(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<TalkMsgUseCase> talkMsgUseCaseProvider,
			Provider<SendMsgUseCase> sendUseCaseProvider,
			Provider<ReadMessageUseCase> readMessageUseCaseProvider,
			Provider<CollectMessageUseCase> collectUseCaseProvider,
			Provider<ACacheWrapper> cacheWrapperProvider) {
		// These asserts act only when Java assertions are enabled. Otherwise a null argument is
		// stored, and injectMembers fails later with a NullPointerException when it calls get() on
		// it.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert talkMsgUseCaseProvider != null;
		this.talkMsgUseCaseProvider = talkMsgUseCaseProvider;
		assert sendUseCaseProvider != null;
		this.sendUseCaseProvider = sendUseCaseProvider;
		assert readMessageUseCaseProvider != null;
		this.readMessageUseCaseProvider = readMessageUseCaseProvider;
		assert collectUseCaseProvider != null;
		this.collectUseCaseProvider = collectUseCaseProvider;
		assert cacheWrapperProvider != null;
		this.cacheWrapperProvider = cacheWrapperProvider;
	}

	@Override
	public void injectMembers(AdviserChatActivity instance) {
		// A null instance is rejected before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The supertype injector runs first, so inherited fields are set before this subclass's
		// own. The fields are written directly, so they must be non-private and visible from this
		// package.
		supertypeInjector.injectMembers(instance);
		instance.talkMsgUseCase = talkMsgUseCaseProvider.get();
		instance.sendUseCase = sendUseCaseProvider.get();
		instance.readMessageUseCase = readMessageUseCaseProvider.get();
		instance.collectUseCase = collectUseCaseProvider.get();
		instance.cacheWrapper = cacheWrapperProvider.get();
	}

	/**
	 * The arguments are passed to the constructor in the same order, so each provider lands on its
	 * matching field.
	 */
	public static MembersInjector<AdviserChatActivity> create(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<TalkMsgUseCase> talkMsgUseCaseProvider,
			Provider<SendMsgUseCase> sendUseCaseProvider,
			Provider<ReadMessageUseCase> readMessageUseCaseProvider,
			Provider<CollectMessageUseCase> collectUseCaseProvider,
			Provider<ACacheWrapper> cacheWrapperProvider) {
		return new AdviserChatActivity_MembersInjector(supertypeInjector, talkMsgUseCaseProvider,
		                                               sendUseCaseProvider,
		                                               readMessageUseCaseProvider,
		                                               collectUseCaseProvider, cacheWrapperProvider);
	}
}
