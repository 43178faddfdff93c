/*
 * Supplies the user-scoped data layer for UserComponent, in the order of websocket clients, then
 * repositories, then interactors. Two SocketClient instances are told apart by @Named strings, and
 * every consumer must repeat the exact string to get the right one. Most repositories wrap Api and
 * Authenticator, some also receive AppConfig values or a socket client. Interactors compose those
 * repositories with AppConfig flags and Schedulers.io(). Because every provider is @UserScope,
 * each object is built once per component and shared among its dependents.
 */
package com.privitec.app.di

import com.squareup.moshi.Moshi
import com.privitec.app.AppConfig
import com.privitec.app.di.scope.UserScope
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.feature.notifications.DeviceRegistrationInteractor
import com.privitec.app.feature.trades.data.TradesDataRepository
import com.privitec.app.feature.trades.domain.TradesRepository
import com.privitec.app.net.Urls
import com.privitec.controller.UserController
import com.privitec.data.flavorAuthorized.FlavorAuthorizedApiRepository
import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository
import com.privitec.data.follower.FollowerApiRepository
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.fundAccount.FundAccountApiRepository
import com.privitec.data.fundAccount.FundAccountRepository
import com.privitec.data.notifications.NotificationsApiRepository
import com.privitec.data.notifications.NotificationsRepository
import com.privitec.data.providers.ProvidersApiRepository
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.rates.RatesApiRepository
import com.privitec.data.rates.RatesRepository
import com.privitec.data.trading.TradingApiRepository
import com.privitec.data.trading.TradingRepository
import com.privitec.data.user.UserApiRepository
import com.privitec.data.user.UserRepository
import com.privitec.data.utils.UtilsApiRepository
import com.privitec.data.utils.UtilsRepository
import com.privitec.domain.rates.RatesInteractor
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.trading.TradingInteractor
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.socketclient.SocketClient
import com.privitec.util.LocalPreferences
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import kotlin.jvm.JvmStatic

@Module
abstract class UserModule {

