/*
 * Builds SocialRepliesPresenter instances for Dagger from three providers, one for each interactor
 * the presenter's constructor takes. The constructor or create stores the providers. Each get call
 * then asks every provider for a value and passes the three results to newInstance, which calls
 * the presenter's constructor directly. newInstance can also be called on its own when the
 * interactors are already at hand.
 */
package com.privitec.app.feature.social.presentation.presenter;

import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialRepliesPresenter_Factory implements Factory<SocialRepliesPresenter> {
  private final Provider<SocialLoadRepliesInteractor> socialLoadRepliesInteractorProvider;

  private final Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider;

  private final Provider<TranslateInteractor> translateInteractorProvider;

  public SocialRepliesPresenter_Factory(
      Provider<SocialLoadRepliesInteractor> socialLoadRepliesInteractorProvider,
      Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    this.socialLoadRepliesInteractorProvider = socialLoadRepliesInteractorProvider;
    this.socialPostReplyInteractorProvider = socialPostReplyInteractorProvider;
    this.translateInteractorProvider = translateInteractorProvider;
  }

  @Override
  public SocialRepliesPresenter get() {
    // The providers are queried on every call, so each get returns a new presenter. Whether the
    // interactors inside it are shared depends on how their providers are scoped.
    return newInstance(
        socialLoadRepliesInteractorProvider.get(),
        socialPostReplyInteractorProvider.get(),
        translateInteractorProvider.get());
  }

  /**
   * Equivalent to calling the public constructor with the same providers.
   */
  public static SocialRepliesPresenter_Factory create(
      Provider<SocialLoadRepliesInteractor> socialLoadRepliesInteractorProvider,
      Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider,
      Provider<TranslateInteractor> translateInteractorProvider) {
    return new SocialRepliesPresenter_Factory(
        socialLoadRepliesInteractorProvider,
        socialPostReplyInteractorProvider,
        translateInteractorProvider);
  }

  public static SocialRepliesPresenter newInstance(
      SocialLoadRepliesInteractor socialLoadRepliesInteractor,
      SocialPostReplyInteractor socialPostReplyInteractor,
      TranslateInteractor translateInteractor) {
    return new SocialRepliesPresenter(
        socialLoadRepliesInteractor, socialPostReplyInteractor, translateInteractor);
  }
}
