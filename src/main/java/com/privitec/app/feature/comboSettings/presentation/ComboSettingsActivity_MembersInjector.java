/*
 * Fills three fields of an already constructed ComboSettingsActivity from Dagger providers.
 * injectMembers pulls one value from each provider and hands it to a static setter for that field.
 * Those setters can also be called alone with ready values. Because the setters assign the
 * activity's fields directly from another class, those fields cannot be private.
 */
package com.privitec.app.feature.comboSettings.presentation;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComboSettingsActivity_MembersInjector implements MembersInjector<ComboSettingsActivity> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<ViewModelFactory<ComboSettingsViewModel>> viewModelFactoryTraderProvider;

  private final Provider<ComboSettingsAdapter> combosSettingsAdapterProvider;

  public ComboSettingsActivity_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<ComboSettingsViewModel>> viewModelFactoryTraderProvider,
      Provider<ComboSettingsAdapter> combosSettingsAdapterProvider) {
    this.stringProvider = stringProvider;
    this.viewModelFactoryTraderProvider = viewModelFactoryTraderProvider;
    this.combosSettingsAdapterProvider = combosSettingsAdapterProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on that
   * interface.
   */
  public static MembersInjector<ComboSettingsActivity> create(
      Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<ComboSettingsViewModel>> viewModelFactoryTraderProvider,
      Provider<ComboSettingsAdapter> combosSettingsAdapterProvider) {
    return new ComboSettingsActivity_MembersInjector(stringProvider, viewModelFactoryTraderProvider, combosSettingsAdapterProvider);
  }

  @Override
  public void injectMembers(ComboSettingsActivity instance) {
    injectStringProvider(instance, stringProvider.get());
    injectViewModelFactoryTrader(instance, viewModelFactoryTraderProvider.get());
    injectCombosSettingsAdapter(instance, combosSettingsAdapterProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null argument is stored as is.
   */
  public static void injectStringProvider(ComboSettingsActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectViewModelFactoryTrader(ComboSettingsActivity instance,
      ViewModelFactory<ComboSettingsViewModel> viewModelFactoryTrader) {
    instance.viewModelFactoryTrader = viewModelFactoryTrader;
  }

  public static void injectCombosSettingsAdapter(ComboSettingsActivity instance,
      ComboSettingsAdapter combosSettingsAdapter) {
    instance.combosSettingsAdapter = combosSettingsAdapter;
  }
}
