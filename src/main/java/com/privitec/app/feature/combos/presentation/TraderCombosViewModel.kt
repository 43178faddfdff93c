/*
 * Drives the trader combos screen as a one-way event-to-state loop. `publish` splits the incoming
 * view-event stream by event type, sends each kind through its own transformer, and merges the
 * resulting view changes. `reduce` then folds each change into a new immutable
 * `TraderCombosViewState` through `copy`. The two risk appetite streams are seeded with the
 * interactor's current value, so the screen gets those changes before the user touches anything.
 * Transformers built with `this` depend on the view model's internal members, such as the
 * interactor, repository and notification controller, so those stay `internal` rather than
 * `private`.
 */
package com.privitec.app.feature.combos.presentation

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.StringProvider
import com.privitec.controller.NotificationController
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.combos.TraderCombosInteractor
import com.privitec.model.CombosAvailability
import com.privitec.model.RiskAppetite

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.math.BigDecimal
import java.math.RoundingMode

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * `analyticsTracker` is a plain constructor parameter rather than a property, so it is reachable
 * only while the property initializers below run. `showTutorial` is read only by `initialState`.
 */
class TraderCombosViewModel @Inject constructor(
    internal val traderCombosInteractor: TraderCombosInteractor,
    internal val userRepository: UserRepository,
    private val stringProvider: StringProvider,
    private val showTutorial : Boolean,
    internal val notificationController: NotificationController,
    analyticsTracker: AnalyticsTracker
) :
    BaseViewModel<TraderCombosViewEvent, TraderCombosViewState, TraderCombosViewChange>(),
    CombosContract.ViewModel {

    /**
     * Each field below wraps one transformer with `eventTransformer`. `publish` composes each
     * wrapped transformer onto the matching event type, so adding an event kind needs both a field
     * here and a source there.
     */
    private val fundAccount =
        eventTransformer(FundAccountEventTransformer)

    /**
     * Transformers constructed with `this` reach back into the view model, so they depend on its
     * internal members keeping their names and types.
     */
    private val updateEquityEvent =
        eventTransformer(UpdateEquityTransformer(this))

    private val updateRiskAppetiteEvent =
        eventTransformer(TraderCombosViewModelUpdateRiskAppetiteEvent(this))

    private val selectTraderComboEvent =
        eventTransformer(SelectTraderComboTransformer(this))

    private val followTraderComboEvent =
        eventTransformer(FollowEventTransformer(this))

    private val followImperativeTraderComboEvent =
        eventTransformer(FollowImperativeEventTransformer(this))

    private val moveRiskAppetiteEvent =
        eventTransformer(RiskAppetiteMovedTransformer)

    /**
     * The only use of the tracker is handed over here, at construction time.
     */
    private val showIndividualTradersEvent =
        eventTransformer(ShowIndividualTradersTransformer(analyticsTracker))

    private val individualTradersShownEvent =
        eventTransformer(IndividualTradersShownTransformer)

    private val showSpotlightTutorial =
        eventTransformer(ShowSpotlightTutorialTransformer)

    private val secondTutorialTargetEndedEvent =
        eventTransformer(SecondTutorialEndedTransformer)

    private val startThirdTutorialTargetEvent =
        eventTransformer(StartThirdTutorialTargetTransformer)

    private val tutorialShownEvent =
        eventTransformer(TutorialShownTransformer)

    /**
     * Every `sources.add` call contributes one filtered branch. Events whose type has no branch
     * here produce no view change at all.
     */
    override fun publish(): Function<Observable<TraderCombosViewEvent>, ObservableSource<TraderCombosViewChange>> =
        bind {
            // `startWith` calls `getRiskAppetite()` once, when `publish` builds the stream, not on
            // each subscription. The stored value therefore flows through
            // `updateRiskAppetiteEvent` before any user change.
            sources.add(
                source.ofType(TraderCombosViewEvent.RiskAppetiteChanged::class.java)
                    .startWith(TraderCombosViewEvent.RiskAppetiteChanged(traderCombosInteractor.getRiskAppetite()))
                    .compose(updateRiskAppetiteEvent)
            )

            // This is seeded the same way as the branch above, so the slider position is set from
            // the stored appetite. Without it, the slider would stay unset until the user moves
            // it.
            sources.add(
                source.ofType(TraderCombosViewEvent.RiskAppetiteMoved::class.java)
                    .startWith(TraderCombosViewEvent.RiskAppetiteMoved(traderCombosInteractor.getRiskAppetite()))
                    .compose(moveRiskAppetiteEvent)
            )

            // Branches from here on emit only when the view sends the matching event. They have no
            // seed value.
            sources.add(
                source.ofType(TraderCombosViewEvent.EquityChanged::class.java)
                    .compose(updateEquityEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.ComboSelected::class.java)
                    .compose(selectTraderComboEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.Follow::class.java)
                    .compose(followTraderComboEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.FollowImperative::class.java)
                    .compose(followImperativeTraderComboEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.ShowIndividualTraders::class.java)
                    .compose(showIndividualTradersEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.IndividualTradersShown::class.java)
                    .compose(individualTradersShownEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.ShowSpotlightTutorial::class.java)
                    .compose(showSpotlightTutorial)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.SecondTutorialTargetEnded::class.java)
                    .compose(secondTutorialTargetEndedEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.StartThirdTutorialTargetWithItemView::class.java)
                    .compose(startThirdTutorialTargetEvent)
            )

            sources.add(
                source.ofType(TraderCombosViewEvent.TutorialShown::class.java)
                    .compose(tutorialShownEvent)
            )

            // Fund button clicks go to the stateless `FundAccountEventTransformer`. Its change,
            // `OpenFundAccountView`, leaves the state untouched in `reduce`.
            sources.add(
                source.ofType(TraderCombosViewEvent.FundButtonClicked::class.java)
                    .compose(fundAccount)
            )
        }

    // Rounds half-even to the given scale, leaving infinite and NaN values untouched
    private fun Double.roundTo(scale: Int): Double =
        if (isInfinite() || isNaN()) this
        else BigDecimal(toString()).setScale(scale, RoundingMode.HALF_EVEN).toDouble()

    /**
     * Every branch returns `oldState` or a `copy` of it, so fields a branch does not name carry
     * over. Most branches null out `error` and `followResult`, so a one-shot message is not shown
     * again after the next change.
     */
    override fun reduce(
        oldState: TraderCombosViewState,
        change: TraderCombosViewChange
    ): TraderCombosViewState =
        when (change) {
            is TraderCombosViewChange.CombosListUpdated -> {
                // Decimals are hidden when the symbol is "¥" or "JPY", whose value is cut to a
                // whole number below.
                val showDecimals = change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY"
                // Worked examples of the rounding. BTC 0.123456789 becomes 0.12345679. JPY 1234.56
                // becomes 1234.56 at scale 10, then `toLong` truncates it to 1234.0. For other
                // symbols, 10.005 half-even rounds to 10.0. A NaN skips rounding entirely.
                var suggestedEquity = change.combos.suggestedEquity
                // round to the precision of the base currency
                if (!suggestedEquity.isNaN()) {
                    // Only this local copy is rounded. The gauge values below still use the
                    // unrounded `change.combos.suggestedEquity`.
                    suggestedEquity = when (change.baseCurrencySymbol) {
                        "฿", "BTC" -> suggestedEquity.roundTo(8)
                        "¥", "JPY" -> suggestedEquity.roundTo(10).toLong().toDouble()
                        else -> suggestedEquity.roundTo(2)
                    }
                }
                // A rounded Double prints without trailing zeros, so 10.0 shows as "10.0", not
                // "10.00". For ¥/JPY, `toInt` turns 1234.0 into "1234", and a NaN becomes "0"
                // there but "NaN" otherwise.
                val suggestedEquityText =
                    if (showDecimals) suggestedEquity.toString() else suggestedEquity.toInt().toString()

                // Max equity is the only bound formatted as currency with two decimals. The result
                // is wrapped in the `OfSomething` string resource.
                val maxEquityText = stringProvider.getString(
                    R.string.OfSomething,
                    Format.currency(
                        change.baseCurrencySymbol,
                        "###,##0.00",
                        change.combos.maxEquity
                    )
                )

                // Min equity is the raw Double text, so 100.0 shows as "100.0", without a currency
                // symbol or grouping.
                val minEquityText = (change.combos.minEquity).toString()

                // The gauge works in tenths of a percent, while the text below is in whole
                // percent. For suggested 250 and max 1000, `gaugeValue` is 250 and the text is
                // "25%". A zero max gives 0 and "0%" instead of dividing by zero.
                val suggestedPercent =
                    if (change.combos.maxEquity != 0.0) ((change.combos.suggestedEquity * 1000) / change.combos.maxEquity).roundToInt() else 0
                // `Format.number` with "###,##0" drops decimals, so 12.6 is formatted by that
                // pattern's rounding rather than by `roundToInt`.
                val suggestedPercentText =
                    "${Format.number("###,##0", (if (change.combos.maxEquity != 0.0) (change.combos.suggestedEquity * 100) / change.combos.maxEquity else 0.0))}%"

                // Each combo from the change becomes one item state. The order of the incoming
                // list is kept.
                val combosList =
                    change.combos.combos.map {
                        // The `when` is exhaustive over `CombosAvailability`. A new constant must
                        // be handled here before this compiles.
                        val unavailabilityMessage =
                            when (it.availability) {
                                CombosAvailability.INSUFFICIENT_EQUITY -> {
                                    // The minimum amount shown is the item's own `totalNme`,
                                    // formatted in the base currency with two decimals.
                                    stringProvider.getString(R.string.TheMinimumAmountToFollowThisCombo,
                                        Format.currency(change.baseCurrencySymbol, "###,##0.00", it.totalNme))
                                }
                                // This is the same text that `reduce` uses for
                                // `ProviderAlreadyFollowed`.
                                CombosAvailability.ALREADY_FOLLOWED -> {
                                    stringProvider.getString(R.string.ThisComboContainsOneOrMoreTraders)
                                }
                                // UNKNOWN gets no message but is still unselectable, because
                                // `isUnselectable` is true for anything other than AVAILABLE.
                                CombosAvailability.AVAILABLE,
                                CombosAvailability.UNKNOWN -> {
                                    null
                                }
                            }

                        // A list refresh rebuilds every item unselected and not a tutorial target,
                        // so any earlier selection is dropped. This matches showFollowButton =
                        // false below.
                        TraderCombosItemViewState(
                            comboId = it.id,
                            totalNme = it.totalNme,
                            name = it.name,
                            details = it.description,
                            traderIds = it.traderIds,
                            isSelected = false,
                            isUnselectable = it.availability != CombosAvailability.AVAILABLE,
                            unselectableText = unavailabilityMessage,
                            showItemListTutorial = false,
                            hideCombosPlusIcon = !change.supportsComboPlus,
                        )
                    }

                // tutorialMode is carried over from the old state, while
                // showStartOfTutorial is reset to false on every list update.
                oldState.copy(
                    loading = false,
                    minEquity = minEquityText,
                    maxEquity = maxEquityText,
                    equity = suggestedEquityText,
                    baseCurrencySymbol = change.baseCurrencySymbol,
                    allowDecimals = showDecimals,
                    gaugeValue = suggestedPercent,
                    gaugePercentage = suggestedPercentText,
                    combosList = combosList,
                    error = null,
                    errorInsufficientFunds = null,
                    errorInsufficientCapitalFundAccount = null,
                    showFollowButton = false,
                    followResult = null,
                    showStartOfTutorial = false,
                    tutorialMode = oldState.tutorialMode,
                    showInfoAndRiskDisclaimerForComboPlus = change.supportsComboPlus,
                )
            }
            is TraderCombosViewChange.RiskAppetiteValueUpdated -> {
                // The `when` must cover every `RiskAppetite` constant to compile. It replaces the
                // raw enum name that `initialState` puts in `riskValue`.
                oldState.copy(
                    riskValue = when (change.riskAppetiteValue) {
                        RiskAppetite.CONSERVATIVE -> stringProvider.getString(R.string.Conservative)
                        RiskAppetite.MODERATE -> stringProvider.getString(R.string.Moderate)
                        RiskAppetite.AGGRESSIVE -> stringProvider.getString(R.string.Aggressive)
                        RiskAppetite.HIGHLY_AGGRESSIVE -> stringProvider.getString(R.string.HighlyAggressive)
                    },
                    error = null,
                    followResult = null
                )
            }

            is TraderCombosViewChange.Loading -> {
                // Loading keeps the existing list and bounds on screen and only clears the
                // messages.
                oldState.copy(loading = true, error = null, followResult = null)
            }

            is TraderCombosViewChange.ComboSelectedSuccess -> {
                // A null selectedComboId leaves every item unselected and showFollowButton false.
                // Otherwise only the item with the matching id is selected.
                val combosList = oldState.combosList.map {
                    // Selection is exclusive: at most one item matches the id, and every other
                    // item is reset to unselected.
                    it.copy(
                        isSelected = if (change.selectedComboId != null && it.comboId == change.selectedComboId) {
                            true
                        } else {
                            false
                        }
                    )
                }
                // The follow button is shown exactly when an id was selected, mirroring the null
                // check above.
                oldState.copy(
                    combosList = combosList,
                    error = null,
                    showFollowButton = change.selectedComboId != null,
                    followResult = null
                )
            }
            is TraderCombosViewChange.Error -> {
                // Any failure shows one generic text and stops the spinner. The list and the
                // equity fields stay as they were.
                oldState.copy(
                    loading = false,
                    error = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                    followResult = null
                )
            }

            // The change passes through unchanged, because nothing in the state records the
            // fund-account request.
            TraderCombosViewChange.OpenFundAccountView -> {
                oldState // nothing to update here
            }
            is TraderCombosViewChange.InsufficientFundsError -> oldState.copy(
                error = null,
                loading = false,
                errorInsufficientFunds = stringProvider.getString(R.string.InsufficientFundsIncreaseAmount),
                errorInsufficientCapitalFundAccount =  null,
                followResult = null,
                showStartOfTutorial = false,
                tutorialMode = oldState.tutorialMode
            )

            is TraderCombosViewChange.FollowSuccess -> oldState.copy(
                error = null,
                loading = false,
                followResult = TraderCombosViewState.FollowResult.Success
            )

            // This sets the demo-account prompt and clears both other insufficient-money texts, so
            // only one prompt is shown at a time.
            TraderCombosViewChange.InsufficientCapitalError -> oldState.copy(
                error = null,
                errorInsufficientFunds = null,
                errorInsufficientCapital = stringProvider.getString(R.string.combos_fund_account_prompt_demo),
                errorInsufficientCapitalFundAccount =  null,
                followResult = null,
                showStartOfTutorial = false,
                tutorialMode = oldState.tutorialMode
            )

            is TraderCombosViewChange.InsufficientCapitalErrorFundAccount -> oldState.copy(
                error = null,
                errorInsufficientFunds = null,
                errorInsufficientCapitalFundAccount =  stringProvider.getString(R.string.combos_fund_account_prompt_real),
                errorInsufficientCapital = null,
                followResult = null,
                showStartOfTutorial = false,
                tutorialMode = oldState.tutorialMode
            )

            is TraderCombosViewChange.ShowIndividualTraders -> oldState.copy(
                loading = false,
                error = null,
                showIndividualTraders = true,
                followResult = null
            )

            is TraderCombosViewChange.IndividualTradersShown -> oldState.copy(
                loading = false,
                error = null,
                showIndividualTraders = false,
                followResult = null
            )

            // Starting the spotlight clears any item-view target, so only one tutorial target is
            // active at a time.
            TraderCombosViewChange.ShowSpotlightTutorial -> oldState.copy(
                loading = false,
                error = null,
                followResult = null,
                tutorialMode = false,
                comboItemTutorial = null,
                showSpotlightTutorial = true
            )

            // Only index 0 becomes the target. An empty list leaves no target, and
            // `showSpotlightTutorial` is turned off.
            TraderCombosViewChange.UpdateCombosListForTutorial -> {
                // set first item to be tutorial target for combos list
                val combosList = oldState.combosList.mapIndexed { index, combosItemViewState ->
                    combosItemViewState.copy(showItemListTutorial = index == 0)
                }

                oldState.copy(
                    combosList = combosList,
                    showStartOfTutorial = false,
                    tutorialMode = false,
                    comboItemTutorial = null,
                    showSpotlightTutorial = false
                )
            }

            is TraderCombosViewChange.StartThirdTutorialTargetWithItemView -> {
                // clear the tutorial target from all items of the combos list
                val combosList = oldState.combosList.map {
                    // Each item loses its list-tutorial flag before the single item view takes
                    // over as the target.
                    it.copy(showItemListTutorial = false)
                }

                // `comboItemTutorial` holds the view carried by the change. `HideTutorial` sets it
                // back to null.
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = null,
                    tutorialMode = false,
                    combosList = combosList,
                    comboItemTutorial = change.comboView,
                    showSpotlightTutorial = false
                )
            }

            is TraderCombosViewChange.HideTutorial -> oldState.copy(
                loading = false,
                error = null,
                tutorialMode = false,
                followResult = null,
                comboItemTutorial = null,
                showSpotlightTutorial = false
            )

            is TraderCombosViewChange.AlreadyFollowingTradersError -> {
                // Trader names are joined with `joinToString`'s default ", " separator and
                // inserted into the warning text. The result is wrapped in the `AlreadyFollowing`
                // subtype, unlike the generic errors below.
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.AlreadyFollowing(stringProvider.getString(R.string.WarningTheTradersAlreadyExistInYour, change.traders.joinToString())),
                )
            }

            is TraderCombosViewChange.TradersHaveOpenTradesError -> {
                // These names are joined with an explicit ", ", the same separator as the default
                // used above.
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.Generic(stringProvider.getString(R.string.CannotFollowCombosTradersExist,change.traders.joinToString(", "))),
                )
            }
            is TraderCombosViewChange.InsufficientInvestmentError -> {
                // This shares its text with `GroupDoesNotExit`, so the user sees the same
                // "unavailable" message for both changes.
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.Generic(stringProvider.getString(R.string.ThisComboIsCurrentlyUnavailable)),
                )
            }
            // This is reported as a generic follow error. It does not reset the selection or the
            // follow button.
            TraderCombosViewChange.EligibleToFollowOneCombo -> {
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.Generic(stringProvider.getString(R.string.YouCannotFollowMoreThanOneCombos)),
                )
            }
            // This is reported with the same generic "unavailable" result as
            // `InsufficientInvestmentError`.
            TraderCombosViewChange.GroupDoesNotExit -> {
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.Generic(stringProvider.getString(R.string.ThisComboIsCurrentlyUnavailable)),
                )
            }
            // This gives the same wording as the ALREADY_FOLLOWED item message, but shows it as a
            // follow result instead of on the item.
            TraderCombosViewChange.ProviderAlreadyFollowed -> {
                oldState.copy(
                    loading = false,
                    error = null,
                    followResult = TraderCombosViewState.FollowResult.Error.Generic(stringProvider.getString(R.string.ThisComboContainsOneOrMoreTraders)),
                )
            }
        }

    /**
     * showStartOfTutorial starts from the injected showTutorial flag. riskValue
     * shows the raw enum name until the first RiskAppetiteValueUpdated replaces it with a
     * localized string.
     */
    override fun initialState() =
        TraderCombosViewState(
            loading = false,
            minEquity = "",
            equity = "",
            baseCurrencySymbol = "",
            allowDecimals = true,
            riskValue = RiskAppetite.MODERATE.name,
            gaugeValue = 0,
            gaugePercentage = "0%",
            combosList = listOf(),
            error = null,
            errorInsufficientFunds = null,
            errorInsufficientCapitalFundAccount = null,
            errorInsufficientCapital = null,
            showFollowButton = false,
            followResult = null,
            showIndividualTraders = false,
            tutorialMode = false,
            showSpotlightTutorial = false,
            showStartOfTutorial = showTutorial,
            comboItemTutorial = null,
            showInfoAndRiskDisclaimerForComboPlus = false,
            maxEquity = ""
        )
}
