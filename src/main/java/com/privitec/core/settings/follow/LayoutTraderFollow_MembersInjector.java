/*
 * A Dagger members injector that fills the two @Inject fields of LayoutTraderFollow from
 * providers. injectMembers takes one value from each provider on every call, the string provider
 * first and then the settings interactor. The static helpers assign the fields directly, which
 * works because those fields are package-private and this class shares their package.
 */
package com.privitec.core.settings.follow;

import com.privitec.app.provider.StringProvider;
import com.privitec.domain.settings.SettingsInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutTraderFollow_MembersInjector implements MembersInjector<LayoutTraderFollow> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  public LayoutTraderFollow_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    this.stringProvider = stringProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  /**
   * Factory used by the component; it simply pairs the two providers.
   */
  public static MembersInjector<LayoutTraderFollow> create(
      Provider<StringProvider> stringProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new LayoutTraderFollow_MembersInjector(stringProvider, settingsInteractorProvider);
  }

  @Override
  public void injectMembers(LayoutTraderFollow instance) {
    // Whether get() hands back a shared or a fresh object depends on each provider's scope.
    injectStringProvider(instance, stringProvider.get());
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
  }

  public static void injectStringProvider(LayoutTraderFollow instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectSettingsInteractor(LayoutTraderFollow instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }
}
