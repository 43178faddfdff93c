/*
 * Shows the portfolio dashboard details screen: profit and ROI figures, a traders list, a combos
 * list and an expandable follow button with two sub-buttons. Injected adapters, touch listeners
 * and RxBinding click streams feed one merged stream of view events into the view model. The view
 * model answers through two LiveData channels. View states are redrawn by render(viewState), and
 * one-shot effects are sent through DashboardNavigator to other screens. The expandedActionButton
 * flag is shared between onCreate and render, and it keeps the button animations in step with the
 * state.
 */
package com.privitec.app.feature.dashboard.details.presentation

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.provider.StringProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.view_dashboard_details.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DashboardDetailsActivity : BaseActivity(), DashboardDetailsContract.View {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Carries list touch events, which have no ready-made Rx source, into the merged stream that
     * onCreate subscribes to the view model.
     */
    private val viewEventSubject: PublishSubject<DashboardDetailsViewEvent> = PublishSubject.create()
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DashboardDetailsViewModel>

    @Inject
    lateinit var dashboardTraderDetailsAdapter: DashboardDetailsItemsAdapter
    @Inject
    lateinit var dashboardCombosDetailsAdapter: DashboardDetailsItemsAdapter

    /**
     * Records the expansion state that was last animated. render compares it with the incoming
     * state, so animations run only on a change.
     */
    var expandedActionButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.view_dashboard_details)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Injection must run before stringProvider, the adapters and viewModelFactory are used
        // below. Reading a lateinit field before this line throws
        // UninitializedPropertyAccessException.
        InjectionHelper.instance.dashboardComponent.dashboardDetailsComponent().build().inject(this)

        title = stringProvider.getString(R.string.Portfolio)

        // The sub-buttons start unclickable to match expandedActionButton being false. render
        // enables them only after the expand animation.
        followActionButtonTraders.isClickable = false
        followActionButtonCombos.isClickable = false

        dashboardDetailsTradersList.layoutManager = LinearLayoutManager(applicationContext)
        dashboardDetailsTradersList.adapter = dashboardTraderDetailsAdapter
        (dashboardDetailsTradersList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // Sends ListTouch(true) while a gesture is in progress and ListTouch(false) on ACTION_UP.
        // Returning false leaves scrolling to the list.
        dashboardDetailsTradersList.setOnTouchListener { _, event ->
            viewEventSubject.onNext(DashboardDetailsViewEvent.ListTouch(event == null || event.action != MotionEvent.ACTION_UP))
            return@setOnTouchListener false
        }

        dashboardDetailsCombosList.layoutManager = LinearLayoutManager(applicationContext)
        dashboardDetailsCombosList.adapter = dashboardCombosDetailsAdapter
        (dashboardDetailsCombosList.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        dashboardDetailsCombosList.setOnTouchListener { _, event ->
            viewEventSubject.onNext(DashboardDetailsViewEvent.ListTouch(event == null || event.action != MotionEvent.ACTION_UP))
            return@setOnTouchListener false
        }

        val viewModel: DashboardDetailsViewModel = ViewModelProvider(this, viewModelFactory).get(DashboardDetailsViewModel::class.java)

        val tradersSelection = dashboardTraderDetailsAdapter.selectedTraderId
                .map<DashboardDetailsViewEvent> { DashboardDetailsViewEvent.ShowDashboardTrader(it) }

        val combosSelection = dashboardCombosDetailsAdapter.selectetComboId
                .map<DashboardDetailsViewEvent> { DashboardDetailsViewEvent.ShowDashboardCombo(it) }

        // throttleFirst lets the first click through and drops the rest for 500 ms. For example,
        // clicks at 0, 200 and 600 ms emit at 0 and 600.
        val actionButtonEvent = followActionButton.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map<DashboardDetailsViewEvent> { DashboardDetailsViewEvent.FloatingActionButtonClicked }

        val traderButtonEvent = followActionButtonTraders.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map<DashboardDetailsViewEvent> { DashboardDetailsViewEvent.FloatingActionButtonTradersClicked }

        val comboButtonEvent = followActionButtonCombos.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map<DashboardDetailsViewEvent> { DashboardDetailsViewEvent.FloatingActionButtonCombosClicked }

        // All six sources feed the view model as one Observer. The subscription is registered
        // against ON_DESTROY in the base class's lifecycle-bound container.
        Observable.mergeArray(tradersSelection, combosSelection, viewEventSubject, actionButtonEvent, traderButtonEvent, comboButtonEvent)
                .subscribe(viewModel)
                .let { lifecycleCompositeDisposable.add(it, Lifecycle.Event.ON_DESTROY) }

        viewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let { render(it) }
        })

        // Effects are rendered only when getContentIfNotHandled returns non-null.
        viewModel.viewEffect.observe(this, Observer {
            it?.getContentIfNotHandled()?.let { viewEffect ->
                render(viewEffect)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen from another one reports the view
        // again.
        analyticsTracker.sendView(this, "DashboardDetails")
    }

    override fun render(viewState: DashboardDetailsViewState) {
        with(viewState) {
            // The old text is compared with the new value before it is overwritten. A layout pass
            // is requested only when the value changed and no pass is already running. Only the
            // closed profit and ROI fields get this treatment.
            val closedChanged = dashboardClosedProfitTextView.text != closedProfit
            dashboardTotalProfitTextView.text = totalProfit
            dashboardOpenProfitTextView.text = openProfit
            dashboardClosedProfitTextView.text = closedProfit
            if (closedChanged && !dashboardClosedProfitTextView.isInLayout) {
                dashboardClosedProfitTextView.requestLayout()
            }

            val roiChanged = dashboardRoiTextView.text != roi
            dashboardRoiTextView.text = roi
            if (roiChanged && !dashboardRoiTextView.isInLayout) {
                dashboardRoiTextView.requestLayout()
            }

            dashboardTotalProfitTextView.setTextColor(totalProfitColor)
            dashboardClosedProfitTextView.setTextColor(closedProfitColor)
            dashboardOpenProfitTextView.setTextColor(openProfitColor)
            dashboardRoiTextView.setTextColor(roiColor)

            dashboardTraderDetailsAdapter.update(tradersList)
            dashboardCombosDetailsAdapter.update(combosList)

            // With showCombosSection false, the title, the list and the empty text are all GONE,
            // whatever combosList holds.
            combosTitleTextView.visibility = if (showCombosSection) View.VISIBLE else View.GONE

            // When the section is shown, exactly one of the combos list and its empty message is
            // visible. The traders pair below always shows exactly one.
            dashboardDetailsCombosList.visibility = if (combosList.isNotEmpty() && showCombosSection) View.VISIBLE else View.GONE
            dashboardDetailsTradersList.visibility = if (tradersList.isNotEmpty()) View.VISIBLE else View.GONE

            emptyCombosTextView.visibility = if (combosList.isEmpty() && showCombosSection) View.VISIBLE else View.GONE
            emptyTradersTextView.visibility = if (tradersList.isEmpty()) View.VISIBLE else View.GONE

            // Animations run only on a transition. For example, the states true, true, false play
            // the forward set once and the backward set once, and repeated renders with the same
            // state change nothing.
            if (followButtonIsExpanded && !expandedActionButton) {
                followActionButton.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.rotate_forward))
                followActionButtonTraders.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_open))
                followActionButtonCombos.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_open))
                combosActionButtonLabelTextView.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_open))
                tradersActionButtonLabelTextView.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_open))
                // The sub-buttons become clickable only once they are animated open, and they are
                // disabled again on close.
                followActionButtonTraders.isClickable = true
                followActionButtonCombos.isClickable = true
                expandedActionButton = true
            } else if (!followButtonIsExpanded && expandedActionButton) {
                followActionButton.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.rotate_backward))
                followActionButtonTraders.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_close))
                followActionButtonCombos.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_close))
                combosActionButtonLabelTextView.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_close))
                tradersActionButtonLabelTextView.startAnimation(AnimationUtils.loadAnimation(this@DashboardDetailsActivity, R.anim.fab_close))
                followActionButtonTraders.isClickable = false
                followActionButtonCombos.isClickable = false
                expandedActionButton = false
            }
        }
    }

    override fun render(viewEffect: ViewEffect) {
        // Used as a statement, so any ViewEffect not listed here is ignored. ShowTraders is
        // matched by equality and the others by type, which gives access to their payloads.
        when (viewEffect) {
            DashboardDetailsViewChange.ShowTraders -> DashboardNavigator.showTopTraders(this)
            is DashboardDetailsViewChange.ShowCombos -> DashboardNavigator.showCombos(this, viewEffect.isTopCombosVisible)
            is DashboardDetailsViewChange.ShowDashboardTrader -> DashboardNavigator.showTraderDetails(this, viewEffect.traderId)
            is DashboardDetailsViewChange.ShowDashboardCombo -> DashboardNavigator.showComboDetails(this, viewEffect.comboId)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through the same path as the system back key.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Navigation is left entirely to DashboardNavigator.back. Because super is not called, the
        // default finish is not run here.
        DashboardNavigator.back(this)
    }
}
