/*
 * Adapter delegate for open trade rows: it claims items that are TradeViewState.Position, inflates
 * the position layout and fills its text fields on bind. Each bind also turns taps on the row into
 * SelectTrade events that carry that row's ticket and trade. These events are emitted through
 * viewEventSubject to whoever subscribes to it.
 */
package com.privitec.app.feature.trades.presentation.position

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.trades.presentation.TradeItemViewState
import com.privitec.app.feature.trades.presentation.TradeViewEvent
import com.privitec.app.feature.trades.presentation.TradeViewState

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_trades_position.view.*

class PositionsAdapterDelegate @Inject constructor() :
    AdapterDelegate<List<TradeItemViewState>>() {

    // A PublishSubject is hot, so observers only get selections made after they subscribe.
    val viewEventSubject = PublishSubject.create<TradeViewEvent>()

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_trades_position, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<TradeItemViewState>, position: Int): Boolean {
        return items[position] is TradeViewState.Position
    }

    override fun onBindViewHolder(
        items: List<TradeItemViewState>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having accepted this position.
        val viewState = items[position] as TradeViewState.Position

        // Taps within 500 ms of an emitted tap are dropped: taps at 0, 200 and 600 ms give events
        // at 0 and 600 ms.
        RxView.clicks(holder.itemView)
            .map(AnyToUnit)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { TradeViewEvent.SelectTrade(viewState.ticket, viewState.trade) }
            .subscribe(viewEventSubject)

        (holder as ViewHolder).render(viewState)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view), PositionContract.View {
        override fun render(viewState: TradeViewState.Position) {
            itemView.tradeTitleTextView.text = viewState.currency
            itemView.tradeNowTextView.text = viewState.current
            itemView.tradeOpenTextView.text = viewState.open
            itemView.tradeProfitTextView.text = viewState.profit
            itemView.tradePipsTextView.text = viewState.pips
            itemView.tradeInterestTextView.text = viewState.interest

            itemView.tradeMarginTextView.text = viewState.margin
            itemView.tradeLotsTextView.text = viewState.lots

            // GONE rather than INVISIBLE, so a hidden interest or margin field takes no space; its
            // text is still set above.
            itemView.tradeInterestTextView.visibility =
                if (viewState.showInterest) View.VISIBLE else View.GONE
            itemView.tradeMarginTextView.visibility =
                if (viewState.showMargin) View.VISIBLE else View.GONE
        }

        /**
         * Defers to the default effect handling of the base View interface.
         */
        override fun render(viewEffect: ViewEffect) {
            super.render(viewEffect)
        }
    }
}
