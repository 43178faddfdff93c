/*
 * Turns the top-combos screen's events into view changes and folds them into a single view state.
 * publish splits the incoming events by type and sends each type through its own transformer. Each
 * transformer calls the interactor and maps its results to TopCombosViewChange values. reduce then
 * applies each change to the previous state. The StartUp stream gets one StartUp up front, so the
 * first load starts without any event from the view. The string and color providers turn results
 * into text and colors, both in the transformers and in reduce.
 */
package com.privitec.app.feature.topCombos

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
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.topCombos.TopCombosInteractor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * The interactor is only a constructor parameter, captured by the transformer lambdas. The
 * providers are kept as properties because reduce also needs them when it builds list items.
 */
class TopCombosViewModel @Inject constructor(
    topCombosInteractor: TopCombosInteractor,
    val stringProvider: StringProvider,
    val colorProvider: ColorProvider
) : BaseViewModel<TopCombosViewEvent, TopCombosViewState, TopCombosViewChange>(),
    TopCombosContract.ViewModel {


    /**
     * Expanding a combo needs no data call, so the id goes straight to reduce, which flips that
     * item's isExpanded.
     */
    private val expandTopCombos = eventTransformer<TopCombosViewEvent.ExpandTopCombo, TopCombosViewChange> { event ->
        event.map { TopCombosViewChange.ExpandTopCombo(it.comboId) }
    }

    /**
     * flatMap does not cancel an earlier load when another StartUp arrives, so results of
     * overlapping loads can interleave. Loading, Success and Error map to Loading, DrawTopCombos
     * and ViewError.
     */
    private val loadTopCombos = eventTransformer<TopCombosViewEvent.StartUp, TopCombosViewChange> { event ->
        event.flatMap {
            topCombosInteractor.getTopCombos().toObservable().map { result ->
                when (result) {
                    is LceResult.Loading -> TopCombosViewChange.Loading
                    is LceResult.Success -> {

                        // The screen-wide follow-plus flag is read from the first combo only; with no
                        // combos the rebalancing message stays hidden, as before the first load.
                        val topCombos = result.data.firstOrNull()?.topCombos.orEmpty()
                        // Only the first element of result.data is read; top combos in any later
                        // elements are dropped. Example: if the first combo has canFollowComboPlus
                        // false, the change carries false and reduce shows the rebalancing
                        // message.
                        TopCombosViewChange.DrawTopCombos(topCombos.firstOrNull()?.canFollowComboPlus ?: true, topCombos)
                    }
                    is LceResult.Error -> TopCombosViewChange.ViewError
                }
            }
        }
    }

    /**
     * The contents of the refresh result are ignored, and each emission only sets refreshing to
     * true. In reduce, refreshing is cleared only by DrawTopCombos or ViewError.
     */
    private val pullToRefresh = eventTransformer<TopCombosViewEvent.PullToRefreshPressed, TopCombosViewChange> { event ->
        event.flatMap {
            topCombosInteractor.refreshTopCombos().toObservable().map { TopCombosViewChange.Refreshing }
        }
    }

    /**
     * Runs the pre-follow check for the selected combo. Following asks to unfollow, and
     * NotFollowing.Success opens the follow view. Every other result becomes Error with a message
     * picked per case, so each new result subtype needs its own branch for the when to stay
     * exhaustive.
     */
    private val selectCombo = eventTransformer<TopCombosViewEvent.ComboSelected, TopCombosViewChange> { event ->
        event.flatMap { comboSelected ->
            topCombosInteractor.selectComboToFollow(comboSelected.comboId).toObservable().map { result ->
                when (result) {
                    is TopCombosInteractor.PreFollowComboResult.Loading -> TopCombosViewChange.Loading
                    is TopCombosInteractor.PreFollowComboResult.Following -> {
                        // Selecting a combo that is already followed does not follow it again. It
                        // asks for unfollow confirmation instead, and keeps the id so the unfollow
                        // can target the same combo.
                        TopCombosViewChange.ShowUnfollowConfirmation(
                            comboId = comboSelected.comboId,
                            message = stringProvider.getString(R.string.ByRemovingThisComboFromYourPortfolio)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.Success -> {
                        TopCombosViewChange.OpenFollowComboView(comboSelected.comboId)
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.QuestionnaireNotCompleted -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.submit_questionnaire_prompt)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.ProfitSharingOnlyRestrictionApplies -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.ThisTraderHasSelectedToAcceptInvestors)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.CanNotFollow.NonUSCompatibleProvider -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.NotFIFOCompliantTarderErrorMessage)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.CanNotFollow.EUUserCanNotFollowEUTrader -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.NotAllowedToFollowTradersOutsideEURanking)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.CanNotFollow.IncompatibleUSPortfolio -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.TarderWithSameCurrenciesFIFOErrorMessage)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.NotFollowing.CanNotFollow.Error -> {
                        // The CanNotFollow.Error case and the general Error case below show the
                        // same generic retry message.
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
                        )
                    }
                    is TopCombosInteractor.PreFollowComboResult.Error -> {
                        TopCombosViewChange.Error(
                            stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
                        )
                    }
                }
            }
        }
    }

    /**
     * Loading sets the loading flag, and both Success and Error clear it in reduce. On failure,
     * the text comes from getUnfollowErrorString applied to the throwable.
     */
    private val unfollowComboConfirmed =
        eventTransformer<TopCombosViewEvent.UnfollowComboConfirmed, TopCombosViewChange> { event ->
            event.flatMap { unfollowEvent ->
                topCombosInteractor.unFollowCombo(unfollowEvent.comboId).toObservable().map { result ->
                    when (result) {
                        is LseResult.Loading -> TopCombosViewChange.Loading
                        is LseResult.Success -> TopCombosViewChange.ComboUnfollowedSuccess(
                            stringProvider.getString(R.string.TheTraderHasBeenRemovedSuccessfullyFromYour)
                        )
                        is LseResult.Error -> TopCombosViewChange.Error(
                            stringProvider.getUnfollowErrorString(result.throwable)
                        )
                    }
                }
            }
        }


    /**
     * The result of comboWasFollowed is discarded. Every emission becomes DoNothing, so the state
     * is left as it is and only the interactor call itself has an effect.
     */
    private val updateFollowButton =
        eventTransformer<TopCombosViewEvent.UpdateFollowButton, TopCombosViewChange> { event ->
            event.flatMap { updateFollowEvent ->
                topCombosInteractor.comboWasFollowed(updateFollowEvent.comboId).toObservable().map {
                    TopCombosViewChange.DoNothing
                }
            }
        }

    /**
     * Each event type is filtered into its own stream. sources and bind come from BaseViewModel,
     * which merges these streams into the single change stream that reduce consumes.
     */
    override fun publish(): Function<Observable<TopCombosViewEvent>, ObservableSource<TopCombosViewChange>> {
        return bind {
            // startWith emits StartUp before any event from the view, so the list loads as soon as
            // publish is subscribed.
            sources.add(
                source.ofType(TopCombosViewEvent.StartUp::class.java)
                    .startWith(TopCombosViewEvent.StartUp)
                    .compose(loadTopCombos)
            )
            sources.add(source.ofType(TopCombosViewEvent.ExpandTopCombo::class.java).compose(expandTopCombos))
            sources.add(
                source.ofType(TopCombosViewEvent.PullToRefreshPressed::class.java).compose(pullToRefresh)
            )
            sources.add(source.ofType(TopCombosViewEvent.ComboSelected::class.java).compose(selectCombo))
            sources.add(
                source.ofType(TopCombosViewEvent.UnfollowComboConfirmed::class.java).compose(unfollowComboConfirmed)
            )
            sources.add(
                source.ofType(TopCombosViewEvent.UpdateFollowButton::class.java).compose(updateFollowButton)
            )
        }
    }

    /**
     * The loading flag is set by Loading and cleared by every change that ends a request.
     * Refreshing, ExpandTopCombo and DoNothing leave it untouched.
     */
    override fun reduce(oldState: TopCombosViewState, change: TopCombosViewChange): TopCombosViewState {
        return when (change) {
            is TopCombosViewChange.ExpandTopCombo -> {
                // Only the combo with the matching id toggles its expansion, but every item,
                // matched or not, gets animateChart set to false.
                val updatedList = oldState.combosList.map {
                    it.copy(
                        isExpanded = if (change.comboId != it.comboId) it.isExpanded else it.isExpanded.not(),
                        animateChart = false
                    )
                }
                // Only the list is replaced; the loading, error and visibility flags stay as they
                // were.
                oldState.copy(combosList = updatedList)
            }

            is TopCombosViewChange.DrawTopCombos -> {
                // Items are rebuilt from the new data, but each item takes its isExpanded from the
                // old item with the same comboId. A combo with no old match starts collapsed, so a
                // refresh does not collapse open items.
                val updatedList = change.topCombos.map { topCombo ->
                    TopCombosItemViewState(
                        comboName = topCombo.comboName,
                        comboId = topCombo.comboId,
                        traderIds = topCombo.tradersList,
                        minimumInvestment = "${stringProvider.getString(R.string.MinimumInvestment)}: ${Format.currency(topCombo.minimumInvestmentCurrencySymbol, "###,##0.00", topCombo.minimumInvestment)}",
                        description = topCombo.description,
                        roiValue = SpannableString.valueOf("${if (topCombo.roi < 0) "" else "+"}${Format.number("###,##0.##", topCombo.roi)}%").apply {
                            // The span covers the whole text. A roi below zero is drawn in
                            // neutral, and a roi of zero or more in winning, with a leading "+".
                            // Example: roi 0 gives "+0%" in the winning color, and
                            // roiValueBackgroundIsPositive is true.
                            setSpan(
                                ForegroundColorSpan(when (topCombo.roi < 0) {
                                    true -> colorProvider.neutral
                                    false -> colorProvider.winning
                                }), 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        },
                        roiValueBackgroundIsPositive = topCombo.roi >= 0,
                        drawdownValue = "-${Format.number("###,##0.##", topCombo.drawDown)}%",
                        followButtonIsFollow = topCombo.following.not(),
                        followButtonText = when (topCombo.following) {
                            // A followed combo shows Unfollow, and followButtonIsFollow is false
                            // for it. Whether the button shows at all depends only on
                            // canBeFollowed.
                            true -> stringProvider.getString(R.string.Unfollow)
                            false -> stringProvider.getString(R.string.Follow)
                        },
                        followButtonIsVisible = topCombo.canBeFollowed,
                        chartLineData = LineDataSet(topCombo.chart?.map {
                            // Chart points are converted to float Entry values. A null chart gives
                            // an empty data set with an empty label rather than a null.
                            Entry(it.x.toFloat(), it.y.toFloat())
                        } ?: listOf(), ""),
                        isExpanded = oldState.combosList.find { it.comboId == topCombo.comboId }?.isExpanded ?: false,
                        showComboPlusIcon = topCombo.canFollowComboPlus,
                        animateChart = true
                    )

                }
                // A successful draw clears loading, refreshing and the error view, and shows the
                // list. The rebalancing message shows exactly when the flag from the first combo
                // is false.
                oldState.copy(
                    loading = false,
                    refreshing = false,
                    showErrorView = false,
                    showTopCombosListView = true,
                    showAutomaticRebalancingMessage = change.canFollowComboPlus.not(),
                    combosList = updatedList
                )
            }

            is TopCombosViewChange.Refreshing -> oldState.copy(refreshing = true)

            is TopCombosViewChange.Loading -> oldState.copy(loading = true)

            is TopCombosViewChange.OpenFollowComboView -> oldState.copy(loading = false)

            is TopCombosViewChange.ViewError -> oldState.copy(showErrorView = true, loading = false, refreshing = false, showTopCombosListView = false)

            is TopCombosViewChange.ComboUnfollowedSuccess -> oldState.copy(loading = false)

            is TopCombosViewChange.Error -> oldState.copy(loading = false)

            is TopCombosViewChange.DoNothing -> oldState

            is TopCombosViewChange.ShowUnfollowConfirmation -> oldState.copy(loading = false)
        }
    }

    /**
     * The list and the error view both start hidden. They stay hidden until the first
     * DrawTopCombos or ViewError, and loading stays false until the interactor emits Loading.
     */
    override fun initialState(): TopCombosViewState {
        return TopCombosViewState(
            loading = false,
            refreshing = false,
            showErrorView = false,
            showTopCombosListView = false,
            showAutomaticRebalancingMessage = false,
            combosList = listOf()
        )
    }

}
