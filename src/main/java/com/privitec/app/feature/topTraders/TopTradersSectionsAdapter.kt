/*
 * Shows a list of sections, each with a title and its own nested RecyclerView of trader rows.
 * update diffs the incoming sections against the current ones and dispatches the changes.
 * onCreateViewHolder gives each section holder its injected TopTradersAdapter and the shared
 * listener. onBindViewHolder sets the title and pushes that section's traders into the inner
 * adapter. topTraderListener must be set before the first holder is created.
 */
package com.privitec.app.feature.topTraders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fiboda.app.R
import com.privitec.app.di.InjectionHelper
import com.privitec.app.util.diff.DiffCallback
import javax.inject.Inject

class TopTradersSectionsAdapter @Inject constructor() :
    RecyclerView.Adapter<TopTradersSectionsAdapter.ViewHolder>() {

    private var list: List<TopTradersSectionViewState> = emptyList()

    /**
     * The diff is computed while list still holds the old sections; list is replaced before
     * dispatching, so rebinds read the new data.
     */
    fun update(newItems: List<TopTradersSectionViewState>) {
        val diffUtil =
            DiffUtil.calculateDiff(DiffCallback(newItems, list))
        list = newItems
        diffUtil.dispatchUpdatesTo(this)
    }

    lateinit var topTraderListener: TopTraderListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.view_top_traders_section_item,
                    parent,
                    false
                )
        ).also {
            it.topTradersAdapter.listener = topTraderListener
            it.view.findViewById<RecyclerView>(zulu.trade.app.R.id.topTradersRecyclerView).apply {
                adapter = it.topTradersAdapter
            }
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topTradersSectionName).text = data.sectionName
        holder.topTradersAdapter.update(data.tradersList)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        @Inject
        lateinit var topTradersAdapter: TopTradersAdapter

        init {
            // Injection runs during construction, so topTradersComponent must already exist when
            // the first holder is built.
            InjectionHelper.instance.topTradersComponent.injectAdapter(this)
        }
    }
}
