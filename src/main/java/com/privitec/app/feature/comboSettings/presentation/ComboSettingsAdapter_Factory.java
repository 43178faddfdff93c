/*
 * Builds a ComboSettingsAdapter for Dagger. get takes the current ImageProvider from its provider
 * and passes it to newInstance, which calls the adapter constructor, so every get returns a new
 * adapter.
 */
package com.privitec.app.feature.comboSettings.presentation;

import com.privitec.app.provider.ImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComboSettingsAdapter_Factory implements Factory<ComboSettingsAdapter> {
  private final Provider<ImageProvider> imageProvider;

  public ComboSettingsAdapter_Factory(Provider<ImageProvider> imageProvider) {
    this.imageProvider = imageProvider;
  }

  @Override
  public ComboSettingsAdapter get() {
    return newInstance(imageProvider.get());
  }

  public static ComboSettingsAdapter_Factory create(Provider<ImageProvider> imageProvider) {
    return new ComboSettingsAdapter_Factory(imageProvider);
  }

  public static ComboSettingsAdapter newInstance(ImageProvider imageProvider) {
    return new ComboSettingsAdapter(imageProvider);
  }
}
