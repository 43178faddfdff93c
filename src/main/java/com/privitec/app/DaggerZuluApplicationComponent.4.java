package com.privitec.app;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialActivity;
import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor_Factory;
import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.SocialNavigator_Factory;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.di.SocialCommentsModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_SocialCommentsFragmentInjector;
import com.privitec.app.feature.social.presentation.di.SocialModule_SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.di.SocialModule_StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.di.SocialModule_StatusUpdatesFragmentInjector;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.di.SocialRatingsFragmentModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialStatusUpdatesModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.fragment.BaseSocialEventsFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialRatingsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialRatingsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialStatusUpdatesPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialStatusUpdatesPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter_Factory;
import com.privitec.app.feature.social.presentation.renderer.StatusUpdateRenderer;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.util.Preferences;
import com.privitec.controller.ImageController;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the app-wide providers. The nested subcomponents read these outer fields directly, so
 * every activity and fragment subcomponent shares the same provider objects.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<ImageController> providesImageControllerProvider;

  private Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  private Provider<SocialEventsDataRepository> socialEventsDataRepositoryProvider;

  private Provider<TranslationRepository> translationRepositoryProvider;

  /**
   * Activity-level subcomponent. Its providers (account, broker, provider id and name,
   * like/post/rate flags) are read by every fragment subcomponent nested inside it, so all
   * fragments of one activity see the same values.
   */
  private final class SocialActivitySubcomponentImpl
      implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent {
    private Provider<Integer> brokerIdProvider;

    private Provider<Boolean> canLikeProvider;

    private Provider<Boolean> canPostProvider;

    private Provider<Boolean> canRateProvider;

    private Provider<Integer> providerIdProvider;

    private Provider<String> providerNameProvider;

    private Provider<String> providerRankingNameProvider;

    private Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private final class StatusUpdateFragmentSubcomponentImpl
        implements SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent {
      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private Provider<StatusUpdateContract.Presenter> statusUpdateContractPresenterProvider;

      private Provider<StatusUpdatePresenter> statusUpdatePresenterProvider;

      /**
       * Creates a new TranslateInteractor each time. It is reached only through
       * getStatusUpdateRenderer, so each renderer gets its own interactor.
       */
      private TranslateInteractor getTranslateInteractor() {
        return TranslateInteractor_Factory.newInstance(preferencesProvider.get(), translationRepositoryProvider.get());
      }

      /**
       * A new renderer per injection, combining the app-wide image controller with its own
       * translate interactor.
       */
      private StatusUpdateRenderer getStatusUpdateRenderer() {
        return new StatusUpdateRenderer(providesImageControllerProvider.get(), getTranslateInteractor());
      }

      /**
       * A fresh navigator per call, using the activity-level ranking name and account id current
       * at injection time.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final StatusUpdateFragment fragment) {
        // Assignment order matters: each factory below captures the provider fields as they stand
        // when it is created. The interactor provider must be set before the presenter factory,
        // and the presenter provider before the DoubleCheck wrapper.
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.statusUpdatePresenterProvider = StatusUpdatePresenter_Factory.create(providerIdProvider, brokerIdProvider, socialLoadStatusUpdatesInteractorProvider);
        // Only this cached provider is read during injection, so one StatusUpdatePresenter exists
        // per subcomponent. statusUpdatePresenterProvider on its own is not wrapped in
        // DoubleCheck. The raw cast adapts it to StatusUpdateContract.Presenter.
        this.statusUpdateContractPresenterProvider = DoubleCheck.provider((Provider) statusUpdatePresenterProvider);
      }

      @Override
      public void inject(StatusUpdateFragment fragment) {
        injectStatusUpdateFragment(fragment);
      }

      /**
       * The presenter is read from the cached provider, while the renderer and navigator are built
       * anew for each call. The returned instance is ignored by inject.
       */
      private StatusUpdateFragment injectStatusUpdateFragment(StatusUpdateFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, statusUpdateContractPresenterProvider.get());
        StatusUpdateFragment_MembersInjector.injectStatusUpdateRenderer(instance, getStatusUpdateRenderer());
        StatusUpdateFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }
    }

    private final class StatusUpdateFragmentSubcomponentFactory implements SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory {
      @Override
      public SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent create(StatusUpdateFragment fragment) {
        // Rejects a null fragment here with a NullPointerException, so the failure surfaces at
        // creation rather than later during injection.
        Preconditions.checkNotNull(fragment);
        return new StatusUpdateFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Wires the ratings screen: a cached presenter, cached ratings and overall rating delegates,
     * and an adapter built from both.
     */
    private final class SocialRatingsFragmentSubcomponentImpl
        implements SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent {
      private Provider<OverallRatingAdapterDelegate> overallRatingAdapterDelegateProvider;

      private Provider<RatingsAdapterDelegate> ratingsAdapterDelegateProvider;

      private Provider<SocialEventsAdapter<RatingComment>> socialAdapterProvider;

      private Provider<SocialEventsContract.Presenter<RatingComment, SocialEventsViewState<RatingComment>>> socialEventsContractPresenterProvider;

      private Provider<SocialLoadRatingsInteractor> socialLoadRatingsInteractorProvider;

      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private Provider<SocialRatingsPresenter> socialRatingsPresenterProvider;

      /**
       * The constructor only wires providers; no dependency is created until the fragment is
       * injected.
       */
      private SocialRatingsFragmentSubcomponentImpl(SocialRatingsFragment socialRatingsFragment) {
        initialize(socialRatingsFragment);
      }

      /**
       * Builds a new navigator on every call. The interactor, ranking name and account id are read
       * when the fragment is injected, not when the subcomponent is created.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final SocialRatingsFragment socialRatingsFragment) {
        // Not wrapped in DoubleCheck, so nothing here caches the interactor between gets.
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.socialLoadRatingsInteractorProvider = SocialLoadRatingsInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.socialRatingsPresenterProvider = SocialRatingsPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialLoadRatingsInteractorProvider, socialPostCommentInteractorProvider, analyticsTrackerProvider);
        // DoubleCheck builds the presenter on the first get and returns that same object
        // afterwards. Every inject call on this subcomponent therefore receives one shared
        // presenter. The raw Provider cast lets the concrete presenter provider serve the contract
        // type, and it is the reason for the unchecked warning suppression.
        this.socialEventsContractPresenterProvider = DoubleCheck.provider((Provider) socialRatingsPresenterProvider);
        // Wrapped in DoubleCheck so that the delegate the adapter holds is the same instance
        // injected as the action delegate in injectSocialRatingsFragment. An unwrapped factory
        // could give the fragment and the adapter different delegates.
        this.ratingsAdapterDelegateProvider = DoubleCheck.provider(RatingsAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        // Cached for the same reason as the ratings delegate. The adapter and
        // injectOverallRatingAdapterDelegate must share one instance.
        this.overallRatingAdapterDelegateProvider = DoubleCheck.provider(OverallRatingAdapterDelegate_Factory.create(providerNameProvider, canRateProvider));
        // The two delegate fields must already be assigned when this line runs, because the
        // adapter factory stores the provider objects it is passed. Moving this line above 178 or
        // 179 would hand it null providers.
        this.socialAdapterProvider = DoubleCheck.provider(SocialRatingsFragmentModule_SocialAdapterFactory.create(overallRatingAdapterDelegateProvider, ratingsAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialRatingsFragment fragment) {
        injectSocialRatingsFragment(fragment);
      }

      private SocialRatingsFragment injectSocialRatingsFragment(SocialRatingsFragment instance) {
        // The presenter comes from the cached provider, so injecting the same subcomponent twice
        // reuses one presenter.
        BaseFragment_MembersInjector.injectPresenter(instance, socialEventsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, ratingsAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        // This delegate is the same cached instance the adapter was built with in initialize.
        SocialRatingsFragment_MembersInjector.injectOverallRatingAdapterDelegate(instance, overallRatingAdapterDelegateProvider.get());
        // The name is read from the activity-level provider, the same one the overall rating
        // delegate was built from.
        SocialRatingsFragment_MembersInjector.injectProviderName(instance, providerNameProvider.get());
        return instance;
      }
    }

    private final class SocialRatingsFragmentSubcomponentFactory implements SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory {
      @Override
      public SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent create(SocialRatingsFragment fragment) {
        // Same null rule as the other factories: a null fragment fails immediately.
        Preconditions.checkNotNull(fragment);
        return new SocialRatingsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Wires the status updates list: a cached presenter, plus one cached delegate that is shared
     * between the adapter and the fragment.
     */
    private final class StatusUpdatesFragmentSubcomponentImpl
        implements SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent {
      private Provider<SocialEventsAdapter<StatusUpdate>> socialAdapterProvider;

      private Provider<SocialEventsContract.Presenter<StatusUpdate, SocialEventsViewState<StatusUpdate>>> socialCommentsContractPresenterProvider;

      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private Provider<SocialStatusUpdatesPresenter> socialStatusUpdatesPresenterProvider;

      private Provider<StatusUpdatesAdapterDelegate> statusUpdatesAdapterDelegateProvider;

      private StatusUpdatesFragmentSubcomponentImpl(StatusUpdatesFragment statusUpdatesFragment) {
        initialize(statusUpdatesFragment);
      }

      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final StatusUpdatesFragment statusUpdatesFragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.socialStatusUpdatesPresenterProvider = SocialStatusUpdatesPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialPostCommentInteractorProvider);
        // Caches the status updates presenter for this subcomponent, as the ratings and comments
        // subcomponents do. The field name is used as it stands even though it holds a
        // StatusUpdate presenter.
        this.socialCommentsContractPresenterProvider = DoubleCheck.provider((Provider) socialStatusUpdatesPresenterProvider);
        this.statusUpdatesAdapterDelegateProvider = DoubleCheck.provider(StatusUpdatesAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        // The adapter and the action delegate injected in injectStatusUpdatesFragment share the
        // delegate cached on the line above.
        this.socialAdapterProvider = DoubleCheck.provider(SocialStatusUpdatesModule_SocialAdapterFactory.create(statusUpdatesAdapterDelegateProvider));
      }

      @Override
      public void inject(StatusUpdatesFragment fragment) {
        injectStatusUpdatesFragment(fragment);
      }

      private StatusUpdatesFragment injectStatusUpdatesFragment(StatusUpdatesFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialCommentsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, statusUpdatesAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }
    }

    private final class StatusUpdatesFragmentSubcomponentFactory implements SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory {
      @Override
      public SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent create(StatusUpdatesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StatusUpdatesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Wires the comments list. It loads both status updates and comments, and its cached delegate
     * is shared between the adapter and the fragment.
     */
    private final class SocialCommentsFragmentSubcomponentImpl
        implements SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent {
      private Provider<CommentsAdapterDelegate> commentsAdapterDelegateProvider;

      private Provider<SocialEventsAdapter<Comment>> socialAdapterProvider;

      private Provider<SocialEventsContract.Presenter<Comment, SocialEventsViewState<Comment>>> socialCommentsContractPresenterProvider;

      private Provider<SocialCommentsPresenter> socialCommentsPresenterProvider;

      private Provider<SocialLoadCommentsInteractor> socialLoadCommentsInteractorProvider;

      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private SocialCommentsFragmentSubcomponentImpl(SocialCommentsFragment socialCommentsFragment) {
        initialize(socialCommentsFragment);
      }

      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final SocialCommentsFragment socialCommentsFragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.socialLoadCommentsInteractorProvider = SocialLoadCommentsInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
        this.socialCommentsPresenterProvider = SocialCommentsPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialLoadCommentsInteractorProvider, socialPostCommentInteractorProvider);
        // One comments presenter per subcomponent; repeated inject calls get the same instance.
        this.socialCommentsContractPresenterProvider = DoubleCheck.provider((Provider) socialCommentsPresenterProvider);
        this.commentsAdapterDelegateProvider = DoubleCheck.provider(CommentsAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        // Must follow the line above, since the adapter factory captures
        // commentsAdapterDelegateProvider as it is at this point.
        this.socialAdapterProvider = DoubleCheck.provider(SocialCommentsModule_SocialAdapterFactory.create(commentsAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialCommentsFragment fragment) {
        injectSocialCommentsFragment(fragment);
      }

      private SocialCommentsFragment injectSocialCommentsFragment(SocialCommentsFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialCommentsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, commentsAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }
    }

    private final class SocialCommentsFragmentSubcomponentFactory implements SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory {
      @Override
      public SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent create(SocialCommentsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SocialCommentsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SocialPostFragmentSubcomponentImpl
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent {
      private Provider<SocialPostContract.Presenter> socialPostContractPresenterProvider;
    }
  }
}
