/*
 * Coordinates the inputs and server calls for following one combo, or for updating an existing
 * follow. Available capital, chosen funds and risk appetite live in behavior processors:
 * getMaxFunds fills the capital, editFunds fills the funds, and getInitialRiskAppetite or
 * editRiskAppetite fills the risk appetite. Together the funds and the risk appetite drive a
 * backtest request per change. A separate backtest with no inputs supplies the minimum capital
 * across all risk appetites, which feeds the suggested funds and the funds warnings. Streams that
 * read a processor wait until it has a value, so getMaxFunds must be subscribed before
 * suggestedFunds, editFunds or the warnings can emit. followCombo and updateCombo send the latest
 * successful backtest together with the current funds.
 */
package com.privitec.domain.followCombo

import com.jakewharton.rx.replayingShare
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.kokufanayo.utils.round
import com.privitec.model.ComboBacktest
import com.privitec.model.ComboId
import com.privitec.model.FollowCombo
import com.privitec.model.FollowFinInfo
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TopCombo
import com.privitec.model.TopCombosSection
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.processors.BehaviorProcessor

/**
 * Several fields below are shared with replayingShare, so each server call they wrap runs once
 * while subscribed, and late subscribers get the last value.
 */
class FollowComboInteractor(
    val userRepository: UserRepository,
    private val followerRepository: FollowerRepository,
    private val providersRepository: ProvidersRepository,
    settingsInteractor: SettingsInteractor,
    private val scheduler: Scheduler,
    private val comboId: ComboId,
    private val disableFundMyAccount : Boolean,
    private val isLiveFollower : Boolean,
    val analyticsTracker: AnalyticsTracker
) {

    /**
     * Parameters of one backtest request, built from the latest funds and risk appetite.
     */
    data class BackTestInput(val funds: Double, val riskAppetite: RiskAppetiteExtended)

    /**
     * Used by getInitialRiskAppetite when the combo is not already followed.
     */
    private val defaultRiskAppetite = RiskAppetiteExtended.NORMAL
    /**
     * Holds the available capital; only getMaxFunds pushes into it, and only from a successful
     * prefollow result.
     */
    private val maxFundsBehaviorSubject: BehaviorProcessor<Double> = BehaviorProcessor.create<Double>()
    /**
     * Holds the chosen funds, already clamped and rounded by editFunds.
     */
    private val fundsBehaviorSubject: BehaviorProcessor<Double> = BehaviorProcessor.create<Double>()
    private val riskAppetiteSubject = BehaviorProcessor.create<RiskAppetiteExtended>()
    /**
     * Starts with a value so that combineLatest in backTestFlowable does not wait on it; each
     * later push re-emits the current inputs.
     */
    private val reloadBacktestSubject = BehaviorProcessor.createDefault(true)
    /**
     * Filled only by a successful initialBackTest, with the minimum capital reported when no funds
     * or risk appetite are sent.
     */
    private val minimumRequiredCapitalForAllRiskAppetitesSubject = BehaviorProcessor.create<Double>()

    /**
     * The symbol is later passed to round and carried in every FundsWarningResult.
     */
    private val baseCurrencySymbolFlowable = userRepository
        .user()
        .toFlowable()
        .subscribeOn(scheduler)
        .map { it.baseCurrencySymbol }
        .replayingShare()

    /**
     * Returns the data from the PrefollowCombo api call, but not every time, only the first and then last updated
     */
    val prefollowCombo: Flowable<LceResult<PreFollowInfoCombo>> = settingsInteractor.preFollowCombo(comboId)
        .map {
            // Any result that is neither Success nor Loading becomes an Error whose message is
            // that result's string form.
            when (it) {
                is SettingsInteractor.PreFollowComboResult.Success -> LceResult.Success(it.prefollow)
                SettingsInteractor.PreFollowComboResult.Loading -> LceResult.Loading
                else -> LceResult.Error(Throwable(it.toString()))
            }
        }.replayingShare()

    val inputFunds: Flowable<Double> = fundsBehaviorSubject

    val riskAppetite: Flowable<RiskAppetiteExtended> = riskAppetiteSubject

    /**
     * Loading results are dropped, so this emits once prefollow data or an error is known; an
     * error counts as not followed.
     */
    private val existsInPortfolio: Flowable<InPortfolio> = prefollowCombo
        .filter { it !is LceResult.Loading }
        .map {
            if (it is LceResult.Success && it.data.isFollowing) {
                // A missing invested amount is treated as 0.0 funds.
                InPortfolio.Exist(it.data.investedAmount ?: 0.0, it.data.riskAppetite)
            } else {
                InPortfolio.NotExist
            }
        }


    /**
     * Emits only after both funds and risk appetite have a value. concatMap runs the requests one
     * after another, in input order, so the latest inputs' response is always emitted last.
     */
    private val backTestFlowable: Flowable<LceResult<ComboBacktest>> = Flowable
        .combineLatest(
                fundsBehaviorSubject.distinctUntilChanged(),
                riskAppetiteSubject.distinctUntilChanged(),
                reloadBacktestSubject,
                Function3 { t1: Double, t2: RiskAppetiteExtended, _: Boolean ->
                    BackTestInput(
                            funds = t1,
                            riskAppetite = t2
                    )
                }
        ).concatMap { input ->
            followerRepository
                    .getComboBacktest(comboId, input.funds, input.riskAppetite)
                    .toFlowable()
                    .subscribeOn(scheduler)
                    .map { comboBacktest -> LceResult.Success(comboBacktest) as LceResult<ComboBacktest> }
                    .onErrorReturn { error -> LceResult.Error(error) }
                    .startWith(LceResult.Loading)
        }.replayingShare()

    /**
     * Sends null funds and null risk appetite, so it needs no user input and runs once for all
     * subscribers.
     */
    private val initialBackTest: Flowable<LceResult<ComboBacktest>> = followerRepository
        .getComboBacktest(comboId, null, null)
        .toFlowable()
        .subscribeOn(scheduler)
        .doOnNext {
            // Runs before the Success mapping and only when the request succeeds, so on failure
            // the all-risk minimum never gets a value and inputFundsWarning stays silent.
            minimumRequiredCapitalForAllRiskAppetitesSubject.onNext(it.minRequiredCapital)
        }
        .map<LceResult<ComboBacktest>> { comboBackTest -> LceResult.Success(comboBackTest) }
        .onErrorReturn { error -> LceResult.Error(error) }
        .startWith(LceResult.Loading)
        .replayingShare()

    /**
     * Merges the no-input backtest with the input-driven ones, so the minimum is known before the
     * user picks funds and is updated on every later backtest.
     */
    private val minimumRequiredCapital: Flowable<LceResult<Double>> = Flowable
        .merge(initialBackTest, backTestFlowable)
        .filter { it !is LceResult.Loading }
        .map {
            when (it) {
                is LceResult.Success -> {
                    // Keeps only the minimum capital from the backtest; errors pass through with
                    // their throwable.
                    LceResult.Success(it.data.minRequiredCapital)
                }
                is LceResult.Error -> {
                    LceResult.Error(it.throwable)
                }
                else -> LceResult.Loading
            }
        }
        .startWith(LceResult.Loading)
        .replayingShare()

    /**
     * Returns the suggested funds
     */
    val suggestedFunds: Flowable<LceResult<Double>> = Flowable.combineLatest(
            minimumRequiredCapital, maxFundsBehaviorSubject,
            BiFunction { t1: LceResult<Double>, maxFunds: Double ->
                when {
                    // Clamps the minimum into a range of 40% to 100% of the available capital.
                    // With maxFunds 1000: a minimum of 250 gives 400, 1200 gives 1000 and 600
                    // stays 600. Loading and Error pass through unchanged.
                    t1 is LceResult.Success -> {
                        when {
                            t1.data < maxFunds * 0.40 -> LceResult.Success(maxFunds * 0.40)
                            t1.data > maxFunds -> LceResult.Success(maxFunds)
                            else -> t1
                        }
                    }
                    else -> t1
                }
            }
    ).replayingShare()

    /**
     * Fires on each successful minimum, reading the latest value of four other streams; it stays
     * silent until all four have emitted, including the funds from editFunds.
     */
    val inputFundsWarning: Flowable<FundsWarningResult> = minimumRequiredCapital
            .filter { it is LceResult.Success }
            .map {
                (it as LceResult.Success).data
            }
            .withLatestFrom(
                    minimumRequiredCapitalForAllRiskAppetitesSubject,
                    baseCurrencySymbolFlowable,
                    fundsBehaviorSubject,
                    maxFundsBehaviorSubject,
                    Function5<Double, Double, String, Double, Double, FundsWarningResult>{ minimumRequiredCapital, minimumRequiredCapitalForAllRisks, baseCurrencySymbol, inputFunds, maxFunds ->
                        when {
                            // Checks run in order, and the first match wins. Example with maxFunds
                            // 500: an all-risk minimum of 800 gives a fund-account warning. With
                            // an all-risk minimum of 300 and a current minimum of 700, it gives
                            // the move-risk-bar warning. With a minimum of 400 and input funds of
                            // 300, it suggests 400.
                            minimumRequiredCapitalForAllRisks > maxFunds || maxFunds == 0.0 -> {
                                // The variants with a button are chosen only for a live follower
                                // when funding is not disabled.
                                if(!disableFundMyAccount && isLiveFollower) {
                                    FundsWarningResult.FundAccount(minimumRequiredCapital, baseCurrencySymbol)
                                }else{
                                    FundsWarningResult.FundAccountWithoutButton(minimumRequiredCapital, baseCurrencySymbol)
                                }
                            }
                            // Some risk appetite fits the capital (checked above), but the current
                            // one does not.
                            minimumRequiredCapital > maxFunds -> {
                                if(!disableFundMyAccount && isLiveFollower) {
                                    FundsWarningResult.FundAccountOrMoveRiskBar(minimumRequiredCapital, baseCurrencySymbol)
                                }else{
                                    FundsWarningResult.FundAccountOrMoveRiskBarWithoutButton(minimumRequiredCapital, baseCurrencySymbol)
                                }
                            }
                            // The capital suffices, but the typed funds are below the minimum.
                            minimumRequiredCapital > inputFunds -> {
                                FundsWarningResult.Suggested(minimumRequiredCapital, baseCurrencySymbol)
                            }
                            else -> {
                                FundsWarningResult.None
                            }
                        }
                    }
            ).replayingShare()



    /**
     * Pushing true again re-emits combineLatest with unchanged funds and risk appetite, so the
     * same backtest is requested again.
     */
    fun reloadBackTest(): Single<Boolean> {
        return Single.just(true)
                .doOnSuccess { reloadBacktestSubject.onNext(it) }
    }

    /**
     * For each backtest emission, take(1) reads the current capital and funds; each waits until
     * its processor has a value.
     */
    fun getSimulationResults(): Flowable<SimulationResult> {
        return backTestFlowable.flatMap { backtestResult ->
            maxFundsBehaviorSubject.take(1).flatMap { availableCapital ->
                fundsBehaviorSubject.take(1).map { inputFunds ->
                    when {
                        // Loading and Error are passed through before any capital or funds checks.
                        backtestResult == LceResult.Loading -> SimulationResult.Loading
                        backtestResult is LceResult.Error -> SimulationResult.Error(backtestResult.throwable)
                        backtestResult is LceResult.Success -> {
                            val data = backtestResult.data
                            when {
                                // Zero capital is checked before zero funds, and both are checked
                                // before the backtest status. So a successful backtest with 0.0
                                // capital still reports InsufficientAvailableCapital.
                                availableCapital == 0.0 -> SimulationResult.InsufficientAvailableCapital(data)
                                inputFunds == 0.0 -> SimulationResult.ZeroInputFunds(data)
                                data.backtestStatus == ComboBacktest.BacktestStatus.Success -> SimulationResult.Success(data)
                                data.backtestStatus is ComboBacktest.BacktestStatus.InsufficientFundsError -> SimulationResult.InsufficientFunds(data, inputFunds)
                                data.backtestStatus is ComboBacktest.BacktestStatus.InsufficientDataError -> SimulationResult.InsufficientData(data)
                                else -> SimulationResult.Error(null)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * Re-emits whenever the capital changes, clamping again. Example: funds 1500 with capital 1000
     * stores round(1000, symbol). Each emission is also pushed into the funds processor, which can
     * start a new backtest.
     */
    fun editFunds(funds: Double): Flowable<Double> {
        return baseCurrencySymbolFlowable.flatMap { baseCurrencySymbol ->
            maxFundsBehaviorSubject.map { maxFunds ->
                val actualValue = if (funds > maxFunds) maxFunds else funds
                round(actualValue, baseCurrencySymbol)
            }
        }.doOnNext { fundsBehaviorSubject.onNext(it) }
    }

    /**
     * Returns a flowable of funds.
     * - If already exist follow the funds used for the follow
     * - If not, the suggested funds.
     */
    fun getInitialFunds(): Flowable<LceResult<Double>> {
        // Already-followed combos use the invested amount as is. Otherwise the suggested funds are
        // rounded with the base currency symbol.
        return existsInPortfolio.flatMap { portfolio ->
            if (portfolio is InPortfolio.Exist) {
                // Taken from existsInPortfolio, so it is not rounded.
                Flowable.just(LceResult.Success(portfolio.investedFunds) as LceResult<Double>)
            } else {
                suggestedFunds.flatMap { suggestedFundsResult ->
                    baseCurrencySymbolFlowable.map { baseCurrencySymbol ->
                        if (suggestedFundsResult is LceResult.Success) {
                            LceResult.Success(round(suggestedFundsResult.data, baseCurrencySymbol))
                        } else {
                            suggestedFundsResult
                        }
                    }
                }
            }
        }
            .filter { it !is LceResult.Loading }
            .startWith(LceResult.Loading)
            .takeUntil { it is LceResult.Success || it is LceResult.Error }
    }

    /**
     * Emits the funds as a percent of the capital, capped at 100. Example: 250 of 1000 gives 25.0.
     * Zero capital gives 0.0 and avoids a division by zero.
     */
    fun getFundsPercentageValue(): Flowable<Double> {
        return Flowable.combineLatest(
            fundsBehaviorSubject, maxFundsBehaviorSubject,
            BiFunction<Double, Double, Double> { inputFunds: Double, maxFunds: Double ->
                val percentage = if (maxFunds != 0.0) inputFunds / maxFunds else 0.0
                minOf(100.0, percentage * 100)
            }
        )
    }

    /**
     * Pushing into the risk processor makes backTestFlowable request a new backtest once funds are
     * set; distinctUntilChanged skips an unchanged value.
     */
    fun editRiskAppetite(riskAppetite: RiskAppetiteExtended): Single<RiskAppetiteExtended> {
        return Single.just(riskAppetite)
                .doOnSuccess { riskAppetiteSubject.onNext(it) }
    }

    /**
     * Reads only the first portfolio state; an existing follow restores its risk appetite, and
     * otherwise the default is used.
     */
    fun getInitialRiskAppetite(): Flowable<LceResult<RiskAppetiteExtended>> =
        existsInPortfolio
            .take(1)
            .map<LceResult<RiskAppetiteExtended>> { portfolio ->
                if (portfolio is InPortfolio.Exist) {
                    LceResult.Success(portfolio.riskAppetite)
                } else {
                    LceResult.Success(defaultRiskAppetite)
                }
            }.onErrorReturn {
                // An error from the prefollow source becomes an Error result instead of ending the
                // stream.
                LceResult.Error(it)
            }
            .startWith(LceResult.Loading)
            .takeUntil { it is LceResult.Success || it is LceResult.Error }
            .doOnNext { if (it is LceResult.Success) riskAppetiteSubject.onNext(it.data) }

    /**
     * Completes at the first Success or Error. A Success seeds the capital processor, which
     * suggestedFunds, editFunds, inputFundsWarning and getSimulationResults all depend on.
     */
    fun getMaxFunds(): Flowable<LceResult<Double>> {
        return prefollowCombo.map {
            when {
                it is LceResult.Success -> LceResult.Success(it.data.availableCapital)
                it == LceResult.Loading -> LceResult.Loading
                else -> LceResult.Error(Throwable(it.toString()))
            }
        }.takeUntil { it is LceResult.Success || it is LceResult.Error }
            .doOnNext { if (it is LceResult.Success) maxFundsBehaviorSubject.onNext(it.data) }
    }

    /**
     * Searches every section for the first combo with this id.
     */
    fun getCombo(): Flowable<LceResult<TopCombo>> = providersRepository
        .getTopCombos()
        .subscribeOn(scheduler)
        .toFlowable()
        .map<LceResult<TopCombo>> {
            // When no combo matches, first throws inside map; onErrorReturn turns that into an
            // Error result.
            val topCombo = it
                .flatMap(TopCombosSection::topCombos)
                .first { topCombo -> topCombo.comboId == comboId }
            LceResult.Success(topCombo)
        }
        .onErrorReturn { LceResult.Error(it) }

    /**
     * Pairs the latest backtest with the current funds; a backtest that is Loading or Error makes
     * the combiner throw, so the returned flowable fails instead of emitting LseResult.Error.
     */
    fun followCombo(): Flowable<LseResult> {
        return Flowable.combineLatest(
            backTestFlowable, fundsBehaviorSubject,
            BiFunction { t1: LceResult<ComboBacktest>, funds: Double ->
                when (t1) {
                    is LceResult.Success -> Pair(t1.data, funds)
                    else -> throw Throwable("")
                }
            }
        ).flatMap { (result, funds) ->
            followerRepository.followCombo(comboId, FollowCombo(comboId.id, funds, result))
                .toFlowable()
                .subscribeOn(scheduler)
                .flatMap {
                    // The analytics event is sent only after the follow request succeeds, and it
                    // uses the freshly loaded user's pricing scheme, account type, role and
                    // flavor.
                    userRepository.user().doOnSuccess {
                        analyticsTracker.sendEvent(
                                AnalyticsEvent("new_follow_combo")
                                        .withParam("account_pricing_scheme", it.pricingSchemeId.toString())
                                        .withParam("account_type", if (it.isLive) "live" else "demo")
                                        .withParam("user_type", if (it.isFollower) "follower" else "trader")
                                        .withParam("flavor_id", it.flavorId.toString())
                        )
                    }.toFlowable()
                }
                .map { LseResult.Success as LseResult }
                .onErrorReturn { LseResult.Error(it) }
                .startWith(LseResult.Loading)
        }
    }

    /**
     * Same pairing as followCombo, but calls updateCombo and sends no analytics event; failures of
     * the update request become LseResult.Error.
     */
    fun updateCombo(): Flowable<LseResult> {
        return Flowable.combineLatest(
            backTestFlowable, fundsBehaviorSubject,
            BiFunction { result: LceResult<ComboBacktest>, funds: Double ->
                when (result) {
                    is LceResult.Success -> Pair(result.data, funds)
                    else -> throw Throwable("ERROR: Backtest result does not exist")
                }
            }
        ).flatMap { (result, funds) ->
            followerRepository.updateCombo(comboId, FollowCombo(comboId.id, funds, result))
                .toFlowable()
                .subscribeOn(scheduler)
                .map { LseResult.Success as LseResult }
                .onErrorReturn { LseResult.Error(it) }
                .startWith(LseResult.Loading)
        }
    }

    /**
     * Fetches the follow financial info on the shared scheduler.
     */
    fun followFinInfo(): Flowable<FollowFinInfo> {
        return followerRepository.
                followFinInfo()
                .toFlowable()
                .subscribeOn(scheduler)
    }

    /**
     * Whether the combo is already followed, and if so with what funds and risk appetite.
     */
    sealed class InPortfolio {
        object NotExist : InPortfolio()
        class Exist(val investedFunds: Double, val riskAppetite: RiskAppetiteExtended) : InPortfolio()
    }

    /**
     * States produced by getSimulationResults, mixing backtest status with checks on capital and
     * input funds.
     */
    sealed class SimulationResult {
        object Loading : SimulationResult()
        class Error(val throwable: Throwable?) : SimulationResult()
        class ZeroInputFunds(val backtest: ComboBacktest) : SimulationResult()
        class InsufficientFunds(val backtest: ComboBacktest, val inputFunds: Double) : SimulationResult()
        class InsufficientAvailableCapital(val backtest: ComboBacktest) : SimulationResult()
        class InsufficientData(val backtest: ComboBacktest) : SimulationResult()
        class Success(val backtest: ComboBacktest) : SimulationResult()
    }

    /**
     * Warning chosen by inputFundsWarning, each carrying the minimum capital and currency symbol
     * except None.
     */
    sealed class FundsWarningResult {
        class Suggested(val minimumRequiredCapital: Double, val baseCurrencySymbol: String) : FundsWarningResult()
        class FundAccount(val minimumRequiredCapital: Double, val baseCurrencySymbol: String) : FundsWarningResult()
        class FundAccountWithoutButton(val minimumRequiredCapital: Double, val baseCurrencySymbol: String) : FundsWarningResult()
        class FundAccountOrMoveRiskBar(val minimumRequiredCapital: Double, val baseCurrencySymbol: String) : FundsWarningResult()
        class FundAccountOrMoveRiskBarWithoutButton(val minimumRequiredCapital: Double, val baseCurrencySymbol: String) : FundsWarningResult()
        object None : FundsWarningResult()
    }
}
