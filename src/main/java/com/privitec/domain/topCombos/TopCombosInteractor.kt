/*
 * Keeps a refreshable, cached list of top combo sections and derives per-combo lookups and follow
 * decisions from it. Each value pushed into the refresh processor starts a fetch from the
 * providers repository on the given scheduler. The result is wrapped as Success or Error and
 * shared with replay of the latest value. getTopCombos emits those results and also copies them
 * into topCombosSubject, the cache that the lookup methods read and that comboWasFollowed and
 * comboWasUnfollowed rewrite locally. So the lookups only see data after something has subscribed
 * to getTopCombos.
 */
package com.privitec.domain.topCombos

import com.jakewharton.rx.replayingShare
import com.privitec.data.providers.ProvidersRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.ComboId
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.TopCombo
import com.privitec.model.TopCombosSection
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

class TopCombosInteractor(
    val scheduler: Scheduler,
    userRepository: UserRepository,
    private val providersRepository: ProvidersRepository,
    private val settingsInteractor: SettingsInteractor
) {

    /**
     * Starts with true, so the first subscriber to the shared fetch stream triggers an initial
     * fetch without any explicit refresh call.
     */
    private val refreshTopCombos = BehaviorProcessor.createDefault(true)
    /**
     * Local cache of the latest fetched or locally edited sections; within this class it is only
     * fed Success or Error values.
     */
    private val topCombosSubject = BehaviorProcessor.create<LceResult<List<TopCombosSection>>>()

    /**
     * flatMap lets fetches overlap, and their results arrive in completion order. onErrorReturn
     * turns a failed fetch into an Error value, so one failure does not end the outer stream and
     * later refreshes still work.
     */
    private val topCombosObservable = refreshTopCombos.flatMap {
        providersRepository.refreshTopCombos().toFlowable()
            .map<LceResult<List<TopCombosSection>>> { LceResult.Success(it) }
            .onErrorReturn { LceResult.Error(it) }
            .subscribeOn(scheduler)
    }.replayingShare()

    fun getTopCombos(): Flowable<LceResult<List<TopCombosSection>>> {
        // The first source delivers fetch results and copies each into the cache. The second
        // relays later cache writes from the follow and unfollow methods, and skip(1) drops the
        // first value the cache hands this subscriber. Loading is emitted first to each
        // subscriber; it is not written to the cache.
        return Flowable.merge(
            topCombosObservable.doOnNext {
                topCombosSubject.onNext(it)
            },
            topCombosSubject.skip(1)
        )
            .startWith(LceResult.Loading)
    }

    /**
     * The returned Single only emits true. The fetch itself runs only while the shared fetch
     * stream has a subscriber.
     */
    fun refreshTopCombos(): Single<Boolean> {
        return Single.just(true)
            .doOnSuccess {
                // Runs on subscription, so a caller that never subscribes triggers no refresh.
                refreshTopCombos.onNext(it)
            }
    }

    fun getTopCombo(comboId: ComboId): Flowable<LceResult<TopCombo>> {
        // Reads the cache rather than the fetch stream. The combo is searched again on every cache
        // emission, so follow-state edits reach existing subscribers.
        return topCombosSubject.map {
            when (it) {
                is LceResult.Success -> {
                    // Flattens all sections and takes the first match; if the same id appears in
                    // several sections, the earliest one wins.
                    val topCombo =
                        it.data.flatMap { it.topCombos }.firstOrNull { it.comboId == comboId }
                    if (topCombo != null) {
                        LceResult.Success(topCombo)
                    } else {
                        // An absent id becomes an Error value rather than a terminal error, so the
                        // stream keeps emitting later cache updates.
                        LceResult.Error(Throwable("ComboNotFound"))
                    }
                }
                is LceResult.Error -> it
                LceResult.Loading -> LceResult.Loading
            }
        }
    }

    fun isFollowingCombo(comboId: ComboId): Flowable<LceResult<Boolean>> {
        return getTopCombo(comboId).map {
            when (it) {
                is LceResult.Success -> LceResult.Success(it.data.following)
                is LceResult.Error -> it
                LceResult.Loading -> LceResult.Loading
            }
        }
    }

    fun selectComboToFollow(comboId: ComboId): Flowable<PreFollowComboResult> {
        // Only the first state counts. If the cache already holds a value, that value decides;
        // otherwise the method waits for the first fetch result.
        return isFollowingCombo(comboId).take(1).flatMap {
            when {
                it is LceResult.Loading -> Flowable.just(PreFollowComboResult.Loading)
                it is LceResult.Error -> Flowable.just(PreFollowComboResult.Error(it.throwable))
                // Any Success that is not following falls to the else branch and asks the settings
                // interactor whether following is allowed.
                it is LceResult.Success && it.data -> Flowable.just(PreFollowComboResult.Following)
                else -> {
                    // Each settings outcome is translated into this class's result type. Every
                    // CanNotFollowOrEdit reason collapses into the matching CanNotFollow reason,
                    // and settings Loading and Error pass through.
                    settingsInteractor.preFollowCombo(comboId).map {
                        when (it) {
                            is SettingsInteractor.PreFollowComboResult.CanNotFollow.EUUserCanNotFollowEUTrader -> PreFollowComboResult.NotFollowing.CanNotFollow.EUUserCanNotFollowEUTrader(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollow.IncompatibleUSPortfolio -> PreFollowComboResult.NotFollowing.CanNotFollow.IncompatibleUSPortfolio(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollow.NonUSCompatibleProvider -> PreFollowComboResult.NotFollowing.CanNotFollow.NonUSCompatibleProvider(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollow.Error -> PreFollowComboResult.NotFollowing.CanNotFollow.Error(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollowOrEdit.EUUserCanNotFollowEUTrader -> PreFollowComboResult.NotFollowing.CanNotFollow.EUUserCanNotFollowEUTrader(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollowOrEdit.IncompatibleUSPortfolio -> PreFollowComboResult.NotFollowing.CanNotFollow.IncompatibleUSPortfolio(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollowOrEdit.NonUSCompatibleProvider -> PreFollowComboResult.NotFollowing.CanNotFollow.NonUSCompatibleProvider(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.CanNotFollowOrEdit.Error -> PreFollowComboResult.NotFollowing.CanNotFollow.Error(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.ProfitSharingOnlyRestrictionApplies -> PreFollowComboResult.NotFollowing.ProfitSharingOnlyRestrictionApplies(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.QuestionnaireNotCompleted -> PreFollowComboResult.NotFollowing.QuestionnaireNotCompleted(it.prefollow)
                            is SettingsInteractor.PreFollowComboResult.Success -> PreFollowComboResult.NotFollowing.Success(it.prefollow)

                            // not able to edit, so treated as success
                            is SettingsInteractor.PreFollowComboResult.CanNotEdit -> PreFollowComboResult.NotFollowing.Success(it.prefollow)

                            is SettingsInteractor.PreFollowComboResult.Error -> PreFollowComboResult.Error(it.throwable)
                            SettingsInteractor.PreFollowComboResult.Loading -> PreFollowComboResult.Loading
                        }
                    }
                }

            }
        }
    }

    /**
     * Only a Success from the settings interactor updates the local cache. The original result is
     * then re-emitted unchanged, and any other result passes straight through.
     */
    fun unFollowCombo(comboId: ComboId): Flowable<LseResult> {
        return settingsInteractor.unFollowCombo(comboId)
            .flatMap {
                if (it is LseResult.Success) {
                    comboWasUnfollowed(comboId).map { _ -> it }
                } else {
                    Flowable.just(it)
                }
            }
    }

    /**
     * The cache edit happens in doOnNext, so it only takes effect when the returned Flowable is
     * subscribed. If the cache holds no Success, nothing changes, but true is still emitted.
     */
    fun comboWasUnfollowed(comboId: ComboId): Flowable<Boolean> {
        return Flowable.just(true)
            .doOnNext {
                if (topCombosSubject.value is LceResult.Success) {
                    val topCombosSections =
                        (topCombosSubject.value as LceResult.Success<List<TopCombosSection>>).data
                    topCombosSubject.onNext(
                        LceResult.Success(
                            updateFollowingTopComboList(
                                comboId,
                                false,
                                topCombosSections
                            )
                        )
                    )
                }
            }
    }

    /**
     * Mirrors comboWasUnfollowed with following set to true; the caller must subscribe for the
     * cache edit to run.
     */
    fun comboWasFollowed(comboId: ComboId): Flowable<Boolean> {
        return Flowable.just(true)
            .doOnNext {
                if (topCombosSubject.value is LceResult.Success) {
                    val topCombosSections =
                        (topCombosSubject.value as LceResult.Success<List<TopCombosSection>>).data
                    topCombosSubject.onNext(
                        LceResult.Success(
                            updateFollowingTopComboList(
                                comboId,
                                true,
                                topCombosSections
                            )
                        )
                    )
                }
            }
    }

    /**
     * Builds new lists and copies every combo, not only the first match. For example, sections [[A
     * false, B true], [A false]] with id A and true become [[A true, B true], [A true]].
     */
    private fun updateFollowingTopComboList(
        comboId: ComboId,
        following: Boolean,
        topCombosSections: List<TopCombosSection>
    ): List<TopCombosSection> {
        return topCombosSections.map { section ->
            val updatedList = section.topCombos.map {
                it.copy(following = if (it.comboId == comboId) following else it.following)
            }
            section.copy(topCombos = updatedList)
        }
    }

    /**
     * Result of selectComboToFollow; the NotFollowing variants carry the pre-follow info returned
     * by the settings interactor.
     */
    sealed class PreFollowComboResult {
        object Loading : PreFollowComboResult()
        class Error(val throwable: Throwable) : PreFollowComboResult()

        object Following : PreFollowComboResult()

        sealed class NotFollowing : PreFollowComboResult() {
            sealed class CanNotFollow : NotFollowing() {
                class EUUserCanNotFollowEUTrader(val prefollow: PreFollowInfoCombo) :
                    CanNotFollow()

                class NonUSCompatibleProvider(val prefollow: PreFollowInfoCombo) :
                    CanNotFollow()

                class IncompatibleUSPortfolio(val prefollow: PreFollowInfoCombo) :
                    CanNotFollow()

                class Error(val prefollow: PreFollowInfoCombo) : CanNotFollow()
            }

            class QuestionnaireNotCompleted(val prefollow: PreFollowInfoCombo) : NotFollowing()

            class ProfitSharingOnlyRestrictionApplies(val prefollow: PreFollowInfoCombo) :
                NotFollowing()

            class Success(val prefollow: PreFollowInfoCombo) : PreFollowComboResult()
        }
    }
}
