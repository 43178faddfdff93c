/*
 * Dagger factory for StatusUpdateRenderer. It holds providers for the image controller and the
 * translate interactor. On each get it asks both providers for a value and passes them to the
 * constructor through newInstance.
 */
package com.privitec.app.feature.social.presentation.renderer;

import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.controller.ImageController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusUpdateRenderer_Factory implements Factory<StatusUpdateRenderer> {
  private final Provider<ImageController> imageControllerProvider;
  private final Provider<TranslateInteractor> translateInteractorProvider;

  public StatusUpdateRenderer_Factory(
      Provider<ImageController> imageControllerProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    this.imageControllerProvider = imageControllerProvider;
    this.translateInteractorProvider = translateInteractorProvider;
  }

  @Override
  public StatusUpdateRenderer get() {
    // Each call builds a new renderer; whether the dependencies are shared depends on the
    // providers' own scoping.
    return newInstance(
        imageControllerProvider.get(), translateInteractorProvider.get());
  }

  public static StatusUpdateRenderer_Factory create(
      Provider<ImageController> imageControllerProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    // Only wraps the two providers; nothing is resolved until get is called.
    return new StatusUpdateRenderer_Factory(imageControllerProvider, translateInteractorProvider);
  }

  /** Proxies {@link StatusUpdateRenderer#StatusUpdateRenderer(ImageController, TranslateInteractor)}. */
  public static StatusUpdateRenderer newInstance(
      ImageController imageController, TranslateInteractor translateInteractor) {
    // Builds a renderer directly from ready dependencies, without going through providers.
    return new StatusUpdateRenderer(imageController, translateInteractor);
  }
}
