package com.privitec.app;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialEventActionsActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialRepliesActivity;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor_Factory;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.SocialActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.contract.SocialEventActionsContract;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_ProviderNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventActionFactory;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventFragment;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventTypeFactory;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_ZuluAccountIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_BrokerIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_CanLikeFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_CanRateFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_ProviderIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_ProviderNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_ProviderRankingNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialModule_SocialCommentsFragmentInjector;
import com.privitec.app.feature.social.presentation.di.SocialModule_SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.di.SocialModule_StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.di.SocialModule_StatusUpdatesFragmentInjector;
import com.privitec.app.feature.social.presentation.di.SocialModule_ZuluAccountIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_CanPostFactory;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_CanPostStatusUpdateFactory;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialEventActionsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialEventActionsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialEventActionsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter;
import com.privitec.controller.UserController;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The inner subcomponent classes read the provider fields below directly, so those fields must be
 * assigned before any subcomponent injects.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory> socialActivitySubcomponentFactoryProvider;

  private Provider<SocialEventsDataRepository> socialEventsDataRepositoryProvider;

  private Provider<ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory> socialRepliesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory> socialEventActionsActivitySubcomponentFactoryProvider;

  /**
   * Activity-level subcomponent for SocialEventActionsActivity. It caches values taken from the
   * activity and exposes them to the nested fragment subcomponent.
   */
  private final class SocialEventActionsActivitySubcomponentImpl implements ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent {
    private Provider<SocialEventActionsActivity> arg0Provider;

    private Provider<String> providerNameProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private Provider<Integer> socialEventIdProvider;

    private Provider<String> socialEventTypeProvider;

    private Provider<String> socialEventActionProvider;

    private Provider<SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory> socialEventActionsFragmentSubcomponentFactoryProvider;

    private SocialEventActionsActivitySubcomponentImpl(SocialEventActionsActivity activity) {

      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The dispatching injector matches the exact class of the object being injected, so a
      // fragment type that is missing from this map cannot be injected from this activity. The
      // expected size 4 matches the four put calls.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).put(SocialEventActionsFragment.class, (Provider) socialEventActionsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new dispatching injector and map are built on every call, so each injected activity
     * receives its own instance.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The second map is keyed by class name and is empty, so lookups by name never match and
      // only the class-keyed map above is used.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private void initialize(final SocialEventActionsActivity activity) {
      // Each get() returns a new stateless factory, and each factory's create builds a new
      // fragment subcomponent.
      this.socialEventActionsFragmentSubcomponentFactoryProvider = new Provider<SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory>() {
        @Override
        public SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory get() {
          return new SocialEventActionsFragmentSubcomponentFactory();
        }
      };
      // arg0Provider is assigned inside this expression, so this line must stay first among the
      // provider assignments; the next four lines read arg0Provider and would otherwise capture
      // null.
      this.providerNameProvider = DoubleCheck.provider(SocialEventActionsModule_ProviderNameFactory.create(arg0Provider = InstanceFactory.create(activity)));
      // Each DoubleCheck provider computes its value on the first get() and returns that same
      // value for the life of this subcomponent.
      this.zuluAccountIdProvider = DoubleCheck.provider(SocialEventActionsModule_ZuluAccountIdFactory.create(arg0Provider));
      this.socialEventIdProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventIdFactory.create(arg0Provider));
      this.socialEventTypeProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventTypeFactory.create(arg0Provider));
      this.socialEventActionProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventActionFactory.create(arg0Provider));
    }

    @Override
    public void inject(SocialEventActionsActivity activity) {
      injectSocialEventActionsActivity(activity);
    }

    private SocialEventActionsActivity injectSocialEventActionsActivity(SocialEventActionsActivity instance) {
      // The member injectors run in this order, and each get() below triggers its provider's first
      // computation if it has not run yet.
      BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SocialEventActionsActivity_MembersInjector.injectProviderName(instance, providerNameProvider.get());
      SocialEventActionsActivity_MembersInjector.injectZuluAccountId(instance, zuluAccountIdProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventId(instance, socialEventIdProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventType(instance, socialEventTypeProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventAction(instance, socialEventActionProvider.get());
      SocialEventActionsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      return instance;
    }

    private final class SocialEventActionsFragmentSubcomponentFactory implements SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory {
      @Override
      public SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent create(SocialEventActionsFragment arg0) {
        // Passing a null fragment throws NullPointerException here, before any subcomponent is
        // built.
        Preconditions.checkNotNull(arg0);
        return new SocialEventActionsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Being an inner class, this subcomponent reaches the enclosing activity subcomponent's
     * providers through SocialEventActionsActivitySubcomponentImpl.this.
     */
    private final class SocialEventActionsFragmentSubcomponentImpl implements SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent {
      private Provider<SocialEventActionsPresenter> socialEventActionsPresenterProvider;

      private Provider<SocialEventActionsContract.Presenter> socialEventActionsContractPresenterProvider;

      private SocialEventActionsFragmentSubcomponentImpl(SocialEventActionsFragment fragment) {

        initialize(fragment);
      }

      private void initialize(final SocialEventActionsFragment fragment) {
        // The presenter is built from the enclosing activity subcomponent's cached providers, so
        // the fragment sees the same account, event id, type and action values that were injected
        // into its activity.
        this.socialEventActionsPresenterProvider = SocialEventActionsPresenter_Factory.create(SocialEventActionsActivitySubcomponentImpl.this.zuluAccountIdProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventIdProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventTypeProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventActionProvider, socialEventsDataRepositoryProvider);
        // Without this wrapper every get() would build a new presenter; with it there is one
        // presenter per fragment subcomponent, and a new subcomponent is made for each fragment
        // injection.
        this.socialEventActionsContractPresenterProvider = DoubleCheck.provider((Provider) socialEventActionsPresenterProvider);
      }

      @Override
      public void inject(SocialEventActionsFragment fragment) {
        injectSocialEventActionsFragment(fragment);
      }

      /**
       * The presenter comes from the scoped provider, so injecting the same fragment subcomponent
       * twice yields the same presenter.
       */
      private SocialEventActionsFragment injectSocialEventActionsFragment(SocialEventActionsFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialEventActionsContractPresenterProvider.get());
        return instance;
      }
    }
  }

  private final class SocialEventActionsActivitySubcomponentFactory implements ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent create(SocialEventActionsActivity arg0) {
      // A null activity throws NullPointerException here. Each call builds a new subcomponent, so
      // cached values belong to one activity instance.
      Preconditions.checkNotNull(arg0);
      return new SocialEventActionsActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Activity-level subcomponent for SocialActivity. Most values are cached once per activity, but
   * canLike and the post interactor are not.
   */
  private final class SocialActivitySubcomponentImpl implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent {
    private Provider<SocialActivity> arg0Provider;

    private Provider<Integer> providerIdProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private Provider<Integer> brokerIdProvider;

    private Provider<String> providerRankingNameProvider;

    private Provider<Boolean> canPostProvider;

    private Provider<Boolean> canPostStatusUpdateProvider;

    private Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider;

    private Provider<Boolean> canLikeProvider;

    private Provider<Boolean> canRateProvider;

    private Provider<String> providerNameProvider;

    private Provider<SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory> socialCommentsFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory> socialRatingsFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory> statusUpdatesFragmentSubcomponentFactoryProvider;

    private Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory> socialPostFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory> statusUpdateFragmentSubcomponentFactoryProvider;

    private SocialActivitySubcomponentImpl(SocialActivity activity) {

      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Same rule as the smaller map in the event actions subcomponent, but with eight entries:
      // three activity factories plus five fragment factories. Only fragments whose class is
      // listed here can be injected from SocialActivity.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).put(SocialPostFragment.class, (Provider) socialPostFragmentSubcomponentFactoryProvider).put(SocialCommentsFragment.class, (Provider) socialCommentsFragmentSubcomponentFactoryProvider).put(StatusUpdatesFragment.class, (Provider) statusUpdatesFragmentSubcomponentFactoryProvider).put(SocialRatingsFragment.class, (Provider) socialRatingsFragmentSubcomponentFactoryProvider).put(StatusUpdateFragment.class, (Provider) statusUpdateFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private SocialPostCommentInteractor getSocialPostCommentInteractor() {
      return new SocialPostCommentInteractor(zuluAccountIdProvider.get(), socialEventsDataRepositoryProvider.get());
    }

    /**
     * The fragment factory providers are assigned first. The other fields are assigned in
     * dependency order: the activity-derived values come before the values that read them.
     */
    private void initialize(final SocialActivity activity) {
      this.socialPostFragmentSubcomponentFactoryProvider = new Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory>() {
        @Override
        public SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory get() {
          return new SocialPostFragmentSubcomponentFactory();
        }
      };
      this.socialCommentsFragmentSubcomponentFactoryProvider = new Provider<SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory>() {
        @Override
        public SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory get() {
          return new SocialCommentsFragmentSubcomponentFactory();
        }
      };
      this.statusUpdatesFragmentSubcomponentFactoryProvider = new Provider<SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory>() {
        @Override
        public SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory get() {
          return new StatusUpdatesFragmentSubcomponentFactory();
        }
      };
      this.socialRatingsFragmentSubcomponentFactoryProvider = new Provider<SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory>() {
        @Override
        public SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory get() {
          return new SocialRatingsFragmentSubcomponentFactory();
        }
      };
      this.statusUpdateFragmentSubcomponentFactoryProvider = new Provider<SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory>() {
        @Override
        public SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory get() {
          return new StatusUpdateFragmentSubcomponentFactory();
        }
      };
      this.providerRankingNameProvider = DoubleCheck.provider(SocialModule_ProviderRankingNameFactory.create(arg0Provider = InstanceFactory.create(activity)));
      this.providerIdProvider = DoubleCheck.provider(SocialModule_ProviderIdFactory.create(arg0Provider));
      this.zuluAccountIdProvider = DoubleCheck.provider(SocialModule_ZuluAccountIdFactory.create(arg0Provider));
      this.brokerIdProvider = DoubleCheck.provider(SocialModule_BrokerIdFactory.create(arg0Provider));
      this.canPostProvider = DoubleCheck.provider(SocialPostModule_CanPostFactory.create(zuluAccountIdProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider));
      this.canPostStatusUpdateProvider = DoubleCheck.provider(SocialPostModule_CanPostStatusUpdateFactory.create(zuluAccountIdProvider, providesUserControllerProvider));
      this.socialPostCommentInteractorProvider = SocialPostCommentInteractor_Factory.create(zuluAccountIdProvider, socialEventsDataRepositoryProvider);
      // This provider is not wrapped in DoubleCheck, so every get() recomputes the value from the
      // user controller instead of caching it.
      this.canLikeProvider = SocialModule_CanLikeFactory.create(providesUserControllerProvider);
      // The provider name is derived from the cached ranking name, not read from the activity
      // directly.
      this.providerNameProvider = DoubleCheck.provider(SocialModule_ProviderNameFactory.create(providerRankingNameProvider));
      this.canRateProvider = DoubleCheck.provider(SocialModule_CanRateFactory.create(arg0Provider));
    }

    @Override
    public void inject(SocialActivity activity) {
      injectSocialActivity(activity);
    }

    private SocialActivity injectSocialActivity(SocialActivity instance) {
      BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SocialActivity_MembersInjector.injectProviderName(instance, providerRankingNameProvider.get());
      SocialActivity_MembersInjector.injectProviderId(instance, providerIdProvider.get());
      SocialActivity_MembersInjector.injectZuluAccountId(instance, zuluAccountIdProvider.get());
      SocialActivity_MembersInjector.injectBrokerId(instance, brokerIdProvider.get());
      SocialActivity_MembersInjector.injectCanPost(instance, canPostProvider.get());
      SocialActivity_MembersInjector.injectCanPostStatusUpdate(instance, canPostStatusUpdateProvider.get());
      SocialActivity_MembersInjector.injectPostInteractor(instance, getSocialPostCommentInteractor());
      SocialActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      return instance;
    }

    /**
     * Fragment-level subcomponent for StatusUpdateFragment, nested in the SocialActivity
     * subcomponent so that it can reach that subcomponent's providers.
     */
    private final class StatusUpdateFragmentSubcomponentImpl implements SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent {
      private Provider<StatusUpdatePresenter> statusUpdatePresenterProvider;

      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private Provider<StatusUpdateContract.Presenter> statusUpdateContractPresenterProvider;

      private StatusUpdateFragmentSubcomponentImpl(StatusUpdateFragment fragment) {

        initialize(fragment);
      }

    }
  }
}
