/*
 * Builds a live dashboard model from several sources: the user's traders and combos, account
 * figures, follow settings and the open-profit streams from trading. It also reads and writes
 * per-user display preferences. The six source streams feed combineLatest, which calls
 * combineToDashboard with their latest values in a fixed order, so a Dashboard appears only once
 * every source has emitted. The result is shared through replayingShare, so dashboard() and
 * dashboardCombo() reuse one upstream subscription, and late subscribers get the last Dashboard.
 * The preference methods wrap LocalPreferences calls, keyed by the current user's email, in
 * single-item Observables that turn failures into a default value.
 */
package com.privitec.app.feature.dashboard.domain

import com.jakewharton.rx.replayingShare
import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.controller.UserController
import com.privitec.data.follower.FollowerRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.domain.trading.TradingInteractor
import com.privitec.kokufanayo.calculation.profit.OpenProfit
import com.privitec.model.ComboId
import com.privitec.model.FinInfo
import com.privitec.model.FollowingEntities
import com.privitec.util.LocalPreferences
import com.privitec.util.rx.TakeThrottleTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function6

class DashboardInteractor(
  tradingInteractor: TradingInteractor,
  settingsInteractor: SettingsInteractor,
  followerRepository: FollowerRepository,
  userRepository: UserRepository,
  private val userController: UserController,
  private val localPreferences: LocalPreferences,
  scheduler: Scheduler
) {

  /**
   * The parameter order must match the order of the sources passed to combineLatest below. Traders
   * are sorted by id so the list order stays stable across emissions.
   */
  internal val combineToDashboard: Function6<
      Pair<List<com.privitec.model.DashboardTrader>, List<com.privitec.model.DashboardCombo>>,
      FinInfo,
      FollowingEntities,
      OpenProfit,
      Map<String, OpenProfit>,
      Map<String, Int>,
      Dashboard> = Function6 { settingsPair, finInfo, traderSettings, openProfitSum, openProfitSumPerTrader, noPositionsPerTrader ->

    val traders = settingsPair.first.sortedBy { trader -> trader.traderId.id }.mapNotNull { trader ->
      // only traders that are followed or have open profit are shown
      val pnl = openProfitSumPerTrader[trader.traderId.toString()]
      val positions = noPositionsPerTrader[trader.traderId.toString()]
      if (pnl != null || trader.isFollowing)
        // Example: closed profit 200 and open net -30 give a total of 170. A followed trader with
        // no open-profit entry keeps a total of 200, with zero lots and zero positions.
        DashboardTrader(
          name = trader.traderName,
          traderId = trader.traderId,
          totalProfit = trader.closedProfit + (pnl?.net ?: 0.toDouble()),
          openProfit = pnl?.net ?: 0.toDouble(),
          closedProfit = trader.closedProfit,
          roi = trader.roi,
          positionsLots = pnl?.lots ?: 0.toDouble(),
          positionsNumber = positions ?: 0,
          isActive = trader.isFollowing,
          followedFromAdvanced = traderSettings.providers.firstOrNull { provider ->
            provider.traderId == trader.traderId
          }?.followedFromAdvanced ?: false
        ) else null
    }

    // Combo open profit sums the members' net open profit and counts a trader with no entry as 0,
    // so nets of 10 and -4 plus one missing trader give 6.
    val combos = settingsPair.second.map { combo ->
      val openProfit = combo.traders.map { trader ->
        openProfitSumPerTrader[trader.traderId.toString()]
      }.fold(0.toDouble()) { a, b -> a + (b?.net ?: 0.toDouble()) }
      val traderCombo = combo.traders
        .map { trader ->
          val pnl = openProfitSumPerTrader[trader.traderId.toString()]
          val positions = noPositionsPerTrader[trader.traderId.toString()]
          // Unlike the top-level trader list, every combo member is kept here, whether followed or
          // not.
          DashboardTrader(
            name = trader.traderName,
            traderId = trader.traderId,
            totalProfit = trader.closedProfit + (pnl?.net ?: 0.toDouble()),
            closedProfit = trader.closedProfit,
            openProfit = pnl?.net ?: 0.toDouble(),
            roi = trader.roi,
            positionsLots = pnl?.lots ?: 0.toDouble(),
            positionsNumber = positions ?: 0,
            isActive = trader.isFollowing,
            followedFromAdvanced = traderSettings.providers.firstOrNull { provider ->
              provider.traderId == trader.traderId
            }?.followedFromAdvanced ?: false
          )
        }

      DashboardCombo(
        name = combo.comboName,
        comboId = combo.comboId,
        totalProfit = combo.closedProfit + openProfit,
        openProfit = openProfit,
        closedProfit = combo.closedProfit,
        roi = combo.roi,
        amountInvested = combo.allocatedCapital,
        traders = traderCombo
      )
    }

    // Here the equity is balance plus open profit. For example, a balance of 1000 and open net of
    // -50 give an equity of 950.
    Dashboard(
      currency = finInfo.currencySymbol,
      equity = finInfo.balance + openProfitSum.net,
      balance = finInfo.balance,
      totalProfit = finInfo.closedProfit + openProfitSum.net,
      openProfit = openProfitSum.net,
      closedProfit = finInfo.closedProfit,
      roi = finInfo.roi,
      traders = traders,
      combos = combos
    )
  }

  /**
   * The user is fetched first so that dashboardAll gets supportCombosPlus. distinctUntilChanged
   * drops a Dashboard equal to the previous one before it is shared.
   */
  internal val dashboard: Flowable<Dashboard> = Flowable.combineLatest(
    userRepository.user().toFlowable()
      .flatMap { user -> followerRepository.dashboardAll(user.supportCombosPlus) },
    followerRepository.finInfo(),
    settingsInteractor.settings(),
    tradingInteractor.openProfitSum(),
    tradingInteractor.openProfitSumPerTrader(),
    tradingInteractor.noPositionsPerTrader(),
    combineToDashboard
  ).subscribeOn(scheduler).distinctUntilChanged()
    .replayingShare()
    .compose(TakeThrottleTransformer())

  fun dashboard(): Flowable<Dashboard> = dashboard

  fun dashboardCombo(comboId: ComboId): Flowable<LceResult<DashboardCombo>> {
    // A combo that is not in the dashboard yields Error (RxJava refuses the mapper's null), which
    // the caller shows as combo not found. An error ends the stream.
    return dashboard
      .map { it.combos.firstOrNull { combo -> combo.comboId == comboId } }
      .map<LceResult<DashboardCombo>> { LceResult.Success(it) }
      .onErrorReturn { LceResult.Error(it) }
      .startWith(LceResult.Loading)
  }

  fun dashBoardFirstRun(): Observable<Boolean> {
    // firstRun is read when this method is called and cleared only after a subscriber receives
    // completion. So if it was true, the first subscribed call emits true and later calls emit
    // false.
    return Observable.just(localPreferences.firstRun)
      .doOnComplete { localPreferences.firstRun = false }
      .onErrorReturn { false }
  }

  fun getShowMargin(): Observable<Boolean> {
    // Preferences are keyed by the user's email, which is read when the method is called rather
    // than on subscription.
    return Observable.just(userController.user.email)
      .map { user -> localPreferences.getShowMargin(user) }
      .onErrorReturn { false }
  }

  fun setShowMargin(showMargin: Boolean): Observable<Boolean> {
    // The write's result is replaced by true, and any error during the write becomes false.
    return Observable.just(userController.user.email)
      .map { user -> localPreferences.setShowMargin(user, showMargin) }
      .map { true }
      .onErrorReturn { false }
  }

  fun getChartType(): Observable<ChartType> {
    // A stored index outside the range of ChartType values throws in the lookup and falls back to
    // PNL, as does any read error.
    return Observable.just(userController.user.email)
      .map { user -> localPreferences.getChartType(user) }
      .map { position -> ChartType.values()[position] }
      .onErrorReturn { ChartType.PNL }
  }

  fun setChartType(chartType: ChartType): Observable<Boolean> {
    // The ordinal is what gets stored, so reordering the ChartType constants changes what saved
    // values mean.
    return Observable.just(userController.user.email)
      .map { user -> localPreferences.setChartType(user, chartType.ordinal) }
      .map { true }
      .onErrorReturn { false }
  }

}
