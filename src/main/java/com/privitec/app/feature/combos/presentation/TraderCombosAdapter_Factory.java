/*
 * Builds TraderCombosAdapter instances for Dagger from an ImageProvider provider. get fetches an
 * ImageProvider and passes it to newInstance, which constructs a new adapter on every call, so two
 * get calls never return the same adapter object.
 */
package com.privitec.app.feature.combos.presentation;

import com.privitec.app.provider.ImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraderCombosAdapter_Factory implements Factory<TraderCombosAdapter> {
  private final Provider<ImageProvider> imageProvider;

  public TraderCombosAdapter_Factory(Provider<ImageProvider> imageProvider) {
    this.imageProvider = imageProvider;
  }

  @Override
  public TraderCombosAdapter get() {
    return newInstance(imageProvider.get());
  }

  public static TraderCombosAdapter_Factory create(Provider<ImageProvider> imageProvider) {
    return new TraderCombosAdapter_Factory(imageProvider);
  }

  public static TraderCombosAdapter newInstance(ImageProvider imageProvider) {
    return new TraderCombosAdapter(imageProvider);
  }
}
