/*
 * Renders a list of top combo view states in a RecyclerView and reports taps on its rows back out.
 * update diffs the incoming list against the current one, swaps it in and then dispatches the
 * changes so that the affected rows rebind. onBindViewHolder copies each state's fields onto the
 * inflated item views and loads the avatars and the chart through the injected providers. It also
 * wires the follow button and the description to the two subjects, each of which emits the row's
 * combo id.
 */
package com.privitec.app.feature.topCombos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.github.mikephil.charting.charts.LineChart
import com.privitec.app.provider.ChartProvider
import com.privitec.app.provider.ImageProvider
import com.privitec.app.util.diff.DiffCallback
import com.privitec.model.ComboId

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class TopCombosAdapter @Inject constructor(
    private val imageProvider: ImageProvider,
    private val chartProvider: ChartProvider
) : RecyclerView.Adapter<TopCombosAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Emits the combo id when a row's follow button is tapped; as a PublishSubject it delivers
     * only to observers already subscribed, so taps made before a subscription are dropped.
     */
    val followTopCombosAdapterSubject: PublishSubject<ComboId> = PublishSubject.create()
    /**
     * Follows the same delivery rule as the follow subject, but is fed by taps on the description
     * text.
     */
    val expandTopCombosAdapterSubject: PublishSubject<ComboId> = PublishSubject.create()

    /**
     * Holds the data behind each position; it is replaced only through update and never changed in
     * place.
     */
    private var list: List<TopCombosItemViewState> = emptyList()

    fun update(newItems: List<TopCombosItemViewState>) {
        val diffResult = DiffUtil.calculateDiff(DiffCallback(newItems, this.list))
        /**
         * The list must be swapped before dispatching, because the dispatched notifications lead
         * to onBindViewHolder, which reads positions from this field.
         */
        this.list = newItems

        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the item's layout params resolve against it.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_top_combos_combo_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    @Suppress("CascadeIf")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Views are recycled, so every field below is set on each bind, including resets for empty
        // or false cases, or a previous row's values would show through.
        val dataSet = list[position]

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboNameTextView).text = dataSet.comboName

        // There are three avatar slots, and each one loads when a trader exists at that index and
        // is cleared otherwise; with two traders, slots 1 and 2 load and slot 3 is emptied.
        dataSet.traderIds.getOrNull(0)?.let { traderId ->
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage1).run {
                imageProvider.loadTraderAvatar(traderId.id, this)
            }
        }

        if (dataSet.traderIds.size < 1) {
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage1).setImageDrawable(null)
        }

        dataSet.traderIds.getOrNull(1)?.let { traderId ->
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage2).run {
                imageProvider.loadTraderAvatar(traderId.id, this)
            }
        }

        if (dataSet.traderIds.size < 2) {
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage2).setImageDrawable(null)
        }

        dataSet.traderIds.getOrNull(2)?.let { traderId ->
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage3).run {
                imageProvider.loadTraderAvatar(traderId.id, this)
            }
        }

        if (dataSet.traderIds.size < 3) {
            holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.topComboTraderImage3).setImageDrawable(null)
        }

        // Shows the full trader count, which can exceed the three avatars shown.
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topCombosTradersCountTextView).text =
            dataSet.traderIds.size.toString()

        holder.view.findViewById<ImageView>(zulu.trade.app.R.id.comboPlusIconImageView).visibility =
            if (dataSet.showComboPlusIcon) View.VISIBLE else View.GONE

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboMinimumInvestmentTextView).text =
            dataSet.minimumInvestment
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboDescriptionTextView).text =
            dataSet.description

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboRoiValueTextView).text = dataSet.roiValue
        holder.view.findViewById<View>(zulu.trade.app.R.id.topComboRoiValueBackroundView).background =
            holder.view.context.getDrawable(
                if (dataSet.roiValueBackgroundIsPositive) {
                    R.drawable.background_win
                } else {
                    R.drawable.background_neutral
                }
            )

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboDrawdownValueTextView).text =
            dataSet.drawdownValue

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboFollowButton).isSelected =
            dataSet.followButtonIsFollow

        holder.view.findViewById<LineChart>(zulu.trade.app.R.id.topComboChartView)
            .apply { chartProvider.loadChart(this, dataSet.chartLineData) }

        // The animation runs after loadChart so it plays over the newly set data; with the flag
        // off, the chart just appears.
        if (dataSet.animateChart) {
            holder.view.findViewById<LineChart>(zulu.trade.app.R.id.topComboChartView).animateX(1500)
        }

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboFollowButton).text =
            dataSet.followButtonText

        holder.view.findViewById<ConstraintLayout>(zulu.trade.app.R.id.topComboFollowButtonView).visibility =
            if (dataSet.followButtonIsVisible) View.VISIBLE else View.GONE

        // Collapsed descriptions show at most three lines, while expanded ones are unlimited.
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboDescriptionTextView).maxLines =
            if (dataSet.isExpanded) Int.MAX_VALUE else 3

        // The arrow animates to an absolute angle, so rebinding in the same state leaves it where
        // it is rather than turning it again.
        if (dataSet.isExpanded) {
           holder.view.findViewById<ImageView>(zulu.trade.app.R.id.topCombosExpandImageView).animate().setDuration(200).rotation(180F)
        } else {
            holder.view.findViewById<ImageView>(zulu.trade.app.R.id.topCombosExpandImageView).animate().setDuration(200).rotation(0F)
        }

        // Listeners capture this bind's dataSet, and replacing them on every bind keeps a recycled
        // row from reporting its old combo id.
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboFollowButton).setOnClickListener {
            followTopCombosAdapterSubject.onNext(dataSet.comboId)
        }

        holder.view.findViewById<TextView>(zulu.trade.app.R.id.topComboDescriptionTextView).setOnClickListener {
            expandTopCombosAdapterSubject.onNext(dataSet.comboId)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
