/*
 * Fills a DashboardComboActivity's dependencies through Dagger's MembersInjector contract, using
 * four javax.inject providers captured at construction. injectMembers pulls one value from each
 * provider and hands it to a static helper. Three helpers write straight into activity fields, and
 * the fourth calls the activity's setComboId method. Because the helpers assign fields directly,
 * those fields must stay visible within this package, or this class stops compiling.
 */
package com.privitec.app.feature.dashboard.combo;

import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.model.ComboId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardComboActivity_MembersInjector implements MembersInjector<DashboardComboActivity> {
  private final Provider<ViewModelFactory<DashboardComboViewModel>> viewModelFactoryProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<ComboId> comboIdProvider;

  public DashboardComboActivity_MembersInjector(
      Provider<ViewModelFactory<DashboardComboViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider, Provider<ImageProvider> imageProvider,
      Provider<ComboId> comboIdProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.stringProvider = stringProvider;
    this.imageProvider = imageProvider;
    this.comboIdProvider = comboIdProvider;
  }

  public static MembersInjector<DashboardComboActivity> create(
      Provider<ViewModelFactory<DashboardComboViewModel>> viewModelFactoryProvider,
      Provider<StringProvider> stringProvider, Provider<ImageProvider> imageProvider,
      Provider<ComboId> comboIdProvider) {
    return new DashboardComboActivity_MembersInjector(viewModelFactoryProvider, stringProvider, imageProvider, comboIdProvider);
  }

  @Override
  public void injectMembers(DashboardComboActivity instance) {
    // Every call asks each provider again. Whether two activities share a dependency depends on
    // how that provider is bound, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectImageProvider(instance, imageProvider.get());
    // The combo id is applied last and goes through the setter. The three fields are already
    // assigned by then, so setComboId may rely on them.
    injectSetComboId(instance, comboIdProvider.get());
  }

  public static void injectViewModelFactory(DashboardComboActivity instance,
      ViewModelFactory<DashboardComboViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectStringProvider(DashboardComboActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectImageProvider(DashboardComboActivity instance,
      ImageProvider imageProvider) {
    instance.imageProvider = imageProvider;
  }

  /**
   * Being static, this can apply a combo id to any activity without an injector instance.
   */
  public static void injectSetComboId(DashboardComboActivity instance,
      ComboId comboId) {
    instance.setComboId(comboId);
  }
}
