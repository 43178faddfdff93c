/*
 * Drives the dashboard screen for one combo by turning view events into changes and folding each
 * change into a display-ready state. publish splits the incoming events by type and passes each
 * kind through its own transformer. The transformers load the user and the combo dashboard,
 * unfollow the combo, or emit one-off signals. reduce then turns each change into a new
 * DashboardComboViewState, formatting amounts with the user's currency symbol and colouring profit
 * and ROI text by sign.
 */
package com.privitec.app.feature.dashboard.combo

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.dashboard.domain.DashboardInteractor
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.ComboId

import javax.inject.Inject

/**
 * The injected comboId fixes which combo this instance serves, and both the dashboard load and the
 * unfollow use it.
 */
class DashboardComboViewModel @Inject constructor(
    private val dashboardInteractor: DashboardInteractor,
    private val userRepository: UserRepository,
    private val settings: SettingsInteractor,
    private val comboId: ComboId,
    private val colorProvider: ColorProvider,
    private val stringProvider: StringProvider,
    analyticsTracker: AnalyticsTracker
) : BaseViewModel<DashboardComboViewEvent, DashboardComboViewState, DashboardComboViewChange>(), DashboardComboContract.ViewModel {

    /**
     * Each event type gets its own stream. Only the Load stream is seeded with a Load event, so
     * loading starts on subscription without a view event.
     */
    override fun publish() =
        bind {
            // The dashboard is loaded right away by starting with a Load event
            sources.add(
                source.ofType(DashboardComboViewEvent.Load::class.java)
                    .startWith(DashboardComboViewEvent.Load)
                    .compose(loadDashboardEvent)
            )
            // A click on unfollow only asks for confirmation. The combo is removed only when the
            // confirmed event arrives on the next stream.
            sources.add(
                source.ofType(DashboardComboViewEvent.UnfollowComboClicked::class.java)
                    .compose(unfollowComboEvent)
            )
            sources.add(
                source.ofType(DashboardComboViewEvent.UnfollowComboConfirmed::class.java)
                    .compose(unfollowComboConfirmedEvent)
            )
            sources.add(
                source.ofType(DashboardComboViewEvent.SettingsComboClicked::class.java)
                    .compose(settingsComboEvent)
            )
        }

    /**
     * Until the first Loaded change, every text shows "-" and loading is false. The Loading
     * change sets the flag.
     */
    override fun initialState(): DashboardComboViewState =
        DashboardComboViewState(
            false,
            listOf(),
            "-",
            "-",
            SpannableString.valueOf("-"),
            SpannableString.valueOf("-"),
            SpannableString.valueOf("-"),
            SpannableString.valueOf("-")
        )

    /**
     * Only Loaded rebuilds the display fields. Loading turns the flag on, and the error and
     * Unfollowed changes turn it off.
     */
    override fun reduce(oldState: DashboardComboViewState, change: DashboardComboViewChange): DashboardComboViewState =
        when (change) {
            is DashboardComboViewChange.Loaded -> {

                // Only the invested text carries a fixed label in front of the amount. The three
                // profit texts hold just the formatted amount.
                val invested = "Amount Invested: " + Format.currency(
                    change.currencySymbol,
                    "###,##0.00",
                    change.dashboardCombo.amountInvested
                )

                // The combo name is passed through as is, replacing the "-" placeholder.
                val combo = change.dashboardCombo.name

                val totalProfit = Format.currency(
                    change.currencySymbol,
                    "###,##0.00",
                    change.dashboardCombo.totalProfit
                )

                // Zero counts as winning because the test is >= 0.0. For example, totalProfit 0.0
                // is coloured winning and -0.01 is coloured losing.
                val totalProfitColor = if (change.dashboardCombo.totalProfit >= 0.0) {
                    colorProvider.winning
                } else {
                    colorProvider.losing
                }.let {
                    ForegroundColorSpan(it)
                }

                // The colour span runs from 0 to the full length, so the whole amount, currency
                // symbol included, takes the colour.
                val totalProfitSpan = SpannableString.valueOf(totalProfit).also {
                    it.setSpan(
                        totalProfitColor,
                        0,
                        it.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                val openProfit = Format.currency(
                    change.currencySymbol,
                    "###,##0.00",
                    change.dashboardCombo.openProfit
                )

                // Open profit follows the same sign rule as total profit, with 0.0 shown in the
                // winning colour.
                val openProfitColor = if (change.dashboardCombo.openProfit >= 0.0) {
                    colorProvider.winning
                } else {
                    colorProvider.losing
                }.let {
                    ForegroundColorSpan(it)
                }

                val openProfitSpan = SpannableString.valueOf(openProfit).also {
                    it.setSpan(
                        openProfitColor,
                        0,
                        it.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                val closedProfit = Format.currency(
                    change.currencySymbol,
                    "###,##0.00",
                    change.dashboardCombo.closedProfit
                )

                // Closed profit follows the same sign rule, coloured separately from open and
                // total profit.
                val closedProfitColor = if (change.dashboardCombo.closedProfit >= 0.0) {
                    colorProvider.winning
                } else {
                    colorProvider.losing
                }.let {
                    ForegroundColorSpan(it)
                }

                val closedProfitSpan = SpannableString.valueOf(closedProfit).also {
                    it.setSpan(
                        closedProfitColor,
                        0,
                        it.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

                // ROI is optional, so roi stays null when the dashboard has none. Otherwise it is
                // formatted with the same pattern as the currency amounts, with a percent sign
                // appended instead of a currency symbol.
                val roi = change.dashboardCombo.roi?.let {
                    val percentage = "%"
                    Format.number("###,##0.00", it) + percentage
                }

                // A null ROI is treated as 0.0 here only to get a colour. That colour is unused in
                // the null case, because the else branch below applies the neutral colour.
                val roiColor = if ((change.dashboardCombo.roi ?: 0.0) >= 0.0) {
                    colorProvider.winning
                } else {
                    colorProvider.losing
                }.let {
                    ForegroundColorSpan(it)
                }

                // A missing ROI shows "-" in the neutral colour rather than a coloured zero.
                val roiSpan = if (roi != null) {
                    SpannableString.valueOf(roi).also {
                        it.setSpan(
                            roiColor,
                            0,
                            it.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    SpannableString.valueOf("-").also {
                        it.setSpan(
                            ForegroundColorSpan(colorProvider.neutral),
                            0,
                            it.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // The state keeps only the trader ids, not the trader objects.
                val traders = change.dashboardCombo.traders.map {
                    it.traderId
                }

                // Every display field is replaced together, and loading is cleared because the
                // data has arrived.
                oldState.copy(
                    loading = false,
                    traderIds = traders,
                    comboName = combo,
                    investedAmount = invested,
                    pnlTotal = totalProfitSpan,
                    pnlOpen = openProfitSpan,
                    pnlClosed = closedProfitSpan,
                    roi = roiSpan
                )
            }
            DashboardComboViewChange.Loading -> oldState.copy(loading = true)
            DashboardComboViewChange.Error -> oldState.copy(loading = false)
            // OpenSettingsView and UnfollowConfirmation leave the state unchanged. Their effect
            // does not pass through the state.
            DashboardComboViewChange.OpenSettingsView -> oldState
            DashboardComboViewChange.Unfollowed -> oldState.copy(loading = false)
            is DashboardComboViewChange.UnfollowConfirmation -> oldState
            DashboardComboViewChange.ErrorComboNotFound -> oldState.copy(loading = false)
        }

    /**
     * switchMap restarts the chain on each Load, so results from an earlier, superseded load are
     * no longer observed. The user is read first, and for each user emitted the dashboard of
     * comboId is fetched. The currency symbol therefore comes from the user who was current at
     * load time.
     */
    private val loadDashboardEvent = eventTransformer<DashboardComboViewEvent.Load, DashboardComboViewChange> {
        it.switchMap {
            userRepository.user().toObservable().flatMap { user ->
                dashboardInteractor.dashboardCombo(comboId).toObservable().map {
                    when (it) {
                        is LceResult.Success -> DashboardComboViewChange.Loaded(
                            it.data,
                            user.baseCurrencySymbol
                        )
                        // Any LceResult.Error becomes ErrorComboNotFound whatever its cause, and
                        // that change only clears the loading flag.
                        LceResult.Loading -> DashboardComboViewChange.Loading
                        is LceResult.Error -> DashboardComboViewChange.ErrorComboNotFound
                    }
                }
            }
        }
    }

    private val unfollowComboConfirmedEvent =
        eventTransformer<DashboardComboViewEvent.UnfollowComboConfirmed, DashboardComboViewChange> {
            // A repeated confirmation switches to a fresh unfollow call and stops observing the
            // results of the previous one.
            it.switchMap {
                // The analytics event is sent once per confirmation, before the unfollow result is
                // known. It is sent even when the unfollow later fails.
                analyticsTracker.sendEvent(AnalyticsEvent("unfollow_combo"))
                settings.unFollowCombo(comboId).toObservable().map {
                    // Success maps to Unfollowed, Loading sets the flag, and any failure becomes
                    // the generic Error change, which leaves the displayed data as it was.
                    when (it) {
                        is LseResult.Success -> DashboardComboViewChange.Unfollowed
                        LseResult.Loading -> DashboardComboViewChange.Loading
                        is LseResult.Error -> DashboardComboViewChange.Error
                    }
                }
            }
        }

    private val unfollowComboEvent =
        eventTransformer<DashboardComboViewEvent.UnfollowComboClicked, DashboardComboViewChange> {
            // The confirmation text is looked up on each click and carried inside the change. The
            // state itself is not touched.
            it.map {
                DashboardComboViewChange.UnfollowConfirmation(
                    stringProvider.getString(
                        R.string.ByRemovingThisComboFromYourPortfolio
                    )
                )
            }
        }

    private val settingsComboEvent =
        eventTransformer<DashboardComboViewEvent.SettingsComboClicked, DashboardComboViewChange> {
            // The settings click maps straight to OpenSettingsView with no data and no state
            // change.
            it.map {
                DashboardComboViewChange.OpenSettingsView
            }
        }
}
