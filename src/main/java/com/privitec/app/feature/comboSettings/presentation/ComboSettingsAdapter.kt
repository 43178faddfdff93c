/*
 * RecyclerView adapter that lists the traders in a combo. update() takes a new list of
 * display-ready item states. DiffUtil compares it with the current list and dispatches only the
 * changed rows. Each bound row gets its name, funds and calculation text, and its avatar is loaded
 * by trader id through the injected ImageProvider.
 */
package com.privitec.app.feature.comboSettings.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fiboda.app.R
import com.privitec.app.provider.ImageProvider
import com.privitec.app.util.diff.DiffCallback
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

class ComboSettingsAdapter @Inject constructor(
    private val imageProvider: ImageProvider
) : RecyclerView.Adapter<ComboSettingsAdapter.ViewHolder>() {

    /**
     * Current rows; starts empty, so the first update reports every item as inserted.
     */
    private var combos: List<ComboSettingsTraderItemViewState> = emptyList()

    fun update(newTraderCombos: List<ComboSettingsTraderItemViewState>) {
        val diffCallback = DiffCallback(newTraderCombos, combos)
        val result = DiffUtil.calculateDiff(diffCallback)
        // The list is swapped before dispatching, so getItemCount and onBindViewHolder already see
        // the new data when RecyclerView reacts to the notifications.
        combos = newTraderCombos
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_trader_item_list_combo_settings, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = combos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comboItem = combos[position]
        // The views are looked up on every bind; the ViewHolder only keeps the root view.
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.traderNameTextView).text = comboItem.name
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.traderInvestedFundsTextView).text = comboItem.funds
        holder.view.findViewById<TextView>(zulu.trade.app.R.id.traderCalculationModeTextView).text = comboItem.calculation
        val traderId = comboItem.traderId
        holder.view.findViewById<CircleImageView>(zulu.trade.app.R.id.profileImageTraderImage).also {
            // Avatar loading is handed off entirely, keyed by the row's trader id.
            imageProvider.loadTraderAvatar(traderId, it)
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
