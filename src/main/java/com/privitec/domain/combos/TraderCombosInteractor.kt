/*
 * Keeps a combo-picking session's state in mutable fields shared by load, select and follow, and
 * turns each user action into an Rx stream of results. load applies an equity or risk-appetite
 * change, then fetches combos for the current risk appetite, with equity capped at the last known
 * maximum, and records the response. A load emits Success, sometimes followed by one
 * insufficient-funds or insufficient-capital result. select stores or clears the chosen combo id.
 * follow expects a prior Selected action and a non-null selectedEquity from a load. It then
 * follows that one combo, maps the returned status to a result, and reports analytics only on
 * plain success.
 */
package com.privitec.domain.combos

import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.data.combos.TraderCombosDataRepository
import com.privitec.data.user.UserRepository
import com.privitec.model.CombosAvailability
import com.privitec.model.RiskAppetite
import com.privitec.model.TraderCombo
import com.privitec.model.TraderCombosFollow

import io.reactivex.Observable
import io.reactivex.Scheduler

class TraderCombosInteractor(
    internal val userRepository: UserRepository,
    internal val traderCombosDataRepository: TraderCombosDataRepository,
    internal val analyticsTracker: AnalyticsTracker,
    internal val scheduler: Scheduler,
    private val disableFundMyAccount: Boolean,
    private val isLiveFollower: Boolean
) {
    /**
     * Starts at MODERATE and is used by every load and follow; only RiskAppetiteChanged replaces
     * it.
     */
    private var riskAppetite = RiskAppetite.MODERATE
    /**
     * Set by EquityChanged, then overwritten after each fetch; follow dereferences it with !!, so
     * it must be non-null by then.
     */
    internal var selectedEquity: Double? = null
    /**
     * Maximum equity from the last response; the next load caps its requested equity at this
     * value.
     */
    private var maxEquity: Double? = null
    /**
     * Chosen combo; while null, follow emits Error without calling the repository.
     */
    internal var selectedComboId: Int? = null
    /**
     * Keeps the last response's combo list; nothing in this class reads it back.
     */
    private var combos: List<TraderCombo>? = null

    private fun getCombos(riskAppetite: RiskAppetite,
                          equity: Double?): Observable<TraderCombosLoadResult> {
        // The fetch runs on the injected scheduler, and any failure becomes a single Error item,
        // so the stream ends normally.
        return traderCombosDataRepository.combos(riskAppetite, equity)
            .subscribeOn(scheduler)
            .toObservable()
            .flatMap { response ->
                maxEquity = response.maxEquity
                combos = response.combos
                // With no equity requested, the server's suggestion is adopted; for example,
                // equity null and suggestedEquity 500 gives selectedEquity 500.
                selectedEquity = equity ?: response.suggestedEquity
                val availibilityList = response.combos.map { it.availability }
                // If even one combo is AVAILABLE, only Success is emitted, with no warning.
                if (availibilityList.contains(CombosAvailability.AVAILABLE)) {
                    Observable.just<TraderCombosLoadResult>(TraderCombosLoadResult.Success(response))
                } else if (response.maxEquity == selectedEquity && !disableFundMyAccount && isLiveFollower) {
                    // Nothing available and the request already equals maxEquity (exact Double
                    // equality, e.g. 1000.0 capped to 1000.0), for a live follower with
                    // fund-my-account enabled.
                    Observable.just<TraderCombosLoadResult>(
                        TraderCombosLoadResult.Success(response),
                        TraderCombosLoadResult.InsufficientCapitalError
                    )
                } else if (response.maxEquity == selectedEquity) {
                    // Same at-maximum case when fund-my-account is disabled or the user is not a
                    // live follower.
                    Observable.just<TraderCombosLoadResult>(
                        TraderCombosLoadResult.Success(response),
                        TraderCombosLoadResult.InsufficientCapitalErrorDemo
                    )
                } else {
                    // Nothing available while the requested equity is still below maxEquity.
                    Observable.just<TraderCombosLoadResult>(
                        TraderCombosLoadResult.Success(response),
                        TraderCombosLoadResult.InsufficientFundsError
                    )
                }
            }
            .onErrorReturn { TraderCombosLoadResult.Error }
    }

    /**
     * For example, with maxEquity 1000, EquityChanged(1500) first stores 1500, fetches with 1000,
     * and the response handler then sets selectedEquity to 1000.
     */
    fun load(action: TraderCombosLoadAction): Observable<TraderCombosLoadResult> {
        return Observable
            .just(action)
            .doOnNext {
                // RiskAppetiteChanged leaves the equity untouched, so the refetch reuses the
                // previous, capped amount.
                when (action) {
                    is TraderCombosLoadAction.EquityChanged -> {
                        selectedEquity = action.equity
                    }
                    is TraderCombosLoadAction.RiskAppetiteChanged -> riskAppetite =
                            action.riskAppetite
                }
            }
            .flatMap {
                // the requested equity is capped at the known maximum equity
                getCombos(riskAppetite,
                        selectedEquity?.let { equity ->
                            maxEquity?.takeIf { equity > it } ?: equity
                        })
            }
    }

    fun select(action: TraderCombosSelectAction): Observable<TraderCombosSelectResult> {
        return Observable.just(action)
            .map {
                // Unselected clears the choice whatever id it carries; totalNme is never read
                // here.
                selectedComboId = when (action) {
                    is TraderCombosSelectAction.Selected -> action.id
                    is TraderCombosSelectAction.Unselected -> null
                }
                // Echoes the stored id, which is null after Unselected.
                TraderCombosSelectResult.Success(this.selectedComboId)
            }
    }

    fun follow(action: TraderCombosFollowAction): Observable<TraderCombosFollowResult> {
        // Follows a one-element list holding the selected combo, with the current risk appetite
        // and equity and the action's confirmFollow flag; the user is then fetched for every
        // response, including error statuses.
        return Observable
            .just(action)
            .flatMap { action ->
                // only a selected combo can be followed
                selectedComboId?.let { comboId ->
                    traderCombosDataRepository.follow(listOf(comboId),
                            getRiskAppetite(),
                            selectedEquity!!,
                            action.confirmFollow)
                        .subscribeOn(scheduler)
                        .toObservable()
                        .flatMap { response ->
                            userRepository.user().toObservable()
                                .map { user ->
                                    when (response.status) {
                                        is TraderCombosFollow.Status.AlreadyFollowingTraders -> {
                                            // Statuses that concern specific traders pass along
                                            // the server's list of traders that could not be
                                            // followed.
                                            TraderCombosFollowResult.AlreadyFollowingTradersError(
                                                response.tradersErrorFollowing
                                            )
                                        }
                                        is TraderCombosFollow.Status.TradersHaveOpenTrades -> {
                                            TraderCombosFollowResult.TradersHaveOpenTradesError(
                                                response.tradersErrorFollowing
                                            )
                                        }
                                        is TraderCombosFollow.Status.InsufficientInvestment -> {
                                            TraderCombosFollowResult.InsufficientInvestmentError
                                        }
                                        is TraderCombosFollow.Status.GroupDoesNotExit -> {
                                            TraderCombosFollowResult.GroupDoesNotExit
                                        }
                                        is TraderCombosFollow.Status.EligibleToFollowOneCombo -> {
                                            TraderCombosFollowResult.EligibleToFollowOneCombo
                                        }
                                        is TraderCombosFollow.Status.ProviderAlreadyFollowed -> {
                                            TraderCombosFollowResult.ProviderAlreadyFollowed
                                        }
                                        else -> {
                                            // Any status not matched above counts as success;
                                            // analytics records the account attributes and the
                                            // combo id as item_category.
                                            analyticsTracker.sendEvent(
                                                    AnalyticsEvent("follow_combo")
                                                            .withParam("account_pricing_scheme",
                                                                    user.pricingSchemeId.toString())
                                                            .withParam("account_type",
                                                                    if (user.isLive) "live" else "demo")
                                                            .withParam("user_type",
                                                                    if (user.isFollower) "follower" else "trader")
                                                            .withParam("flavor_id",
                                                                    user.flavorId.toString())
                                                            .withParam("item_category",
                                                                    comboId.toString())
                                            )
                                            TraderCombosFollowResult.Success
                                        }
                                    }
                                }
                        }
                        .onErrorReturn {
                            // A failure in the follow request or the user lookup becomes Error.
                            TraderCombosFollowResult.Error
                        }
                }
                ?: Observable.just(TraderCombosFollowResult.Error)
            }
    }

    /**
     * The current risk appetite, MODERATE until a RiskAppetiteChanged load.
     */
    fun getRiskAppetite(): RiskAppetite = riskAppetite
}
