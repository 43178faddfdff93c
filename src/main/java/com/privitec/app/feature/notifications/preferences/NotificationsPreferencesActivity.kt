/*
 * Shows and edits notification preferences in a unidirectional loop. Switch clicks, OS-settings
 * link clicks, adapter selections and menu taps all become view events pushed into one
 * PublishSubject, which the view model subscribes to. The view model answers through two LiveData
 * streams: a persistent view state and one-shot view effects, each drawn by its own render
 * overload. Menu item visibility is cached in fields by render and read back when the menu is
 * re-prepared. Back navigation is blocked while the "saved" snackbar is on screen; the activity
 * closes itself once that snackbar is dismissed.
 */
package com.privitec.app.feature.notifications.preferences

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.notifications.NotificationNavigator
import com.privitec.app.provider.StringProvider
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_notifications_preferences.*

class NotificationsPreferencesActivity : BaseActivity(), NotificationsPreferencesContract.View {

    // Filled by the inject call in onCreate, so it must not be read before that call.
    @Inject lateinit var viewModelFactoryNotifications: ViewModelFactory<NotificationsPreferencesViewModel>
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var loadingDialog: LoadingDialog
    // Its selectedNotification stream is mapped to ShowMedium events in onCreate.
    private val notificationsPreferencesAdapter =
        NotificationsPreferencesAdapter(this@NotificationsPreferencesActivity)
    // All UI event sources feed this subject. Being a PublishSubject, it has no replay, so only
    // events emitted after the view model subscribes are delivered.
    private val viewEventSubject: PublishSubject<NotificationsPreferencesViewEvent> =
        PublishSubject.create()

