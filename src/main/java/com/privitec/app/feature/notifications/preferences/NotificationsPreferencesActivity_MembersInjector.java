/*
 * Fills the dependency fields of a NotificationsPreferencesActivity from three Dagger providers.
 * injectMembers asks each provider for one value and passes it to a matching static setter, which
 * assigns the activity's field directly. The setters run in a fixed order: analytics tracker, then
 * string provider, then view-model factory. Code that already holds the values can also call the
 * static setters on their own.
 */
package com.privitec.app.feature.notifications.preferences;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsPreferencesActivity_MembersInjector implements MembersInjector<NotificationsPreferencesActivity> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ViewModelFactory<NotificationsPreferencesViewModel>> viewModelFactoryNotificationsProvider;

  /**
   * The constructor only stores the providers and requests no values, so building an injector
   * creates none of the dependencies.
   */
  public NotificationsPreferencesActivity_MembersInjector(
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<NotificationsPreferencesViewModel>> viewModelFactoryNotificationsProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.stringProvider = stringProvider;
    this.viewModelFactoryNotificationsProvider = viewModelFactoryNotificationsProvider;
  }

  /**
   * Static entry point that wraps the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NotificationsPreferencesActivity> create(
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StringProvider> stringProvider,
      Provider<ViewModelFactory<NotificationsPreferencesViewModel>> viewModelFactoryNotificationsProvider) {
    return new NotificationsPreferencesActivity_MembersInjector(analyticsTrackerProvider, stringProvider, viewModelFactoryNotificationsProvider);
  }

  @Override
  public void injectMembers(NotificationsPreferencesActivity instance) {
    // Each injectMembers call asks every provider once, so injecting two activities calls each get
    // twice. Whether those calls return shared instances depends on the provider.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectViewModelFactoryNotifications(instance, viewModelFactoryNotificationsProvider.get());
  }

  public static void injectAnalyticsTracker(NotificationsPreferencesActivity instance,
      AnalyticsTracker analyticsTracker) {
    // The setter writes the field directly, so the activity's field must be visible from this
    // package; making it private would stop this line from compiling.
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStringProvider(NotificationsPreferencesActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectViewModelFactoryNotifications(
      NotificationsPreferencesActivity instance,
      ViewModelFactory<NotificationsPreferencesViewModel> viewModelFactoryNotifications) {
    instance.viewModelFactoryNotifications = viewModelFactoryNotifications;
  }
}
