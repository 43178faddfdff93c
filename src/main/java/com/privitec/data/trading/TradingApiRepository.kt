/*
 * Exposes a user's and a given trader's trades as Rx streams of Trade lists, split into market
 * positions and pending orders. The user streams come from one shared source: two REST snapshots
 * joined into a single list, then whole-list replacements pushed over a socket topic. The open and
 * order views filter and sort that source, then map each TradeResponse to a Trade. Trader streams
 * are built fresh on each call from a single REST request and emit one list.
 */
package com.privitec.data.trading

import com.jakewharton.rx.replayingShare
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.privitec.model.ComboId
import com.privitec.model.Trade
import com.privitec.model.TradeAction
import com.privitec.model.TradeType
import com.privitec.model.TraderId
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.TradeResponse
import com.privitec.socketclient.SocketClient
import com.privitec.util.rx.ExponentialBackoffTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Date
import timber.log.Timber

/**
 * authenticator.authorisation is read once per stream, while init runs for the user streams and on
 * each call for the trader streams, and is passed to every REST call.
 */
class TradingApiRepository(
  val api: Api,
  val authenticator: Authenticator,
  socketClient: SocketClient,
  private val moshi: Moshi
) : TradingRepository {

  // Initial REST snapshot of open and order trades, followed by socket updates.
  private val userTrades: Flowable<List<TradeResponse>>

  /**
   * Derived from userTrades, so subscribers to this and userOrderTrades share that stream's single
   * upstream subscription.
   */
  private val userOpenTrades: Flowable<List<Trade>>
  /**
   * Same source as userOpenTrades but keeps only responses whose market flag is false.
   */
  private val userOrderTrades: Flowable<List<Trade>>

  /**
   * userTrades must be assigned first because both derived streams read it, and nothing runs until
   * a consumer subscribes.
   */
  init {
    // The two REST calls are zipped, so nothing is emitted until both succeed. union keeps open
    // trades first and drops equal duplicates: open [A, B] with orders [B, C] gives [A, B, C].
    // Each socket message is a complete list that replaces the previous one rather than being
    // merged into it. distinctUntilChanged drops a list equal to the one just emitted, and
    // replayingShare gives late subscribers the latest list at once.
    userTrades = Single.zip(
      api.userOpenTrades(authenticator.authorisation)
          .doOnError { Timber.w(it) }
          .compose(ExponentialBackoffTransformer()),
      api.userOrderTrades(authenticator.authorisation)
          .doOnError { Timber.w(it) }
          .compose(ExponentialBackoffTransformer()),
      BiFunction<List<TradeResponse>, List<TradeResponse>, List<TradeResponse>> { openTrades, orderTrades ->
        openTrades.union(orderTrades).toList()
      }
    ).toFlowable().mergeWith(
      socketClient.topic("/user/topic/follower/opentrades").map { body ->
        moshi.adapter<List<TradeResponse>>(
            Types.newParameterizedType(List::class.java, TradeResponse::class.java))
            .fromJson(body)
      }
    )
        .distinctUntilChanged()
        .replayingShare()

    // Keeps market trades, newest dateTime first: times 300, 100, 200 become 300, 200, 100. After
    // the filter the type is always POSITION. A comboId of null or 0 maps to no combo, while 7
    // gives ComboId.valueOf(7). A null currentRate, floatingPips or floatingPnl becomes 0.0, and a
    // null tradeLockId or conditionalStopPips becomes 0. Both Date arguments come from the same
    // dateTime, and the last two arguments are always 0.0 and NaN.
    userOpenTrades = userTrades
        .map { responses -> responses.filter { it.market }.sortedByDescending { it.dateTime } }
        .map { responses -> responses.map { response ->
          Trade(
            response.id,
            TraderId.valueOf(response.providerId),
            response.comboId?.takeIf { it != 0 }?.let { ComboId.valueOf(it) },
            response.providerTicket,
            response.brokerTicket,
            if (response.market) TradeType.POSITION else TradeType.ORDER,
            TradeAction.valueOf(response.tradeType),
            response.stdLots,
            Date(response.dateTime),
            Date(response.dateTime),
            response.stop,
            response.limit,
            response.entryRate,
            response.currencyName,
            response.amount,
            response.commission,
            response.swaps,
            response.pipMultiplier,
            response.currentRate ?: 0.toDouble(),
            response.floatingPips ?: 0.toDouble(),
            response.floatingPnl ?: 0.toDouble(),
            response.side,
            response.providerName,
            response.trailingPips,
            response.tradeLockId ?: 0,
            response.conditionalStopPips ?: 0,
            response.marginToBc,
            0.0,
            Double.NaN
          )
        } }
        .doOnError { Timber.w(it) }

    // Mirror of userOpenTrades for non-market responses, so the type is always ORDER. The mapping
    // is duplicated in four places, so a change to one Trade argument has to be repeated in each.
    userOrderTrades = userTrades
        .map { responses -> responses.filter { !it.market }.sortedByDescending { it.dateTime } }
        .map { responses -> responses.map { response ->
          Trade(
            response.id,
            TraderId.valueOf(response.providerId),
            response.comboId?.takeIf { it != 0 }?.let { ComboId.valueOf(it) },
            response.providerTicket,
            response.brokerTicket,
            if (response.market) TradeType.POSITION else TradeType.ORDER,
            TradeAction.valueOf(response.tradeType),
            response.stdLots,
            Date(response.dateTime),
            Date(response.dateTime),
            response.stop,
            response.limit,
            response.entryRate,
            response.currencyName,
            response.amount,
            response.commission,
            response.swaps,
            response.pipMultiplier,
            response.currentRate ?: 0.toDouble(),
            response.floatingPips ?: 0.toDouble(),
            response.floatingPnl ?: 0.toDouble(),
            response.side,
            response.providerName,
            response.trailingPips,
            response.tradeLockId ?: 0,
            response.conditionalStopPips ?: 0,
            response.marginToBc,
            0.0,
            Double.NaN
          )
        }}
        .doOnError { Timber.w(it) }
  }

  /**
   * Returns the same shared stream instance on every call, not a new request.
   */
  override fun userOpenTrades(): Flowable<List<Trade>> {
    return userOpenTrades
  }

  /**
   * Returns the same shared stream on every call, backed by the same REST snapshot and socket
   * topic as userOpenTrades.
   */
  override fun userOrderTrades(): Flowable<List<Trade>> {
    return userOrderTrades
  }

  /**
   * Each call and each subscription makes its own REST request. The stream emits one filtered
   * list, then completes, because there is no socket merge and no sharing. Filtering, sorting and
   * mapping follow userOpenTrades.
   */
  override fun traderOpenTrades(traderId: TraderId): Flowable<List<Trade>> {
    return api.traderOpenTrades(authenticator.authorisation, traderId.id)
        .doOnError { Timber.w(it) }
        .compose(ExponentialBackoffTransformer())
        .toFlowable()
        .map { responses -> responses.filter { it.market }.sortedByDescending { it.dateTime } }
        .map { responses -> responses.map { response ->
          Trade(
            response.id,
            TraderId.valueOf(response.providerId),
            response.comboId?.takeIf { it != 0 }?.let { ComboId.valueOf(it) },
            response.providerTicket,
            response.brokerTicket,
            if (response.market) TradeType.POSITION else TradeType.ORDER,
            TradeAction.valueOf(response.tradeType),
            response.stdLots,
            Date(response.dateTime),
            Date(response.dateTime),
            response.stop,
            response.limit,
            response.entryRate,
            response.currencyName,
            response.amount,
            response.commission,
            response.swaps,
            response.pipMultiplier,
            response.currentRate ?: 0.toDouble(),
            response.floatingPips ?: 0.toDouble(),
            response.floatingPnl ?: 0.toDouble(),
            response.side,
            response.providerName,
            response.trailingPips,
            response.tradeLockId ?: 0,
            response.conditionalStopPips ?: 0,
            response.marginToBc,
            0.0,
            Double.NaN
          )
        } }
        .doOnError { Timber.w(it) }
  }

  /**
   * Like traderOpenTrades but keeps non-market responses, so every Trade is typed ORDER. The list
   * is sorted newest dateTime first and carries the same null defaults.
   */
  override fun traderOrderTrades(traderId: TraderId): Flowable<List<Trade>> {
    return api.traderOrderTrades(authenticator.authorisation, traderId.id)
        .doOnError { Timber.w(it) }
        .compose(ExponentialBackoffTransformer())
        .toFlowable()
        .map { responses -> responses.filter { !it.market }.sortedByDescending { it.dateTime } }
        .map { responses -> responses.map { response ->
          Trade(
            response.id,
            TraderId.valueOf(response.providerId),
            response.comboId?.takeIf { it != 0 }?.let { ComboId.valueOf(it) },
            response.providerTicket,
            response.brokerTicket,
            if (response.market) TradeType.POSITION else TradeType.ORDER,
            TradeAction.valueOf(response.tradeType),
            response.stdLots,
            Date(response.dateTime),
            Date(response.dateTime),
            response.stop,
            response.limit,
            response.entryRate,
            response.currencyName,
            response.amount,
            response.commission,
            response.swaps,
            response.pipMultiplier,
            response.currentRate ?: 0.toDouble(),
            response.floatingPips ?: 0.toDouble(),
            response.floatingPnl ?: 0.toDouble(),
            response.side,
            response.providerName,
            response.trailingPips,
            response.tradeLockId ?: 0,
            response.conditionalStopPips ?: 0,
            response.marginToBc,
            0.0,
            Double.NaN
          )
        } }
        .doOnError { Timber.w(it) }
  }
}
