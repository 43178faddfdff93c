/*
 * Runs the combo follow screen as an event-to-state loop: publish splits view events by type and
 * passes each through its own transformer, and reduce folds the resulting FollowComboViewChange
 * values into a FollowComboViewState that starts from initialState. Eight pipelines react to
 * FirstLaunch and are seeded with one, so the backtest, funds, limits, risk appetite, combo info,
 * auto-rebalancing and funds warning all load at subscription. The other pipelines wait for user
 * events. reduce turns raw numbers into colored Spannable text through Format, StringProvider and
 * ColorProvider, and keeps three loading flags so that genericLoading drops only once initial
 * funds, risk appetite and max funds have all arrived. isViewFollow picks the follow or update
 * wording in the starting state.
 */
package com.privitec.app.feature.followCombo.presentation

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.fiboda.app.R
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.*
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.followCombo.FollowComboInteractor
import com.privitec.model.ComboBacktest
import com.privitec.model.RiskAppetiteExtended
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The constructor values marked internal can be reached across the module. The transformers built
 * below receive this instance, while MoveRiskAppetiteTransform, ShowTutorialTransform and
 * OpenFundAccountTransform are passed without it.
 */
class FollowComboViewModel @Inject constructor(
    internal val followComboInteractor: FollowComboInteractor,
    internal val userRepository: UserRepository,
    internal val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    internal val isViewFollow: Boolean
) : BaseViewModel<FollowComboViewEvent, FollowComboViewState, FollowComboViewChange>(),
    FollowComboContract.ViewModel {

    /**
     * Each field wraps one transformer with eventTransformer once, when the view model is built.
     * publish then composes it into the pipeline for its event type.
     */
    private val getBackTestResult = eventTransformer(BackTestResultTransformer(this))
    private val getInputFundsWarning = eventTransformer(InputFundsWarningTransform(this))
    private val getInitialFunds = eventTransformer(InitialFundsTransform(this))
    private val editFunds = eventTransformer(EditFundsTransformer(this))
    private val getFundsPercentageValue = eventTransformer(FundsPercentageTransform(this))
    private val getMaxFunds = eventTransformer(MaxFundsTransform(this))
    private val getInitialRiskAppetite = eventTransformer(InitialRiskAppetiteTransform(this))
    private val moveRiskAppetite = eventTransformer(MoveRiskAppetiteTransform)
    private val updateRiskAppetite = eventTransformer(UpdateRiskAppetiteTransform(this))
    private val getComboInfo = eventTransformer(ComboInfoTransformer(this))
    private val getAutoRebalancing = eventTransformer(AutoRebalancingTransformer(this))
    private val followUpdateCombo = eventTransformer(FollowUpdateComboTransformer(this))
    private val showTutorial = eventTransformer(ShowTutorialTransform)
    private val openFundAccount = eventTransformer(OpenFundAccountTransform)

    /**
     * Every pipeline below filters the same source with ofType, so an event reaches only the
     * pipelines registered for its class. FirstLaunch is handled by eight separate pipelines, each
     * with its own startWith, and each runs independently of the others.
     */
    override fun publish(): Function<Observable<FollowComboViewEvent>, ObservableSource<FollowComboViewChange>> = bind {
        // startWith makes the backtest run once as soon as the pipeline is subscribed, without
        // waiting for the view. Any later FirstLaunch event from the view runs it again.
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getBackTestResult)
        )
        // EditFunds has no startWith, so this pipeline stays idle until the view sends an edit.
        sources.add(
            source.ofType(FollowComboViewEvent.EditFunds::class.java)
                .compose(editFunds)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getFundsPercentageValue)
        )
        // This and the next two FirstLaunch pipelines have matching loading changes in reduce:
        // GenericLoadingMaxFunds, GenericLoadingInitialFunds and
        // GenericLoadingInitialRiskAppetite.
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getMaxFunds)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getComboInfo)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getInitialFunds)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getInitialRiskAppetite)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getAutoRebalancing)
        )
        // The funds warning is also computed at launch. Its outcome lands in one of the
        // Show...Warning changes or HideInputFundsWarning in reduce.
        sources.add(
            source.ofType(FollowComboViewEvent.FirstLaunch::class.java)
                .startWith(FollowComboViewEvent.FirstLaunch)
                .compose(getInputFundsWarning)
        )
        // RiskAppetiteMoved and RiskAppetiteChanged are separate events with separate
        // transformers. Only the transformer for RiskAppetiteChanged receives this view model.
        sources.add(
            source.ofType(FollowComboViewEvent.RiskAppetiteMoved::class.java)
                .compose(moveRiskAppetite)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.RiskAppetiteChanged::class.java)
                .compose(updateRiskAppetite)
        )
        // Following and updating share one event. The resulting success changes,
        // ComboFollowedSuccess and ComboUpdatedSuccess, differ only by name in reduce.
        sources.add(
            source.ofType(FollowComboViewEvent.FollowUpdateCombo::class.java)
                .compose(followUpdateCombo)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.ShowTutorial::class.java)
                .compose(showTutorial)
        )
        sources.add(
            source.ofType(FollowComboViewEvent.FundButtonPressed::class.java)
                .compose(openFundAccount)
        )
    }

    /**
     * Every branch returns oldState.copy, so any field a branch does not name keeps its old value.
     * UpdateGauge keeps the formatted percentage and also stores gaugeValue times ten, rounded:
     * 37.46 gives 374.6 and then 375.
     */
    override fun reduce(oldState: FollowComboViewState, change: FollowComboViewChange): FollowComboViewState {
        // Each TextUtils.concat result is cast to Spanned. The cast holds because the first piece
        // is always a SpannableString, and concat returns a SpannedString whenever any piece is
        // Spanned.
        return when (change) {
            is Error -> oldState.copy(
                genericLoading = false
            )
            // The four simulation outcomes below clear simulationLoading: insufficient funds, zero
            // input, SimulationError and SimulationSuccess. Error and
            // InsufficientDataSimulationError leave it as it is.
            SimulationLoading -> oldState.copy(
                simulationLoading = true
            )
            // Each of the three initial loads sets genericLoading together with its own flag. Its
            // matching update change clears that flag and sets genericLoading to the OR of the
            // other two. Example: funds and max funds are loading, so UpdateInputFunds gives false
            // OR true, which is true. A later UpdateMaxFunds then gives false OR false, so
            // genericLoading becomes false.
            GenericLoadingInitialFunds -> oldState.copy(
                genericLoading = true,
                genericLoadingInitialFunds = true
            )
            // RiskAppetiteValueUpdated clears this flag. It recomputes genericLoading from the
            // funds and max-funds flags.
            GenericLoadingInitialRiskAppetite -> oldState.copy(
                genericLoading = true,
                genericLoadingInitialRiskAppetite = true
            )
            // UpdateMaxFunds clears this flag and also records baseCurrencySymbol from the same
            // change.
            GenericLoadingMaxFunds -> oldState.copy(
                genericLoading = true,
                genericLoadingMaxFunds = true
            )
            // This sets only the generic flag. Error, ComboFollowedSuccess and ComboUpdatedSuccess
            // clear it, and so does any of the three initial updates when the other two flags are
            // already false.
            GenericLoading -> oldState.copy(
                genericLoading = true
            )
            is InsufficientFundsSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply {
                        // The span covers the whole number. An ROI of exactly 0 is colored
                        // neutral, and only a value above 0 is colored winning. This branch is the
                        // only one that sets insufficientFundsSimulationErrorText.
                        setSpan(
                            ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning),
                            0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                enableFollowButton = false,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = true,
                insufficientFundsSimulationErrorText = stringProvider.getString(R.string.FollowComboInputWarning),
                statusText = ""
            )
            is InsufficientDataSimulationError -> oldState.copy()
            is ZeroInputSimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.roi)}%").apply {
                        // The ROI is colored the same way as in the insufficient-funds case.
                        // insufficientFundsSimulationErrorText keeps whatever value it had before.
                        setSpan(
                            ForegroundColorSpan(if (change.roi <= 0) colorProvider.neutral else colorProvider.winning),
                            0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                enableFollowButton = false,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = true,
                showInsufficientFundsSimulationError = false,
                statusText = ""
            )
            // With no simulation result, the ROI label keeps its prefix and all figures show "-".
            // showGenericSimulationError is the only error flag set.
            SimulationError -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    "-"
                ) as Spanned,
                simulationProfit = SpannableString.valueOf("-"),
                simulationRoi = SpannableString.valueOf("-"),
                simulationRiskLevel = SpannableString.valueOf("-"),
                enableFollowButton = false,
                showGenericSimulationError = true,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = false,
                statusText = ""
            )
            is SimulationSuccess -> oldState.copy(
                simulationLoading = false,
                roi = TextUtils.concat(
                    SpannableString.valueOf("${stringProvider.getString(R.string.ROI)}: "),
                    SpannableString.valueOf("${Format.number("###,##0.00", change.backtest.comboDetails.roi)}%").apply {
                        // The header ROI comes from backtest.comboDetails.roi, while simulationRoi
                        // below reads backtest.roi. The two can therefore differ. Example: 0.0 is
                        // colored neutral and 0.01 winning.
                        setSpan(
                            ForegroundColorSpan(if (change.backtest.comboDetails.roi <= 0.0) {
                                colorProvider.neutral
                            } else {
                                colorProvider.winning
                            }),
                            0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                ) as Spanned,
                simulationProfit = SpannableString.valueOf(
                    change.backtest.pnl?.let { pnl ->
                        Format.currency(change.backtest.baseCurrency?.htmlSymbol.orEmpty(), "###,##0.00", pnl) ?: "-"
                    } ?: "-"
                ).apply {
                    // The profit text falls back to "-" when pnl is null or Format.currency
                    // returns null. The color falls back to neutral only when pnl is null.
                    setSpan(
                        ForegroundColorSpan(change.backtest.pnl?.let {
                            // A pnl of exactly 0 counts as neutral rather than winning.
                            if (it <= 0) colorProvider.neutral else colorProvider.winning
                        } ?: colorProvider.neutral),
                        0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                },
                simulationRoi = SpannableString.valueOf(
                    (change.backtest.roi?.let { Format.number("###,##0.00", it) } ?: "-") + "%"
                ).apply {
                    // A null roi gives the neutral color. Otherwise the same rule applies: a value
                    // of 0 or less is neutral.
                    setSpan(
                        ForegroundColorSpan(change.backtest.roi?.let {
                            if (it <= 0) colorProvider.neutral else colorProvider.winning
                        } ?: colorProvider.neutral),
                        0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                },
                simulationRiskLevel = change.backtest.riskLevel?.let { riskLevel ->
                    val formattedRisk = Format.number("###,##0.##", riskLevel)
                    // kotlin.run here only evaluates the when and returns the chosen color.
                    val riskColor = kotlin.run {
                        // The bands are checked from lowest up, and the first match wins. Example:
                        // 1 or any lower value gives winning, 1.5 gives R.color.riskLevelWarning,
                        // 3 gives warning, and 3.2 gives losing.
                        when {
                            riskLevel <= 1 -> colorProvider.winning
                            riskLevel <= 2 -> colorProvider.getColor(R.color.riskLevelWarning)
                            riskLevel <= 3 -> colorProvider.warning
                            else -> colorProvider.losing
                        }
                    }

                    // The color applies to the whole formatted risk value, which shows up to two
                    // decimals.
                    SpannableString.valueOf(formattedRisk).apply {
                        setSpan(ForegroundColorSpan(riskColor), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                } ?: SpannableString.valueOf("-").apply {
                    // A missing riskLevel shows "-". Its color is read through
                    // getColor(R.color.neutral), not through the neutral property used elsewhere.
                    setSpan(
                        ForegroundColorSpan(colorProvider.getColor(R.color.neutral)),
                        0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                },
                enableFollowButton = true,
                showGenericSimulationError = false,
                showZeroInputFundsSimulationError = false,
                showInsufficientFundsSimulationError = false,
                statusText = change.backtest.backtestResultsPerProvider?.let {
                    // With no per-provider results, the pro-rata text is empty, even though
                    // enableFollowButton is true.
                    stringProvider.getString(R.string.YouWillCopyEveryTradersSignalWithProrata, calculateProRataString(it.filterNotNull()))
                } ?: ""
            )
            // DoNothing, InsufficientDataSimulationError, ShowTutorial and OpenFundAccount all
            // return a copy equal to oldState.
            DoNothing -> oldState.copy()
            is RiskAppetiteValueUpdated -> oldState.copy(
                riskAppetite = when (change.riskAppetite) {
                    // The nine appetite levels fold into five labels. riskAppetiteProgressBar is the
                    // level's position in RiskAppetiteExtended.values(), so reordering the enum
                    // moves the slider positions.
                    RiskAppetiteExtended.HIGHLY_AGGRESSIVE_5,
                    RiskAppetiteExtended.HIGHLY_AGGRESSIVE_4 -> stringProvider.getString(R.string.HighlyAggressive)
                    // The when has no else branch, so every RiskAppetiteExtended value must be
                    // listed. Adding a value to the enum stops compilation until it is given a
                    // label here.
                    RiskAppetiteExtended.AGGRESSIVE_3,
                    RiskAppetiteExtended.AGGRESSIVE_2 -> stringProvider.getString(R.string.Aggressive)
                    // NORMAL is the only level that maps to a label by itself.
                    RiskAppetiteExtended.NORMAL -> stringProvider.getString(R.string.Moderate)
                    RiskAppetiteExtended.CONSERVATIVE_075,
                    RiskAppetiteExtended.CONSERVATIVE_05 -> stringProvider.getString(R.string.Conservative)
                    RiskAppetiteExtended.VERY_CONSERVATIVE_03,
                    RiskAppetiteExtended.VERY_CONSERVATIVE_01 -> stringProvider.getString(R.string.VeryConservative)
                },
                riskAppetiteProgressBar = RiskAppetiteExtended.values().indexOf(change.riskAppetite),
                genericLoading = oldState.genericLoadingInitialFunds || oldState.genericLoadingMaxFunds,
                genericLoadingInitialRiskAppetite = false
            )
            is UpdateInputFunds -> oldState.copy(
                fundsToInvest = change.inputFunds?.toString().orEmpty(),
                genericLoading = oldState.genericLoadingInitialRiskAppetite || oldState.genericLoadingMaxFunds,
                genericLoadingInitialFunds = false
            )
            is UpdateMaxFunds -> oldState.copy(
                maxFundsToInvest = stringProvider.getString(
                    R.string.OfSomething,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.maxFunds)
                ),
                genericLoading = oldState.genericLoadingInitialRiskAppetite || oldState.genericLoadingInitialFunds,
                genericLoadingMaxFunds = false,
                baseCurrencySymbol = change.baseCurrencySymbol
            )
            is UpdateGauge -> oldState.copy(
                fundsToInvestPercentage = "${Format.number("###,##0.#", change.gaugeValue)}%",
                fundsToInvestGaugeValue = (change.gaugeValue * 10).roundToInt()
            )
            is DrawComboInfo -> oldState.copy(
                comboName = change.comboName,
                comboTraderIds = change.traderIds
            )
            is UpdateAutoRebalancing -> oldState.copy(
                autoRebalancingIsOn = change.supportsAutorebalancing,
                showComboPlusDisclaimer = change.supportsAutorebalancing
            )
            // A successful follow clears only genericLoading. Simulation results, warnings and the
            // loading flags keep their values.
            FollowComboViewChange.ComboFollowedSuccess -> oldState.copy(
                genericLoading = false
            )
            // Same as the follow case: only genericLoading changes.
            FollowComboViewChange.ComboUpdatedSuccess -> oldState.copy(
                genericLoading = false
            )
            is ShowInputFundsSuggestedWarning -> oldState.copy(
                fundsWarning = stringProvider.getString(
                    R.string.MinimumAmount,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.minimumRequiredCapital)
                ),
                showFundAccountButton = false
            )
            is ShowFundAccountWarning -> oldState.copy(
                fundsWarning = stringProvider.getString(
                    R.string.new_follow_fund_account_simple_prompt_real,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.minimumRequiredCapital)
                ),
                showFundAccountButton = true
            )
            is ShowFundAccountWarningWithoutButton -> oldState.copy(
                fundsWarning = stringProvider.getString(
                    R.string.new_follow_fund_account_simple_prompt_demo,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.minimumRequiredCapital)
                ),
                showFundAccountButton = false
            )
            is ShowFundAccountWarningWithRiskAppetitePrompt -> oldState.copy(
                fundsWarning = stringProvider.getString(
                    R.string.new_follow_fund_account_prompt_real,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.minimumRequiredCapital)
                ),
                showFundAccountButton = true
            )
            is ShowFundAccountWarningWithRiskAppetitePromptWithoutButton -> oldState.copy(
                fundsWarning = stringProvider.getString(
                    R.string.new_follow_fund_account_prompt_demo,
                    Format.currency(change.baseCurrencySymbol, "###,##0.00", change.minimumRequiredCapital)
                ),
                showFundAccountButton = false
            )
            // A null text means there is no warning to show. Of the fund-account variants, only
            // the "real" ones without "WithoutButton" set showFundAccountButton to true. The
            // others change only the text.
            HideInputFundsWarning -> oldState.copy(
                fundsWarning = null,
                showFundAccountButton = false
            )
            // The state is left as it was. Any effect of this change has to come from outside
            // reduce.
            ShowTutorial -> oldState.copy()
            OpenFundAccount -> oldState.copy()
        }
    }

    /**
     * The starting state pairs riskAppetiteProgressBar 4 with the Moderate label. These must stay
     * consistent with the index of NORMAL in RiskAppetiteExtended.values(), or the slider and
     * label will disagree until the first RiskAppetiteValueUpdated.
     */
    override fun initialState() = FollowComboViewState(
        comboName = "",
        comboTraderIds = emptyList(),
        autoRebalancingIsOn = false,
        showComboPlusDisclaimer = false,
        simulationLoading = false,
        genericLoading = false,
        genericLoadingInitialFunds = false,
        genericLoadingInitialRiskAppetite = false,
        genericLoadingMaxFunds = false,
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
        followButtonIsFollow = isViewFollow,
        titleIsFollow = isViewFollow
    )

    /**
     * Builds one segment per provider in list order and trims the final separator. Example:
     * followModeValue 50 for A and 25 for B gives "50% for A, 25% for B.", assuming Format prints
     * them as 50 and 25. An empty list gives just ".".
     */
    private fun calculateProRataString(backtestResultsPerProvider: List<ComboBacktest.ComboBacktestResultsPerProvider>): String {
        var proRataText = ""
        backtestResultsPerProvider.forEach {
            // Each segment ends with ", ", including the last one, which removeSuffix then strips.
            proRataText += "${Format.number("###,##0.##", it.followModeValue)}% for ${it.providerName}, "
        }
        // removeSuffix removes only one trailing ", ". The period is appended even when the text
        // is empty.
        return proRataText.removeSuffix(", ") + "."
    }
}
