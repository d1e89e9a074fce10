/*
 * Dagger factory that builds a new VerifiPhoneUseCase on each get call. It pulls the PassportApi
 * and the two executors from their providers and passes them to the injecting constructor. It then
 * runs member injection on the finished instance. The static create method is how generated wiring
 * gets a factory.
 */
package com.veldatia.niceplus.domain.interactor;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.data.api.PassportApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifiPhoneUseCase_Factory implements Factory<VerifiPhoneUseCase> {
	private final MembersInjector<VerifiPhoneUseCase> membersInjector;
	private final Provider<PassportApi> apiProvider;
	private final Provider<ThreadExecutor> threadExecutorProvider;
	private final Provider<PostExecutionThread> postExecutionThreadProvider;

	public VerifiPhoneUseCase_Factory(MembersInjector<VerifiPhoneUseCase> membersInjector, Provider<PassportApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
		// These null checks only run when JVM assertions are enabled; otherwise a null provider is
		// stored as it is.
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
	public VerifiPhoneUseCase get() {
		// Each call asks every provider again, so instances share dependencies only if those
		// providers return shared objects.
		VerifiPhoneUseCase instance = new VerifiPhoneUseCase(apiProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
		// Member injection runs after construction, so injected fields are not yet set inside the
		// constructor.
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static Factory<VerifiPhoneUseCase> create(MembersInjector<VerifiPhoneUseCase> membersInjector, Provider<PassportApi> apiProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
		return new VerifiPhoneUseCase_Factory(membersInjector, apiProvider, threadExecutorProvider, postExecutionThreadProvider);
	}
}
