/*
 * Fills the Lazy fields of an InjectionHelper from nine Dagger providers. The constructor or the
 * static create method stores the providers once. injectMembers then wraps each one in a fresh
 * DoubleCheck lazy and hands it to a static setter that writes the matching field. No dependency
 * is built during injection: each is created on the first get of its Lazy and reused for later
 * gets of that same Lazy. The static setters can also be called on their own to assign a single
 * field.
 */
package com.privitec.app.di;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.data.flavor.FlavorRepository;
import com.privitec.domain.attributions.AttributionsInteractor;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.net.auth.Authenticator;
import com.privitec.util.LocalPreferences;
import com.privitec.util.ReviewAndRatingManager;
import com.privitec.util.UpdateManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InjectionHelper_MembersInjector implements MembersInjector<InjectionHelper> {
  /**
   * Providers are kept, not their values, so nothing is resolved until injectMembers runs and a
   * Lazy is read.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<CountriesInteractor> countriesInteractorProvider;

  private final Provider<FlavorRepository> flavorRepositoryProvider;

  private final Provider<LocalPreferences> localPreferencesProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<ReviewAndRatingManager> reviewAndRatingManagerProvider;

  private final Provider<AttributionsInteractor> attributionsInteractorProvider;

  public InjectionHelper_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<CountriesInteractor> countriesInteractorProvider,
      Provider<FlavorRepository> flavorRepositoryProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<ReviewAndRatingManager> reviewAndRatingManagerProvider,
      Provider<AttributionsInteractor> attributionsInteractorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.countriesInteractorProvider = countriesInteractorProvider;
    this.flavorRepositoryProvider = flavorRepositoryProvider;
    this.localPreferencesProvider = localPreferencesProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.reviewAndRatingManagerProvider = reviewAndRatingManagerProvider;
    this.attributionsInteractorProvider = attributionsInteractorProvider;
  }

  /**
   * Same as calling the constructor; the return type is the MembersInjector interface, so callers
   * do not depend on this class.
   */
  public static MembersInjector<InjectionHelper> create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<CountriesInteractor> countriesInteractorProvider,
      Provider<FlavorRepository> flavorRepositoryProvider,
      Provider<LocalPreferences> localPreferencesProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<ReviewAndRatingManager> reviewAndRatingManagerProvider,
      Provider<AttributionsInteractor> attributionsInteractorProvider) {
    return new InjectionHelper_MembersInjector(okHttpClientProvider, analyticsTrackerProvider, authenticatorProvider, countriesInteractorProvider, flavorRepositoryProvider, localPreferencesProvider, updateManagerProvider, reviewAndRatingManagerProvider, attributionsInteractorProvider);
  }

  @Override
  public void injectMembers(InjectionHelper instance) {
    // A new DoubleCheck is made on every call, so two InjectionHelper instances injected
    // separately each build their own object on first use unless the provider itself is scoped.
    // Within one Lazy, repeated and concurrent gets return the first result.
    injectLazyOkHttpClient(instance, DoubleCheck.lazy(okHttpClientProvider));
    injectLazyAnalyticsTracker(instance, DoubleCheck.lazy(analyticsTrackerProvider));
    injectLazyAuthenticator(instance, DoubleCheck.lazy(authenticatorProvider));
    injectLazyCountriesInteractor(instance, DoubleCheck.lazy(countriesInteractorProvider));
    injectLazyFlavorRepository(instance, DoubleCheck.lazy(flavorRepositoryProvider));
    injectLazyLocalPreferences(instance, DoubleCheck.lazy(localPreferencesProvider));
    injectLazyUpdateManager(instance, DoubleCheck.lazy(updateManagerProvider));
    injectLazyReviewAndRatingManager(instance, DoubleCheck.lazy(reviewAndRatingManagerProvider));
    // The order of these assignments has no effect, since none of them calls get on its provider.
    injectLazyAttributionsInteractor(instance, DoubleCheck.lazy(attributionsInteractorProvider));
  }

  public static void injectLazyOkHttpClient(InjectionHelper instance,
      Lazy<OkHttpClient> lazyOkHttpClient) {
    // Writes the field directly, so InjectionHelper must keep it non-private and in this package;
    // a null Lazy is stored as given and surfaces only when the field is used.
    instance.lazyOkHttpClient = lazyOkHttpClient;
  }

  public static void injectLazyAnalyticsTracker(InjectionHelper instance,
      Lazy<AnalyticsTracker> lazyAnalyticsTracker) {
    instance.lazyAnalyticsTracker = lazyAnalyticsTracker;
  }

  /**
   * Like the other setters, it replaces any Lazy already in the field, so injecting twice discards
   * the earlier instance and its cached value.
   */
  public static void injectLazyAuthenticator(InjectionHelper instance, Lazy<Authenticator> lazyAuthenticator) {
    instance.lazyAuthenticator = lazyAuthenticator;
  }

  public static void injectLazyCountriesInteractor(InjectionHelper instance,
      Lazy<CountriesInteractor> lazyCountriesInteractor) {
    instance.lazyCountriesInteractor = lazyCountriesInteractor;
  }

  public static void injectLazyFlavorRepository(InjectionHelper instance,
      Lazy<FlavorRepository> lazyFlavorRepository) {
    instance.lazyFlavorRepository = lazyFlavorRepository;
  }

  public static void injectLazyLocalPreferences(InjectionHelper instance,
      Lazy<LocalPreferences> lazyLocalPreferences) {
    instance.lazyLocalPreferences = lazyLocalPreferences;
  }

  public static void injectLazyUpdateManager(InjectionHelper instance,
      Lazy<UpdateManager> lazyUpdateManager) {
    instance.lazyUpdateManager = lazyUpdateManager;
  }

  public static void injectLazyReviewAndRatingManager(InjectionHelper instance,
      Lazy<ReviewAndRatingManager> lazyReviewAndRatingManager) {
    instance.lazyReviewAndRatingManager = lazyReviewAndRatingManager;
  }

  public static void injectLazyAttributionsInteractor(InjectionHelper instance,
      Lazy<AttributionsInteractor> lazyAttributionsInteractor) {
    instance.lazyAttributionsInteractor = lazyAttributionsInteractor;
  }
}
