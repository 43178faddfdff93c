/*
 * Builds DashboardComboViewModel instances for Dagger from seven providers, resolving all of them
 * each time get is called. get delegates to newInstance, the single place that calls the view
 * model's constructor. The argument order there must match that constructor. create and the public
 * constructor only capture the providers. newInstance can also be called directly with already
 * resolved values when no providers are at hand.
 */
package com.privitec.app.feature.dashboard.combo;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.model.ComboId;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardComboViewModel_Factory implements Factory<DashboardComboViewModel> {
  private final Provider<DashboardInteractor> dashboardInteractorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsInteractor> settingsProvider;

  /**
   * The combo id is resolved for each view model, so one factory serves whichever id this provider
   * yields when get runs.
   */
  private final Provider<ComboId> comboIdProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public DashboardComboViewModel_Factory(
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsInteractor> settingsProvider, Provider<ComboId> comboIdProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dashboardInteractorProvider = dashboardInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.comboIdProvider = comboIdProvider;
    this.colorProvider = colorProvider;
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public DashboardComboViewModel get() {
    // Providers are resolved left to right in constructor order, and nothing is cached, so two
    // calls build two view models. If any provider throws, no view model is created and the
    // exception reaches the caller.
    return newInstance(dashboardInteractorProvider.get(), userRepositoryProvider.get(), settingsProvider.get(), comboIdProvider.get(), colorProvider.get(), stringProvider.get(), analyticsTrackerProvider.get());
  }

  public static DashboardComboViewModel_Factory create(
      Provider<DashboardInteractor> dashboardInteractorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsInteractor> settingsProvider, Provider<ComboId> comboIdProvider,
      Provider<ColorProvider> colorProvider, Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new DashboardComboViewModel_Factory(dashboardInteractorProvider, userRepositoryProvider, settingsProvider, comboIdProvider, colorProvider, stringProvider, analyticsTrackerProvider);
  }

  /**
   * Takes the dependencies in the view model constructor's order. Adding a constructor parameter
   * means adding it here, in get, in create and in the factory constructor.
   */
  public static DashboardComboViewModel newInstance(DashboardInteractor dashboardInteractor,
      UserRepository userRepository, SettingsInteractor settings, ComboId comboId,
      ColorProvider colorProvider, StringProvider stringProvider,
      AnalyticsTracker analyticsTracker) {
    return new DashboardComboViewModel(dashboardInteractor, userRepository, settings, comboId, colorProvider, stringProvider, analyticsTracker);
  }
}
