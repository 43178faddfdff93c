package com.privitec.app;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialEventActionsActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialRepliesActivity;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor_Factory;
import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.SocialNavigator_Factory;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventFragment;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_CanPostFactory;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesFragmentModule_SocialRepliesAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ActionFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_CanLikeFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ProviderNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ProviderRankingNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialCommentFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialEventIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialEventTypeFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialRepliesFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ZuluAccountIdFactory;
import com.privitec.app.feature.social.presentation.fragment.BaseSocialEventsFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRepliesFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialPostPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialPostPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialRepliesPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialRepliesPresenter_Factory;
import com.privitec.app.feature.social.presentation.renderer.CommentRenderer;
import com.privitec.app.feature.social.presentation.renderer.RatingRenderer;
import com.privitec.app.feature.social.presentation.renderer.RatingRenderer_Factory;
import com.privitec.app.feature.social.presentation.viewstate.SocialEventsViewState;
import com.privitec.app.util.Preferences;
import com.privitec.controller.ImageController;
import com.privitec.controller.UserController;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root implementation of ZuluApplicationComponent. The app-level providers below are shared by
 * every activity and fragment subcomponent. The nested classes are inner (non-static) classes so
 * they can reach these providers through DaggerZuluApplicationComponent.this.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {

  private Provider<Preferences> preferencesProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<ImageController> providesImageControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<SocialEventsDataRepository> socialEventsDataRepositoryProvider;

  private Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  private Provider<TranslationRepository> translationRepositoryProvider;

  /**
   * Builds one SocialRepliesActivitySubcomponentImpl per activity instance passed in. Each call
   * produces a fresh subcomponent, so scoped values are never shared between two activities.
   */
  private final class SocialRepliesActivitySubcomponentFactory
      implements ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent
          .Factory {
    @Override
    public ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent create(
        SocialRepliesActivity arg0) {
      // Throws NullPointerException on a null activity, before any provider is wired to it.
      Preconditions.checkNotNull(arg0);
      return new SocialRepliesActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Per-activity graph for SocialRepliesActivity. Every DoubleCheck provider here yields one
   * instance for the life of this subcomponent, and that instance is shared by the activity and
   * all three fragment subcomponents created from it.
   */
  private final class SocialRepliesActivitySubcomponentImpl
      implements ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent {
    private Provider<SocialRepliesActivity> activityProvider;

    private Provider<String> providerRankingNameProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private Provider<Integer> socialEventIdProvider;

    private Provider<String> socialEventTypeProvider;

    private Provider<Integer> actionProvider;

    private Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider;

    private Provider<Boolean> canPostProvider;

    private Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider;

    private Provider<String> providerNameProvider;

    private Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory>
        socialPostFragmentSubcomponentFactoryProvider;

    private Provider<
            SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent.Factory>
        socialRepliesFragmentSubcomponentFactoryProvider;

    private Provider<
            SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent.Factory>
        socialCommentFragmentSubcomponentFactoryProvider;

    private Provider<Boolean> canLikeProvider;

    /**
     * All providers are wired here once. They are only read later, in inject and by the fragment
     * subcomponents.
     */
    private SocialRepliesActivitySubcomponentImpl(SocialRepliesActivity arg0) {
      initialize(arg0);
    }

    /**
     * Order matters. activityProvider is assigned inside the first call and read by the four
     * providers after it. canPostProvider and canLikeProvider are assigned inside the expressions
     * that first use them. providerNameProvider must come after providerRankingNameProvider.
     */
    private void initialize(final SocialRepliesActivity arg0) {
      // These three providers return a new, stateless factory on every get(). The fragment
      // subcomponents they build are created per fragment.
      this.socialPostFragmentSubcomponentFactoryProvider =
          new Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory>() {
            @Override
            public SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory
                get() {
              return new SocialPostFragmentSubcomponentFactory();
            }
          };
      this.socialRepliesFragmentSubcomponentFactoryProvider =
          new Provider<
              SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent
                  .Factory>() {
            @Override
            public SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent
                    .Factory
                get() {
              return new SocialRepliesFragmentSubcomponentFactory();
            }
          };
      this.socialCommentFragmentSubcomponentFactoryProvider =
          new Provider<
              SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent
                  .Factory>() {
            @Override
            public SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent
                    .Factory
                get() {
              return new SocialCommentFragmentSubcomponentFactory();
            }
          };
      // The activity is bound as a fixed instance. The values read from it (ranking name, account
      // id, event id, event type, action) are computed on first get() and then cached by
      // DoubleCheck.
      this.providerRankingNameProvider =
          DoubleCheck.provider(
              SocialRepliesModule_ProviderRankingNameFactory.create(
                  (this.activityProvider = InstanceFactory.create(arg0))));
      this.zuluAccountIdProvider =
          DoubleCheck.provider(SocialRepliesModule_ZuluAccountIdFactory.create(activityProvider));
      this.socialEventIdProvider =
          DoubleCheck.provider(SocialRepliesModule_SocialEventIdFactory.create(activityProvider));
      this.socialEventTypeProvider =
          DoubleCheck.provider(SocialRepliesModule_SocialEventTypeFactory.create(activityProvider));
      this.actionProvider =
          DoubleCheck.provider(SocialRepliesModule_ActionFactory.create(activityProvider));
      // socialPostReplyInteractorProvider is not wrapped in DoubleCheck, so each consumer that
      // calls get() receives its own interactor. canPost inside it is cached, so every such
      // interactor sees the same value.
      this.socialPostReplyInteractorProvider =
          SocialPostReplyInteractor_Factory.create(
              (this.canPostProvider =
                  DoubleCheck.provider(
                      SocialPostModule_CanPostFactory.create(
                          zuluAccountIdProvider,
                          DaggerZuluApplicationComponent.this.providesUserControllerProvider,
                          DaggerZuluApplicationComponent.this
                              .providesApplicationSettingsControllerProvider))),
              zuluAccountIdProvider,
              socialEventIdProvider,
              socialEventTypeProvider,
              DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
      // One RepliesAdapterDelegate per activity subcomponent. The replies fragment injects it
      // directly and also passes it to its adapter, so both hold the same delegate.
      this.repliesAdapterDelegateProvider =
          DoubleCheck.provider(
              RepliesAdapterDelegate_Factory.create(
                  (this.canLikeProvider =
                      DoubleCheck.provider(
                          SocialRepliesModule_CanLikeFactory.create(
                              DaggerZuluApplicationComponent.this.providesUserControllerProvider)))));
      // Derived from the ranking name, so it is computed only after providerRankingNameProvider
      // has produced its cached value.
      this.providerNameProvider =
          DoubleCheck.provider(
              SocialRepliesModule_ProviderNameFactory.create(providerRankingNameProvider));
    }

    @Override
    public void inject(SocialRepliesActivity activity) {
      injectSocialRepliesActivity(activity);
    }

    /**
     * Members are injected in this order. The first get() on each DoubleCheck provider here fixes
     * the value that the fragments later read.
     */
    private SocialRepliesActivity injectSocialRepliesActivity(SocialRepliesActivity instance) {
      BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // The activity's provider name is taken from providerRankingNameProvider, not
      // providerNameProvider.
      SocialRepliesActivity_MembersInjector.injectProviderName(
          instance, providerRankingNameProvider.get());
      SocialRepliesActivity_MembersInjector.injectZuluAccountId(
          instance, zuluAccountIdProvider.get());
      SocialRepliesActivity_MembersInjector.injectEventId(instance, socialEventIdProvider.get());
      SocialRepliesActivity_MembersInjector.injectEventType(instance, socialEventTypeProvider.get());
      SocialRepliesActivity_MembersInjector.injectActionType(instance, actionProvider.get());
      // The analytics tracker comes from the app-level provider, not from this subcomponent.
      SocialRepliesActivity_MembersInjector.injectAnalyticsTracker(
          instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
      return instance;
    }

    private final class SocialPostFragmentSubcomponentFactory
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory {
      @Override
      public SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent create(
          SocialPostFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SocialPostFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SocialRepliesFragmentSubcomponentFactory
        implements SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent
            .Factory {
      @Override
      public SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent create(
          SocialRepliesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SocialRepliesFragmentSubcomponentImpl(arg0);
      }
    }

    private final class SocialCommentFragmentSubcomponentFactory
        implements SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent
            .Factory {
      @Override
      public SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent create(
          SocialCommentFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SocialCommentFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Per-fragment graph for SocialCommentFragment. Its DoubleCheck providers are scoped to one
     * fragment, while account, event and capability values come from the enclosing activity
     * subcomponent.
     */
    private final class SocialCommentFragmentSubcomponentImpl
        implements SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent {
      private Provider<TranslateInteractor> translateInteractorProvider;

      private Provider<SocialLikeInteractor> socialLikeInteractorProvider;

      private Provider<SocialCommentPresenter> socialCommentPresenterProvider;

      private Provider<SocialCommentContract.Presenter> socialCommentContractPresenterProvider;

      private Provider<RatingRenderer> ratingRendererProvider;

      private Provider<Renderer<RatingComment>> socialRatingCommentContractRendererProvider;

      private SocialCommentFragmentSubcomponentImpl(SocialCommentFragment arg0) {
        initialize(arg0);
      }

      /**
       * The like and translate interactors are unscoped. Only the presenter and the rating
       * renderer are cached, one per fragment subcomponent.
       */
      private void initialize(final SocialCommentFragment arg0) {
        this.socialLikeInteractorProvider =
            SocialLikeInteractor_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider,
                DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
        this.translateInteractorProvider =
            TranslateInteractor_Factory.create(
                DaggerZuluApplicationComponent.this.preferencesProvider,
                DaggerZuluApplicationComponent.this.translationRepositoryProvider);
        // Event type, action and the post-reply interactor are passed as activity-level providers,
        // so the presenter sees the same event values as the activity.
        this.socialCommentPresenterProvider =
            SocialCommentPresenter_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.socialEventTypeProvider,
                SocialRepliesActivitySubcomponentImpl.this.actionProvider,
                DaggerZuluApplicationComponent.this.socialCommentInteractorProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                socialLikeInteractorProvider,
                translateInteractorProvider);
        // The presenter is created on the first get() and reused for the life of this fragment
        // subcomponent.
        this.socialCommentContractPresenterProvider =
            DoubleCheck.provider(socialCommentPresenterProvider);
        this.ratingRendererProvider =
            RatingRenderer_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.providerNameProvider);
        this.socialRatingCommentContractRendererProvider =
            DoubleCheck.provider(ratingRendererProvider);
      }

      @Override
      public void inject(SocialCommentFragment fragment) {
        injectSocialCommentFragment(fragment);
      }

      /**
       * Unlike the presenter and rating renderer, the comment renderer and navigator are built
       * fresh on each injection.
       */
      private SocialCommentFragment injectSocialCommentFragment(SocialCommentFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(
            instance, socialCommentContractPresenterProvider.get());
        SocialCommentFragment_MembersInjector.injectRenderer(instance, getCommentRenderer());
        SocialCommentFragment_MembersInjector.injectRatingRenderer(
            instance, socialRatingCommentContractRendererProvider.get());
        SocialCommentFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }

      /**
       * canLike and canPost are read from the activity subcomponent's cached providers, so a new
       * renderer always sees the values fixed on first use.
       */
      private CommentRenderer getCommentRenderer() {
        return new CommentRenderer(
            SocialRepliesActivitySubcomponentImpl.this.canLikeProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.canPostProvider.get(),
            DaggerZuluApplicationComponent.this.providesImageControllerProvider.get());
      }

      /**
       * Reads the activity's cached ranking name and account id, so the navigator targets the same
       * provider and account as the activity.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(
            DaggerZuluApplicationComponent.this.socialCommentInteractorProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.providerRankingNameProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider.get());
      }
    }

    /**
     * Per-fragment graph for SocialRepliesFragment. It holds its own translate interactor,
     * separate from the comment fragment's.
     */
    private final class SocialRepliesFragmentSubcomponentImpl
        implements SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent {
      private Provider<TranslateInteractor> translateInteractorProvider;

      private Provider<SocialLoadRepliesInteractor> socialLoadRepliesInteractorProvider;

      private Provider<SocialRepliesPresenter> socialRepliesPresenterProvider;

      private Provider<SocialEventsContract.Presenter<Comment, SocialEventsViewState<Comment>>>
          socialRepliesContractPresenterProvider;

      private Provider<SocialEventsAdapter<Comment>> socialRepliesAdapterProvider;

      private SocialRepliesFragmentSubcomponentImpl(SocialRepliesFragment arg0) {
        initialize(arg0);
      }

      /**
       * The load-replies interactor uses the activity-level account id, event id and event type.
       * Replies are therefore always loaded for the event the activity was opened with.
       */
      private void initialize(final SocialRepliesFragment arg0) {
        this.socialLoadRepliesInteractorProvider =
            SocialLoadRepliesInteractor_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialEventIdProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialEventTypeProvider,
                DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
        this.translateInteractorProvider =
            TranslateInteractor_Factory.create(
                DaggerZuluApplicationComponent.this.preferencesProvider,
                DaggerZuluApplicationComponent.this.translationRepositoryProvider);
        this.socialRepliesPresenterProvider =
            SocialRepliesPresenter_Factory.create(
                socialLoadRepliesInteractorProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                translateInteractorProvider);
        // One presenter per fragment subcomponent. Its load, post and translate interactors are
        // created when the presenter is first requested.
        this.socialRepliesContractPresenterProvider =
            DoubleCheck.provider(socialRepliesPresenterProvider);
        // The adapter is cached per fragment, but it wraps the activity-level
        // RepliesAdapterDelegate.
        this.socialRepliesAdapterProvider =
            DoubleCheck.provider(
                SocialRepliesFragmentModule_SocialRepliesAdapterFactory.create(
                    SocialRepliesActivitySubcomponentImpl.this.repliesAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialRepliesFragment fragment) {
        injectSocialRepliesFragment(fragment);
      }

      private SocialRepliesFragment injectSocialRepliesFragment(SocialRepliesFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(
            instance, socialRepliesContractPresenterProvider.get());
        // This is the same delegate instance that was passed into the adapter above.
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(
            instance, SocialRepliesActivitySubcomponentImpl.this.repliesAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(
            instance, socialRepliesAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }

      /**
       * Same construction as the comment fragment's navigator. Each injection gets a new navigator
       * built from the same cached activity values.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(
            DaggerZuluApplicationComponent.this.socialCommentInteractorProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.providerRankingNameProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider.get());
      }
    }

    /**
     * Per-fragment graph for SocialPostFragment. Its presenter uses the activity-level post-reply
     * provider and the app-level analytics tracker.
     */
    private final class SocialPostFragmentSubcomponentImpl
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent {
      private Provider<SocialPostPresenter> socialPostPresenterProvider;

      private Provider<SocialPostContract.Presenter> socialPostContractPresenterProvider;

      private SocialPostFragmentSubcomponentImpl(SocialPostFragment arg0) {
        initialize(arg0);
      }

      private void initialize(final SocialPostFragment arg0) {
        this.socialPostPresenterProvider =
            SocialPostPresenter_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                DaggerZuluApplicationComponent.this.analyticsTrackerProvider);
        // The presenter is cached once per fragment subcomponent.
        this.socialPostContractPresenterProvider = DoubleCheck.provider(socialPostPresenterProvider);
      }

      @Override
      public void inject(SocialPostFragment fragment) {
        injectSocialPostFragment(fragment);
      }

      private SocialPostFragment injectSocialPostFragment(SocialPostFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(
            instance, socialPostContractPresenterProvider.get());
        return instance;
      }
    }
  }

  /**
   * Per-activity graph for SocialEventActionsActivity. It holds the activity-level providers for
   * provider name, action, event id, event type and account id, plus the factory for its fragment
   * subcomponent.
   */
  private final class SocialEventActionsActivitySubcomponentImpl
      implements ActivityBindingModule_SocialEventActionsActivity
          .SocialEventActionsActivitySubcomponent {
    private Provider<SocialEventActionsActivity> arg0Provider;

    private Provider<String> providerNameProvider;

    private Provider<String> socialEventActionProvider;

    private Provider<
            SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent
                .Factory>
        socialEventActionsFragmentSubcomponentFactoryProvider;

    private Provider<Integer> socialEventIdProvider;

    private Provider<String> socialEventTypeProvider;

    private Provider<Integer> zuluAccountIdProvider;
  }
}
