/*
 * Fills the two injected fields of LayoutSettingsTrader. Each Provider is stored at construction,
 * and injectMembers asks each one for a value and assigns it straight to the field, which is why
 * those fields are package-visible instead of private.
 */
package com.privitec.core.settings;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutSettingsTrader_MembersInjector implements MembersInjector<LayoutSettingsTrader> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  public LayoutSettingsTrader_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<LayoutSettingsTrader> create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider) {
    return new LayoutSettingsTrader_MembersInjector(settingsInteractorProvider, stringProvider);
  }

  @Override
  public void injectMembers(LayoutSettingsTrader instance) {
    // Values are fetched from the providers at each injection call, not when this injector is
    // built.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectSettingsInteractor(LayoutSettingsTrader instance,
      SettingsInteractor settingsInteractor) {
    // Plain field assignment, so the static helpers can also set a single field without going
    // through injectMembers.
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectStringProvider(LayoutSettingsTrader instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
