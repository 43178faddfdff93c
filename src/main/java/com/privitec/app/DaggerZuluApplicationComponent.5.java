package com.privitec.app;

import com.squareup.moshi.Moshi;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.UserComponent;
import com.privitec.app.di.UserModule_DashboardInteractorFactory;
import com.privitec.app.di.UserModule_DeviceRegistrationInteractorFactory;
import com.privitec.app.di.UserModule_FlavorAuthorizedRepositoryFactory;
import com.privitec.app.di.UserModule_FollowerSocketClientFactory;
import com.privitec.app.di.UserModule_FollowersRepositoryFactory;
import com.privitec.app.di.UserModule_FundAccountRepositoryFactory;
import com.privitec.app.di.UserModule_NotificationsRepositoryFactory;
import com.privitec.app.di.UserModule_ProvidersRepositoryFactory;
import com.privitec.app.di.UserModule_RatesInteractorFactory;
import com.privitec.app.di.UserModule_RatesRepositoryFactory;
import com.privitec.app.di.UserModule_SettingsInteractorFactory;
import com.privitec.app.di.UserModule_TradingInteractorFactory;
import com.privitec.app.di.UserModule_TradingRepositoryFactory;
import com.privitec.app.di.UserModule_UsersRepositoryFactory;
import com.privitec.app.di.UserModule_UtilsRepositoryFactory;
import com.privitec.app.di.UserModule_PrivitecSocketClientFactory;
import com.privitec.app.feature.comboSettings.ComboSettingsComponent;
import com.privitec.app.feature.combos.CombosComponent;
import com.privitec.app.feature.dashboard.DashboardComponent;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.followCombo.FollowComboComponent;
import com.privitec.app.feature.followTrader.FollowComponent;
import com.privitec.app.feature.fund.FundAccountComponent;
import com.privitec.app.feature.notifications.DeviceRegistrationInteractor;
import com.privitec.app.feature.notifications.NotificationsComponent;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialActivity;
import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialPostPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialPostPresenter_Factory;
import com.privitec.app.feature.topCombos.TopCombosComponent;
import com.privitec.app.feature.topTraders.TopTradersComponent;
import com.privitec.app.feature.traderStats.TraderStatsComponent;
import com.privitec.app.feature.trades.TradesComponent;
import com.privitec.app.feature.trades.data.TradesDataRepository_Factory;
import com.privitec.app.feature.trades.domain.TradesRepository;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.UserController;
import com.privitec.core.history.LayoutHistoryList;
import com.privitec.core.performance.AdapterPerformance;
import com.privitec.core.performance.AdapterPerformance_MembersInjector;
import com.privitec.core.performance.FragmentPerformance;
import com.privitec.core.performance.FragmentPerformance_MembersInjector;
import com.privitec.core.settings.FragmentSettings;
import com.privitec.core.settings.FragmentSettings_MembersInjector;
import com.privitec.core.settings.LayoutSettingsEdit;
import com.privitec.core.settings.LayoutSettingsTrader;
import com.privitec.core.settings.follow.ActivityTraderFollow;
import com.privitec.core.settings.follow.ActivityTraderFollow_MembersInjector;
import com.privitec.core.settings.follow.LayoutTraderFollow;
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow;
import com.privitec.core.thi.ActivityThi;
import com.privitec.core.thi.ActivityThi_MembersInjector;
import com.privitec.core.thi.FragmentThiHistory;
import com.privitec.core.thi.FragmentThiHistory_MembersInjector;
import com.privitec.core.thi.FragmentThiInfo;
import com.privitec.core.thi.FragmentThiInfo_MembersInjector;
import com.privitec.core.thi.FragmentThiPositions;
import com.privitec.core.thi.FragmentThiPositions_MembersInjector;
import com.privitec.core.trading.FragmentTrading;
import com.privitec.core.trading.FragmentTrading_MembersInjector;
import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.fundAccount.FundAccountRepository;
import com.privitec.data.notifications.NotificationsRepository;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.rates.RatesRepository;
import com.privitec.data.trading.TradingRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.data.utils.UtilsRepository;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import com.privitec.socketclient.SocketClient;
import com.privitec.util.LocalPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/*
 * Generated Dagger component for the application. Holds the social activity
 * and post-fragment subcomponents and the user component, which wires
 * repositories, interactors and socket clients and injects settings,
 * performance, THI and trading screens.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  /**
   * These are app-level providers. The social and user subcomponents reach them through
   * DaggerZuluApplicationComponent.this, so they read whatever value the fields hold at the moment
   * the subcomponent is initialized.
   */
  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<Api> apiProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<LocalPreferences> localPreferencesProvider;

  /**
   * This is the activity-scoped subcomponent. Fragment subcomponents created inside it read
   * socialPostCommentInteractorProvider from here.
   */
  private final class SocialActivitySubcomponentImpl
      implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent {
    private Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider;

    private final class SocialPostFragmentSubcomponentFactory
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory {
      @Override
      public SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent create(
          SocialPostFragment fragment) {
        // This rejects a null fragment with NullPointerException before any subcomponent state is
        // built.
        Preconditions.checkNotNull(fragment);
        return new SocialPostFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SocialPostFragmentSubcomponentImpl
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent {
      private Provider<SocialPostPresenter> socialPostPresenterProvider;

      private Provider<SocialPostContract.Presenter> socialPostContractPresenterProvider;

      private SocialPostFragmentSubcomponentImpl(SocialPostFragment fragment) {

        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final SocialPostFragment fragment) {
        // The enclosing activity subcomponent's provider is read here, when the fragment
        // subcomponent is built, so it must already be assigned by then. The factory captures that
        // reference and does not look at the field again.
        this.socialPostPresenterProvider =
            SocialPostPresenter_Factory.create(
                SocialActivitySubcomponentImpl.this.socialPostCommentInteractorProvider,
                DaggerZuluApplicationComponent.this.analyticsTrackerProvider);
        // The raw cast is needed because Provider<SocialPostPresenter> is not a
        // Provider<SocialPostContract.Presenter> in Java generics, hence the unchecked
        // suppression. DoubleCheck memoizes the presenter, so every get() on this subcomponent
        // returns one shared presenter. Each create() call builds a new subcomponent and therefore
        // a new presenter.
        this.socialPostContractPresenterProvider =
            DoubleCheck.provider((Provider) socialPostPresenterProvider);
      }

      @Override
      public void inject(SocialPostFragment fragment) {
        injectSocialPostFragment(fragment);
      }

      private SocialPostFragment injectSocialPostFragment(SocialPostFragment instance) {
        // The presenter is obtained through the memoized provider, so injecting the same fragment
        // twice hands it the same presenter, not a fresh one.
        BaseFragment_MembersInjector.injectPresenter(
            instance, socialPostContractPresenterProvider.get());
        return instance;
      }
    }
  }

  private final class SocialActivitySubcomponentFactory
      implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SocialActivity.SocialActivitySubcomponent create(
        SocialActivity activity) {
      // This rejects a null activity with NullPointerException before the subcomponent is
      // constructed.
      Preconditions.checkNotNull(activity);
      return new SocialActivitySubcomponentImpl(activity);
    }
  }

  /**
   * This is the per-user graph. The memoized repositories, interactors and socket clients live as
   * long as this instance. Screens injected from it share those instances.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<UserRepository> usersRepositoryProvider;

    private Provider<SocketClient> privitecSocketClientProvider;

    private Provider<TradingRepository> tradingRepositoryProvider;

    private Provider<SocketClient> followerSocketClientProvider;

    private Provider<CompositeDisposable> compositeDisposableProvider;

    private Provider<FollowerRepository> followersRepositoryProvider;

    private Provider<RatesRepository> ratesRepositoryProvider;

    private Provider<UtilsRepository> utilsRepositoryProvider;

    private Provider<RatesInteractor> ratesInteractorProvider;

    private Provider<TradingInteractor> tradingInteractorProvider;

    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<NotificationsRepository> notificationsRepositoryProvider;

    private Provider<DeviceRegistrationInteractor> deviceRegistrationInteractorProvider;

    private Provider<ProvidersRepository> providersRepositoryProvider;

    private Provider<DashboardInteractor> dashboardInteractorProvider;

    private Provider<TradesRepository> tradesRepositoryProvider;

    private Provider<FlavorAuthorizedRepository> flavorAuthorizedRepositoryProvider;

    private Provider<FundAccountRepository> fundAccountRepositoryProvider;

    private final CompositeDisposable compositeDisposable;

    /**
     * The disposable is kept in a field so that compositeDisposable() can return it directly. It
     * is also passed on to initialize for the followers repository binding.
     */
    private UserComponentImpl(
        Integer brokerAccountId, CompositeDisposable compositeDisposableParam) {

      this.compositeDisposable = compositeDisposableParam;
      initialize(brokerAccountId, compositeDisposableParam);
    }

    /**
     * The order of assignments matters. Each factory create() receives the current value of the
     * provider fields passed to it. A provider assigned after its dependents would be captured as
     * null and fail on first get(). For example, privitecSocketClientProvider must precede the
     * trading and rates repositories, and ratesInteractorProvider must precede
     * tradingInteractorProvider. Every DoubleCheck-wrapped binding is created lazily on its first
     * get() and then reused for the life of this UserComponentImpl. A second UserComponentImpl
     * builds its own instances. The app-level providers it reads are the ones held by the outer
     * component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final Integer brokerAccountId, final CompositeDisposable compositeDisposableParam) {
      this.usersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_UsersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      // The trading repository and the rates repository both receive this one memoized socket
      // client, so they share a single SocketClient instance.
      this.privitecSocketClientProvider =
          DoubleCheck.provider(
              UserModule_PrivitecSocketClientFactory.create(
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      this.tradingRepositoryProvider =
          DoubleCheck.provider(
              UserModule_TradingRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  privitecSocketClientProvider));
      // This socket client is separate from privitecSocketClientProvider even though both are
      // built from the same authenticator. Only the followers repository uses it.
      this.followerSocketClientProvider =
          DoubleCheck.provider(
              UserModule_FollowerSocketClientFactory.create(
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // This wraps the caller's instance without copying it. The followers repository and
      // compositeDisposable() both see the same CompositeDisposable that was passed to the
      // constructor.
      this.compositeDisposableProvider =
          InstanceFactory.create(compositeDisposableParam);
      this.followersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_FollowersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  followerSocketClientProvider,
                  compositeDisposableProvider));
      this.ratesRepositoryProvider =
          DoubleCheck.provider(
              UserModule_RatesRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  privitecSocketClientProvider));
      this.utilsRepositoryProvider =
          DoubleCheck.provider(
              UserModule_UtilsRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // The rates interactor combines three memoized repositories. It must be assigned before
      // tradingInteractorProvider, which takes it as a dependency.
      this.ratesInteractorProvider =
          DoubleCheck.provider(
              UserModule_RatesInteractorFactory.create(
                  usersRepositoryProvider,
                  ratesRepositoryProvider,
                  utilsRepositoryProvider));
      // This depends on the users, trading and followers repositories and the rates interactor, so
      // all four must already be assigned.
      this.tradingInteractorProvider =
          DoubleCheck.provider(
              UserModule_TradingInteractorFactory.create(
                  usersRepositoryProvider,
                  tradingRepositoryProvider,
                  followersRepositoryProvider,
                  ratesInteractorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      this.settingsInteractorProvider =
          DoubleCheck.provider(
              UserModule_SettingsInteractorFactory.create(
                  usersRepositoryProvider,
                  followersRepositoryProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      this.notificationsRepositoryProvider =
          DoubleCheck.provider(
              UserModule_NotificationsRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      this.deviceRegistrationInteractorProvider =
          DoubleCheck.provider(
              UserModule_DeviceRegistrationInteractorFactory.create(
                  DaggerZuluApplicationComponent.this.localPreferencesProvider,
                  notificationsRepositoryProvider));
      this.providersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_ProvidersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      // The dashboard interactor is built from the trading and settings interactors, so it must
      // stay below both. Otherwise it would capture null providers.
      this.dashboardInteractorProvider =
          DoubleCheck.provider(
              UserModule_DashboardInteractorFactory.create(
                  tradingInteractorProvider,
                  settingsInteractorProvider,
                  followersRepositoryProvider,
                  usersRepositoryProvider,
                  DaggerZuluApplicationComponent.this.localPreferencesProvider,
                  DaggerZuluApplicationComponent.this.providesUserControllerProvider));
      // This binding takes no dependencies, so its position in the sequence does not matter.
      // DoubleCheck still makes the instance unique per user component.
      this.tradesRepositoryProvider =
          DoubleCheck.provider(TradesDataRepository_Factory.create());
      this.flavorAuthorizedRepositoryProvider =
          DoubleCheck.provider(
              UserModule_FlavorAuthorizedRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      this.fundAccountRepositoryProvider =
          DoubleCheck.provider(
              UserModule_FundAccountRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
    }

    @Override
    public DashboardComponent.Builder dashboardComponentBuilder() {
      // This returns a new builder on every call. Nothing is cached, so callers that need one
      // component must keep the result.
      return new DashboardComponentBuilder();
    }

    @Override
    public TradesComponent.Builder tradesComponentBuilder() {
      return new TradesComponentBuilder();
    }

    @Override
    public CombosComponent.Builder combosComponentBuilder() {
      return new CombosComponentBuilder();
    }

    @Override
    public ComboSettingsComponent.Builder comboSettingsComponentBuilder() {
      return new ComboSettingsComponentBuilder();
    }

    @Override
    public FundAccountComponent.Builder fundAccountComponentBuilder() {
      return new FundAccountComponentBuilder();
    }

    @Override
    public TopTradersComponent.Builder topTradersComponentBuilder() {
      return new TopTradersComponentBuilder();
    }

    @Override
    public TopCombosComponent.Builder topCombosComponentBuilder() {
      return new TopCombosComponentBuilder();
    }

    @Override
    public TraderStatsComponent.Builder traderStatsComponentBuilder() {
      return new TraderStatsComponentBuilder();
    }

    @Override
    public void inject(FragmentTrading fragmentTrading) {
      injectFragmentTrading(fragmentTrading);
    }

    @Override
    public void inject(FragmentSettings fragmentSettings) {
      injectFragmentSettings(fragmentSettings);
    }

    @Override
    public void inject(FragmentPerformance fragmentPerformance) {
      injectFragmentPerformance(fragmentPerformance);
    }

    @Override
    public void inject(FragmentThiInfo fragmentThiInfo) {
      injectFragmentThiInfo(fragmentThiInfo);
    }

    @Override
    public void inject(FragmentThiPositions fragmentThiPositions) {
      injectFragmentThiPositions(fragmentThiPositions);
    }

    @Override
    public void inject(FragmentThiHistory fragmentThiHistory) {
      injectFragmentThiHistory(fragmentThiHistory);
    }

    @Override
    public void inject(ActivityThi activityThi) {
      injectActivityThi(activityThi);
    }

    @Override
    public void inject(ActivityTraderFollow activityTraderFollow) {
      injectActivityTraderFollow(activityTraderFollow);
    }

    @Override
    public void inject(AdapterPerformance adapterPerformance) {
      injectAdapterPerformance(adapterPerformance);
    }

    @Override
    public void inject(LayoutSettingsTrader layoutSettingsTrader) {
      injectLayoutSettingsTrader(layoutSettingsTrader);
    }

    @Override
    public void inject(LayoutTraderFollow layoutTraderFollow) {
      injectLayoutTraderFollow(layoutTraderFollow);
    }

    @Override
    public void inject(LayoutSettingsEdit layoutSettingsEdit) {
      injectLayoutSettingsEdit(layoutSettingsEdit);
    }

    @Override
    public void inject(LayoutTraderZuluGuardFollow layoutTraderFollow) {
      injectLayoutTraderZuluGuardFollow(layoutTraderFollow);
    }

    @Override
    public void inject(LayoutHistoryList layoutHistoryList) {
      injectLayoutHistoryList(layoutHistoryList);
    }

    @Override
    public CompositeDisposable compositeDisposable() {
      // This returns the exact instance given at construction, not a provider-created one.
      return compositeDisposable;
    }

    @Override
    public DeviceRegistrationInteractor deviceRegistrationInteractor() {
      // The interactor is memoized, so repeated calls return the same instance within this user
      // component.
      return deviceRegistrationInteractorProvider.get();
    }

    @Override
    public NotificationsComponent notificationsComponent() {
      // Every call builds a new component object rather than returning a cached one. The same
      // applies to followComponent and followComboComponent.
      return new NotificationsComponentImpl();
    }

    @Override
    public FollowComponent followComponent() {
      return new FollowComponentImpl();
    }

    @Override
    public FollowComboComponent followComboComponent() {
      return new FollowComboComponentImpl();
    }

    /**
     * The interactor comes from the memoized provider, so each injected FragmentTrading shares one
     * TradingInteractor per user component.
     */
    private FragmentTrading injectFragmentTrading(FragmentTrading instance) {
      FragmentTrading_MembersInjector.injectTradingInteractor(
          instance, tradingInteractorProvider.get());
      return instance;
    }

    /**
     * The settings interactor and the user repository are shared instances. The string provider
     * comes from the app-level binding.
     */
    private FragmentSettings injectFragmentSettings(FragmentSettings instance) {
      FragmentSettings_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      FragmentSettings_MembersInjector.injectUserRepository(
          instance, usersRepositoryProvider.get());
      FragmentSettings_MembersInjector.injectStringProvider(
          instance, DaggerZuluApplicationComponent.this.stringProvider.get());
      return instance;
    }

    private FragmentPerformance injectFragmentPerformance(FragmentPerformance instance) {
      FragmentPerformance_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      FragmentPerformance_MembersInjector.injectStringProvider(
          instance, DaggerZuluApplicationComponent.this.stringProvider.get());
      FragmentPerformance_MembersInjector.injectUserRepository(
          instance, usersRepositoryProvider.get());
      return instance;
    }

    /**
     * Both injected interactors are the same instances that other screens of this user component
     * receive.
     */
    private FragmentThiInfo injectFragmentThiInfo(FragmentThiInfo instance) {
      FragmentThiInfo_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      FragmentThiInfo_MembersInjector.injectTradingInteractor(
          instance, tradingInteractorProvider.get());
      return instance;
    }

    private FragmentThiPositions injectFragmentThiPositions(FragmentThiPositions instance) {
      FragmentThiPositions_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      FragmentThiPositions_MembersInjector.injectTradingInteractor(
          instance, tradingInteractorProvider.get());
      return instance;
    }

    private FragmentThiHistory injectFragmentThiHistory(FragmentThiHistory instance) {
      FragmentThiHistory_MembersInjector.injectUserRepository(
          instance, usersRepositoryProvider.get());
      return instance;
    }

    /**
     * The injection order follows the calls shown. Each get() resolves a memoized binding, except
     * stringProvider, whose instance reuse depends on the app-level binding.
     */
    private ActivityThi injectActivityThi(ActivityThi instance) {
      ActivityThi_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      ActivityThi_MembersInjector.injectStringProvider(
          instance, DaggerZuluApplicationComponent.this.stringProvider.get());
      ActivityThi_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
      return instance;
    }

    private ActivityTraderFollow injectActivityTraderFollow(ActivityTraderFollow instance) {
      ActivityTraderFollow_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      ActivityTraderFollow_MembersInjector.injectStringProvider(
          instance, DaggerZuluApplicationComponent.this.stringProvider.get());
      ActivityTraderFollow_MembersInjector.injectUserRepository(
          instance, usersRepositoryProvider.get());
      return instance;
    }

    private AdapterPerformance injectAdapterPerformance(AdapterPerformance instance) {
      AdapterPerformance_MembersInjector.injectSettingsInteractor(
          instance, settingsInteractorProvider.get());
      return instance;
    }

  }
}
