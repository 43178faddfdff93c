/*
 * Runs the settings screen for a single combo, turning view events into changes with RxJava
 * transformers and folding each change into an immutable view state in reduce. Load and LoadMax
 * start as soon as publish is subscribed. Every other event waits for the view. Most transformers
 * first read the user to get the base currency symbol, then map SettingsInteractor results into
 * changes. The edit flow runs in a set order: EditMode seeds the edited fields from
 * clearComboSettingsEdit, EditFunds and RiskAppetiteChanged push values to the interactor, and
 * SaveCombo calls saveCombo with no arguments, so this class sends no edited values at save time.
 * The displayed funds and risk label are replaced only by a Loaded change.
 */
package com.privitec.app.feature.comboSettings.presentation

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.controller.util.Validate
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.settings.CombosSaveResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.ComboId
import com.privitec.model.LotCalculationMode
import com.privitec.model.RiskAppetiteExtended
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.NoSuchElementException
import javax.inject.Inject

/**
 * comboId is fixed for the life of the instance, so every load, max lookup and unfollow targets
 * the same combo. analyticsTracker is a plain constructor parameter, not a property; only the
 * saveCombo and unfollowConfirmed lambdas capture it, when they are built.
 */
class ComboSettingsViewModel @Inject constructor(
    private val settingsInteractor: SettingsInteractor,
    private val userRepository: UserRepository,
    private val stringProvider: StringProvider,
    private val comboId: ComboId,
    private val appConfig: AppConfig,
    analyticsTracker: AnalyticsTracker,
) : BaseViewModel<ComboSettingsViewEvent, ComboSettingsViewState, ComboSettingsViewChange>(),
    ComboSettingsContract.ViewModel {

    /**
     * Each event type is split off the shared event source by on() and handled by its own
     * transformer. The sources are independent, so a slow request for one event never holds back
     * changes for another.
     */
    override fun publish(): Function<Observable<ComboSettingsViewEvent>, ObservableSource<ComboSettingsViewChange>> =
        bind {
            // startWith makes the combo load run on subscription, with no event needed from the
            // view. Load and LoadMax run independently and share the single loading flag, so the
            // first of them to finish clears it.
            sources.add(on<ComboSettingsViewEvent.Load>().startWith(ComboSettingsViewEvent.Load).compose(load))
            sources.add(on<ComboSettingsViewEvent.LoadMax>().startWith(ComboSettingsViewEvent.LoadMax).compose(loadMax))
            // EditMode goes to enableEditMode and SavedMode goes to disableEditMode. Neither
            // starts on subscription, so editMode stays false until the view sends EditMode.
            sources.add(on<ComboSettingsViewEvent.EditMode>().compose(enableEditMode))
            sources.add(on<ComboSettingsViewEvent.SavedMode>().compose(disableEditMode))
            sources.add(on<ComboSettingsViewEvent.EditFunds>().compose(editFunds))
            sources.add(on<ComboSettingsViewEvent.RiskAppetiteMoved>().compose(moveRiskAppetite))
            sources.add(on<ComboSettingsViewEvent.RiskAppetiteChanged>().compose(updateRiskAppetite))
            sources.add(on<ComboSettingsViewEvent.SaveCombo>().compose(saveCombo))
            sources.add(on<ComboSettingsViewEvent.UnfollowConfirmation>().compose(unfollowConfirmation))
            sources.add(on<ComboSettingsViewEvent.UnfollowComboConfirmed>().compose(unfollowConfirmed))
        }

    /**
     * isInPortfolio starts as true so the not-found state is not shown before the first response
     * arrives.
     */
    override fun initialState(): ComboSettingsViewState = ComboSettingsViewState(
        loading = false,
        fundsEdited = "",
        funds = "",
        maxFunds = "",
        riskAppetiteEdited = stringProvider.getString(R.string.Moderate),
        riskAppetite = stringProvider.getString(R.string.Moderate),
        riskAppetiteBarProgress = 4,
        riskAppetiteBarProgressEdited = 4,
        baseCurrencySymbol = "",
        tradersList = emptyList(),
        editMode = false,
        isInPortfolio = true,
        allowDecimals = true,
        comboName = "",

        )

    /**
     * Pure mapping from change to state, with no side effects. Loading and Error touch only
     * loading.
     */
    override fun reduce(
        oldState: ComboSettingsViewState,
        change: ComboSettingsViewChange,
    ): ComboSettingsViewState =
        when (change) {
            ComboSettingsViewChange.Loading -> oldState.copy(loading = true)

            is ComboSettingsViewChange.Error -> oldState.copy(loading = false)
            is ComboSettingsViewChange.Loaded -> {
                // The "¥" and "JPY" symbols turn decimals off, as formatFunds cuts both to whole
                // units.
                val hasDecimals = change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY"
                // Loaded replaces the displayed funds, risk label, bar position, trader list and
                // name in one copy. It leaves fundsEdited and riskAppetiteEdited alone, so an edit
                // in progress survives a reload.
                val newState = oldState.copy(
                    loading = false,
                    funds = formatFunds(
                        change.followingCombo.investedFunds,
                        hasDecimals,
                        change.baseCurrencySymbol
                    ),
                    baseCurrencySymbol = change.baseCurrencySymbol,
                    riskAppetite = when (change.followingCombo.riskAppetite) {
                        // This when expression has no else branch, so it compiles only while it
                        // covers every RiskAppetiteExtended value. It maps those nine values onto
                        // five labels. A new enum value needs a label here and in the two
                        // identical mappings below.
                        RiskAppetiteExtended.VERY_CONSERVATIVE_01,
                        RiskAppetiteExtended.VERY_CONSERVATIVE_03,
                        -> {
                            stringProvider.getString(R.string.VeryConservative)
                        }
                        RiskAppetiteExtended.CONSERVATIVE_05,
                        RiskAppetiteExtended.CONSERVATIVE_075,
                        -> {
                            stringProvider.getString(R.string.Conservative)
                        }
                        RiskAppetiteExtended.NORMAL -> {
                            stringProvider.getString(R.string.Moderate)
                        }
                        RiskAppetiteExtended.AGGRESSIVE_2,
                        RiskAppetiteExtended.AGGRESSIVE_3,
                        -> {
                            stringProvider.getString(R.string.Aggressive)
                        }
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_4,
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_5,
                        -> {
                            stringProvider.getString(R.string.HighlyAggressive)
                        }
                    },
                    riskAppetiteBarProgress = RiskAppetiteExtended.values().indexOf(change.followingCombo.riskAppetite),
                    tradersList = change.followingCombo.providers.map {
                        // Trader funds always use the two-decimal currency pattern, even for "¥"
                        // or "JPY". The combo total goes through formatFunds and drops decimals
                        // for those symbols.
                        ComboSettingsTraderItemViewState(
                            it.traderName,
                            Format.currency(
                                change.baseCurrencySymbol,
                                "###,##0.00",
                                it.investedFunds
                            ),
                            when (it.calculationMethod) {
                                // Fixed mode shows the lot count converted by
                                // appConfig.lotSize.fromStandard and formatted with its pattern. A
                                // null lot count is shown as the value converted from 0.0.
                                LotCalculationMode.Fixed -> "${stringProvider.getString(R.string.Fixed)}: ${
                                    Format.number(
                                        appConfig.lotSize.format,
                                        appConfig.lotSize.fromStandard(it.lots ?: 0.0)
                                    )
                                }"
                                else -> {
                                    // Every other calculation mode counts as pro-rata. A null or
                                    // zero percentage shows the Minimum label. Any other value is
                                    // passed through Validate.round with 2 and shown after the
                                    // ProRata label.
                                    if (it.prorataPercent == null || it.prorataPercent == 0.0) {
                                        stringProvider.getString(R.string.Minimum)
                                    } else {
                                        "${stringProvider.getString(R.string.ProRata)}: ${Validate.round(it.prorataPercent!!, 2)}"
                                    }
                                }
                            },
                            it.traderId.id
                        )
                    },
                    isInPortfolio = true,
                    allowDecimals = hasDecimals,
                    comboName = change.followingCombo.name
                )
                newState
            }
            is ComboSettingsViewChange.Unfollowed -> {
                // Only loading is cleared; the rest of the combo data stays in state.
                oldState.copy(
                    loading = false
                )
            }
            is ComboSettingsViewChange.EditMode -> {
                // Entering edit mode fills only the edited fields and the edited bar from the
                // interactor's values. funds and riskAppetite keep the last loaded values, so the
                // view can show saved and edited values side by side.
                oldState.copy(
                    fundsEdited = formatFunds(
                        change.funds,
                        change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY",
                        change.baseCurrencySymbol
                    ),
                    riskAppetiteEdited = when (change.riskAppetite) {
                        RiskAppetiteExtended.VERY_CONSERVATIVE_01,
                        RiskAppetiteExtended.VERY_CONSERVATIVE_03,
                        -> {
                            stringProvider.getString(R.string.VeryConservative)
                        }
                        RiskAppetiteExtended.CONSERVATIVE_05,
                        RiskAppetiteExtended.CONSERVATIVE_075,
                        -> {
                            stringProvider.getString(R.string.Conservative)
                        }
                        RiskAppetiteExtended.NORMAL -> {
                            stringProvider.getString(R.string.Moderate)
                        }
                        RiskAppetiteExtended.AGGRESSIVE_2,
                        RiskAppetiteExtended.AGGRESSIVE_3,
                        -> {
                            stringProvider.getString(R.string.Aggressive)
                        }
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_4,
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_5,
                        -> {
                            stringProvider.getString(R.string.HighlyAggressive)
                        }
                    },
                    riskAppetiteBarProgressEdited = RiskAppetiteExtended.values()
                        .indexOf(change.riskAppetite),

                    editMode = true
                )
            }
            is ComboSettingsViewChange.FundsEdited -> {
                // Only fundsEdited changes here. The displayed funds change only on the next
                // Loaded.
                oldState.copy(
                    loading = false,
                    fundsEdited = formatFunds(
                        change.funds,
                        change.baseCurrencySymbol != "¥" && change.baseCurrencySymbol != "JPY",
                        change.baseCurrencySymbol
                    )
                )
            }
            ComboSettingsViewChange.SavedMode -> {
                // Leaving edit mode keeps fundsEdited and riskAppetiteEdited as they are. The next
                // EditMode overwrites both from the interactor.
                oldState.copy(loading = false, fundsEdited = oldState.fundsEdited, editMode = false)
            }
            ComboSettingsViewChange.ComboSaved -> {
                // No edited value is copied into funds or riskAppetite on save, so the screen
                // keeps showing the old saved values until a Loaded change arrives.
                oldState.copy(
                    loading = false,
                    editMode = false
                )
            }
            is ComboSettingsViewChange.RiskAppetiteValueUpdated ->
                oldState.copy(
                    riskAppetiteEdited = when (change.riskAppetite) {
                        // Only the edited label and edited bar move. This uses the same
                        // nine-to-five label mapping as Loaded and EditMode.
                        RiskAppetiteExtended.VERY_CONSERVATIVE_01,
                        RiskAppetiteExtended.VERY_CONSERVATIVE_03,
                        -> {
                            stringProvider.getString(R.string.VeryConservative)
                        }
                        RiskAppetiteExtended.CONSERVATIVE_05,
                        RiskAppetiteExtended.CONSERVATIVE_075,
                        -> {
                            stringProvider.getString(R.string.Conservative)
                        }
                        RiskAppetiteExtended.NORMAL -> {
                            stringProvider.getString(R.string.Moderate)
                        }
                        RiskAppetiteExtended.AGGRESSIVE_2,
                        RiskAppetiteExtended.AGGRESSIVE_3,
                        -> {
                            stringProvider.getString(R.string.Aggressive)
                        }
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_4,
                        RiskAppetiteExtended.HIGHLY_AGGRESSIVE_5,
                        -> {
                            stringProvider.getString(R.string.HighlyAggressive)
                        }
                    },
                    riskAppetiteBarProgressEdited = RiskAppetiteExtended.values()
                        .indexOf(change.riskAppetite)
                )
            // Either load or loadMax can produce this. isInPortfolio is false only after it; the next
            // Loaded sets it back to true.
            ComboSettingsViewChange.NotFoundError ->
                oldState.copy(
                    loading = false,
                    isInPortfolio = false,
                )
            is ComboSettingsViewChange.UnfollowConfirmation -> oldState
            is ComboSettingsViewChange.MaxLoaded -> {
                // maxFunds is stored as finished display text: the currency amount in the
                // two-decimal pattern, wrapped in the OfSomething string. It never goes through
                // formatFunds.
                oldState.copy(
                    loading = false,
                    maxFunds = stringProvider.getString(
                        R.string.OfSomething,
                        Format.currency(
                            change.baseCurrencySymbol,
                            "###,##0.00",
                            change.maxFunds
                        )
                    )
                )
            }
        }

    // Rounds the amount to the precision of the base currency; without decimals only the integer part is shown.
    private fun formatFunds(funds: Double, hasDecimals: Boolean, baseCurrencySymbol: String): String {
        // Worked numbers: with "$" and decimals on, 10.005 becomes 10.00 under HALF_EVEN and is
        // shown as "10.0", since Double.toString drops trailing zeros. With "¥", 1234.9 keeps its
        // fraction at scale 10, toLong truncates it to 1234, and it is shown as "1234".
        var rounded = funds
        // NaN skips rounding. With decimals off, NaN.toInt() gives 0, so the text is "0".
        if (!rounded.isNaN()) {
            rounded = when (baseCurrencySymbol) {
                "BTC", "฿" -> roundTo(rounded, 8)
                "JPY", "¥" -> roundTo(rounded, 10).toLong().toDouble()
                else -> roundTo(rounded, 2)
            }
        }
        // Without decimals, toInt truncates toward zero and clamps anything beyond the Int range
        // to Int.MAX_VALUE or Int.MIN_VALUE.
        return if (hasDecimals) rounded.toString() else rounded.toInt().toString()
    }

    /**
     * The BigDecimal is built from value.toString(), not from the double itself, so it starts from
     * the short decimal form. For example, 2.675 rounds to 2.68 under HALF_EVEN, where the exact
     * binary value (2.67499…) would give 2.67.
     */
    private fun roundTo(value: Double, scale: Int): Double =
        if (value.isInfinite() || value.isNaN()) {
            // Infinity and NaN are returned unchanged, because BigDecimal cannot parse their
            // string forms.
            value
        } else {
            BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
        }

    /**
     * The type parameter is reified so E::class.java is known inside the inline body. ofType drops
     * every event that is not of class E.
     */
    private inline fun <reified E : ComboSettingsViewEvent> BaseViewModel.ViewEventBinder<ComboSettingsViewEvent, ComboSettingsViewChange>.on() =
        source.ofType(E::class.java)

    /**
     * Every Load event reads the user and then maps each result from combosSettings into a change.
     * Because flatMap keeps earlier requests running, overlapping Load events can both emit, and
     * whichever Loaded arrives last sets the state.
     */
    private val load = eventTransformer<ComboSettingsViewEvent.Load, ComboSettingsViewChange> { events ->
        events.flatMap {
            userRepository.user().toObservable().flatMap { user ->
                settingsInteractor.combosSettings(comboId)
                    .toObservable().map {
                        when (it) {
                            is LceResult.Success -> {
                                ComboSettingsViewChange.Loaded(
                                    it.data,
                                    user.baseCurrencySymbol
                                )
                            }
                            LceResult.Loading -> {
                                ComboSettingsViewChange.Loading
                            }
                            is LceResult.Error -> {
                                // NoSuchElementException marks a missing combo and leads to
                                // NotFoundError, which sets isInPortfolio to false. Any other failure
                                // only clears loading.
                                if (it.throwable is NoSuchElementException) {
                                    ComboSettingsViewChange.NotFoundError
                                } else {
                                    ComboSettingsViewChange.Error()
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Same shape as load, but for the maximum funds. A NoSuchElementException here also leads to
     * NotFoundError, so a failed max lookup alone is enough to hide the combo as not in the
     * portfolio.
     */
    private val loadMax = eventTransformer<ComboSettingsViewEvent.LoadMax, ComboSettingsViewChange> { events ->
        events.flatMap {
            userRepository.user().toObservable().flatMap { user ->
                settingsInteractor.getComboMax(comboId).toObservable().map {
                    when (it) {
                        is LceResult.Success -> {
                            ComboSettingsViewChange.MaxLoaded(it.data, user.baseCurrencySymbol)
                        }
                        LceResult.Loading -> {
                            ComboSettingsViewChange.Loading
                        }
                        is LceResult.Error -> {
                            if (it.throwable is NoSuchElementException) {
                                ComboSettingsViewChange.NotFoundError
                            } else {
                                ComboSettingsViewChange.Error()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each EditMode event calls clearComboSettingsEdit again, so re-entering edit mode always
     * reseeds the edited fields. The result is used directly; no Loading or Error case is handled
     * here.
     */
    private val enableEditMode =
        eventTransformer<ComboSettingsViewEvent.EditMode, ComboSettingsViewChange> { events ->
            events.flatMap {
                userRepository.user().toObservable().flatMap { user ->
                    settingsInteractor.clearComboSettingsEdit().toObservable().map {
                        ComboSettingsViewChange.EditMode(it.investedFunds, it.riskAppetite, user.baseCurrencySymbol)
                    }
                }
            }
        }

    /**
     * Parsing worked through: "1.2.3" is cut at the second dot to "1.2", giving 1.2. "12" has no
     * dot and is kept whole. Null, "" or "abc" all become 0.0. The parsed value is first echoed as
     * FundsEdited, so typing "10." comes back formatted as "10.0". concatWith then waits for that
     * echo before subscribing to the interactor's editFunds results.
     */
    private val editFunds =
        eventTransformer<ComboSettingsViewEvent.EditFunds, ComboSettingsViewChange> { events ->
            events.map {
                // Ignores everything from a second decimal point on
                it.funds?.substring(0, it.funds.indexOf(".", it.funds.indexOf(".") + 1).let { index -> if (index < 0) it.funds.length else index })?.toDoubleOrNull() ?: 0.0
            }.flatMap { funds ->
                userRepository.user().toObservable().flatMap { user ->
                    Observable.just<ComboSettingsViewChange>(
                        ComboSettingsViewChange.FundsEdited(funds, user.baseCurrencySymbol)
                    ).concatWith(
                        settingsInteractor.editFunds(funds).toObservable()
                            .map {
                                // A successful result replaces the echoed value with the amount
                                // the interactor returns. An error only clears loading, so the
                                // echoed value stays in fundsEdited.
                                when (it) {
                                    is LceResult.Success -> {
                                        ComboSettingsViewChange.FundsEdited(
                                            it.data,
                                            user.baseCurrencySymbol
                                        )
                                    }
                                    LceResult.Loading -> {
                                        ComboSettingsViewChange.Loading
                                    }
                                    is LceResult.Error -> {
                                        ComboSettingsViewChange.Error()
                                    }
                                }
                            }
                    )
                }
            }
        }

    /**
     * Moving the slider updates only the local edited label and bar and makes no interactor call.
     * The value reaches the interactor only through RiskAppetiteChanged.
     */
    private val moveRiskAppetite =
        eventTransformer<ComboSettingsViewEvent.RiskAppetiteMoved, ComboSettingsViewChange> { events ->
            events.map {
                ComboSettingsViewChange.RiskAppetiteValueUpdated(it.riskAppetite)
            }
        }

    /**
     * The label update is sent only after a successful editRiskAppetite. On success it carries the
     * event's own value, not data from the result.
     */
    private val updateRiskAppetite =
        eventTransformer<ComboSettingsViewEvent.RiskAppetiteChanged, ComboSettingsViewChange> { events ->
            events.flatMap {
                settingsInteractor.editRiskAppetite(it.riskAppetite).toObservable().map { result ->
                    when (result) {
                        is LseResult.Success -> {
                            ComboSettingsViewChange.RiskAppetiteValueUpdated(
                                it.riskAppetite
                            )
                        }
                        LseResult.Loading -> {
                            ComboSettingsViewChange.Loading
                        }
                        is LseResult.Error -> {
                            // On failure the label from the last move stays in place; only
                            // loading is reset.
                            ComboSettingsViewChange.Error()
                        }
                    }
                }
            }
        }

    /**
     * Leaves edit mode locally with no interactor call. Nothing is saved here.
     */
    private val disableEditMode =
        eventTransformer<ComboSettingsViewEvent.SavedMode, ComboSettingsViewChange> { events ->
            events.map {
                ComboSettingsViewChange.SavedMode
            }
        }

    /**
     * The analytics event is sent when SaveCombo arrives, before the save request is subscribed,
     * so it is recorded for failed saves too.
     */
    private val saveCombo =
        eventTransformer<ComboSettingsViewEvent.SaveCombo, ComboSettingsViewChange> { events ->
            events.flatMap {
                analyticsTracker.sendEvent(AnalyticsEvent("update_combo"))
                settingsInteractor.saveCombo().toObservable().map { result ->
                    when (result) {
                        CombosSaveResult.Success -> {
                            ComboSettingsViewChange.ComboSaved
                        }
                        CombosSaveResult.Loading -> {
                            ComboSettingsViewChange.Loading
                        }
                        // InsufficientInvestment and ComboDoesNotExit share the same generic
                        // message. reduce clears only loading for any Error, so none of these
                        // messages is stored in state.
                        CombosSaveResult.InsufficientInvestment -> {
                            ComboSettingsViewChange.Error(
                                stringProvider.getString(R.string.SomethingWentWrong)
                            )
                        }
                        CombosSaveResult.ComboIsNotFollowed -> {
                            ComboSettingsViewChange.Error(
                                stringProvider.getString(R.string.YouCannotUpdateSettingsOfACombo)
                            )
                        }
                        CombosSaveResult.Error -> {
                            ComboSettingsViewChange.Error(
                                stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
                            )
                        }
                        CombosSaveResult.ComboDoesNotExit -> {
                            ComboSettingsViewChange.Error(
                                stringProvider.getString(R.string.SomethingWentWrong)
                            )
                        }
                    }
                }
            }
        }

    private val unfollowConfirmation =
        eventTransformer<ComboSettingsViewEvent.UnfollowConfirmation, ComboSettingsViewChange> { events ->
            events.map {
                // reduce returns the old state for this change, so the confirmation text is not
                // kept in state.
                ComboSettingsViewChange.UnfollowConfirmation(stringProvider.getString(R.string.ByRemovingThisComboFromYourPortfolio))
            }
        }

    private val unfollowConfirmed =
        eventTransformer<ComboSettingsViewEvent.UnfollowComboConfirmed, ComboSettingsViewChange> { events ->
            events.flatMap {
                // As with saving, the analytics event is sent before the unfollow request,
                // whatever its outcome.
                analyticsTracker.sendEvent(AnalyticsEvent("unfollow_combo"))
                settingsInteractor.unFollowCombo(comboId).toObservable().map {
                    when (it) {
                        is LseResult.Success -> {
                            // Unfollowed clears only loading. isInPortfolio and the loaded combo
                            // data stay as they were.
                            ComboSettingsViewChange.Unfollowed
                        }
                        LseResult.Loading -> {
                            ComboSettingsViewChange.Loading
                        }
                        is LseResult.Error -> {
                            ComboSettingsViewChange.Error()
                        }
                    }
                }
            }
        }
}
