/*
 * Sets the two injectable use-case fields of a CollectMessageActivity after first delegating to
 * the BaseToolBarActivity injector, so inherited fields are filled before the list and delete use
 * cases. Each injectMembers call takes a fresh get() from each Provider, so whether activities
 * share use-case instances depends on how those providers are scoped. The static create factory
 * only forwards to the constructor.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.CollectMessageListUseCase;
import com.veldatia.niceplus.domain.interactor.DeleteCollectMessageUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectMessageActivity_MembersInjector implements MembersInjector<CollectMessageActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<CollectMessageListUseCase> listUseCaseProvider;
  private final Provider<DeleteCollectMessageUseCase> deleteUseCaseProvider;

  public CollectMessageActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<CollectMessageListUseCase> listUseCaseProvider,
      Provider<DeleteCollectMessageUseCase> deleteUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert listUseCaseProvider != null;
    this.listUseCaseProvider = listUseCaseProvider;
    assert deleteUseCaseProvider != null;
    this.deleteUseCaseProvider = deleteUseCaseProvider;
  }

  @Override
  public void injectMembers(CollectMessageActivity instance) {
    // A null instance fails at once with an explicit message, before the supertype injector or any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.listUseCase = listUseCaseProvider.get();
    instance.deleteUseCase = deleteUseCaseProvider.get();
  }

  public static MembersInjector<CollectMessageActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<CollectMessageListUseCase> listUseCaseProvider,
      Provider<DeleteCollectMessageUseCase> deleteUseCaseProvider) {
    return new CollectMessageActivity_MembersInjector(supertypeInjector, listUseCaseProvider, deleteUseCaseProvider);
  }
}
