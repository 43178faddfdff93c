/*
 * Sets the viewModelFactory and stringProvider fields of an existing InstantFundAccountActivity
 * from two providers. injectMembers reads both providers and hands each value to a static setter,
 * and those setters can also be called on their own with values already in hand.
 */
package com.privitec.app.feature.fund.instantFund;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in an already constructed InstantFundAccountActivity and never creates one.
 */
public final class InstantFundAccountActivity_MembersInjector implements MembersInjector<InstantFundAccountActivity> {
  private final Provider<ViewModelFactory<InstantFundAccountViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  public InstantFundAccountActivity_MembersInjector(
      Provider<ViewModelFactory<InstantFundAccountViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<InstantFundAccountActivity> create(
      Provider<ViewModelFactory<InstantFundAccountViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider) {
    return new InstantFundAccountActivity_MembersInjector(viewModelFactoryProvider, stringProvider);
  }

  @Override
  public void injectMembers(InstantFundAccountActivity instance) {
    // Both providers are read on each injectMembers call, view model factory first, so a second
    // call on the same activity overwrites both fields with whatever the providers then return.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectViewModelFactory(InstantFundAccountActivity instance,
      ViewModelFactory<InstantFundAccountViewModel> viewModelFactory) {
    // This is a plain field assignment with no null check, so the activity field must be reachable
    // from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(InstantFundAccountActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
