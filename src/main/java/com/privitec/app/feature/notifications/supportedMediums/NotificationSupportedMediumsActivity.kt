/*
 * Shows which delivery mediums (push, email, SMS) one notification uses and lets the user toggle
 * them. Each switch change becomes an Edit event pushed into a subject, and that subject feeds the
 * view model. The view model's LiveData state comes back through render, which sets the checked,
 * visible and enabled state of every switch. The isRendering flag is shared between render and the
 * event filter, so programmatic updates are not sent back as edits.
 */
package com.privitec.app.feature.notifications.supportedMediums

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fiboda.app.R
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.provider.StringProvider
import com.privitec.model.Medium
import com.privitec.model.NotificationId
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class NotificationSupportedMediumsActivity : BaseActivity(), NotificationSupportedMediumsContract.View {

    /**
     * Filled by the injected component with the selected id, and stays UNKNOWN until inject()
     * runs.
     */
    @set:Inject
    var notificationId: NotificationId = NotificationId.UNKNOWN

    @Inject lateinit var stringProvider: StringProvider

    @Inject
    lateinit var viewModelFactoryNotification: ViewModelFactory<NotificationSupportedMediumsViewModel>

    /**
     * Single stream that merges the edits from all three switches before they reach the view
     * model.
     */
    private val viewEventSubject: PublishSubject<NotificationSupportedMediumsViewEvent> = PublishSubject.create()

    /**
     * True only while render assigns isChecked, and any switch event emitted in that window is
     * dropped by the filter in onCreate.
     */
    private var isRendering = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_notifications_supported_mediums)
        setSupportActionBar(findViewById<Toolbar>(zulu.trade.app.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Must run before the next lines, which read stringProvider and
        // viewModelFactoryNotification; a lateinit field throws if it is read before assignment.
        inject()
        title = stringProvider.getString(R.string.Notifications)

        // ViewModelProvider keys the instance to this activity's ViewModelStore, so an activity
        // recreated after rotation gets the same view model and its state.
        val vm = ViewModelProvider(this, viewModelFactoryNotification).get(NotificationSupportedMediumsViewModel::class.java)


        // skipInitialValue drops the value emitted on subscribe, so only later changes become
        // events; turning push on, for example, yields Edit(PUSH, true).
        findViewById<Switch>(zulu.trade.app.R.id.mediumPushSwitch).checkedChanges()
                .skipInitialValue()
                .map { NotificationSupportedMediumsViewEvent.Edit(Medium.PUSH, it) }
                .subscribe(viewEventSubject)

        findViewById<Switch>(zulu.trade.app.R.id.mediumEmailSwitch).checkedChanges()
                .skipInitialValue()
                .map { NotificationSupportedMediumsViewEvent.Edit(Medium.EMAIL, it) }
                .subscribe(viewEventSubject)

        findViewById<Switch>(zulu.trade.app.R.id.mediumSmsSwitch).checkedChanges()
                .skipInitialValue()
                .map { NotificationSupportedMediumsViewEvent.Edit(Medium.SMS, it) }
                .subscribe(viewEventSubject)

        // The view model receives events only through this subscription, which the base class's
        // composite disposes at ON_DESTROY.
        lifecycleCompositeDisposable.add(
                viewEventSubject.filter { !isRendering }.subscribe(vm),
                Lifecycle.Event.ON_DESTROY)

        // A null state is ignored, and every non-null state is rendered in full.
        vm.viewState.observe(this, Observer {
            it?.apply {
                render(this)
            }
        })
    }

    override fun render(viewState: NotificationSupportedMediumsViewState) {
        findViewById<TextView>(zulu.trade.app.R.id.notificationPreferenceDescriptionTextView)
                .apply {
                    text = viewState.notification
                }

        // Assigning isChecked fires checkedChanges synchronously, so these assignments are
        // bracketed by the flag to keep them from being sent as user edits.
        isRendering = true
        findViewById<Switch>(zulu.trade.app.R.id.mediumPushSwitch).apply {
            isChecked = viewState.pushEnable
        }

        findViewById<Switch>(zulu.trade.app.R.id.mediumEmailSwitch).apply {
            isChecked = viewState.emailEnable
        }

        findViewById<Switch>(zulu.trade.app.R.id.mediumSmsSwitch).apply {
            isChecked = viewState.smsEnable
        }
        isRendering = false

        // Each medium's switch and label are hidden together, and GONE lets them take no space in
        // the layout.
        findViewById<Switch>(zulu.trade.app.R.id.mediumPushSwitch).apply {
            visibility = if (viewState.pushVisible) View.VISIBLE else View.GONE
        }

        findViewById<TextView>(zulu.trade.app.R.id.mediumPushTextView).apply {
            visibility = if (viewState.pushVisible) View.VISIBLE else View.GONE
        }

        findViewById<Switch>(zulu.trade.app.R.id.mediumEmailSwitch).apply {
            visibility = if (viewState.emailVisible) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(zulu.trade.app.R.id.mediumEmailTextView).apply {
            visibility = if (viewState.emailVisible) View.VISIBLE else View.GONE
        }
        findViewById<Switch>(zulu.trade.app.R.id.mediumSmsSwitch).apply {
            visibility = if (viewState.smsVisible) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(zulu.trade.app.R.id.mediumSmsTextView).apply {
            visibility = if (viewState.smsVisible) View.VISIBLE else View.GONE
        }

        // A read-only medium stays visible but cannot be toggled.
        findViewById<Switch>(zulu.trade.app.R.id.mediumPushSwitch).apply {
            isEnabled = !viewState.pushReadOnly
        }
        findViewById<Switch>(zulu.trade.app.R.id.mediumEmailSwitch).apply {
            isEnabled = !viewState.emailReadOnly
        }
        findViewById<Switch>(zulu.trade.app.R.id.mediumSmsSwitch).apply {
            isEnabled = !viewState.smsReadOnly
        }
    }

    /**
     * The toolbar up arrow acts like the back button and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
