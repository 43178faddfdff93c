/*
 * Implements the registration repository by turning domain inputs into request models and sending
 * them through the API. Each follower, activation and verification call passes the authorisation
 * value read from the authenticator when it runs. Account registration also reads the stored ad
 * parameters and clears them once the server reports success. The broker list comes from a cached
 * store that the old API fills.
 */
package com.privitec.app.feature.register.data

import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.app.feature.register.createdemo.domain.CreateDemo
import com.privitec.app.feature.register.createlive.domain.CreateLive
import com.privitec.app.feature.register.domain.Broker
import com.privitec.app.feature.register.domain.RegisterRepository
import com.privitec.app.feature.register.domain.toBrokers
import com.privitec.app.feature.register.signup.domain.Signup
import com.privitec.app.net.PriviTecOldApi
import com.privitec.app.util.Preferences
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.RegisterDemoFollowerRequest
import com.privitec.net.model.RegisterLiveFollowerRequest
import com.privitec.net.model.RegisterZuluAccountRequest
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RegisterDataRepository @Inject constructor(
    private val api: Api,
    private val priviTecOldApi: PriviTecOldApi,
    private val authenticator: Authenticator,
    private val preferences: Preferences
) : RegisterRepository {

    /**
     * Store keyed by Int whose fetcher ignores the key and loads every broker. The fetched list is
     * kept by the store, so later calls with the same key can reuse it instead of calling the
     * network again.
     */
    val store: Store<List<Broker>, Int> = StoreBuilder.key<Int, List<Broker>>()
        .fetcher {
            priviTecOldApi.brokers().map { it.toBrokers() }
        }
        .open()

    override fun registerZuluAccount(signup: Signup): Single<Int> {
        // Starting from Single.just defers the mapping to subscription, so a null countryCode
        // hitting the !! becomes an error on the returned Single rather than an exception thrown
        // by this method.
        return Single.just(signup)
            .map {
                // A blank phone number is sent as null. The last argument is the inverse of
                // isLive, so a demo signup sends true.
                RegisterZuluAccountRequest(
                    it.firstName,
                    it.lastName,
                    it.password,
                    it.email,
                    it.countryCode!!,
                    if (it.phoneNumber.isNotBlank()) it.phoneNumber else null,
                    it.flavor.id,
                    preferences.adParams,
                    it.useNewRegistrationFlow,
                    !it.isLive
                )
            }
            .flatMap {
                when {
                    // Authenticated users send their authorisation with the request; everyone else
                    // uses the overload without it.
                    authenticator.isAuthenticated -> api.registerZuluAccount(
                        authenticator.authorisation,
                        it
                    )
                    else -> api.registerZuluAccount(it)
                }
            }
            .doOnSuccess {
                // Ad parameters are cleared only after success, so a failed registration keeps
                // them for a retry.
                preferences.deleteAdParams()
            }
            .map { it.zuluAccountId }
    }

    override fun activateAccount(): Completable {
        return api.activate(authenticator.authorisation)
    }

    override fun sendVerificationMail(): Completable {
        return api.sendVerificationMail(authenticator.authorisation)
    }

    override fun registerDemoFollower(createDemo: CreateDemo): Completable {
        return Single.just(createDemo)
            .map {
                RegisterDemoFollowerRequest(
                    it.balance,
                    it.currency,
                    it.leverage,
                    it.beginner
                )
            }
            .flatMapCompletable {
                api.registerDemoFollower(
                    authenticator.authorisation,
                    it
                )
            }
    }

    override fun registerLiveFollower(createLive: CreateLive): Completable {
        return Single.just(createLive)
            .map {
                // The second and third request fields are always null here, and the pricing scheme
                // is sent by its id.
                RegisterLiveFollowerRequest(
                    it.brokerId,
                    null,
                    null,
                    it.pricingScheme.id
                )
            }
            .flatMapCompletable {
                api.registerLiveFollower(
                    authenticator.authorisation,
                    it
                )
            }
    }

    /**
     * Key 0 is the single key used for the store, since the fetcher ignores it.
     */
    override fun brokers(): Single<List<Broker>> = store.get(0)

}
