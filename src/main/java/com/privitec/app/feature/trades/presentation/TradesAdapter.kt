/*
 * Shows a list of trade rows through three adapter delegates and sends user actions out as one
 * stream of TradeViewEvent. Events from the positions delegate are fed into the adapter's own
 * subject, and left swipes on trade rows add SwipeTrade events to it. New data should go through
 * update, which diffs it against the current items before replacing them. The swipe support only
 * works once the caller attaches the helper from swipeToCloseHelper to the RecyclerView.
 */
package com.privitec.app.feature.trades.presentation

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fiboda.app.R
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter
import com.privitec.app.feature.trades.presentation.position.EmptyAdapterDelegate
import com.privitec.app.feature.trades.presentation.position.PositionsAdapterDelegate
import com.privitec.app.feature.trades.presentation.position.TraderAdapterDelegate
import com.privitec.app.util.diff.DiffCallback
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class TradesAdapter
@Inject
constructor(
    positionsAdapterDelegate: PositionsAdapterDelegate,
    traderAdapterDelegate: TraderAdapterDelegate,
    emptyAdapterDelegate: EmptyAdapterDelegate
) :
    ListDelegationAdapter<List<TradeItemViewState>>() {

    // Both delegate events and swipe events pass through this subject, and viewEvents exposes it
    // only as an Observable.
    private var viewEventSubject: PublishSubject<TradeViewEvent> = PublishSubject.create()
    val viewEvents: Observable<TradeViewEvent> = viewEventSubject

    init {
        delegatesManager.apply {
            // The subject is subscribed as an observer of the delegate's subject, so the
            // delegate's events are forwarded to viewEvents.
            positionsAdapterDelegate.viewEventSubject.subscribe(viewEventSubject)
            addDelegate(positionsAdapterDelegate)
            addDelegate(traderAdapterDelegate)
            addDelegate(emptyAdapterDelegate)
        }
    }

    // The drag flags are 0 and the swipe flag is LEFT, so rows can only be swiped left, and onMove
    // refuses every move.
    private class Swipe(val tradesAdapter: TradesAdapter) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        /**
         * getOrNull returns null for an out-of-range position such as NO_POSITION (-1), and
         * non-trade items fail the cast, so no event is sent in either case.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (tradesAdapter.items.getOrNull(viewHolder.adapterPosition) as? TradeViewState)?.let { item ->
                tradesAdapter.viewEventSubject.onNext(
                    TradeViewEvent.SwipeTrade(
                        item.ticket,
                        item.trade
                    )
                )
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // Only the view with id foregroundView is moved by dX, so the rest of the row stays in
            // place behind it, and rows without that view do not move.
            viewHolder.itemView.findViewById<View>(R.id.foregroundView)?.let {
                getDefaultUIUtil().onDraw(
                    c,
                    recyclerView,
                    it,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            // Resets the foreground view's translation when the swipe ends or is cancelled.
            viewHolder.itemView.findViewById<View>(R.id.foregroundView)?.let {
                getDefaultUIUtil().clearView(it)
            }
        }
    }

    // Each call builds a new helper around this adapter.
    fun swipeToCloseHelper() = ItemTouchHelper(Swipe(this))

    fun update(newTrades: List<TradeItemViewState>) {
        val oldTrades = items ?: emptyList()
        // On the first call items may be null, which is treated as empty, so every new row is
        // dispatched as an insert. The new list goes to DiffCallback first and the old list
        // second. Items are replaced before the updates are dispatched, so the notified positions
        // match the new data.
        val diff = DiffUtil.calculateDiff(DiffCallback(newTrades, oldTrades))
        items = newTrades
        diff.dispatchUpdatesTo(this)
    }

    // Rebinds the row of the trade with this ticket by removing and re-inserting it
    fun notifyItemChanged(ticket: String) {
        // indexOfFirst gives -1 when no row matches, and takeIf turns that into null, so an
        // unknown ticket does nothing.
        items.indexOfFirst { it is TradeViewState && it.ticket == ticket }
            .takeIf { it >= 0 }
            ?.let { index ->
                notifyItemRemoved(index)
                notifyItemInserted(index)
            }
    }
}
