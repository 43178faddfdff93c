/*
 * Fills SocialActivity's injected fields from nine providers: the base activity's android injector
 * first, then the provider name, the three ids, the two posting flags, the post interactor and the
 * analytics tracker. injectMembers calls each provider's get() once per injection and hands the
 * value to a static setter that writes the field directly, which needs those fields to be visible
 * within the package. The static setters can also be called on their own to set a single field.
 */
package com.privitec.app.feature.social.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;
import com.privitec.app.qualifier.BrokerId;
import com.privitec.app.qualifier.ProviderId;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.ZuluAccountId;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SocialActivity_MembersInjector implements MembersInjector<SocialActivity> {
  /**
   * Feeds the base activity's injector rather than a SocialActivity field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;
  private final Provider<String> providerNameProvider;
  private final Provider<Integer> zuluAccountIdProvider;
  private final Provider<Integer> providerIdProvider;
  private final Provider<Integer> brokerIdProvider;
  private final Provider<Boolean> canPostProvider;
  private final Provider<Boolean> canPostStatusUpdateProvider;
  private final Provider<SocialPostInteractor> postInteractorProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Parameter order puts providerIdProvider before zuluAccountIdProvider, the reverse of the field
   * order. Assignment is by name, so callers must pass the providers in parameter order or the two
   * ids swap.
   */
  public SocialActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider,
      Provider<Integer> providerIdProvider,
      Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> brokerIdProvider,
      Provider<Boolean> canPostProvider,
      Provider<Boolean> canPostStatusUpdateProvider,
      Provider<SocialPostInteractor> postInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.providerNameProvider = providerNameProvider;
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.providerIdProvider = providerIdProvider;
    this.brokerIdProvider = brokerIdProvider;
    this.canPostProvider = canPostProvider;
    this.canPostStatusUpdateProvider = canPostStatusUpdateProvider;
    this.postInteractorProvider = postInteractorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Same parameter order as the constructor, passed straight through.
   */
  public static MembersInjector<SocialActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider,
      Provider<Integer> providerIdProvider,
      Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> brokerIdProvider,
      Provider<Boolean> canPostProvider,
      Provider<Boolean> canPostStatusUpdateProvider,
      Provider<SocialPostInteractor> postInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SocialActivity_MembersInjector(
        dispatchingAndroidInjectorProvider,
        providerNameProvider,
        providerIdProvider,
        zuluAccountIdProvider,
        brokerIdProvider,
        canPostProvider,
        canPostStatusUpdateProvider,
        postInteractorProvider,
        analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SocialActivity instance) {
    // The base class's injector runs first, so its field is set before any SocialActivity field.
    BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
    injectProviderName(instance, providerNameProvider.get());
    // Integer providers are unboxed into int fields here, so a provider returning null would throw
    // NullPointerException at this point. The same holds for the Boolean flags below.
    injectZuluAccountId(instance, zuluAccountIdProvider.get());
    injectProviderId(instance, providerIdProvider.get());
    injectBrokerId(instance, brokerIdProvider.get());
    injectCanPost(instance, canPostProvider.get());
    injectCanPostStatusUpdate(instance, canPostStatusUpdateProvider.get());
    // The post interactor set here is the object SocialActivity reconfigures on each page change.
    injectPostInteractor(instance, postInteractorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @ProviderRankingName
  public static void injectProviderName(SocialActivity instance, String providerName) {
    // Direct assignment with no check: a null name is stored as is, and SocialActivity.onCreate
    // then finishes the screen because TextUtils.isEmpty treats null as empty.
    instance.providerName = providerName;
  }

  @ZuluAccountId
  public static void injectZuluAccountId(SocialActivity instance, int zuluAccountId) {
    instance.zuluAccountId = zuluAccountId;
  }

  @ProviderId
  public static void injectProviderId(SocialActivity instance, int providerId) {
    instance.providerId = providerId;
  }

  @BrokerId
  public static void injectBrokerId(SocialActivity instance, int brokerId) {
    instance.brokerId = brokerId;
  }

  @Named("canPost")
  public static void injectCanPost(SocialActivity instance, boolean canPost) {
    instance.canPost = canPost;
  }

  @Named("canPostStatusUpdate")
  public static void injectCanPostStatusUpdate(SocialActivity instance,
      boolean canPostStatusUpdate) {
    instance.canPostStatusUpdate = canPostStatusUpdate;
  }

  public static void injectPostInteractor(SocialActivity instance,
      SocialPostInteractor postInteractor) {
    instance.postInteractor = postInteractor;
  }

  public static void injectAnalyticsTracker(SocialActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
