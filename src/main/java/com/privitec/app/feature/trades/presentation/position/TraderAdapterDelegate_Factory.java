/*
 * Builds TraderAdapterDelegate objects whose one dependency is an ImageProvider. get() pulls the
 * ImageProvider from the stored Provider and passes it to newInstance(). create() makes a new
 * factory on each call rather than sharing one, because each factory keeps its own Provider.
 */
package com.privitec.app.feature.trades.presentation.position;

import com.privitec.app.provider.ImageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraderAdapterDelegate_Factory implements Factory<TraderAdapterDelegate> {
  private final Provider<ImageProvider> imageProvider;

  public TraderAdapterDelegate_Factory(Provider<ImageProvider> imageProvider) {
    this.imageProvider = imageProvider;
  }

  @Override
  public TraderAdapterDelegate get() {
    // The Provider is read here rather than in the constructor, so the ImageProvider is resolved
    // only when a delegate is actually requested.
    return newInstance(imageProvider.get());
  }

  public static TraderAdapterDelegate_Factory create(Provider<ImageProvider> imageProvider) {
    return new TraderAdapterDelegate_Factory(imageProvider);
  }

  public static TraderAdapterDelegate newInstance(ImageProvider imageProvider) {
    return new TraderAdapterDelegate(imageProvider);
  }
}
