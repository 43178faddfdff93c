/*
 * Keeps a user's broker account settings and their followed traders and combos in reactive
 * streams, and wraps repository calls in loading, success and error results for the screens above.
 * Broker settings pass through one behavior processor: fetches and refreshes push into it, and
 * each edit reads its current value, sends a changed copy to the repository and pushes the merged
 * reply back. Followed entities come from a single shared stream that mixes repository data with
 * locally built snapshots, so an unfollow shows up without a refetch. Combo edits are kept in a
 * separate buffer that must be seeded, either by clearComboSettingsEdit or by an earlier save,
 * before funds, risk or save calls can do anything, because those calls wait for its first value.
 * Pre-follow checks turn server flags into sealed result types in a fixed order of precedence.
 */
package com.privitec.domain.settings

import com.jakewharton.rx.replayingShare
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.model.Backtest
import com.privitec.model.BrokerAccountSettings
import com.privitec.model.BrokerMaxOpenLots
import com.privitec.model.CapitalProtectionMode
import com.privitec.model.ComboId
import com.privitec.model.CurrencySettings
import com.privitec.model.FollowTrader
import com.privitec.model.FollowingCombo
import com.privitec.model.FollowingEntities
import com.privitec.model.FollowingTrader
import com.privitec.model.PreFollowInfo
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.PreFollowSettings
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TraderId
import com.privitec.model.UpdateCombo
import com.privitec.model.UpdateTrader
import com.privitec.model.User

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.NoSuchElementException
import kotlin.math.min

/**
 * All public streams switch their upstream work to the given scheduler; most of them start with a
 * Loading item and end in a Success or Error item instead of signalling an error, because they use
 * onErrorReturn. brokerSettingsSubject holds the latest broker settings seen by this instance,
 * maxCombosSettingsSubject holds the last fetched combo maximum, and followingEntitiesProcessor
 * injects locally changed snapshots into followingEntities.
 */