    @Module
    companion object {

        /**
         * Single.fromCallable defers building the URL until subscription, so the token is read
         * each time the Single is subscribed, not once when this method runs.
         * subscribeOn(Schedulers.io()) moves that read off the subscribing thread.
         */
        @UserScope
        @Provides
        @JvmStatic
        @Named("api/ws/zulutradewsclient")
        fun privitecSocketClient(authenticator: Authenticator): SocketClient {
            return SocketClient(
                Single.fromCallable { Urls.HTTPS + Urls.BASE + "api/ws/zulutradewsclient/websocket?access_token=${authenticator.getToken()}" }
                    .subscribeOn(Schedulers.io())
            )
        }

        /**
         * This is a separate client for the follower endpoint, and in this module only
         * followersRepository requests this name.
         */
        @UserScope
        @Provides
        @JvmStatic
        @Named("api/ws/followerws")
        fun followerSocketClient(authenticator: Authenticator): SocketClient {
            return SocketClient(
                Single.fromCallable { Urls.HTTPS + Urls.BASE + "api/ws/followerws/websocket?access_token=${authenticator.getToken()}" }
                    .subscribeOn(Schedulers.io())
            )
        }

        /**
         * Rates and trading both request the zulutradewsclient name, and because of the scope they
         * receive one shared SocketClient within a component.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun ratesRepository(
            moshi: Moshi,
            @Named("api/ws/zulutradewsclient") socketClient: SocketClient
        ): RatesRepository {
            return RatesApiRepository(
                socketClient,
                moshi
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun tradingRepository(
            api: Api,
            authenticator: Authenticator,
            moshi: Moshi,
            @Named("api/ws/zulutradewsclient") socketClient: SocketClient
        ): TradingRepository {
            return TradingApiRepository(
                api,
                authenticator,
                socketClient,
                moshi
            )
        }

        /**
         * The CompositeDisposable here is the instance bound through UserComponent.Builder, so the
         * follower repository and the component's owner share it.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun followersRepository(
            api: Api,
            authenticator: Authenticator,
            moshi: Moshi,
            @Named("api/ws/followerws") socketClient: SocketClient,
            compositeDisposable: CompositeDisposable
        ): FollowerRepository {
            return FollowerApiRepository(
                api,
                authenticator,
                socketClient,
                moshi,
                compositeDisposable
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun flavorAuthorizedRepository(api: Api, authenticator: Authenticator): FlavorAuthorizedRepository {
            return FlavorAuthorizedApiRepository(
                api,
                authenticator
            )
        }

        /**
         * Only the flavor id is taken from AppConfig, not the whole config object.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun providersRepository(api: Api, authenticator: Authenticator, appConfig: AppConfig): ProvidersRepository {
            return ProvidersApiRepository(
                api,
                authenticator,
                appConfig.flavor.id
            )
        }

        /**
         * Only the precision value from AppConfig is passed on.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun usersRepository(api: Api, authenticator: Authenticator, appConfig: AppConfig): UserRepository {
            return UserApiRepository(
                api,
                authenticator,
                appConfig.precision
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun utilsRepository(api: Api, authenticator: Authenticator): UtilsRepository {
            return UtilsApiRepository(
                api,
                authenticator
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun notificationsRepository(api: Api, authenticator: Authenticator): NotificationsRepository {
            return NotificationsApiRepository(
                api,
                authenticator
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun fundAccountRepository(api: Api, authenticator: Authenticator): FundAccountRepository {
            return FundAccountApiRepository(
                api,
                authenticator
            )
        }

        /**
         * Being scoped, this single RatesInteractor is also the one handed to tradingInteractor.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun ratesInteractor(
            userRepository: UserRepository,
            ratesRepository: RatesRepository,
            utilsRepository: UtilsRepository
        ): RatesInteractor {
            return RatesInteractor(
                userRepository,
                ratesRepository,
                utilsRepository
            )
        }

        /**
         * TradingInteractor is built from three repositories plus the shared RatesInteractor. The
         * showPositionMargin flag and an io scheduler are passed as constructor arguments.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun tradingInteractor(
            userRepository: UserRepository,
            tradingRepository: TradingRepository,
            followerRepository: FollowerRepository,
            ratesInteractor: RatesInteractor,
            appConfig: AppConfig
        ): TradingInteractor {
            return TradingInteractor(
                userRepository,
                tradingRepository,
                followerRepository,
                ratesInteractor,
                appConfig.showPositionMargin,
                Schedulers.io()
            )
        }

        @UserScope
        @Provides
        @JvmStatic
        fun dashboardInteractor(
            tradingInteractor: TradingInteractor,
            settingsInteractor: SettingsInteractor,
            followerRepository: FollowerRepository,
            userRepository: UserRepository,
            localPreferences: LocalPreferences,
            userController: UserController
        ): DashboardInteractor {
            // The constructor takes userController before localPreferences, the reverse of the
            // parameter list. Dagger resolves parameters by type, so only this call's argument
            // order must match the constructor.
            return DashboardInteractor(
                tradingInteractor,
                settingsInteractor,
                followerRepository,
                userRepository,
                userController,
                localPreferences,
                Schedulers.io()
            )
        }

        /**
         * DashboardInteractor depends on this provider, and scoping ensures the dashboard and
         * other consumers share the same SettingsInteractor.
         */
        @UserScope
        @Provides
        @JvmStatic
        fun settingsInteractor(
            userRepository: UserRepository,
            followerRepository: FollowerRepository,
            appConfig: AppConfig
        ): SettingsInteractor {
            return SettingsInteractor(
                userRepository,
                followerRepository,
                appConfig.ignoreSuggestedLotsOnFollow,
                Schedulers.io()
            )
        }

        /**
         * This scoped instance is the one UserComponent exposes through
         * deviceRegistrationInteractor().
         */
        @UserScope
        @Provides
        @JvmStatic
        fun deviceRegistrationInteractor(
            localPreferences: LocalPreferences,
            notificationsRepository: NotificationsRepository
        ): DeviceRegistrationInteractor {
            return DeviceRegistrationInteractor(
                localPreferences,
                notificationsRepository,
                Schedulers.io()
            )
        }
    }

    /**
     * This only aliases TradesRepository to TradesDataRepository, so Dagger must construct
     * TradesDataRepository from its own binding. The scope makes the alias yield one instance per
     * component.
     */
    @UserScope
    @Binds
    abstract fun tradesRepository(dataRepository: TradesDataRepository): TradesRepository

}
