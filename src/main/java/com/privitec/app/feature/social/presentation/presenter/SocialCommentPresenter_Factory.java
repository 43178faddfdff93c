/*
 * Builds SocialCommentPresenter instances from six providers, as a Dagger Factory. get() asks
 * every provider for a value on each call and passes the values to newInstance, so each call
 * constructs a new presenter. create wraps the providers once, and newInstance lets callers build
 * a presenter from plain values without providers.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialCommentPresenter_Factory implements Factory<SocialCommentPresenter> {
  /**
   * Source of the event type string that the presenter sends with like requests.
   */
  private final Provider<String> typeProvider;

  /**
   * Supplies the boxed action code. get() unboxes it with intValue(), so a null value throws
   * NullPointerException.
   */
  private final Provider<Integer> actionProvider;

  /**
   * The presenter reads the selected comment from this interactor once, inside its constructor.
   */
  private final Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  private final Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider;

  private final Provider<SocialLikeInteractor> socialLikeInteractorProvider;

  private final Provider<TranslateInteractor> translateInteractorProvider;

  public SocialCommentPresenter_Factory(Provider<String> typeProvider,
      Provider<Integer> actionProvider,
      Provider<SocialCommentInteractor> socialCommentInteractorProvider,
      Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider,
      Provider<SocialLikeInteractor> socialLikeInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    this.typeProvider = typeProvider;
    this.actionProvider = actionProvider;
    this.socialCommentInteractorProvider = socialCommentInteractorProvider;
    this.socialPostReplyInteractorProvider = socialPostReplyInteractorProvider;
    this.socialLikeInteractorProvider = socialLikeInteractorProvider;
    this.translateInteractorProvider = translateInteractorProvider;
  }

  @Override
  public SocialCommentPresenter get() {
    // Arguments follow the constructor's parameter order: type, action, then the comment,
    // post-reply, like and translate interactors.
    return newInstance(typeProvider.get(), actionProvider.get().intValue(), socialCommentInteractorProvider.get(), socialPostReplyInteractorProvider.get(), socialLikeInteractorProvider.get(), translateInteractorProvider.get());
  }

  public static SocialCommentPresenter_Factory create(Provider<String> typeProvider,
      Provider<Integer> actionProvider,
      Provider<SocialCommentInteractor> socialCommentInteractorProvider,
      Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider,
      Provider<SocialLikeInteractor> socialLikeInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    // Only stores the providers; no provider is asked for a value until get() runs.
    return new SocialCommentPresenter_Factory(typeProvider, actionProvider, socialCommentInteractorProvider, socialPostReplyInteractorProvider, socialLikeInteractorProvider, translateInteractorProvider);
  }

  public static SocialCommentPresenter newInstance(String type, int action,
      SocialCommentInteractor socialCommentInteractor,
      SocialPostReplyInteractor socialPostReplyInteractor,
      SocialLikeInteractor socialLikeInteractor, TranslateInteractor translateInteractor) {
    // This works because the factory shares a package with the presenter, whose constructor has no
    // access modifier and is therefore package-private.
    return new SocialCommentPresenter(type, action, socialCommentInteractor, socialPostReplyInteractor, socialLikeInteractor, translateInteractor);
  }
}
