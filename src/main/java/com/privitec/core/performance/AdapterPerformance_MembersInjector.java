/*
 * A Dagger members injector for AdapterPerformance: it holds a SettingsInteractor provider, and
 * injectMembers asks that provider for an instance and writes it into the adapter's
 * package-visible field.
 */
package com.privitec.core.performance;

import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdapterPerformance_MembersInjector implements MembersInjector<AdapterPerformance> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  public AdapterPerformance_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  public static MembersInjector<AdapterPerformance> create(
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new AdapterPerformance_MembersInjector(settingsInteractorProvider);
  }

  @Override
  public void injectMembers(AdapterPerformance instance) {
    // Calls get() on the provider for each injection. Whether the same instance comes back each
    // time depends on how the provider is bound.
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
  }

  public static void injectSettingsInteractor(AdapterPerformance instance,
      SettingsInteractor settingsInteractor) {
    // The field is written directly, which is why settingsInteractor is not private and why this
    // class is in the adapter's package.
    instance.settingsInteractor = settingsInteractor;
  }
}
