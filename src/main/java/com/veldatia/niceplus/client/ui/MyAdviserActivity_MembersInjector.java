/*
 * Injects MyAdviserActivity's five use-case fields after first running the injector for its
 * BaseToolBarActivity superclass. The static create factory and the constructor take the same six
 * arguments in the same order. Each call to injectMembers pulls fresh values from the providers,
 * so one injector can serve many activity instances, and the injected fields must be non-private
 * members of MyAdviserActivity for the direct assignments to compile.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.AdviserInfoUseCase;
import com.veldatia.niceplus.domain.interactor.CollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.ConsultantTalkUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectConsultantUseCase;
import com.veldatia.niceplus.domain.interactor.StagePrepsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAdviserActivity_MembersInjector
		implements MembersInjector<MyAdviserActivity> {
	private final MembersInjector<BaseToolBarActivity> supertypeInjector;
	private final Provider<StagePrepsUseCase> stageUseCaseProvider;
	private final Provider<AdviserInfoUseCase> adviserInfoUseCaseProvider;
	private final Provider<CollectConsultantUseCase> collectUseCaseProvider;
	private final Provider<DeleteCollectConsultantUseCase> deleteCollectUseCaseProvider;
	private final Provider<ConsultantTalkUseCase> consultantTalkUseCaseProvider;

	public MyAdviserActivity_MembersInjector(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<StagePrepsUseCase> stageUseCaseProvider,
			Provider<AdviserInfoUseCase> adviserInfoUseCaseProvider,
			Provider<CollectConsultantUseCase> collectUseCaseProvider,
			Provider<DeleteCollectConsultantUseCase> deleteCollectUseCaseProvider,
			Provider<ConsultantTalkUseCase> consultantTalkUseCaseProvider) {
		// These asserts are only checked when JVM assertions are enabled; otherwise a null
		// provider is stored and only fails with a NullPointerException at the first injectMembers
		// call.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert stageUseCaseProvider != null;
		this.stageUseCaseProvider = stageUseCaseProvider;
		assert adviserInfoUseCaseProvider != null;
		this.adviserInfoUseCaseProvider = adviserInfoUseCaseProvider;
		assert collectUseCaseProvider != null;
		this.collectUseCaseProvider = collectUseCaseProvider;
		assert deleteCollectUseCaseProvider != null;
		this.deleteCollectUseCaseProvider = deleteCollectUseCaseProvider;
		assert consultantTalkUseCaseProvider != null;
		this.consultantTalkUseCaseProvider = consultantTalkUseCaseProvider;
	}

	@Override
	public void injectMembers(MyAdviserActivity instance) {
		// The explicit check gives a clear message instead of a bare NullPointerException from the
		// superclass injector.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Superclass members are injected first, so everything BaseToolBarActivity needs is in
		// place before the subclass fields are assigned.
		supertypeInjector.injectMembers(instance);
		// get() is called once per injected instance; whether it returns a shared or new object
		// depends on how each provider is bound.
		instance.stageUseCase = stageUseCaseProvider.get();
		instance.adviserInfoUseCase = adviserInfoUseCaseProvider.get();
		instance.collectUseCase = collectUseCaseProvider.get();
		instance.deleteCollectUseCase = deleteCollectUseCaseProvider.get();
		instance.consultantTalkUseCase = consultantTalkUseCaseProvider.get();
	}

	/**
	 * Static factory that only forwards its arguments to the constructor, so its parameter order
	 * must stay identical to the constructor's.
	 */
	public static MembersInjector<MyAdviserActivity> create(
			MembersInjector<BaseToolBarActivity> supertypeInjector,
			Provider<StagePrepsUseCase> stageUseCaseProvider,
			Provider<AdviserInfoUseCase> adviserInfoUseCaseProvider,
			Provider<CollectConsultantUseCase> collectUseCaseProvider,
			Provider<DeleteCollectConsultantUseCase> deleteCollectUseCaseProvider,
			Provider<ConsultantTalkUseCase> consultantTalkUseCaseProvider) {
		return new MyAdviserActivity_MembersInjector(supertypeInjector,
				stageUseCaseProvider,
				adviserInfoUseCaseProvider,
				collectUseCaseProvider,
				deleteCollectUseCaseProvider,
				consultantTalkUseCaseProvider);
	}
}
