/*
 * Creates a new FollowTraderViewModel on every get() call. It draws the five dependencies from the
 * stored Providers and passes them, in constructor order, to newInstance. Nothing is cached here,
 * so each get() yields a separate view model, and create and the constructor both just store the
 * Providers.
 */
package com.privitec.app.feature.followTrader.presentation;

import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followTrader.FollowTraderInteractor;
import com.privitec.model.TimePeriod;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowTraderViewModel_Factory implements Factory<FollowTraderViewModel> {
  private final Provider<FollowTraderInteractor> followTraderInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  /**
   * Read once per get(), so a Provider that returns different values gives each view model its own
   * default time frame.
   */
  private final Provider<TimePeriod> defaultTimeFrameProvider;

  public FollowTraderViewModel_Factory(
      Provider<FollowTraderInteractor> followTraderInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider, Provider<TimePeriod> defaultTimeFrameProvider) {
    this.followTraderInteractorProvider = followTraderInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.defaultTimeFrameProvider = defaultTimeFrameProvider;
  }

  @Override
  public FollowTraderViewModel get() {
    // Providers are read left to right, interactor first and default time frame last. If one
    // throws, the later ones are not read and no view model is built.
    return newInstance(followTraderInteractorProvider.get(), userRepositoryProvider.get(), stringProvider.get(), colorProvider.get(), defaultTimeFrameProvider.get());
  }

  public static FollowTraderViewModel_Factory create(
      Provider<FollowTraderInteractor> followTraderInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider, Provider<TimePeriod> defaultTimeFrameProvider) {
    return new FollowTraderViewModel_Factory(followTraderInteractorProvider, userRepositoryProvider, stringProvider, colorProvider, defaultTimeFrameProvider);
  }

  /**
   * Lets a caller that already holds the five values build the view model without going through
   * Providers. The argument order must match the FollowTraderViewModel constructor.
   */
  public static FollowTraderViewModel newInstance(
      FollowTraderInteractor followTraderInteractor, UserRepository userRepository,
      StringProvider stringProvider, ColorProvider colorProvider, TimePeriod defaultTimeFrame) {
    return new FollowTraderViewModel(followTraderInteractor, userRepository, stringProvider, colorProvider, defaultTimeFrame);
  }
}
