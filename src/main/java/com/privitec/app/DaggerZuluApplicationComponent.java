/*
 * Builds the app's object graph. The root component holds app-wide singletons: HTTP client, APIs,
 * authenticator, preferences, controllers and resource providers. Nested classes build
 * shorter-lived graphs for the three social activities and their fragments, for one signed-in user
 * and its feature screens, for registration and for the image loader. Each nested class reads its
 * parent's provider fields directly through the enclosing instance, so it shares the parent's
 * singletons but caches its own scoped bindings per instance. Fields are filled once, in
 * dependency order, because every factory captures the provider objects it is handed when it is
 * created.
 */
package com.privitec.app;

import android.app.Application;
import android.content.Context;

import com.squareup.moshi.Moshi;
import com.privitec.app.analytics.AnalyticsTracker;
import com.privitec.app.di.GlideComponent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.di.InjectionHelper_MembersInjector;
import com.privitec.app.di.UserComponent;
import com.privitec.app.feature.fund.data.entity.PriviTecOldApiAAAfx;
import com.privitec.app.feature.register.RegisterComponent;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialEventActionsActivity;
import com.privitec.app.feature.social.base.ActivityBindingModule_SocialRepliesActivity;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository;
import com.privitec.app.feature.social.data.repository.SocialEventsDataRepository_Factory;
import com.privitec.app.feature.social.data.repository.TranslationDataRepository;
import com.privitec.app.feature.social.data.repository.TranslationDataRepository_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialCommentInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_AttributionsInteractorFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_AttributionsRepositoryFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_CountriesInteractorFactory;
import com.privitec.app.feature.social.domain.repository.RepositoryModule_FlavorRepositoryFactory;
import com.privitec.app.feature.social.domain.repository.TranslationRepository;
import com.privitec.app.feature.social.presentation.SocialActivity;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_SocialPostFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialCommentFragment;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialRepliesFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialPostFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRepliesFragment;
import com.privitec.app.net.ApiModule_ApiFactory;
import com.privitec.app.net.ApiModule_AuthApiFactory;
import com.privitec.app.net.ApiModule_AuthenticatorFactory;
import com.privitec.app.net.ApiModule_MoshiFactory;
import com.privitec.app.net.ApiModule_OkHttpClientFactory;
import com.privitec.app.net.ApiModule_PriviTecApiFactory;
import com.privitec.app.net.ApiModule_PriviTecOldApiAAAfxFactory;
import com.privitec.app.net.ApiModule_PriviTecOldApiFactory;
import com.privitec.app.net.PriviTecApi;
import com.privitec.app.net.PriviTecOldApi;
import com.privitec.app.provider.ChartProvider;
import com.privitec.app.provider.ChartProvider_Factory;
import com.privitec.app.provider.ColorProvider;
import com.privitec.app.provider.ImageProvider;
import com.privitec.app.provider.ImageProvider_Factory;
import com.privitec.app.provider.StringProvider;
import com.privitec.app.util.Configuration;
import com.privitec.app.util.Preferences;
import com.privitec.controller.ControllerModule_NotificationControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesApplicationSettingsControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesFundControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesImageControllerFactory;
import com.privitec.controller.ControllerModule_ProvidesUserControllerFactory;
import com.privitec.controller.FundController;
import com.privitec.controller.ImageController;
import com.privitec.controller.NotificationController;
import com.privitec.controller.UserController;
import com.privitec.data.attributions.AttributionsRepository;
import com.privitec.data.flavor.FlavorRepository;
import com.privitec.domain.attributions.AttributionsInteractor;
import com.privitec.domain.countries.CountriesInteractor;
import com.privitec.domain.system.SystemInteractor;
import com.privitec.net.Api;
import com.privitec.net.AuthApi;
import com.privitec.net.auth.Authenticator;
import com.privitec.util.LocalPreferences;
import com.privitec.util.NotificationManager;
import com.privitec.util.ReviewAndRatingManager;
import com.privitec.util.UpdateManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import com.privitec.app.feature.social.base.BaseFragmentActivity_MembersInjector;
import com.privitec.app.feature.social.base.BaseFragment_MembersInjector;
import com.privitec.app.feature.social.base.Renderer;
import com.privitec.app.feature.social.domain.Comment;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLikeInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRepliesInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialPostReplyInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor;
import com.privitec.app.feature.social.domain.interactor.TranslateInteractor_Factory;
import com.privitec.app.feature.social.presentation.SocialNavigator;
import com.privitec.app.feature.social.presentation.SocialNavigator_Factory;
import com.privitec.app.feature.social.presentation.SocialRepliesActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.adapter.SocialEventsAdapter;
import com.privitec.app.feature.social.presentation.adapter.delegate.RepliesAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.contract.SocialCommentContract;
import com.privitec.app.feature.social.presentation.contract.SocialEventsContract;
import com.privitec.app.feature.social.presentation.contract.SocialPostContract;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventFragment;
import com.privitec.app.feature.social.presentation.di.SocialPostModule_CanPostFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesFragmentModule_SocialRepliesAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ActionFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_CanLikeFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ProviderNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ProviderRankingNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialEventIdFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_SocialEventTypeFactory;
import com.privitec.app.feature.social.presentation.di.SocialRepliesModule_ZuluAccountIdFactory;
import com.privitec.app.feature.social.presentation.fragment.BaseSocialEventsFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentFragment_MembersInjector;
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
import dagger.internal.Preconditions;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialPostCommentInteractor_Factory;
import com.privitec.app.feature.social.presentation.SocialActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.SocialEventActionsActivity_MembersInjector;
import com.privitec.app.feature.social.presentation.contract.SocialEventActionsContract;
import com.privitec.app.feature.social.presentation.contract.StatusUpdateContract;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_ProviderNameFactory;
import com.privitec.app.feature.social.presentation.di.SocialEventActionsModule_SocialEventActionFactory;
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
import com.privitec.app.feature.social.presentation.di.SocialPostModule_CanPostStatusUpdateFactory;
import com.privitec.app.feature.social.presentation.fragment.SocialCommentsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialEventActionsFragment;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdatesFragment;
import com.privitec.app.feature.social.presentation.presenter.SocialEventActionsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialEventActionsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter;
import com.privitec.app.feature.social.domain.StatusUpdate;
import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadCommentsInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor;
import com.privitec.app.feature.social.domain.interactor.SocialLoadRatingsInteractor_Factory;
import com.privitec.app.feature.social.domain.interactor.SocialLoadStatusUpdatesInteractor_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.CommentsAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.OverallRatingAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.RatingsAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate;
import com.privitec.app.feature.social.presentation.adapter.delegate.StatusUpdatesAdapterDelegate_Factory;
import com.privitec.app.feature.social.presentation.di.SocialCommentsModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialRatingsFragmentModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.di.SocialStatusUpdatesModule_SocialAdapterFactory;
import com.privitec.app.feature.social.presentation.fragment.SocialRatingsFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.fragment.StatusUpdateFragment_MembersInjector;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialCommentsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialRatingsPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialRatingsPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.SocialStatusUpdatesPresenter;
import com.privitec.app.feature.social.presentation.presenter.SocialStatusUpdatesPresenter_Factory;
import com.privitec.app.feature.social.presentation.presenter.StatusUpdatePresenter_Factory;
import com.privitec.app.feature.social.presentation.renderer.StatusUpdateRenderer;
import com.privitec.app.di.UserModule_Companion_DashboardInteractorFactory;
import com.privitec.app.di.UserModule_Companion_DeviceRegistrationInteractorFactory;
import com.privitec.app.di.UserModule_Companion_FlavorAuthorizedRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_FollowerSocketClientFactory;
import com.privitec.app.di.UserModule_Companion_FollowersRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_FundAccountRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_NotificationsRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_ProvidersRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_RatesInteractorFactory;
import com.privitec.app.di.UserModule_Companion_RatesRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_SettingsInteractorFactory;
import com.privitec.app.di.UserModule_Companion_TradingInteractorFactory;
import com.privitec.app.di.UserModule_Companion_TradingRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_UsersRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_UtilsRepositoryFactory;
import com.privitec.app.di.UserModule_Companion_PrivitecSocketClientFactory;
import com.privitec.app.feature.comboSettings.ComboSettingsComponent;
import com.privitec.app.feature.combos.CombosComponent;
import com.privitec.app.feature.dashboard.DashboardComponent;
import com.privitec.app.feature.dashboard.domain.DashboardInteractor;
import com.privitec.app.feature.followCombo.FollowComboComponent;
import com.privitec.app.feature.followTrader.FollowComponent;
import com.privitec.app.feature.fund.FundAccountComponent;
import com.privitec.app.feature.notifications.DeviceRegistrationInteractor;
import com.privitec.app.feature.notifications.NotificationsComponent;
import com.privitec.app.feature.topCombos.TopCombosComponent;
import com.privitec.app.feature.topTraders.TopTradersComponent;
import com.privitec.app.feature.traderStats.TraderStatsComponent;
import com.privitec.app.feature.trades.TradesComponent;
import com.privitec.app.feature.trades.data.TradesDataRepository_Factory;
import com.privitec.app.feature.trades.domain.TradesRepository;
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
import com.privitec.socketclient.SocketClient;
import io.reactivex.disposables.CompositeDisposable;
import com.privitec.app.feature.base.ViewModelFactory;
import com.privitec.app.feature.base.ViewModelFactory_Factory;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity_MembersInjector;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsAdapter;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsViewModel;
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsViewModel_Factory;
import com.privitec.app.feature.fund.FundAccountFragment;
import com.privitec.app.feature.fund.FundAccountFragment_MembersInjector;
import com.privitec.app.feature.fund.FundAccountModule_FundAccountInteractorFactory;
import com.privitec.app.feature.fund.FundAccountViewModel;
import com.privitec.app.feature.fund.FundAccountViewModel_Factory;
import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository;
import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository_Factory;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity_MembersInjector;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountComponent;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountModule_InstantFundAccountViewModelFactory;
import com.privitec.app.feature.fund.instantFund.InstantFundAccountViewModel;
import com.privitec.app.feature.topCombos.TopCombosAdapter;
import com.privitec.app.feature.topCombos.TopCombosFragment;
import com.privitec.app.feature.topCombos.TopCombosFragment_MembersInjector;
import com.privitec.app.feature.topCombos.TopCombosModule_Companion_TopCombosInteractorFactory;
import com.privitec.app.feature.topCombos.TopCombosViewModel;
import com.privitec.app.feature.topCombos.TopCombosViewModel_Factory;
import com.privitec.app.feature.topTraders.TopTradersAdapter;
import com.privitec.app.feature.topTraders.TopTradersFragment;
import com.privitec.app.feature.topTraders.TopTradersFragment_MembersInjector;
import com.privitec.app.feature.topTraders.TopTradersModule_Companion_TopTradersInteractorFactory;
import com.privitec.app.feature.topTraders.TopTradersSectionsAdapter;
import com.privitec.app.feature.topTraders.TopTradersSectionsAdapter_ViewHolder_MembersInjector;
import com.privitec.app.feature.topTraders.TopTradersViewModel;
import com.privitec.app.feature.topTraders.TopTradersViewModel_Factory;
import com.privitec.app.feature.traderStats.TraderStatsModule_Companion_TraderStatsInteractorFactory;
import com.privitec.app.feature.traderStats.TraderStatsModule_Companion_TraderStatsRepositoryFactory;
import com.privitec.core.history.LayoutHistoryList_MembersInjector;
import com.privitec.core.settings.LayoutSettingsEdit_MembersInjector;
import com.privitec.core.settings.LayoutSettingsTrader_MembersInjector;
import com.privitec.core.settings.follow.LayoutTraderFollow_MembersInjector;
import com.privitec.core.settings.follow.LayoutTraderZuluGuardFollow_MembersInjector;
import com.privitec.core.thi.FragmentThiCharts;
import com.privitec.core.thi.FragmentThiCharts_MembersInjector;
import com.privitec.data.traderstats.TraderStatsRepository;
import com.privitec.domain.fund.FundAccountInteractor;
import com.privitec.domain.topCombos.TopCombosInteractor;
import com.privitec.domain.topTraders.TopTradersInteractor;
import com.privitec.domain.traderStats.TraderStatsInteractor;
import com.privitec.model.ComboId;
import com.privitec.app.feature.combos.CombosModule_TraderCombosInteractorFactory;
import com.privitec.app.feature.combos.CombosModule_TraderCombosRepositoryFactory;
import com.privitec.app.feature.combos.presentation.TraderCombosActivity;
import com.privitec.app.feature.combos.presentation.TraderCombosActivity_MembersInjector;
import com.privitec.app.feature.combos.presentation.TraderCombosAdapter;
import com.privitec.app.feature.combos.presentation.TraderCombosViewModel;
import com.privitec.app.feature.combos.presentation.TraderCombosViewModel_Factory;
import com.privitec.app.feature.dashboard.chart.ChartComponent;
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity;
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity_MembersInjector;
import com.privitec.app.feature.dashboard.combo.DashboardComboComponent;
import com.privitec.app.feature.dashboard.combo.DashboardComboViewModel;
import com.privitec.app.feature.dashboard.combo.DashboardComboViewModel_Factory;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsComponent;
import com.privitec.app.feature.dashboard.main.DashboardMainComponent;
import com.privitec.app.feature.dashboard.trader.DashboardTraderComponent;
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewModel;
import com.privitec.app.feature.trades.domain.TradesOldInteractor;
import com.privitec.app.feature.trades.domain.TradesOldInteractor_Factory;
import com.privitec.app.feature.trades.presentation.TradesAdapter;
import com.privitec.app.feature.trades.presentation.TradesFragment;
import com.privitec.app.feature.trades.presentation.TradesFragment_MembersInjector;
import com.privitec.app.feature.trades.presentation.TradesViewModel;
import com.privitec.app.feature.trades.presentation.TradesViewModel_Factory;
import com.privitec.app.feature.trades.presentation.position.EmptyAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.PositionsAdapterDelegate;
import com.privitec.app.feature.trades.presentation.position.TraderAdapterDelegate;
import com.privitec.core.trading.ActivityTradeEdit;
import com.privitec.core.trading.ActivityTradeEdit_MembersInjector;
import com.privitec.core.trading.DialogTradeEdit;
import com.privitec.core.trading.DialogTradeEdit_MembersInjector;
import com.privitec.core.trading.open.ActivityTradeOpen;
import com.privitec.core.trading.open.ActivityTradeOpen_MembersInjector;
import com.privitec.core.trading.open.ActivityTradePreferences;
import com.privitec.core.trading.open.ActivityTradePreferences_MembersInjector;
import com.privitec.core.trading.open.DialogTradeOpen;
import com.privitec.core.trading.open.DialogTradeOpen_MembersInjector;
import com.privitec.core.trading.open.FragmentTrade;
import com.privitec.core.trading.open.FragmentTrade_MembersInjector;
import com.privitec.data.combos.TraderCombosDataRepository;
import com.privitec.domain.combos.TraderCombosInteractor;
import com.privitec.model.TraderId;
import java.util.List;
import com.privitec.app.feature.chart.domain.ChartInteractor;
import com.privitec.app.feature.chart.domain.ChartInteractor_Factory;
import com.privitec.app.feature.chart.domain.ChartType;
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment;
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment_MembersInjector;
import com.privitec.app.feature.dashboard.chart.presentation.ChartViewModel;
import com.privitec.app.feature.dashboard.chart.presentation.ChartViewModel_Factory;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity_MembersInjector;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsItemsAdapter;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsViewModel;
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsViewModel_Factory;
import com.privitec.app.feature.dashboard.main.DashboardFragment;
import com.privitec.app.feature.dashboard.main.DashboardFragment_MembersInjector;
import com.privitec.app.feature.dashboard.main.DashboardViewModel;
import com.privitec.app.feature.dashboard.main.DashboardViewModel_Factory;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity;
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity_MembersInjector;
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewModel_Factory;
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
import com.privitec.domain.followCombo.FollowComboInteractor;
import com.privitec.app.feature.followCombo.presentation.FollowComboActivity;
import com.privitec.app.feature.followCombo.presentation.FollowComboActivity_MembersInjector;
import com.privitec.app.feature.followCombo.presentation.FollowComboViewModel;
import com.privitec.app.feature.followCombo.presentation.FollowComboViewModel_Factory;
import com.privitec.app.feature.followTrader.FollowModule_FollowTraderInteractorFactory;
import com.privitec.app.feature.followTrader.help.FollowHelpActivity;
import com.privitec.app.feature.followTrader.help.FollowHelpActivity_MembersInjector;
import com.privitec.app.feature.followTrader.help.FollowHelpComponent;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideBaseFragment;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideBaseFragment_MembersInjector;
import com.privitec.app.feature.followTrader.help.InfoScreenSlideComponent;
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity;
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity_MembersInjector;
import com.privitec.app.feature.followTrader.presentation.FollowTraderComponent;
import com.privitec.app.feature.followTrader.presentation.FollowTraderViewModel;
import com.privitec.app.feature.followTrader.presentation.FollowTraderViewModel_Factory;
import com.privitec.app.feature.notifications.NotificationsModule_NotificationsInteractorFactory;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity_MembersInjector;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesComponent;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory;
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesViewModel;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity_MembersInjector;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsComponent;
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsViewModel;
import com.privitec.app.feature.notifications.supportedMediums.NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory;
import com.privitec.domain.followTrader.FollowTraderInteractor;
import com.privitec.domain.notifications.NotificationsInteractor;
import com.privitec.model.NotificationId;
import com.privitec.model.TimePeriod;
import com.privitec.app.di.CustomGlideModule;
import com.privitec.app.di.CustomGlideModule_MembersInjector;
import com.privitec.app.di.GlideDaggerModule;
import com.privitec.app.feature.register.brokers.BrokersComponent;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor;
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor_Factory;
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity;
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity_MembersInjector;
import com.privitec.app.feature.register.brokers.presentation.BrokersViewModel;
import com.privitec.app.feature.register.brokers.presentation.BrokersViewModel_Factory;
import com.privitec.app.feature.register.createdemo.CreateDemoComponent;
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor;
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor_Factory;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity_MembersInjector;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoViewModel;
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoViewModel_Factory;
import com.privitec.app.feature.register.createlive.CreateLiveComponent;
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor;
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor_Factory;
import com.privitec.app.feature.register.createlive.domain.PricingScheme;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveActivity_MembersInjector;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewModel;
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewModel_Factory;
import com.privitec.app.feature.register.data.RegisterDataRepository;
import com.privitec.app.feature.register.data.RegisterDataRepository_Factory;
import com.privitec.app.feature.register.domain.RegisterRepository;
import com.privitec.app.feature.register.signup.SignupComponent;
import com.privitec.app.feature.register.signup.domain.Signup;
import com.privitec.app.feature.register.signup.domain.SignupInteractor;
import com.privitec.app.feature.register.signup.domain.SignupInteractor_Factory;
import com.privitec.app.feature.register.signup.presentation.SignupActivity;
import com.privitec.app.feature.register.signup.presentation.SignupActivity_MembersInjector;
import com.privitec.app.feature.register.signup.presentation.SignupViewModel;
import com.privitec.app.feature.register.signup.presentation.SignupViewModel_Factory;
import com.privitec.core.util.social.Social;

