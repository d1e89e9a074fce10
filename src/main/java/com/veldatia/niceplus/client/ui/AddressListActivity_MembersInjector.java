/*
 * Fills the injected fields of an AddressListActivity from providers: first the base class's
 * members through the supertype injector, then the two use cases and the cache wrapper. Each
 * injectMembers call asks every provider again, so whether instances are shared depends on how the
 * providers are scoped. create is a static factory taking the same arguments as the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.cache.ACacheWrapper;
import com.veldatia.niceplus.domain.interactor.AddressListUseCase;
import com.veldatia.niceplus.domain.interactor.RegionListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressListActivity_MembersInjector implements MembersInjector<AddressListActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<RegionListUseCase> mRegionListUseCaseProvider;
  private final Provider<AddressListUseCase> mAddressListUseCaseProvider;
  private final Provider<ACacheWrapper> cacheWrapperProvider;

  public AddressListActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RegionListUseCase> mRegionListUseCaseProvider,
      Provider<AddressListUseCase> mAddressListUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRegionListUseCaseProvider != null;
    this.mRegionListUseCaseProvider = mRegionListUseCaseProvider;
    assert mAddressListUseCaseProvider != null;
    this.mAddressListUseCaseProvider = mAddressListUseCaseProvider;
    assert cacheWrapperProvider != null;
    this.cacheWrapperProvider = cacheWrapperProvider;
  }

  @Override
  public void injectMembers(AddressListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then the fields declared on AddressListActivity.
    supertypeInjector.injectMembers(instance);
    instance.mRegionListUseCase = mRegionListUseCaseProvider.get();
    instance.mAddressListUseCase = mAddressListUseCaseProvider.get();
    instance.cacheWrapper = cacheWrapperProvider.get();
  }

  public static MembersInjector<AddressListActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<RegionListUseCase> mRegionListUseCaseProvider,
      Provider<AddressListUseCase> mAddressListUseCaseProvider,
      Provider<ACacheWrapper> cacheWrapperProvider) {
    return new AddressListActivity_MembersInjector(supertypeInjector, mRegionListUseCaseProvider, mAddressListUseCaseProvider, cacheWrapperProvider);
  }
}
