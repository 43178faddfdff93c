/*
 * Shows one combo's dashboard: avatars and a count of its traders, profit and ROI figures, and a
 * trades list, with state kept in DashboardComboViewModel. Clicks in the bottom sheet and OK in
 * the unfollow dialog go as events into one PublishSubject, and the view model subscribes to it.
 * The view model answers through two LiveData streams: view states, which render() draws on every
 * emission, and wrapped one-shot view effects, which lead to navigation or a dialog. inject() must
 * run early in onCreate, because stringProvider, viewModelFactory and the injected comboId are all
 * used after it.
 */
package com.privitec.app.feature.dashboard.combo

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fiboda.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.comboSettings.SettingsNavigator
import com.privitec.app.feature.trades.presentation.TradesFragment
import com.privitec.app.provider.ImageProvider
import com.privitec.app.provider.StringProvider
import com.privitec.model.ComboId

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_dashboard_combo.*

class DashboardComboActivity : BaseActivity(), DashboardComboContract.View {
    //region BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_dashboard_combo)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before the lines below that read stringProvider and viewModelFactory, since
        // both are lateinit and filled only by injection.
        inject()

        loadingDialog = LoadingDialog(this)
        title = stringProvider.getString(R.string.Combo)

        // The sheet holds the unfollow and settings options; it starts hidden and only the options
        // menu item or an option click changes its state.
        bottomSheetBehavior = BottomSheetBehavior.from(combo_options).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        val viewModel = ViewModelProvider(this, viewModelFactory).get(DashboardComboViewModel::class.java)

        // throttleFirst lets only the first click in each 500 ms window through, so clicks at 0,
        // 200 and 600 ms yield events at 0 and 600. The sheet is hidden before the event is
        // emitted.
        RxView.clicks(unfollowComboTextView)
                .map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
                .map { DashboardComboViewEvent.UnfollowComboClicked }
                .subscribe(viewEventSubject)

        RxView.clicks(comboSettingsTextView)
                .map(AnyToUnit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
                .map { DashboardComboViewEvent.SettingsComboClicked }
                .subscribe(viewEventSubject)

        // The view model consumes every event pushed into the subject; the subscription is handed
        // to lifecycleCompositeDisposable keyed to ON_DESTROY.
        viewEventSubject.subscribe(viewModel).also {
            lifecycleCompositeDisposable.add(it, Lifecycle.Event.ON_DESTROY)
        }

        viewModel.viewState.observe(this@DashboardComboActivity, Observer {
            it?.let(this@DashboardComboActivity::render)
        })

        // Effects arrive wrapped, and only a non-null contentIfNotHandled is passed to render.
        viewModel.viewEffect.observe(this@DashboardComboActivity, Observer { event ->
            event?.contentIfNotHandled?.let(this@DashboardComboActivity::render)
        })
    }

    //endregion

    @Inject
    lateinit var imageProvider: ImageProvider
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DashboardComboViewModel>

    // Single entry point for view events, fed by both click streams and by the unfollow dialog's
    // OK action.
    private val viewEventSubject = PublishSubject.create<DashboardComboViewEvent>()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var loadingDialog: LoadingDialog
    // Guards the one-time header and fragment setup in render.
    private var firstLaunch = true

    //region DashboardComboContract.View

    override fun render(viewState: DashboardComboViewState) {
        // firstLaunch is cleared only when traderIds is non-empty, so an empty first state is
        // retried later. For example, a first state with no ids shows a count of "0" and keeps the
        // flag; a later state with three ids loads all three avatars, adds the trades fragment,
        // shows "3" and clears the flag.
        if (firstLaunch) {
            if (viewState.traderIds.isNotEmpty()) {
                imageProvider.loadTraderAvatar(viewState.traderIds[0].id, comboPortfolioHeaderItemImage1)
                supportFragmentManager.beginTransaction()
                        .replace(R.id.dashboardTradersTradesFrameLayout, TradesFragment.newInstance(viewState.traderIds, true, true))
                        .commit()
                firstLaunch = false
            }
            if (viewState.traderIds.size > 1) {
                imageProvider.loadTraderAvatar(viewState.traderIds[1].id, comboPortfolioHeaderItemImage2)
            }
            if (viewState.traderIds.size > 2) {
                imageProvider.loadTraderAvatar(viewState.traderIds[2].id, comboPortfolioHeaderItemImage3)
            }
            comboPortfolioListHeaderItemCountTextView.text = viewState.traderIds.size.toString()
        }

        if (viewState.loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
        comboProfileNameTextView.text = viewState.comboName
        amountInvestedTextView.text = viewState.investedAmount

        dashboardTotalProfitTextView.text = viewState.pnlTotal
        dashboardOpenProfitTextView.text = viewState.pnlOpen

        // The old text is compared before it is overwritten, so a layout pass is requested only
        // when the value changed and the view is not already being laid out.
        val changePnlClose = dashboardClosedProfitTextView.text != viewState.pnlClosed
        dashboardClosedProfitTextView.text = viewState.pnlClosed
        if (changePnlClose && !dashboardClosedProfitTextView.isInLayout) {
            dashboardClosedProfitTextView.requestLayout()
        }

        // Same change check and layout request as for the closed profit above.
        val changeRoundOut = dashboardRoiTextView.text != viewState.roi
        dashboardRoiTextView.text = viewState.roi
        if (changeRoundOut && !dashboardRoiTextView.isInLayout) {
            dashboardRoiTextView.requestLayout()
        }
    }

    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is DashboardComboViewChange.OpenSettingsView -> {
                SettingsNavigator.showComboSettings(this, comboId)
            }
            is DashboardComboViewChange.UnfollowConfirmation -> {
                // OK actions become UnfollowComboConfirmed and enter the same subject, so the view
                // model learns of the confirmation like any other event.
                MessageDialog(this).apply {
                    cancelButton()
                    action.filter { it == DialogAction.OK }
                            .map { DashboardComboViewEvent.UnfollowComboConfirmed }
                            .subscribe(viewEventSubject)
                    show(viewEffect.message)
                }
            }
            is DashboardComboViewChange.ErrorComboNotFound -> {
                // Both a missing combo and a finished unfollow leave the screen through the same
                // back path as the hardware back key.
                onBackPressed()
            }
            is DashboardComboViewChange.Unfollowed -> {
                onBackPressed()
            }
        }
    }

    //endregion

    //region AppCompatActivity

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow reuses the back path; returning true marks the navigation as
        // handled.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Back is delegated to DashboardNavigator rather than the default finish behaviour.
        DashboardNavigator.back(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.trader_options_item -> {
                // Any state other than hidden, such as expanded or collapsed, toggles to hidden;
                // only hidden opens it to expanded.
                bottomSheetBehavior.state = when (bottomSheetBehavior.state) {
                    BottomSheetBehavior.STATE_HIDDEN -> BottomSheetBehavior.STATE_EXPANDED
                    else -> BottomSheetBehavior.STATE_HIDDEN
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dashboard_trader_menu, menu)
        return true
    }

    //endregion

    @set:Inject
    var comboId: ComboId = ComboId.All
}
