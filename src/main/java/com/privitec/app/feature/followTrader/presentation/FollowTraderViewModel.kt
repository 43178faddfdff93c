/*
 * Drives the follow-trader screen by sending view events to per-event handlers and folding the
 * view changes those handlers emit into one FollowTraderViewState. publish filters the incoming
 * stream by event type and hands each kind to its own transformer. Six transformers are also fed a
 * FirstLaunch as soon as the stream is subscribed, so the backtest, initial funds, input-funds
 * warning, subscription fee, risk appetite and follow-view lookups start without the view asking.
 * initialState supplies placeholders such as "-" and "0%" until those results arrive. reduce
 * builds every new state by copying the old one and turning raw numbers into formatted, coloured
 * text through StringProvider, ColorProvider and Format.
 */
package com.privitec.app.feature.followTrader.presentation

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.fiboda.app.R
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.followTrader.presentation.FollowTraderViewChange.*
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.followTrader.FollowTraderInteractor
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Handlers built with a reference to this view model reach the interactor, the user repository and
 * the string provider because those three are internal. colorProvider and defaultTimeFrame are
 * private, so only initialState and reduce use them. Any handler that needs a colour or the
 * default period must get it from somewhere else.
 */
class FollowTraderViewModel @Inject constructor(
    internal val followTraderInteractor: FollowTraderInteractor,
    internal val userRepository: UserRepository,
    internal val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val defaultTimeFrame: TimePeriod
) : BaseViewModel<FollowTraderViewEvent, FollowTraderViewState, FollowTraderViewChange>(), FollowTraderContract.ViewModel {

    // Private view effects handlers

    private val showTutorial = eventTransformer(ShowTutorialTransformer)

    /**
     * Built with this view model, so it can use the internal dependencies. Like the other
     * FirstLaunch handlers, it runs once per FirstLaunch that reaches it.
     */
    private val isFollowView = eventTransformer(IsFollowViewFlow(this))

    /**
     * Passed without a view model reference, unlike most handlers here. It gets no access to the
     * interactor, repository or string provider through this class.
     */
    private val openFundAccount = eventTransformer(OpenFundAccountFlow)

    private val showAdvancedFollowView = eventTransformer(ShowAdvancedFollowViewTransformer(this))

    private val retrySimulation = eventTransformer(RetrySimulationTransformer(this))

    private val editFunds = eventTransformer(EditFundsHandler(this))

    /**
     * Two separate pipelines exist for risk appetite. RiskAppetiteMoved goes to a handler with no
     * view model reference, while RiskAppetiteChanged below goes to one that holds the view model
     * and so can reach its dependencies.
     */
    private val moveRiskAppetite = eventTransformer(MoveRiskAppetiteFlow)

    private val updateRiskAppetite = eventTransformer(UpdateRiskAppetiteTransformer(this))

    private val getInitialRiskAppetite = eventTransformer(RiskAppetiteFlow(this))

    /**
     * Time periods are also split in two. A press goes through this handler, and the picked value
     * arrives later as a separate TimePeriodChanged event handled by updateTimePeriod.
     */
    private val timePeriodPressed = eventTransformer(TimePeriodPressedTransformer(this))

    private val updateTimePeriod = eventTransformer(UpdateTimePeriodTransformer(this))

    private val getInitialFunds = eventTransformer(InitialFundsFlow(this))

    private val showUsSubscriptionFee = eventTransformer(ShowUsSubscriptionFeeTransformer(this))

    /**
     * Fed only from the FirstLaunch stream in publish. That stream is the only place the backtest
     * is requested from here, although RetrySimulation has its own handler.
     */
    private val getBackTestResult = eventTransformer(BackTestResultHandler(this))

    private val getInputFundsWarning = eventTransformer(InputFundsWarningFlow(this))

    private val followUpdateTrader = eventTransformer(FollowUpdateTraderHandler(this))

    /**
     * Each ofType call creates its own filtered view of source. Every event type is listed once,
     * except FirstLaunch, which is listed six times. A single FirstLaunch therefore fans out to
     * six independent lookups whose results reach reduce in whatever order their streams emit.
     */
    override fun publish(): Function<Observable<FollowTraderViewEvent>, ObservableSource<FollowTraderViewChange>> = bind {

        sources += source.ofType(FollowTraderViewEvent.EditFunds::class.java).compose(editFunds)

        sources += source.ofType(FollowTraderViewEvent.RiskAppetiteMoved::class.java).compose(moveRiskAppetite)

        sources += source.ofType(FollowTraderViewEvent.RiskAppetiteChanged::class.java).compose(updateRiskAppetite)

        sources += source.ofType(FollowTraderViewEvent.TimePeriodPressed::class.java).compose(timePeriodPressed)

        sources += source.ofType(FollowTraderViewEvent.TimePeriodChanged::class.java).compose(updateTimePeriod)

        sources += source.ofType(FollowTraderViewEvent.OpenAdvancedViewButtonPressed::class.java).compose(showAdvancedFollowView)

        sources += source.ofType(FollowTraderViewEvent.FollowUpdateTrader::class.java).compose(followUpdateTrader)

        sources += source.ofType(FollowTraderViewEvent.ShowTutorial::class.java).compose(showTutorial)

        sources += source.ofType(FollowTraderViewEvent.RetrySimulation::class.java).compose(retrySimulation)

        sources += source.ofType(FollowTraderViewEvent.FundButtonPressed::class.java).compose(openFundAccount)

        // startWith emits a FirstLaunch on subscription, before anything the view sends, so the
        // backtest request begins as soon as the stream is bound. A FirstLaunch sent by the view
        // later passes the filter too and triggers the request again.
        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(getBackTestResult)

        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(getInitialFunds)

        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(getInputFundsWarning)

        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(showUsSubscriptionFee)

        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(getInitialRiskAppetite)

        // This line and the five above it each carry their own startWith. One FirstLaunch from the
        // view therefore repeats all six lookups, not just one of them.
        sources += source.ofType(FollowTraderViewEvent.FirstLaunch::class.java).startWith(FollowTraderViewEvent.FirstLaunch).compose(isFollowView)

    }

    /**
     * Supplies the state shown before any change arrives. reduce only ever copies from it, so
     * every field left at a placeholder here stays that way until some change overwrites it.
     */
    override fun initialState(): FollowTraderViewState {
        // The ROI line starts as "ROI: -" and the follow button starts disabled. Only
        // ShowSimulation, InsufficientFundsSimulationError and InsufficientDataSimulationError set
        // the button to enabled. The bar value 4 must match the index of
        // RiskAppetiteExtended.NORMAL in values(), which RiskAppetiteValueUpdated uses, so that
        // the starting bar agrees with the text Moderate.
        return FollowTraderViewState(
            simulationLoading = false,
            genericLoading = false,
            roi = SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: -"),
            fundsToInvest = "",
            fundsToInvestPercentage = "0%",
            fundsToInvestGaugeValue = 0,
            maxFundsToInvest = "",
            simulationProfit = SpannableString.valueOf("-"),
            simulationRoi = SpannableString.valueOf("-"),
            simulationRiskLevel = SpannableString.valueOf("-"),
            riskAppetite = stringProvider.getString(R.string.Moderate),
            riskAppetiteProgressBar = 4,
            selectedTimePeriod = defaultTimeFrame,
            selectedTimePeriodText = when (defaultTimeFrame) {
                // A when used as an expression over an enum must cover every constant. The same
                // period-to-label table also appears in UpdateSelectedTimePeriod and
                // ShowSimulation, so a new TimePeriod or a changed label needs all three copies
                // edited. SimulationError sets NONE with an empty text rather than this string.
                TimePeriod.NONE -> stringProvider.getString(R.string.None)
                TimePeriod.ONE_DAY -> stringProvider.getString(R.string.OneDay)
                TimePeriod.THREE_DAYS -> stringProvider.getString(R.string.ThreeDays)
                TimePeriod.ONE_WEEK -> stringProvider.getString(R.string.SevenDays)
                TimePeriod.ONE_MONTH -> stringProvider.getString(R.string.OneMonth)
                TimePeriod.THREE_MONTHS -> stringProvider.getString(R.string.ThreeMonths)
                TimePeriod.HALF_YEAR -> stringProvider.getString(R.string.SixMonths)
                TimePeriod.ONE_YEAR -> stringProvider.getString(R.string.OneYear)
                TimePeriod.ONE_HALF_YEAR -> stringProvider.getString(R.string.OneHalfYears)
                TimePeriod.OVERALL -> stringProvider.getString(R.string.Overall)
            },
            availableTimePeriods = listOf(TimePeriod.OVERALL),
            allowDecimals = true,
            baseCurrencySymbol = "",
            fundsWarning = null,
            enableFollowButton = false,
            showUsSubscriptionWarning = null,
            showFundAccountButton = false,
            showGenericSimulationError = false,
            showZeroInputFundsSimulationError = false,
            showInsufficientFundsSimulationError = false,
            insufficientFundsSimulationErrorText = "",
            statusText = "",
            followButtonIsFollow = true,
            titleIsFollow = true
        )
    }

    // State reducer

    override fun reduce(oldState: FollowTraderViewState, change: FollowTraderViewChange): FollowTraderViewState {
        // In UpdateFunds the progress is funds / maxFunds on a 0..1000 scale, capped at 1000 but
        // not floored at 0. Example: 250 of 1000 gives progress 250 and the text "25%". A maxFunds
        // of 0 gives progress 0 and "0%". Null funds give progress 0, the text "0.0%" and an empty
        // investment. "¥" and "JPY" show the investment without decimals.
        return when (change) {
            is UpdateFunds -> oldState.copy(
                fundsToInvestGaugeValue = (if (change.maxFunds != 0.0) change.funds?.div(change.maxFunds) else 0.0)?.times(1000)?.let { if (it > 1000) 1000.0 else it }?.roundToInt() ?: 0,
                fundsToInvestPercentage = "${(if (change.maxFunds != 0.0) change.funds?.div(change.maxFunds) else 0.0)?.times(100)?.let { Format.number("###,##0.#", if (it > 100) 100.0 else it) } ?: "0.0"}%",
                fundsToInvest = change.funds?.toDouble()?.let { if (change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY") it.toString() else it.toInt().toString() } ?: "",
                baseCurrencySymbol = change.baseCurrencySymbol
            )
            is UpdateSelectedTimePeriod -> oldState.copy(
                selectedTimePeriodText = when (change.timePeriod) {
                    // Sets the label and the enum in one copy so the two never disagree. A later
                    // ShowSimulation overwrites both with the backtest's own period, replacing
                    // whatever was picked here.
                    TimePeriod.NONE -> stringProvider.getString(R.string.None)
                    TimePeriod.ONE_DAY -> stringProvider.getString(R.string.OneDay)
                    TimePeriod.THREE_DAYS -> stringProvider.getString(R.string.ThreeDays)
                    TimePeriod.ONE_WEEK -> stringProvider.getString(R.string.SevenDays)
                    TimePeriod.ONE_MONTH -> stringProvider.getString(R.string.OneMonth)
                    TimePeriod.THREE_MONTHS -> stringProvider.getString(R.string.ThreeMonths)
                    TimePeriod.HALF_YEAR -> stringProvider.getString(R.string.SixMonths)
                    TimePeriod.ONE_YEAR -> stringProvider.getString(R.string.OneYear)
                    TimePeriod.ONE_HALF_YEAR -> stringProvider.getString(R.string.OneHalfYears)
                    TimePeriod.OVERALL -> stringProvider.getString(R.string.Overall)
                },
                selectedTimePeriod = change.timePeriod
            )
            is LoadInitialFunds -> oldState.copy(
                // Rounds the funds to the precision of the base currency
                fundsToInvest = change.initialFunds.let {
                    // NaN skips rounding and comes out as the text "NaN". Under "¥" or "JPY" it comes out
                    // as "0", because NaN.toInt() is 0. Infinite values skip BigDecimal, which
                    // cannot hold them.
                    if (it.isNaN()) {
                        // Other values take the currency branches below. BTC and the other crypto
                        // symbol keep 8 decimals. Any other symbol keeps 2 with HALF_EVEN: 10.125
                        // gives "10.12" and 10.135 gives "10.14". Double.toString switches to
                        // exponent form from ten million, so 25000000.0 shows as "2.5E7". JPY
                        // truncates toward zero through toLong, so 1234.99 gives "1234", and the
                        // final toInt clamps anything above Int.MAX_VALUE to 2147483647.
                        it
                    } else when (change.baseCurrencySymbol) {
                        "BTC", "\u0e3f" -> if (!it.isInfinite() && !it.isNaN()) (BigDecimal(it.toString()).setScale(8, RoundingMode.HALF_EVEN)).toDouble() else it
                        "JPY", "¥" -> (if (!it.isInfinite() && !it.isNaN()) (BigDecimal(it.toString()).setScale(10, RoundingMode.HALF_EVEN)).toDouble() else it).toLong().toDouble()
                        else -> if (!it.isInfinite() && !it.isNaN()) (BigDecimal(it.toString()).setScale(2, RoundingMode.HALF_EVEN)).toDouble() else it
                    }
                }.let { if (change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY") it.toString() else it.toInt().toString() },
                maxFundsToInvest = stringProvider.getString(R.string.OfSomething, Format.currency(change.baseCurrencySymbol, "###,##0.00", change.maxFunds)),
                baseCurrencySymbol = change.baseCurrencySymbol,
                genericLoading = false
            )
            // Only LoadInitialFunds, TraderFollowedSuccess, TraderUpdatedSuccess and Error clear this flag.
            GenericLoading -> oldState.copy(genericLoading = true)
            // These three changes, and OpenTimePeriodPicker and ShowTutorial further down, leave
            // the state untouched. reduce adds nothing for them, so any reaction to them must
            // happen outside this reducer.
            OpenAdvancedFollowView -> oldState
            OpenAdvancedSettingsView -> oldState
            OpenFundAccount -> oldState
            // Together with LoadInitialFunds and Error, these clear the genericLoading flag that
            // GenericLoading raised. A follow or update outcome that skipped both would leave the
            // generic loading state on.
            TraderFollowedSuccess -> oldState.copy(genericLoading = false)
            TraderUpdatedSuccess -> oldState.copy(genericLoading = false)
            is InsufficientFundsSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply { setSpan(ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                availableTimePeriods = change.timeFrames,
                insufficientFundsSimulationErrorText = stringProvider.getString(R.string.new_follow_inusficient_funds_warning, "${Format.number("###,##0.00", change.minProRata)}%", Format.currency(change.currencySymbol, "###,##0.00", change.minimumAmount), Format.currency(change.currencySymbol, "###,##0.00", change.inputFunds)),
                statusText = "",
                enableFollowButton = true,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = true
            )
            is DrawFollowView -> oldState.copy(followButtonIsFollow = true, titleIsFollow = true)
            // The follow and settings views always set followButtonIsFollow and titleIsFollow together.
            DrawSettingsView -> oldState.copy(followButtonIsFollow = false, titleIsFollow = false)
            is OpenTimePeriodPicker -> oldState
            // ShowTutorial returns the state unchanged. The next branch, like the other simulation
            // outcomes, joins an uncoloured "ROI: " prefix with a percentage that is neutral at 0
            // or below and winning above it, so 0.00 is neutral and 0.01 is winning. Unlike the
            // insufficient-funds case, it fills statusText from followModeValue and raises no
            // error flag, yet it still enables the follow button.
            ShowTutorial -> oldState
            is InsufficientDataSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply { setSpan(ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                availableTimePeriods = change.timeFrames,
                statusText = stringProvider.getString(R.string.YouWillCopyEveryTradersSignalWithProrata, "${Format.number("###,##0.##", change.followModeValue)}%"),
                enableFollowButton = true,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = false
            )
            // Every simulation outcome branch sets simulationLoading back to false. A new
            // outcome type must do the same or the progress indicator stays on.
            SimulationLoading -> oldState.copy(simulationLoading = true)
            is ZeroInputSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply { setSpan(ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                availableTimePeriods = change.timeFrames,
                statusText = "",
                enableFollowButton = false,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = true,
                showInsufficientFundsSimulationError = false
            )
            is InsufficientCapitalSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply { setSpan(ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                availableTimePeriods = change.timeFrames,
                statusText = "",
                enableFollowButton = false,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = true,
                showInsufficientFundsSimulationError = false
            )
            is SimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    "-"
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                availableTimePeriods = listOf(TimePeriod.OVERALL),
                selectedTimePeriod = TimePeriod.NONE,
                selectedTimePeriodText = "",
                enableFollowButton = false,
                showGenericSimulationError = true,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = false
            )
            is RiskAppetiteValueUpdated -> oldState.copy(
                riskAppetite = when (change.riskAppetite) {
                    // Each label except Moderate covers two enum constants. The text can therefore
                    // stay the same while the bar moves. VERY_CONSERVATIVE_01 and
                    // VERY_CONSERVATIVE_03 both read VeryConservative, but riskAppetiteProgressBar
                    // takes their different indexes in RiskAppetiteExtended.values().
                    RiskAppetiteExtended.VERY_CONSERVATIVE_01 -> stringProvider.getString(R.string.VeryConservative)
                    RiskAppetiteExtended.VERY_CONSERVATIVE_03 -> stringProvider.getString(R.string.VeryConservative)
                    RiskAppetiteExtended.CONSERVATIVE_05 -> stringProvider.getString(R.string.Conservative)
                    RiskAppetiteExtended.CONSERVATIVE_075 -> stringProvider.getString(R.string.Conservative)
                    RiskAppetiteExtended.NORMAL -> stringProvider.getString(R.string.Moderate)
                    RiskAppetiteExtended.AGGRESSIVE_2 -> stringProvider.getString(R.string.Aggressive)
                    RiskAppetiteExtended.AGGRESSIVE_3 -> stringProvider.getString(R.string.Aggressive)
                    RiskAppetiteExtended.HIGHLY_AGGRESSIVE_4 -> stringProvider.getString(R.string.HighlyAggressive)
                    RiskAppetiteExtended.HIGHLY_AGGRESSIVE_5 -> stringProvider.getString(R.string.HighlyAggressive)
                },
                riskAppetiteProgressBar = RiskAppetiteExtended.values().indexOf(change.riskAppetite)
            )
            // Returns the state unchanged. In ShowSimulation below, a null backtestPnl gives a
            // neutral "-", but a null backtestRoi gives "-%" because the percent sign is appended
            // outside the elvis. The outcome also clears all three error flags and replaces the
            // selected period with backtestPeriod.
            DoNothing -> oldState
            is ShowSimulation -> oldState.copy(
                simulationLoading = false,
                simulationProfit = SpannableString.valueOf(change.backtest.backtestPnl?.let { Format.currency(change.backtest.backtestBaseCurrencySymbol, "###,##0.00", it) } ?: "-").apply { setSpan(ForegroundColorSpan(change.backtest.backtestPnl?.let { if (it <= 0) colorProvider.neutral else colorProvider.winning } ?: colorProvider.neutral), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) },
                simulationRoi = SpannableString.valueOf("${change.backtest.backtestRoi?.let { Format.number("###,##0.00", it) } ?: "-"}%").apply { setSpan(ForegroundColorSpan(change.backtest.backtestRoi?.let { if (it <= 0) colorProvider.neutral else colorProvider.winning } ?: colorProvider.neutral), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) },
                simulationRiskLevel = SpannableString.valueOf(Format.number("###,##0.##", change.backtest.riskLevel)).apply {
                    // The risk level number is coloured by four bands checked from the lowest up.
                    // The first band that matches decides the colour.
                    setSpan(
                        ForegroundColorSpan(
                            when {
                                // A value of 1 or less is winning, for example 0.8. Above 1 up to
                                // 2 uses riskLevelWarning, for example 1.5. Above 2 up to 3 uses
                                // warning, for example 2.7. Anything above 3 is losing, for
                                // example 3.01.
                                change.backtest.riskLevel <= 1 -> colorProvider.winning
                                change.backtest.riskLevel <= 2 -> colorProvider.getColor(R.color.riskLevelWarning)
                                change.backtest.riskLevel <= 3 -> colorProvider.warning
                                else -> colorProvider.losing
                            }
                        ),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                },
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.backtest.roi)}%").apply { setSpan(ForegroundColorSpan(if (change.backtest.roi <= 0.0) colorProvider.neutral else colorProvider.winning), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }
                ) as Spanned,
                selectedTimePeriod = change.backtest.backtestPeriod,
                selectedTimePeriodText = when (change.backtest.backtestPeriod) {
                    // This is the third copy of the period label table, applied here to the period
                    // the backtest reports rather than to a user choice.
                    TimePeriod.NONE -> stringProvider.getString(R.string.None)
                    TimePeriod.ONE_DAY -> stringProvider.getString(R.string.OneDay)
                    TimePeriod.THREE_DAYS -> stringProvider.getString(R.string.ThreeDays)
                    TimePeriod.ONE_WEEK -> stringProvider.getString(R.string.SevenDays)
                    TimePeriod.ONE_MONTH -> stringProvider.getString(R.string.OneMonth)
                    TimePeriod.THREE_MONTHS -> stringProvider.getString(R.string.ThreeMonths)
                    TimePeriod.HALF_YEAR -> stringProvider.getString(R.string.SixMonths)
                    TimePeriod.ONE_YEAR -> stringProvider.getString(R.string.OneYear)
                    TimePeriod.ONE_HALF_YEAR -> stringProvider.getString(R.string.OneHalfYears)
                    TimePeriod.OVERALL -> stringProvider.getString(R.string.Overall)
                },
                availableTimePeriods = change.backtest.timeFrames,
                enableFollowButton = true,
                showInsufficientFundsSimulationError = false,
                showZeroInputFundsSimulationError = false,
                showGenericSimulationError = false,
                statusText = stringProvider.getString(R.string.YouWillCopyEveryTradersSignalWithProrata, "${Format.number("###,##0.##", change.backtest.followModeValue)}%")
            )
            is FollowTraderViewChange.Error -> oldState.copy(
                genericLoading = false
            )
            // The funds warning changes only touch fundsWarning and showFundAccountButton.
            // HideInputFundsWarning clears both. Of the three Show variants below, only
            // ShowFundAccountWarning turns the button on. ShowUsSubscription writes its own field
            // instead, and sets it to null when the fee is null.
            HideInputFundsWarning -> oldState.copy(showFundAccountButton = false, fundsWarning = null)
            is ShowFundAccountWarning -> oldState.copy(
                showFundAccountButton = true,
                fundsWarning = stringProvider.getString(R.string.new_follow_fund_account_prompt_real, Format.currency(change.currencySymbol, "###,##0.00", change.minimumRequiredCapital))
            )
            is ShowFundAccountWarningWithoutButtonDemo -> oldState.copy(
                showFundAccountButton = false,
                fundsWarning = stringProvider.getString(R.string.new_follow_fund_account_prompt_demo, Format.currency(change.currencySymbol, "###,##0.00", change.minimumRequiredCapital))
            )
            is ShowInputFundsSuggestedWarning -> oldState.copy(
                showFundAccountButton = false,
                fundsWarning = stringProvider.getString(R.string.MinimumAmount, Format.currency(change.currencySymbol, "###,##0.00", change.minimumRequiredCapital))
            )
            is ShowUsSubscription -> oldState.copy(
                showUsSubscriptionWarning = change.usSubscriptionFee?.let { fee -> stringProvider.getString(R.string.follow_subscription_fee_info, Format.currency(change.baseCurrency, "###,##0.00", fee), "https://www.broker.example/us-guide") }
            )
        }
    }
}
