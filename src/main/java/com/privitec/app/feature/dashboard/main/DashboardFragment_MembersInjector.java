/*
 * Fills the two dependency fields of an existing DashboardFragment. injectMembers pulls one value
 * from each held Provider and passes it to a static setter, viewModelFactory first and then
 * stringProvider. Each setter can also be called on its own to set one field.
 */
package com.privitec.app.feature.dashboard.main;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  /**
   * Supplies the factory that DashboardFragment keeps for building its DashboardViewModel. It is
   * queried once per injectMembers call.
   */
  private final Provider<ViewModelFactory<DashboardViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  public DashboardFragment_MembersInjector(
      Provider<ViewModelFactory<DashboardViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<ViewModelFactory<DashboardViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider) {
    return new DashboardFragment_MembersInjector(viewModelFactoryProvider, stringProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // Both providers are asked again on each call, so whether two fragments share a value depends
    // on the bindings behind them, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectViewModelFactory(DashboardFragment instance,
      ViewModelFactory<DashboardViewModel> viewModelFactory) {
    // This assigns the field directly, which compiles only while DashboardFragment keeps the field
    // non-private and visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(DashboardFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
