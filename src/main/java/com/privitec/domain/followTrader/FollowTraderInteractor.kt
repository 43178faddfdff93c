/*
 * Coordinates the follow setup for one trader. User edits to funds, risk appetite and time period
 * are pushed into behavior processors, and a combined stream turns their latest values into
 * backtest requests. Simulation results, funds warnings, the initial funds and the follow or
 * update action all read that shared backtest stream together with the stored available capital.
 * Within this class only getInitialFunds pushes the maximum funds and only getInitialRiskAppetite
 * seeds the risk appetite. No backtest runs until funds and risk appetite both hold a value.
 */
package com.privitec.domain.followTrader

import com.jakewharton.rx.replayingShare
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.kokufanayo.utils.round
import com.privitec.model.Backtest
import com.privitec.model.Backtest.BacktestStatus
import com.privitec.model.FollowTrader
import com.privitec.model.FollowingTrader
import com.privitec.model.LotCalculationMode
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.processors.BehaviorProcessor

/**
 * Each instance is bound to a single traderId. defaultTimeFrame seeds the time period, and the
 * last two flags are read only when choosing which funding warning to show.
 */
class FollowTraderInteractor(
        private val userRepository: UserRepository,
        private val followerRepository: FollowerRepository,
        private val settingsInteractor: SettingsInteractor,
        private val analyticsTracker: AnalyticsTracker,
        defaultTimeFrame: TimePeriod,
        private val scheduler: Scheduler,
        private val traderId: TraderId,
        private val disableFundMyAccount: Boolean,
        private val isLiveFollower: Boolean
) {

    /**
     * Used when the trader is not in the portfolio, or is stored without a risk appetite.
     */
    private val defaultRiskAppetite = RiskAppetiteExtended.NORMAL

    /**
     * Holds the available capital from pre-follow. It starts empty, so any take(1) on it waits
     * until getInitialFunds or a caller pushes a value.
     */
    private val maxFundsBehaviorSubject: BehaviorProcessor<Double> = BehaviorProcessor.create()
    /**
     * Has no initial value, so the backtest stream stays silent until editFunds or a caller pushes
     * funds.
     */
    private val fundsBehaviorSubject: BehaviorProcessor<Double> = BehaviorProcessor.create()
    private val riskAppetiteBehaviorSubject: BehaviorProcessor<RiskAppetiteExtended> = BehaviorProcessor.create()
    /**
     * Starts with defaultTimeFrame, so the time period never holds back the combined backtest
     * inputs.
     */
    private val timePeriodBehaviorSubject: BehaviorProcessor<TimePeriod> = BehaviorProcessor.createDefault(defaultTimeFrame)
    /**
     * Starts with true and is never filtered for duplicates. Pushing true again therefore re-fires
     * combineLatest with unchanged inputs and forces a fresh request.
     */
    private val reloadBacktestSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    /**
     * Shared backtest state for the current inputs: Loading, then Success or Error for each
     * request. Simulation, warnings and follow all subscribe to it.
     */
    private val backTestFlowable: Flowable<LceResult<Backtest>>
    /**
     * Computed once from the first settings emission and cached, so later subscribers reuse the
     * same answer without reading settings again.
     */
    private val existsInPortfolio: Flowable<InPortfolio>

    /**
     * Backtest with null funds, used only for its minimumRequiredCapital. No share operator is
     * applied, so each subscriber issues its own request.
     */
    private val suggestedFunds: Flowable<LceResult<Double>>

    /**
     * replayingShare lets getInitialFunds and any other subscriber share one pre-follow call, and
     * late subscribers receive the last result.
     */
    val prefollow = settingsInteractor.preFollow(traderId).replayingShare()

    init {

        // take(1) means later settings changes do not update the portfolio state for this
        // instance.
        existsInPortfolio = settingsInteractor.settings()
                .take(1L)
                .map {
                    val trader = it.providers.firstOrNull {
                        it.traderId == traderId
                    }
                    // The matching FollowingTrader is carried along so its saved capital
                    // protection and risk appetite can seed the inputs.
                    return@map if (trader != null) InPortfolio.Exist(trader) else InPortfolio.NotExist
                }
                .subscribeOn(scheduler)
                .cache()

        // combineLatest emits only after all four sources have a value. The three inputs use
        // distinctUntilChanged, so pushing the same funds twice does not refetch.
        backTestFlowable = Flowable.combineLatest(
                fundsBehaviorSubject.distinctUntilChanged(),
                riskAppetiteBehaviorSubject.distinctUntilChanged(),
                timePeriodBehaviorSubject.distinctUntilChanged(),
                reloadBacktestSubject, Function4 {
            // The reload flag is ignored here. It exists only to make combineLatest emit again.
            funds: Double, riskAppetite: RiskAppetiteExtended, timePeriod: TimePeriod, _: Boolean ->
            BackTestInput(funds, riskAppetite, timePeriod)
        }).concatMap {
            // concatMap queues each input set and runs one request at a time in order. Rapid edits
            // therefore each produce their own Loading and result pair rather than cancelling
            // earlier requests.
            backTestInput ->
            followerRepository.getTraderBacktest(traderId, backTestInput.funds, backTestInput.riskAppetite, backTestInput.timePeriod)
                    .toFlowable()
                    .subscribeOn(scheduler)
                    .map { LceResult.Success(it) as LceResult<Backtest> }
                    .onErrorReturn { LceResult.Error(it) }
                    .startWith(LceResult.Loading)
        }.replayingShare()

        // take(1) on both inputs makes this a one-shot request using the first risk appetite and
        // time period. It waits until the risk appetite has been seeded.
        suggestedFunds = Flowable.combineLatest(
                riskAppetiteBehaviorSubject.take(1),
                timePeriodBehaviorSubject.take(1), BiFunction {
            // The pair is destructured in the flatMap below.
            riskAppetite: RiskAppetiteExtended, timePeriod: TimePeriod ->
            Pair(riskAppetite, timePeriod)
        }).flatMap {
            (riskAppetite, timePeriod) ->
            followerRepository
                    .getTraderBacktest(traderId, null, riskAppetite, timePeriod)
                    .toFlowable()
                    .subscribeOn(scheduler)
                    .map { LceResult.Success(it.minimumRequiredCapital) as LceResult<Double> }
                    .onErrorReturn { LceResult.Error(it) }
                    .startWith(LceResult.Loading)
        }
    }

    data class BackTestInput(val funds: Double, val riskAppetite: RiskAppetiteExtended, val timePeriod: TimePeriod)

    /**
     * Each backtest state is paired with the current maximum and input funds, read once per
     * emission. If maxFunds has never been set, nothing is emitted.
     */
    fun getSimulationResults(): Flowable<SimulationResult> {
        return backTestFlowable.flatMap { backtest ->
            maxFundsBehaviorSubject.take(1)
                    .flatMap { max ->
                        fundsBehaviorSubject.take(1).map { inputFunds ->
                            when (backtest) {
                                is LceResult.Loading -> SimulationResult.Loading
                                is LceResult.Error -> SimulationResult.Error(backtest.throwable)
                                is LceResult.Success -> {
                                    // Order of checks matters: zero available capital wins over
                                    // zero input, and both win over the backtest status. For
                                    // example, max 0 and funds 0 gives
                                    // InsufficientAvailableCapital, not ZeroInputFunds.
                                    val backtestData = backtest.data
                                    when {
                                        max == 0.0 -> SimulationResult.InsufficientAvailableCapital(backtestData)
                                        inputFunds == 0.0 -> SimulationResult.ZeroInputFunds(backtestData)
                                        backtestData.backtestStatus == BacktestStatus.Success -> SimulationResult.Success(backtestData)
                                        // This check uses is, so any InsufficientFundsError
                                        // instance matches, and the input funds travel with it for
                                        // display.
                                        backtestData.backtestStatus is BacktestStatus.InsufficientFundsError -> SimulationResult.InsufficientFunds(backtestData, inputFunds)
                                        backtestData.backtestStatus is BacktestStatus.InsufficientDataError -> SimulationResult.InsufficientData(backtestData)
                                        else -> SimulationResult.Error(null)
                                    }
                                }
                            }
                        }
                    }
        }
    }

    /**
     * The processors are returned as is, so callers can push values into them as well as observe
     * them.
     */
    fun fundsUserInput() = fundsBehaviorSubject

    fun riskAppetiteUserInput() = riskAppetiteBehaviorSubject

    fun maxFunds() = maxFundsBehaviorSubject

    /**
     * Clamps funds to the available capital and rounds both values for the currency, then pushes
     * the clamped funds. For example, funds 1500 with max 1000 emits (1000, 1000), while funds 800
     * emits (800, 1000).
     */
    fun editFunds(funds: Double, baseCurrencySymbol: String): Flowable<Pair<Double, Double>> {
        // Driven by the max processor, so each new maximum re-clamps and re-pushes the same
        // requested funds. Nothing happens until subscribed or until a maximum exists.
        return maxFundsBehaviorSubject
                .map { maxFundsValue ->
                    if (funds > maxFundsValue) {
                        Pair(round(maxFundsValue, baseCurrencySymbol), round(maxFundsValue, baseCurrencySymbol))
                    } else
                        Pair(round(funds, baseCurrencySymbol), round(maxFundsValue, baseCurrencySymbol))
                }.doOnNext {
                    // Pushing here feeds the backtest inputs. Subscribing is what applies the
                    // edit.
                    fundsBehaviorSubject.onNext(it.first)
                }
    }

    /**
     * The push happens on subscription, not on the call itself.
     */
    fun editRiskAppetite(riskAppetite: RiskAppetiteExtended): Single<RiskAppetiteExtended> {
        return Single.just(riskAppetite).doOnSuccess {
            riskAppetiteBehaviorSubject.onNext(it)
        }
    }

    fun editTimePeriod(timePeriod: TimePeriod): Single<TimePeriod> {
        return Single.just(timePeriod).doOnSuccess {
            timePeriodBehaviorSubject.onNext(it)
        }
    }

    /**
     * Waits for the first settled backtest with the latest funds. It updates the follow when the
     * trader is already in the portfolio and creates a new follow otherwise.
     */
    fun followOrUpdateTrader(): Flowable<UpdateFollowResult> {
        return existsInPortfolio
                .map { it is InPortfolio.Exist }
                .flatMap { following ->
                    Flowable.combineLatest(
                            fundsBehaviorSubject.take(1),
                            backTestFlowable.filter { it !is LceResult.Loading }.take(1), BiFunction {
                        // Only a settled result reaches here, because Loading is filtered out. An
                        // Error result is turned into a thrown exception.
                        funds: Double, result: LceResult<Backtest> ->
                        when (result) {
                            is LceResult.Success -> {
                                // The backtest follow mode is a string. Only a case-insensitive
                                // match to the Fixed name selects Fixed, and every other value,
                                // including unknown ones, falls back to ProRata.
                                val lotCalculationMode = if (result.data.followMode.equals(LotCalculationMode.Fixed.name, ignoreCase = true)) {
                                    LotCalculationMode.Fixed
                                } else {
                                    LotCalculationMode.ProRata
                                }
                                // When the funds are too low, the minimum pro rata percent is sent
                                // instead of the computed follow value.
                                val followModeValue = if (result.data.backtestStatus == BacktestStatus.InsufficientFundsError) {
                                    result.data.minProrataPercent
                                } else {
                                    result.data.followModeValue
                                }
                                // The entered funds become capitalProtection. The backtest travels
                                // with the request so settings can store it.
                                Pair(FollowTrader(traderId,
                                        capitalProtection = funds,
                                        proRata = followModeValue,
                                        calculationMode = lotCalculationMode), result.data)
                            }
                            else -> {
                                // This surfaces through onErrorReturn below. It has no cause, so
                                // the result carries this bare exception.
                                throw Exception()
                            }
                        }
                    }).flatMap {
                        val (followTrader, backtest) = it
                        // following comes from the cached portfolio lookup taken at construction,
                        // not from a fresh read.
                        if (following) {
                            settingsInteractor.updateTraderNewFollow(followTrader, backtest)
                                    .map {
                                        when (it) {
                                            is LseResult.Success -> UpdateFollowResult.UpdateSuccess
                                            is LseResult.Error -> UpdateFollowResult.Error(it.throwable)
                                            is LseResult.Loading -> UpdateFollowResult.Loading
                                        }
                                    }

                        } else {
                            // userRepository.user() is read for each follow result so the
                            // analytics event can describe the account.
                            settingsInteractor.follow(followTrader, backtest)
                                    .flatMap { result ->
                                        userRepository.user()
                                                .toFlowable()
                                                .map { user ->
                                                    when (result) {
                                                        is LseResult.Success -> {
                                                            // The event is sent only when the follow succeeds.
                                                            // Errors and loading states send nothing.
                                                            val analyticsEvent = AnalyticsEvent("new_follow")
                                                                    .withParam("account_pricing_scheme", user.pricingSchemeId.toString())
                                                                    .withParam("account_type", if (user.isLive) "live" else "demo")
                                                                    .withParam("user_type", if (user.isFollower) "follower" else "trader")
                                                                    .withParam("flavor_id", user.flavorId.toString())
                                                            analyticsTracker.sendEvent(analyticsEvent)
                                                            UpdateFollowResult.FollowSuccess
                                                        }
                                                        is LseResult.Error -> UpdateFollowResult.Error(result.throwable)
                                                        is LseResult.Loading -> UpdateFollowResult.Loading
                                                    }
                                                }
                                    }
                        }
                    }.subscribeOn(scheduler)
                            .onErrorReturn { UpdateFollowResult.Error(it.cause ?: it) }
                }
    }

    /**
     * Recomputed whenever the maximum changes. switchMap drops the previous inner stream, so only
     * the latest maximum and the latest settled backtest decide the warning.
     */
    fun getInputFundsWarning(): Flowable<FundsWarningResult> {
        return maxFundsBehaviorSubject.switchMap { maxFunds ->
            backTestFlowable.filter { it !is LceResult.Loading }.switchMap {
                when (it) {
                    is LceResult.Success -> {
                        // Funding is needed when the minimum exceeds the available capital or none
                        // is available. For example, minimum 500 with max 300 gives a FundAccount
                        // warning.
                        if (it.data.minimumRequiredCapital > maxFunds || maxFunds == 0.0) {
                            // The button variant is shown only to live followers when funding is
                            // not disabled. Everyone else gets the variant without the button.
                            if (!disableFundMyAccount && isLiveFollower) {
                                Flowable.just(FundsWarningResult.FundAccount(it.data))
                            } else {
                                Flowable.just(FundsWarningResult.FundAccountWithoutButtonDemo(it.data))
                            }
                        } else {
                            // Tracks every funds edit. With minimum 500 and max 2000, funds 300
                            // gives Suggested and funds 600 gives None.
                            fundsBehaviorSubject.map { userFunds ->
                                if (it.data.minimumRequiredCapital > userFunds) {
                                    FundsWarningResult.Suggested(it.data)
                                } else {
                                    FundsWarningResult.None
                                }
                            }
                        }
                    }
                    else -> Flowable.just(FundsWarningResult.None)
                }
            }
        }
    }

    /**
     * Pushing into the reload processor on subscription repeats the backtest with unchanged
     * inputs.
     */
    fun reloadBackTest(): Single<Boolean> {
        return Single.just(true)
                .doOnSuccess {
                    reloadBacktestSubject.onNext(true)
                }
    }

    fun getInitialFunds(): Flowable<LceResult<InitialFundsResult>> {
        // -1 marks a trader not in the portfolio, because a saved capital protection of 0 still
        // counts as existing.
        return existsInPortfolio.map {
            when (it) {
                is InPortfolio.Exist -> it.trader.capitalProtection
                else -> -1.0
            }
        }.flatMap { capitalProtection ->
            prefollow.filter { it !is SettingsInteractor.PreFollowResult.Loading }
                    .doOnNext {
                        // This is where the maximum funds are set, from pre-follow available
                        // capital. Other results set 0, which later shows as insufficient
                        // available capital.
                        val maxFunds = when (it) {
                            is SettingsInteractor.PreFollowResult.Success -> it.pair.first.availableCapital
                            is SettingsInteractor.PreFollowResult.CanNotFollowError -> it.pair.first.availableCapital
                            else -> 0.0
                        }
                        // Runs before the branch below, so the maximum is available to editFunds
                        // and simulation before the initial funds are emitted.
                        maxFundsBehaviorSubject.onNext(maxFunds)
                    }
                    .flatMap {
                        // For an existing follow, the saved capital protection is restored as it
                        // is, with no clamping to the available capital.
                        if (capitalProtection >= 0) {
                            when (it) {
                                is SettingsInteractor.PreFollowResult.Success -> Flowable.just(LceResult.Success(InitialFundsResult(capitalProtection, it.pair.first.availableCapital)))
                                is SettingsInteractor.PreFollowResult.CanNotFollowError -> Flowable.just(LceResult.Success(InitialFundsResult(capitalProtection, it.pair.first.availableCapital)))
                                else -> Flowable.just(LceResult.Error(Throwable()))
                            }
                        } else {
                            // For a new follow, this waits on the one-shot suggestion, which in
                            // turn needs the risk appetite seeded by getInitialRiskAppetite.
                            suggestedFunds
                                    .filter { it !is LceResult.Loading }
                                    .map { sug ->
                                        when (it) {
                                            is SettingsInteractor.PreFollowResult.Success -> {

                                                // The suggestion is used only if it lies between 40% of the available capital and the available capital
                                                when (sug) {
                                                    is LceResult.Success -> {
                                                        // Both bounds are strict. With available capital
                                                        // 1000, a suggestion of 600 is used, while 300, 400
                                                        // or 1200 all give 400, which is 40% of 1000.
                                                        if (it.pair.first.availableCapital > sug.data && sug.data > it.pair.first.availableCapital * 0.4) {
                                                            LceResult.Success(InitialFundsResult(sug.data, it.pair.first.availableCapital))
                                                        } else {
                                                            // The same 40% fallback applies when the suggestion
                                                            // request failed.
                                                            LceResult.Success(InitialFundsResult(it.pair.first.availableCapital * 0.4, it.pair.first.availableCapital))
                                                        }
                                                    }
                                                    else -> LceResult.Success(InitialFundsResult(it.pair.first.availableCapital * 0.4, it.pair.first.availableCapital))
                                                }
                                            }
                                            else -> LceResult.Error(Throwable())
                                        }
                                    }
                        }
                    }
        }
                .subscribeOn(scheduler)
                .onErrorReturn { LceResult.Error(it) }
                .startWith(LceResult.Loading)
    }

    /**
     * Seeds the risk appetite processor with the saved value, or NORMAL, which allows both the
     * backtest and the suggestion to start.
     */
    fun getInitialRiskAppetite(): Flowable<LceResult<RiskAppetiteExtended>> {
        return existsInPortfolio.map {
            when (it) {
                is InPortfolio.Exist -> it.trader.riskAppetite ?: defaultRiskAppetite
                else -> defaultRiskAppetite
            }
        }.doOnNext { riskAppetiteBehaviorSubject.onNext(it) }
                .subscribeOn(scheduler)
                .map { LceResult.Success(it) as LceResult<RiskAppetiteExtended> }
                .onErrorReturn { LceResult.Error(it) }
                .startWith(LceResult.Loading)
    }

    fun existsInPortfolio(): Flowable<InPortfolio> {
        return existsInPortfolio
    }

    /**
     * Exist carries the stored follow so its saved values can seed the inputs.
     */
    sealed class InPortfolio {
        object NotExist : InPortfolio()
        class Exist(val trader: FollowingTrader) : InPortfolio()
    }

    /**
     * Error holds a null throwable when the backtest returns an unhandled status.
     */
    sealed class SimulationResult {
        object Loading : SimulationResult()
        class Error(val throwable: Throwable?) : SimulationResult()
        class ZeroInputFunds(val backtest: Backtest) : SimulationResult()
        class InsufficientFunds(val backtest: Backtest, val inputFunds: Double) : SimulationResult()
        class InsufficientAvailableCapital(val backtest: Backtest) : SimulationResult()
        class InsufficientData(val backtest: Backtest) : SimulationResult()
        class Success(val backtest: Backtest) : SimulationResult()
    }

    /**
     * None is also used when the backtest failed.
     */
    sealed class FundsWarningResult {
        class Suggested(val backtest: Backtest) : FundsWarningResult()
        class FundAccount(val backtest: Backtest) : FundsWarningResult()
        class FundAccountWithoutButtonDemo(val backtest: Backtest) : FundsWarningResult()
        object None : FundsWarningResult()
    }

    /**
     * funds is the value to preload, and maxFunds is the available capital from pre-follow.
     */
    data class InitialFundsResult(val funds: Double, val maxFunds: Double)

    /**
     * FollowSuccess is returned for a new follow and UpdateSuccess for an existing one.
     */
    sealed class UpdateFollowResult {
        object FollowSuccess : UpdateFollowResult()
        object UpdateSuccess : UpdateFollowResult()
        class Error(val throwable: Throwable) : UpdateFollowResult()
        object Loading : UpdateFollowResult()
    }
}