/**
 * Root component; one instance per Builder.build() call. Every DoubleCheck-wrapped provider below
 * yields one shared object for the life of this instance, built on its first get() rather than at
 * construction. A second root component built elsewhere would hold its own separate singletons.
 * The inner, non-static classes can only be created through an existing root instance, which is
 * how they reach fields such as apiProvider or stringProvider without having them passed in.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerZuluApplicationComponent implements ZuluApplicationComponent {
  // App configuration singleton. It has no inputs, so it is created first, and more factories read
  // it than any other field: the OkHttpClient, countries interactor, string provider,
  // Configuration, the social canPost flags, and most user-scoped interactors and view models.
  private Provider<AppConfig> providesApplicationSettingsControllerProvider;

  // One client for the whole graph. The auth API, the main Api, both old APIs, the social API, the
  // Glide module and InjectionHelper all receive this same provider, so they all share one client
  // instance once it is built.
  private Provider<OkHttpClient> okHttpClientProvider;

  // Wraps the Application handed to the builder. InstanceFactory returns that same object on every
  // get() and is not cached further because there is nothing to build.
  private Provider<Application> applicationProvider;

  // Context taken from the Application. It is the single source for analytics, preferences, local
  // preferences, the update and review managers, strings, colors, notifications and the system
  // interactor, all of which are created from it lazily.
  private Provider<Context> applicationContextProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  // Built on the shared client alone. Its only consumer is the authenticator, which in turn is
  // passed to Api, the social API, the socket clients and nearly every user-scoped repository.
  private Provider<AuthApi> authApiProvider;

  // Preferences read by the authenticator, every TranslateInteractor, the chart interactor and the
  // registration graph, so those parts see one preferences object.
  private Provider<Preferences> preferencesProvider;

  // Shared by Api, the social API, the social events repository, both socket clients and most
  // repositories in the user and register graphs. Because it is scoped here, all of them hold the
  // same Authenticator instance.
  private Provider<Authenticator> authenticatorProvider;

  // Main API on the shared client and authenticator. Flavor and attribution repositories at app
  // level, and most user-level repositories, are built from it.
  private Provider<Api> apiProvider;

  private Provider<FlavorRepository> flavorRepositoryProvider;

  private Provider<CountriesInteractor> countriesInteractorProvider;

  private Provider<LocalPreferences> localPreferencesProvider;

  // Read only by InjectionHelper, through a Lazy, so it is never built unless the helper asks for
  // it.
  private Provider<UpdateManager> updateManagerProvider;

  private Provider<ReviewAndRatingManager> reviewAndRatingManagerProvider;

  private Provider<AttributionsRepository> attributionsRepositoryProvider;

  private Provider<AttributionsInteractor> attributionsInteractorProvider;

  // Single Moshi instance for both old APIs, the social API and the trading, followers and rates
  // repositories in the user graph.
  private Provider<Moshi> moshiProvider;

  private Provider<PriviTecOldApi> priviTecOldApiProvider;

  private Provider<UserController> providesUserControllerProvider;

  // String provider built from the context and app configuration. Almost every screen injection
  // below reads it, and because it is scoped they all receive the same instance.
  private Provider<StringProvider> stringProvider;

  // Configuration derived from app configuration alone. Only the registration graph reads it: the
  // brokers interactor and view model, and the create-live view model and activity.
  private Provider<Configuration> configurationProvider;

  private Provider<ColorProvider> colorProvider;

  // Image controller singleton. It feeds imageProvider, both comment renderers in the social
  // graphs and the brokers screen.
  private Provider<ImageController> providesImageControllerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  // Combines the image and user controllers. Adapters and activities in the user graph take it
  // whenever they display images.
  private Provider<ImageProvider> imageProvider;

  private Provider<SystemInteractor> systemInteractorProvider;

  // Read only by the trader combos view model in CombosComponentImpl.
  private Provider<NotificationController> notificationControllerProvider;

  // Read only by the fund account interactor in FundAccountComponentImpl.
  private Provider<FundController> providesFundControllerProvider;

  // Read only by the instant-fund options repository, through FundOptionsDataRepository_Factory.
  private Provider<PriviTecOldApiAAAfx> priviTecOldApiAAAfxProvider;

  // Built from the color provider alone. Only the top-traders and top-combos adapters take it.
  private Provider<ChartProvider> chartProvider;

  private Provider<PriviTecApi> priviTecApiProvider;

  // App-wide social repository. Every social interactor and presenter in the activity and fragment
  // subcomponents is built on this one instance; they receive it through a raw Provider cast
  // because their factories expect a different declared type.
  private Provider<SocialEventsDataRepository> socialEventsDataRepositoryProvider;

  // Scoped at app level and read by the comment presenter in the replies graph and by every
  // SocialNavigator, so all of them share one SocialCommentInteractor.
  private Provider<SocialCommentInteractor> socialCommentInteractorProvider;

  // Provider of the SocialActivity subcomponent factory. Each get() returns a new factory object;
  // the factories carry no state of their own and only construct a fresh
  // SocialActivitySubcomponentImpl per create() call.
  private Provider<ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory> socialActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory> socialEventActionsActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory> socialRepliesActivitySubcomponentFactoryProvider;

  private Provider<TranslationDataRepository> translationDataRepositoryProvider;

  private Provider<TranslationRepository> translationRepositoryProvider;

  // Private so that only Builder.build() constructs the component, after it has checked that an
  // Application was supplied. All provider wiring happens in initialize(); no singleton is
  // instantiated here.
  private DaggerZuluApplicationComponent(Application applicationParam) {
    initialize(applicationParam);
  }

  // Entry point. Callers must call application(...) before build(), otherwise build() fails. Each
  // build() produces an independent graph with its own singletons.
  public static ZuluApplicationComponent.Builder builder() {
    return new DaggerZuluApplicationComponent.Builder();
  }

  // Runs once, from the constructor. A factory's create() captures the provider objects it is
  // given at that moment, so each field must be assigned before a later line reads it. For example
  // okHttpClientProvider precedes authApiProvider, which precedes authenticatorProvider, which
  // precedes apiProvider. The three social factory providers come first because they reference no
  // other field when created; they read fields only later, inside get().
  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    // Anonymous provider whose get() makes a new SocialActivitySubcomponentFactory. That factory
    // is an inner class, so it needs this component instance to reach the shared providers.
    this.socialActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory get() {
        return new SocialActivitySubcomponentFactory();
      }
    };
    this.socialEventActionsActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory get() {
        return new SocialEventActionsActivitySubcomponentFactory();
      }
    };
    this.socialRepliesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent.Factory get() {
        return new SocialRepliesActivitySubcomponentFactory();
      }
    };
    // No dependencies, so it can be the first scoped binding; the client factory on the next
    // statement already needs it.
    this.providesApplicationSettingsControllerProvider = DoubleCheck
        .provider(ControllerModule_ProvidesApplicationSettingsControllerFactory.create());
    // The client's only input is app configuration, so any client setting it derives is fixed from
    // the configuration value seen on the first get().
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_OkHttpClientFactory.create(providesApplicationSettingsControllerProvider));
    // InstanceFactory rejects a null Application; Builder.build() has already guaranteed a
    // non-null one by this point.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Every context-based binding below depends on this provider, so it must be assigned before
    // them.
    this.applicationContextProvider =
        DoubleCheck.provider(ZuluApplicationModule_ApplicationContextFactory.create(applicationProvider));
    this.analyticsTrackerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_AnalyticsTrackerFactory.create(applicationContextProvider));
    // Needs only the client; it must exist before the authenticator is wired.
    this.authApiProvider = DoubleCheck.provider(ApiModule_AuthApiFactory.create(okHttpClientProvider));
    this.preferencesProvider =
        DoubleCheck.provider(ZuluApplicationModule_PreferencesFactory.create(applicationContextProvider));
    // Needs the auth API and preferences, so both lines above must already have run.
    this.authenticatorProvider =
        DoubleCheck.provider(ApiModule_AuthenticatorFactory.create(authApiProvider, preferencesProvider));
    // Needs the client and the authenticator; flavor, attributions and all user-level repositories
    // read this provider.
    this.apiProvider =
        DoubleCheck.provider(ApiModule_ApiFactory.create(okHttpClientProvider, authenticatorProvider));
    this.flavorRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_FlavorRepositoryFactory.create(apiProvider));
    // Built from the flavor repository and app configuration. InjectionHelper reads it through a
    // Lazy, and the signup paths read it directly.
    this.countriesInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_CountriesInteractorFactory.create(
                flavorRepositoryProvider, providesApplicationSettingsControllerProvider));
    this.localPreferencesProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_LocalPreferencesFactory.create(applicationContextProvider));
    this.updateManagerProvider =
        DoubleCheck.provider(ZuluApplicationModule_UpdateManagerFactory.create(applicationContextProvider));
    this.reviewAndRatingManagerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_ReviewAndRatingManagerFactory.create(applicationContextProvider));
    // Attributions repository and interactor are reached only through InjectionHelper, so neither
    // is built until the helper's Lazy is first used.
    this.attributionsRepositoryProvider =
        DoubleCheck.provider(RepositoryModule_AttributionsRepositoryFactory.create(apiProvider));
    this.attributionsInteractorProvider =
        DoubleCheck.provider(
            RepositoryModule_AttributionsInteractorFactory.create(attributionsRepositoryProvider));
    this.moshiProvider = DoubleCheck.provider(ApiModule_MoshiFactory.create());
    // Built without the authenticator, unlike priviTecApi below, but it still shares the
    // singleton OkHttpClient and Moshi.
    this.priviTecOldApiProvider =
        DoubleCheck.provider(ApiModule_PriviTecOldApiFactory.create(moshiProvider, okHttpClientProvider));
    // No inputs. Image provider, social flags, social repository, fund account and many view
    // models take it, all sharing this one user controller.
    this.providesUserControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesUserControllerFactory.create());
    // Needs both the context and app configuration, which are assigned above.
    this.stringProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_StringProviderFactory.create(
                applicationContextProvider, providesApplicationSettingsControllerProvider));
    this.configurationProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_ConfigurationFactory.create(
                providesApplicationSettingsControllerProvider));
    this.colorProvider =
        DoubleCheck.provider(ZuluApplicationModule_ColorProviderFactory.create(applicationContextProvider));
    this.providesImageControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesImageControllerFactory.create());
    this.notificationManagerProvider =
        DoubleCheck.provider(
            ZuluApplicationModule_NotificationManagerFactory.create(applicationContextProvider));
    // Needs the image and user controllers, so those two providers must be assigned first.
    this.imageProvider =
        DoubleCheck.provider(
            ImageProvider_Factory.create(providesImageControllerProvider, providesUserControllerProvider));
    this.systemInteractorProvider =
        DoubleCheck.provider(ZuluApplicationModule_SystemInteractorFactory.create(applicationContextProvider));
    this.notificationControllerProvider =
        DoubleCheck.provider(ControllerModule_NotificationControllerFactory.create());
    this.providesFundControllerProvider =
        DoubleCheck.provider(ControllerModule_ProvidesFundControllerFactory.create());
    // Same inputs as priviTecOldApiProvider but a separate singleton of a different type; the two
    // are not interchangeable.
    this.priviTecOldApiAAAfxProvider =
        DoubleCheck.provider(ApiModule_PriviTecOldApiAAAfxFactory.create(moshiProvider, okHttpClientProvider));
    // Needs colorProvider, assigned earlier.
    this.chartProvider = DoubleCheck.provider(ChartProvider_Factory.create(colorProvider));
    // Unlike the two old APIs, this one also takes the authenticator. It backs both the social
    // events repository and the translation repository.
    this.priviTecApiProvider =
        DoubleCheck.provider(
            ApiModule_PriviTecApiFactory.create(
                moshiProvider, okHttpClientProvider, authenticatorProvider));
    // Needs the user controller, the social API and the authenticator. All three are assigned
    // above, which is why this line comes after priviTecApiProvider.
    this.socialEventsDataRepositoryProvider =
        DoubleCheck.provider(
            SocialEventsDataRepository_Factory.create(
                providesUserControllerProvider, priviTecApiProvider, authenticatorProvider));
    // Takes no inputs, but DoubleCheck still makes it a single shared instance across every social
    // navigator and presenter.
    this.socialCommentInteractorProvider =
        DoubleCheck.provider(SocialCommentInteractor_Factory.create());
    // Kept as a plain factory. Only the DoubleCheck wrapper on the next statement reads it; every
    // TranslateInteractor reads the wrapped field instead.
    this.translationDataRepositoryProvider =
        TranslationDataRepository_Factory.create(priviTecApiProvider);
    // Wrapping the unscoped factory in DoubleCheck makes TranslationRepository a single instance
    // for this component, built from the priviTecApi singleton on first request.
    this.translationRepositoryProvider =
        DoubleCheck.provider((Provider) translationDataRepositoryProvider);
  }

  // Gives the application its DispatchingAndroidInjector, through which the three social
  // activities later obtain their subcomponents.
  @Override
  public void inject(ZuluApplication app) {
    injectZuluApplication(app);
  }

  // Fills InjectionHelper with Lazy handles to nine app singletons, so none of them is built until
  // the helper first asks for it.
  @Override
  public void inject(InjectionHelper injectionHelper) {
    injectInjectionHelper(injectionHelper);
  }

  // Each call returns a new builder, which needs a GlideDaggerModule before build() will succeed.
  @Override
  public GlideComponent.Builder glideComponentBuilder() {
    return new GlideComponentBuilder();
  }

  // Each call returns a new builder, which needs a Signup before build(); each built
  // RegisterComponentImpl caches its own register repository.
  @Override
  public RegisterComponent.Builder registerComponentBuilder() {
    return new RegisterComponentBuilder();
  }

  // Each call returns a new builder. It needs a broker account id and a CompositeDisposable, and
  // every build() yields a separate user graph with its own repositories and socket clients.
  @Override
  public UserComponent.Builder userComponentBuilder() {
    return new UserComponentBuilder();
  }

  // A new map and DispatchingAndroidInjector are created on every call, so injecting the same
  // application twice replaces its injector with an equivalent new one.
  private ZuluApplication injectZuluApplication(ZuluApplication instance) {
    ZuluApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Each field receives a Lazy instead of an instance, which defers construction of the client,
  // tracker, authenticator and the rest until the helper's first get(). The wrapped providers are
  // already scoped, so a Lazy and any direct injection elsewhere resolve to the same singleton.
  private InjectionHelper injectInjectionHelper(InjectionHelper instance) {
    InjectionHelper_MembersInjector.injectLazyOkHttpClient(
        instance, DoubleCheck.lazy(okHttpClientProvider));
    InjectionHelper_MembersInjector.injectLazyAnalyticsTracker(
        instance, DoubleCheck.lazy(analyticsTrackerProvider));
    InjectionHelper_MembersInjector.injectLazyAuthenticator(
        instance, DoubleCheck.lazy(authenticatorProvider));
    InjectionHelper_MembersInjector.injectLazyCountriesInteractor(
        instance, DoubleCheck.lazy(countriesInteractorProvider));
    InjectionHelper_MembersInjector.injectLazyFlavorRepository(
        instance, DoubleCheck.lazy(flavorRepositoryProvider));
    InjectionHelper_MembersInjector.injectLazyLocalPreferences(
        instance, DoubleCheck.lazy(localPreferencesProvider));
    InjectionHelper_MembersInjector.injectLazyUpdateManager(
        instance, DoubleCheck.lazy(updateManagerProvider));
    InjectionHelper_MembersInjector.injectLazyReviewAndRatingManager(
        instance, DoubleCheck.lazy(reviewAndRatingManagerProvider));
    InjectionHelper_MembersInjector.injectLazyAttributionsInteractor(
        instance, DoubleCheck.lazy(attributionsInteractorProvider));
    return instance;
  }

  // Maps each of the three social activity classes to its subcomponent-factory provider; the size
  // hint 3 matches the three put calls. The raw Provider cast bridges each specific factory type
  // to AndroidInjector.Factory<?>. A class missing from this map has no injector here.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).build();
  }

  // The second argument is the string-keyed map, left empty, so dispatch relies solely on the
  // class keys built above.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  // Graph for one SocialRepliesActivity. Values read from that activity, such as event id, type,
  // action, account id and ranking name, are computed once per activity and shared with the post,
  // replies and comment fragments hosted inside it. Those fragment subcomponents reach these
  // fields through SocialRepliesActivitySubcomponentImpl.this, and reach app singletons through
  // DaggerZuluApplicationComponent.this.
  private final class SocialRepliesActivitySubcomponentImpl implements ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent {
    private Provider<SocialRepliesActivity> arg0Provider;

    /**
     * Cached per activity: the reply interactor, the replies loader and the activity injection all
     * receive the same event id.
     */
    private Provider<Integer> socialEventIdProvider;

    private Provider<String> socialEventTypeProvider;

    /**
     * Read by the comment presenter and the activity. It is derived from the activity once and
     * then reused.
     */
    private Provider<Integer> actionProvider;

    private Provider<Integer> zuluAccountIdProvider;

    private Provider<String> providerNameProvider;

    private Provider<String> providerRankingNameProvider;

    /**
     * Assigned inline inside the reply-interactor wiring in initialize(). CommentRenderer reads it
     * later with get(), so it must be set before any comment fragment is injected.
     */
    private Provider<Boolean> canPostProvider;

    /**
     * Assigned inline inside the adapter delegate wiring in initialize(). Both the replies
     * delegate and CommentRenderer read it.
     */
    private Provider<Boolean> canLikeProvider;

    /**
     * Not wrapped in DoubleCheck, so this subcomponent does not cache it. The comment, replies and
     * post presenters each receive this provider and call get() on it separately.
     */
    private Provider<SocialPostReplyInteractor> socialPostReplyInteractorProvider;

    /**
     * Scoped per activity. The replies fragment's actionAdapterDelegate and the adapter produced
     * by SocialRepliesAdapterFactory are built from this one provider, so both hold the same
     * delegate.
     */
    private Provider<RepliesAdapterDelegate> repliesAdapterDelegateProvider;

    private Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory> socialPostFragmentSubcomponentFactoryProvider;

    private Provider<SocialRepliesModule_SocialRepliesFragment.SocialRepliesFragmentSubcomponent.Factory> socialRepliesFragmentSubcomponentFactoryProvider;

    private Provider<SocialRepliesModule_SocialCommentFragment.SocialCommentFragmentSubcomponent.Factory> socialCommentFragmentSubcomponentFactoryProvider;
    /**
     * Holds the activity itself. It is assigned inside the argument of the first DoubleCheck in
     * initialize(), before every factory that reads it.
     */
    private Provider<SocialRepliesActivity> activityProvider;

    /**
     * Built by SocialRepliesActivitySubcomponentFactory after its null check; all wiring happens
     * in initialize().
     */
    private SocialRepliesActivitySubcomponentImpl(SocialRepliesActivity arg0Param) {

      initialize(arg0Param);

    }

    /**
     * Extends the root map with the three fragment classes hosted here, giving six entries and the
     * size hint 6. The activity entries point at the outer component's providers, so this injector
     * can still create activity subcomponents, while the fragment entries point at this instance's
     * own factories.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6).put(SocialActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) DaggerZuluApplicationComponent.this.socialRepliesActivitySubcomponentFactoryProvider).put(SocialPostFragment.class, (Provider) socialPostFragmentSubcomponentFactoryProvider).put(SocialRepliesFragment.class, (Provider) socialRepliesFragmentSubcomponentFactoryProvider).put(SocialCommentFragment.class, (Provider) socialCommentFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new injector is built each time the activity is injected. The fragments that the activity
     * attaches afterwards are dispatched through it.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Order matters. The first statement sets activityProvider inside its argument, and the
     * account, event, type and action providers read that field afterwards. canPostProvider and
     * canLikeProvider are likewise assigned inside the arguments of the reply interactor and the
     * adapter delegate. providerNameProvider is derived from providerRankingNameProvider rather
     * than from the activity, so it comes last.
     */
    private void initialize(final SocialRepliesActivity arg0) {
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
      // activityProvider is assigned as a side effect of this argument. InstanceFactory throws on
      // a null activity, though the factory's checkNotNull has already rejected that case.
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
      // canPost depends on the account id plus the app's user controller and app configuration,
      // all assigned above. The reply interactor factory captures it together with the account id,
      // event id, type and the app social repository.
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
              (Provider) DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
      // canLike depends only on the user controller. The delegate is cached, so the flag it was
      // built with is fixed for this activity.
      this.repliesAdapterDelegateProvider =
          DoubleCheck.provider(
              RepliesAdapterDelegate_Factory.create(
                  (this.canLikeProvider =
                      DoubleCheck.provider(
                          SocialRepliesModule_CanLikeFactory.create(
                              DaggerZuluApplicationComponent.this.providesUserControllerProvider)))));
      // Read only by RatingRenderer in the comment fragment. The activity's own provider name
      // comes from the ranking name provider instead.
      this.providerNameProvider =
          DoubleCheck.provider(
              SocialRepliesModule_ProviderNameFactory.create(providerRankingNameProvider));
    }

    @Override
    public void inject(SocialRepliesActivity activity) {
      injectSocialRepliesActivity(activity);
    }

    /**
     * Sets the fragment injector first, so that fragments attached later can be injected through
     * it. The remaining values come from the per-activity cached providers, so the activity
     * receives exactly the values its fragments' presenters are built from. The analytics tracker
     * is the app singleton.
     */
    private SocialRepliesActivity injectSocialRepliesActivity(SocialRepliesActivity instance) {
      BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      SocialRepliesActivity_MembersInjector.injectProviderName(
          instance, providerRankingNameProvider.get());
      SocialRepliesActivity_MembersInjector.injectZuluAccountId(
          instance, zuluAccountIdProvider.get());
      SocialRepliesActivity_MembersInjector.injectEventId(instance, socialEventIdProvider.get());
      SocialRepliesActivity_MembersInjector.injectEventType(instance, socialEventTypeProvider.get());
      SocialRepliesActivity_MembersInjector.injectActionType(instance, actionProvider.get());
      SocialRepliesActivity_MembersInjector.injectAnalyticsTracker(
          instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
      return instance;
    }

    /**
     * checkNotNull throws NullPointerException for a null fragment. Each create() yields a fresh
     * subcomponent and therefore a fresh cached presenter.
     */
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
     * Per-fragment graph for a comment screen. The presenter and the rating renderer are cached
     * for the life of this subcomponent, while the like, translate and reply interactors are
     * assembled from activity-level and app-level providers.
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
       * socialLikeInteractorProvider and translateInteractorProvider must be assigned before the
       * presenter factory captures them. Of the presenter's six inputs, three come from the
       * enclosing activity (type, action, reply interactor), one from the app (comment interactor)
       * and two from this fragment.
       */
      private void initialize(final SocialCommentFragment arg0) {
        this.socialLikeInteractorProvider =
            SocialLikeInteractor_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider,
                (Provider) DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
        // Built from app preferences and the cached translation repository, so every translate
        // interactor in the app shares that one repository.
        this.translateInteractorProvider =
            TranslateInteractor_Factory.create(
                DaggerZuluApplicationComponent.this.preferencesProvider,
                DaggerZuluApplicationComponent.this.translationRepositoryProvider);
        this.socialCommentPresenterProvider =
            SocialCommentPresenter_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.socialEventTypeProvider,
                SocialRepliesActivitySubcomponentImpl.this.actionProvider,
                DaggerZuluApplicationComponent.this.socialCommentInteractorProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                socialLikeInteractorProvider,
                translateInteractorProvider);
        // Caches one presenter for this fragment subcomponent and exposes it under the contract
        // interface the base fragment expects; the raw cast bridges the two types.
        this.socialCommentContractPresenterProvider =
            DoubleCheck.provider((Provider) socialCommentPresenterProvider);
        // Unscoped on its own; the DoubleCheck on the next statement is what makes one
        // RatingRenderer per fragment.
        this.ratingRendererProvider =
            RatingRenderer_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.providerNameProvider);
        this.socialRatingCommentContractRendererProvider =
            DoubleCheck.provider((Provider) ratingRendererProvider);
      }

      @Override
      public void inject(SocialCommentFragment fragment) {
        injectSocialCommentFragment(fragment);
      }

      /**
       * The presenter and rating renderer are the cached ones. The comment renderer and navigator
       * are built anew on every call.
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
       * Builds a new renderer each call from the activity's cached canLike and canPost flags and
       * the image controller singleton. Those two fields are set in the activity's initialize(),
       * so they are non-null here.
       */
      private CommentRenderer getCommentRenderer() {
        return new CommentRenderer(
            SocialRepliesActivitySubcomponentImpl.this.canLikeProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.canPostProvider.get(),
            DaggerZuluApplicationComponent.this.providesImageControllerProvider.get());
      }

      /**
       * Fresh navigator per call. Its three inputs are cached, so repeated calls produce
       * navigators with identical arguments.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(
            DaggerZuluApplicationComponent.this.socialCommentInteractorProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.providerRankingNameProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider.get());
      }
    }

    /**
     * Per-fragment graph for the replies list. The presenter and adapter are cached here, and the
     * adapter delegate is the activity-scoped one.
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
       * The loader and translate interactors are created before the presenter factory that
       * captures them. The loader reads account, event id and type from the activity.
       */
      private void initialize(final SocialRepliesFragment arg0) {
        this.socialLoadRepliesInteractorProvider =
            SocialLoadRepliesInteractor_Factory.create(
                SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialEventIdProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialEventTypeProvider,
                (Provider) DaggerZuluApplicationComponent.this.socialEventsDataRepositoryProvider);
        this.translateInteractorProvider =
            TranslateInteractor_Factory.create(
                DaggerZuluApplicationComponent.this.preferencesProvider,
                DaggerZuluApplicationComponent.this.translationRepositoryProvider);
        // The presenter shares the activity's reply interactor provider with the comment and post
        // presenters, while its loader and translator are fragment-level.
        this.socialRepliesPresenterProvider =
            SocialRepliesPresenter_Factory.create(
                socialLoadRepliesInteractorProvider,
                SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                translateInteractorProvider);
        this.socialRepliesContractPresenterProvider =
            DoubleCheck.provider((Provider) socialRepliesPresenterProvider);
        // The adapter is built from the activity-scoped delegate provider, not from a
        // fragment-local one.
        this.socialRepliesAdapterProvider =
            DoubleCheck.provider(
                SocialRepliesFragmentModule_SocialRepliesAdapterFactory.create(
                    SocialRepliesActivitySubcomponentImpl.this.repliesAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialRepliesFragment fragment) {
        injectSocialRepliesFragment(fragment);
      }

      /**
       * The action delegate and the adapter both resolve to the same activity-scoped
       * RepliesAdapterDelegate, since the adapter factory was given that same provider.
       */
      private SocialRepliesFragment injectSocialRepliesFragment(SocialRepliesFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(
            instance, socialRepliesContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(
            instance, SocialRepliesActivitySubcomponentImpl.this.repliesAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(
            instance, socialRepliesAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }

      /**
       * A new navigator each call; it is identical in inputs to the one built in the comment
       * fragment subcomponent.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(
            DaggerZuluApplicationComponent.this.socialCommentInteractorProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.providerRankingNameProvider.get(),
            SocialRepliesActivitySubcomponentImpl.this.zuluAccountIdProvider.get());
      }
    }

    /**
     * The same fragment class is wired differently in SocialActivitySubcomponentImpl. Here its
     * presenter is given the reply interactor; there it is given the comment interactor.
     */
    private final class SocialPostFragmentSubcomponentImpl
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent {
      private Provider<SocialPostPresenter> socialPostPresenterProvider;

      private Provider<SocialPostContract.Presenter> socialPostContractPresenterProvider;

      private SocialPostFragmentSubcomponentImpl(SocialPostFragment arg0) {
        initialize(arg0);
      }

      private void initialize(final SocialPostFragment arg0) {
        // The raw cast lets the reply interactor provider stand in for the declared parameter type
        // of the presenter factory.
        this.socialPostPresenterProvider =
            SocialPostPresenter_Factory.create(
                (Provider) SocialRepliesActivitySubcomponentImpl.this.socialPostReplyInteractorProvider,
                DaggerZuluApplicationComponent.this.analyticsTrackerProvider);
        this.socialPostContractPresenterProvider = DoubleCheck.provider((Provider) socialPostPresenterProvider);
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

  // Rejects a null activity before building its subcomponent; each create() yields a new graph for
  // that activity.
  private final class SocialRepliesActivitySubcomponentFactory
      implements ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent
          .Factory {
    @Override
    public ActivityBindingModule_SocialRepliesActivity.SocialRepliesActivitySubcomponent create(
        SocialRepliesActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SocialRepliesActivitySubcomponentImpl(arg0);
    }
  }

  // Graph for one SocialEventActionsActivity. It caches five values derived from the activity and
  // passes them to its single fragment's presenter.
  private final class SocialEventActionsActivitySubcomponentImpl
      implements ActivityBindingModule_SocialEventActionsActivity
          .SocialEventActionsActivitySubcomponent {
    /**
     * Holds the activity. It is assigned inside the first DoubleCheck statement of initialize(),
     * and later lines read it.
     */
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

    private SocialEventActionsActivitySubcomponentImpl(SocialEventActionsActivity activity) {

      initialize(activity);
    }

    /**
     * Four entries: the three root activity providers, reached through the enclosing instance
     * because this class has no fields with those names, plus this activity's fragment factory.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).put(SocialEventActionsFragment.class, (Provider) socialEventActionsFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The typed empty map serves the same role as the untyped one in the root and replies
      // injectors.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * The provider-name statement also assigns arg0Provider, so it must run before the account,
     * event id, event type and action providers that read it.
     */
    private void initialize(final SocialEventActionsActivity activity) {
      this.socialEventActionsFragmentSubcomponentFactoryProvider = new Provider<SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory>() {
        @Override
        public SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory get() {
          return new SocialEventActionsFragmentSubcomponentFactory();
        }
      };
      this.providerNameProvider = DoubleCheck.provider(SocialEventActionsModule_ProviderNameFactory.create(arg0Provider = InstanceFactory.create(activity)));
      this.zuluAccountIdProvider = DoubleCheck.provider(SocialEventActionsModule_ZuluAccountIdFactory.create(arg0Provider));
      this.socialEventIdProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventIdFactory.create(arg0Provider));
      this.socialEventTypeProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventTypeFactory.create(arg0Provider));
      this.socialEventActionProvider = DoubleCheck.provider(SocialEventActionsModule_SocialEventActionFactory.create(arg0Provider));
    }

    @Override
    public void inject(SocialEventActionsActivity activity) {
      injectSocialEventActionsActivity(activity);
    }

    /**
     * Sets the fragment injector first, then the five cached activity values and the app's
     * analytics tracker.
     */
    private SocialEventActionsActivity injectSocialEventActionsActivity(SocialEventActionsActivity instance) {
      BaseFragmentActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      SocialEventActionsActivity_MembersInjector.injectProviderName(instance, providerNameProvider.get());
      SocialEventActionsActivity_MembersInjector.injectZuluAccountId(instance, zuluAccountIdProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventId(instance, socialEventIdProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventType(instance, socialEventTypeProvider.get());
      SocialEventActionsActivity_MembersInjector.injectEventAction(instance, socialEventActionProvider.get());
      SocialEventActionsActivity_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
      return instance;
    }

    /**
     * Rejects a null fragment and returns a new subcomponent for it.
     */
    private final class SocialEventActionsFragmentSubcomponentFactory implements SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent.Factory {
      @Override
      public SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent create(SocialEventActionsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SocialEventActionsFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Per-fragment graph holding only a cached presenter.
     */
    private final class SocialEventActionsFragmentSubcomponentImpl implements SocialEventActionsModule_SocialEventFragment.SocialEventActionsFragmentSubcomponent {
      private Provider<SocialEventActionsPresenter> socialEventActionsPresenterProvider;

      private Provider<SocialEventActionsContract.Presenter> socialEventActionsContractPresenterProvider;

      private SocialEventActionsFragmentSubcomponentImpl(SocialEventActionsFragment fragment) {

        initialize(fragment);
      }

      /**
       * The presenter factory reads the account id, event id, event type and action from the
       * activity, plus the app social repository, cast to the raw type its factory expects.
       */
      private void initialize(final SocialEventActionsFragment fragment) {
        this.socialEventActionsPresenterProvider = SocialEventActionsPresenter_Factory.create(SocialEventActionsActivitySubcomponentImpl.this.zuluAccountIdProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventIdProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventTypeProvider, SocialEventActionsActivitySubcomponentImpl.this.socialEventActionProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialEventActionsContractPresenterProvider = DoubleCheck.provider((Provider) socialEventActionsPresenterProvider);
      }

      @Override
      public void inject(SocialEventActionsFragment fragment) {
        injectSocialEventActionsFragment(fragment);
      }

      private SocialEventActionsFragment injectSocialEventActionsFragment(SocialEventActionsFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialEventActionsContractPresenterProvider.get());
        return instance;
      }
    }
  }

  // Rejects a null activity before building its subcomponent.
  private final class SocialEventActionsActivitySubcomponentFactory implements ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SocialEventActionsActivity.SocialEventActionsActivitySubcomponent create(SocialEventActionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SocialEventActionsActivitySubcomponentImpl(arg0);
    }
  }

  // Graph for one SocialActivity. It serves five fragment kinds: post, comments, ratings, status
  // updates and a single status update. Ids and flags derived from the activity are cached here
  // and shared with those fragments. Each fragment subcomponent caches its own presenter and
  // adapter pieces.
  private final class SocialActivitySubcomponentImpl implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent {
    private Provider<SocialActivity> arg0Provider;

    /**
     * Read by the activity and by the status update presenter.
     */
    private Provider<Integer> providerIdProvider;

    private Provider<Integer> zuluAccountIdProvider;

    /**
     * Read by the activity and by the status update presenter, alongside the provider id.
     */
    private Provider<Integer> brokerIdProvider;

    private Provider<String> providerRankingNameProvider;

    /**
     * Cached per activity. The comments, ratings and status-updates delegates and the activity all
     * read the same value.
     */
    private Provider<Boolean> canPostProvider;

    /**
     * Read only by the activity injection.
     */
    private Provider<Boolean> canPostStatusUpdateProvider;

    /**
     * Not cached by this subcomponent. The post, ratings, comments and status-updates presenters
     * each take this provider, while the activity itself gets its interactor from
     * getSocialPostCommentInteractor().
     */
    private Provider<SocialPostCommentInteractor> socialPostCommentInteractorProvider;

    /**
     * Not wrapped in DoubleCheck here, so each get() runs the module factory again rather than
     * returning a stored Boolean. Each delegate that is built from it reads its own value.
     */
    private Provider<Boolean> canLikeProvider;

    /**
     * Derived from the activity and cached. Only the overall-rating delegate reads it.
     */
    private Provider<Boolean> canRateProvider;

    /**
     * Derived from the ranking name. It reaches the overall-rating delegate and the ratings
     * fragment's own field.
     */
    private Provider<String> providerNameProvider;

    private Provider<SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory> socialCommentsFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory> socialRatingsFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory> statusUpdatesFragmentSubcomponentFactoryProvider;

    private Provider<SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory> socialPostFragmentSubcomponentFactoryProvider;

    private Provider<SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory> statusUpdateFragmentSubcomponentFactoryProvider;

    private SocialActivitySubcomponentImpl(SocialActivity activity) {

      initialize(activity);
    }

    /**
     * Eight entries: the three root activity providers, reached through the enclosing instance,
     * and this activity's five fragment factories, matching the size hint 8.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8).put(SocialActivity.class, (Provider) socialActivitySubcomponentFactoryProvider).put(SocialEventActionsActivity.class, (Provider) socialEventActionsActivitySubcomponentFactoryProvider).put(SocialRepliesActivity.class, (Provider) socialRepliesActivitySubcomponentFactoryProvider).put(SocialPostFragment.class, (Provider) socialPostFragmentSubcomponentFactoryProvider).put(SocialCommentsFragment.class, (Provider) socialCommentsFragmentSubcomponentFactoryProvider).put(StatusUpdatesFragment.class, (Provider) statusUpdatesFragmentSubcomponentFactoryProvider).put(SocialRatingsFragment.class, (Provider) socialRatingsFragmentSubcomponentFactoryProvider).put(StatusUpdateFragment.class, (Provider) statusUpdateFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Constructs the interactor with new rather than through socialPostCommentInteractorProvider.
     * Each call returns a new interactor from the cached account id and the app social repository.
     */
    private SocialPostCommentInteractor getSocialPostCommentInteractor() {
      return new SocialPostCommentInteractor(zuluAccountIdProvider.get(), socialEventsDataRepositoryProvider.get());
    }

    /**
     * The five fragment factory providers need nothing, so they come first. The provider ranking
     * name statement assigns arg0Provider as a side effect, so every activity-derived provider
     * must follow it. canPost and canPostStatusUpdate need the account id, and provider name needs
     * the ranking name, which fixes their position.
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
      // arg0Provider is assigned inside this argument. InstanceFactory throws on a null activity,
      // which the factory has already ruled out.
      this.providerRankingNameProvider = DoubleCheck.provider(SocialModule_ProviderRankingNameFactory.create(arg0Provider = InstanceFactory.create(activity)));
      this.providerIdProvider = DoubleCheck.provider(SocialModule_ProviderIdFactory.create(arg0Provider));
      this.zuluAccountIdProvider = DoubleCheck.provider(SocialModule_ZuluAccountIdFactory.create(arg0Provider));
      this.brokerIdProvider = DoubleCheck.provider(SocialModule_BrokerIdFactory.create(arg0Provider));
      // canPost combines the account id with the app's user controller and configuration.
      this.canPostProvider = DoubleCheck.provider(SocialPostModule_CanPostFactory.create(zuluAccountIdProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider));
      this.canPostStatusUpdateProvider = DoubleCheck.provider(SocialPostModule_CanPostStatusUpdateFactory.create(zuluAccountIdProvider, providesUserControllerProvider));
      this.socialPostCommentInteractorProvider = SocialPostCommentInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
      // The user controller is the only input; this flag does not depend on the activity.
      this.canLikeProvider = SocialModule_CanLikeFactory.create(providesUserControllerProvider);
      this.providerNameProvider = DoubleCheck.provider(SocialModule_ProviderNameFactory.create(providerRankingNameProvider));
      this.canRateProvider = DoubleCheck.provider(SocialModule_CanRateFactory.create(arg0Provider));
    }

    @Override
    public void inject(SocialActivity activity) {
      injectSocialActivity(activity);
    }

    /**
     * Sets the fragment injector first, then ids, flags and a freshly built post interactor, then
     * the app's analytics tracker.
     */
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
     * Per-fragment graph for one status update. The presenter is cached, while the renderer, its
     * translate interactor and the navigator are built anew on each injection.
     */
    private final class StatusUpdateFragmentSubcomponentImpl implements SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent {
      private Provider<StatusUpdatePresenter> statusUpdatePresenterProvider;

      private Provider<SocialLoadStatusUpdatesInteractor> socialLoadStatusUpdatesInteractorProvider;

      private Provider<StatusUpdateContract.Presenter> statusUpdateContractPresenterProvider;

      private StatusUpdateFragmentSubcomponentImpl(StatusUpdateFragment fragment) {

        initialize(fragment);
      }

      /**
       * Built with newInstance from the preferences singleton and the cached translation
       * repository, so every call shares that repository while getting its own interactor.
       */
      private TranslateInteractor getTranslateInteractor() {
        return TranslateInteractor_Factory.newInstance(preferencesProvider.get(), translationRepositoryProvider.get());
      }

      /**
       * Each call builds a new renderer with its own translate interactor.
       */
      private StatusUpdateRenderer getStatusUpdateRenderer() {
        return new StatusUpdateRenderer(providesImageControllerProvider.get(), getTranslateInteractor());
      }

      /**
       * Same inputs as the navigators in the sibling fragment graphs: the app comment interactor
       * and the activity's ranking name and account id.
       */
      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      /**
       * The load interactor must be assigned before the presenter factory captures it. The
       * presenter also reads the provider id and broker id cached by the activity.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final StatusUpdateFragment fragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.statusUpdatePresenterProvider = StatusUpdatePresenter_Factory.create(providerIdProvider, brokerIdProvider, socialLoadStatusUpdatesInteractorProvider);
        this.statusUpdateContractPresenterProvider = DoubleCheck.provider((Provider) statusUpdatePresenterProvider);
      }

      @Override
      public void inject(StatusUpdateFragment fragment) {
        injectStatusUpdateFragment(fragment);
      }

      /**
       * Only the presenter is cached; the renderer and navigator are new objects on each call.
       */
      private StatusUpdateFragment injectStatusUpdateFragment(StatusUpdateFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, statusUpdateContractPresenterProvider.get());
        StatusUpdateFragment_MembersInjector.injectStatusUpdateRenderer(instance, getStatusUpdateRenderer());
        StatusUpdateFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }

    }

    /**
     * Rejects a null fragment and builds a new subcomponent for it.
     */
    private final class StatusUpdateFragmentSubcomponentFactory implements SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent.Factory {
      @Override
      public SocialModule_StatusUpdateFragment.StatusUpdateFragmentSubcomponent create(StatusUpdateFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StatusUpdateFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the ratings list. The presenter, both adapter delegates and the
     * adapter are cached here.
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

      private SocialRatingsFragmentSubcomponentImpl(SocialRatingsFragment socialRatingsFragment) {
        initialize(socialRatingsFragment);
      }

      private SocialNavigator getSocialNavigator() {
        return SocialNavigator_Factory.newInstance(socialCommentInteractorProvider.get(), providerRankingNameProvider.get(), zuluAccountIdProvider.get());
      }

      /**
       * Interactors first, then the presenter that captures them; the two delegates next, then the
       * adapter factory that takes both. The presenter also receives the activity's post
       * interactor provider and the analytics tracker.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SocialRatingsFragment socialRatingsFragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialLoadRatingsInteractorProvider = SocialLoadRatingsInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialRatingsPresenterProvider = SocialRatingsPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialLoadRatingsInteractorProvider, socialPostCommentInteractorProvider, analyticsTrackerProvider);
        this.socialEventsContractPresenterProvider = DoubleCheck.provider((Provider) socialRatingsPresenterProvider);
        // Built from the activity's canLike provider, which re-evaluates on each get(), and its
        // cached canPost flag. The DoubleCheck fixes both values for this fragment's delegate.
        this.ratingsAdapterDelegateProvider = DoubleCheck.provider(RatingsAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        this.overallRatingAdapterDelegateProvider = DoubleCheck.provider(OverallRatingAdapterDelegate_Factory.create(providerNameProvider, canRateProvider));
        this.socialAdapterProvider = DoubleCheck.provider(SocialRatingsFragmentModule_SocialAdapterFactory.create(overallRatingAdapterDelegateProvider, ratingsAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialRatingsFragment fragment) {
        injectSocialRatingsFragment(fragment);
      }

      /**
       * The fragment and the adapter hold the same two cached delegate instances. Only the ratings
       * delegate is passed as the action delegate; the overall-rating delegate is injected into
       * its own field.
       */
      private SocialRatingsFragment injectSocialRatingsFragment(SocialRatingsFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialEventsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, ratingsAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        SocialRatingsFragment_MembersInjector.injectOverallRatingAdapterDelegate(instance, overallRatingAdapterDelegateProvider.get());
        SocialRatingsFragment_MembersInjector.injectProviderName(instance, providerNameProvider.get());
        return instance;
      }
    }

    /**
     * Rejects a null fragment and builds a new subcomponent for it.
     */
    private final class SocialRatingsFragmentSubcomponentFactory implements SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent.Factory {
      @Override
      public SocialModule_SocialRatingsFragment.SocialRatingsFragmentSubcomponent create(SocialRatingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SocialRatingsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the status updates list, with cached presenter, delegate and adapter.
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

      /**
       * The load interactor precedes the presenter, and the delegate precedes the adapter factory
       * that wraps it.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final StatusUpdatesFragment statusUpdatesFragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialStatusUpdatesPresenterProvider = SocialStatusUpdatesPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialPostCommentInteractorProvider);
        this.socialCommentsContractPresenterProvider = DoubleCheck.provider((Provider) socialStatusUpdatesPresenterProvider);
        this.statusUpdatesAdapterDelegateProvider = DoubleCheck.provider(StatusUpdatesAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        this.socialAdapterProvider = DoubleCheck.provider(SocialStatusUpdatesModule_SocialAdapterFactory.create(statusUpdatesAdapterDelegateProvider));
      }

      @Override
      public void inject(StatusUpdatesFragment fragment) {
        injectStatusUpdatesFragment(fragment);
      }

      /**
       * The action delegate and the adapter are built from the same cached delegate provider, so
       * they share one delegate.
       */
      private StatusUpdatesFragment injectStatusUpdatesFragment(StatusUpdatesFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialCommentsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, statusUpdatesAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }
    }

    /**
     * Rejects a null fragment and builds a new subcomponent for it.
     */
    private final class StatusUpdatesFragmentSubcomponentFactory implements SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent.Factory {
      @Override
      public SocialModule_StatusUpdatesFragmentInjector.StatusUpdatesFragmentSubcomponent create(StatusUpdatesFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StatusUpdatesFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the comments list. It is wired like the status updates graph but adds
     * a comments loader.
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

      /**
       * The presenter takes both loaders and the activity's post interactor provider, so the two
       * loaders must be assigned first.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SocialCommentsFragment socialCommentsFragment) {
        this.socialLoadStatusUpdatesInteractorProvider = SocialLoadStatusUpdatesInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialLoadCommentsInteractorProvider = SocialLoadCommentsInteractor_Factory.create(zuluAccountIdProvider, (Provider) socialEventsDataRepositoryProvider);
        this.socialCommentsPresenterProvider = SocialCommentsPresenter_Factory.create(socialLoadStatusUpdatesInteractorProvider, socialLoadCommentsInteractorProvider, socialPostCommentInteractorProvider);
        this.socialCommentsContractPresenterProvider = DoubleCheck.provider((Provider) socialCommentsPresenterProvider);
        this.commentsAdapterDelegateProvider = DoubleCheck.provider(CommentsAdapterDelegate_Factory.create(canLikeProvider, canPostProvider));
        this.socialAdapterProvider = DoubleCheck.provider(SocialCommentsModule_SocialAdapterFactory.create(commentsAdapterDelegateProvider));
      }

      @Override
      public void inject(SocialCommentsFragment fragment) {
        injectSocialCommentsFragment(fragment);
      }

      /**
       * The action delegate and the adapter share one cached CommentsAdapterDelegate.
       */
      private SocialCommentsFragment injectSocialCommentsFragment(SocialCommentsFragment instance) {
        BaseFragment_MembersInjector.injectPresenter(instance, socialCommentsContractPresenterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectActionAdapterDelegate(instance, commentsAdapterDelegateProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectAdapter(instance, socialAdapterProvider.get());
        BaseSocialEventsFragment_MembersInjector.injectNavigator(instance, getSocialNavigator());
        return instance;
      }
    }

    /**
     * Rejects a null fragment and builds a new subcomponent for it.
     */
    private final class SocialCommentsFragmentSubcomponentFactory implements SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent.Factory {
      @Override
      public SocialModule_SocialCommentsFragmentInjector.SocialCommentsFragmentSubcomponent create(SocialCommentsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SocialCommentsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Same fragment class as in the replies graph, but here the presenter is built on the
     * comment-posting interactor of SocialActivity.
     */
    private final class SocialPostFragmentSubcomponentImpl
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent {
      private Provider<SocialPostContract.Presenter> socialPostContractPresenterProvider;
      private Provider<SocialPostPresenter> socialPostPresenterProvider;

      private SocialPostFragmentSubcomponentImpl(SocialPostFragment fragment) {

        initialize(fragment);
      }

      /**
       * The raw cast lets the comment interactor provider fill the presenter factory's parameter;
       * the presenter is then cached for this fragment.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SocialPostFragment fragment) {
        this.socialPostPresenterProvider =
            SocialPostPresenter_Factory.create(
                (Provider) SocialActivitySubcomponentImpl.this.socialPostCommentInteractorProvider,
                DaggerZuluApplicationComponent.this.analyticsTrackerProvider);
        this.socialPostContractPresenterProvider =
            DoubleCheck.provider((Provider) socialPostPresenterProvider);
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

    private final class SocialPostFragmentSubcomponentFactory
        implements SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent.Factory {
      @Override
      public SocialPostModule_SocialPostFragment.SocialPostFragmentSubcomponent create(
          SocialPostFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SocialPostFragmentSubcomponentImpl(fragment);
      }
    }
  }

  // Rejects a null activity before building its subcomponent.
  private final class SocialActivitySubcomponentFactory
      implements ActivityBindingModule_SocialActivity.SocialActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SocialActivity.SocialActivitySubcomponent create(
        SocialActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SocialActivitySubcomponentImpl(activity);
    }
  }

  // Graph for one signed-in broker account. It holds repositories, two socket clients and
  // interactors scoped to this instance, and builders for the feature components that read them.
  // It keeps the CompositeDisposable it was given and returns it from compositeDisposable(); the
  // followers repository receives that same object. Feature components are inner classes, so each
  // reads this instance's fields directly.
  private final class UserComponentImpl implements UserComponent {
    /**
     * The most widely read binding in this graph. Settings, trading, rates, dashboard and follow
     * interactors, and every screen that injects a user repository, get this single instance.
     */
    private Provider<UserRepository> usersRepositoryProvider;

    /**
     * Shared by the trading and rates repositories, so both use one socket client.
     */
    private Provider<SocketClient> privitecSocketClientProvider;

    private Provider<TradingRepository> tradingRepositoryProvider;

    /**
     * Read only by the followers repository.
     */
    private Provider<SocketClient> followerSocketClientProvider;

    /**
     * Wraps the disposable passed to the builder so the followers repository factory can take it
     * as a provider.
     */
    private Provider<CompositeDisposable> compositeDisposableProvider;

    private Provider<FollowerRepository> followersRepositoryProvider;

    private Provider<RatesRepository> ratesRepositoryProvider;

    private Provider<UtilsRepository> utilsRepositoryProvider;

    /**
     * Combines users, rates and utils repositories. Trade screens in TradesComponentImpl receive
     * this one instance.
     */
    private Provider<RatesInteractor> ratesInteractorProvider;

    private Provider<TradingInteractor> tradingInteractorProvider;

    /**
     * Read by nearly every user-level screen and by the dashboard, top-traders, top-combos and
     * follow interactors.
     */
    private Provider<SettingsInteractor> settingsInteractorProvider;

    private Provider<NotificationsRepository> notificationsRepositoryProvider;

    /**
     * Exposed directly through deviceRegistrationInteractor(), and cached so repeated calls return
     * one instance.
     */
    private Provider<DeviceRegistrationInteractor> deviceRegistrationInteractorProvider;

    private Provider<ProvidersRepository> providersRepositoryProvider;

    private Provider<DashboardInteractor> dashboardInteractorProvider;

    /**
     * Read by the TradesOldInteractor factories in both the trades and dashboard-trader
     * components, so both share one trades repository.
     */
    private Provider<TradesRepository> tradesRepositoryProvider;

    private Provider<FlavorAuthorizedRepository> flavorAuthorizedRepositoryProvider;

    private Provider<FundAccountRepository> fundAccountRepositoryProvider;

    /**
     * The object the builder received, returned unchanged by compositeDisposable().
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Stores the disposable before initialize() runs. The builder has already rejected a missing
     * account id or disposable.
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
      // Needs only app-level providers, so it has no ordering constraint within this method.
      this.usersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_UsersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      this.privitecSocketClientProvider =
          DoubleCheck.provider(
              UserModule_Companion_PrivitecSocketClientFactory.create(
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // Reads privitecSocketClientProvider, assigned on the line above, plus the app API,
      // authenticator and Moshi.
      this.tradingRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_TradingRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  privitecSocketClientProvider));
      // This socket client is separate from privitecSocketClientProvider even though both are
      // built from the same authenticator. Only the followers repository uses it.
      this.followerSocketClientProvider =
          DoubleCheck.provider(
              UserModule_Companion_FollowerSocketClientFactory.create(
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // InstanceFactory returns the same disposable on every get() and throws if it is null, which
      // the builder already excludes.
      this.compositeDisposableProvider =
          InstanceFactory.create(compositeDisposableParam);
      // Takes the follower socket client and the disposable provider, both assigned just above.
      this.followersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_FollowersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  followerSocketClientProvider,
                  compositeDisposableProvider));
      // Reads the shared privitec socket client and the app Moshi.
      this.ratesRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_RatesRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.moshiProvider,
                  privitecSocketClientProvider));
      this.utilsRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_UtilsRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // All three repositories it reads are assigned above.
      this.ratesInteractorProvider =
          DoubleCheck.provider(
              UserModule_Companion_RatesInteractorFactory.create(
                  usersRepositoryProvider,
                  ratesRepositoryProvider,
                  utilsRepositoryProvider));
      // Takes users, trading and followers repositories plus rates interactor and app
      // configuration; dashboard and trade screens read it.
      this.tradingInteractorProvider =
          DoubleCheck.provider(
              UserModule_Companion_TradingInteractorFactory.create(
                  usersRepositoryProvider,
                  tradingRepositoryProvider,
                  followersRepositoryProvider,
                  ratesInteractorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      // Needs users and followers repositories plus app configuration.
      this.settingsInteractorProvider =
          DoubleCheck.provider(
              UserModule_Companion_SettingsInteractorFactory.create(
                  usersRepositoryProvider,
                  followersRepositoryProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      this.notificationsRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_NotificationsRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      // Combines local preferences with the notifications repository assigned on the line above.
      this.deviceRegistrationInteractorProvider =
          DoubleCheck.provider(
              UserModule_Companion_DeviceRegistrationInteractorFactory.create(
                  DaggerZuluApplicationComponent.this.localPreferencesProvider,
                  notificationsRepositoryProvider));
      this.providersRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_ProvidersRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider,
                  DaggerZuluApplicationComponent.this
                      .providesApplicationSettingsControllerProvider));
      // Needs the trading and settings interactors, the followers and users repositories, local
      // preferences and the user controller, so it must follow all of them.
      this.dashboardInteractorProvider =
          DoubleCheck.provider(
              UserModule_Companion_DashboardInteractorFactory.create(
                  tradingInteractorProvider,
                  settingsInteractorProvider,
                  followersRepositoryProvider,
                  usersRepositoryProvider,
                  DaggerZuluApplicationComponent.this.localPreferencesProvider,
                  DaggerZuluApplicationComponent.this.providesUserControllerProvider));
      // The factory takes no inputs. The raw cast adapts the data repository's provider to the
      // TradesRepository field type.
      this.tradesRepositoryProvider =
          DoubleCheck.provider((Provider) TradesDataRepository_Factory.create());
      this.flavorAuthorizedRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_FlavorAuthorizedRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
      this.fundAccountRepositoryProvider =
          DoubleCheck.provider(
              UserModule_Companion_FundAccountRepositoryFactory.create(
                  DaggerZuluApplicationComponent.this.apiProvider,
                  DaggerZuluApplicationComponent.this.authenticatorProvider));
    }

    /**
     * Each call returns a new builder and, after build(), a new DashboardComponentImpl. That class
     * caches nothing itself, so separate instances share every user and app binding.
     */
    @Override
    public DashboardComponent.Builder dashboardComponentBuilder() {
      return new DashboardComponentBuilder();
    }

    /**
     * build() requires trader ids and both section flags; the builder throws if any is missing.
     */
    @Override
    public TradesComponent.Builder tradesComponentBuilder() {
      return new TradesComponentBuilder();
    }

    /**
     * build() requires the tutorial flag.
     */
    @Override
    public CombosComponent.Builder combosComponentBuilder() {
      return new CombosComponentBuilder();
    }

    /**
     * build() requires a combo id.
     */
    @Override
    public ComboSettingsComponent.Builder comboSettingsComponentBuilder() {
      return new ComboSettingsComponentBuilder();
    }

    /**
     * The fund account component takes no inputs. Each built instance caches its own fund account
     * interactor.
     */
    @Override
    public FundAccountComponent.Builder fundAccountComponentBuilder() {
      return new FundAccountComponentBuilder();
    }

    /**
     * No inputs. Each built instance has its own cached top-traders interactor.
     */
    @Override
    public TopTradersComponent.Builder topTradersComponentBuilder() {
      return new TopTradersComponentBuilder();
    }

    @Override
    public TopCombosComponent.Builder topCombosComponentBuilder() {
      return new TopCombosComponentBuilder();
    }

    /**
     * No inputs. Each built instance caches its own stats repository and interactor.
     */
    @Override
    public TraderStatsComponent.Builder traderStatsComponentBuilder() {
      return new TraderStatsComponentBuilder();
    }

    /**
     * Same interactor instance as the trades component's own FragmentTrading injection, since both
     * read tradingInteractorProvider of this user graph.
     */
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

    /**
     * Returns the disposable given to the builder, not a new one.
     */
    @Override
    public CompositeDisposable compositeDisposable() {
      return compositeDisposable;
    }

    /**
     * The provider is scoped, so every call returns the same interactor for this user graph.
     */
    @Override
    public DeviceRegistrationInteractor deviceRegistrationInteractor() {
      return deviceRegistrationInteractorProvider.get();
    }

    /**
     * A new component on each call. Each one caches its own NotificationsInteractor, so two calls
     * produce two interactors.
     */
    @Override
    public NotificationsComponent notificationsComponent() {
      return new NotificationsComponentImpl();
    }

    /**
     * A new component on each call, with its own cached follow-trader interactor.
     */
    @Override
    public FollowComponent followComponent() {
      return new FollowComponentImpl();
    }

    /**
     * A new component on each call, with its own cached follow-combo interactor.
     */
    @Override
    public FollowComboComponent followComboComponent() {
      return new FollowComboComponentImpl();
    }

    private FragmentTrading injectFragmentTrading(FragmentTrading instance) {
      FragmentTrading_MembersInjector.injectTradingInteractor(
          instance, tradingInteractorProvider.get());
      return instance;
    }

    /**
     * The settings interactor and user repository come from this user graph; the string provider
     * comes from the app graph through the enclosing instance.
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

    /**
     * stringProvider resolves to the root component's field, because neither this class nor
     * UserComponentImpl declares one.
     */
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
     * No inputs to check; build() always succeeds.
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
     * Feature graph for the top-traders screen. It caches the interactor but leaves the view model
     * provider unscoped.
     */
    private final class TopTradersComponentImpl implements TopTradersComponent {
      private Provider<TopTradersInteractor> topTradersInteractorProvider;

      private Provider<TopTradersViewModel> topTradersViewModelProvider;

      private TopTradersComponentImpl() {
        initialize();
      }

      /**
       * Each call wraps the unscoped view-model provider in a new Lazy, which builds at most one
       * view model on its first get(). Two calls give two Lazies that do not share a view model.
       */
      private ViewModelFactory<TopTradersViewModel> getViewModelFactoryOfTopTradersViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(topTradersViewModelProvider));
      }

      /**
       * A new adapter per call, built from the app's image and chart providers.
       */
      private TopTradersAdapter getTopTradersAdapter() {
        return new TopTradersAdapter(imageProvider.get(), chartProvider.get());
      }

      /**
       * The interactor is cached and needs the providers, settings and users bindings of the user
       * graph. The view model factory captures it together with settings, strings and colors.
       */
      private void initialize() {
        this.topTradersInteractorProvider = DoubleCheck.provider(TopTradersModule_Companion_TopTradersInteractorFactory.create(providersRepositoryProvider, settingsInteractorProvider, usersRepositoryProvider));
        this.topTradersViewModelProvider = TopTradersViewModel_Factory.create(topTradersInteractorProvider, settingsInteractorProvider, stringProvider, colorProvider);
      }

      @Override
      public void inject(TopTradersFragment topTradersFragment) {
        injectTopTradersFragment(topTradersFragment);
      }

      /**
       * View holders are injected separately from the fragment, so each holder can get its own
       * inner adapter.
       */
      @Override
      public void injectAdapter(TopTradersSectionsAdapter.ViewHolder topTradersSectionsAdapterViewHolder) {
        injectViewHolder(topTradersSectionsAdapterViewHolder);
      }

      /**
       * The sections adapter is created with new and takes no dependencies, so each injection gets
       * a fresh one.
       */
      private TopTradersFragment injectTopTradersFragment(TopTradersFragment instance) {
        TopTradersFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfTopTradersViewModel());
        TopTradersFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        TopTradersFragment_MembersInjector.injectTopTradersSectionsAdapter(instance, new TopTradersSectionsAdapter());
        return instance;
      }

      /**
       * Each view holder gets its own TopTradersAdapter from getTopTradersAdapter().
       */
      private TopTradersSectionsAdapter.ViewHolder injectViewHolder(
          TopTradersSectionsAdapter.ViewHolder instance) {
        TopTradersSectionsAdapter_ViewHolder_MembersInjector.injectTopTradersAdapter(instance, getTopTradersAdapter());
        return instance;
      }
    }

    /**
     * Feature graph for the top-combos screen. It is wired like TopTradersComponentImpl but
     * without the view holder injection.
     */
    private final class TopCombosComponentImpl implements TopCombosComponent {
      private Provider<TopCombosInteractor> topCombosInteractorProvider;

      private Provider<TopCombosViewModel> topCombosViewModelProvider;

      private TopCombosComponentImpl() {
        initialize();
      }

      private ViewModelFactory<TopCombosViewModel> getViewModelFactoryOfTopCombosViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(topCombosViewModelProvider));
      }

      /**
       * A new adapter per call from the app's image and chart providers.
       */
      private TopCombosAdapter getTopCombosAdapter() {
        return new TopCombosAdapter(imageProvider.get(), chartProvider.get());
      }

      /**
       * The interactor is cached; the view model provider is not, and takes the interactor,
       * strings and colors.
       */
      private void initialize() {
        this.topCombosInteractorProvider = DoubleCheck.provider(TopCombosModule_Companion_TopCombosInteractorFactory.create(usersRepositoryProvider, providersRepositoryProvider, settingsInteractorProvider));
        this.topCombosViewModelProvider = TopCombosViewModel_Factory.create(topCombosInteractorProvider, stringProvider, colorProvider);
      }

      @Override
      public void inject(TopCombosFragment topCombosFragment) {
        injectTopCombosFragment(topCombosFragment);
      }

      /**
       * The fragment receives a new view model factory and a new adapter on each injection;
       * strings and tracker are app singletons.
       */
      private TopCombosFragment injectTopCombosFragment(TopCombosFragment instance) {
        TopCombosFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfTopCombosViewModel());
        TopCombosFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        TopCombosFragment_MembersInjector.injectStringProvider(instance, stringProvider.get());
        TopCombosFragment_MembersInjector.injectTopCombosAdapter(instance, getTopCombosAdapter());
        return instance;
      }
    }

    /**
     * Feature graph for trader charts. It caches its own stats repository and interactor.
     */
    private final class TraderStatsComponentImpl implements TraderStatsComponent {
      private Provider<TraderStatsRepository> traderStatsRepositoryProvider;

      private Provider<TraderStatsInteractor> traderStatsInteractorProvider;

      private TraderStatsComponentImpl() {
        initialize();
      }

      /**
       * The repository must be assigned before the interactor factory captures it; the interactor
       * also reads the user graph's providers repository and app configuration.
       */
      private void initialize() {
        this.traderStatsRepositoryProvider = DoubleCheck.provider(TraderStatsModule_Companion_TraderStatsRepositoryFactory.create(apiProvider, authenticatorProvider));
        this.traderStatsInteractorProvider = DoubleCheck.provider(TraderStatsModule_Companion_TraderStatsInteractorFactory.create(traderStatsRepositoryProvider, providersRepositoryProvider, providesApplicationSettingsControllerProvider));
      }

      @Override
      public void inject(FragmentThiCharts fragmentThiCharts) {
        injectFragmentThiCharts(fragmentThiCharts);
      }

      /**
       * Mixes this graph's stats interactor with the user graph's settings and trading interactors
       * and the app's string provider.
       */
      private FragmentThiCharts injectFragmentThiCharts(FragmentThiCharts instance) {
        FragmentThiCharts_MembersInjector.injectSettingsInteractor(instance, settingsInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectTraderStatsInteractor(instance, traderStatsInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectTradingInteractor(instance, tradingInteractorProvider.get());
        FragmentThiCharts_MembersInjector.injectStringProvider(instance, stringProvider.get());
        return instance;
      }
    }

    /**
     * Feature graph for one combo's settings, keyed by the ComboId given to the builder.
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

      /**
       * A new adapter per call, using the app image provider.
       */
      private ComboSettingsAdapter getComboSettingsAdapter() {
        return new ComboSettingsAdapter(imageProvider.get());
      }

      /**
       * The combo id is wrapped so the view model factory can take it as a provider alongside
       * settings, users, strings, configuration and analytics.
       */
      private void initialize(final ComboId comboIdParam) {
        this.comboIdProvider = InstanceFactory.create(comboIdParam);
        this.comboSettingsViewModelProvider = ComboSettingsViewModel_Factory.create(settingsInteractorProvider, usersRepositoryProvider, stringProvider, comboIdProvider, providesApplicationSettingsControllerProvider, analyticsTrackerProvider);
      }

      @Override
      public void inject(ComboSettingsActivity comboSettingsActivity) {
        injectComboSettingsActivity(comboSettingsActivity);
      }

      /**
       * Receives strings, a new view model factory and a new adapter each time.
       */
      private ComboSettingsActivity injectComboSettingsActivity(ComboSettingsActivity instance) {
        ComboSettingsActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
        ComboSettingsActivity_MembersInjector.injectViewModelFactoryTrader(instance, getViewModelFactoryOfComboSettingsViewModel());
        ComboSettingsActivity_MembersInjector.injectCombosSettingsAdapter(instance, getComboSettingsAdapter());
        return instance;
      }
    }

    /**
     * Feature graph for account funding. Its cached interactor is also reused by the nested
     * instant-fund component.
     */
    private final class FundAccountComponentImpl implements FundAccountComponent {
      private Provider<FundAccountViewModel> fundAccountViewModelProvider;

      private Provider<FundAccountInteractor> fundAccountInteractorProvider;

      private FundAccountComponentImpl() {
        initialize();
      }

      /**
       * A new Lazy on each call, so view models are not shared across factories.
       */
      private ViewModelFactory<FundAccountViewModel> getViewModelFactoryOfFundAccountViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(fundAccountViewModelProvider));
      }

      /**
       * fundAccountInteractorProvider is assigned inside the argument.
       * InstantFundAccountComponentImpl reads it later, and it is set once this component's
       * constructor has returned.
       */
      private void initialize() {
        this.fundAccountViewModelProvider = FundAccountViewModel_Factory.create(fundAccountInteractorProvider = DoubleCheck.provider(FundAccountModule_FundAccountInteractorFactory.create(providesUserControllerProvider, usersRepositoryProvider, flavorAuthorizedRepositoryProvider, fundAccountRepositoryProvider, providesFundControllerProvider, providesApplicationSettingsControllerProvider)));
      }

      @Override
      public void inject(FundAccountFragment fundAccountFragment) {
        injectFundAccountFragment(fundAccountFragment);
      }

      /**
       * Injects a new view model factory and the app analytics tracker.
       */
      private FundAccountFragment injectFundAccountFragment(FundAccountFragment instance) {
        FundAccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfFundAccountViewModel());
        FundAccountFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        return instance;
      }

      /**
       * A new builder on each call; the built instant-fund component shares this component's
       * cached interactor.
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
       * Nested graph for instant funding. It reads the enclosing fund account interactor plus user
       * and app providers.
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

        /**
         * The fund options repository is not cached here and reads the AAAfx API singleton. The
         * view model factory also takes the users repository, the fund account interactor, system
         * interactor, strings and user controller.
         */
        private void initialize() {
          this.fundOptionsDataRepositoryProvider = FundOptionsDataRepository_Factory.create(priviTecOldApiAAAfxProvider);
          this.instantFundAccountViewModelProvider = InstantFundAccountModule_InstantFundAccountViewModelFactory.create(fundOptionsDataRepositoryProvider, usersRepositoryProvider, fundAccountInteractorProvider, systemInteractorProvider, stringProvider, providesUserControllerProvider);
        }

        @Override
        public void inject(InstantFundAccountActivity instantFundAccountActivity) {
          injectInstantFundAccountActivity(instantFundAccountActivity);
        }

        private InstantFundAccountActivity injectInstantFundAccountActivity(
            InstantFundAccountActivity instance) {
          // Injects a new view model factory and the app string provider.
          InstantFundAccountActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfInstantFundAccountViewModel());
          InstantFundAccountActivity_MembersInjector.injectStringProvider(instance, stringProvider.get());
          return instance;
        }
      }
    }

    /**
     * The setter rejects a null id; build() throws if the setter was never called.
     */
    private final class ComboSettingsComponentBuilder implements ComboSettingsComponent.Builder {
      private ComboId comboId;

      @Override
      public ComboSettingsComponentBuilder comboId(ComboId comboId) {
        this.comboId = Preconditions.checkNotNull(comboId);
        return this;
      }

      @Override
      public ComboSettingsComponent build() {
        Preconditions.checkBuilderRequirement(comboId, ComboId.class);
        return new ComboSettingsComponentImpl(comboId);
      }
    }

    /**
     * Implementation of a sub-component for {@link UserComponent}.
     */
    private final class CombosComponentImpl implements CombosComponent {
      /**
       * Cached per combos component and built from the app API and authenticator.
       */
      private Provider<TraderCombosDataRepository> traderCombosRepositoryProvider;

      private Provider<TraderCombosInteractor> traderCombosInteractorProvider;

      private Provider<Boolean> showTutorialProvider;

      private Provider<TraderCombosViewModel> traderCombosViewModelProvider;

      /**
       * The flag given to the builder, injected unchanged into the activity.
       */
      private final Boolean showTutorial;

      private CombosComponentImpl(Boolean showTutorialParam) {
        this.showTutorial = showTutorialParam;
        initialize(showTutorialParam);
      }

      /**
       * A new Lazy per call, so separate factories do not share a view model.
       */
      private ViewModelFactory<TraderCombosViewModel> getViewModelFactoryOfTraderCombosViewModel() {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(traderCombosViewModelProvider));
      }

      /**
       * A new adapter per call, using the app image provider.
       */
      private TraderCombosAdapter getTraderCombosAdapter() {
        return new TraderCombosAdapter(imageProvider.get());
      }

      /**
       * The repository precedes the interactor, which precedes the view model factory. The
       * tutorial flag is wrapped so the view model can also read it as a provider.
       */
      private void initialize(final Boolean showTutorialParam) {
        this.traderCombosRepositoryProvider = DoubleCheck.provider(CombosModule_TraderCombosRepositoryFactory.create(apiProvider, authenticatorProvider));
        this.traderCombosInteractorProvider = DoubleCheck.provider(CombosModule_TraderCombosInteractorFactory.create(usersRepositoryProvider, traderCombosRepositoryProvider, analyticsTrackerProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider));
        this.showTutorialProvider = InstanceFactory.create(showTutorialParam);
        this.traderCombosViewModelProvider = TraderCombosViewModel_Factory.create(traderCombosInteractorProvider, usersRepositoryProvider, stringProvider, showTutorialProvider, notificationControllerProvider, analyticsTrackerProvider);
      }

      @Override
      public void inject(TraderCombosActivity traderCombosActivity) {
        injectTraderCombosActivity(traderCombosActivity);
      }

      /**
       * The activity receives the same tutorial flag the view model was built with.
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

    /**
     * The builder stores the flag; build() throws if showTutorial(...) was never called.
     */
    private final class CombosComponentBuilder implements CombosComponent.Builder {
      private Boolean showTutorial;

      /**
       * The boolean is autoboxed, so checkNotNull cannot fail here; the meaningful check is the
       * one in build().
       */
      @Override
      public CombosComponentBuilder showTutorial(boolean showTutorial) {
        this.showTutorial = Preconditions.checkNotNull(showTutorial);
        return this;
      }

      @Override
      public CombosComponent build() {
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
        /**
         * Graph for one combo's dashboard, keyed by the ComboId given to the builder.
         */
        private Provider<ComboId> comboIdProvider;

        private Provider<DashboardComboViewModel> dashboardComboViewModelProvider;

        private final ComboId comboId;

        private DashboardComboComponentImpl(ComboId comboIdParam) {
          this.comboId = comboIdParam;
          initialize(comboIdParam);
        }

        private ViewModelFactory<DashboardComboViewModel> getViewModelFactoryOfDashboardComboViewModel(
            ) {
          // A new Lazy on each call, so two factories never share a view model.
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardComboViewModelProvider));
        }

        /**
         * The combo id is wrapped as a provider for the view model factory, which also reads the
         * user graph's dashboard interactor, users repository and settings interactor.
         */
        private void initialize(final ComboId comboIdParam) {
          this.comboIdProvider = InstanceFactory.create(comboIdParam);
          this.dashboardComboViewModelProvider = DashboardComboViewModel_Factory.create(dashboardInteractorProvider, usersRepositoryProvider, settingsInteractorProvider, comboIdProvider, colorProvider, stringProvider, analyticsTrackerProvider);
        }

        @Override
        public void inject(DashboardComboActivity view) {
          injectDashboardComboActivity(view);
        }

        /**
         * The activity gets the same combo id the view model factory holds, plus app strings and
         * images.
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
       * Rejects a null id in the setter; build() throws if none was set.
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
        /**
         * Graph for one trader's dashboard, keyed by the TraderId given to the builder.
         */
        private Provider<TradesOldInteractor> tradesOldInteractorProvider;

        private Provider<DashboardTraderViewModel> dashboardTraderViewModelProvider;

        private Provider<TraderId> traderIdProvider;

        private final TraderId traderId;

        private DashboardTraderComponentImpl(TraderId traderIdParam) {
          this.traderId = traderIdParam;
          initialize(traderIdParam);
        }

        private ViewModelFactory<DashboardTraderViewModel> getViewModelFactoryOfDashboardTraderViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardTraderViewModelProvider));
        }

        /**
         * The trades interactor is not cached and is created from the user graph's trades
         * repository. The view model factory captures nine providers, including the trader id
         * wrapped on the line before it.
         */
        private void initialize(final TraderId traderIdParam) {
          this.tradesOldInteractorProvider = TradesOldInteractor_Factory.create(UserComponentImpl.this.tradesRepositoryProvider);
          this.traderIdProvider = InstanceFactory.create(traderIdParam);
          this.dashboardTraderViewModelProvider = DashboardTraderViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, UserComponentImpl.this.dashboardInteractorProvider, UserComponentImpl.this.settingsInteractorProvider, tradesOldInteractorProvider, DaggerZuluApplicationComponent.this.systemInteractorProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.stringProvider, traderIdProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
        }

        @Override
        public void inject(DashboardTraderActivity view) {
          injectDashboardTraderActivity(view);
        }

        /**
         * The activity receives the same trader id the view model was built with, and app image,
         * string and analytics singletons.
         */
        private DashboardTraderActivity injectDashboardTraderActivity(
            DashboardTraderActivity instance) {
          DashboardTraderActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardTraderViewModel());
          DashboardTraderActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          DashboardTraderActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          DashboardTraderActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          DashboardTraderActivity_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }
      /**
       * Rejects a null trader id; build() throws if none was set.
       */
      private final class DashboardTraderComponentBuilder implements DashboardTraderComponent.Builder {
        private TraderId traderId;

        @Override
        public DashboardTraderComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public DashboardTraderComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new DashboardTraderComponentImpl(traderId);
        }
      }

      /**
       * No inputs; each build() gives a new details component.
       */
      private final class DashboardDetailsComponentBuilder implements DashboardDetailsComponent.Builder {
        @Override
        public DashboardDetailsComponent build() {
          return new DashboardDetailsComponentImpl();
        }
      }

      /**
       * No inputs; each build() gives a new main dashboard component.
       */
      private final class DashboardMainComponentBuilder implements DashboardMainComponent.Builder {
        @Override
        public DashboardMainComponent build() {
          return new DashboardMainComponentImpl();
        }
      }

      /**
       * Needs both a trader id and a chart type before build() succeeds.
       */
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

        /**
         * Checks both inputs in order; a missing trader id is reported before a missing chart
         * type.
         */
        @Override
        public ChartComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          Preconditions.checkBuilderRequirement(chartType, ChartType.class);
          return new ChartComponentImpl(traderId, chartType);
        }
      }

      /**
       * Graph for the dashboard details screen. Its view model reads tracker, dashboard, trading,
       * system, users, colors, strings and configuration providers.
       */
      private final class DashboardDetailsComponentImpl implements DashboardDetailsComponent {
        private Provider<DashboardDetailsViewModel> dashboardDetailsViewModelProvider;

        private DashboardDetailsComponentImpl() {
          initialize();
        }

        private ViewModelFactory<DashboardDetailsViewModel> getViewModelFactoryOfDashboardDetailsViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardDetailsViewModelProvider));
        }

        /**
         * A new adapter on each call; the injection below calls it twice, so the trader and combo
         * lists get separate adapters.
         */
        private DashboardDetailsItemsAdapter getDashboardDetailsItemsAdapter() {
          return new DashboardDetailsItemsAdapter(DaggerZuluApplicationComponent.this.imageProvider.get(), DaggerZuluApplicationComponent.this.stringProvider.get());
        }

        private void initialize() {
          this.dashboardDetailsViewModelProvider = DashboardDetailsViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, UserComponentImpl.this.dashboardInteractorProvider, UserComponentImpl.this.tradingInteractorProvider, DaggerZuluApplicationComponent.this.systemInteractorProvider, UserComponentImpl.this.usersRepositoryProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
        }

        @Override
        public void inject(DashboardDetailsActivity dashboardDetailsActivity) {
          injectDashboardDetailsActivity(dashboardDetailsActivity);
        }

        /**
         * The two adapter fields receive two distinct DashboardDetailsItemsAdapter instances.
         */
        private DashboardDetailsActivity injectDashboardDetailsActivity(
            DashboardDetailsActivity instance) {
          DashboardDetailsActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfDashboardDetailsViewModel());
          DashboardDetailsActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          DashboardDetailsActivity_MembersInjector.injectDashboardTraderDetailsAdapter(instance, getDashboardDetailsItemsAdapter());
          DashboardDetailsActivity_MembersInjector.injectDashboardCombosDetailsAdapter(instance, getDashboardDetailsItemsAdapter());
          DashboardDetailsActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          return instance;
        }
      }

      /**
       * Graph for the main dashboard fragment; the view model provider is not cached.
       */
      private final class DashboardMainComponentImpl implements DashboardMainComponent {
        private Provider<DashboardViewModel> dashboardViewModelProvider;

        private DashboardMainComponentImpl() {
          initialize();
        }

        private ViewModelFactory<DashboardViewModel> getViewModelFactoryOfDashboardViewModel() {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(dashboardViewModelProvider));
        }

        private void initialize() {
          // Reads the user graph's trading and dashboard interactors and app colors, strings,
          // system interactor and configuration.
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
       * Graph for one chart, keyed by the trader id and chart type given to the builder.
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
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(chartViewModelProvider));
        }

        /**
         * The chart interactor is not cached. The chart type and trader id are wrapped as
         * providers before the view model factory that captures them.
         */
        private void initialize(final TraderId traderIdParam, final ChartType chartTypeParam) {
          this.chartInteractorProvider = ChartInteractor_Factory.create(DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, DaggerZuluApplicationComponent.this.localPreferencesProvider, UserComponentImpl.this.tradingInteractorProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);
          this.chartTypeProvider = InstanceFactory.create(chartTypeParam);
          this.traderIdProvider = InstanceFactory.create(traderIdParam);
          this.chartViewModelProvider = ChartViewModel_Factory.create(DaggerZuluApplicationComponent.this.analyticsTrackerProvider, chartInteractorProvider, UserComponentImpl.this.usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, chartTypeProvider, traderIdProvider);
        }

        @Override
        public void inject(ChartFragment chartFragment) {
          injectChartFragment(chartFragment);
        }

        /**
         * The fragment receives the same trader id and chart type the view model factory holds.
         */
        private ChartFragment injectChartFragment(ChartFragment instance) {
          ChartFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfChartViewModel());
          ChartFragment_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          ChartFragment_MembersInjector.injectSetTraderId(instance, traderId);
          ChartFragment_MembersInjector.injectSetChartType(instance, chartType);
          return instance;
        }
      }
    }

    /**
     * Implementation of a sub-component for {@link UserComponent}.
     */
    private final class TradesComponentImpl implements TradesComponent {
      /**
       * Graph for trade screens. It holds a list of trader ids and two display flags, and injects
       * several trade activities, dialogs and fragments.
       */
      private Provider<TradesOldInteractor> tradesOldInteractorProvider;

      /**
       * Wraps the list given to the builder; InstanceFactory returns that same list object on
       * every get().
       */
      private Provider<List<? extends TraderId>> traderIdsProvider;

      private Provider<Boolean> showSectionsProvider;

      private Provider<Boolean> showEmptySectionsProvider;

      private Provider<TradesViewModel> tradesViewModelProvider;

      private final Boolean showSections;

      private final Boolean showEmptySections;

      private final List<? extends TraderId> traderIds;

      /**
       * Keeps the three builder inputs for the fragment injection before wiring providers from
       * them.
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
       * Each call builds a new adapter with new positions and empty delegates and a new trader
       * delegate.
       */
      private TradesAdapter getTradesAdapter() {
        return new TradesAdapter(new PositionsAdapterDelegate(), getTraderAdapterDelegate(), new EmptyAdapterDelegate());
      }

      /**
       * The trades interactor and the three input providers must exist before the view model
       * factory captures them together with eight user and app providers.
       */
      private void initialize(final List<? extends TraderId> traderIdsParam,
          final Boolean showSectionsParam, final Boolean showEmptySectionsParam) {
        this.tradesOldInteractorProvider = TradesOldInteractor_Factory.create(tradesRepositoryProvider);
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
       * The fragment gets the same ids and flags as the view model, plus a new adapter and a new
       * view model factory.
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
       * Uses the user graph's scoped trading interactor, the same instance UserComponentImpl
       * injects into FragmentTrading.
       */
      private FragmentTrading injectFragmentTrading(FragmentTrading instance) {
        FragmentTrading_MembersInjector.injectTradingInteractor(instance, tradingInteractorProvider.get());
        return instance;
      }

      private FragmentTrade injectFragmentTrade(FragmentTrade instance) {
        // The rates interactor is the user graph's single scoped instance.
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
     * Collects three required inputs; build() fails if any was never set.
     */
    private final class TradesComponentBuilder implements TradesComponent.Builder {
      private List<? extends TraderId> traderIds;

      private Boolean showSections;

      private Boolean showEmptySections;

      /**
       * Rejects a null list. The list is stored as given, without a copy made here.
       */
      @Override
      public TradesComponentBuilder traderIds(List<? extends TraderId> traderId) {
        this.traderIds = Preconditions.checkNotNull(traderId);
        return this;
      }

      /**
       * The boolean is autoboxed, so this checkNotNull cannot fail; build() enforces that the
       * setter was called.
       */
      @Override
      public TradesComponentBuilder showSections(boolean showSections) {
        this.showSections = Preconditions.checkNotNull(showSections);
        return this;
      }

      @Override
      public TradesComponentBuilder showEmptySections(boolean showEmptySessions) {
        this.showEmptySections = Preconditions.checkNotNull(showEmptySessions);
        return this;
      }

      /**
       * Checks ids, then both flags, in that order, before constructing the component.
       */
      @Override
      public TradesComponent build() {
        Preconditions.checkBuilderRequirement(traderIds, List.class);
        Preconditions.checkBuilderRequirement(showSections, Boolean.class);
        Preconditions.checkBuilderRequirement(showEmptySections, Boolean.class);
        return new TradesComponentImpl(traderIds, showSections, showEmptySections);
      }
    }

    /**
     * No inputs; each build() returns a new dashboard component.
     */
    private final class DashboardComponentBuilder implements DashboardComponent.Builder {
      @Override
      public DashboardComponent build() {
        return new DashboardComponentImpl();
      }
    }

    /**
     * Graph for following combos. It caches one follow-combo interactor shared by the info
     * fragments and the follow screen built from it.
     */
    private final class FollowComboComponentImpl implements FollowComboComponent {
      private Provider<FollowComboInteractor> followComboInteractorProvider;

      private FollowComboComponentImpl() {
        initialize();
      }

      /**
       * The interactor reads four user-level bindings and three app-level ones; it is cached per
       * follow-combo component.
       */
      private void initialize() {
        this.followComboInteractorProvider = DoubleCheck.provider(FollowComboModule_FollowComboInteractorFactory.create(UserComponentImpl.this.usersRepositoryProvider, UserComponentImpl.this.followersRepositoryProvider, UserComponentImpl.this.settingsInteractorProvider, UserComponentImpl.this.providersRepositoryProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider));
      }

      @Override
      public FollowComboSubComponent.Builder followComboSubComponent() {
        return new FollowComboSubComponentBuilder();
      }

      @Override
      public FollowComboInfoComponent.Builder followComboInfoSubComponent() {
        return new FollowComboInfoComponentBuilder();
      }

      /**
       * No inputs; each build() gives a new info component.
       */
      private final class FollowComboInfoComponentBuilder implements FollowComboInfoComponent.Builder {
        @Override
        public FollowComboInfoComponent build() {
          return new FollowComboInfoComponentImpl();
        }
      }

      /**
       * Injects four info fragments. Two of them receive the enclosing component's cached
       * follow-combo interactor.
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
          FollowComboInfoFragmentRoiFragment_MembersInjector.injectUserRepository(instance, UserComponentImpl.this.usersRepositoryProvider.get());
          return instance;
        }

        /**
         * Reads from three levels: app strings and configuration, the user repository, and the
         * enclosing component's interactor.
         */
        private FollowComboInfoFragmentInputFundsFragment injectFollowComboInfoFragmentInputFundsFragment(
            FollowComboInfoFragmentInputFundsFragment instance) {
          FollowComboInfoFragmentInputFundsFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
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
          FollowComboInfoFragmentSimulationResultsFragment_MembersInjector.injectFolloComboInteractor(instance, FollowComboComponentImpl.this.followComboInteractorProvider.get());
          return instance;
        }
      }

      /**
       * Requires a combo id and the follow-view flag before build().
       */
      private final class FollowComboSubComponentBuilder implements FollowComboSubComponent.Builder {
        private ComboId comboId;

        private Boolean isFollowView;

        @Override
        public FollowComboSubComponentBuilder comboId(ComboId comboId) {
          this.comboId = Preconditions.checkNotNull(comboId);
          return this;
        }

        /**
         * The boolean is autoboxed, so checkNotNull cannot fail; build() enforces that it was set.
         */
        @Override
        public FollowComboSubComponentBuilder isFollowView(boolean  isFollowView) {
          this.isFollowView = Preconditions.checkNotNull(isFollowView);
          return this;
        }

        @Override
        public FollowComboSubComponent build() {
          Preconditions.checkBuilderRequirement(comboId, ComboId.class);
          Preconditions.checkBuilderRequirement(isFollowView, Boolean.class);
          return new FollowComboSubComponentImpl(comboId, isFollowView);
        }
      }

      /**
       * Graph for one combo's follow screen, keyed by the combo id and follow-view flag.
       */
      private final class FollowComboSubComponentImpl implements FollowComboSubComponent {
        private Provider<FollowComboViewModel> followComboViewModelProvider;
        private Provider<Boolean> isFollowViewProvider;

        private final ComboId comboId;


        private FollowComboSubComponentImpl(ComboId comboId, Boolean isFollowView) {
          this.comboId = comboId;
          initialize(comboId, isFollowView);

        }

        private ViewModelFactory<FollowComboViewModel> getViewModelFactoryOfFollowComboViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(followComboViewModelProvider));
        }

        /**
         * The view model factory receives the follow-view flag but not the combo id; the id
         * reaches the activity directly in injectFollowComboActivity.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ComboId comboId, final Boolean isFollowView) {
          this.isFollowViewProvider = InstanceFactory.create(isFollowView);
          this.followComboViewModelProvider = FollowComboViewModel_Factory.create(followComboInteractorProvider, usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, isFollowViewProvider);

        }

        @Override
        public void inject(FollowComboActivity followComboActivity) {
          injectFollowComboActivity(followComboActivity);
        }

        /**
         * The activity receives a new view model factory, app strings, colors, images and tracker,
         * and the combo id.
         */
        private FollowComboActivity injectFollowComboActivity(FollowComboActivity instance) {
          FollowComboActivity_MembersInjector.injectViewModelFactoryFollowCombo(instance, getViewModelFactoryOfFollowComboViewModel());
          FollowComboActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          FollowComboActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          FollowComboActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          FollowComboActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          FollowComboActivity_MembersInjector.injectSetComboId(instance, comboId);
          return instance;
        }
      }
    }

    /**
     * Graph for following traders. It caches one follow-trader interactor shared by the info
     * slides and the follow screen.
     */
    private final class FollowComponentImpl implements FollowComponent {
      private Provider<FollowTraderInteractor> followTraderInteractorProvider;

      private FollowComponentImpl() {

        initialize();
      }

      /**
       * The interactor reads three user-level bindings and three app-level ones; it is cached per
       * follow component.
       */
      @SuppressWarnings("unchecked")
      private void initialize() {
        this.followTraderInteractorProvider =
            DoubleCheck.provider(
                FollowModule_FollowTraderInteractorFactory.create(
                    usersRepositoryProvider,
                    followersRepositoryProvider,
                    settingsInteractorProvider,
                    DaggerZuluApplicationComponent.this.providesUserControllerProvider,
                    DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider,
                    DaggerZuluApplicationComponent.this.analyticsTrackerProvider));
      }

      @Override
      public FollowTraderComponent.Builder followTraderComponent() {
        return new FollowTraderComponentBuilder();
      }

      /**
       * Requires trader id, name and time frame; each setter rejects null.
       */
      private final class FollowTraderComponentBuilder implements FollowTraderComponent.Builder {
        private TimePeriod timeFrame;

        private TraderId traderId;

        private String traderName;

        @Override
        public FollowTraderComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public FollowTraderComponentBuilder traderName(String traderName) {
          this.traderName = Preconditions.checkNotNull(traderName);
          return this;
        }

        @Override
        public FollowTraderComponentBuilder timeFrame(TimePeriod timeFrame) {
          this.timeFrame = Preconditions.checkNotNull(timeFrame);
          return this;
        }

        /**
         * Checks id, then name, then time frame, before constructing the component.
         */
        @Override
        public FollowTraderComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          Preconditions.checkBuilderRequirement(traderName, String.class);
          Preconditions.checkBuilderRequirement(timeFrame, TimePeriod.class);
          return new FollowTraderComponentImpl(traderId, traderName, timeFrame);
        }
      }

      @Override
      public FollowHelpComponent.Builder followHelpComponent() {
        return new FollowHelpComponentBuilder();
      }

      /**
       * Requires a trader id before build().
       */
      private final class FollowHelpComponentBuilder implements FollowHelpComponent.Builder {
        private TraderId traderId;

        @Override
        public FollowHelpComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public FollowHelpComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new FollowHelpComponentImpl(traderId);
        }
      }

      /**
       * Holds only the trader id; no providers are wired.
       */
      private final class FollowHelpComponentImpl implements FollowHelpComponent {
        private final TraderId traderId;

        private FollowHelpComponentImpl(TraderId traderId) {
          this.traderId = traderId;

        }

        @Override
        public void inject(FollowHelpActivity followTraderActivity) {
          injectFollowHelpActivity(followTraderActivity);
        }

        private FollowHelpActivity injectFollowHelpActivity(FollowHelpActivity instance) {
          FollowHelpActivity_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }

      @Override
      public InfoScreenSlideComponent.Builder infoScreenSlideComponentBuilder() {
        return new InfoScreenSlideComponentBuilder();
      }

      /**
       * Requires a trader id before build().
       */
      private final class InfoScreenSlideComponentBuilder implements InfoScreenSlideComponent.Builder {
        private TraderId traderId;

        @Override
        public InfoScreenSlideComponentBuilder traderId(TraderId traderId) {
          this.traderId = Preconditions.checkNotNull(traderId);
          return this;
        }

        @Override
        public InfoScreenSlideComponent build() {
          Preconditions.checkBuilderRequirement(traderId, TraderId.class);
          return new InfoScreenSlideComponentImpl(traderId);
        }
      }

      /**
       * Holds only the trader id and draws everything else from the enclosing and app graphs.
       */
      private final class InfoScreenSlideComponentImpl implements InfoScreenSlideComponent {
        private final TraderId traderId;

        private InfoScreenSlideComponentImpl(TraderId traderId) {
          this.traderId = traderId;

        }

        @Override
        public void inject(InfoScreenSlideBaseFragment infoScreenSlideBaseFragment) {
          injectInfoScreenSlideBaseFragment(infoScreenSlideBaseFragment);
        }

        /**
         * Each slide receives the enclosing component's cached interactor, the user repository,
         * app strings and configuration, and the trader id.
         */
        private InfoScreenSlideBaseFragment injectInfoScreenSlideBaseFragment(InfoScreenSlideBaseFragment instance) {
          InfoScreenSlideBaseFragment_MembersInjector.injectFollowTraderInteractor(instance, followTraderInteractorProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectUserRepository(instance, usersRepositoryProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectAppConfig(instance, providesApplicationSettingsControllerProvider.get());
          InfoScreenSlideBaseFragment_MembersInjector.injectSetTraderId(instance, traderId);
          return instance;
        }
      }

      /**
       * Graph for one trader's follow screen, keyed by the three builder inputs.
       */
      private final class FollowTraderComponentImpl implements FollowTraderComponent {
        private Provider<FollowTraderViewModel> followTraderViewModelProvider;
        private Provider<TimePeriod> timeFrameProvider;

        private final TraderId traderId;

        private final String traderName;

        private final TimePeriod timeFrame;

        private FollowTraderComponentImpl(TraderId traderId, String traderName,
            TimePeriod timeFrame) {
          this.traderId = traderId;
          this.traderName = traderName;
          this.timeFrame = timeFrame;
          initialize(traderId, traderName, timeFrame);

        }

        private ViewModelFactory<FollowTraderViewModel> getViewModelFactoryOfFollowTraderViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(followTraderViewModelProvider));
        }

        /**
         * Only the time frame is wrapped as a provider for the view model; trader id and name
         * reach the activity directly.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final TraderId traderId, final String traderName,
            final TimePeriod timeFrame) {
          this.timeFrameProvider = InstanceFactory.create(timeFrame);
          this.followTraderViewModelProvider = FollowTraderViewModel_Factory.create(followTraderInteractorProvider, usersRepositoryProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, timeFrameProvider);
        }

        @Override
        public void inject(FollowTraderActivity followTraderActivity) {
          injectFollowTraderActivity(followTraderActivity);
        }

        /**
         * The activity receives a new view model factory, app strings, colors, images and tracker,
         * and the three builder inputs.
         */
        private FollowTraderActivity injectFollowTraderActivity(FollowTraderActivity instance) {
          FollowTraderActivity_MembersInjector.injectViewModelFactoryFollowTrader(instance, getViewModelFactoryOfFollowTraderViewModel());
          FollowTraderActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          FollowTraderActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
          FollowTraderActivity_MembersInjector.injectImageProvider(instance, DaggerZuluApplicationComponent.this.imageProvider.get());
          FollowTraderActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          FollowTraderActivity_MembersInjector.injectSetTraderId(instance, traderId);
          FollowTraderActivity_MembersInjector.injectSetTraderName(instance, traderName);
          FollowTraderActivity_MembersInjector.injectSetDefaultTimeFrame(instance, timeFrame);
          return instance;
        }
      }
    }

    /**
     * Graph for notification settings. It caches one notifications interactor shared by its two
     * nested components.
     */
    private final class NotificationsComponentImpl implements NotificationsComponent {
      private Provider<NotificationsInteractor> notificationsInteractorProvider;

      private NotificationsComponentImpl() {

        initialize();
      }

      /**
       * Reads the app notification manager and local preferences and the user graph's
       * notifications repository.
       */
      @SuppressWarnings("unchecked")
      private void initialize() {
        this.notificationsInteractorProvider = DoubleCheck.provider(NotificationsModule_NotificationsInteractorFactory.create(DaggerZuluApplicationComponent.this.notificationManagerProvider, DaggerZuluApplicationComponent.this.localPreferencesProvider, notificationsRepositoryProvider));
      }

      @Override
      public NotificationsPreferencesComponent.Builder notificationsPreferencesComponent() {
        return new NotificationsPreferencesComponentBuilder();
      }

      /**
       * No inputs; each build() gives a new preferences component.
       */
      private final class NotificationsPreferencesComponentBuilder implements NotificationsPreferencesComponent.Builder {
        @Override
        public NotificationsPreferencesComponent build() {
          return new NotificationsPreferencesComponentImpl();
        }
      }

      /**
       * Graph for the notification preferences screen; its view model reads the enclosing cached
       * interactor.
       */
      private final class NotificationsPreferencesComponentImpl implements NotificationsPreferencesComponent {
        private Provider<NotificationsPreferencesViewModel> notificationsPreferencesViewModelProvider;

        private NotificationsPreferencesComponentImpl() {

          initialize();

        }

        private ViewModelFactory<NotificationsPreferencesViewModel> getViewModelFactoryOfNotificationsPreferencesViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(notificationsPreferencesViewModelProvider));
        }

        /**
         * The view model provider is not cached here; caching happens through the Lazy in the view
         * model factory.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
          this.notificationsPreferencesViewModelProvider = NotificationsPreferencesModule_NotificationsPreferencesViewModelFactory.create(notificationsInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider);
        }

        @Override
        public void inject(NotificationsPreferencesActivity notificationsPreferencesActivity) {
          injectNotificationsPreferencesActivity(notificationsPreferencesActivity);
        }

        /**
         * Injects app tracker and strings and a new view model factory.
         */
        private NotificationsPreferencesActivity injectNotificationsPreferencesActivity(NotificationsPreferencesActivity instance) {
          NotificationsPreferencesActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
          NotificationsPreferencesActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          NotificationsPreferencesActivity_MembersInjector.injectViewModelFactoryNotifications(instance, getViewModelFactoryOfNotificationsPreferencesViewModel());
          return instance;
        }
      }

      @Override
      public NotificationSupportedMediumsComponent.Builder notificationSupportedMediumsComponent() {
        return new NotificationSupportedMediumsComponentBuilder();
      }

      /**
       * Requires a notification id before build().
       */
      private final class NotificationSupportedMediumsComponentBuilder implements NotificationSupportedMediumsComponent.Builder {
        private NotificationId notificationId;

        @Override
        public NotificationSupportedMediumsComponentBuilder notificationId(NotificationId notificationId) {
          this.notificationId = Preconditions.checkNotNull(notificationId);
          return this;
        }

        @Override
        public NotificationSupportedMediumsComponent build() {
          Preconditions.checkBuilderRequirement(notificationId, NotificationId.class);
          return new NotificationSupportedMediumsComponentImpl(notificationId);
        }
      }

      /**
       * Graph for one notification's supported mediums, keyed by the notification id.
       */
      private final class NotificationSupportedMediumsComponentImpl implements NotificationSupportedMediumsComponent {
        private Provider<NotificationId> notificationIdProvider;
        private Provider<NotificationSupportedMediumsViewModel> notificationSupportedMediumsViewModelProvider;

        private final NotificationId notificationId;

        private NotificationSupportedMediumsComponentImpl(NotificationId notificationId) {
          this.notificationId = notificationId;
          initialize(notificationId);

        }

        private ViewModelFactory<NotificationSupportedMediumsViewModel> getViewModelFactoryOfNotificationSupportedMediumsViewModel(
            ) {
          return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(notificationSupportedMediumsViewModelProvider));
        }

        /**
         * The id is wrapped so the view model factory can read it alongside the enclosing
         * interactor and app strings.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final NotificationId notificationId) {
          this.notificationIdProvider = InstanceFactory.create(notificationId);
          this.notificationSupportedMediumsViewModelProvider = NotificationsSupportedMediumsModule_NotificationSupportedMediumsViewModelFactory.create(notificationIdProvider, notificationsInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider);
        }

        @Override
        public void inject(NotificationSupportedMediumsActivity notificationSupportedMediumsActivity) {
          injectNotificationSupportedMediumsActivity(notificationSupportedMediumsActivity);
        }

        /**
         * The activity receives the same notification id the view model factory holds.
         */
        private NotificationSupportedMediumsActivity injectNotificationSupportedMediumsActivity(NotificationSupportedMediumsActivity instance) {
          NotificationSupportedMediumsActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
          NotificationSupportedMediumsActivity_MembersInjector.injectViewModelFactoryNotification(instance, getViewModelFactoryOfNotificationSupportedMediumsViewModel());
          NotificationSupportedMediumsActivity_MembersInjector.injectSetNotificationId(instance, notificationId);
          return instance;
        }
      }
    }

  }

  // Collects the two inputs a user graph needs; build() fails if either is missing.
  private final class UserComponentBuilder implements UserComponent.Builder {
    private Integer brokerAccountId;

    private CompositeDisposable compositeDisposable;

    /**
     * The int is autoboxed, so checkNotNull cannot fail; the check in build() catches a setter
     * that was never called.
     */
    @Override
    public UserComponentBuilder brokerAccountId(int brokerAccountId) {
      this.brokerAccountId = Preconditions.checkNotNull(brokerAccountId);
      return this;
    }

    @Override
    public UserComponentBuilder compositeDisposable(CompositeDisposable compositeDisposable) {
      this.compositeDisposable = Preconditions.checkNotNull(compositeDisposable);
      return this;
    }

    /**
     * Checks the account id, then the disposable, then builds a new user graph.
     */
    @Override
    public UserComponent build() {
      Preconditions.checkBuilderRequirement(brokerAccountId, Integer.class);
      Preconditions.checkBuilderRequirement(compositeDisposable, CompositeDisposable.class);
      return new UserComponentImpl(brokerAccountId, compositeDisposable);
    }
  }

  // Static because it has no enclosing component yet; it only gathers the Application.
  private static final class Builder implements ZuluApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Throws if application(...) was never called; otherwise creates the root component.
     */
    @Override
    public ZuluApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerZuluApplicationComponent(application);
    }
  }

  // Requires a Signup before build().
  private final class RegisterComponentBuilder implements RegisterComponent.Builder {
    private Signup signup;

    @Override
    public RegisterComponentBuilder signup(Signup signup) {
      this.signup = Preconditions.checkNotNull(signup);
      return this;
    }

    @Override
    public RegisterComponent build() {
      Preconditions.checkBuilderRequirement(signup, Signup.class);
      return new RegisterComponentImpl(signup);
    }
  }

  // Graph for registration. It caches one register repository shared by signup, create-live,
  // create-demo and brokers flows built from it.
  private final class RegisterComponentImpl implements RegisterComponent {
    private final Signup signup;

    private Provider<RegisterDataRepository> registerDataRepositoryProvider;

    private Provider<RegisterRepository> registerRepositoryProvider;

    private Provider<Signup> signupProvider;

    private Provider<SignupInteractor> signupInteractorProvider;

    private RegisterComponentImpl(Signup signupParam) {
      this.signup = signupParam;

      initialize(signupParam);

    }

    /**
     * The register repository is cached per register component. The signup interactor provider is
     * not cached and takes the signup, repository, preferences, user controller, configuration and
     * countries.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Signup signupParam) {
      this.registerDataRepositoryProvider = RegisterDataRepository_Factory.create(apiProvider, priviTecOldApiProvider, authenticatorProvider, preferencesProvider);
      this.registerRepositoryProvider = DoubleCheck.provider((Provider) registerDataRepositoryProvider);
      this.signupProvider = InstanceFactory.create(signupParam);
      this.signupInteractorProvider = SignupInteractor_Factory.create(signupProvider, registerRepositoryProvider, preferencesProvider, providesUserControllerProvider, providesApplicationSettingsControllerProvider, countriesInteractorProvider);

    }

    @Override
    public SignupComponent.Builder signupComponentBuilder() {
      return new SignupComponentBuilder();
    }

    @Override
    public CreateLiveComponent.Builder createLiveComponentBuilder() {
      return new CreateLiveComponentBuilder();
    }

    /**
     * Builds a new interactor with new on each call, from the stored signup, the cached register
     * repository and app singletons.
     */
    @Override
    public SignupInteractor signUpInteractor() {
      return new SignupInteractor(signup, registerRepositoryProvider.get(), DaggerZuluApplicationComponent.this.preferencesProvider.get(), DaggerZuluApplicationComponent.this.providesUserControllerProvider.get(), DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider.get(), DaggerZuluApplicationComponent.this.countriesInteractorProvider.get());
    }

    @Override
    public CreateDemoComponent createDemoComponent() {
      return new CreateDemoComponentImpl();
    }

    @Override
    public BrokersComponent brokersComponent() {
      return new BrokersComponentImpl();
    }

    /**
     * Performs no null check, and build() has no requirement, so the social value may be null.
     */
    private final class SignupComponentBuilder implements SignupComponent.Builder {
      private Social social;

      @Override
      public SignupComponentBuilder social(Social social) {
        this.social = social;
        return this;
      }

      @Override
      public SignupComponent build() {
        return new SignupComponentImpl(social);
      }
    }

    /**
     * Requires a broker id and a pricing scheme before build().
     */
    private final class CreateLiveComponentBuilder implements CreateLiveComponent.Builder {
      private Integer brokerId;

      private PricingScheme pricingScheme;

      /**
       * The int is autoboxed, so checkNotNull cannot fail; build() enforces that the setter was
       * called.
       */
      @Override
      public CreateLiveComponentBuilder brokerId(int brokerId) {
        this.brokerId = Preconditions.checkNotNull(brokerId);
        return this;
      }

      @Override
      public CreateLiveComponentBuilder pricingScheme(PricingScheme pricingScheme) {
        this.pricingScheme = Preconditions.checkNotNull(pricingScheme);
        return this;
      }

      @Override
      public CreateLiveComponent build() {
        Preconditions.checkBuilderRequirement(brokerId, Integer.class);
        Preconditions.checkBuilderRequirement(pricingScheme, PricingScheme.class);
        return new CreateLiveComponentImpl(brokerId, pricingScheme);
      }
    }

    /**
     * Graph for the signup screen. The social value is optional.
     */
    private final class SignupComponentImpl implements SignupComponent {
      private Provider<Social> socialProvider;

      private Provider<SignupViewModel> signupViewModelProvider;

      private SignupComponentImpl(Social socialParam) {

        initialize(socialParam);

      }

      private ViewModelFactory<SignupViewModel> getViewModelFactoryOfSignupViewModel(
          ) {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(signupViewModelProvider));
      }

      /**
       * createNullable accepts a null social value, matching the unchecked builder setter.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final Social socialParam) {
        this.socialProvider = InstanceFactory.createNullable(socialParam);
        this.signupViewModelProvider = SignupViewModel_Factory.create(RegisterComponentImpl.this.signupInteractorProvider, DaggerZuluApplicationComponent.this.countriesInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, socialProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);

      }

      @Override
      public void inject(SignupActivity signupActivity) {
        injectSignupActivity(signupActivity);
      }

      /**
       * Injects a new view model factory and app tracker, strings, colors and configuration.
       */
      private SignupActivity injectSignupActivity(SignupActivity instance) {
        SignupActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfSignupViewModel());
        SignupActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        SignupActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        SignupActivity_MembersInjector.injectColorProvider(instance, DaggerZuluApplicationComponent.this.colorProvider.get());
        SignupActivity_MembersInjector.injectAppConfig(instance, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider.get());
        return instance;
      }
    }

    /**
     * Graph for creating a live account, keyed by broker id and pricing scheme.
     */
    private final class CreateLiveComponentImpl implements CreateLiveComponent {
      private final PricingScheme pricingScheme;

      private Provider<Integer> brokerIdProvider;

      private Provider<PricingScheme> pricingSchemeProvider;

      private Provider<CreateLiveInteractor> createLiveInteractorProvider;

      private Provider<BrokersInteractor> brokersInteractorProvider;

      private Provider<CreateLiveViewModel> createLiveViewModelProvider;

      private CreateLiveComponentImpl(Integer brokerIdParam,
          PricingScheme pricingSchemeParam) {
        this.pricingScheme = pricingSchemeParam;

        initialize(brokerIdParam, pricingSchemeParam);

      }

      private ViewModelFactory<CreateLiveViewModel> getViewModelFactoryOfCreateLiveViewModel(
          ) {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(createLiveViewModelProvider));
      }

      /**
       * The brokers interactor and both input providers must exist before the create-live
       * interactor and view model factories capture them.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final Integer brokerIdParam,
          final PricingScheme pricingSchemeParam) {
        this.brokersInteractorProvider = BrokersInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.configurationProvider);
        this.brokerIdProvider = InstanceFactory.create(brokerIdParam);
        this.pricingSchemeProvider = InstanceFactory.create(pricingSchemeParam);
        this.createLiveInteractorProvider = CreateLiveInteractor_Factory.create(brokerIdProvider, pricingSchemeProvider, RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider, RegisterComponentImpl.this.signupProvider);
        this.createLiveViewModelProvider = CreateLiveViewModel_Factory.create(brokersInteractorProvider, createLiveInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, DaggerZuluApplicationComponent.this.configurationProvider);

      }

      @Override
      public void inject(CreateLiveActivity createLiveActivity) {
        injectCreateLiveActivity(createLiveActivity);
      }

      /**
       * The activity receives the same pricing scheme the interactor was built with.
       */
      private CreateLiveActivity injectCreateLiveActivity(CreateLiveActivity instance) {
        CreateLiveActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfCreateLiveViewModel());
        CreateLiveActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        CreateLiveActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        CreateLiveActivity_MembersInjector.injectConfiguration(instance, DaggerZuluApplicationComponent.this.configurationProvider.get());
        CreateLiveActivity_MembersInjector.injectSetPricingScheme(instance, pricingScheme);
        return instance;
      }
    }

    /**
     * Graph for creating a demo account; neither provider is cached here.
     */
    private final class CreateDemoComponentImpl implements CreateDemoComponent {
      private Provider<CreateDemoInteractor> createDemoInteractorProvider;

      private Provider<CreateDemoViewModel> createDemoViewModelProvider;

      private CreateDemoComponentImpl() {

        initialize();

      }

      private ViewModelFactory<CreateDemoViewModel> getViewModelFactoryOfCreateDemoViewModel(
          ) {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(createDemoViewModelProvider));
      }

      /**
       * The interactor precedes the view model factory that captures it.
       */
      @SuppressWarnings("unchecked")
      private void initialize() {
        this.createDemoInteractorProvider = CreateDemoInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.preferencesProvider, DaggerZuluApplicationComponent.this.providesUserControllerProvider);
        this.createDemoViewModelProvider = CreateDemoViewModel_Factory.create(createDemoInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider, DaggerZuluApplicationComponent.this.providesApplicationSettingsControllerProvider);

      }

      @Override
      public void inject(CreateDemoActivity createDemoActivity) {
        injectCreateDemoActivity(createDemoActivity);
      }

      private CreateDemoActivity injectCreateDemoActivity(CreateDemoActivity instance) {
        CreateDemoActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfCreateDemoViewModel());
        CreateDemoActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        CreateDemoActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        return instance;
      }
    }

    /**
     * Graph for broker selection; its interactor reads the shared register repository and
     * configuration.
     */
    private final class BrokersComponentImpl implements BrokersComponent {
      private Provider<BrokersInteractor> brokersInteractorProvider;

      private Provider<BrokersViewModel> brokersViewModelProvider;

      private BrokersComponentImpl() {

        initialize();

      }

      private ViewModelFactory<BrokersViewModel> getViewModelFactoryOfBrokersViewModel(
          ) {
        return ViewModelFactory_Factory.newInstance(DoubleCheck.lazy(brokersViewModelProvider));
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // The interactor is not cached, so the view model factory calls get() on its provider.
        this.brokersInteractorProvider = BrokersInteractor_Factory.create(RegisterComponentImpl.this.registerRepositoryProvider, DaggerZuluApplicationComponent.this.configurationProvider);
        this.brokersViewModelProvider = BrokersViewModel_Factory.create(brokersInteractorProvider, DaggerZuluApplicationComponent.this.stringProvider, DaggerZuluApplicationComponent.this.colorProvider, DaggerZuluApplicationComponent.this.configurationProvider, DaggerZuluApplicationComponent.this.analyticsTrackerProvider);

      }

      @Override
      public void inject(BrokersActivity brokersActivity) {
        injectBrokersActivity(brokersActivity);
      }

      /**
       * Injects a new view model factory and app tracker, image controller and strings.
       */
      private BrokersActivity injectBrokersActivity(BrokersActivity instance) {
        BrokersActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactoryOfBrokersViewModel());
        BrokersActivity_MembersInjector.injectAnalyticsTracker(instance, DaggerZuluApplicationComponent.this.analyticsTrackerProvider.get());
        BrokersActivity_MembersInjector.injectImageController(instance, DaggerZuluApplicationComponent.this.providesImageControllerProvider.get());
        BrokersActivity_MembersInjector.injectStringProvider(instance, DaggerZuluApplicationComponent.this.stringProvider.get());
        return instance;
      }
    }
  }

  // Requires a GlideDaggerModule before build().
  private final class GlideComponentBuilder implements GlideComponent.Builder {
    private GlideDaggerModule glideDaggerModule;

    @Override
    public GlideComponentBuilder glideDaggerModule(GlideDaggerModule glideDaggerModule) {
      this.glideDaggerModule = Preconditions.checkNotNull(glideDaggerModule);
      return this;
    }

    @Override
    public GlideComponent build() {
      Preconditions.checkBuilderRequirement(glideDaggerModule, GlideDaggerModule.class);
      return new GlideComponentImpl(glideDaggerModule);
    }
  }

  // Holds no state; injection reads the app's OkHttpClient singleton.
  private final class GlideComponentImpl implements GlideComponent {
    private GlideComponentImpl(GlideDaggerModule glideDaggerModule) {

    }

    @Override
    public void inject(CustomGlideModule customGlideModule) {
      injectCustomGlideModule(customGlideModule);
    }

    /**
     * The Glide module receives the same client instance as the app's APIs.
     */
    private CustomGlideModule injectCustomGlideModule(CustomGlideModule instance) {
      CustomGlideModule_MembersInjector.injectOkHttpClient(instance, DaggerZuluApplicationComponent.this.okHttpClientProvider.get());
      return instance;
    }
  }
}
