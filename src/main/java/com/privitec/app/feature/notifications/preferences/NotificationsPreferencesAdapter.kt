/*
 * Shows a RecyclerView list of notification preferences made of section headers and rows, and
 * reports which notification a row selects. update swaps in a new item list and dispatches a
 * DiffUtil result, and getItemViewType picks the holder type from each item. Each holder watches
 * its item view model's LiveData while its view is attached to the window. A row click goes to the
 * row's view model, comes back as a Click effect, and is pushed to selectedNotification for
 * outside subscribers.
 */
package com.privitec.app.feature.notifications.preferences

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.app.feature.base.lifecycle.LifecycleViewHolder
import com.privitec.app.util.diff.DiffCallback
import com.privitec.model.NotificationId
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.collections.emptyList

/**
 * The lifecycleOwner is handed to every holder, so each holder's observations are tied to it.
 */
class NotificationsPreferencesAdapter(private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<LifecycleViewHolder>() {

    /**
     * Starts empty, so the adapter reports zero items until update is first called.
     */
    private var notificationsPreferences = emptyList<NotificationsPreferencesItemViewModel>()

    private companion object {
        const val ROW = 0
        const val SECTION = 1
    }

    /**
     * Emits each notification id that a row's Click effect carries; it has no replay, so
     * subscribers only get clicks made after they subscribe.
     */
    val selectedNotification = PublishSubject.create<NotificationId>()

    fun update(newNotificationsPreferences: List<NotificationsPreferencesItemViewModel>) {
        val result = DiffUtil.calculateDiff(
            DiffCallback(newNotificationsPreferences, notificationsPreferences)
        )
        // The list is swapped before the dispatch because the dispatched notify calls make
        // RecyclerView read getItemCount and onBindViewHolder, which must already see the new
        // items.
        notificationsPreferences = newNotificationsPreferences

        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleViewHolder {
        return if (viewType == ROW) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_notifications_preferences_list_item, parent, false)
            RowViewHolder(view, lifecycleOwner)
        } else {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_notifications_preferences_list_section_header, parent, false)
            TitleViewHolder(view, lifecycleOwner)
        }
    }

    override fun getItemCount() = notificationsPreferences.size

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a row is treated as SECTION and gets a header holder.
        return if (notificationsPreferences[position] is NotificationsPreferencesItemViewModelRow) ROW else SECTION
    }

    /**
     * The casts rely on getItemViewType giving the same position the matching holder type; an item
     * that is neither a row nor a section is never bound.
     */
    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        val notificationPreference = notificationsPreferences[position]
        if (notificationPreference is NotificationsPreferencesItemViewModelRow) {
            (holder as RowViewHolder).viewModel = notificationPreference
        }
        if (notificationPreference is NotificationsPreferencesItemViewModelSection) {
            (holder as TitleViewHolder).viewModel = notificationPreference
        }
    }

    override fun onViewAttachedToWindow(holder: LifecycleViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Forwarding attach lets the holder start observing its view model; RecyclerView binds
        // before it attaches, so viewModel is already set here.
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: LifecycleViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    private inner class RowViewHolder(
        val view: View,
        lifecycleOwner: LifecycleOwner
    ) : LifecycleViewHolder(view, lifecycleOwner) {

        /**
         * Stays null until onBindViewHolder sets it; while it is null, attaching observes nothing.
         */
        var viewModel: NotificationsPreferencesItemViewModelRow? = null

        private val viewEventSubject: PublishSubject<NotificationsPreferencesItemViewEventRow> =
            PublishSubject.create()

        /**
         * Looks up both TextViews again on every state change.
         */
        fun render(viewState: NotificationsPreferencesItemViewStateRow) {
            view.findViewById<TextView>(zulu.trade.app.R.id.notificationPreferencesTitleTextView).text =
                viewState.notification
            view.findViewById<TextView>(zulu.trade.app.R.id.notificationPreferencesTextView).text =
                viewState.notificationPreferences
        }

        /**
         * Only Click effects are handled; this is where a tap finally reaches
         * selectedNotification.
         */
        fun render(viewEffect: ViewEffect) {
            if (viewEffect is NotificationsPreferencesItemViewChangeRow.Click) {
                selectedNotification.onNext(viewEffect.notificationId)
            }
        }

        /**
         * The holder passes itself as the LifecycleOwner, so these observers follow the holder's
         * lifecycle.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            viewModel?.let { viewModel ->
                viewModel.viewState.observe(
                    this,
                    Observer { viewState: NotificationsPreferencesItemViewStateRow? ->
                        if (viewState != null) {
                            render(viewState)
                        }
                    }
                )
                // render runs only when contentIfNotHandled gives a non-null value.
                viewModel.viewEffect.observe(
                    this,
                    Observer { viewEffect: Event<out ViewEffect>? ->
                        viewEffect?.contentIfNotHandled?.let { render(it) }
                    }
                )

                // Repeated taps within 500 ms count as a single click
                Observable.mergeArray<NotificationsPreferencesItemViewEventRow>(
                    viewEventSubject,
                    view
                        .clicks()
                        .throttleFirst(500L, TimeUnit.MILLISECONDS)
                        .map { NotificationsPreferencesItemViewEventRow.Click }
                ).subscribe(viewModel)
            }
        }
    }

    private inner class TitleViewHolder(
        val view: View,
        lifecycleOwner: LifecycleOwner
    ) : LifecycleViewHolder(view, lifecycleOwner) {

        /**
         * Set in onBindViewHolder and read when the view is attached.
         */
        var viewModel: NotificationsPreferencesItemViewModelSection? = null

        fun render(viewState: NotificationsPreferencesItemViewStateSection) {
            view.findViewById<TextView>(zulu.trade.app.R.id.notificationPreferenceSectionHeader).text =
                viewState.notificationCategory
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Section headers only render state and produce no events.
            viewModel?.viewState?.observe(
                this,
                Observer { viewState: NotificationsPreferencesItemViewStateSection? ->
                    if (viewState != null) {
                        render(viewState)
                    }
                }
            )
        }
    }
}
