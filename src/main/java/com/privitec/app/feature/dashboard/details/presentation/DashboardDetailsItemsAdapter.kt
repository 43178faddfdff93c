/*
 * Shows dashboard rows of two kinds in a RecyclerView: rows whose item has a trader id use the
 * trader layout, and all others use the combo layout. update diffs the new list against the
 * current one, then dispatches the changes. Binding fills the profit, ROI and color fields that
 * both layouts share, then adds the kind-specific avatars and labels. Taps on a row are throttled
 * and pushed into one of two subjects, which are exposed as observables of selected trader ids and
 * combo ids.
 */
package com.privitec.app.feature.dashboard.details.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R as AppR
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.privitec.app.provider.ImageProvider
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.diff.DiffCallback
import com.privitec.model.ComboId
import com.privitec.model.TraderId

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import zulu.trade.app.R

/**
 * imageProvider loads avatars into image views, and stringProvider supplies the invested-amount
 * label.
 */
class DashboardDetailsItemsAdapter @Inject constructor(
    private val imageProvider: ImageProvider,
    private val stringProvider: StringProvider
) : RecyclerView.Adapter<DashboardDetailsItemsAdapter.ViewHolder>() {

    /**
     * Fed only by row clicks in onBindViewHolder. It is exposed below as a plain Observable so
     * that callers can subscribe but not emit.
     */
    private val selectionTraderSubject = PublishSubject.create<TraderId>()
    val selectedTraderId: Observable<TraderId> = selectionTraderSubject

    /**
     * Holds combo selections, following the same pattern as the trader subject above.
     */
    private val selectionComboSubject = PublishSubject.create<ComboId>()
    val selectetComboId: Observable<ComboId> = selectionComboSubject

    /**
     * The rows currently shown. Only update replaces this list, and every adapter callback reads
     * from it.
     */
    private var list: List<DashboardDetailsItemViewState> = emptyList()

    /**
     * The diff is computed while list still holds the old items. list is then replaced before
     * dispatchUpdatesTo, so any bind it triggers reads the new items.
     */
    fun update(newItems: List<DashboardDetailsItemViewState>) {
        val oldItems = list
        val result = DiffUtil.calculateDiff(DiffCallback(newItems, oldItems))
        list = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = list.size

    /**
     * The kind depends only on traderId. For example, an item with a null traderId gets COMBO (0)
     * even if its comboId is also null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].traderId != null) {
            TRADER
        } else {
            COMBO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = if (viewType == TRADER) {
            LayoutInflater.from(parent.context).inflate(AppR.layout.view_traders_list_item, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(AppR.layout.view_portfolio_combos_list_item, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * Both layouts must contain the shared text view ids set here. A missing id makes findViewById
     * return null, and setting its text would then throw.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.view.findViewById<TextView>(R.id.profileNameTextView).text = item.name
        holder.view.findViewById<TextView>(R.id.dashboardTotalProfitTextView).text = item.totalProfit
        holder.view.findViewById<TextView>(R.id.dashboardOpenProfitTextView).text = item.openProfit

        holder.view.findViewById<TextView>(R.id.dashboardRoiTextView).text = item.roi
        // The old text is read before it is overwritten, so the layout is requested only when the
        // value actually differs. The request is skipped while the view is already in a layout
        // pass.
        val profitChanged = holder.view.findViewById<TextView>(R.id.dashboardClosedProfitTextView).text != item.closedProfit
        holder.view.findViewById<TextView>(R.id.dashboardClosedProfitTextView).text = item.closedProfit
        if (profitChanged && !holder.view.findViewById<TextView>(R.id.dashboardClosedProfitTextView).isInLayout) {
            holder.view.findViewById<TextView>(R.id.dashboardClosedProfitTextView).requestLayout()
        }

        holder.view.findViewById<TextView>(R.id.dashboardTotalProfitTextView).setTextColor(item.totalProfitColor)
        holder.view.findViewById<TextView>(R.id.dashboardOpenProfitTextView).setTextColor(item.openProfitColor)
        holder.view.findViewById<TextView>(R.id.dashboardClosedProfitTextView).setTextColor(item.closedProfitColor)
        holder.view.findViewById<TextView>(R.id.dashboardRoiTextView).setTextColor(item.roiColor)

        // Only trader rows set the warning icon, using hasWarning to choose between VISIBLE and
        // GONE.
        item.traderId?.let { traderId ->

            holder.view.findViewById<ImageView>(R.id.warningImage).visibility = if (item.hasWarning) View.VISIBLE else View.GONE
            // throttleFirst passes the first tap and drops any further taps within the next 500
            // ms. Each passed tap emits this item's traderId.
            RxView.clicks(holder.view)
                .map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { item.traderId }
                .subscribe(selectionTraderSubject)

            // Manual shows the user's own avatar, and Trader loads by its id. Any other id loads
            // nothing, so the image keeps whatever it last held.
            when (traderId) {
                TraderId.Manual -> imageProvider.loadUserAvatar(holder.view.findViewById<CircleImageView>(R.id.profileImageTraderImage))
                is TraderId.Trader -> imageProvider.loadTraderAvatar(traderId.id, holder.view.findViewById<CircleImageView>(R.id.profileImageTraderImage))
                else -> Unit
            }
        } ?: run {
            // Rows without a traderId may also lack a comboId. The filter drops such taps, so
            // those rows emit nothing and the later !! cannot throw.
            RxView.clicks(holder.view)
                .map(AnyToUnit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .filter { item.comboId != null }
                .map { item.comboId!! }
                .subscribe(selectionComboSubject)

            // A null investedAmount leaves just the label, a colon and a space.
            holder.view.findViewById<TextView>(R.id.comboPortfolioAmountInvested).text =
                "${stringProvider.getString(AppR.string.InvestedAmount)}: ${item.investedAmount ?: ""}"

            // At most three avatars are shown, but the count shows the full size. For example, 5
            // traders load images 1 to 3 and display "5". If traderIds is null, the images and the
            // count are left empty.
            holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage1).setImageDrawable(null)
            // Clearing happens before loading because holders are reused. Without it, a combo with
            // one trader would keep the second and third avatars from the row this holder last
            // showed.
            holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage2).setImageDrawable(null)
            holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage3).setImageDrawable(null)
            holder.view.findViewById<TextView>(R.id.comboPortfolioListItemCountTextView).text = ""
            item.traderIds?.let {
                if (it.isNotEmpty()) {
                    imageProvider.loadTraderAvatar(it[0].id, holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage1))
                }
                if (it.size > 1) {
                    imageProvider.loadTraderAvatar(it[1].id, holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage2))
                }
                if (it.size > 2) {
                    imageProvider.loadTraderAvatar(it[2].id, holder.view.findViewById<CircleImageView>(R.id.comboPortfolioItemImage3))
                }

                holder.view.findViewById<TextView>(R.id.comboPortfolioListItemCountTextView).text = it.size.toString()
            }
        }
    }

    /**
     * Holds only the root view, so each bind looks up child views again.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * These values are returned by getItemViewType and passed back into onCreateViewHolder to pick
     * the layout.
     */
    private companion object {
        const val COMBO = 0
        const val TRADER = 1
    }
}
