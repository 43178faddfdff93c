/*
 * Shows the list of brokers as rows and reports which broker the user taps. Each row loads its
 * broker image through the image controller and falls back to a tile drawn from the broker name.
 * Taps are throttled and turned into broker ids on a shared subject that outside code reads
 * through selectedBrokerId. update swaps in a whole new list and redraws every row, which also
 * refreshes the selected look.
 */
package com.privitec.app.feature.register.brokers.presentation

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.feature.register.brokers.presentation.broker.BrokerViewState
import com.privitec.controller.ImageController
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.brokers_list_item.view.*

class BrokersAdapter(private val imageController: ImageController) :
        RecyclerView.Adapter<BrokersAdapter.ViewHolder>() {

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // Receives broker ids from row clicks; it has no initial value and replays nothing to late
    // subscribers.
    private val selectionSubject = PublishSubject.create<Int>()

    private var brokers: List<BrokerViewState> = listOf()

    // Read-only view of selectionSubject, so callers can observe taps but cannot push ids
    // themselves.
    val selectedBrokerId: Observable<Int> = selectionSubject

    override fun getItemCount(): Int = brokers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val broker = brokers[position]

        // Tile built from the broker name, passed to the image controller along with the broker
        // image request.
        val textDrawable = TextDrawable.builder().beginConfig()
                .textColor(ContextCompat.getColor(holder.view.context, R.color.broker_text))
                .useFont(Typeface.DEFAULT)
                .fontSize(holder.view.context.resources.getDimension(R.dimen.fontSize_Footnote).toInt())
                .endConfig()
                .buildRect(broker.name, ContextCompat.getColor(holder.view.context, R.color.broker_background))

        imageController.displayImage("type=broker&size=L&id=%s", broker.id,
                holder.view.brokerImageView, textDrawable)

        // Only the first click in each 500 ms window passes: taps at 0 ms and 200 ms give one id,
        // while a tap at 600 ms gives another.
        holder.view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { broker.id }
                .subscribe(selectionSubject)

        // The selected broker is drawn fully opaque, and the others are dimmed to 70 percent.
        holder.view.alpha = if (broker.isSelected) 1.0F else 0.7F
        holder.view.selectedImageView.visibility =
                if (broker.isSelected) View.VISIBLE else View.GONE
        holder.view.background =
                holder.view.context.getDrawable(
                        if (broker.isSelected) R.drawable.background_broker_selected
                        else R.drawable.background_broker
                )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.brokers_list_item, parent, false))

    // Replaces the whole list and rebinds every visible row rather than diffing against the old
    // list.
    fun update(brokers: List<BrokerViewState>) {
        this.brokers = brokers
        notifyDataSetChanged()
    }
}
