/*
 * Supplies a FollowComboActivity with six dependencies through Dagger's MembersInjector contract.
 * The constructor and create only keep the providers. injectMembers then fetches each value and
 * routes it through a static inject method. Five of these methods write activity fields directly.
 * The sixth passes a ComboId to the activity's setComboId method and is called last, so it runs
 * after the other five fields are set.
 */
package com.privitec.app.feature.followCombo.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.ComboId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowComboActivity_MembersInjector implements MembersInjector<FollowComboActivity> {
  /**
   * Holds a provider of a factory typed to FollowComboViewModel, not a provider of the view model
   * itself. The activity receives the factory, and view model instances come from it later.
   */
  private final Provider<ViewModelFactory<FollowComboViewModel>> viewModelFactoryFollowComboProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ColorProvider> colorProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ComboId> comboIdProvider;

  public FollowComboActivity_MembersInjector(
      Provider<ViewModelFactory<FollowComboViewModel>> viewModelFactoryFollowComboProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<ImageProvider> imageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ComboId> comboIdProvider) {
    this.viewModelFactoryFollowComboProvider = viewModelFactoryFollowComboProvider;
    this.stringProvider = stringProvider;
    this.colorProvider = colorProvider;
    this.imageProvider = imageProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.comboIdProvider = comboIdProvider;
  }

  public static MembersInjector<FollowComboActivity> create(
      Provider<ViewModelFactory<FollowComboViewModel>> viewModelFactoryFollowComboProvider,
      Provider<StringProvider> stringProvider, Provider<ColorProvider> colorProvider,
      Provider<ImageProvider> imageProvider, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ComboId> comboIdProvider) {
    return new FollowComboActivity_MembersInjector(viewModelFactoryFollowComboProvider, stringProvider, colorProvider, imageProvider, analyticsTrackerProvider, comboIdProvider);
  }

  @Override
  public void injectMembers(FollowComboActivity instance) {
    injectViewModelFactoryFollowCombo(instance, viewModelFactoryFollowComboProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectColorProvider(instance, colorProvider.get());
    injectImageProvider(instance, imageProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    // Because this call is last, setComboId sees all five fields already assigned when injection
    // goes through injectMembers. Moving it earlier would change that.
    injectSetComboId(instance, comboIdProvider.get());
  }

  public static void injectViewModelFactoryFollowCombo(FollowComboActivity instance,
      ViewModelFactory<FollowComboViewModel> viewModelFactoryFollowCombo) {
    // Direct field writes like this one require the activity field to be visible from this
    // package.
    instance.viewModelFactoryFollowCombo = viewModelFactoryFollowCombo;
  }

  public static void injectStringProvider(FollowComboActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectColorProvider(FollowComboActivity instance,
      ColorProvider colorProvider) {
    instance.colorProvider = colorProvider;
  }

  public static void injectImageProvider(FollowComboActivity instance,
      ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  public static void injectAnalyticsTracker(FollowComboActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSetComboId(FollowComboActivity instance, ComboId comboId) {
    // This is method injection, not a field write. Whatever setComboId does runs during injection,
    // and the static method calls it even when used outside injectMembers.
    instance.setComboId(comboId);
  }
}
