/*
 * Dagger factory that builds a new WeightRecordUseCase on each get call. It takes the RecordApi
 * and the two executors from their providers and passes them to the constructor. It then applies
 * member injection before returning the instance. The static create method wraps the four
 * providers into a new factory.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.RecordApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeightRecordUseCase_Factory implements
		Factory<WeightRecordUseCase> {
	private final MembersInjector<WeightRecordUseCase> membersInjector;
	private final Provider<RecordApi> recordApiProvider;
	private final Provider<ThreadExecutor> threadExecutorProvider;
	private final Provider<PostExecutionThread> postExecutionThreadProvider;

	public WeightRecordUseCase_Factory(
			MembersInjector<WeightRecordUseCase> membersInjector,
			Provider<RecordApi> recordApiProvider,
			Provider<ThreadExecutor> threadExecutorProvider,
			Provider<PostExecutionThread> postExecutionThreadProvider) {
		// These checks only take effect with JVM assertions on; otherwise a null provider is
		// stored as it is.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert recordApiProvider != null;
		this.recordApiProvider = recordApiProvider;
		assert threadExecutorProvider != null;
		this.threadExecutorProvider = threadExecutorProvider;
		assert postExecutionThreadProvider != null;
		this.postExecutionThreadProvider = postExecutionThreadProvider;
	}

	@Override
	public WeightRecordUseCase get() {
		// The constructor order is record API, worker executor, then post-execution thread,
		// matching the injecting constructor.
		WeightRecordUseCase instance = new WeightRecordUseCase(
				recordApiProvider.get(), threadExecutorProvider.get(),
				postExecutionThreadProvider.get());
		// Member injection runs after construction, so the constructor cannot rely on injected
		// fields.
		membersInjector.injectMembers(instance);
		return instance;
	}

	/**
	 * Returns a new factory on each call; it does not cache one.
	 */
	public static Factory<WeightRecordUseCase> create(
			MembersInjector<WeightRecordUseCase> membersInjector,
			Provider<RecordApi> recordApiProvider,
			Provider<ThreadExecutor> threadExecutorProvider,
			Provider<PostExecutionThread> postExecutionThreadProvider) {
		return new WeightRecordUseCase_Factory(membersInjector, recordApiProvider,
				threadExecutorProvider, postExecutionThreadProvider);
	}
}
