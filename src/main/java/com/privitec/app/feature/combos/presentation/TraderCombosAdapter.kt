/*
 * Binds combo item states to RecyclerView rows and reports row taps and tutorial anchor views as
 * Rx streams. Callers push a whole new list through update, which diffs it against the current
 * list so only changed rows rebind. Each bind sets text, selection styling, enabled state, warning
 * text and avatars, then pipes the row's clicks into the selection subject. Being publish
 * subjects, both streams only reach subscribers for events emitted after they subscribe.
 */
package com.privitec.app.feature.combos.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.privitec.app.provider.ImageProvider
import com.privitec.app.util.diff.DiffCallback

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_combos_list_item.view.*

class TraderCombosAdapter @Inject constructor(
        private val imageProvider: ImageProvider
) : RecyclerView.Adapter<TraderCombosAdapter.ViewHolder>() {

    // Exposed below only as an Observable, so outside code can subscribe to taps but cannot emit
    // them.
    private val selectionSubject = PublishSubject.create<TraderCombosItemViewState>()
    val selectedTraderCombo: Observable<TraderCombosItemViewState> = selectionSubject

    // Emits the row view of a tutorial-flagged item on every bind of that row, including rebinds.
    private val tutorialSubject = PublishSubject.create<View>()
    val tutorialCombo: Observable<View> = tutorialSubject

    private var combos = listOf<TraderCombosItemViewState>()

    // The diff runs while combos still holds the old list. The list is swapped before dispatching
    // so the adapter's count and binds read the new items.
    fun update(newTraderCombos: List<TraderCombosItemViewState>) {
        val result = DiffUtil.calculateDiff(DiffCallback(newTraderCombos, combos))
        combos = newTraderCombos
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = combos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_combos_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val combo = combos[position]
        holder.view.combosListItemNameTextView.text = combo.name
        holder.view.combosListItemInfoTextView.text = combo.details

        // INVISIBLE rather than GONE keeps the selected image's space, so the row layout matches
        // in both states.
        if (combo.isSelected) {
            holder.view.combosListItemView.setBackgroundResource(R.drawable.cardview_border)
            holder.view.combosListItemSelectedImageView.visibility = View.VISIBLE
        } else {
            holder.view.combosListItemView.setBackgroundResource(android.R.color.transparent)
            holder.view.combosListItemSelectedImageView.visibility = View.INVISIBLE
        }

        holder.view.isEnabled = !combo.isUnselectable
        holder.view.combosListItemView.isEnabled = !combo.isUnselectable
        holder.view.combosListItemNameTextView.isEnabled = !combo.isUnselectable
        holder.view.combosListItemNameImageView.isEnabled = !combo.isUnselectable
        holder.view.combosListItemInfoTextView.isEnabled = !combo.isUnselectable
        holder.view.combosListItemCountTextView.isEnabled = !combo.isUnselectable

        // GONE removes the warning's space entirely when there is no text.
        if (combo.unselectableText != null) {
            holder.view.combosListItemWarningTextView.visibility = View.VISIBLE
            holder.view.combosListItemWarningTextView.text = combo.unselectableText
        } else {
            holder.view.combosListItemWarningTextView.visibility = View.GONE
        }

        // Up to three trader avatars are shown per combo
        if (combo.traderIds.isNotEmpty()) {
            imageProvider.loadTraderAvatar(combo.traderIds[0], holder.view.combosListItemImageView1)
        }
        // Unused slots are cleared so a recycled row keeps no earlier avatar; with two ids, images
        // one and two load and image three is cleared.
        if (combo.traderIds.size > 1) {
            imageProvider.loadTraderAvatar(combo.traderIds[1], holder.view.combosListItemImageView2)
        } else {
            holder.view.combosListItemImageView2.setImageDrawable(null)
        }
        if (combo.traderIds.size > 2) {
            imageProvider.loadTraderAvatar(combo.traderIds[2], holder.view.combosListItemImageView3)
        } else {
            holder.view.combosListItemImageView3.setImageDrawable(null)
        }

        if (combo.showItemListTutorial) {
            tutorialSubject.onNext(holder.view)
        }

        // Counts every trader id, even beyond the three avatars drawn, so five ids show "5".
        holder.view.combosListItemCountTextView.text = combo.traderIds.size.toString()

        if (combo.hideCombosPlusIcon) {
            holder.view.combosListItemNameImageView.visibility = View.GONE
        } else {
            holder.view.combosListItemNameImageView.visibility = View.VISIBLE
        }

        // Clicks within 500 ms of an emitted click are dropped, so taps at 0 and 300 ms send one
        // event. The item sent is the combo captured at this bind.
        RxView.clicks(holder.view)
                .map(AnyToUnit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map { combo }
                .subscribe(selectionSubject)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
