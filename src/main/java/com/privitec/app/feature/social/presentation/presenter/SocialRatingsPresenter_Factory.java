/*
 * Builds SocialRatingsPresenter objects for Dagger from four providers. Each get() call resolves
 * the status-update interactor, the ratings interactor, the comment-post interactor and the
 * analytics tracker once, then passes them to the presenter constructor. The create method wraps
 * the providers in a new factory, and newInstance builds a presenter from values that are already
 * resolved. Nothing is cached, so every get() call produces a new presenter.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRatingsPresenter_Factory implements Factory<SocialRatingsPresenter> {
  /**
   * The status-update interactor is passed through to the presenter, whose attachView listens to
   * it to trigger rating refreshes.
   */
  private final Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

  private final Provider<SocialLoadRatingsInteractor> loadRatingsInteractorProvider;

  private final Provider<SocialPostCommentInteractor> socialPostInteractorProvider;

  /**
   * The tracker is passed to the presenter constructor, which uses it to send an analytics event
   * for each rating post.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SocialRatingsPresenter_Factory(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialLoadRatingsInteractor> loadRatingsInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.socialLoadStatusUpdatesInteractorProvider = socialLoadStatusUpdatesInteractorProvider;
    this.loadRatingsInteractorProvider = loadRatingsInteractorProvider;
    this.socialPostInteractorProvider = socialPostInteractorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public SocialRatingsPresenter get() {
    // Argument order must match the presenter constructor: status updates, ratings, post comment,
    // tracker. Mixing up two interactor types would not compile, but the order still has to follow
    // the constructor.
    return newInstance(socialLoadStatusUpdatesInteractorProvider.get(), loadRatingsInteractorProvider.get(), socialPostInteractorProvider.get(), analyticsTrackerProvider.get());
  }

  public static SocialRatingsPresenter_Factory create(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialLoadRatingsInteractor> loadRatingsInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostInteractorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SocialRatingsPresenter_Factory(socialLoadStatusUpdatesInteractorProvider, loadRatingsInteractorProvider, socialPostInteractorProvider, analyticsTrackerProvider);
  }

  /**
   * Builds the presenter directly from resolved values, skipping the providers.
   */
  public static SocialRatingsPresenter newInstance(
      SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor,
      SocialLoadRatingsInteractor loadRatingsInteractor,
      SocialPostCommentInteractor socialPostInteractor, AnalyticsTracker analyticsTracker) {
    return new SocialRatingsPresenter(socialLoadStatusUpdatesInteractor, loadRatingsInteractor, socialPostInteractor, analyticsTracker);
  }
}
