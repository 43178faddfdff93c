/*
 * Builds a FollowHelpViewModel from five dependencies: the settings interactor, user repository,
 * trader id, string provider and colour provider. The factory stores one provider per dependency.
 * get() resolves all five and passes them to newInstance, which calls the view model's constructor
 * directly. newInstance can also be used on its own when the caller already holds the five values,
 * so it skips providers altogether.
 */
package com.privitec.app.feature.followTrader.help;

import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.TraderId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowHelpViewModel_Factory implements Factory<FollowHelpViewModel> {
  /**
   * Like the other four fields, this provider is resolved only inside get(), never at
   * construction.
   */
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TraderId> traderIdProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  public FollowHelpViewModel_Factory(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TraderId> traderIdProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.traderIdProvider = traderIdProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
  }

  @Override
  public FollowHelpViewModel get() {
    // The arguments are resolved left to right, in the constructor's parameter order. Each call
    // creates a new view model, so reuse across screens must come from the caller or a scope.
    return newInstance(settingsInteractorProvider.get(), userRepositoryProvider.get(), traderIdProvider.get(), stringProvider.get(), colorProvider.get());
  }

  public static FollowHelpViewModel_Factory create(
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<TraderId> traderIdProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider) {
    // Wraps the providers without resolving them, so none of their values is requested yet.
    return new FollowHelpViewModel_Factory(settingsInteractorProvider, userRepositoryProvider, traderIdProvider, stringProvider, colorProvider);
  }

  public static FollowHelpViewModel newInstance(SettingsInteractor settingsInteractor,
      UserRepository userRepository, TraderId traderId, StringProvider stringProvider,
      ColorProvider colorProvider) {
    // Unlike the interactor factories, no null check is applied, because a constructor call cannot
    // return null.
    return new FollowHelpViewModel(settingsInteractor, userRepository, traderId, stringProvider, colorProvider);
  }
}
