/*
 * Produces a DashboardDetailsItemsAdapter from an image provider and a string provider. Both are
 * resolved on every get call and passed to newInstance, so each call builds a new adapter.
 */
package com.privitec.app.feature.dashboard.details.presentation;

import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardDetailsItemsAdapter_Factory implements Factory<DashboardDetailsItemsAdapter> {
  private final Provider<ImageProvider> imageProvider;

  private final Provider<StringProvider> stringProvider;

  public DashboardDetailsItemsAdapter_Factory(Provider<ImageProvider> imageProvider,
      Provider<StringProvider> stringProvider) {
    this.imageProvider = imageProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public DashboardDetailsItemsAdapter get() {
    return newInstance(imageProvider.get(), stringProvider.get());
  }

  public static DashboardDetailsItemsAdapter_Factory create(Provider<ImageProvider> imageProvider,
      Provider<StringProvider> stringProvider) {
    return new DashboardDetailsItemsAdapter_Factory(imageProvider, stringProvider);
  }

  /**
   * The one place the adapter constructor is called. The image provider comes first, matching that
   * constructor's parameter order.
   */
  public static DashboardDetailsItemsAdapter newInstance(ImageProvider imageProvider,
      StringProvider stringProvider) {
    return new DashboardDetailsItemsAdapter(imageProvider, stringProvider);
  }
}
