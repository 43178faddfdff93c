/*
 * Dagger factory for TopTradersViewModel: it keeps providers of an interactor, a settings
 * interactor, strings and colors, and get() reads one value from each and passes them to
 * newInstance, which calls the view model constructor. create() builds the factory from the same
 * four providers, and newInstance builds a view model from dependencies already in hand.
 */
package com.privitec.app.feature.topTraders;

import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.topTraders.TopTradersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() returns a new TopTradersViewModel.
 */
public final class TopTradersViewModel_Factory implements Factory<TopTradersViewModel> {
  private final Provider<TopTradersInteractor> topTradersInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  public TopTradersViewModel_Factory(Provider<TopTradersInteractor> topTradersInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    this.topTradersInteractorProvider = topTradersInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
  }

  @Override
  public TopTradersViewModel get() {
    // Values are fetched on every get() in the order interactor, settings, strings, colors,
    // matching newInstance. This factory adds a SettingsInteractor that the TopCombos view model
    // factory does not pass.
    return newInstance(topTradersInteractorProvider.get(), settingsInteractorProvider.get(), stringProvider.get(), colorProvider.get());
  }

  public static TopTradersViewModel_Factory create(
      Provider<TopTradersInteractor> topTradersInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    return new TopTradersViewModel_Factory(topTradersInteractorProvider, settingsInteractorProvider, stringProvider, colorProvider);
  }

  public static TopTradersViewModel newInstance(TopTradersInteractor topTradersInteractor,
      SettingsInteractor settingsInteractor, StringProvider stringProvider,
      ColorProvider colorProvider) {
    return new TopTradersViewModel(topTradersInteractor, settingsInteractor, stringProvider, colorProvider);
  }
}
