/*
 * Dagger Factory for TranslationDataRepository. Each get() resolves the PriviTecApi provider and
 * builds a new repository. The static create and newInstance methods build the factory, or the
 * repository directly, from a dependency the caller already holds.
 */
package com.privitec.app.feature.social.data.repository;

import com.privitec.app.net.PriviTecApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationDataRepository_Factory implements Factory<TranslationDataRepository> {

    private final Provider<PriviTecApi> priviTecApiProvider;

    public TranslationDataRepository_Factory(Provider<PriviTecApi> priviTecApiProvider) {
        this.priviTecApiProvider = priviTecApiProvider;

    }

    @Override
    public TranslationDataRepository get() {
        // The provider is resolved on every call, so each get() returns a separate repository
        // instance.
        return newInstance(this.priviTecApiProvider.get());
    }

    public static TranslationDataRepository_Factory create(Provider<PriviTecApi> priviTecApiProvider) {
        return new TranslationDataRepository_Factory(priviTecApiProvider);
    }

    public static TranslationDataRepository newInstance(PriviTecApi priviTecApi) {
        return new TranslationDataRepository(priviTecApi);
    }

}
