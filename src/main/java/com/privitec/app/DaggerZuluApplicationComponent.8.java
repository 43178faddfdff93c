package com.privitec.app;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.chart.domain.ChartInteractor;
import com.privitec.app.feature.chart.domain.ChartInteractor_Factory;
import com.privitec.app.feature.chart.domain.ChartType;
import com.privitec.app.feature.dashboard.DashboardComponent;
import com.privitec.app.feature.dashboard.chart.ChartComponent;
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment;
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment_MembersInjector;
import com.privitec.app.feature.dashboard.chart.presentation.ChartViewModel;
import com.privitec.app.feature.dashboard.chart.presentation.ChartViewModel_Factory;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity_MembersInjector;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsComponent;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsItemsAdapter;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsViewModel;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsViewModel_Factory;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.dashboard.main.DashboardFragment;
import com.privitec.app.feature.dashboard.main.DashboardFragment_MembersInjector;
import com.privitec.app.feature.dashboard.main.DashboardMainComponent;
import com.privitec.app.feature.dashboard.main.DashboardViewModel;
import com.privitec.app.feature.dashboard.main.DashboardViewModel_Factory;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity_MembersInjector;
import com.privitec.app.feature.dashboard.trader.DashboardTraderComponent;
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewModel;
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewModel_Factory;
import com.privitec.app.feature.followCombo.FollowComboComponent;
import com.privitec.app.feature.followCombo.FollowComboModule_FollowComboInteractorFactory;
import com.privitec.app.feature.followCombo.help.FollowComboInfoComponent;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentInputFundsFragment;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentInputFundsFragment_MembersInjector;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRiskAppetiteFragment;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRiskAppetiteFragment_MembersInjector;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRoiFragment;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentRoiFragment_MembersInjector;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentSimulationResultsFragment;
import com.privitec.app.feature.followCombo.help.FollowComboInfoFragmentSimulationResultsFragment_MembersInjector;
import com.privitec.app.feature.followCombo.presentation.FollowComboSubComponent;
import com.privitec.app.feature.trades.domain.TradesOldInteractor;
import com.privitec.app.feature.trades.domain.TradesOldInteractor_Factory;
import com.privitec.app.feature.trades.domain.TradesRepository;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Preferences;
import com.privitec.controller.UserController;
import com.privitec.data.follower.FollowerRepository;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.followCombo.FollowComboInteractor;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.TraderId;
import com.privitec.util.LocalPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the application-wide providers. Nested components read these fields when they initialize,
 * so each field must be assigned before any nested component is built.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<LocalPreferences> localPreferencesProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<ColorProvider> colorProvider;

  private Provider<SystemInteractor> systemInteractorProvider;

  /**
   * This is a non-static inner class. Every dashboard and follow-combo component it creates keeps
   * a reference to it and reads its repository and interactor providers through
   * UserComponentImpl.this.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<ProvidersRepository> providersRepositoryProvider;

    private Provider<FollowerRepository> followersRepositoryProvider;

    private Provider<TradesRepository> tradesRepositoryProvider;

    private Provider<DashboardInteractor> dashboardInteractorProvider;

    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<TradingInteractor> tradingInteractorProvider;

    private Provider<UserRepository> usersRepositoryProvider;

    /**
     * This is an inner class of the user component, so every child component built from it shares
     * that user component's repositories and interactors.
     */
    private final class DashboardComponentImpl implements DashboardComponent {
      private final class DashboardTraderComponentBuilder implements DashboardTraderComponent.Builder {
        private TraderId traderId;

        @Override
        public DashboardTraderComponentBuilder traderId(TraderId traderId) {
          // A null id fails here with NullPointerException, not later at build(). Calling this
          // again replaces the earlier id.
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public DashboardTraderComponent build() {
          // Throws IllegalStateException when traderId() was never called, so this component
          // cannot exist without an id.
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new DashboardTraderComponentImpl(traderId);
        }
      }

      private final class DashboardDetailsComponentBuilder implements DashboardDetailsComponent.Builder {
        @Override
        public DashboardDetailsComponent build() {
          return new DashboardDetailsComponentImpl();
        }
      }

      private final class DashboardMainComponentBuilder implements DashboardMainComponent.Builder {
        @Override
        public DashboardMainComponent build() {
          return new DashboardMainComponentImpl();
        }
      }

      private final class ChartComponentBuilder implements ChartComponent.Builder {
        private TraderId traderId;

        private ChartType chartType;

        @Override
        public ChartComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public ChartComponentBuilder chartType(ChartType chartType) {
          this.chartType = Preconditions.checkNotNull(chartType);
          return this;
        }

        @Override
        public ChartComponent build() {
          // Both inputs are required; build() fails on the first one that is missing.
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          Preconditions.checkBuilderRequirement(chartType, ChartType.class);
          return new ChartComponentImpl(traderId, chartType);
        }
      }

      /**
       * Built once per trader id. The id is kept both as a field for member injection and as a
       * provider for the view model.
       */
      private final class DashboardTraderComponentImpl implements DashboardTraderComponent {
        private Provider<TradesOldInteractor> tradesOldInteractorProvider;

        private Provider<TraderId> traderIdProvider;

        private Provider<DashboardTraderViewModel> dashboardTraderViewModelProvider;

        private final TraderId traderId;

        private DashboardTraderComponentImpl(TraderId traderIdParam) {
          this.traderId = traderIdParam;
          initialize(traderIdParam);
        }

        private ViewModelFactory<DashboardTraderViewModel> getViewModelFactoryOfDashboardTraderViewModel(
            ) {
          // Each call wraps the provider in a fresh DoubleCheck.lazy, so a factory builds at most
          // one view model, only on its first get(). Two injections of the activity never share a
          // view model.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardTraderViewModelProvider));
        }

        private void initialize(final TraderId traderIdParam) {
          // This is not wrapped in DoubleCheck, so each get() builds a new TradesOldInteractor for
          // whoever asks.
          this.tradesOldInteractorProvider = TradesOldInteractor_Factory.create(UserComponentImpl.this.tradesRepositoryProvider);
          // InstanceFactory returns this exact id on every get(). It is the same value set on the
          // activity below, so activity and view model agree on the trader.
          this.traderIdProvider = InstanceFactory.create(traderIdParam);
          // The factory keeps the provider references passed here. tradesOldInteractorProvider and
          // traderIdProvider must therefore be assigned above, or it would hold null providers.
          // The outer providers are captured at this moment as well, so they must already be set
          // when this component is built.
          this.dashboardTraderViewModelProvider = DashboardTraderViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, UserComponentImpl.this.dashboardInteractorProvider, UserComponentImpl.this.settingsInteractorProvider, tradesOldInteractorProvider, DaggerZuluApplicationComponent.this.systemInteractorProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.stringProvider, traderIdProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
        }

        @Override
        public void inject(DashboardTraderActivity view) {
          // The returned instance is ignored; injection works by setting members on the object
          // passed in.
          injectDashboardTraderActivity(view);
        }

        private DashboardTraderActivity injectDashboardTraderActivity(
            DashboardTraderActivity instance) {
          DashboardTraderActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardTraderViewModel());
          // The value is fetched once at injection; the activity keeps this instance, not the
          // provider.
          DashboardTraderActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          DashboardTraderActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          DashboardTraderActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          // This is the same traderId that backs traderIdProvider, so the activity and its view
          // model see one id.
          DashboardTraderActivity_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }

      private final class DashboardDetailsComponentImpl implements DashboardDetailsComponent {
        private Provider<DashboardDetailsViewModel> dashboardDetailsViewModelProvider;

        private DashboardDetailsComponentImpl() {
          initialize();
        }

        private ViewModelFactory<DashboardDetailsViewModel> getViewModelFactoryOfDashboardDetailsViewModel(
            ) {
          // The view model is created lazily and at most once per factory, so each injected
          // activity gets its own.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardDetailsViewModelProvider));
        }

        private DashboardDetailsItemsAdapter getDashboardDetailsItemsAdapter() {
          return new DashboardDetailsItemsAdapter(DaggerZuluApplicationComponent.this.imageProvider.get(), DaggerZuluApplicationComponent.this.stringProvider.get());
        }

        private void initialize() {
          // The factory captures the outer providers at this moment, so they must already be
          // assigned.
          this.dashboardDetailsViewModelProvider = DashboardDetailsViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, UserComponentImpl.this.dashboardInteractorProvider, UserComponentImpl.this.tradingInteractorProvider, DaggerZuluApplicationComponent.this.systemInteractorProvider, UserComponentImpl.this.usersRepositoryProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
        }

        @Override
        public void inject(DashboardDetailsActivity dashboardDetailsActivity) {
          injectDashboardDetailsActivity(dashboardDetailsActivity);
        }

        private DashboardDetailsActivity injectDashboardDetailsActivity(
            DashboardDetailsActivity instance) {
          DashboardDetailsActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardDetailsViewModel());
          DashboardDetailsActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          DashboardDetailsActivity_MembersInjector.injectDashboardTraderDetailsAdapter(instance, getDashboardDetailsItemsAdapter());
          // getDashboardDetailsItemsAdapter builds a new adapter on every call. The trader and
          // combos lists each get their own instance instead of being bound to one object.
          DashboardDetailsActivity_MembersInjector.injectDashboardCombosDetailsAdapter(instance, getDashboardDetailsItemsAdapter());
          DashboardDetailsActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          return instance;
        }
      }

      private final class DashboardMainComponentImpl implements DashboardMainComponent {
        private Provider<DashboardViewModel> dashboardViewModelProvider;

        private DashboardMainComponentImpl() {
          initialize();
        }

        private ViewModelFactory<DashboardViewModel> getViewModelFactoryOfDashboardViewModel() {
          // The view model is created lazily and at most once per factory, so each injected
          // fragment gets its own.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardViewModelProvider));
        }

        private void initialize() {
          this.dashboardViewModelProvider = DashboardViewModel_Factory.create(UserComponentImpl.this.tradingInteractorProvider, UserComponentImpl.this.dashboardInteractorProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.systemInteractorProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
        }

        @Override
        public void inject(DashboardFragment dashboardFragment) {
          injectDashboardFragment(dashboardFragment);
        }

        private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
          DashboardFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardViewModel());
          DashboardFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          return instance;
        }
      }

      /**
       * Built once per trader id and chart type pair. Both values are kept as fields for member
       * injection and as providers for the view model.
       */
      private final class ChartComponentImpl implements ChartComponent {
        private Provider<TraderId> traderIdProvider;

        private Provider<ChartType> chartTypeProvider;

        private Provider<ChartInteractor> chartInteractorProvider;

        private Provider<ChartViewModel> chartViewModelProvider;

        private final TraderId traderId;

        private final ChartType chartType;

        private ChartComponentImpl(TraderId traderIdParam, ChartType chartTypeParam) {
          this.traderId = traderIdParam;
          this.chartType = chartTypeParam;
          initialize(traderIdParam, chartTypeParam);
        }

        private ViewModelFactory<ChartViewModel> getViewModelFactoryOfChartViewModel() {
          // The view model is created lazily and at most once per factory, so each injected
          // fragment gets its own.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(chartViewModelProvider));
        }

        private void initialize(final TraderId traderIdParam, final ChartType chartTypeParam) {
          // This is not wrapped in DoubleCheck, so each get() builds a new ChartInteractor. The
          // instance lives as long as the view model that received it.
          this.chartInteractorProvider = ChartInteractor_Factory.create(DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, DaggerZuluApplicationComponent.this.localPreferencesProvider, UserComponentImpl.this.tradingInteractorProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
          this.chartTypeProvider = InstanceFactory.create(chartTypeParam);
          this.traderIdProvider = InstanceFactory.create(traderIdParam);
          // The factory keeps these references, so chartInteractorProvider, chartTypeProvider and
          // traderIdProvider must be assigned before this line.
          this.chartViewModelProvider = ChartViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, chartInteractorProvider, UserComponentImpl.this.usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, chartTypeProvider, traderIdProvider);
        }

        @Override
        public void inject(ChartFragment chartFragment) {
          injectChartFragment(chartFragment);
        }

        private ChartFragment injectChartFragment(ChartFragment instance) {
          ChartFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfChartViewModel());
          ChartFragment_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          // These values come from the builder, the same ones behind the view model's providers,
          // so the fragment and its view model agree.
          ChartFragment_MembersInjector.injectSetTraderId(instance, traderId);
          ChartFragment_MembersInjector.injectSetChartType(instance, chartType);
          return instance;
        }
      }
    }

    /**
     * Takes no inputs; each build() returns a separate dashboard component bound to this user
     * component.
     */
    private final class DashboardComponentBuilder implements DashboardComponent.Builder {
      @Override
      public DashboardComponent build() {
        return new DashboardComponentImpl();
      }
    }

    private final class FollowComboComponentImpl implements FollowComboComponent {
      private Provider<FollowComboInteractor> followComboInteractorProvider;

      private FollowComboComponentImpl() {
        initialize();
      }

      private void initialize() {
        // DoubleCheck.provider caches the first interactor built. Every fragment injected through
        // this component, including through each info component it creates, gets that same
        // instance. A new FollowComboComponentImpl starts with a new one.
        this.followComboInteractorProvider = DoubleCheck.provider(FollowComboModule_FollowComboInteractorFactory.create(UserComponentImpl.this.usersRepositoryProvider, UserComponentImpl.this.followersRepositoryProvider, UserComponentImpl.this.settingsInteractorProvider, UserComponentImpl.this.providersRepositoryProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider));
      }

      @Override
      public FollowComboSubComponent.Builder followComboSubComponent() {
        // Returns a fresh builder on every call, so builder state is never shared between callers.
        return new FollowComboSubComponentBuilder();
      }

      @Override
      public FollowComboInfoComponent.Builder followComboInfoSubComponent() {
        // Returns a fresh builder on every call. Every info component built from it still uses
        // this component's cached interactor.
        return new FollowComboInfoComponentBuilder();
      }

      private final class FollowComboInfoComponentBuilder implements FollowComboInfoComponent.Builder {
        @Override
        public FollowComboInfoComponent build() {
          return new FollowComboInfoComponentImpl();
        }
      }

      /**
       * Holds no state of its own. The interactor its fragments share lives in the enclosing
       * FollowComboComponentImpl.
       */
      private final class FollowComboInfoComponentImpl implements FollowComboInfoComponent {
        @Override
        public void inject(FollowComboInfoFragmentRoiFragment followComboInfoFragment) {
          injectFollowComboInfoFragmentRoiFragment(followComboInfoFragment);
        }

        @Override
        public void inject(FollowComboInfoFragmentInputFundsFragment followComboInfoFragment) {
          injectFollowComboInfoFragmentInputFundsFragment(followComboInfoFragment);
        }

        @Override
        public void inject(FollowComboInfoFragmentRiskAppetiteFragment followComboInfoFragment) {
          injectFollowComboInfoFragmentRiskAppetiteFragment(followComboInfoFragment);
        }

        @Override
        public void inject(FollowComboInfoFragmentSimulationResultsFragment followComboInfoFragment) {
          injectFollowComboInfoFragmentSimulationResultsFragment(followComboInfoFragment);
        }

        private FollowComboInfoFragmentRoiFragment injectFollowComboInfoFragmentRoiFragment(
            FollowComboInfoFragmentRoiFragment instance) {
          FollowComboInfoFragmentRoiFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          // The value is fetched from the user component at injection time; the fragment keeps the
          // returned instance.
          FollowComboInfoFragmentRoiFragment_MembersInjector.injectUserRepository(instance, UserComponentImpl.this.usersRepositoryProvider.get());
          return instance;
        }

        private FollowComboInfoFragmentInputFundsFragment injectFollowComboInfoFragmentInputFundsFragment(
            FollowComboInfoFragmentInputFundsFragment instance) {
          FollowComboInfoFragmentInputFundsFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          // Comes from the cached provider, so this fragment and the simulation-results fragment
          // receive the same interactor.
          FollowComboInfoFragmentInputFundsFragment_MembersInjector.injectFollowComboInteractor(instance, FollowComboComponentImpl.this.followComboInteractorProvider.get());
          FollowComboInfoFragmentInputFundsFragment_MembersInjector.injectUserRepository(instance, UserComponentImpl.this.usersRepositoryProvider.get());
          FollowComboInfoFragmentInputFundsFragment_MembersInjector.injectAppConfig(instance, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider.get());
          return instance;
        }

        private FollowComboInfoFragmentRiskAppetiteFragment injectFollowComboInfoFragmentRiskAppetiteFragment(
            FollowComboInfoFragmentRiskAppetiteFragment instance) {
          FollowComboInfoFragmentRiskAppetiteFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          return instance;
        }

        private FollowComboInfoFragmentSimulationResultsFragment injectFollowComboInfoFragmentSimulationResultsFragment(
            FollowComboInfoFragmentSimulationResultsFragment instance) {
          FollowComboInfoFragmentSimulationResultsFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          // Comes from the same cached provider as the input-funds fragment, so both work on one
          // interactor.
          FollowComboInfoFragmentSimulationResultsFragment_MembersInjector.injectFolloComboInteractor(instance, FollowComboComponentImpl.this.followComboInteractorProvider.get());
          return instance;
        }
      }
    }
  }
}
