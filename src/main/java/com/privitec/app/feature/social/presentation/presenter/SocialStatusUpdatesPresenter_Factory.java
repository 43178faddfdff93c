/*
 * Supplies SocialStatusUpdatesPresenter instances to Dagger from two providers: the load
 * interactor and the comment-posting interactor. get pulls a fresh value from each provider and
 * hands both to newInstance, which calls the presenter's constructor. create is a static way to
 * build the factory from the same providers.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialStatusUpdatesPresenter_Factory implements Factory<SocialStatusUpdatesPresenter> {
  private final Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

  private final Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider;

  public SocialStatusUpdatesPresenter_Factory(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider) {
    this.socialLoadStatusUpdatesInteractorProvider = socialLoadStatusUpdatesInteractorProvider;
    this.socialPostCommentInteractorProvider = socialPostCommentInteractorProvider;
  }

  @Override
  public SocialStatusUpdatesPresenter get() {
    // A new presenter comes back on every call; the providers decide whether the interactors
    // behind it are shared.
    return newInstance(
        socialLoadStatusUpdatesInteractorProvider.get(),
        socialPostCommentInteractorProvider.get());
  }

  public static SocialStatusUpdatesPresenter_Factory create(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider) {
    return new SocialStatusUpdatesPresenter_Factory(socialLoadStatusUpdatesInteractorProvider, socialPostCommentInteractorProvider);
  }

  public static SocialStatusUpdatesPresenter newInstance(
      SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor,
      SocialPostCommentInteractor socialPostCommentInteractor) {
    // The presenter's constructor is package-private, so this call compiles only because the
    // factory sits in the same package.
    return new SocialStatusUpdatesPresenter(socialLoadStatusUpdatesInteractor, socialPostCommentInteractor);
  }
}