    // Cached menu flags, written by render and read in onPrepareOptionsMenu.
    private var saveVisible: Boolean = false
    private var refreshVisible: Boolean = false
    // True only between the "saved" snackbar being shown and being dismissed. While true,
    // onBackPressed does nothing.
    private var lockBack: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_notifications_preferences)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        InjectionHelper
            .instance
            .notificationsComponent
            .notificationsPreferencesComponent()
            .build()
            .inject(this)

        title = stringProvider.getString(R.string.Notifications)
        loadingDialog = LoadingDialog(this)
        notificationsPreferencesList.layoutManager = LinearLayoutManager(applicationContext)
        notificationsPreferencesList.adapter = notificationsPreferencesAdapter
        val viewModelNotifications = ViewModelProvider(
            this@NotificationsPreferencesActivity,
            viewModelFactoryNotifications
        ).get(NotificationsPreferencesViewModel::class.java)
        // throttleFirst lets the first click through and drops any others within the next 500 ms.
        // For example, taps at 0, 200 and 600 ms yield events at 0 and 600 ms.
        notificationsMuteDeviceSwitch
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map {
                NotificationsPreferencesViewEvent.EnabledEdit
            }
            .subscribe(viewEventSubject)
        notificationsPreferencesAdapter
            .selectedNotification
            .map {
                NotificationsPreferencesViewEvent.ShowMedium(it)
            }
            .subscribe(viewEventSubject)
        notificationsMuteDeviceOsTextView
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map {
                NotificationsPreferencesViewEvent.ShowOsSettings
            }
            .subscribe(viewEventSubject)
        // Connects the subject to the view model and disposes that subscription when the activity
        // reaches ON_DESTROY.
        lifecycleCompositeDisposable.add(
            viewEventSubject.subscribe(viewModelNotifications),
            Lifecycle.Event.ON_DESTROY
        )
        // Observed with the activity as lifecycle owner, so states only arrive while it is active.
        // Null states are skipped.
        viewModelNotifications
            .viewState
            .observe(this@NotificationsPreferencesActivity, Observer<NotificationsPreferencesViewState> { state: NotificationsPreferencesViewState? ->
                state?.let {
                    render(it)
                }
            })
        // An effect is rendered only when contentIfNotHandled yields a non-null value.
        viewModelNotifications
            .viewEffect
            .observe(this@NotificationsPreferencesActivity, Observer<Event<ViewEffect>> { event ->
                event?.contentIfNotHandled?.let {
                    render(it)
                }
            })
    }

    // While loading, only the dialog is shown and every other view keeps its previous state. Any
    // non-loading state dismisses the dialog and applies all fields.
    override fun render(viewState: NotificationsPreferencesViewState) {
        when {
            viewState.loading -> {
                loadingDialog.show()
            }
            else -> {
                loadingDialog.dismiss()
                errorLayout.isVisible =
                    viewState.showErrorView
                // Refresh is offered only alongside the error view; save only alongside the
                // preferences view.
                refreshVisible = viewState.showErrorView
                saveVisible = viewState.showPreferencesView
                notificationsPreferencesView.isVisible =
                    viewState.showPreferencesView
                // The app-level mute group and the OS-level group are always shown exclusively of
                // each other.
                notificationsMuteDeviceAppGroup.isVisible =
                    !viewState.showNotificationsOsView
                notificationsMuteDeviceOsGroup.isVisible =
                    viewState.showNotificationsOsView
                notificationsMuteDeviceSwitch.isChecked =
                    viewState.muteEnabled
                when {
                    viewState.muteEnabled -> {
                        notificationIcon.setImageResource(R.drawable.ic_notifications_off_24dp)
                    }
                    else -> {
                        notificationIcon.setImageResource(R.drawable.ic_notifications_24dp)
                    }
                }
                // Triggers onPrepareOptionsMenu, which reads saveVisible and refreshVisible. It
                // has to come after those fields are set above.
                invalidateOptionsMenu()
                notificationsPreferencesAdapter.update(viewState.notificationsPreferencesList)
            }
        }
    }

    // Handles only the NotificationsPreferencesViewChange cases listed. Any other ViewEffect falls
    // through without action.
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is NotificationsPreferencesViewChange.ShowMedium -> {
                NotificationNavigator.showSupportedMediums(
                    this,
                    viewEffect.notificationId
                )
            }
            is NotificationsPreferencesViewChange.Saved -> {
                // On a successful save, a short snackbar is shown. Its dismiss callback then
                // closes the screen, so the user sees the confirmation before leaving.
                val message =
                    stringProvider.getString(R.string.YourSettingsHaveBeenSavedSuccessfully)
                window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    ?.let {
                        Snackbar
                            .make(
                                it,
                                message,
                                Snackbar.LENGTH_SHORT
                            )
                            ?.apply {
                                // Recolours the snackbar's message text using the text_snackbar
                                // colour resource.
                                view.findViewById<TextView>(R.id.snackbar_text)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.text_snackbar
                                        )
                                    )
                            }
                    }
                    ?.addCallback(object : Snackbar.Callback() {
                        override fun onShown(snackbarVisible: Snackbar?) {
                            // Blocks back and Up navigation while the confirmation is visible.
                            lockBack = true
                            super.onShown(snackbarVisible)
                        }

                        override fun onDismissed(
                            transientBottomBar: Snackbar?,
                            event: Int
                        ) {
                            // Cleared first so the onBackPressed call below is not swallowed by
                            // the lockBack check.
                            lockBack = false
                            this@NotificationsPreferencesActivity.onBackPressed()
                        }
                    })
                    ?.show()
            }
            is NotificationsPreferencesViewChange.ShowOsSettings -> {
                NotificationNavigator.showOsNotificationSettings(this)
            }
            is NotificationsPreferencesViewChange.GenericError -> {
                // Same styled snackbar as the save case but with no callback, so the screen stays
                // open and can be retried.
                val message =
                    stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
                window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    ?.let {
                        Snackbar
                            .make(
                                it,
                                message,
                                Snackbar.LENGTH_SHORT
                            )
                            ?.apply {
                                view.findViewById<TextView>(R.id.snackbar_text)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.text_snackbar
                                        )
                                    )
                            }
                    }
                    ?.show()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Visibility comes from the last rendered state, not from the menu itself.
        menu?.findItem(R.id.menu_save)?.setVisible(saveVisible)
        menu?.findItem(R.id.menu_refresh)?.setVisible(refreshVisible)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu holds both the save and refresh items. Their visibility is decided
        // later in onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.save_refresh, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_refresh -> {
                // Refresh and save send Load and Save through the same subject as every other UI
                // event.
                viewEventSubject.onNext(NotificationsPreferencesViewEvent.Load)
                true
            }
            R.id.menu_save -> {
                viewEventSubject.onNext(NotificationsPreferencesViewEvent.Save)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Routes the toolbar Up arrow through onBackPressed, so it obeys the same lockBack rule.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Back presses are ignored while lockBack is set. Otherwise the notifications injection
        // component is cleared before the activity finishes.
        if (!lockBack) {
            InjectionHelper
                .instance
                .clearNotificationsComponent()
            super.onBackPressed()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Requests a fresh load each time the activity returns from the stopped state, for example
        // after the mediums or OS settings screen.
        viewEventSubject.onNext(NotificationsPreferencesViewEvent.Load)
    }

    override fun onStart() {
        super.onStart()
        // Reports the screen view on every start, including returns from the background.
        analyticsTracker.sendView(this, "SettingsPush")
    }
}
