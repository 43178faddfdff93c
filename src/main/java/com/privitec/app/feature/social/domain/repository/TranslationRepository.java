/*
 * Translates a text into a given language, delivering the result as a Single.
 */
package com.privitec.app.feature.social.domain.repository;

import io.reactivex.Single;

public interface TranslationRepository {

    Single<String> translate(String text, String language);
}
