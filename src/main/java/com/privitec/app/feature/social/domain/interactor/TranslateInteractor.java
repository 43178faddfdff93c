/*
 * Translates text through the translation repository, running the request on an io thread and
 * delivering the result on the Android main thread.
 */
package com.privitec.app.feature.social.domain.interactor;

import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.util.Preferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class TranslateInteractor {

  private Preferences preferences;
  private TranslationRepository translationRepository;

  @Inject TranslateInteractor(Preferences preferences,
      TranslationRepository translationRepository) {
    this.preferences = preferences;
    this.translationRepository = translationRepository;
  }

  public Observable<String> translate(String text) {
    // Reads the target language from preferences on each call, so a changed setting applies to the
    // next translation.
    return translate(text, preferences.getLanguage());
  }

  public Observable<String> translate(String text, String locale) {
    return translationRepository.translate(text, locale)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .toObservable();
  }
}
