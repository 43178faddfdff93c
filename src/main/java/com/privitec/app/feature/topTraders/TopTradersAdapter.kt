/*
 * Shows top-trader rows in a RecyclerView. Each row gets its name, avatar, ROI and drawdown texts,
 * chart and follow button from a TopTradersItemViewState. update swaps in a new list and lets
 * DiffUtil work out and dispatch the row changes. Taps on the name, avatar or chart call
 * listener.onTraderTapped, and the follow button calls onTraderSelected.
 */
package com.privitec.app.feature.topTraders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fiboda.app.R
import com.privitec.app.provider.ChartProvider
import com.privitec.app.provider.ImageProvider
import com.privitec.app.util.diff.DiffCallback
import kotlinx.android.synthetic.main.view_top_traders_trader_item.view.*
import javax.inject.Inject

class TopTradersAdapter @Inject constructor(
    private val imageProvider: ImageProvider,
    private val chartProvider: ChartProvider
) : RecyclerView.Adapter<TopTradersAdapter.ViewHolder>() {

    /**
     * The listener is read only inside click handlers, so a row clicked before this is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: TopTraderListener

    /**
     * Starts empty, so getItemCount is 0 until update is first called.
     */
    private var list = listOf<TopTradersItemViewState>()

    fun update(newItems: List<TopTradersItemViewState>) {
        val diffUtil = DiffCallback(newItems, list)
        val result = DiffUtil.calculateDiff(diffUtil)
        // The list is replaced before dispatching, so any rebinds caused by the dispatched
        // notifications read the new items.
        list = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_top_traders_trader_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is captured per bind, and the click lambdas below close over this item's
        // traderId.
        val item = list[position]

        holder.view.topTraderNameTextView.text = item.traderName
        imageProvider.loadTraderAvatar(item.traderId.id, holder.view.topTraderImageView)

        holder.view.topTraderRoiTitleTextView.text = item.roiTitle
        holder.view.topTraderRoiValueTextView.text = item.roiValue
        holder.view.topTraderDrawdownTitleTextView.text = item.drawDownTitle
        holder.view.topTraderDrawdownValueTextView.text = item.drawDownValue
        holder.view.topTraderFollowButton.isSelected = item.followButtonIsFollow

        chartProvider.loadChart(holder.view.topTraderChartView, item.chartLineData)
        // The chart animation runs for 1500 ms and plays again each time a row is bound.
        holder.view.topTraderChartView.animateX(1500)

        holder.view.topTraderFollowButton.text = item.followButtonText

        // Handlers are set again on every bind, so a recycled holder reports the trader it
        // currently shows.
        holder.view.topTraderNameTextView.setOnClickListener {
            listener.onTraderTapped(item.traderId)
        }

        holder.view.topTraderImageView.setOnClickListener {
            listener.onTraderTapped(item.traderId)
        }

        holder.view.chartLayout.setOnClickListener {
            listener.onTraderTapped(item.traderId)
        }

        holder.view.topTraderFollowButton.setOnClickListener {
            listener.onTraderSelected(item.traderId)
        }

        // GONE takes the follow area out of the layout entirely, unlike INVISIBLE, which keeps its
        // space.
        holder.view.topTraderFollowButtonView.visibility = if (item.followButtonisVisible) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
