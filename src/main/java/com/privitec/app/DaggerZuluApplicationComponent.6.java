package com.privitec.app;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.comboSettings.ComboSettingsComponent;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity_MembersInjector;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsAdapter;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsViewModel;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsViewModel_Factory;
import com.privitec.app.feature.fund.FundAccountComponent;
import com.privitec.app.feature.fund.FundAccountFragment;
import com.privitec.app.feature.fund.FundAccountFragment_MembersInjector;
import com.privitec.app.feature.fund.FundAccountModule_FundAccountInteractorFactory;
import com.privitec.app.feature.fund.FundAccountViewModel;
import com.privitec.app.feature.fund.FundAccountViewModel_Factory;
import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository;
import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository_Factory;
import com.privitec.app.feature.fund.data.entity.PriviTecOldApiAAAfx;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity_MembersInjector;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountComponent;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountModule_InstantFundAccountViewModelFactory;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountViewModel;
import com.privitec.app.feature.topCombos.TopCombosAdapter;
import com.privitec.app.feature.topCombos.TopCombosComponent;
import com.privitec.app.feature.topCombos.TopCombosFragment;
import com.privitec.app.feature.topCombos.TopCombosFragment_MembersInjector;
import com.privitec.app.feature.topCombos.TopCombosModule_Companion_TopCombosInteractorFactory;
import com.privitec.app.feature.topCombos.TopCombosViewModel;
import com.privitec.app.feature.topCombos.TopCombosViewModel_Factory;
import com.privitec.app.feature.topTraders.TopTradersAdapter;
import com.privitec.app.feature.topTraders.TopTradersComponent;
import com.privitec.app.feature.topTraders.TopTradersFragment;
import com.privitec.app.feature.topTraders.TopTradersFragment_MembersInjector;
import com.privitec.app.feature.topTraders.TopTradersModule_Companion_TopTradersInteractorFactory;
import com.privitec.app.feature.topTraders.TopTradersSectionsAdapter;
import com.privitec.app.feature.topTraders.TopTradersSectionsAdapter_ViewHolder_MembersInjector;
import com.privitec.app.feature.topTraders.TopTradersViewModel;
import com.privitec.app.feature.topTraders.TopTradersViewModel_Factory;
import com.privitec.app.feature.traderStats.TraderStatsComponent;
import com.privitec.app.feature.traderStats.TraderStatsModule_Companion_TraderStatsInteractorFactory;
import com.privitec.app.feature.traderStats.TraderStatsModule_Companion_TraderStatsRepositoryFactory;
import com.privitec.app.provider.ChartProvider;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.StringProvider;
import com.privitec.controller.FundController;
import com.privitec.controller.UserController;
import com.privitec.core.history.LayoutHistoryList;
import com.privitec.core.history.LayoutHistoryList_MembersInjector;
import com.privitec.core.settings.LayoutSettingsEdit;
import com.privitec.core.settings.LayoutSettingsEdit_MembersInjector;
import com.privitec.core.settings.LayoutSettingsTrader;
import com.privitec.core.settings.LayoutSettingsTrader_MembersInjector;
import com.privitec.core.settings.follow.LayoutTraderFollow;
import com.privitec.core.settings.follow.LayoutTraderFollow_MembersInjector;
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow;
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow_MembersInjector;
import com.privitec.core.thi.FragmentThiCharts;
import com.privitec.core.thi.FragmentThiCharts_MembersInjector;
import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository;
import com.privitec.data.fundAccount.FundAccountRepository;
import com.privitec.data.providers.ProvidersRepository;
import com.privitec.data.traderstats.TraderStatsRepository;
import com.privitec.data.user.UserRepository;
import com.privitec.domain.fund.FundAccountInteractor;
import com.privitec.domain.settings.SettingsInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.domain.topCombos.TopCombosInteractor;
import com.privitec.domain.topTraders.TopTradersInteractor;
import com.privitec.domain.traderStats.TraderStatsInteractor;
import com.privitec.domain.trading.TradingInteractor;
import com.privitec.model.ComboId;
import com.privitec.net.Api;
import com.privitec.net.auth.Authenticator;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Root component: each inner component class is non-static, so it reads the enclosing provider
 * fields directly instead of taking them as arguments. Those fields must be assigned before any
 * inner component is built.
 */
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  private Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider;

  private Provider<Authenticator> authenticatorProvider;

  private Provider<Api> apiProvider;

  private Provider<StringProvider> stringProvider;

  private Provider<ImageProvider> imageProvider;

  private Provider<ChartProvider> chartProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<SystemInteractor> systemInteractorProvider;

  private Provider<FundController> providesFundControllerProvider;

  private Provider<ColorProvider> colorProvider;

  /**
   * Graph for a signed-in user. Its repository and interactor providers are shared by every
   * feature component created from this instance.
   */
  private final class UserComponentImpl implements UserComponent {
    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<ProvidersRepository> providersRepositoryProvider;

    private Provider<UserRepository> usersRepositoryProvider;

    private Provider<FlavorAuthorizedRepository> flavorAuthorizedRepositoryProvider;

    private Provider<FundAccountRepository> fundAccountRepositoryProvider;

    private Provider<TradingInteractor> tradingInteractorProvider;

    private LayoutSettingsTrader injectLayoutSettingsTrader(LayoutSettingsTrader instance) {
      LayoutSettingsTrader_MembersInjector.injectSettingsInteractor(instance, settingsInteractorProvider.get());
      LayoutSettingsTrader_MembersInjector.injectStringProvider(instance, stringProvider.get());
      return instance;
    }

    private LayoutTraderFollow injectLayoutTraderFollow(LayoutTraderFollow instance) {
      LayoutTraderFollow_MembersInjector.injectStringProvider(instance, stringProvider.get());
      LayoutTraderFollow_MembersInjector.injectSettingsInteractor(instance, settingsInteractorProvider.get());
      return instance;
    }

    private LayoutSettingsEdit injectLayoutSettingsEdit(LayoutSettingsEdit instance) {
      LayoutSettingsEdit_MembersInjector.injectStringProvider(instance, stringProvider.get());
      return instance;
    }

    private LayoutTraderZuluGuardFollow injectLayoutTraderZuluGuardFollow(
        LayoutTraderZuluGuardFollow instance) {
      LayoutTraderZuluGuardFollow_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
      return instance;
    }

    private LayoutHistoryList injectLayoutHistoryList(LayoutHistoryList instance) {
      LayoutHistoryList_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
      return instance;
    }

    /**
     * Each build() returns a new component. The DoubleCheck-scoped interactors inside it are
     * therefore cached per built component, not shared across builds.
     */
    private final class TopTradersComponentBuilder implements TopTradersComponent.Builder {
      @Override
      public TopTradersComponent build() {
        return new DaggerZuluApplicationComponent.UserComponentImpl.TopTradersComponentImpl();
      }
    }

    private final class TopCombosComponentBuilder implements TopCombosComponent.Builder {
      @Override
      public TopCombosComponent build() {
        return new DaggerZuluApplicationComponent.UserComponentImpl.TopCombosComponentImpl();
      }
    }

    private final class TraderStatsComponentBuilder implements TraderStatsComponent.Builder {
      @Override
      public TraderStatsComponent build() {
        return new DaggerZuluApplicationComponent.UserComponentImpl.TraderStatsComponentImpl();
      }
    }

    private final class FundAccountComponentBuilder implements FundAccountComponent.Builder {
      @Override
      public FundAccountComponent build() {
        return new DaggerZuluApplicationComponent.UserComponentImpl.FundAccountComponentImpl();
      }
    }

    /**
     * Scope for the top traders screen. The interactor is cached for the life of this component;
     * view models and adapters are not cached.
     */
    private final class TopTradersComponentImpl implements TopTradersComponent {
      private Provider<TopTradersInteractor> topTradersInteractorProvider;

      private Provider<TopTradersViewModel> topTradersViewModelProvider;

      private TopTradersComponentImpl() {
        initialize();
      }

      /**
       * Returns a new factory on every injection. DoubleCheck.lazy calls the view model provider
       * on the first get() only, so each factory yields at most one view model instance.
       */
      private ViewModelFactory<TopTradersViewModel> getViewModelFactoryOfTopTradersViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(topTradersViewModelProvider));
      }

      /**
       * A new adapter on each call, so each caller gets its own adapter rather than a shared one.
       */
      private TopTradersAdapter getTopTradersAdapter() {
        return new TopTradersAdapter(imageProvider.get(), chartProvider.get());
      }

      /**
       * Assignment order matters: the interactor provider is passed by reference into the view
       * model factory, so it must be set first or the view model would be built with a null
       * provider.
       */
      private void initialize() {
        // DoubleCheck.provider caches the first result, so every view model from this component
        // shares one interactor.
        this.topTradersInteractorProvider = DoubleCheck.provider(TopTradersModule_Companion_TopTradersInteractorFactory.create(providersRepositoryProvider, settingsInteractorProvider, usersRepositoryProvider));
        // Not cached: each get() builds a fresh view model, which is why the lazy wrapper in the
        // factory getter matters.
        this.topTradersViewModelProvider = TopTradersViewModel_Factory.create(topTradersInteractorProvider, settingsInteractorProvider, stringProvider, colorProvider);
      }

      @Override
      public void inject(TopTradersFragment topTradersFragment) {
        injectTopTradersFragment(topTradersFragment);
      }

      @Override
      public void injectAdapter(TopTradersSectionsAdapter.ViewHolder topTradersSectionsAdapterViewHolder) {
        injectViewHolder(topTradersSectionsAdapterViewHolder);
      }

      private TopTradersFragment injectTopTradersFragment(TopTradersFragment instance) {
        TopTradersFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfTopTradersViewModel());
        TopTradersFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        // The sections adapter is built with a plain constructor, so each fragment injection gets
        // its own instance.
        TopTradersFragment_MembersInjector.injectTopTradersSectionsAdapter(instance, new TopTradersSectionsAdapter());
        return instance;
      }

      private TopTradersSectionsAdapter.ViewHolder injectViewHolder(
          TopTradersSectionsAdapter.ViewHolder instance) {
        // Every view holder gets its own TopTradersAdapter; two holders never share item or chart
        // state through the adapter.
        TopTradersSectionsAdapter_ViewHolder_MembersInjector.injectTopTradersAdapter(instance, getTopTradersAdapter());
        return instance;
      }
    }

    private final class TopCombosComponentImpl implements TopCombosComponent {
      private Provider<TopCombosInteractor> topCombosInteractorProvider;

      private Provider<TopCombosViewModel> topCombosViewModelProvider;

      private TopCombosComponentImpl() {
        initialize();
      }

      private ViewModelFactory<TopCombosViewModel> getViewModelFactoryOfTopCombosViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(topCombosViewModelProvider));
      }

      private TopCombosAdapter getTopCombosAdapter() {
        return new TopCombosAdapter(imageProvider.get(), chartProvider.get());
      }

      /**
       * The interactor must be assigned before the view model factory line reads it.
       */
      private void initialize() {
        // The factory's create arguments are positional; their order must match its parameter
        // list, not the order used by the top traders module.
        this.topCombosInteractorProvider = DoubleCheck.provider(TopCombosModule_Companion_TopCombosInteractorFactory.create(usersRepositoryProvider, providersRepositoryProvider, settingsInteractorProvider));
        this.topCombosViewModelProvider = TopCombosViewModel_Factory.create(topCombosInteractorProvider, stringProvider, colorProvider);
      }

      @Override
      public void inject(TopCombosFragment topCombosFragment) {
        injectTopCombosFragment(topCombosFragment);
      }

      private TopCombosFragment injectTopCombosFragment(TopCombosFragment instance) {
        TopCombosFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfTopCombosViewModel());
        TopCombosFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        TopCombosFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
        TopCombosFragment_MembersInjector.injectTopCombosAdapter(instance, getTopCombosAdapter());
        return instance;
      }
    }

    /**
     * Scope for the trader stats charts. Both the repository and the interactor are cached per
     * component instance.
     */
    private final class TraderStatsComponentImpl implements TraderStatsComponent {
      private Provider<TraderStatsRepository> traderStatsRepositoryProvider;

      private Provider<TraderStatsInteractor> traderStatsInteractorProvider;

      private TraderStatsComponentImpl() {
        initialize();
      }

      /**
       * The repository provider must be assigned first because the interactor factory captures it.
       * Swapping these two lines would give the interactor a null repository provider.
       */
      private void initialize() {
        this.traderStatsRepositoryProvider = DoubleCheck.provider(TraderStatsModule_Companion_TraderStatsRepositoryFactory.create(apiProvider, authenticatorProvider));
        this.traderStatsInteractorProvider = DoubleCheck.provider(TraderStatsModule_Companion_TraderStatsInteractorFactory.create(traderStatsRepositoryProvider, providersRepositoryProvider, providesApplicationSettingsControllerProvider));
      }

      @Override
      public void inject(FragmentThiCharts fragmentThiCharts) {
        injectFragmentThiCharts(fragmentThiCharts);
      }

      private FragmentThiCharts injectFragmentThiCharts(FragmentThiCharts instance) {
        // Each get() runs when the fragment is injected, so these values reflect the providers at
        // that moment, not at component build time.
        FragmentThiCharts_MembersInjector.injectSettingsInteractor(instance, settingsInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectTraderStatsInteractor(instance, traderStatsInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectTradingInteractor(instance, tradingInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectStringProvider(instance, stringProvider.get());
        return instance;
      }
    }

    /**
     * Graph for one combo's settings. The ComboId given at construction is fixed for the
     * component's life.
     */
    private final class ComboSettingsComponentImpl implements ComboSettingsComponent {
      private Provider<ComboId> comboIdProvider;

      private Provider<ComboSettingsViewModel> comboSettingsViewModelProvider;

      private ComboSettingsComponentImpl(ComboId comboIdParam) {

        initialize(comboIdParam);
      }

      private ViewModelFactory<ComboSettingsViewModel> getViewModelFactoryOfComboSettingsViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(comboSettingsViewModelProvider));
      }

      private ComboSettingsAdapter getComboSettingsAdapter() {
        // A new adapter per call; only the image provider is passed in.
        return new ComboSettingsAdapter(imageProvider.get());
      }

      /**
       * InstanceFactory returns the same ComboId on every get(), so every view model from this
       * component sees the same combo.
       */
      private void initialize(final ComboId comboIdParam) {
        this.comboIdProvider = InstanceFactory.create(comboIdParam);
        // Unscoped: each get() builds a new view model with the same ComboId.
        this.comboSettingsViewModelProvider = ComboSettingsViewModel_Factory.create(settingsInteractorProvider, usersRepositoryProvider, stringProvider, comboIdProvider, providesApplicationSettingsControllerProvider, analyticsTrackerProvider);
      }

      @Override
      public void inject(ComboSettingsActivity comboSettingsActivity) {
        injectComboSettingsActivity(comboSettingsActivity);
      }

      private ComboSettingsActivity injectComboSettingsActivity(ComboSettingsActivity instance) {
        ComboSettingsActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
        ComboSettingsActivity_MembersInjector.injectViewModelFactoryTrader(instance, getViewModelFactoryOfComboSettingsViewModel());
        ComboSettingsActivity_MembersInjector.injectCombosSettingsAdapter(instance, getComboSettingsAdapter());
        return instance;
      }
    }

    /**
     * Scope for funding an account. The cached interactor here is also reused by the nested
     * instant fund component.
     */
    private final class FundAccountComponentImpl implements FundAccountComponent {
      private Provider<FundAccountViewModel> fundAccountViewModelProvider;

      private Provider<FundAccountInteractor> fundAccountInteractorProvider;

      private FundAccountComponentImpl() {
        initialize();
      }

      private ViewModelFactory<FundAccountViewModel> getViewModelFactoryOfFundAccountViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(fundAccountViewModelProvider));
      }

      private void initialize() {
        // The assignment inside the argument sets the interactor field before the view model
        // factory captures it. The nested instant fund component reads this same field, and the
        // constructor runs initialize() before instantFundAccount() can be called, so it is never
        // null there.
        this.fundAccountViewModelProvider = FundAccountViewModel_Factory.create(fundAccountInteractorProvider = DoubleCheck.provider(FundAccountModule_FundAccountInteractorFactory.create(providesUserControllerProvider, usersRepositoryProvider, flavorAuthorizedRepositoryProvider, fundAccountRepositoryProvider, providesFundControllerProvider, providesApplicationSettingsControllerProvider)));
      }

      @Override
      public void inject(FundAccountFragment fundAccountFragment) {
        injectFundAccountFragment(fundAccountFragment);
      }

      private FundAccountFragment injectFundAccountFragment(FundAccountFragment instance) {
        FundAccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfFundAccountViewModel());
        FundAccountFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        return instance;
      }

      /**
       * Each call returns a new builder, and each build() a new child component that shares this
       * component's interactor.
       */
      @Override
      public InstantFundAccountComponent.Builder instantFundAccount() {
        return new InstantFundAccountComponentBuilder();
      }

      private final class InstantFundAccountComponentBuilder implements InstantFundAccountComponent.Builder {
        @Override
        public InstantFundAccountComponent build() {
          return new DaggerZuluApplicationComponent.UserComponentImpl.FundAccountComponentImpl.InstantFundAccountComponentImpl();
        }
      }

      /**
       * Child of the fund account scope. It has no cached bindings of its own; only the inherited
       * fund account interactor is shared.
       */
      private final class InstantFundAccountComponentImpl implements InstantFundAccountComponent {
        private Provider<InstantFundAccountViewModel> instantFundAccountViewModelProvider;

        private Provider<FundOptionsDataRepository> fundOptionsDataRepositoryProvider;

        private InstantFundAccountComponentImpl() {
          initialize();
        }

        private ViewModelFactory<InstantFundAccountViewModel> getViewModelFactoryOfInstantFundAccountViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(instantFundAccountViewModelProvider));
        }

        private void initialize() {
          // Not cached: each view model built here gets a new FundOptionsDataRepository.
          this.fundOptionsDataRepositoryProvider = FundOptionsDataRepository_Factory.create(priviTecOldApiAAAfxProvider);
          // The repository provider above must be assigned first; this factory captures it along
          // with the parent's interactor provider.
          this.instantFundAccountViewModelProvider = InstantFundAccountModule_InstantFundAccountViewModelFactory.create(fundOptionsDataRepositoryProvider, usersRepositoryProvider, fundAccountInteractorProvider, systemInteractorProvider, stringProvider, providesUserControllerProvider);
        }

        @Override
        public void inject(InstantFundAccountActivity instantFundAccountActivity) {
          injectInstantFundAccountActivity(instantFundAccountActivity);
        }

        private InstantFundAccountActivity injectInstantFundAccountActivity(
            InstantFundAccountActivity instance) {
          // The factory is created fresh per activity injection, so a recreated activity injected
          // again gets a new view model.
          InstantFundAccountActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfInstantFundAccountViewModel());
          InstantFundAccountActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
          return instance;
        }
      }
    }
  }

}
