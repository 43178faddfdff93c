/*
 * Fills the injectable fields of a SocialRepliesActivity from seven providers held since
 * construction. injectMembers asks each provider for a value once per call. It passes each value
 * to a static setter that assigns the activity field directly. The base-class dispatching injector
 * is set first, then the screen's own values in field order. The activity's onCreate validates
 * these same fields, so what these providers return decides whether the screen stays open.
 */
package com.privitec.app.feature.social.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SocialRepliesActivity_MembersInjector implements MembersInjector<SocialRepliesActivity> {
  /**
   * Feeds a field declared on BaseFragmentActivity, so it is written through that class's
   * injector.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<String> providerNameProvider;

  /**
   * Supplies a boxed Integer unboxed by injectZuluAccountId; a null would throw
   * NullPointerException during injection.
   */
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<Integer> eventIdProvider;

  private final Provider<String> eventTypeProvider;

  /**
   * Action code as a boxed Integer; onCreate accepts values of 0 or more, so 0 is a valid result
   * here.
   */
  private final Provider<Integer> actionTypeProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SocialRepliesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> eventTypeProvider,
      Provider<Integer> actionTypeProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.providerNameProvider = providerNameProvider;
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.eventTypeProvider = eventTypeProvider;
    this.actionTypeProvider = actionTypeProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Same as calling the constructor, for callers holding only providers.
   */
  public static MembersInjector<SocialRepliesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> eventTypeProvider,
      Provider<Integer> actionTypeProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SocialRepliesActivity_MembersInjector(dispatchingAndroidInjectorProvider, providerNameProvider, zuluAccountIdProvider, eventIdProvider, eventTypeProvider, actionTypeProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SocialRepliesActivity instance) {
    // Each get() runs on every injection, so an unscoped provider resolves a fresh value for each
    // activity instance.
    BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectProviderName(instance, providerNameProvider.get());
    injectZuluAccountId(instance, zuluAccountIdProvider.get());
    injectEventId(instance, eventIdProvider.get());
    injectEventType(instance, eventTypeProvider.get());
    injectActionType(instance, actionTypeProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @ProviderRankingName
  public static void injectProviderName(SocialRepliesActivity instance, String providerName) {
    instance.providerName = providerName;
  }

  @ZuluAccountId
  public static void injectZuluAccountId(SocialRepliesActivity instance, int zuluAccountId) {
    instance.zuluAccountId = zuluAccountId;
  }

  @SocialEventId
  public static void injectEventId(SocialRepliesActivity instance, int eventId) {
    instance.eventId = eventId;
  }

  /**
   * No qualifier here, unlike the provider-name setter, so eventType is matched on its plain
   * String type.
   */
  public static void injectEventType(SocialRepliesActivity instance, String eventType) {
    instance.eventType = eventType;
  }

  /**
   * Unboxing happens at the call in injectMembers, so a null actionType fails before this setter
   * runs.
   */
  public static void injectActionType(SocialRepliesActivity instance, int actionType) {
    instance.actionType = actionType;
  }

  public static void injectAnalyticsTracker(SocialRepliesActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
