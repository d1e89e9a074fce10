/*
 * Dagger members injector for the address edit screen. It holds a provider for each of the
 * screen's five injected fields plus the injector of its base toolbar activity. injectMembers
 * first runs the base injector and then assigns each field from its provider. create is a static
 * factory that takes the same arguments as the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.DeleteAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PostAddressUseCase;
import com.veldatia.niceplus.domain.interactor.PutAddressUseCase;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressEditActivity_MembersInjector implements MembersInjector<AddressEditActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<PostAddressUseCase> mPostAddressUseCaseProvider;
  private final Provider<PutAddressUseCase> mPutAddressUseCaseProvider;
  private final Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider;
  private final Provider<ACacheWrapper> cacheWrapperProvider;
  private final Provider<RegionListUseCase> mRegionListUseCaseProvider;

  public AddressEditActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<PostAddressUseCase> mPostAddressUseCaseProvider,
      Provider<PutAddressUseCase> mPutAddressUseCaseProvider,
      Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider,
      Provider<RegionListUseCase> mRegionListUseCaseProvider) {
    // These null checks are asserts, so they run only when assertions are enabled; otherwise a
    // null provider fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPostAddressUseCaseProvider != null;
    this.mPostAddressUseCaseProvider = mPostAddressUseCaseProvider;
    assert mPutAddressUseCaseProvider != null;
    this.mPutAddressUseCaseProvider = mPutAddressUseCaseProvider;
    assert mDeleteAddressUseCaseProvider != null;
    this.mDeleteAddressUseCaseProvider = mDeleteAddressUseCaseProvider;
    assert cacheWrapperProvider != null;
    this.cacheWrapperProvider = cacheWrapperProvider;
    assert mRegionListUseCaseProvider != null;
    this.mRegionListUseCaseProvider = mRegionListUseCaseProvider;
  }

  @Override
  public void injectMembers(AddressEditActivity instance) {
    // A null target fails with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then this class's own fields. Each field comes from a
    // fresh get() call, so the providers' scoping decides whether instances are shared.
    supertypeInjector.injectMembers(instance);
    instance.mPostAddressUseCase = mPostAddressUseCaseProvider.get();
    instance.mPutAddressUseCase = mPutAddressUseCaseProvider.get();
    instance.mDeleteAddressUseCase = mDeleteAddressUseCaseProvider.get();
    instance.cacheWrapper = cacheWrapperProvider.get();
    instance.mRegionListUseCase = mRegionListUseCaseProvider.get();
  }

  /**
   * Builds the injector through the constructor, so the same assert checks apply.
   */
  public static MembersInjector<AddressEditActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<PostAddressUseCase> mPostAddressUseCaseProvider,
      Provider<PutAddressUseCase> mPutAddressUseCaseProvider,
      Provider<DeleteAddressUseCase> mDeleteAddressUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider,
      Provider<RegionListUseCase> mRegionListUseCaseProvider) {
    return new AddressEditActivity_MembersInjector(
        supertypeInjector,
        mPostAddressUseCaseProvider,
        mPutAddressUseCaseProvider,
        mDeleteAddressUseCaseProvider,
        cacheWrapperProvider,
        mRegionListUseCaseProvider);
  }
}
