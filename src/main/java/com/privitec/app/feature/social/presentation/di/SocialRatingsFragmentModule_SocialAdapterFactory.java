/*
 * Supplies SocialEventsAdapter<RatingComment> by forwarding to
 * SocialRatingsFragmentModule.socialAdapter. The constructor only stores two providers. Each get()
 * pulls one OverallRatingAdapterDelegate and one RatingsAdapterDelegate from them and passes both
 * to the static socialAdapter, which rejects a null result. Nothing is cached in this class, so
 * every get() runs the module method and builds a new adapter.
 */
package com.privitec.app.feature.social.presentation.di;

import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialRatingsFragmentModule_SocialAdapterFactory implements Factory<SocialEventsAdapter<RatingComment>> {
  private final Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider;

  private final Provider<RatingsAdapterDelegate> adapterDelegateProvider;

  /**
   * Stores the providers without resolving them, so no delegate is created until an adapter is
   * requested.
   */
  public SocialRatingsFragmentModule_SocialAdapterFactory(
      Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider,
      Provider<RatingsAdapterDelegate> adapterDelegateProvider) {
    this.overallRatingAdapterDelegateProvider = overallRatingAdapterDelegateProvider;
    this.adapterDelegateProvider = adapterDelegateProvider;
  }

  /**
   * Both providers are resolved at call time, overall-rating delegate first, matching the
   * parameter order of the module method.
   */
  @Override
  public SocialEventsAdapter<RatingComment> get() {
    return socialAdapter(overallRatingAdapterDelegateProvider.get(), adapterDelegateProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it resolves neither provider.
   */
  public static SocialRatingsFragmentModule_SocialAdapterFactory create(
      Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider,
      Provider<RatingsAdapterDelegate> adapterDelegateProvider) {
    return new SocialRatingsFragmentModule_SocialAdapterFactory(overallRatingAdapterDelegateProvider, adapterDelegateProvider);
  }

  public static SocialEventsAdapter<RatingComment> socialAdapter(
      OverallRatingAdapterDelegate overallRatingAdapterDelegate,
      RatingsAdapterDelegate adapterDelegate) {
    // The @Provides method is not marked @Nullable, so checkNotNull turns a null return into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(SocialRatingsFragmentModule.socialAdapter(overallRatingAdapterDelegate, adapterDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
