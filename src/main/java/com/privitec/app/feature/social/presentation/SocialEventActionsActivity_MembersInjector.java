/*
 * Fills the injectable fields of a SocialEventActionsActivity from seven providers held since
 * construction. injectMembers asks each provider for a value once per call. It hands each value to
 * a static setter that writes the activity's field directly. The dispatching injector is set first
 * through the base-class injector, then the screen's own values in field order. The static setters
 * can also be called alone to set a single field without the providers.
 */
package com.privitec.app.feature.social.presentation;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.qualifier.ProviderRankingName;
import com.privitec.app.qualifier.SocialEventAction;
import com.privitec.app.qualifier.SocialEventId;
import com.privitec.app.qualifier.ZuluAccountId;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SocialEventActionsActivity_MembersInjector implements MembersInjector<SocialEventActionsActivity> {
  /**
   * Feeds a field declared on BaseFragmentActivity, so it is written through that class's injector
   * rather than a setter here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<String> providerNameProvider;

  /**
   * Supplies boxed Integers that are unboxed when passed to the int setters, so a null from this
   * provider or eventIdProvider would throw NullPointerException during injection.
   */
  private final Provider<Integer> zuluAccountIdProvider;

  private final Provider<Integer> eventIdProvider;

  private final Provider<String> eventTypeProvider;

  private final Provider<String> eventActionProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SocialEventActionsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> eventTypeProvider,
      Provider<String> eventActionProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.providerNameProvider = providerNameProvider;
    this.zuluAccountIdProvider = zuluAccountIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.eventTypeProvider = eventTypeProvider;
    this.eventActionProvider = eventActionProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Same as calling the constructor; callers that only hold providers use this form.
   */
  public static MembersInjector<SocialEventActionsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<String> providerNameProvider, Provider<Integer> zuluAccountIdProvider,
      Provider<Integer> eventIdProvider, Provider<String> eventTypeProvider,
      Provider<String> eventActionProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SocialEventActionsActivity_MembersInjector(dispatchingAndroidInjectorProvider, providerNameProvider, zuluAccountIdProvider, eventIdProvider, eventTypeProvider, eventActionProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SocialEventActionsActivity instance) {
    // Each get() runs on every injection, so an unscoped provider gives each activity instance its
    // own freshly resolved value.
    BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectProviderName(instance, providerNameProvider.get());
    injectZuluAccountId(instance, zuluAccountIdProvider.get());
    injectEventId(instance, eventIdProvider.get());
    injectEventType(instance, eventTypeProvider.get());
    injectEventAction(instance, eventActionProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @ProviderRankingName
  public static void injectProviderName(SocialEventActionsActivity instance, String providerName) {
    instance.providerName = providerName;
  }

  @ZuluAccountId
  public static void injectZuluAccountId(SocialEventActionsActivity instance, int zuluAccountId) {
    instance.zuluAccountId = zuluAccountId;
  }

  @SocialEventId
  public static void injectEventId(SocialEventActionsActivity instance, int eventId) {
    instance.eventId = eventId;
  }

  /**
   * Carries no qualifier annotation, unlike the other String setters here, so eventType is matched
   * on its plain type.
   */
  public static void injectEventType(SocialEventActionsActivity instance, String eventType) {
    instance.eventType = eventType;
  }

  /**
   * Stores the action as a String, whereas the replies screen keeps its action as an int.
   */
  @SocialEventAction
  public static void injectEventAction(SocialEventActionsActivity instance, String eventAction) {
    instance.eventAction = eventAction;
  }

  public static void injectAnalyticsTracker(SocialEventActionsActivity instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
