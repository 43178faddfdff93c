/*
 * Fills in the dependencies of an already constructed FollowTraderActivity. The constructor only
 * stores eight Providers, and nothing is resolved until injectMembers runs. That method calls
 * get() on each Provider and passes the result to a matching static helper. Five helpers assign
 * fields directly, and three hand the trader id, trader name and default time frame to setters on
 * the activity. The setters run after all five fields have been written, in the fixed order shown.
 */
package com.privitec.app.feature.followTrader.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.TimePeriod;
import com.privitec.model.TraderId;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can serve any number of activities because it keeps no per-activity state, only the
 * Providers.
 */
public final class FollowTraderActivity_MembersInjector implements MembersInjector<FollowTraderActivity> {
  private final Provider<ViewModelFactory<FollowTraderViewModel>> viewModelFactoryFollowTraderProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<TraderId> traderIdProvider;

  /**
   * This String is used only for the trader name, and it goes to setTraderName rather than to a
   * field.
   */
  private final Provider<String> traderNameProvider;

  private final Provider<TimePeriod> defaultTimeFrameProvider;

  /**
   * Only stores the Providers, so a binding that fails is not noticed until injectMembers calls
   * get().
   */
  public FollowTraderActivity_MembersInjector(
      Provider<ViewModelFactory<FollowTraderViewModel>> viewModelFactoryFollowTraderProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<ImageProvider> imageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TraderId> traderIdProvider, Provider<String> traderNameProvider,
      Provider<TimePeriod> defaultTimeFrameProvider) {
    this.viewModelFactoryFollowTraderProvider = viewModelFactoryFollowTraderProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.imageProvider = imageProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.traderIdProvider = traderIdProvider;
    this.traderNameProvider = traderNameProvider;
    this.defaultTimeFrameProvider = defaultTimeFrameProvider;
  }

  /**
   * Static entry equivalent to the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<FollowTraderActivity> create(
      Provider<ViewModelFactory<FollowTraderViewModel>> viewModelFactoryFollowTraderProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<ImageProvider> imageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TraderId> traderIdProvider, Provider<String> traderNameProvider,
      Provider<TimePeriod> defaultTimeFrameProvider) {
    return new FollowTraderActivity_MembersInjector(viewModelFactoryFollowTraderProvider, stringProvider, colorProvider, imageProvider, analyticsTrackerProvider, traderIdProvider, traderNameProvider, defaultTimeFrameProvider);
  }

  @Override
  public void injectMembers(FollowTraderActivity instance) {
    injectViewModelFactoryFollowTrader(instance, viewModelFactoryFollowTraderProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectColorProvider(instance, colorProvider.get());
    injectImageProvider(instance, imageProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // The three setter calls come last, so any of them that reads the fields above will find them
    // already injected.
    injectSetTraderId(instance, traderIdProvider.get());
    injectSetTraderName(instance, traderNameProvider.get());
    injectSetDefaultTimeFrame(instance, defaultTimeFrameProvider.get());
  }

  public static void injectViewModelFactoryFollowTrader(FollowTraderActivity instance,
      ViewModelFactory<FollowTraderViewModel> viewModelFactoryFollowTrader) {
    // Writes the field directly, which only compiles while that field is not private.
    instance.viewModelFactoryFollowTrader = viewModelFactoryFollowTrader;
  }

  public static void injectStringProvider(FollowTraderActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectColorProvider(FollowTraderActivity instance,
      ColorProvider colorProvider) {
    instance.colorProvider = colorProvider;
  }

  public static void injectImageProvider(FollowTraderActivity instance,
      ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  public static void injectAnalyticsTracker(FollowTraderActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSetTraderId(FollowTraderActivity instance, TraderId traderId) {
    // Passed through the setter rather than a field, so the activity's own setTraderId decides
    // where the value is kept.
    instance.setTraderId(traderId);
  }

  public static void injectSetTraderName(FollowTraderActivity instance, String traderName) {
    instance.setTraderName(traderName);
  }

  public static void injectSetDefaultTimeFrame(FollowTraderActivity instance,
      TimePeriod defaultTimeFrame) {
    instance.setDefaultTimeFrame(defaultTimeFrame);
  }
}
