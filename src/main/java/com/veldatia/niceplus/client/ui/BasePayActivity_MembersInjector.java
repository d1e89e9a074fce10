/*
 * Sets the injected PayResultUseCase field of a BasePayActivity. injectMembers rejects a null
 * instance, runs the BaseToolBarActivity injector so inherited fields are set first, and then sets
 * the field from its Provider. create is a static factory that takes the same arguments as the
 * constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.PayResultUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePayActivity_MembersInjector
		implements MembersInjector<BasePayActivity> {
	private final MembersInjector<BaseToolBarActivity> supertypeInjector;
	private final Provider<PayResultUseCase>           mPayResultUseCaseProvider;

	public BasePayActivity_MembersInjector(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<PayResultUseCase> mPayResultUseCaseProvider) {
		// The asserts act only when Java assertions are enabled. Otherwise a null provider is
		// stored and fails with a NullPointerException inside injectMembers.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert mPayResultUseCaseProvider != null;
		this.mPayResultUseCaseProvider = mPayResultUseCaseProvider;
	}

	@Override
	public void injectMembers(BasePayActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		instance.mPayResultUseCase = mPayResultUseCaseProvider.get();
	}

	public static MembersInjector<BasePayActivity> create(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<PayResultUseCase> mPayResultUseCaseProvider) {
		return new BasePayActivity_MembersInjector(supertypeInjector, mPayResultUseCaseProvider);
	}
}
