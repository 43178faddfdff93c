/*
 * Shows one trader's dashboard: a chart and a trades list keyed by the injected traderId, header
 * figures, and a bottom sheet of trader options. Clicks are mapped to DashboardTraderViewEvent
 * values and pushed into viewEventSubject, which feeds the view model. The view model's viewState
 * LiveData drives render, which updates views, opens confirmation dialogs and navigates. Some
 * render branches push events back into the same subject: "Opened" events after navigating, and
 * dialog confirmations. Injection must run in onCreate before traderId, the providers or the
 * fragments are used.
 */
package com.privitec.app.feature.dashboard.trader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.fiboda.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment
import com.privitec.app.feature.dashboard.trader.DashboardTraderView.TraderHistory
import com.privitec.app.feature.dashboard.trader.DashboardTraderView.TraderPage
import com.privitec.app.feature.dashboard.trader.DashboardTraderView.TraderSettings
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.CloseAllTrades
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.CloseAllTradesClicked
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.HistoryOpened
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.OpenHistory
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.OpenTraderPage
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.OpenTraderSettings
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.TraderPageOpened
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.TraderSettingsOpened
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.UnfollowTrader
import com.privitec.app.feature.dashboard.trader.DashboardTraderViewEvent.UnfollowTraderClicked
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.app.feature.trades.presentation.TradesFragment
import com.privitec.app.provider.ImageProvider
import com.privitec.app.provider.StringProvider
import com.privitec.model.TraderId
import com.privitec.model.TraderId.Manual
import com.privitec.model.TraderId.Trader
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.view_dashboard_trader.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements the contract's view side through render, which is the only place view-state values
 * reach the widgets.
 */
class DashboardTraderActivity : BaseActivity(), DashboardTraderContract.View {

    /**
     * Set by inject(this) in onCreate, so none of these fields may be read before that call.
     */
    @Inject lateinit var analyticsTracker: AnalyticsTracker
    @Inject lateinit var imageProvider: ImageProvider
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var viewModelFactory: ViewModelFactory<DashboardTraderViewModel>

    /**
     * Single pipe for every view event: click streams, dialog OK actions and the Opened events
     * sent from render. A PublishSubject does not replay, so anything emitted before the view
     * model subscribes is lost.
     */
    private val viewEventSubject = PublishSubject.create<DashboardTraderViewEvent>()

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Read and cleared by the first render call, so avatar loading happens once per activity
     * instance.
     */
    private var firstLaunch = true
    /**
     * Mirrors the last viewState.isMenuVisible. onPrepareOptionsMenu reads it, and render compares
     * against it so the menu is rebuilt only when the value changes.
     */
    private var isMenuVisible = false

    /**
     * Holds All until injection sets it to the id from DashboardNavigator.selectedTraderId. The
     * fragments, the header click and avatar loading all use the injected value.
     */
    var traderId: TraderId = TraderId.All
        @Inject set

    // ******************************************* ACTIVITY *******************************************
    // ************************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before the synthetic view properties, such as toolbar, are
        // read.
        setContentView(R.layout.view_dashboard_trader)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs before stringProvider is read for the title and before traderId is passed to the
        // fragments below.
        InjectionHelper.instance.dashboardComponent
            .dashboardTraderComponentBuilder()
            .traderId(DashboardNavigator.selectedTraderId)
            .build()
            .inject(this)

