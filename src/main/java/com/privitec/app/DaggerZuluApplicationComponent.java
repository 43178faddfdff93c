package com.privitec.app;

import android.app.Application;
import android.content.Context;

import com.squareup.moshi.Moshi;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.GlideComponent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.di.InjectionHelper_MembersInjector;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.fund.data.entity.PriviTecOldApiAAAfx;
import com.privitec.app.feature.register.RegisterComponent;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialEventActionsActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialRepliesActivity;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository_Factory;
import com.privitec.app.feature.social.data.repository.TranslationDataRepository;
import com.privitec.app.feature.social.data.repository.TranslationDataRepository_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_AttributionsInteractorFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_AttributionsRepositoryFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_CountriesInteractorFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_FlavorRepositoryFactory;
import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialCommentFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialRepliesFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRepliesFragment;
import com.privitec.app.net.ApiModule_ApiFactory;
import com.privitec.app.net.ApiModule_AuthApiFactory;
import com.privitec.app.net.ApiModule_AuthenticatorFactory;
import com.privitec.app.net.ApiModule_MoshiFactory;
import com.privitec.app.net.ApiModule_OkHttpClientFactory;
import com.privitec.app.net.ApiModule_PriviTecApiFactory;
import com.privitec.app.net.ApiModule_PriviTecOldApiAAAfxFactory;
import com.privitec.app.net.ApiModule_PriviTecOldApiFactory;
import com.privitec.app.net.PriviTecApi;
import com.privitec.app.net.PriviTecOldApi;
import com.privitec.app.provider.ChartProvider;
import com.privitec.app.provider.ChartProvider_Factory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.ImageProvider_Factory;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;
import com.privitec.app.util.Preferences;
import com.privitec.controller.ControllerModule_NotificationControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesApplicationSettingsControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesFundControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesImageControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesUserControllerFactory;
import com.privitec.controller.FundController;
import com.privitec.controller.ImageController;
import com.privitec.controller.NotificationController;
import com.privitec.controller.UserController;
import com.privitec.data.attributions.AttributionsRepository;
import com.privitec.data.flavor.FlavorRepository;
import com.privitec.domain.attributions.AttributionsInteractor;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.net.Api;
import com.privitec.net.AuthApi;
import com.privitec.net.auth.Authenticator;
import com.privitec.util.LocalPreferences;
import com.privitec.util.NotificationManager;
import com.privitec.util.ReviewAndRatingManager;
import com.privitec.util.UpdateManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root application component. Each binding has one provider field, all wired in initialize. Scoped
 * bindings are memoized per component instance, so two instances of this class would hold separate
 * copies of every singleton.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<Context> applicationContextProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AuthApi> authApiProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<Api> apiProvider;

  private Provider<FlavorRepository> flavorRepositoryProvider;

  private Provider<CountriesInteractor> countriesInteractorProvider;

  private Provider<LocalPreferences> localPreferencesProvider;

  private Provider<UpdateManager> updateManagerProvider;

  private Provider<ReviewAndRatingManager> reviewAndRatingManagerProvider;

  private Provider<AttributionsRepository> attributionsRepositoryProvider;

  private Provider<AttributionsInteractor> attributionsInteractorProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<PriviTecOldApi> priviTecOldApiProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<Configuration> configurationProvider;

  private Provider<ColorProvider> colorProvider;

  private Provider<ImageController> providesImageControllerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<SystemInteractor> systemInteractorProvider;

  private Provider<NotificationController> notificationControllerProvider;

  private Provider<FundController> providesFundControllerProvider;

  private Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider;

  private Provider<ChartProvider> chartProvider;

  private Provider<PriviTecApi> priviTecApiProvider;

  private Provider<SocialEventsDataRepository> socialEventsDataRepositoryProvider;

  private Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  private Provider<ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory> socialActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory> socialEventActionsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory> socialRepliesActivitySubcomponentFactoryProvider;

  private Provider<TranslationDataRepository> translationDataRepositoryProvider;

  private Provider<TranslationRepository> translationRepositoryProvider;

  // Private, so instances come only from builder(). All bindings are wired once in initialize
  // before the component is returned for use.
  private DaggerZuluApplicationComponent(Application applicationParam) {
    initialize(applicationParam);
  }

  public static ZuluApplicationComponent.Builder builder() {
    return new DaggerZuluApplicationComponent.Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    // These three providers are not memoized: every get() returns a new subcomponent factory
    // object, and none is cached. They come first only because no other binding here reads them.
    this.socialActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory get() {
        return new SocialActivitySubcomponentFactory();
      }
    };
    this.socialEventActionsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory get() {
        return new SocialEventActionsActivitySubcomponentFactory();
      }
    };
    this.socialRepliesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory get() {
        return new SocialRepliesActivitySubcomponentFactory();
      }
    };
    // DoubleCheck memoizes with thread-safe double-checked locking. The first get() runs the
    // module factory, and every later call, from any thread, returns that same object. Nearly
    // every binding below is held this way, so one OkHttpClient, Moshi and Authenticator back all
    // the API clients.
    this.providesApplicationSettingsControllerProvider = DoubleCheck
        .provider(ControllerModule_ProvidesApplicationSettingsControllerFactory.create());
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_OkHttpClientFactory.create(providesApplicationSettingsControllerProvider));
    // The Application passed to the builder is wrapped as-is. It needs no DoubleCheck because
    // get() always returns that one instance.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.applicationContextProvider =
        DoubleCheck.provider(ZuluApplicationModule_ApplicationContextFactory.create(applicationProvider));
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_AnalyticsTrackerFactory.create(applicationContextProvider));
    this.authApiProvider = DoubleCheck.provider(ApiModule_AuthApiFactory.create(okHttpClientProvider));
    this.preferencesProvider =
        DoubleCheck.provider(ZuluApplicationModule_PreferencesFactory.create(applicationContextProvider));
    this.authenticatorProvider =
        DoubleCheck.provider(ApiModule_AuthenticatorFactory.create(authApiProvider, preferencesProvider));
    this.apiProvider =
        DoubleCheck.provider(ApiModule_ApiFactory.create(okHttpClientProvider, authenticatorProvider));
    this.flavorRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_FlavorRepositoryFactory.create(apiProvider));
    this.countriesInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_CountriesInteractorFactory.create(
                flavorRepositoryProvider, providesApplicationSettingsControllerProvider));
    this.localPreferencesProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_LocalPreferencesFactory.create(applicationContextProvider));
    this.updateManagerProvider =
        DoubleCheck.provider(ZuluApplicationModule_UpdateManagerFactory.create(applicationContextProvider));
    this.reviewAndRatingManagerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_ReviewAndRatingManagerFactory.create(applicationContextProvider));
    this.attributionsRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_AttributionsRepositoryFactory.create(apiProvider));
    this.attributionsInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_AttributionsInteractorFactory.create(attributionsRepositoryProvider));
    this.moshiProvider = DoubleCheck.provider(ApiModule_MoshiFactory.create());
    // Built without the authenticator, unlike priviTecApi below, but it still shares the
    // singleton OkHttpClient and Moshi.
    this.priviTecOldApiProvider =
        DoubleCheck.provider(ApiModule_PriviTecOldApiFactory.create(moshiProvider, okHttpClientProvider));
    this.providesUserControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesUserControllerFactory.create());
    this.stringProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_StringProviderFactory.create(
                applicationContextProvider, providesApplicationSettingsControllerProvider));
    this.configurationProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_ConfigurationFactory.create(
                providesApplicationSettingsControllerProvider));
    this.colorProvider =
        DoubleCheck.provider(ZuluApplicationModule_ColorProviderFactory.create(applicationContextProvider));
    this.providesImageControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesImageControllerFactory.create());
    this.notificationManagerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_NotificationManagerFactory.create(applicationContextProvider));
    this.imageProvider =
        DoubleCheck.provider(
            ImageProvider_Factory.create(providesImageControllerProvider, providesUserControllerProvider));
    this.systemInteractorProvider =
        DoubleCheck.provider(ZuluApplicationModule_SystemInteractorFactory.create(applicationContextProvider));
    this.notificationControllerProvider =
        DoubleCheck.provider(ControllerModule_NotificationControllerFactory.create());
    this.providesFundControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesFundControllerFactory.create());
    this.priviTecOldApiAAAfxProvider =
        DoubleCheck.provider(ApiModule_PriviTecOldApiAAAfxFactory.create(moshiProvider, okHttpClientProvider));
    this.chartProvider = DoubleCheck.provider(ChartProvider_Factory.create(colorProvider));
    this.priviTecApiProvider =
        DoubleCheck.provider(
            ApiModule_PriviTecApiFactory.create(
                moshiProvider, okHttpClientProvider, authenticatorProvider));
    this.socialEventsDataRepositoryProvider =
        DoubleCheck.provider(
            SocialEventsDataRepository_Factory.create(
                providesUserControllerProvider, priviTecApiProvider, authenticatorProvider));
    this.socialCommentInteractorProvider =
        DoubleCheck.provider(SocialCommentInteractor_Factory.create());
    // This binding is left unscoped, so each get() on this field builds a new
    // TranslationDataRepository. Only the TranslationRepository binding below is memoized. Code
    // asking for the interface shares one instance; code asking for the concrete class does not.
    this.translationDataRepositoryProvider =
        TranslationDataRepository_Factory.create(priviTecApiProvider);
    // Wrapping the unscoped factory in DoubleCheck makes TranslationRepository a single instance
    // for this component, built from the priviTecApi singleton on first request.
    this.translationRepositoryProvider =
        DoubleCheck.provider(translationDataRepositoryProvider);
  }

  @Override
  public void inject(ZuluApplication app) {
    injectZuluApplication(app);
  }

  @Override
  public void inject(InjectionHelper injectionHelper) {
    injectInjectionHelper(injectionHelper);
  }

  @Override
  public GlideComponent.Builder glideComponentBuilder() {
    return new GlideComponentBuilder();
  }

  @Override
  public RegisterComponent.Builder registerComponentBuilder() {
    return new RegisterComponentBuilder();
  }

  @Override
  public UserComponent.Builder userComponentBuilder() {
    return new UserComponentBuilder();
  }

  private ZuluApplication injectZuluApplication(ZuluApplication instance) {
    // The dispatching injector and its map are rebuilt on every call; nothing here caches them.
    ZuluApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private InjectionHelper injectInjectionHelper(InjectionHelper instance) {
    // Each dependency is handed over as a Lazy, so nothing is constructed while InjectionHelper is
    // injected; the first get() on a Lazy fetches the object. The wrapped providers are
    // DoubleCheck singletons, so every Lazy and every other consumer sees the same instance.
    InjectionHelper_MembersInjector.injectLazyOkHttpClient(
        instance, DoubleCheck.<OkHttpClient>lazy(okHttpClientProvider));
    InjectionHelper_MembersInjector.injectLazyAnalyticsTracker(
        instance, DoubleCheck.<AnalyticsTracker>lazy(analyticsTrackerProvider));
    InjectionHelper_MembersInjector.injectLazyAuthenticator(
        instance, DoubleCheck.<Authenticator>lazy(authenticatorProvider));
    InjectionHelper_MembersInjector.injectLazyCountriesInteractor(
        instance, DoubleCheck.<CountriesInteractor>lazy(countriesInteractorProvider));
    InjectionHelper_MembersInjector.injectLazyFlavorRepository(
        instance, DoubleCheck.<FlavorRepository>lazy(flavorRepositoryProvider));
    InjectionHelper_MembersInjector.injectLazyLocalPreferences(
        instance, DoubleCheck.<LocalPreferences>lazy(localPreferencesProvider));
    InjectionHelper_MembersInjector.injectLazyUpdateManager(
        instance, DoubleCheck.<UpdateManager>lazy(updateManagerProvider));
    InjectionHelper_MembersInjector.injectLazyReviewAndRatingManager(
        instance, DoubleCheck.<ReviewAndRatingManager>lazy(reviewAndRatingManagerProvider));
    InjectionHelper_MembersInjector.injectLazyAttributionsInteractor(
        instance, DoubleCheck.<AttributionsInteractor>lazy(attributionsInteractorProvider));
    return instance;
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Keys are the activity classes the dispatching injector can serve; a class not listed here
    // cannot be injected through it. The raw Provider casts are needed because each specific
    // subcomponent factory type is not assignable to Provider<AndroidInjector.Factory<?>> under
    // Java generics, which is what the class-level unchecked and rawtypes suppression covers. The
    // 3 sizes the map for its three entries.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The second, string-keyed map is passed empty, so lookups resolve only through the class keys
    // above.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  // Declared as an inner, non-static class so it can read the parent component's providers through
  // DaggerZuluApplicationComponent.this. Singletons therefore stay shared between the parent and
  // every replies-activity subcomponent.
  private final class SocialRepliesActivitySubcomponentImpl implements ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent {
    private Provider<SocialRepliesActivity> arg0Provider;

    private Provider<Integer> socialEventIdProvider;

    private Provider<String> socialEventTypeProvider;

    private Provider<Integer> actionProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private Provider<String> providerNameProvider;

    private Provider<String> providerRankingNameProvider;

    private Provider<Boolean> canPostProvider;

    private Provider<Boolean> canLikeProvider;

    private Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider;

    private Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider;

    private Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory> socialPostFragmentSubcomponentFactoryProvider;

    private Provider<SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent.Factory> socialRepliesFragmentSubcomponentFactoryProvider;

    private Provider<SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent.Factory> socialCommentFragmentSubcomponentFactoryProvider;

    /**
     * One instance is built per SocialRepliesActivity passed in. The per-activity provider fields
     * above belong to this instance only, not to the parent.
     */
    private SocialRepliesActivitySubcomponentImpl(SocialRepliesActivity arg0Param) {

      initialize(arg0Param);

    }

    /**
     * Six entries: the parent's three activity factories plus the three fragment factories of this
     * subcomponent. An injector obtained here can therefore still resolve the activities as well
     * as the post, replies and comment fragments.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6).put(SocialActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialRepliesActivitySubcomponentFactoryProvider).put(SocialPostFragment.class, (Provider) socialPostFragmentSubcomponentFactoryProvider).put(SocialRepliesFragment.class, (Provider) socialRepliesFragmentSubcomponentFactoryProvider).put(SocialCommentFragment.class, (Provider) socialCommentFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }
  }
}
