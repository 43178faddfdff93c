/*
 * Builds SocialCommentsPresenter objects for Dagger through the Factory interface. Three providers
 * are held, and each get() call pulls one value from each and passes them to the presenter
 * constructor in a fixed order. The static create method wraps providers in a new factory, while
 * newInstance builds a presenter from interactors that are already resolved.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialCommentsPresenter_Factory
    implements Factory<SocialCommentsPresenter> {
  /**
   * Providers are stored instead of their values, so the interactors are resolved on each get()
   * call and not when the factory is built.
   */
  private final Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

  private final Provider<SocialLoadCommentsInteractor> loadCommentsInteractorProvider;

  private final Provider<SocialPostCommentInteractor> socialPostInteractorProvider;

  public SocialCommentsPresenter_Factory(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialLoadCommentsInteractor> loadCommentsInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostInteractorProvider) {
    this.socialLoadStatusUpdatesInteractorProvider = socialLoadStatusUpdatesInteractorProvider;
    this.loadCommentsInteractorProvider = loadCommentsInteractorProvider;
    this.socialPostInteractorProvider = socialPostInteractorProvider;
  }

  @Override
  public SocialCommentsPresenter get() {
    // Argument order must match the presenter constructor: status updates, then load comments,
    // then post comment. No instance is cached here, so each call builds a new presenter.
    return newInstance(socialLoadStatusUpdatesInteractorProvider.get(), loadCommentsInteractorProvider.get(), socialPostInteractorProvider.get());
  }

  public static SocialCommentsPresenter_Factory create(
      Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider,
      Provider<SocialLoadCommentsInteractor> loadCommentsInteractorProvider,
      Provider<SocialPostCommentInteractor> socialPostInteractorProvider) {
    return new SocialCommentsPresenter_Factory(socialLoadStatusUpdatesInteractorProvider, loadCommentsInteractorProvider, socialPostInteractorProvider);
  }

  /**
   * Builds a presenter without going through the providers, for callers that already hold all
   * three interactors.
   */
  public static SocialCommentsPresenter newInstance(
      SocialLoadStatusUpdatesInteractor socialLoadStatusUpdatesInteractor,
      SocialLoadCommentsInteractor loadCommentsInteractor,
      SocialPostCommentInteractor socialPostInteractor) {
    return new SocialCommentsPresenter(socialLoadStatusUpdatesInteractor, loadCommentsInteractor, socialPostInteractor);
  }
}
