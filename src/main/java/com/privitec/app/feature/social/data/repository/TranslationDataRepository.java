/*
 * Translates text into a target locale through PriviTecApi, with an in-memory cache in front. The
 * cache key is built from the prefix "tra", the locale and the hash code of the escaped text. On a
 * miss, the API response is stored under a key built the same way from the response's fields.
 * Either path ends by returning the entity's result string.
 */
package com.privitec.app.feature.social.data.repository;

import com.privitec.app.feature.social.data.entity.TranslationEntity;
import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.net.PriviTecApi;
import com.privitec.controller.CacheController;

import io.reactivex.Single;

import javax.inject.Inject;

public class TranslationDataRepository implements TranslationRepository {

    private final PriviTecApi priviTecApi;

    @Inject
    public TranslationDataRepository(PriviTecApi priviTecApi) {
        this.priviTecApi = priviTecApi;
    }

    @Override
    public Single<String> translate(String text, String locale) {
        TranslationEntity model = new TranslationEntity();
        // Angle brackets are turned into entities before the key is built, so the cache key and
        // the request both use the escaped text. A null text throws here, at call time, before any
        // Single exists.
        model.setText(text.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
        model.setTo(locale);
        return Single.just(model)
                .flatMap(translationEntity -> {
                    // Whatever the cache holds under this key is cast to TranslationEntity.
                    TranslationEntity cache = (TranslationEntity) CacheController.getDataFromMemCache(CacheController.generateKey("tra", translationEntity.getTo(), String.valueOf(translationEntity.getText().hashCode())));
                    if (cache != null) {
                        return Single.just(cache);
                    }
                    return priviTecApi.translate(translationEntity)
                            .doOnEvent((sentEntity, throwable) -> {
                                if (sentEntity == null) return;
                                // The key comes from the response's own to and text fields. A
                                // later call hits the cache only if the server sends back the same
                                // locale and escaped text that were sent.
                                CacheController.putDataToMemoryCache(CacheController.generateKey("tra", sentEntity.getTo(), String.valueOf(sentEntity.getText().hashCode())), 0L, sentEntity);
                            });
                })
                .map(TranslationEntity::getResult);
    }
}