class SettingsInteractor internal constructor(
  private val userRepository: UserRepository,
  internal val followerRepository: FollowerRepository,
  private val ignoreSuggestedLotsOnFollow: Boolean,
  private val scheduler: Scheduler
) {

  // region SETTINGS
  private val brokerSettingsSubject: BehaviorProcessor<BrokerAccountSettings> =
    BehaviorProcessor.create()

  /**
   * take(1) reads the settings already held by the subject, or waits until brokerSettings or
   * refreshSettings has pushed some, then sends a copy with receiveTrades flipped. For example,
   * true is sent as false, and the item is Success with the receiveTrades value of the merged
   * reply. The reply is combined with the latest local settings through ToggleAccountMerge, and
   * the result is pushed back so brokerSettings subscribers see it. On failure the current value
   * is pushed again, so observers are refreshed with the unchanged settings.
   */
  fun toggleAccount(): Flowable<LceResult<Boolean>> {
    return brokerSettingsSubject
        .take(1)
        .switchMap { userRepository.updateBrokerAccountSettings(
          it.copy(receiveTrades = !it.receiveTrades)
        ).toFlowable() }
        .subscribeOn(scheduler)
        .withLatestFrom(brokerSettingsSubject, ToggleAccountMerge)
        .doOnError { brokerSettingsSubject.onNext(brokerSettingsSubject.value) }
        .doOnNext { brokerSettingsSubject.onNext(it) }
        .map<LceResult<Boolean>> { LceResult.Success(it.receiveTrades) }
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)
  }

  /**
   * Uses the same read, copy, send and merge steps as toggleAccount, but replaces only maxOpenLots
   * and combines through UpdateMaxOpenLotsMerge. The stream ends in a Success item rather than a
   * value, and no value is pushed back to the subject on error.
   */
  fun updateMaxOpenLots(maxTotalLots: BrokerMaxOpenLots): Flowable<LseResult> {
    return brokerSettingsSubject
        .take(1)
        .switchMap { userRepository.updateBrokerAccountSettings(
          it.copy(maxOpenLots = maxTotalLots)
        ).toFlowable() }
        .subscribeOn(scheduler)
        .withLatestFrom(brokerSettingsSubject, UpdateMaxOpenLotsMerge)
        .doOnNext { brokerSettingsSubject.onNext(it) }
        .map<LseResult> { LseResult.Success }
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }

  /**
   * Changes only the beginner flag, combines the reply through UpdateProfilingMerge, and re-emits
   * the current settings on error the same way toggleAccount does.
   */
  fun updateProfiling(beginner: Boolean): Flowable<LseResult> {
    return brokerSettingsSubject
        .take(1)
        .switchMap { userRepository.updateBrokerAccountSettings(
          it.copy(beginner = beginner)
        ).toFlowable() }
        .subscribeOn(scheduler)
        .withLatestFrom(brokerSettingsSubject, UpdateProfilingMerge)
        .doOnError { brokerSettingsSubject.onNext(brokerSettingsSubject.value) }
        .doOnNext { brokerSettingsSubject.onNext(it) }
        .map<LseResult> { LseResult.Success }
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }

  /**
   * The fetched settings are pushed into the subject before the Single emits them itself, and the
   * subject is merged in so later edits from the update methods also reach this stream.
   * Subscribers can therefore receive the same settings twice: once through the subject and once
   * directly.
   */
  fun brokerSettings(): Flowable<LceResult<BrokerAccountSettings>> {
    return userRepository.brokerAccountSettings()
        .doOnSuccess { brokerSettingsSubject.onNext(it) }
        .toFlowable()
        .mergeWith(brokerSettingsSubject)
        .subscribeOn(scheduler)
        .map<LceResult<BrokerAccountSettings>> { LceResult.Success(it) }
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)
  }
  // endregion

  // region COMBO SETTINGS
  private val maxCombosSettingsSubject: BehaviorProcessor<Double> = BehaviorProcessor.create()
  // endregion
  // region FOLLOWING
  internal val followingEntitiesProcessor: PublishProcessor<FollowingEntities> =
    PublishProcessor.create()

  /**
   * Holds the combo most recently found by combosSettings or updated by saveCombo, and is the base
   * that clearComboSettingsEdit resets edits to.
   */
  private val followingComboProcessor: BehaviorProcessor<FollowingCombo> =
    BehaviorProcessor.create()

  /**
   * Edit buffer of unsaved combo changes. editFunds, editRiskAppetite and saveCombo each take its
   * first value, so they wait until something has been pushed into it.
   */
  internal val followingComboEditedProcessor: BehaviorProcessor<UpdateCombo> =
    BehaviorProcessor.create()

  /**
   * The property initializer runs at construction and needs followingEntitiesProcessor to be
   * initialized first, which the declaration order ensures. replayingShare keeps one upstream
   * subscription for all subscribers and replays the last snapshot to new ones, so firstOrError in
   * unFollowCombo gets the current entities at once.
   */
  internal val followingEntities: Flowable<FollowingEntities> =
    followerRepository.followingEntities()
        .subscribeOn(scheduler)
        .mergeWith(followingEntitiesProcessor)
        .replayingShare()

  /**
   * Emits the provider list again whenever any entities snapshot arrives, including snapshots that
   * only changed combos.
   */
  fun traderSettings(): Flowable<List<FollowingTrader>> {
    return followingEntities
        .map { it.providers }
        .subscribeOn(scheduler)
  }

  /**
   * Re-evaluates on every entities snapshot, so it can switch from Success to Error if the combo
   * disappears, for example after unFollowCombo removes it. Each match also overwrites
   * followingComboProcessor, so editFunds and clearComboSettingsEdit use the combo shown last.
   */
  fun combosSettings(comboId: ComboId): Flowable<LceResult<FollowingCombo>> {
    return followingEntities
        .map<LceResult<FollowingCombo>> { entities: FollowingEntities ->
          entities.combos.firstOrNull { it.id == comboId }
            ?.let {
              // remember the shown combo so that its edits can be reset later
              followingComboProcessor.onNext(it)
              LceResult.Success(it) }
            ?: LceResult.Error(NoSuchElementException())
        }
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)
        .subscribeOn(scheduler)
  }

  /**
   * Same shared stream as followingEntities, exposed without the internal modifier.
   */
  fun settings(): Flowable<FollowingEntities> {
    return followingEntities
        .subscribeOn(scheduler)
  }
  // endregion

  // region COMBO SETTINGS
  fun getComboMax(comboId: ComboId): Flowable<LceResult<Double>> {
    // The fetched maximum is stored before it is mapped, so a later editFunds call can cap edited
    // funds at it. editFunds waits until this has emitted at least once.
    return followerRepository.availableCombo(comboId)
        .toFlowable()
        .doOnNext(maxCombosSettingsSubject::onNext)
        .map<LceResult<Double>> { LceResult.Success(it) }
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)
        .subscribeOn(scheduler)
  }
  // endregion
  // region PREFOLLOW
  fun refreshSettings(): Completable {
    // Runs both refreshes concurrently and completes only when both have completed; the first
    // failure fails the whole Completable. The broker settings refresh also pushes its result into
    // the subject, so open brokerSettings and toggle streams pick it up.
    return Completable.mergeArray(
        followerRepository.refreshFollowingEntities(),
        userRepository.brokerAccountSettings()
            .doOnSuccess { brokerSettingsSubject.onNext(it) }
            .ignoreElement()
    )
        .subscribeOn(scheduler)
  }

  /**
   * Every outcome except Loading and Error carries the computed settings together with the
   * followed trader, so a screen can show the form even when following is blocked.
   */
  sealed class PreFollowResult {
    object Loading : PreFollowResult()
    class Error(val throwable: Throwable) : PreFollowResult()
    class QuestionnaireNotCompletedError(val pair: Pair<PreFollowSettings, FollowingTrader?>) :
      PreFollowResult()
    class ProfitSharingOnlyRestrictionApplies(
      val pair: Pair<PreFollowSettings, FollowingTrader?>
    ) : PreFollowResult()
    class EUUserCanNotFollowEUTraderError(val pair: Pair<PreFollowSettings, FollowingTrader?>) :
      PreFollowResult()
    class NonUSCompatibleProviderError(val pair: Pair<PreFollowSettings, FollowingTrader?>) :
      PreFollowResult()
    class IncompatibleUSPortfolio(val pair: Pair<PreFollowSettings, FollowingTrader?>) :
      PreFollowResult()
    class CanNotFollowError(val pair: Pair<PreFollowSettings, FollowingTrader?>) : PreFollowResult()
    class Success(val pair: Pair<PreFollowSettings, FollowingTrader?>) : PreFollowResult()
  }

  /**
   * Builds the combiner used by preFollow and preFollowCached. It looks up the trader among those
   * already followed, with null when it is not followed, and derives display settings from the
   * server's pre-follow info.
   */
  fun prefollowTraderCombineFunction(
    traderId: TraderId
  ): Function3<User, List<FollowingTrader>, PreFollowInfo, PreFollowResult> {
    return Function3 { user: User,
      tradersInPortfolioSettings: List<FollowingTrader>,
      preFollowSettings: PreFollowInfo ->
      val trader = tradersInPortfolioSettings.firstOrNull { it.traderId == traderId }
      // With ignoreSuggestedLotsOnFollow set, the balance-based suggestion is dropped, so the
      // minimum lot amount below becomes the suggestion.
      val suggestedAmountBasedOnBalance =
        if (ignoreSuggestedLotsOnFollow) null
        else preFollowSettings.suggestedAmountBasedOnBalance
      // Both amounts are converted to lots by dividing by lotsSize. For example, lotsMin 1000 and
      // lotsSize 100000 give a minimum of 0.01; a suggestion of 5000 gives 0.05 and is kept, while
      // 500 gives 0.005 and is raised to 0.01.
      val suggestedAmount = (suggestedAmountBasedOnBalance ?: preFollowSettings.lotsMin.toDouble()) /
          preFollowSettings.lotsSize
      // If lotsSize is 0, both divisions follow Double rules and yield Infinity or NaN rather than
      // throwing.
      val minLotSize = preFollowSettings.lotsMin.toDouble() / preFollowSettings.lotsSize

      // the suggested amount never goes below the minimum lot size
      val pair = PreFollowSettings(
          preFollowSettings.capitalProtectionAmount,
          trader?.capitalProtectionMode ?: CapitalProtectionMode.Fixed,
          preFollowSettings.availableCapital + preFollowSettings.capitalProtectionAmount,
          user.baseCurrencySymbol,
          if (suggestedAmount > minLotSize) suggestedAmount else minLotSize,
          preFollowSettings.usMonthlyFeeInUsd,
          preFollowSettings.canFollow,
          preFollowSettings.cannotFollowReason,
          preFollowSettings.questionnaireCompleted,
          preFollowSettings.profitSharingOnlyRestrictionApplies,
          preFollowSettings.roiAnnualized,
          preFollowSettings.totalCapitalAllowance,
          preFollowSettings.capitalAllowancePercent,
          preFollowSettings.capitalAllowanceBalance,
          preFollowSettings.usedCapital,
          preFollowSettings.totalAllocatedCapitalToProviders,
          preFollowSettings.lostCapitalByProvidersSinceLastEuAgreementSign,
          preFollowSettings.remainingAvailableCapital,
          preFollowSettings.minProrataPercent,
          preFollowSettings.minLotSizeName,
          preFollowSettings.lotsMin
      ) to trader

      // The precedence is fixed: an incomplete questionnaire wins over the profit-sharing
      // restriction, and both win over canFollow. A null flag counts as not blocking.
      when {
        (preFollowSettings.questionnaireCompleted != null && !preFollowSettings.questionnaireCompleted!!) -> {
          PreFollowResult.QuestionnaireNotCompletedError(pair)
        }
        (preFollowSettings.profitSharingOnlyRestrictionApplies != null && preFollowSettings.profitSharingOnlyRestrictionApplies!!) -> {
          PreFollowResult.ProfitSharingOnlyRestrictionApplies(pair)
        }
        else ->
          if (!preFollowSettings.canFollow &&
              preFollowSettings.cannotFollowReason != null) {
            // Only the three known reason strings get their own result; any other reason becomes
            // CanNotFollowError.
            when (preFollowSettings.cannotFollowReason) {
              "EU_USER_CANNOT_FOLLOW_NON_EU_TRADER" -> {
                PreFollowResult.EUUserCanNotFollowEUTraderError(pair)
              }
              "NON_US_COMPATIBLE_PROVIDER" -> {
                PreFollowResult.NonUSCompatibleProviderError(pair)
              }
              "INCOMPATIBLE_US_PORTFOLIO" -> {
                PreFollowResult.IncompatibleUSPortfolio(pair)
              }
              else -> {
                PreFollowResult.CanNotFollowError(pair)
              }
            }
          } else if (!preFollowSettings.canFollow) {
            // canFollow is false but no reason was given, so the generic error is used.
            PreFollowResult.CanNotFollowError(pair)
          } else {
            PreFollowResult.Success(pair)
          }
      }
    }
  }

  /**
   * Each of the three sources emits once, and traderSettings is limited by take(1), so
   * combineLatest produces a single result after all three have arrived. Loading comes first, and
   * the first failure of any source becomes Error.
   */
  fun preFollow(traderId: TraderId): Flowable<PreFollowResult> {
    return Flowable.combineLatest(
        userRepository.user().toFlowable(),
        traderSettings().take(1),
        followerRepository.preFollowInfo(traderId).toFlowable(),
        prefollowTraderCombineFunction(traderId)
    )
        .subscribeOn(scheduler)
        .map { it as PreFollowResult }
        .onErrorReturn { PreFollowResult.Error(it) }
        .startWith(PreFollowResult.Loading)
  }

  /**
   * Identical to preFollow except that the pre-follow info comes from the repository's cached
   * variant.
   */
  fun preFollowCached(traderId: TraderId): Flowable<PreFollowResult> {
    return Flowable.combineLatest(
        userRepository.user().toFlowable(),
        traderSettings().take(1),
        followerRepository.preFollowInfoCached(traderId).toFlowable(),
        prefollowTraderCombineFunction(traderId)
    )
        .subscribeOn(scheduler)
        .map { it as PreFollowResult }
        .onErrorReturn { PreFollowResult.Error(it) }
        .startWith(PreFollowResult.Loading)
  }
  // endregion

  // region PREFOLLOW Combo
  fun preFollowCombo(comboId: ComboId): Flowable<PreFollowComboResult> {
    // The Single yields one item, so the stream is Loading followed by exactly one outcome or
    // Error.
    return followerRepository.preFollowInfoCombo(comboId)
        .toFlowable()
        .map { prefollowComboMapToResult(it) }
        .subscribeOn(scheduler)
        .map { it as PreFollowComboResult }
        .onErrorReturn { PreFollowComboResult.Error(it) }
        .startWith(PreFollowComboResult.Loading)
  }

  /**
   * Same mapping as preFollowCombo, fed from the cached pre-follow info.
   */
  fun preFollowComboCached(comboId: ComboId): Flowable<PreFollowComboResult> {
    return followerRepository.preFollowInfoComboCached(comboId)
        .toFlowable()
        .map { prefollowComboMapToResult(it) }
        .subscribeOn(scheduler)
        .map { it as PreFollowComboResult }
        .onErrorReturn { PreFollowComboResult.Error(it) }
        .startWith(PreFollowComboResult.Loading)
  }

  /**
   * The two questionnaire and profit-sharing checks come first, as in the trader flow. After them
   * the canEdit and canFollow flags choose the result: both true gives Success; only canFollow
   * gives CanNotEdit; neither gives a CanNotFollowOrEdit subtype; only canEdit gives a
   * CanNotFollow subtype.
   */
  fun prefollowComboMapToResult(prefollowCombo: PreFollowInfoCombo): PreFollowComboResult {
    return when {
      prefollowCombo.questionnaireCompleted != null && !prefollowCombo.questionnaireCompleted!! -> {
        PreFollowComboResult.QuestionnaireNotCompleted(prefollowCombo)
      }
      prefollowCombo.profitSharingOnlyRestrictionApplies != null && prefollowCombo.profitSharingOnlyRestrictionApplies!! -> {
        PreFollowComboResult.ProfitSharingOnlyRestrictionApplies(prefollowCombo)
      }
      !prefollowCombo.canEdit && prefollowCombo.canFollow -> {
        PreFollowComboResult.CanNotEdit(prefollowCombo)
      }
      !prefollowCombo.canEdit && !prefollowCombo.canFollow -> {
        // A null or unknown reason falls through to the Error subtype of CanNotFollowOrEdit.
        when (prefollowCombo.cannotFollowReason) {
          "EU_USER_CANNOT_FOLLOW_NON_EU_TRADER" -> {
            PreFollowComboResult.CanNotFollowOrEdit.EUUserCanNotFollowEUTrader(
                prefollowCombo
            )
          }
          "NON_US_COMPATIBLE_PROVIDER" -> {
            PreFollowComboResult.CanNotFollowOrEdit.NonUSCompatibleProvider(
                prefollowCombo
            )
          }
          "INCOMPATIBLE_US_PORTFOLIO" -> {
            PreFollowComboResult.CanNotFollowOrEdit.IncompatibleUSPortfolio(
                prefollowCombo
            )
          }
          else -> {
            PreFollowComboResult.CanNotFollowOrEdit.Error(prefollowCombo)
          }
        }
      }
      prefollowCombo.canEdit && !prefollowCombo.canFollow -> {
        // Uses the same reason mapping as above, but into CanNotFollow subtypes, because the combo
        // can still be edited.
        when (prefollowCombo.cannotFollowReason) {
          "EU_USER_CANNOT_FOLLOW_NON_EU_TRADER" -> {
            PreFollowComboResult.CanNotFollow.EUUserCanNotFollowEUTrader(
                prefollowCombo
            )
          }
          "NON_US_COMPATIBLE_PROVIDER" -> {
            PreFollowComboResult.CanNotFollow.NonUSCompatibleProvider(
                prefollowCombo
            )
          }
          "INCOMPATIBLE_US_PORTFOLIO" -> {
            PreFollowComboResult.CanNotFollow.IncompatibleUSPortfolio(
                prefollowCombo
            )
          }
          else -> {
            PreFollowComboResult.CanNotFollow.Error(prefollowCombo)
          }
        }
      }
      else -> PreFollowComboResult.Success(prefollowCombo)
    }
  }

  /**
   * CanNotFollowOrEdit and CanNotFollow are sealed groups, so a screen can handle a whole group or
   * match the specific reason.
   */
  sealed class PreFollowComboResult {
    object Loading : PreFollowComboResult()
    class Error(val throwable: Throwable) : PreFollowComboResult()
    class QuestionnaireNotCompleted(val prefollow: PreFollowInfoCombo) :
      PreFollowComboResult()
    class ProfitSharingOnlyRestrictionApplies(
      val prefollow: PreFollowInfoCombo
    ) : PreFollowComboResult()
    sealed class CanNotFollowOrEdit : PreFollowComboResult() {
      class EUUserCanNotFollowEUTrader(val prefollow: PreFollowInfoCombo) :
        CanNotFollowOrEdit()
      class NonUSCompatibleProvider(val prefollow: PreFollowInfoCombo) :
        CanNotFollowOrEdit()
      class IncompatibleUSPortfolio(val prefollow: PreFollowInfoCombo) :
        CanNotFollowOrEdit()
      class Error(val prefollow: PreFollowInfoCombo) : CanNotFollowOrEdit()
    }
    class CanNotEdit(val prefollow: PreFollowInfoCombo) : PreFollowComboResult()
    sealed class CanNotFollow : PreFollowComboResult() {
      class EUUserCanNotFollowEUTrader(val prefollow: PreFollowInfoCombo) :
        CanNotFollow()
      class NonUSCompatibleProvider(val prefollow: PreFollowInfoCombo) :
        CanNotFollow()
      class IncompatibleUSPortfolio(val prefollow: PreFollowInfoCombo) :
        CanNotFollow()
      class Error(val prefollow: PreFollowInfoCombo) : CanNotFollow()
    }
    class Success(val prefollow: PreFollowInfoCombo) : PreFollowComboResult()
  }
  // endregion

  // region Following Updates
  // update
  fun updateTrader(trader: UpdateTrader): Flowable<LseResult> {
    // The repository Completable becomes Success on completion, so subscribers see Loading
    // followed by either Success or Error. The following-update and follow methods below use the
    // same wrapping.
    return followerRepository.updateTrader(trader)
        .subscribeOn(scheduler)
        .toSingleDefault<LseResult>(LseResult.Success)
        .toFlowable()
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }

  /**
   * The backtest is passed to the repository as given; null is the default.
   */
  fun updateTraderNewFollow(newFollowTrader: FollowTrader, backtest: Backtest? = null): Flowable<LseResult> {
    return followerRepository.updateTrader(newFollowTrader, backtest)
        .subscribeOn(scheduler)
        .toSingleDefault<LseResult>(LseResult.Success)
        .toFlowable()
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }
  // endregion

  // region Following
  // follow/unfollow
  fun follow(followTrader: FollowTrader, backtest: Backtest? = null): Flowable<LseResult> {
    // Nothing here pushes into followingEntitiesProcessor, so the followed lists change only when
    // the repository stream emits.
    return followerRepository.follow(followTrader, backtest)
        .subscribeOn(scheduler)
        .toSingleDefault<LseResult>(LseResult.Success)
        .toFlowable()
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }

  fun unfollow(traderId: TraderId): Flowable<LseResult> {
    return followerRepository.unfollowTrader(traderId)
        .subscribeOn(scheduler)
        .toSingleDefault<LseResult>(LseResult.Success)
        .toFlowable()
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }

  /**
   * Re-evaluates on every entities snapshot, so it flips to false once the trader leaves the
   * provider list.
   */
  fun isFollowingTrader(traderId: TraderId): Flowable<Boolean> {
    return settings().map { followingEntities ->
      followingEntities.providers.any { it.traderId == traderId }
    }
  }

  /**
   * Because the Single is mapped before conversion, the stream is Loading followed by one list or
   * an Error.
   */
  fun currencySettings(traderId: TraderId): Flowable<LceResult<List<CurrencySettings>>> {
    return followerRepository.currencySettings(traderId)
        .subscribeOn(scheduler)
        .map<LceResult<List<CurrencySettings>>> { LceResult.Success(it) }
        .toFlowable()
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)
  }

  fun updateTrader(
      traderId: TraderId,
      currencySettings: List<CurrencySettings>
  ): Flowable<LseResult> {
    // With an empty list, no request is sent and the stream still reports Success.
    return Single.just(traderId to currencySettings)
        .flatMapCompletable {
          if (currencySettings.any()) {
            followerRepository.updateTrader(
                traderId,
                currencySettings
            )
          } else {
            Completable.complete()
          }
        }
        .subscribeOn(scheduler)
        .toSingleDefault<LseResult>(LseResult.Success)
        .toFlowable()
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
  }
  // endregion

  // region COMBOS FOLLOWING
  fun unFollowCombo(comboId: ComboId): Flowable<LseResult> {
    // A false reply from the repository is turned into an exception, so it ends as
    // LseResult.Error. A true reply takes the current shared snapshot, removes the combo with that
    // id, and pushes the result through followingEntitiesProcessor. Every followingEntities
    // subscriber, including combosSettings, then sees the removal without a new fetch.
    return followerRepository.unfollowCombo(comboId)
        .flatMap { isUnfollowed: Boolean ->
          if (isUnfollowed) followingEntities.firstOrError()
          else throw Exception()
        }
        .map { entities: FollowingEntities ->
          entities.copy(combos = entities.combos.filter { it.id != comboId })
        }
        .doOnSuccess { followingEntitiesProcessor.onNext(it) }
        .toFlowable()
        .map<LseResult> { LseResult.Success }
        .onErrorReturn { LseResult.Error(it) }
        .startWith(LseResult.Loading)
        .subscribeOn(scheduler)
  }

  /**
   * Waits for a shown combo, then replaces the edit buffer with that combo's stored funds and risk
   * appetite. This discards unsaved edits, and it is what first seeds the buffer for editFunds,
   * editRiskAppetite and saveCombo.
   */
  fun clearComboSettingsEdit(): Single<FollowingCombo> {
    return followingComboProcessor
        .firstOrError()
        .doOnSuccess {
          followingComboEditedProcessor.onNext(UpdateCombo(it.id, it.investedFunds,
              it.riskAppetite))
        }
  }

  /**
   * The requested funds are capped at the last value from getComboMax; for example, a maximum of
   * 5000 and an edit of 7000 give 5000. The steps then wait for a successful combo snapshot that
   * is not processing. If that snapshot already holds the capped amount, Success is emitted
   * without a request. Otherwise the buffered edit is sent with the new funds, and the buffer is
   * updated only after the repository succeeds. This needs followingComboProcessor to hold a
   * combo, which combosSettings provides.
   */
  fun editFunds(editedFunds: Double): Flowable<LceResult<Double>> {
    return maxCombosSettingsSubject
        .take(1)
        .map { min(it, editedFunds) }
        .switchMap { funds ->
          combosSettings(
            comboId = ComboId.valueOf(followingComboProcessor.value!!.id.id)
          )
            .filter { it is LceResult.Success && !it.data.isProcessing }
            .take(1)
            .flatMap<LceResult<Double>> {
              // The comparison uses exact Double equality, so only an identical amount skips the
              // request.
              if ((it as LceResult.Success).data.investedFunds == funds) Flowable.just<LceResult<Double>>(LceResult.Success(funds))
              else {
                followingComboEditedProcessor
                  .take(1)
                  .flatMap { editedCombo: UpdateCombo ->
                    followerRepository
                      .updateCombo(
                        editedCombo.copy(investedFunds = funds)
                      )
                      .subscribeOn(scheduler)
                      .doOnSuccess {
                        // The buffer keeps the risk appetite already edited, so a later saveCombo
                        // sends both changes together.
                        followingComboEditedProcessor
                          .onNext(editedCombo.copy(investedFunds = funds))
                      }
                      .map<LceResult<Double>> { LceResult.Success(funds) }
                      .toFlowable()
                      .onErrorReturn { LceResult.Error(it) }
                      .startWith(LceResult.Loading)
                  }
              }
            }
            .startWith(LceResult.Loading)
        }
        .subscribeOn(scheduler)
        .onErrorReturn { LceResult.Error(it) }
  }

  /**
   * Changes only the local edit buffer without any request; saveCombo sends it. There is no
   * Loading item, and the stream emits nothing until the buffer has a value.
   */
  fun editRiskAppetite(riskAppetite: RiskAppetiteExtended): Flowable<LseResult> {
    return followingComboEditedProcessor
        .take(1)
        .subscribeOn(scheduler)
        .doOnNext { followingComboEditedProcessor.onNext(it.copy(riskAppetite = riskAppetite)) }
        .map<LseResult> { LseResult.Success }
        .onErrorReturn { LseResult.Error(it) }
  }

  /**
   * Sends the buffered edit, then copies the saved funds and risk appetite into
   * followingComboProcessor, so a later clearComboSettingsEdit resets to the saved values rather
   * than the old ones. Repository failures are turned into Error inside flatMapSingle; the outer
   * onErrorReturn covers failures outside that Single.
   */
  fun saveCombo(): Flowable<CombosSaveResult> {
    return followingComboEditedProcessor
        .take(1)
        .flatMapSingle { combo ->
          followerRepository
              .updateCombo(combo)
              .doOnSuccess {
                // The double bang needs followingComboProcessor to already hold a combo, as it
                // does after combosSettings has matched one.
                followingComboProcessor.onNext(followingComboProcessor.value!!
                    .copy(investedFunds = combo.investedFunds, riskAppetite = combo.riskAppetite))
              }
              .map(SaveComboStatusMapper)
              .onErrorReturn { CombosSaveResult.Error }
        }
        .subscribeOn(scheduler)
        .onErrorReturn { CombosSaveResult.Error }
        .startWith(CombosSaveResult.Loading)
  }
  // endregion
}
