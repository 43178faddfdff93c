/*
 * Loads the signed-in user and their broker account settings from the API and maps the responses
 * into app models. Every request sends the authenticator's authorisation value, is retried through
 * ExponentialBackoffTransformer and has its errors logged with Timber. The user is fetched through
 * a Store keyed by an empty BarCode, while broker settings are requested anew on each call.
 * Missing numeric fields mostly fall back to 0 and missing flags to false, with a few noted
 * exceptions.
 */
package com.privitec.data.user

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.BarCode
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.model.BrokerAccountSettings
import com.privitec.model.BrokerMaxOpenLots
import com.privitec.model.Leverages
import com.privitec.model.UpdateBrokerAccountSettings
import com.privitec.model.User
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.UpdateBrokerAccountSettingsRequest
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.Single
import timber.log.Timber
import java.util.SimpleTimeZone

/**
 * defaultBaseCurrencyPrecision is used only when the user response carries no decimal precision
 * digits.
 */
internal class UserApiRepository(
        val api: Api,
        val authenticator: Authenticator,
        private val defaultBaseCurrencyPrecision: Int
) : UserRepository {

    private val userStore: Store<User, BarCode> = StoreBuilder.barcode<User>()
            .fetcher(Fetcher<User, BarCode> {
                // The authorisation value is read each time the fetcher runs, not once when the
                // Store is built.
                api.user(authenticator.authorisation)
                        .doOnError(Timber::w)
                        .compose(ExponentialBackoffTransformer())
                        .map {
                            // isFollower is true only when accountType equals exactly "FOLLOWER".
                            // isLive inverts demo: demo false gives true, demo true gives false,
                            // and a missing demo gives false. The base currency name and symbol
                            // fall back to empty strings.
                            User(
                                    username = it.username,
                                    zuluAccountId = it.zuluAccountId,
                                    brokerAccountId = it.brokerAccountId ?: 0,
                                    feedGroupId = it.feedGroupId ?: 0,
                                    flavorId = it.flavorId ?: 0,
                                    baseCurrency = it.baseCurrencyName ?: "",
                                    baseCurrencySymbol = it.baseCurrencySymbol ?: "",
                                    baseCurrencyId = it.baseCurrencyId ?: 0,
                                    calculateMargin = it.calculateMargin,
                                    isMT4 = it.isMt4,
                                    supportCombosPlus = it.managedCombosEnabled ?: false,
                                    precision = it.baseCurrencyDecimalPrecisionDigits
                                            ?: defaultBaseCurrencyPrecision,
                                    isFollower = it.accountType == "FOLLOWER",
                                    isLive = it.demo?.not() ?: false,
                                    pricingSchemeId = it.pricingSchemeId ?: 0
                            )
                        }
            })
            .open()

    /**
     * Every call uses the same empty BarCode, so all callers read one Store entry. Failures from
     * the Store are logged before being passed on.
     */
    override fun user(): Single<User> = userStore.get(BarCode.empty())
            .doOnError(Timber::w)

    override fun brokerAccountSettings(): Single<BrokerAccountSettings> = api
            .brokerAccountsSettings(authenticator.authorisation)
            .compose(ExponentialBackoffTransformer())
            .map {
                // The unlimited flag wins over any maxOpenLots value, and a limited account with
                // no maxOpenLots still becomes NoLimit. A missing actual leverage becomes 100,
                // indicative leverage stays nullable, and accountBased defaults to true.
                // preferredTimezone is in minutes, and times 60 * 1000 it gives the millisecond
                // raw offset SimpleTimeZone expects: 120 becomes 7,200,000 ms, or UTC+2, with no
                // daylight-saving rules.
                BrokerAccountSettings(
                        receiveTrades = it.receiveTrades,
                        maxOpenLots = if (it.isMaxOpenLotsUnlimited) BrokerMaxOpenLots.NoLimit
                        else it.maxOpenLots?.let(BrokerMaxOpenLots.Companion::valueOf) ?: BrokerMaxOpenLots.NoLimit,
                        leverages = Leverages(
                                actualLeverage = it.leverageSetup.actualLeverage?.leverage
                                        ?: 100,
                                indicativeLeverage = it.leverageSetup.indicativeLeverage?.leverage,
                                accountBased = it.leverageSetup.leverageConfig?.accountBased
                                        ?: true
                        ),
                        beginner = it.beginner ?: false,
                        timezone = SimpleTimeZone(it.preferredTimezone * 60 * 1000, "UserTimeZone")
                )
            }
            .doOnError(Timber::w)

    /**
     * NoLimit is sent as isMaxOpenLotsUnlimited = true, and the response is mapped by the same rules
     * as brokerAccountSettings.
     */
    override fun updateBrokerAccountSettings(brokerSettings: BrokerAccountSettings): Single<UpdateBrokerAccountSettings> = api
            .updateBrokerAccountsSettings(authenticator.authorisation, UpdateBrokerAccountSettingsRequest(
                    receiveTrades = brokerSettings.receiveTrades,
                    isMaxOpenLotsUnlimited = (brokerSettings.maxOpenLots == BrokerMaxOpenLots.NoLimit),
                    maxOpenLots = brokerSettings.maxOpenLots.value,
                    beginner = brokerSettings.beginner
            ))
            .compose(ExponentialBackoffTransformer())
            .map {
                // Unlike BrokerAccountSettings, this result holds no leverages or timezone.
                UpdateBrokerAccountSettings(
                        receiveTrades = it.receiveTrades,
                        maxOpenLots = if (it.isMaxOpenLotsUnlimited) BrokerMaxOpenLots.NoLimit
                        else it.maxOpenLots?.let(BrokerMaxOpenLots.Companion::valueOf) ?: BrokerMaxOpenLots.NoLimit,
                        beginner = it.beginner ?: false
                )
            }
            .doOnError(Timber::w)
}
