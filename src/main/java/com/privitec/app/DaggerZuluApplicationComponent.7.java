package com.privitec.app;

import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.comboSettings.ComboSettingsComponent;
import com.privitec.app.feature.combos.CombosComponent;
import com.privitec.app.feature.combos.CombosModule_TraderCombosInteractorFactory;
import com.privitec.app.feature.combos.CombosModule_TraderCombosRepositoryFactory;
import com.privitec.app.feature.combos.presentation.TraderCombosActivity;
import com.privitec.app.feature.combos.presentation.TraderCombosActivity_MembersInjector;
import com.privitec.app.feature.combos.presentation.TraderCombosAdapter;
import com.privitec.app.feature.combos.presentation.TraderCombosViewModel;
import com.privitec.app.feature.combos.presentation.TraderCombosViewModel_Factory;
import com.privitec.app.feature.dashboard.DashboardComponent;
import com.privitec.app.feature.dashboard.chart.ChartComponent;
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity_MembersInjector;
import com.privitec.app.feature.dashboard.combo.DashboardComboComponent;
import com.privitec.app.feature.dashboard.combo.DashboardComboViewModel;
import com.privitec.app.feature.dashboard.combo.DashboardComboViewModel_Factory;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsComponent;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.dashboard.main.DashboardMainComponent;
import com.privitec.app.feature.dashboard.trader.DashboardTraderComponent;
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewModel;
import com.privitec.app.feature.trades.TradesComponent;
import com.privitec.app.feature.trades.domain.TradesOldInteractor;
import com.privitec.app.feature.trades.domain.TradesOldInteractor_Factory;
import com.privitec.app.feature.trades.domain.TradesRepository;
import com.privitec.app.feature.trades.presentation.TradesAdapter;
import com.privitec.app.feature.trades.presentation.TradesFragment;
import com.privitec.app.feature.trades.presentation.TradesFragment_MembersInjector;
import com.privitec.app.feature.trades.presentation.TradesViewModel;
import com.privitec.app.feature.trades.presentation.TradesViewModel_Factory;
import com.privitec.app.feature.trades.presentation.position.EmptyAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.PositionsAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.TraderAdapterDelegate;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.NotificationController;
import com.privitec.controller.UserController;
import com.privitec.core.trading.ActivityTradeEdit;
import com.privitec.core.trading.ActivityTradeEdit_MembersInjector;
import com.privitec.core.trading.DialogTradeEdit;
import com.privitec.core.trading.DialogTradeEdit_MembersInjector;
import com.privitec.core.trading.FragmentTrading;
import com.privitec.core.trading.FragmentTrading_MembersInjector;
import com.privitec.core.trading.open.ActivityTradeOpen;
import com.privitec.core.trading.open.ActivityTradeOpen_MembersInjector;
import com.privitec.core.trading.open.ActivityTradePreferences;
import com.privitec.core.trading.open.ActivityTradePreferences_MembersInjector;
import com.privitec.core.trading.open.DialogTradeOpen;
import com.privitec.core.trading.open.DialogTradeOpen_MembersInjector;
import com.privitec.core.trading.open.FragmentTrade;
import com.privitec.core.trading.open.FragmentTrade_MembersInjector;
import com.privitec.data.combos.TraderCombosDataRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.data.utils.UtilsRepository;
import com.privitec.domain.combos.TraderCombosInteractor;
import com.privitec.domain.rates.RatesInteractor;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.ComboId;
import com.privitec.model.TraderId;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import java.util.List;

import javax.inject.Provider;

