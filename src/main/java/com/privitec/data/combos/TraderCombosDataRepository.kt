/*
 * Loads trader combos through a Store and sends follow requests straight to the API. The Store's
 * fetcher calls the combos endpoint and maps the response to the domain model. Both paths read
 * authenticator.authorisation each time a request runs, so they use whatever credential it holds
 * then.
 */
package com.privitec.data.combos

import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.privitec.model.RiskAppetite
import com.privitec.model.TraderCombos
import com.privitec.model.TraderCombosFollow
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.TraderCombosFollowRequest
import com.privitec.net.model.TraderCombosRequest

import io.reactivex.Single

class TraderCombosDataRepository(
    private val api: Api,
    private val authenticator: Authenticator
) : TraderCombosRepository {
    /**
     * Built once per repository; a get with a TraderCombosRequest key runs the fetcher only when
     * the store holds no value for that key.
     */
    private val store: Store<TraderCombos, TraderCombosRequest> = StoreBuilder.key<TraderCombosRequest, TraderCombos>()
        .fetcher(object : Fetcher<TraderCombos, TraderCombosRequest> {
            override fun fetch(request: TraderCombosRequest): Single<TraderCombos> {
                // includeUnavailable is always true for combos fetched through the store.
                return api.combos(
                    auth = authenticator.authorisation,
                    mode = request.riskAppetite,
                    equity = request.equity,
                    includeUnavailable = true
                ).map { it.toTraderCombos() }
                    // Without a requested equity, the request takes the maximum equity of the result
                    .doOnSuccess { if (request.equity == null) request.equity = it.maxEquity }
            }
        }).open()

    /**
     * The risk appetite goes into the key by its enum constant name, and the equity is passed
     * through unchanged, including null.
     */
    override fun combos(riskAppetite: RiskAppetite, equity: Double?): Single<TraderCombos> {
        return store.get(TraderCombosRequest(riskAppetite = riskAppetite.name, equity = equity))
    }

    override fun follow(
        traderComboIds: List<Int>,
        riskAppetite: RiskAppetite,
        equity: Double,
        confirmFollow: Boolean
    ): Single<TraderCombosFollow> {
        // Bypasses the store, so every follow call reaches the API; the combo ids are sent as
        // groupIds and the reply is mapped by toTraderCombosFollow.
        return api.follow(
            auth = authenticator.authorisation,
            traderCombosFollowRequest = TraderCombosFollowRequest(
                groupIds = traderComboIds,
                mode = riskAppetite.name,
                equity = equity,
                confirmFollow = confirmFollow
            )
        ).map { it.toTraderCombosFollow() }
    }
}
