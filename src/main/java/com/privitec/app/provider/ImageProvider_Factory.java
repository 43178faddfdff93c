/*
 * Dagger factory for ImageProvider built from two providers. Each get() pulls an ImageController
 * and a UserController and passes them to newInstance, which calls the ImageProvider constructor
 * with that same argument order; create only stores both providers.
 */
package com.privitec.app.provider;

import com.privitec.controller.ImageController;
import com.privitec.controller.UserController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProvider_Factory implements Factory<ImageProvider> {
  private final Provider<ImageController> imageControllerProvider;

  private final Provider<UserController> userControllerProvider;

  public ImageProvider_Factory(Provider<ImageController> imageControllerProvider,
      Provider<UserController> userControllerProvider) {
    this.imageControllerProvider = imageControllerProvider;
    this.userControllerProvider = userControllerProvider;
  }

  @Override
  public ImageProvider get() {
    // Both providers are queried on every call, so whether the controllers are shared is decided
    // by those providers.
    return newInstance(imageControllerProvider.get(), userControllerProvider.get());
  }

  public static ImageProvider_Factory create(Provider<ImageController> imageControllerProvider,
      Provider<UserController> userControllerProvider) {
    return new ImageProvider_Factory(imageControllerProvider, userControllerProvider);
  }

  public static ImageProvider newInstance(ImageController imageController,
      UserController userController) {
    return new ImageProvider(imageController, userController);
  }
}
