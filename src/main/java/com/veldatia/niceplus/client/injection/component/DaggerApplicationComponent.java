/*
 * Implements ApplicationComponent by building, once in initialize, a graph of Provider objects
 * from the modules held by the Builder. Providers wrapped in ScopedProvider call their factory on
 * the first get and return that same object afterwards, so each API client, executor, UIThread and
 * repository exists once per component instance; the context, application, navigator and use-case
 * providers are unwrapped and call their factory on every get. Callers go through builder(), must
 * supply an ApplicationModule, may supply an ApiModule, then call build; every accessor below just
 * calls get on one provider.
 */
package com.veldatia.niceplus.client.injection.component;

import android.content.Context;

import com.veldatia.cleanretrofit.domain.executor.PostExecutionThread;
import com.veldatia.cleanretrofit.domain.executor.ThreadExecutor;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.base.BaseCompatActivity_MembersInjector;
import com.veldatia.niceplus.client.base.UIThread;
import com.veldatia.niceplus.client.base.UIThread_Factory;
import com.veldatia.niceplus.client.injection.module.ApiModule;
import com.veldatia.niceplus.client.injection.module.ApiModule_ProvideNiceApiFactory;
import com.veldatia.niceplus.client.injection.module.ApiModule_ProvideOneApiFactory;
import com.veldatia.niceplus.client.injection.module.ApiModule_ProvidePassportApiFactory;
import com.veldatia.niceplus.client.injection.module.ApiModule_ProvideRecordApiFactory;
import com.veldatia.niceplus.client.injection.module.ApiModule_ProvideStatusApiFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvideContextFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvidePostExecutionThreadFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvideSystemRepositoryFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvideThreadExecutorFactory;
import com.veldatia.niceplus.client.injection.module.ApplicationModule_ProvideUserRepositoryFactory;
import com.veldatia.niceplus.client.navigation.Navigator_Factory;
import com.veldatia.niceplus.data.api.NiceApi;
import com.veldatia.niceplus.data.api.OneApi;
import com.veldatia.niceplus.data.api.PassportApi;
import com.veldatia.niceplus.data.api.RecordApi;
import com.veldatia.niceplus.data.api.StatusApi;
import com.veldatia.niceplus.data.repository.SystemDataRepository;
import com.veldatia.niceplus.data.repository.SystemDataRepository_Factory;
import com.veldatia.niceplus.data.repository.SystemDataRepository_MembersInjector;
import com.veldatia.niceplus.data.repository.UserDataRepository;
import com.veldatia.niceplus.data.repository.UserDataRepository_Factory;
import com.veldatia.niceplus.data.repository.UserDataRepository_MembersInjector;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase;
import com.veldatia.niceplus.domain.interactor.GetUserProfileUseCase_Factory;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase;
import com.veldatia.niceplus.domain.interactor.UserChatInfoUseCase_Factory;
import com.veldatia.niceplus.domain.repository.SystemRepository;
import com.veldatia.niceplus.domain.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Used by inject; it is given the navigator factory and the two use-case providers, so each
   * injected activity receives fresh use cases.
   */
  private MembersInjector<BaseCompatActivity> baseCompatActivityMembersInjector;

  /**
   * Sets the PassportApi member on a UserDataRepository after its constructor runs; handed to
   * UserDataRepository_Factory.
   */
  private MembersInjector<UserDataRepository> userDataRepositoryMembersInjector;

  /**
   * Same pattern for SystemDataRepository, with OneApi.
   */
  private MembersInjector<SystemDataRepository> systemDataRepositoryMembersInjector;

  private Provider<NiceApi> provideNiceApiProvider;

  private Provider<ThreadExecutor> provideThreadExecutorProvider;

  private Provider<PostExecutionThread> providePostExecutionThreadProvider;

  /**
   * Only input of the PostExecutionThread binding; scoped so a single UIThread backs it.
   */
  private Provider<UIThread> uIThreadProvider;

  /**
   * Unscoped, so each get builds a new use case; only the BaseCompatActivity members injector
   * reads it.
   */
  private Provider<UserChatInfoUseCase> userChatInfoUseCaseProvider;

  private Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private Provider<Context> provideContextProvider;

  private Provider<BaseApplication> provideApplicationProvider;

  /**
   * Concrete repository, scoped; provideUserRepositoryProvider wraps it for the interface binding.
   */
  private Provider<UserDataRepository> userDataRepositoryProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<SystemDataRepository> systemDataRepositoryProvider;

  private Provider<SystemRepository> provideSystemRepositoryProvider;

  private Provider<OneApi> provideOneApiProvider;

  private Provider<PassportApi> providePassportApiProvider;

  private Provider<RecordApi> provideRecordApiProvider;

  private Provider<StatusApi> provideStatusApiProvider;

  /**
   * Private, so instances come only from Builder.build, which has already made sure both modules
   * are present; the assert runs only when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The first get calls ApiModule's method; later gets return that same NiceApi, which the chat
    // use case also receives.
    this.provideNiceApiProvider = ScopedProvider.create(ApiModule_ProvideNiceApiFactory.create(builder.apiModule));
    this.provideThreadExecutorProvider = ScopedProvider.create(ApplicationModule_ProvideThreadExecutorFactory.create(builder.applicationModule));
    this.uIThreadProvider = ScopedProvider.create(UIThread_Factory.create());
    // ApplicationModule receives the UIThread provider and decides how the PostExecutionThread is
    // built from it; the result is cached.
    this.providePostExecutionThreadProvider = ScopedProvider.create(ApplicationModule_ProvidePostExecutionThreadFactory.create(builder.applicationModule, uIThreadProvider));
    // noOp because the use case has no injected fields; NiceApi and both executors go to its
    // constructor.
    this.userChatInfoUseCaseProvider = UserChatInfoUseCase_Factory.create(MembersInjectors.<UserChatInfoUseCase>noOp(), provideNiceApiProvider, provideThreadExecutorProvider, providePostExecutionThreadProvider);
    this.provideStatusApiProvider = ScopedProvider.create(ApiModule_ProvideStatusApiFactory.create(builder.apiModule));
    this.getUserProfileUseCaseProvider = GetUserProfileUseCase_Factory.create(MembersInjectors.<GetUserProfileUseCase>noOp(), provideStatusApiProvider, provideThreadExecutorProvider, providePostExecutionThreadProvider);
    // Navigator_Factory is unscoped, so every injected activity gets its own Navigator.
    this.baseCompatActivityMembersInjector = BaseCompatActivity_MembersInjector.create(MembersInjectors.<BaseCompatActivity>noOp(), Navigator_Factory.create(), userChatInfoUseCaseProvider, getUserProfileUseCaseProvider);
    // Neither of these is scoped, so each get calls the ApplicationModule method again.
    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
    this.providePassportApiProvider = ScopedProvider.create(ApiModule_ProvidePassportApiFactory.create(builder.apiModule));
    this.userDataRepositoryMembersInjector = UserDataRepository_MembersInjector.create(providePassportApiProvider);
    this.userDataRepositoryProvider = ScopedProvider.create(UserDataRepository_Factory.create(userDataRepositoryMembersInjector));
    // Both this and the concrete provider are scoped, so the module method and the repository
    // constructor each run at most once per component.
    this.provideUserRepositoryProvider = ScopedProvider.create(ApplicationModule_ProvideUserRepositoryFactory.create(builder.applicationModule, userDataRepositoryProvider));
    this.provideOneApiProvider = ScopedProvider.create(ApiModule_ProvideOneApiFactory.create(builder.apiModule));
    this.systemDataRepositoryMembersInjector = SystemDataRepository_MembersInjector.create(provideOneApiProvider);
    this.systemDataRepositoryProvider = ScopedProvider.create(SystemDataRepository_Factory.create(systemDataRepositoryMembersInjector));
    this.provideSystemRepositoryProvider = ScopedProvider.create(ApplicationModule_ProvideSystemRepositoryFactory.create(builder.applicationModule, systemDataRepositoryProvider));
    // Only recordApi() reads this provider.
    this.provideRecordApiProvider = ScopedProvider.create(ApiModule_ProvideRecordApiFactory.create(builder.apiModule));
  }

  @Override
  public void inject(BaseCompatActivity baseActivity) {
    // Runs the BaseCompatActivity members injector; members declared on a subclass are not filled
    // by this call.
    baseCompatActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public Context context() {
    // Unscoped, so every call reaches ApplicationModule.
    return provideContextProvider.get();
  }

  @Override
  public BaseApplication application() {
    return provideApplicationProvider.get();
  }

  @Override
  public ThreadExecutor threadExecutor() {
    // Same cached executor that the use cases receive.
    return provideThreadExecutorProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return providePostExecutionThreadProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    // Cached: the same UserRepository for the life of this component.
    return provideUserRepositoryProvider.get();
  }

  @Override
  public SystemRepository systemRepository() {
    return provideSystemRepositoryProvider.get();
  }

  @Override
  public OneApi oneApi() {
    return provideOneApiProvider.get();
  }

  @Override
  public PassportApi passportApi() {
    return providePassportApiProvider.get();
  }

  @Override
  public NiceApi niceApi() {
    return provideNiceApiProvider.get();
  }

  @Override
  public RecordApi recordApi() {
    return provideRecordApiProvider.get();
  }

  @Override
  public StatusApi statusApi() {
    return provideStatusApiProvider.get();
  }

  /**
   * Holds the modules until build; setters return this for chaining.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    /**
     * ApplicationModule has no default, so building without it throws IllegalStateException, while
     * a missing ApiModule becomes a new ApiModule; for example
     * builder().applicationModule(m).build() works. Calling build twice yields two components that
     * share the module objects but each have their own scoped providers.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApplicationComponent(this);
    }
  
    /**
     * Null is rejected here with NullPointerException, so the check in build only catches a setter
     * that was never called.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  
    /**
     * Optional override of the default ApiModule; null is rejected instead of falling back to the
     * default.
     */
    public Builder apiModule(ApiModule apiModule) {  
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }
  }
}
