/*
 * A Dagger MembersInjector for SocialRatingsFragment that holds one Provider per injected member.
 * injectMembers calls get() on each provider and assigns the result. The first four members belong
 * to the base classes and are set through those classes' injectors' static helpers, while the
 * overall-rating delegate and the provider name are set directly here. The static inject methods
 * can also be called on their own to set a single field.
 */
package com.privitec.app.feature.social.presentation.fragment;

import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.SocialActionAdapterDelegate;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.qualifier.ProviderName;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialRatingsFragment_MembersInjector
    implements MembersInjector<SocialRatingsFragment> {
  /**
   * Supplies the presenter, typed to RatingComment events and their view state.
   */
  private final Provider<SocialEventsContract.Presenter<RatingComment, SocialEventsViewState<RatingComment>>> presenterProvider;

  private final Provider<SocialActionAdapterDelegate<RatingComment>> actionAdapterDelegateProvider;

  private final Provider<SocialEventsAdapter<RatingComment>> adapterProvider;

  private final Provider<SocialNavigator> navigatorProvider;

  private final Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider;

  private final Provider<String> providerNameProvider;

  public SocialRatingsFragment_MembersInjector(
      Provider<SocialEventsContract.Presenter<RatingComment, SocialEventsViewState<RatingComment>>> presenterProvider,
      Provider<SocialActionAdapterDelegate<RatingComment>> actionAdapterDelegateProvider,
      Provider<SocialEventsAdapter<RatingComment>> adapterProvider,
      Provider<SocialNavigator> navigatorProvider,
      Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider,
      Provider<String> providerNameProvider) {
    this.presenterProvider = presenterProvider;
    this.actionAdapterDelegateProvider = actionAdapterDelegateProvider;
    this.adapterProvider = adapterProvider;
    this.navigatorProvider = navigatorProvider;
    this.overallRatingAdapterDelegateProvider = overallRatingAdapterDelegateProvider;
    this.providerNameProvider = providerNameProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SocialRatingsFragment> create(
      Provider<SocialEventsContract.Presenter<RatingComment, SocialEventsViewState<RatingComment>>> presenterProvider,
      Provider<SocialActionAdapterDelegate<RatingComment>> actionAdapterDelegateProvider,
      Provider<SocialEventsAdapter<RatingComment>> adapterProvider,
      Provider<SocialNavigator> navigatorProvider,
      Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider,
      Provider<String> providerNameProvider) {
    return new SocialRatingsFragment_MembersInjector(presenterProvider, actionAdapterDelegateProvider, adapterProvider, navigatorProvider, overallRatingAdapterDelegateProvider, providerNameProvider);
  }

  @Override
  public void injectMembers(SocialRatingsFragment instance) {
    // The presenter goes through the BaseFragment injector, and the next three members through the
    // BaseSocialEventsFragment injector.
    BaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, actionAdapterDelegateProvider.get());
    BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, adapterProvider.get());
    BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectOverallRatingAdapterDelegate(instance, overallRatingAdapterDelegateProvider.get());
    injectProviderName(instance, providerNameProvider.get());
  }

  public static void injectOverallRatingAdapterDelegate(SocialRatingsFragment instance,
      OverallRatingAdapterDelegate overallRatingAdapterDelegate) {
    // Assigns the public field directly.
    instance.overallRatingAdapterDelegate = overallRatingAdapterDelegate;
  }

  @ProviderName
  public static void injectProviderName(SocialRatingsFragment instance, String providerName) {
    // Writes the package-private field, which this class can reach because it shares the
    // fragment's package.
    instance.providerName = providerName;
  }
}
