/*
 * Adapter delegate for trader header rows: it claims items that are TraderItemViewState, inflates
 * the header layout and, on bind, shows the trader's name, summaries and avatar. Its ViewHolder is
 * an inner class, so render can reach the ImageProvider injected into the delegate.
 */
package com.privitec.app.feature.trades.presentation.position

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.trades.presentation.TradeItemViewState
import com.privitec.app.feature.trades.presentation.TradeViewEvent
import com.privitec.app.feature.trades.presentation.TraderItemViewState
import com.privitec.app.provider.ImageProvider

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_trades_position_header.view.*

class TraderAdapterDelegate @Inject constructor(private val imageProvider: ImageProvider) :
    AdapterDelegate<List<TradeItemViewState>>() {

    val viewEventSubject = PublishSubject.create<TradeViewEvent>()

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_trades_position_header, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<TradeItemViewState>, position: Int): Boolean {
        return items[position] is TraderItemViewState
    }

    override fun onBindViewHolder(
        items: List<TradeItemViewState>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having accepted this position.
        val viewState = items[position] as TraderItemViewState
        (holder as ViewHolder).render(viewState)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), TraderContract.View {
        override fun render(viewState: TraderItemViewState) {
            itemView.profileNameTextView.text = viewState.traderName
            // The avatar is requested with the id value of the trader id and the target image
            // view; how the image is loaded is left to ImageProvider.
            imageProvider.loadTraderAvatar(viewState.traderId.id, itemView.profileImageTraderImage)
            itemView.summariesTextView.text = viewState.summaries
        }

        /**
         * Defers to the default effect handling of the base View interface.
         */
        override fun render(viewEffect: ViewEffect) {
            super.render(viewEffect)
        }
    }
}
