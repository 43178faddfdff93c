/*
 * Turns user events on a screen of top traders into view changes, then folds those changes into
 * one view state. publish splits the incoming events by type, runs each kind through its own
 * transformer that calls the trader or settings interactor, and adds each resulting stream to
 * sources inside bind. reduce then applies each change to the previous state and builds the trader
 * rows, with colored ROI and drawdown text and chart data. Loading, following, unfollowing and
 * refreshing all write the same loading and refreshing flags, so the order in which changes arrive
 * decides which flags end up cleared.
 */
package com.privitec.app.feature.topTraders

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.fiboda.app.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.topTraders.TopTradersInteractor
import com.privitec.model.TimePeriod

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

import javax.inject.Inject

/**
 * The two interactors are plain constructor parameters, read only by the transformer initializers
 * below. stringProvider and colorProvider stay as properties because reduce and the span helpers
 * read them after construction.
 */
class TopTradersViewModel @Inject constructor(
    topTradersInteractor: TopTradersInteractor,
    settingsInteractor: SettingsInteractor,
    val stringProvider: StringProvider,
    val colorProvider: ColorProvider
) : BaseViewModel<TopTradersViewEvent, TopTradersViewState, TopTradersViewChange>(), TopTradersContract.ViewModel {

    /**
     * Each tap on a follow button calls followOrUnfollowTrader, and every result becomes a change.
     * An unfollow result only asks for confirmation; the actual unfollow waits for
     * UnfollowTraderConfirmed. The profit-sharing restriction gives a RedirectionError, each other
     * known pre-follow problem gives an Error with its own message, and any unmatched result falls
     * back to the generic error text.
     */
    private val traderSelected: ObservableTransformer<TopTradersViewEvent.TraderSelected, TopTradersViewChange> =
        eventTransformer {
            // flatMap keeps earlier requests running, so two quick taps on different traders both
            // emit their changes, possibly interleaved.
            it.flatMap { event ->
                topTradersInteractor.followOrUnfollowTrader(event.traderId).toObservable().map { result ->
                    when (result) {
                        is TopTradersInteractor.Result.UnfollowTrader -> TopTradersViewChange.ShowUnfollowConfirmation(
                            traderId = event.traderId,
                            message = stringProvider.getString(R.string.RemoveTraderWarning)
                        )
                        is TopTradersInteractor.Result.FollowTrader -> TopTradersViewChange.OpenFollowView(
                            result.traderId,
                            result.traderName
                        )
                        is SettingsInteractor.PreFollowResult.Loading -> TopTradersViewChange.Loading
                        is SettingsInteractor.PreFollowResult.QuestionnaireNotCompletedError -> TopTradersViewChange.Error(
                            stringProvider.getString(R.string.submit_questionnaire_prompt)
                        )
                        is SettingsInteractor.PreFollowResult.ProfitSharingOnlyRestrictionApplies -> TopTradersViewChange.RedirectionError(
                            stringProvider.getString(R.string.ThisTraderHasSelectedToAcceptInvestors)
                        )
                        is SettingsInteractor.PreFollowResult.EUUserCanNotFollowEUTraderError -> TopTradersViewChange.Error(
                            stringProvider.getString(R.string.NotAllowedToFollowTradersOutsideEURanking)
                        )
                        is SettingsInteractor.PreFollowResult.NonUSCompatibleProviderError -> TopTradersViewChange.Error(
                            stringProvider.getString(R.string.NotFIFOCompliantTarderErrorMessage)
                        )
                        is SettingsInteractor.PreFollowResult.IncompatibleUSPortfolio -> TopTradersViewChange.Error(
                            stringProvider.getString(R.string.TarderWithSameCurrenciesFIFOErrorMessage)
                        )
                        else -> TopTradersViewChange.Error(stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
                    }
                }
            }

        }

    /**
     * Runs only after the user confirms the prompt produced by ShowUnfollowConfirmation. A success
     * yields a message only; the trader list is not reloaded here, so each row's button state
     * stays as last drawn until traders are drawn again.
     */
    private val unfollowTraderConfirmed: ObservableTransformer<TopTradersViewEvent.UnfollowTraderConfirmed, TopTradersViewChange> =
        eventTransformer {
            it.flatMap { event ->
                settingsInteractor.unfollow(event.traderId).toObservable().map { result ->
                    when (result) {
                        is LseResult.Loading -> TopTradersViewChange.Loading
                        is LseResult.Success -> TopTradersViewChange.TraderUnfollowedSuccess(
                            stringProvider.getString(
                                R.string.TheTraderHasBeenRemovedSuccessfullyFromYour
                            )
                        )
                        is LseResult.Error -> TopTradersViewChange.Error(
                            stringProvider.getUnfollowErrorString(result.throwable)
                        )
                    }
                }
            }
        }

    /**
     * Tapping a trader needs no call, and reduce returns the state unchanged for
     * OpenInformationView, so this change acts only through whatever observes the changes
     * themselves.
     */
    private val showTrader = eventTransformer<TopTradersViewEvent.TraderTapped, TopTradersViewChange> {
        it.map { event -> TopTradersViewChange.OpenInformationView(event.traderId) }
    }

    /**
     * A failed load becomes ViewError, which carries no message, unlike the follow and unfollow
     * errors.
     */
    private val loadTraders = eventTransformer<TopTradersViewEvent.StartUp, TopTradersViewChange> {
        it.flatMap {
            topTradersInteractor.getTopTraders().toObservable().map { result ->
                when (result) {
                    is TopTradersInteractor.TopTradersResult.Success -> TopTradersViewChange.DrawTopTraders(
                        result.topTraders,
                        result.userIsFollower
                    )
                    is TopTradersInteractor.TopTradersResult.Loading -> TopTradersViewChange.Loading
                    is TopTradersInteractor.TopTradersResult.Error -> TopTradersViewChange.ViewError
                }
            }

        }
    }

    private val pullToRefresh = eventTransformer<TopTradersViewEvent.PullToRefreshPressed, TopTradersViewChange> {
        it.flatMap {
            // The refresh result is dropped, and every emission becomes Refreshing. Only
            // DrawTopTraders, OpenFollowView, Error, RedirectionError and ViewError set
            // refreshing back to false.
            topTradersInteractor.refreshTopTraders().toObservable().map {
                TopTradersViewChange.Refreshing
            }
        }
    }

    /**
     * ofType routes each event subtype to its own transformer only; a new event type with no
     * source line here would be dropped.
     */
    override fun publish(): Function<Observable<TopTradersViewEvent>, ObservableSource<TopTradersViewChange>> {
        return bind {
            // StartUp is emitted once on subscription so the traders load right away
            sources.add(
                source.ofType(TopTradersViewEvent.StartUp::class.java)
                    .startWith(TopTradersViewEvent.StartUp)
                    .compose(loadTraders)
            )
            sources.add(source.ofType(TopTradersViewEvent.TraderSelected::class.java).compose(traderSelected))
            sources.add(source.ofType(TopTradersViewEvent.UnfollowTraderConfirmed::class.java).compose(unfollowTraderConfirmed))
            sources.add(source.ofType(TopTradersViewEvent.TraderTapped::class.java).compose(showTrader))
            sources.add(source.ofType(TopTradersViewEvent.PullToRefreshPressed::class.java).compose(pullToRefresh))
        }
    }

    /**
     * Each branch copies oldState, so any field a branch does not name keeps its previous value.
     */
    override fun reduce(oldState: TopTradersViewState, change: TopTradersViewChange): TopTradersViewState {
        return when (change) {
            // This only sets loading and leaves the error flags as they are.
            TopTradersViewChange.Loading -> {
                oldState.copy(
                    loading = true
                )
            }
            // This hides the pull-to-refresh image but not the error view; only DrawTopTraders clears
            // showErrorView.
            TopTradersViewChange.Refreshing -> {
                oldState.copy(
                    refreshing = true,
                    showPullToRefreshImage = false
                )
            }
            is TopTradersViewChange.DrawTopTraders -> {
                // Each section keeps its name and maps its traders to rows. ROI text gets a plus
                // sign when roi is zero or more, so 0.0 reads with "+" and gets the winning color,
                // while -3.5 gets no added sign and the losing color. The drawdown text always has
                // a minus sign put in front and is always colored as losing. When chart is null,
                // points is null and the chart gets an empty entry list. followButtonIsFollow is
                // the inverse of following, and one userIsFollower value sets button visibility on
                // every row.
                val sections = change.list.map {
                    TopTradersSectionViewState(it.name, it.topTraders.map { trader ->
                        TopTradersItemViewState(
                            traderName = trader.traderName,
                            traderId = trader.traderId,
                            roiTitle = "${stringProvider.getString(R.string.ROI)}: ",
                            roiValue = "${"+".takeIf { trader.roi >= 0 } ?: ""}${Format.number(
                                "###,##0.00",
                                trader.roi
                            )}%".coloredRoi(trader.roi),
                            drawDownTitle = "${stringProvider.getString(R.string.Drawdown)}(${when (trader.timePeriod) {
                                TimePeriod.ONE_DAY -> stringProvider.getString(R.string.OneDayAbbreviation)
                                TimePeriod.ONE_WEEK -> stringProvider.getString(R.string.SevenDaysAbbreviation)
                                TimePeriod.ONE_MONTH -> stringProvider.getString(R.string.OneMonthAbbreviation)
                                TimePeriod.THREE_DAYS -> stringProvider.getString(R.string.ThreeDaysAbbreviation)
                                TimePeriod.THREE_MONTHS -> stringProvider.getString(
                                    R.string.ThreeMonthsAbbreviation
                                )
                                TimePeriod.HALF_YEAR -> stringProvider.getString(R.string.SixMonthsAbbreviation)
                                TimePeriod.ONE_YEAR -> stringProvider.getString(R.string.TwelveMonthsAbbreviation)
                                TimePeriod.ONE_HALF_YEAR -> stringProvider.getString(R.string.EighteenMonthsAbbreviation)
                                TimePeriod.OVERALL -> stringProvider.getString(R.string.All)
                                TimePeriod.NONE -> stringProvider.getString(R.string.None)
                            }}): ",
                            drawDownValue = "-${Format.number("###,##0", trader.drawDown)}%".coloredDrawDown(),
                            points = trader.chart?.map { it.y },
                            chartLineData = LineDataSet(trader.chart?.map { point -> Entry(point.x.toFloat(), point.y.toFloat()) } ?: emptyList(), ""),
                            followButtonIsFollow = !trader.following,
                            followButtonText = if (trader.following) stringProvider.getString(R.string.Following) else stringProvider.getString(R.string.Follow),
                            followButtonisVisible = change.userIsFollower
                        )
                    })
                }
                // The only change that clears showErrorView, and the only one that replaces
                // sectionList wholesale.
                oldState.copy(
                    loading = false,
                    refreshing = false,
                    showErrorView = false,
                    showPullToRefreshImage = false,
                    sectionList = sections
                )
            }
            is TopTradersViewChange.OpenFollowView -> {
                // A follow decision ends any loading or refresh in progress but leaves the
                // sections and error view as they were.
                oldState.copy(
                    loading = false,
                    refreshing = false
                )
            }
            is TopTradersViewChange.OpenInformationView -> {
                // Navigation to a trader's details leaves the state untouched.
                oldState
            }
            is TopTradersViewChange.Error -> {
                // The error message is not stored in state; only the progress flags are cleared,
                // so the sections and any error view stay as they were.
                oldState.copy(
                    loading = false,
                    refreshing = false
                )
            }
            is TopTradersViewChange.RedirectionError -> {
                // Same state effect as Error; the two differ only in the change type passed on.
                oldState.copy(
                    loading = false,
                    refreshing = false
                )
            }
            is TopTradersViewChange.ShowUnfollowConfirmation -> {
                // State is left as is, so a loading flag set by an earlier Loading change stays
                // true while the confirmation is shown.
                oldState
            }
            is TopTradersViewChange.TraderUnfollowedSuccess -> {
                // Only the loading flag is cleared; the rest of the state stays as it was.
                oldState.copy(
                    loading = false
                )
            }
            TopTradersViewChange.ViewError -> {
                // A failed load shows both the error view and the pull-to-refresh image, and the last sections stay
                // in place.
                oldState.copy(
                    loading = false,
                    refreshing = false,
                    showErrorView = true,
                    showPullToRefreshImage = true
                )
            }
        }
    }

    /**
     * Colors the whole string from index 0 to length. Zero counts as winning, which matches the
     * plus-sign rule in reduce. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start take the
     * color but not text appended at the end.
     */
    private fun String.coloredRoi(roi: Double): Spannable {
        return SpannableString.valueOf(this).apply {
            setSpan(
                ForegroundColorSpan(
                    if (roi >= 0) {
                        colorProvider.winning
                    } else {
                        colorProvider.losing
                    }
                ),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Drawdown has no sign test; the entire text always takes the losing color.
     */
    private fun String.coloredDrawDown(): Spannable {
        return SpannableString.valueOf(this).apply {
            setSpan(
                ForegroundColorSpan(colorProvider.losing),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * All flags start false with no sections, so nothing shows until the StartUp emitted in
     * publish yields its first change.
     */
    override fun initialState(): TopTradersViewState {
        return TopTradersViewState(
            loading = false,
            refreshing = false,
            showErrorView = false,
            showPullToRefreshImage = false,
            sectionList = emptyList()
        )
    }

}