/**
 * Root component holding the application-wide providers; the nested classes read these fields
 * directly, so every subcomponent built from one root shares the same provider instances.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<NotificationController> notificationControllerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<Api> apiProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<ColorProvider> colorProvider;

  private Provider<ImageProvider> imageProvider;

  /**
   * Holds the user-level providers that each nested subcomponent passes on to its factories and
   * injectors alongside the root ones.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<DashboardInteractor> dashboardInteractorProvider;

    private Provider<RatesInteractor> ratesInteractorProvider;

    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<TradesRepository> tradesRepositoryProvider;

    private Provider<TradingInteractor> tradingInteractorProvider;

    private Provider<UserRepository> usersRepositoryProvider;

    private Provider<UtilsRepository> utilsRepositoryProvider;

    private final class ComboSettingsComponentBuilder implements ComboSettingsComponent.Builder {
      private ComboId comboId;

      @Override
      public ComboSettingsComponentBuilder comboId(ComboId comboId) {
        // checkNotNull rejects a null id here, so build() never has to handle a null comboId. A
        // second call replaces the earlier value.
        this.comboId = Preconditions.checkNotNull(comboId);
        return this;
      }

      @Override
      public ComboSettingsComponent build() {
        // Throws IllegalStateException if comboId(...) was never called, so no component is built
        // without an id.
        Preconditions.checkBuilderRequirement(comboId, ComboId.class);
        return new ComboSettingsComponentImpl(comboId);
      }
    }

    /**
     * Implementation of a sub-component for {@link UserComponent}.
     */
    private final class CombosComponentImpl implements CombosComponent {
      private Provider<TraderCombosDataRepository> traderCombosRepositoryProvider;

      private Provider<TraderCombosInteractor> traderCombosInteractorProvider;

      private Provider<Boolean> showTutorialProvider;

      private Provider<TraderCombosViewModel> traderCombosViewModelProvider;

      private final Boolean showTutorial;

      /**
       * The field is stored for member injection, and initialize receives the same value for the
       * provider graph. Both paths therefore see one Boolean.
       */
      private CombosComponentImpl(Boolean showTutorialParam) {
        this.showTutorial = showTutorialParam;
        initialize(showTutorialParam);
      }

      /**
       * A new factory and a new lazy wrapper are made on each call. The view model is only
       * constructed when that lazy is first read, and at most once per factory.
       */
      private ViewModelFactory<TraderCombosViewModel> getViewModelFactoryOfTraderCombosViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(traderCombosViewModelProvider));
      }

      /**
       * A fresh adapter is built for every injection, so two activities never share one adapter.
       */
      private TraderCombosAdapter getTraderCombosAdapter() {
        return new TraderCombosAdapter(imageProvider.get());
      }

      /**
       * Assignment order matters: each provider must be set before a later line passes it into a
       * factory's create call. Reordering would hand a null provider to that factory.
       */
      private void initialize(final Boolean showTutorialParam) {
        // DoubleCheck memoizes the result, so there is one repository per CombosComponentImpl
        // instance, not one per call.
        this.traderCombosRepositoryProvider = DoubleCheck.provider(CombosModule_TraderCombosRepositoryFactory.create(apiProvider, authenticatorProvider));
        // Needs traderCombosRepositoryProvider already assigned on the line above. It is memoized
        // per component as well.
        this.traderCombosInteractorProvider = DoubleCheck.provider(CombosModule_TraderCombosInteractorFactory.create(usersRepositoryProvider, traderCombosRepositoryProvider, analyticsTrackerProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider));
        // Wraps the constant so it can be passed where a Provider is expected. get() always
        // returns this same Boolean.
        this.showTutorialProvider = InstanceFactory.create(showTutorialParam);
        // This provider is not memoized, so each get() builds a new view model. Sharing within one
        // screen comes only from the lazy in getViewModelFactoryOfTraderCombosViewModel.
        this.traderCombosViewModelProvider = TraderCombosViewModel_Factory.create(traderCombosInteractorProvider, usersRepositoryProvider, stringProvider, showTutorialProvider, notificationControllerProvider, analyticsTrackerProvider);
      }

      @Override
      public void inject(TraderCombosActivity traderCombosActivity) {
        injectTraderCombosActivity(traderCombosActivity);
      }

      /**
       * The providers are resolved at injection time, not at build time, so root-scoped objects
       * are only created when the first activity is injected.
       */
      private TraderCombosActivity injectTraderCombosActivity(TraderCombosActivity instance) {
        TraderCombosActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
        TraderCombosActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        TraderCombosActivity_MembersInjector.injectViewModelFactoryTrader(instance, getViewModelFactoryOfTraderCombosViewModel());
        TraderCombosActivity_MembersInjector.injectTraderCombosAdapter(instance, getTraderCombosAdapter());
        TraderCombosActivity_MembersInjector.injectSetShowTutorial(instance, showTutorial);
        return instance;
      }
    }

    private final class CombosComponentBuilder implements CombosComponent.Builder {
      private Boolean showTutorial;

      @Override
      public CombosComponentBuilder showTutorial(boolean showTutorial) {
        // The argument is a primitive boolean boxed on the way in, so this check never fails. The
        // field is null only if the setter was never called.
        this.showTutorial = Preconditions.checkNotNull(showTutorial);
        return this;
      }

      @Override
      public CombosComponent build() {
        // Throws IllegalStateException when showTutorial(...) was skipped. True and false are both
        // accepted.
        Preconditions.checkBuilderRequirement(showTutorial, Boolean.class);
        return new CombosComponentImpl(showTutorial);
      }
    }

    /**
     * Implementation of a sub-component for {@link UserComponent}.
     */
    private final class DashboardComponentImpl implements DashboardComponent {
      @Override
      public ChartComponent.Builder chartComponentBuilder() {
        return new ChartComponentBuilder();
      }

      @Override
      public DashboardMainComponent.Builder dashboardMainComponent() {
        return new DashboardMainComponentBuilder();
      }

      @Override
      public DashboardDetailsComponent.Builder dashboardDetailsComponent() {
        return new DashboardDetailsComponentBuilder();
      }

      @Override
      public DashboardTraderComponent.Builder dashboardTraderComponentBuilder() {
        return new DashboardTraderComponentBuilder();
      }

      @Override
      public DashboardComboComponent.Builder dashboardComboComponentBuilder() {
        return new DashboardComboComponentBuilder();
      }

      /**
       * Implementation of a sub-component for {@link DashboardComponent}.
       */
      private final class DashboardComboComponentImpl implements DashboardComboComponent {
        private Provider<ComboId> comboIdProvider;

        private Provider<DashboardComboViewModel> dashboardComboViewModelProvider;

        private final ComboId comboId;

        /**
         * comboId is kept for injecting the activity. The same instance goes through
         * comboIdProvider into the view model, so both always agree.
         */
        private DashboardComboComponentImpl(ComboId comboIdParam) {
          this.comboId = comboIdParam;
          initialize(comboIdParam);
        }

        private ViewModelFactory<DashboardComboViewModel> getViewModelFactoryOfDashboardComboViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardComboViewModelProvider));
        }

        /**
         * comboIdProvider must be assigned before the view-model factory that captures it.
         */
        private void initialize(final ComboId comboIdParam) {
          this.comboIdProvider = InstanceFactory.create(comboIdParam);
          // Not memoized: each get() creates a new DashboardComboViewModel.
          this.dashboardComboViewModelProvider = DashboardComboViewModel_Factory.create(dashboardInteractorProvider, usersRepositoryProvider, settingsInteractorProvider, comboIdProvider, colorProvider, stringProvider, analyticsTrackerProvider);
        }

        @Override
        public void inject(DashboardComboActivity view) {
          injectDashboardComboActivity(view);
        }

        /**
         * Each member gets its own factory call, so the view model stays unbuilt until the
         * activity reads it through the factory.
         */
        private DashboardComboActivity injectDashboardComboActivity(DashboardComboActivity instance) {
          DashboardComboActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardComboViewModel());
          DashboardComboActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
          DashboardComboActivity_MembersInjector.injectImageProvider(instance, imageProvider.get());
          DashboardComboActivity_MembersInjector.injectSetComboId(instance, comboId);
          return instance;
        }
      }

      /**
       * Same contract as ComboSettingsComponentBuilder. A null id fails in comboId(...), and a
       * missing one fails in build().
       */
      private final class DashboardComboComponentBuilder implements DashboardComboComponent.Builder {
        private ComboId comboId;

        @Override
        public DashboardComboComponentBuilder comboId(ComboId comboId) {
          this.comboId = Preconditions.checkNotNull(comboId);
          return this;
        }

        @Override
        public DashboardComboComponent build() {
          Preconditions.checkBuilderRequirement(comboId, ComboId.class);
          return new DashboardComboComponentImpl(comboId);
        }
      }

      /**
       * Implementation of a sub-component for {@link DashboardComponent}.
       */
      private final class DashboardTraderComponentImpl implements DashboardTraderComponent {
        private Provider<TradesOldInteractor> tradesOldInteractorProvider;

        private Provider<DashboardTraderViewModel> dashboardTraderViewModelProvider;

        private Provider<TraderId> traderIdProvider;

        private final TraderId traderId;
      }
    }

    /**
     * Implementation of a sub-component for {@link UserComponent}.
     */
    private final class TradesComponentImpl implements TradesComponent {
      private Provider<TradesOldInteractor> tradesOldInteractorProvider;

      private Provider<List<? extends TraderId>> traderIdsProvider;

      private Provider<Boolean> showSectionsProvider;

      private Provider<Boolean> showEmptySectionsProvider;

      private Provider<TradesViewModel> tradesViewModelProvider;

      private final Boolean showSections;

      private final Boolean showEmptySections;

      private final List<? extends TraderId> traderIds;

      /**
       * All three values are kept as fields for TradesFragment and also wrapped for the view
       * model. The fragment and its view model therefore receive the same list reference and
       * flags.
       */
      private TradesComponentImpl(List<? extends TraderId> traderIdsParam, Boolean showSectionsParam,
          Boolean showEmptySectionsParam) {
        this.showSections = showSectionsParam;
        this.showEmptySections = showEmptySectionsParam;
        this.traderIds = traderIdsParam;
        initialize(traderIdsParam, showSectionsParam, showEmptySectionsParam);
      }

      private ViewModelFactory<TradesViewModel> getViewModelFactoryOfTradesViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(tradesViewModelProvider));
      }

      private TraderAdapterDelegate getTraderAdapterDelegate() {
        return new TraderAdapterDelegate(imageProvider.get());
      }

      /**
       * Every injection gets a new adapter with new delegates. Only the image provider behind
       * TraderAdapterDelegate is shared.
       */
      private TradesAdapter getTradesAdapter() {
        return new TradesAdapter(new PositionsAdapterDelegate(), getTraderAdapterDelegate(), new EmptyAdapterDelegate());
      }

      /**
       * Every provider used by tradesViewModelProvider is assigned first. Moving that line up
       * would pass null providers into TradesViewModel_Factory.create.
       */
      private void initialize(final List<? extends TraderId> traderIdsParam,
          final Boolean showSectionsParam, final Boolean showEmptySectionsParam) {
        // Not memoized, so each new TradesViewModel gets its own TradesOldInteractor.
        this.tradesOldInteractorProvider = TradesOldInteractor_Factory.create(tradesRepositoryProvider);
        // The list is passed by reference, so changes made to it later by the caller are visible
        // to the view model.
        this.traderIdsProvider = InstanceFactory.create(traderIdsParam);
        this.showSectionsProvider = InstanceFactory.create(showSectionsParam);
        this.showEmptySectionsProvider = InstanceFactory.create(showEmptySectionsParam);
        this.tradesViewModelProvider = TradesViewModel_Factory.create(analyticsTrackerProvider, tradingInteractorProvider, tradesOldInteractorProvider, dashboardInteractorProvider, stringProvider, colorProvider, traderIdsProvider, showSectionsProvider, showEmptySectionsProvider, providesApplicationSettingsControllerProvider, providesUserControllerProvider);
      }

      @Override
      public void inject(TradesFragment view) {
        injectTradesFragment(view);
      }

      @Override
      public void inject(FragmentTrading view) {
        injectFragmentTrading(view);
      }

      @Override
      public void inject(FragmentTrade view) {
        injectFragmentTrade(view);
      }

      @Override
      public void inject(ActivityTradeOpen view) {
        injectActivityTradeOpen(view);
      }

      @Override
      public void inject(DialogTradeOpen view) {
        injectDialogTradeOpen(view);
      }

      @Override
      public void inject(ActivityTradeEdit view) {
        injectActivityTradeEdit(view);
      }

      @Override
      public void inject(DialogTradeEdit view) {
        injectDialogTradeEdit(view);
      }

      @Override
      public void inject(ActivityTradePreferences view) {
        injectActivityTradePreferences(view);
      }

      /**
       * Only TradesFragment receives the builder values. The other inject methods below draw
       * solely on shared user- and root-level providers.
       */
      private TradesFragment injectTradesFragment(TradesFragment instance) {
        TradesFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfTradesViewModel());
        TradesFragment_MembersInjector.injectTradesAdapter(instance, getTradesAdapter());
        TradesFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
        TradesFragment_MembersInjector.injectShowSections(instance, showSections);
        TradesFragment_MembersInjector.injectShowEmptySections(instance, showEmptySections);
        TradesFragment_MembersInjector.injectSetTraderIds(instance, traderIds);
        return instance;
      }

      /**
       * These injectors touch none of the trades-specific state. Any TradesComponent instance
       * injects them identically, whatever its trader ids or flags.
       */
      private FragmentTrading injectFragmentTrading(FragmentTrading instance) {
        FragmentTrading_MembersInjector.injectTradingInteractor(instance, tradingInteractorProvider.get());
        return instance;
      }

      private FragmentTrade injectFragmentTrade(FragmentTrade instance) {
        FragmentTrade_MembersInjector.injectRatesInteractor(instance, ratesInteractorProvider.get());
        return instance;
      }

      private ActivityTradeOpen injectActivityTradeOpen(ActivityTradeOpen instance) {
        ActivityTradeOpen_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
        ActivityTradeOpen_MembersInjector.injectRatesInteractor(instance, ratesInteractorProvider.get());
        return instance;
      }

      private DialogTradeOpen injectDialogTradeOpen(DialogTradeOpen instance) {
        DialogTradeOpen_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
        DialogTradeOpen_MembersInjector.injectRatesInteractor(instance, ratesInteractorProvider.get());
        return instance;
      }

      private ActivityTradeEdit injectActivityTradeEdit(ActivityTradeEdit instance) {
        ActivityTradeEdit_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
        ActivityTradeEdit_MembersInjector.injectRatesRepository(instance, ratesInteractorProvider.get());
        ActivityTradeEdit_MembersInjector.injectTradingInteractor(instance, tradingInteractorProvider.get());
        return instance;
      }

      private DialogTradeEdit injectDialogTradeEdit(DialogTradeEdit instance) {
        DialogTradeEdit_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
        DialogTradeEdit_MembersInjector.injectRatesInteractor(instance, ratesInteractorProvider.get());
        return instance;
      }

      private ActivityTradePreferences injectActivityTradePreferences(
          ActivityTradePreferences instance) {
        ActivityTradePreferences_MembersInjector.injectUtilsRepository(instance, utilsRepositoryProvider.get());
        ActivityTradePreferences_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
        return instance;
      }
    }

    /**
     * All three setters must be called before build(). A repeated call overwrites the earlier
     * value.
     */
    private final class TradesComponentBuilder implements TradesComponent.Builder {
      private List<? extends TraderId> traderIds;

      private Boolean showSections;

      private Boolean showEmptySections;

      @Override
      public TradesComponentBuilder traderIds(List<? extends TraderId> traderId) {
        // An empty list passes this check; only null is rejected.
        this.traderIds = Preconditions.checkNotNull(traderId);
        return this;
      }

      @Override
      public TradesComponentBuilder showSections(boolean showSections) {
        // Boxed from a primitive, so this check can never throw; a missing value is caught only in
        // build().
        this.showSections = Preconditions.checkNotNull(showSections);
        return this;
      }

      @Override
      public TradesComponentBuilder showEmptySections(boolean showEmptySessions) {
        this.showEmptySections = Preconditions.checkNotNull(showEmptySessions);
        return this;
      }

      @Override
      public TradesComponent build() {
        // Each requirement is checked in turn, so the first missing value named in the
        // IllegalStateException is traderIds, then showSections, then showEmptySections.
        Preconditions.checkBuilderRequirement(traderIds, List.class);
        Preconditions.checkBuilderRequirement(showSections, Boolean.class);
        Preconditions.checkBuilderRequirement(showEmptySections, Boolean.class);
        return new TradesComponentImpl(traderIds, showSections, showEmptySections);
      }
    }
  }
}