        loadingDialog = LoadingDialog(this)
        title = stringProvider.getString(R.string.Trader)
        // The options sheet starts hidden; only the toolbar options item and the unfollow and
        // close-all clicks change its state.
        bottomSheetBehavior = BottomSheetBehavior.from(trader_options)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // replace runs on every onCreate, including after recreation, so any fragment restored
        // into the container is swapped for a new instance.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.chartFrameLayout, ChartFragment.newInstance(traderId))
            .commit()

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.dashboardTradesFrameLayout, TradesFragment.newInstance(listOf(traderId), false, false))
            .commit()

        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(DashboardTraderViewModel::class.java)

        // ******************************************* SETUP Input events *****************************
        // ********************************************************************************************

        dashboardSettingsButtonTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { OpenTraderSettings }
            .subscribe(viewEventSubject)

        // throttleFirst lets the first click through and drops later ones for 500 ms; clicks at 0,
        // 200 and 600 ms emit at 0 and 600. The sheet is hidden before the event goes out.
        unfollowTraderTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
            .map { UnfollowTraderClicked }
            .subscribe(viewEventSubject)

        closeAllTradesTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .doOnNext { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
            .map { CloseAllTradesClicked }
            .subscribe(viewEventSubject)

        dashboardsHistoryTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { OpenHistory }
            .subscribe(viewEventSubject)

        // Only a Trader id makes the header clickable; Manual and All get no header stream and
        // cannot open a trader page.
        if (traderId is Trader) {
            dashboardHeaderView.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map { OpenTraderPage }
                .subscribe(viewEventSubject)
        }

        // Routes all view events into the view model. The subscription is disposed at ON_DESTROY
        // through the lifecycle-aware composite.
        viewEventSubject
            .subscribe(viewModel)
            .let { lifecycleCompositeDisposable.add(it, Lifecycle.Event.ON_DESTROY) }

        // ******************************************* SETUP Output events ****************************
        // ********************************************************************************************

        viewModel.viewState.observe(this, androidx.lifecycle.Observer {
            // Null states are skipped, so render always receives a non-null state.
            it?.let { render(it) }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the view is reported again each time the user returns to this
        // screen.
        analyticsTracker.sendView(this, "DashboardTrader")
    }

    /**
     * Applies a whole state on every emission. The nullable fields (showView, dialogs, result
     * messages) act on any render in which they are non-null.
     */
    override fun render(viewState: DashboardTraderViewState) {
        // ******************************************* Configuration setup ****************************
        // ********************************************************************************************

        if (firstLaunch) {
            // Cleared before the when, so the avatar is loaded only on the first launch.
            firstLaunch = false

            // For any id other than Manual or Trader, no avatar is loaded and the rest of the
            // first render still runs. Later renders skip this block because
            // firstLaunch is already false.
            when(traderId) {
                // Manual shows the user's own avatar; a Trader shows that trader's avatar loaded
                // by its numeric id.
                Manual -> imageProvider.loadUserAvatar(profileImageTraderImage)
                is Trader -> imageProvider.loadTraderAvatar(traderId.id, profileImageTraderImage)
                else -> Unit
            }
        }

        // GONE rather than INVISIBLE, so the hidden option takes no space in the sheet.
        closeAllTradesTextView.visibility = if (viewState.isCloseAllVisible) View.VISIBLE else View.GONE

        // ******************************************* Loading spinner ********************************
        // ********************************************************************************************

        if (viewState.loading) loadingDialog.show() else loadingDialog.dismiss()

        // ******************************************* Manage menu *************************************
        // *********************************************************************************************

        if (isMenuVisible != viewState.isMenuVisible) {
            // invalidateOptionsMenu leads to onPrepareOptionsMenu, which applies the new value to
            // the options item.
            isMenuVisible = viewState.isMenuVisible
            invalidateOptionsMenu()
        }

        // ******************************************* UPDATE user interface ***************************
        // *********************************************************************************************

        profileNameTextView.text = viewState.name

        warningImage.visibility = if (viewState.isWarningVisible) View.VISIBLE else View.GONE

        unfollowTraderTextView.visibility = if (viewState.isUnfollowVisible) View.VISIBLE else View.GONE

        dashboardSettingsButtonTextView.visibility = if (viewState.traderSettingsIsVisible) View.VISIBLE else View.GONE

        dashboardTotalProfitTextView.text = viewState.totalProfit
        dashboardOpenProfitTextView.text = viewState.openProfit

        with(dashboardClosedProfitTextView) {
            // Compares the old text with the new value. A layout pass is requested only when the
            // text changed and the view is not already being laid out; "12%" to "12%" requests
            // nothing, while "12%" to "15%" does.
            val changed = text != viewState.closedProfit
            text = viewState.closedProfit
            if (changed && !isInLayout) requestLayout()
        }

        with(dashboardRoiTextView) {
            val changed = text != viewState.roi
            text = viewState.roi
            if (changed && !isInLayout) requestLayout()
        }

        // Header texts come preformatted in the state; nothing is computed here.
        dashboardsTradesTitleTextView.text = viewState.positionsHeader
        dashboardsLotsTitleTextView.text = viewState.lotsHeader

        // ******************************************* UPDATE user interaction layer *****************
        // ********************************************************************************************

        viewState.showView?.let { showView ->
            when (showView) {
                is TraderSettings -> {
                    // The event is delivered synchronously to the view model through the subject
                    // before navigation starts.
                    viewEventSubject.onNext(TraderSettingsOpened)
                    DashboardNavigator.showTraderSettings(this, viewState.traderId, viewState.name, viewState.followedFromAdvanced)
                }
                is TraderHistory -> {
                    viewEventSubject.onNext(HistoryOpened)
                    DashboardNavigator.showHistory(this, viewState.traderId)
                }
                is TraderPage -> {
                    viewEventSubject.onNext(TraderPageOpened)
                    DashboardNavigator.showTraderPage(this, viewState.traderId)
                }
            }
        }

        // Inside run, this is the message, so the activity is named explicitly as the dialog's
        // context.
        viewState.unfollowTrader?.run {
            MessageDialog(this@DashboardTraderActivity).apply {
                cancelButton()
                // Only OK becomes an UnfollowTrader event; cancelling emits nothing. Each render
                // with a non-null message creates a new dialog and a new subscription.
                action.filter{ it == DialogAction.OK }.map{ UnfollowTrader }.subscribe(viewEventSubject)
                show(this@run)
            }
        }

        viewState.unfollowTraderResult?.let { message ->
            val snack: Snackbar? = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.run {
                Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
            }

            snack?.run {
                // Recolors the snackbar's own message view, found through the material library's
                // snackbar_text id.
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(context, R.color.text_snackbar))
                show()
            }
        }

        viewState.closeAllTrades?.run {
            MessageDialog(this@DashboardTraderActivity).apply {
                cancelButton()
                // Same flow as unfollowing: only OK sends CloseAllTrades to the view model.
                action.filter{ it == DialogAction.OK }.map{ CloseAllTrades }.subscribe(viewEventSubject)
                show(this@run)
            }
        }

        viewState.closeAllTradesResult?.let { message ->
            val snack: Snackbar? = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.run {
                Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
            }

            snack?.run {
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(context, R.color.text_snackbar))
                show()
            }
        }

        // Leaving goes through DashboardNavigator.back. The rest of this render still runs after
        // the call.
        if (!viewState.isInPortfolio) {
            onBackPressed()
        }

        // An informational dialog with no cancel button and no subscribed action.
        viewState.cannotEditTrades?.run { MessageDialog(this@DashboardTraderActivity).show(this@run) }

        // Only ever hides the button; a later state never makes it visible again in this activity
        // instance.
        if (viewState.hideHistoryButton) dashboardsHistoryTextView.visibility = View.GONE
    }

    // ******************************************* OVERRIDE default behaviour *******************
    // ******************************************************************************************

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow takes the same path as the back key; returning true marks the event
        // handled.
        onBackPressed()

        return true
    }

    override fun onBackPressed() {
        // super is not called, so the default finish does not run here; DashboardNavigator.back
        // handles leaving.
        DashboardNavigator.back(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                R.id.trader_options_item -> {

                    // Hidden expands; any other state, such as expanded, collapsed or dragging,
                    // hides the sheet.
                    bottomSheetBehavior.state = if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                        BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        BottomSheetBehavior.STATE_HIDDEN
                    }

                    true
                }

                else -> super.onOptionsItemSelected(item)
            }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true displays the menu; the item's visibility is set separately in
        // onPrepareOptionsMenu.
        menuInflater.inflate(R.menu.dashboard_trader_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu may be null, in which case nothing is changed and the call goes straight to
        // super.
        menu?.findItem(R.id.trader_options_item)?.setVisible(isMenuVisible)

        return super.onPrepareOptionsMenu(menu)
    }

    // ******************************************* LISTEN activity result **********************
    // *****************************************************************************************

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, even when it is RESULT_OK.
        if (data == null) return

        // Any other result code leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when {
                // The advanced settings request needs both trader_id and trader_name. A missing id would read as 0,
                // and settings opens with followedFromAdvanced set to true.
                requestCode == FollowNavigator.REQUEST_CODE_OPEN_ADVANCED_SETTINGS_VIEW && data.hasExtra("trader_id") && data.hasExtra("trader_name") -> DashboardNavigator.showTraderSettings(this, TraderId.valueOf(data.getIntExtra("trader_id", 0)), data.getStringExtra("trader_name") ?: "", true)
                // The simple settings request checks only open_simple_view == 1. A missing trader_id defaults to 0
                // and a missing name to "", and settings opens with followedFromAdvanced set to
                // false.
                requestCode == FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW && data.hasExtra("open_simple_view") && data.getIntExtra("open_simple_view", 0) == 1 -> DashboardNavigator.showTraderSettings(this, TraderId.valueOf(data.getIntExtra("trader_id", 0)), data.getStringExtra("trader_name") ?: "", false)
            }
        }
    }
}
