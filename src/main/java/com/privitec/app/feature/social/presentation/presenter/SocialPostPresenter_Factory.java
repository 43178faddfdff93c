/*
 * Builds SocialPostPresenter objects for Dagger. Each get() call resolves the post interactor and
 * the analytics tracker once and passes them to the presenter constructor. The create method wraps
 * the two providers, and newInstance builds a presenter directly from resolved values.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.domain.interactor.SocialPostInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialPostPresenter_Factory implements Factory<SocialPostPresenter> {
  private final Provider<SocialPostInteractor> postInteractorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SocialPostPresenter_Factory(Provider<SocialPostInteractor> postInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.postInteractorProvider = postInteractorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SocialPostPresenter get() {
    // Each call returns a new presenter, and nothing is cached in this factory.
    return newInstance(postInteractorProvider.get(), analyticsTrackerProvider.get());
  }

  public static SocialPostPresenter_Factory create(
      Provider<SocialPostInteractor> postInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SocialPostPresenter_Factory(postInteractorProvider, analyticsTrackerProvider);
  }

  /**
   * Arguments go straight to the constructor, interactor first, with no provider lookup.
   */
  public static SocialPostPresenter newInstance(SocialPostInteractor postInteractor,
      AnalyticsTracker analyticsTracker) {
    return new SocialPostPresenter(postInteractor, analyticsTracker);
  }
}
