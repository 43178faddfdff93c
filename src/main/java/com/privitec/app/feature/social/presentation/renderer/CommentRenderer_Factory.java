/*
 * Supplies CommentRenderer instances to Dagger from providers of the two named boolean flags and
 * the image controller. get reads each provider once per call and passes the values to
 * newInstance, which calls the public constructor. create builds the factory from the same
 * providers.
 */
package com.privitec.app.feature.social.presentation.renderer;

import com.privitec.controller.ImageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRenderer_Factory implements Factory<CommentRenderer> {
  private final Provider<Boolean> canLikeProvider;

  private final Provider<Boolean> canPostProvider;

  private final Provider<ImageController> imageControllerProvider;

  public CommentRenderer_Factory(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider, Provider<ImageController> imageControllerProvider) {
    this.canLikeProvider = canLikeProvider;
    this.canPostProvider = canPostProvider;
    this.imageControllerProvider = imageControllerProvider;
  }

  @Override
  public CommentRenderer get() {
    // newInstance unboxes the Boolean values to boolean, so a null from either flag provider
    // throws NullPointerException here.
    return newInstance(
        canLikeProvider.get(),
        canPostProvider.get(),
        imageControllerProvider.get());
  }

  public static CommentRenderer_Factory create(Provider<Boolean> canLikeProvider,
      Provider<Boolean> canPostProvider, Provider<ImageController> imageControllerProvider) {
    return new CommentRenderer_Factory(canLikeProvider, canPostProvider, imageControllerProvider);
  }

  public static CommentRenderer newInstance(boolean canLike, boolean canPost,
      ImageController imageController) {
    return new CommentRenderer(canLike, canPost, imageController);
  }
}
