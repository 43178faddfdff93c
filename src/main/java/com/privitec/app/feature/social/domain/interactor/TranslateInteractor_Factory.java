/*
 * Dagger factory for TranslateInteractor: it holds providers for preferences and the translation
 * repository, and get() reads both afresh on each call to build a new instance through
 * newInstance.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateInteractor_Factory implements Factory<TranslateInteractor> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<TranslationRepository> translationRepositoryProvider;

  public TranslateInteractor_Factory(
      Provider<Preferences> preferencesProvider,
      Provider<TranslationRepository> translationRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  @Override
  public TranslateInteractor get() {
    return newInstance(preferencesProvider.get(), translationRepositoryProvider.get());
  }

  public static TranslateInteractor_Factory create(
      Provider<Preferences> preferencesProvider,
      Provider<TranslationRepository> translationRepositoryProvider) {
    // Only wraps the providers; nothing is fetched from them until get() runs.
    return new TranslateInteractor_Factory(preferencesProvider, translationRepositoryProvider);
  }

  public static TranslateInteractor newInstance(
      Preferences preferences, TranslationRepository translationRepository) {
    // Also lets code in this package build the interactor directly, since its constructor is
    // package-private.
    return new TranslateInteractor(preferences, translationRepository);
  }
}
