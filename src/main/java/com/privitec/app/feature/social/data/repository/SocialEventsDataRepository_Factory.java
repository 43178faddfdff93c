/*
 * Dagger Factory that builds SocialEventsDataRepository from three Providers. Each get() resolves
 * the providers and constructs a new repository; this class caches nothing. The static create and
 * newInstance methods let callers build either the factory or the repository directly from
 * dependencies they already hold.
 */
package com.privitec.app.feature.social.data.repository;

import com.privitec.app.net.PriviTecApi;
import com.privitec.controller.UserController;
import com.privitec.net.auth.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialEventsDataRepository_Factory implements Factory<SocialEventsDataRepository> {

    private final Provider<UserController> userControllerProvider;

    private final Provider<PriviTecApi> priviTecApiProvider;

    private final Provider<Authenticator> authenticatorProvider;

    public SocialEventsDataRepository_Factory(Provider<UserController> userControllerProvider, Provider<PriviTecApi> priviTecApiProvider, Provider<Authenticator> authenticatorProvider){
        this.userControllerProvider=userControllerProvider;
        this.priviTecApiProvider=priviTecApiProvider;
        this.authenticatorProvider=authenticatorProvider;
    }

    @Override
    public SocialEventsDataRepository get() {
        // Resolves the providers in the constructor's parameter order: user controller, API, then
        // authenticator.
        return newInstance(this.userControllerProvider.get(), this.priviTecApiProvider.get(), this.authenticatorProvider.get());
    }

    public static SocialEventsDataRepository_Factory create(Provider<UserController> userControllerProvider, Provider<PriviTecApi> priviTecApiProvider, Provider<Authenticator> authenticatorProvider) {
        return new SocialEventsDataRepository_Factory(
                userControllerProvider, priviTecApiProvider, authenticatorProvider);
    }

    /**
     * Lives in the same package, so it can call the repository's package-private constructor.
     */
    public static SocialEventsDataRepository newInstance(UserController userController, PriviTecApi priviTecApi, Authenticator authenticator) {
        return new SocialEventsDataRepository(userController, priviTecApi, authenticator);
    }
}
