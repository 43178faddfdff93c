/*
 * Fills the five dependency fields of a SignupActivity from Dagger providers. The constructor, or
 * the equivalent static create, stores one Provider per field. injectMembers takes a value from
 * each provider and passes it to a matching static setter. The static inject methods write
 * straight into the activity's fields, so they can also be called on their own with a value
 * already in hand. Because they assign directly, those fields must be visible from this package.
 */
package com.privitec.app.feature.register.signup.presentation;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<ViewModelFactory<SignupViewModel>> viewModelFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<AppConfig> appConfigProvider;

  public SignupActivity_MembersInjector(
      Provider<ViewModelFactory<SignupViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AppConfig> appConfigProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Static counterpart of the constructor; it keeps no state beyond the five providers.
   */
  public static MembersInjector<SignupActivity> create(
      Provider<ViewModelFactory<SignupViewModel>> viewModelFactoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<StringProvider> stringProvider,
      Provider<ColorProvider> colorProvider,
      Provider<AppConfig> appConfigProvider) {
    return new SignupActivity_MembersInjector(viewModelFactoryProvider, analyticsTrackerProvider, stringProvider, colorProvider, appConfigProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    // get() is called on each provider once per injectMembers call, in the order below. Whether a
    // provider returns a shared object or a new one depends on how it is bound. A provider that
    // throws stops injection, and the fields after it stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectColorProvider(instance, colorProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
  }

  /**
   * The value is assigned without a null check, so passing null leaves the field null.
   */
  public static void injectViewModelFactory(SignupActivity instance,
      ViewModelFactory<SignupViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAnalyticsTracker(SignupActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectStringProvider(SignupActivity instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectColorProvider(SignupActivity instance, ColorProvider colorProvider) {
    instance.colorProvider = colorProvider;
  }

  public static void injectAppConfig(SignupActivity instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }
}
