/*
 * Builds a shared, replayed stream of top-trader sections and handles a follow toggle for one
 * trader. Each refresh signal restarts a combination of three inputs: the user's follower flag,
 * the traders they follow directly or through combos, and a fresh server fetch. Each trader is
 * marked as followed in the result, errors become an Error result, and Loading comes first. The
 * toggle checks the current follow state and runs a pre-follow step. It then reads the trader's
 * name from the latest Success of that same stream.
 */
package com.privitec.domain.topTraders

import com.jakewharton.rx.replayingShare
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.FollowingEntities
import com.privitec.model.TopTradersSection
import com.privitec.model.TraderId
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor

class TopTradersInteractor(
    private val scheduler: Scheduler,
    private val providersRepository: ProvidersRepository,
    private val settingsInteractor: SettingsInteractor,
    userRepository: UserRepository
) {

    /**
     * Seeded with true, so the first subscriber triggers a load with no explicit refresh.
     */
    private val refreshTopTraders = BehaviorProcessor.createDefault(true)

    /**
     * Shared with replay, so the combine and followingEntities both reuse the user's flag instead
     * of each fetching the user.
     */
    private val isFollower = userRepository.user().toFlowable()
        .map { it.isFollower }
        .replayingShare()
        .subscribeOn(scheduler)

    /**
     * Non-followers get one empty pair so combineLatest can still emit. For followers, repeated
     * identical settings are dropped.
     */
    private val followingEntities = isFollower.flatMap { isFollower ->
        if (isFollower) {
            settingsInteractor.settings().distinctUntilChanged()
        } else {
            Flowable.just(FollowingEntities(emptyList(), emptyList()))
        }
    }

    /**
     * switchMap drops the previous combine on each refresh, including a pending getTopTraders
     * call, and subscribes to a new fetch.
     */
    private val topTradersObservable = refreshTopTraders.switchMap {
        Flowable.combineLatest(
            isFollower, followingEntities, providersRepository.getTopTraders().subscribeOn(scheduler)
                .toFlowable(),
            Function3 { isFollower: Boolean, followingEntities: FollowingEntities, entities: List<TopTradersSection> ->
                TopTradersResult.Success(isFollower, entities.map { section ->
                    section.copy(topTraders = section.topTraders.map { trader ->
                        // A trader counts as followed when followed directly or as part of a combo
                        val foloowing =
                            followingEntities.providers.any { it.traderId == trader.traderId } ||
                                followingEntities.combos.flatMap { it.providers }
                                    .any { it.traderId == trader.traderId }

                        // The server flag is kept, so a trader marked following stays followed
                        // even when absent from the local lists.
                        val providerIsMonitored = trader.following
                        trader.copy(
                            following = foloowing || providerIsMonitored
                        )
                    })
                }) as TopTradersResult
            }).onErrorReturn { TopTradersResult.Error(it) }
    }
        .subscribeOn(scheduler)
        .startWith(TopTradersResult.Loading)
        .replayingShare()


    /**
     * The processor only receives the value when the returned Single is subscribed.
     */
    fun refreshTopTraders(): Single<Boolean> = Single.just(true)
        .doOnSuccess {
            refreshTopTraders.onNext(it)
        }

    /**
     * A failed lookup counts as not following, which sends the toggle down the follow branch.
     */
    private fun isFollowingTrader(traderId: TraderId): Flowable<Boolean> {
        return settingsInteractor.isFollowingTrader(traderId)
            .onErrorReturn { false }
            .distinctUntilChanged()
    }

    fun getTopTraders(): Flowable<TopTradersResult> = topTradersObservable

    /**
     * take(1) makes the toggle act once per call on the current state. Results mix Result values
     * with unsuccessful pre-follow results.
     */
    fun followOrUnfollowTrader(traderId: TraderId): Flowable<Any> {
        return isFollowingTrader(traderId)
            .take(1)
            .flatMap { followIngTrader ->
                if (followIngTrader == false) {
                    settingsInteractor.preFollow(traderId)
                        .flatMap { preFollowResult ->
                            if (preFollowResult is SettingsInteractor.PreFollowResult.Success) {
                                // Reads the name from the latest loaded top traders, including
                                // refreshed data. The trader must appear in some section, or the !!
                                // fails the stream.
                                topTradersObservable
                                    .ofType(TopTradersResult.Success::class.java)
                                    .map { it.topTraders }
                                    .take(1)
                                    .map { sections ->
                                        sections
                                            .map {
                                                // Yields the matching trader or null for each
                                                // section. The next steps take the first non-null
                                                // name, so the earliest section containing the
                                                // trader wins.
                                                it.topTraders.firstOrNull { it.traderId == traderId }
                                            }
                                            .map { it?.traderName }
                                            .firstOrNull { it != null }
                                    }
                                    .map { traderNameOrNull ->
                                        Result.FollowTrader(traderId, traderNameOrNull!!) as Result
                                    }
                            } else {
                                // Any non-Success pre-follow result is passed through unchanged
                                // for the caller to handle.
                                Flowable.just(preFollowResult)
                            }
                        }
                } else {
                    // No settings call is made on this branch. The caller only receives
                    // UnfollowTrader.
                    Flowable.just(Result.UnfollowTrader)
                }
            }
    }

    /**
     * Error covers one refresh's combine, so a later refresh can produce Success again on the same
     * stream.
     */
    sealed class TopTradersResult {
        class Success(
            val userIsFollower: Boolean, val topTraders: List<TopTradersSection>
        ) : TopTradersResult()

        class Error(val throwable: Throwable) : TopTradersResult()
        object Loading : TopTradersResult()
    }

    sealed class Result {
        object UnfollowTrader : Result()
        class FollowTrader(val traderId: TraderId, val traderName: String) : Result()
    }
}
