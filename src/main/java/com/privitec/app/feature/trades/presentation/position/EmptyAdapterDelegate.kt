/*
 * Adapter delegate that claims list rows holding an EmptyItemViewState and shows them with a fixed
 * inflated layout. The delegates manager asks isForViewType for each position, then calls
 * onCreateViewHolder and onBindViewHolder for the rows this delegate claims. Binding hands the row
 * state to a ViewHolder whose render does nothing.
 */
package com.privitec.app.feature.trades.presentation.position

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.trades.presentation.EmptyItemViewState
import com.privitec.app.feature.trades.presentation.TradeItemViewState
import com.privitec.app.feature.trades.presentation.TradeViewEvent

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class EmptyAdapterDelegate @Inject constructor() :
    AdapterDelegate<List<TradeItemViewState>>() {

    val viewEventSubject = PublishSubject.create<TradeViewEvent>()

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is passed for layout params but not attached to, because RecyclerView
        // attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_empty_message, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<TradeItemViewState>, position: Int): Boolean {
        return items[position] is EmptyItemViewState
    }

    override fun onBindViewHolder(
        items: List<TradeItemViewState>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because this bind only runs for positions that isForViewType accepted.
        val viewState = items[position] as EmptyItemViewState
        (holder as ViewHolder).render(viewState)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), EmptyContract.View {
        /**
         * No fields are set, so the row shows only the layout's own content.
         */
        override fun render(viewState: EmptyItemViewState) {}
        override fun render(viewEffect: ViewEffect) {
            super.render(viewEffect)
        }
    }
}
