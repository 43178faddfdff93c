/*
 * Fills the dependencies of a TraderCombosActivity from five Dagger providers. create or the
 * constructor stores the providers, and each injectMembers call then pulls one value from every
 * provider and hands it to the matching static inject method. Four of those methods write a field
 * directly, and one calls a setter. The static methods can also be called on their own to set a
 * single member without any provider.
 */
package com.privitec.app.feature.combos.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TraderCombosActivity_MembersInjector implements MembersInjector<TraderCombosActivity> {
  private final Provider<StringProvider> stringProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ViewModelFactory<TraderCombosViewModel>> viewModelFactoryTraderProvider;

  private final Provider<TraderCombosAdapter> traderCombosAdapterProvider;

  /**
   * The Boolean this provider returns is unboxed when it is passed to injectSetShowTutorial, so a
   * null value makes injection throw a NullPointerException.
   */
  private final Provider<Boolean> showTutorialProvider;

  public TraderCombosActivity_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ViewModelFactory<TraderCombosViewModel>> viewModelFactoryTraderProvider,
      Provider<TraderCombosAdapter> traderCombosAdapterProvider,
      Provider<Boolean> showTutorialProvider) {
    this.stringProvider = stringProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.viewModelFactoryTraderProvider = viewModelFactoryTraderProvider;
    this.traderCombosAdapterProvider = traderCombosAdapterProvider;
    this.showTutorialProvider = showTutorialProvider;
  }

  public static MembersInjector<TraderCombosActivity> create(
      Provider<StringProvider> stringProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ViewModelFactory<TraderCombosViewModel>> viewModelFactoryTraderProvider,
      Provider<TraderCombosAdapter> traderCombosAdapterProvider,
      Provider<Boolean> showTutorialProvider) {
    return new TraderCombosActivity_MembersInjector(stringProvider, analyticsTrackerProvider, viewModelFactoryTraderProvider, traderCombosAdapterProvider, showTutorialProvider);
  }

  /**
   * The four field assignments run before the setShowTutorial call. By the time that setter runs,
   * stringProvider, analyticsTracker, viewModelFactoryTrader and traderCombosAdapter on the
   * instance already hold the values fetched here.
   */
  @Override
  public void injectMembers(TraderCombosActivity instance) {
    injectStringProvider(instance, stringProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectViewModelFactoryTrader(instance, viewModelFactoryTraderProvider.get());
    injectTraderCombosAdapter(instance, traderCombosAdapterProvider.get());
    injectSetShowTutorial(instance, showTutorialProvider.get());
  }

  /**
   * Writes the activity's field directly, so that field must not be private and this class must
   * stay in the same package.
   */
  public static void injectStringProvider(TraderCombosActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAnalyticsTracker(TraderCombosActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectViewModelFactoryTrader(TraderCombosActivity instance,
      ViewModelFactory<TraderCombosViewModel> viewModelFactoryTrader) {
    instance.viewModelFactoryTrader = viewModelFactoryTrader;
  }

  public static void injectTraderCombosAdapter(TraderCombosActivity instance,
      TraderCombosAdapter traderCombosAdapter) {
    instance.traderCombosAdapter = traderCombosAdapter;
  }

  /**
   * Unlike the other inject methods, this one goes through the activity's setter rather than a
   * field and takes a primitive boolean.
   */
  public static void injectSetShowTutorial(TraderCombosActivity instance, boolean showTutorial) {
    instance.setShowTutorial(showTutorial);
  }
}
