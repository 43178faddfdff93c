/*
 * Builds TraderCombosViewModel instances for Dagger. create or the constructor stores the six
 * providers, and each get call fetches one value from every provider and passes them to
 * newInstance. newInstance always constructs a fresh view model, and it can also be called
 * directly with ready values, bypassing the providers.
 */
package com.privitec.app.feature.combos.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.NotificationController;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.combos.TraderCombosInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraderCombosViewModel_Factory implements Factory<TraderCombosViewModel> {
  private final Provider<TraderCombosInteractor> traderCombosInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * The value is unboxed into the boolean showTutorial parameter in get, so a null from this
   * provider throws a NullPointerException there.
   */
  private final Provider<Boolean> showTutorialProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public TraderCombosViewModel_Factory(
      Provider<TraderCombosInteractor> traderCombosInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<Boolean> showTutorialProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.traderCombosInteractorProvider = traderCombosInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.showTutorialProvider = showTutorialProvider;
    this.notificationControllerProvider = notificationControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each provider is read once per call, in the order of newInstance's parameters. That order in
   * turn matches the TraderCombosViewModel constructor one to one.
   */
  @Override
  public TraderCombosViewModel get() {
    return newInstance(traderCombosInteractorProvider.get(), userRepositoryProvider.get(), stringProvider.get(), showTutorialProvider.get(), notificationControllerProvider.get(), analyticsTrackerProvider.get());
  }

  public static TraderCombosViewModel_Factory create(
      Provider<TraderCombosInteractor> traderCombosInteractorProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<Boolean> showTutorialProvider,
      Provider<NotificationController> notificationControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new TraderCombosViewModel_Factory(traderCombosInteractorProvider, userRepositoryProvider, stringProvider, showTutorialProvider, notificationControllerProvider, analyticsTrackerProvider);
  }

  /**
   * Takes plain values instead of providers, so the constructor's argument order is fixed here in
   * one place. Changing the view model's constructor signature means changing this method, get and
   * create together.
   */
  public static TraderCombosViewModel newInstance(TraderCombosInteractor traderCombosInteractor,
      UserRepository userRepository, StringProvider stringProvider, boolean showTutorial,
      NotificationController notificationController, AnalyticsTracker analyticsTracker) {
    return new TraderCombosViewModel(traderCombosInteractor, userRepository, stringProvider, showTutorial, notificationController, analyticsTracker);
  }
}
