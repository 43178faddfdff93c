/*
 * Dagger module for the social feature's data layer: it binds the two social repository interfaces
 * to their data implementations and builds the flavor, countries and attributions objects by hand.
 * Every binding is @Singleton, so one instance per scoped component is shared by all injection
 * sites. Api feeds both FlavorApiRepository and AttributionsDataRepository, and each of those in
 * turn feeds its interactor, which also gets the RxJava io scheduler.
 */
package com.privitec.app.feature.social.domain.repository;

import com.privitec.app.AppConfig;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.data.repository.TranslationDataRepository;
import com.privitec.data.attributions.AttributionsDataRepository;
import com.privitec.data.attributions.AttributionsRepository;
import com.privitec.data.flavor.FlavorApiRepository;
import com.privitec.data.flavor.FlavorRepository;
import com.privitec.domain.attributions.AttributionsInteractor;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.net.Api;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

@Module
public abstract class RepositoryModule {

    @Binds
    @Singleton
    public abstract SocialEventsRepository socialEventsRepository(SocialEventsDataRepository repository);


    @Binds
    @Singleton
    public abstract TranslationRepository translationRepository(TranslationDataRepository repository);

    @Provides
    @Singleton
    static FlavorRepository flavorRepository(Api api) {
        return new FlavorApiRepository(api);
    }

    @Provides
    @Singleton
    static CountriesInteractor countriesInteractor(FlavorRepository flavorRepository, AppConfig appConfig) {
        // AppConfig is read once here, so the default country code and the restricted countries
        // are fixed for the life of this singleton.
        return new CountriesInteractor(flavorRepository, Schedulers.io(), appConfig.getDefaultCountryCode(), appConfig.getRegistrationRestrictedCountries());
    }

    @Provides
    @Singleton
    static AttributionsRepository attributionsRepository(Api api) {
        return new AttributionsDataRepository(api);
    }

    @Provides
    @Singleton
    static AttributionsInteractor attributionsInteractor(AttributionsRepository attributionsRepository) {
        return new AttributionsInteractor(attributionsRepository, Schedulers.io());
    }
}
