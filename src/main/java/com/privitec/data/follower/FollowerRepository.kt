/*
 * Declares the follower data contract as RxJava types. Writes that return nothing are Completable,
 * and one-shot reads and results are Single. Streams that can emit more than once are Flowable:
 * finInfo, followingEntities and dashboardAll. The contract covers following and unfollowing
 * traders and combos, changing their settings, backtests, pre-follow info and the dashboard.
 */
package com.privitec.data.follower

import com.privitec.model.Backtest
import com.privitec.model.ComboBacktest
import com.privitec.model.ComboId
import com.privitec.model.ComboUpdateErrors
import com.privitec.model.CurrencySettings
import com.privitec.model.DashboardCombo
import com.privitec.model.DashboardTrader
import com.privitec.model.FinInfo
import com.privitec.model.FollowCombo
import com.privitec.model.FollowFinInfo
import com.privitec.model.FollowTrader
import com.privitec.model.FollowingEntities
import com.privitec.model.Leverages
import com.privitec.model.PreFollowInfo
import com.privitec.model.PreFollowInfoCombo
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import com.privitec.model.UpdateCombo
import com.privitec.model.UpdateTrader

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import kotlin.Pair

interface FollowerRepository {

  /**
   * The backtest may be null, so following can be requested without one.
   */
  fun follow(followTrader: FollowTrader, backtest: Backtest?): Completable

  fun unfollowTrader(traderId: TraderId): Completable

  /**
   * Unlike the trader calls, which are Completable, combo follow and unfollow report a Boolean
   * outcome.
   */
  fun followCombo(comboId: ComboId, followCombo: FollowCombo): Single<Boolean>

  fun unfollowCombo(comboId: ComboId): Single<Boolean>

  fun finInfo(): Flowable<FinInfo>

  /**
   * The three updateTrader overloads take a follow request plus an optional backtest, a
   * per-currency settings list, or an UpdateTrader value.
   */
  fun updateTrader(followTrader: FollowTrader, backtest: Backtest?): Completable

  fun updateTrader(traderId: TraderId, currencySettings: List<CurrencySettings>): Completable

  fun updateTrader(updateTrader: UpdateTrader): Completable

  fun updateCombo(comboId: ComboId, followCombo: FollowCombo): Single<Boolean>

  /**
   * Returns the update errors as a value, not a Boolean.
   */
  fun updateCombo(combo: UpdateCombo): Single<ComboUpdateErrors>

  fun followingEntities(): Flowable<FollowingEntities>

  fun refreshFollowingEntities(): Completable

  /**
   * Emits traders and combos together as one Pair, with the caller's includeCombos flag passed in.
   */
  fun dashboardAll(includeCombos: Boolean): Flowable<Pair<List<DashboardTrader>, List<DashboardCombo>>>

  fun getTraderBacktest(providerId: TraderId,
                        capitalProtection: Double?,
                        riskAppetite: RiskAppetiteExtended,
                        timePeriod: TimePeriod): Single<Backtest>

  /**
   * Unlike the trader variant, riskAppetite may be null here and no time period is taken.
   */
  fun getComboBacktest(comboId: ComboId,
                       capitalProtection: Double?,
                       riskAppetite: RiskAppetiteExtended?): Single<ComboBacktest>

  fun availableCombo(comboId: ComboId): Single<Double>

  fun followFinInfo(): Single<FollowFinInfo>

  fun leverages(): Single<Leverages>

  fun preFollowInfo(traderId: TraderId): Single<PreFollowInfo>

  /**
   * Same input and result type as preFollowInfo, under a separate entry point.
   */
  fun preFollowInfoCached(traderId: TraderId): Single<PreFollowInfo>

  fun preFollowInfoCombo(comboId: ComboId): Single<PreFollowInfoCombo>

  fun preFollowInfoComboCached(comboId: ComboId): Single<PreFollowInfoCombo>

  fun currencySettings(traderId: TraderId): Single<List<CurrencySettings>>
}
