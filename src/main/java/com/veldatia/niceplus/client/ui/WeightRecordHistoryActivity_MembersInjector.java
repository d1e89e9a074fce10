/*
 * Dagger members injector for WeightRecordHistoryActivity. injectMembers rejects a null instance,
 * runs the BaseToolBarActivity injector first so inherited members are set, then assigns
 * recordUseCase from its provider, calling get() anew on each injection. The constructor checks
 * its arguments with asserts, which run only when Java assertions are enabled, and create is a
 * static factory taking the same two arguments.
 */
package com.veldatia.niceplus.client.ui;

import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.domain.interactor.WeightRecordUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightRecordHistoryActivity_MembersInjector implements MembersInjector<WeightRecordHistoryActivity> {
  private final MembersInjector<BaseToolBarActivity> supertypeInjector;
  private final Provider<WeightRecordUseCase> recordUseCaseProvider;

  public WeightRecordHistoryActivity_MembersInjector(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<WeightRecordUseCase> recordUseCaseProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert recordUseCaseProvider != null;
    this.recordUseCaseProvider = recordUseCaseProvider;
  }

  @Override
  public void injectMembers(WeightRecordHistoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.recordUseCase = recordUseCaseProvider.get();
  }

  public static MembersInjector<WeightRecordHistoryActivity> create(
      MembersInjector<BaseToolBarActivity> supertypeInjector,
      Provider<WeightRecordUseCase> recordUseCaseProvider) {
    return new WeightRecordHistoryActivity_MembersInjector(supertypeInjector, recordUseCaseProvider);
  }
}
