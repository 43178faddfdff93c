/*
 * Runs the dashboard screen: account figures (profit, equity, balance, margin, ROI) above a
 * two-page chart pager. Clicks on the settings button and the equity block, page changes and the
 * tutorial menu item are all merged into one event stream that DashboardViewModel subscribes to.
 * The view model's viewState and viewEffect are observed back and drawn by the two render
 * overloads. Dependencies are injected inside onViewCreated, so nothing may read viewModelFactory
 * or stringProvider before that call. The fragment keeps its own `expanded` and `showMenu` flags
 * so that render only animates or rebuilds the menu when a value actually changes.
 */
package com.privitec.app.feature.dashboard.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.expandTransitionSet
import com.privitec.core.ui.CommonFragmentActivity
import com.privitec.model.TraderId

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_dashboard.*
import kotlinx.android.synthetic.main.view_dashboard.view.*

import zulu.trade.infoscreen.InfoScreen
import zulu.trade.infoscreen.InfoScreenSlideNestedSimpleFragment

class DashboardFragment : BaseFragment(), DashboardContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DashboardViewModel>

    @Inject
    lateinit var stringProvider: StringProvider
    /**
     * Last seen showTutorialButton value; onPrepareOptionsMenu reads it, and render invalidates
     * the menu only when it flips.
     */
    private var showMenu: Boolean = false

    companion object {
        /**
         * throttleFirst window in milliseconds, used for both click sources: the first click
         * passes and any further clicks within 500 ms are dropped.
         */
        private const val SETTINGS_DISABLE_CLICK_THROTTLE = 500L
    }

    /**
     * Carries the events that do not come from RxBinding clicks (chart page selection, tutorial
     * menu item) into the same merged stream the view model consumes.
     */
    private val viewEventSubject: PublishSubject<DashboardViewEvent> = PublishSubject.create()
    /**
     * Whether the margin rows are currently shown. render compares it with viewState.expand so
     * visibility changes and the transition run only on a real change; it is reset to false
     * whenever margin is hidden, so a later state with expand = true expands again.
     */
    private var expanded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.view_dashboard, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // Must run before the next line, which reads the lateinit stringProvider; reading it
        // earlier throws UninitializedPropertyAccessException.
        InjectionHelper.instance.dashboardComponent.dashboardMainComponent().build().inject(this)

        activity?.setTitle(stringProvider.getString(R.string.Dashboard))


        // childFragmentManager nests the chart fragments inside this fragment, so they follow its
        // lifecycle.
        view.dashboardChartsViewPager.adapter = ChartsAdapter(childFragmentManager, stringProvider)
        view.dashboardChartsTabLayout.setupWithViewPager(view.dashboardChartsViewPager)

        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(DashboardViewModel::class.java)


        // Despite the name, this stream comes from the settings button and maps to ShowDetails;
        // the equity layout drives expandClicks below.
        val equityClicks = requireView().dashboardSettingsButtonTextView.clicks()
            .throttleFirst(
                SETTINGS_DISABLE_CLICK_THROTTLE,
                TimeUnit.MILLISECONDS
            )
            .map { DashboardViewEvent.ShowDetails }

        val expandClicks = requireView().dashboardEquityLayout.clicks()
            .throttleFirst(
                SETTINGS_DISABLE_CLICK_THROTTLE,
                TimeUnit.MILLISECONDS
            )
            .map { DashboardViewEvent.Expand }

        // The view model acts as the Observer of every DashboardViewEvent; the subscription is
        // disposed on ON_DESTROY.
        Observable.mergeArray(equityClicks, viewEventSubject, expandClicks)
            .subscribe(viewModel)
            .also {
                lifecycleCompositeDisposable.add(it, Lifecycle.Event.ON_DESTROY)
            }

        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            viewState?.let {
                render(viewState)
            }
        })

        // Only a non-null contentIfNotHandled is rendered, so an effect that has already been
        // consumed is not shown again.
        viewModel.viewEffect.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let {
                render(it)
            }
        })

        requireView().dashboardChartsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page.valueOf maps 0 to PNL and every other position to EQUITY, so the else branch
            // covers page 1.
            override fun onPageSelected(position: Int) {
                if (ChartsAdapter.Page.valueOf(position) == ChartsAdapter.Page.PNL) {
                    viewEventSubject.onNext(DashboardViewEvent.ChartTypeEvent(ChartsAdapter.Page.PNL))
                } else {
                    viewEventSubject.onNext(DashboardViewEvent.ChartTypeEvent(ChartsAdapter.Page.EQUITY))
                }
            }
        })

        // Dismiss the loading dialog shown by the host activity
        activity?.apply {
            // post queues the dismissal on the view's message queue, so it runs on the UI thread
            // after onViewCreated has returned.
            view.post {
                (this as? CommonFragmentActivity)?.dismissLoadingDialog()
            }
        }
    }

    override fun render(viewState: DashboardViewState) {
        requireView().dashboardTotalProfitTextView.text = viewState.totalProfit
        requireView().dashboardOpenProfitTextView.text = viewState.openProfit
        requireView().dashboardEquityTextView.text = viewState.equity
        requireView().dashboardBalanceTextView.text = viewState.balance
        requireView().dashboardMarginTextView.text = viewState.margin
        requireView().dashboardFreeMarginTextView.text = viewState.marginFree

        // With margin hidden, every margin row and the arrow are gone regardless of
        // viewState.expand.
        if (!viewState.showMargin) {
            dashboardMarginTitleTextView.visibility = View.GONE
            dashboardMarginTextView.visibility = View.GONE
            dashboardFreeMarginTextView.visibility = View.GONE
            dashboardFreeMarginTitleTextView.visibility = View.GONE
            dashboardMarginDisclaimerTextView.visibility = View.GONE
            dashboardArrowImageView.visibility = View.GONE
            expanded = false
        } else {
            // Example: expanded is false and a state arrives with expand = true and
            // expandWithAnimation = true. The transition starts, the five margin views become
            // VISIBLE and the arrow switches to the "less" icon. A repeated state with expand =
            // true skips this block and only re-shows the arrow.
            if (expanded != viewState.expand) {
                expanded = viewState.expand
                if (viewState.expandWithAnimation) {
                    with(dashboardLayout) {
                        // Must be called before the visibility changes below, so the transition
                        // records the starting layout and animates to the new one.
                        TransitionManager.beginDelayedTransition(
                            this,
                            expandTransitionSet()
                        )
                    }
                }
                dashboardMarginTitleTextView.visibility = if (viewState.expand) View.VISIBLE else View.GONE
                dashboardMarginTextView.visibility = if (viewState.expand) View.VISIBLE else View.GONE
                dashboardFreeMarginTextView.visibility = if (viewState.expand) View.VISIBLE else View.GONE
                dashboardFreeMarginTitleTextView.visibility = if (viewState.expand) View.VISIBLE else View.GONE
                dashboardMarginDisclaimerTextView.visibility = if (viewState.expand) View.VISIBLE else View.GONE
                if (viewState.expand) {
                    dashboardArrowImageView.setImageResource(R.drawable.ic_expand_less_white_24dp)
                } else {
                    dashboardArrowImageView.setImageResource(R.drawable.ic_expand_more_white_24dp)
                }
            }
            dashboardArrowImageView.visibility = View.VISIBLE
        }

        // The comparison is made before assigning, because afterwards the text always equals the
        // new value; a relayout is requested only when the text changed and no layout pass is in
        // progress.
        val closedProfitChanged = dashboardClosedProfitTextView.text != viewState.closedProfit
        dashboardClosedProfitTextView.text = viewState.closedProfit
        if (closedProfitChanged) {
            if (!dashboardClosedProfitTextView.isInLayout) {
                dashboardClosedProfitTextView.requestLayout()
            }
        }

        val roiChanged = dashboardRoiTextView.text != viewState.roi
        dashboardRoiTextView.text = viewState.roi
        if (roiChanged) {
            if (!dashboardRoiTextView.isInLayout) {
                dashboardRoiTextView.requestLayout()
            }
        }

        dashboardTotalProfitTextView.setTextColor(viewState.totalProfitColor)
        dashboardClosedProfitTextView.setTextColor(viewState.closedProfitColor)
        dashboardOpenProfitTextView.setTextColor(viewState.openProfitColor)
        dashboardRoiTextView.setTextColor(viewState.roiColor)

        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which reads showMenu, so showMenu
        // is set first.
        if (showMenu != viewState.showTutorialButton) {
            showMenu = viewState.showTutorialButton
            activity?.invalidateOptionsMenu()
        }

        // The pager follows the state's chart type; pages the user selects are reported back
        // through onPageSelected.
        dashboardChartsViewPager.setCurrentItem(viewState.chartType.position)
    }

    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            // context!! throws if the fragment is not attached when the effect arrives.
            DashboardViewChange.ShowDetails -> DashboardNavigator.openDetails(context!!)
            // Two slides; the second has two buttons, and the button the user picks comes back
            // through onActivityResult under InfoScreen.REQUEST_CODE.
            DashboardViewChange.ShowTutorial -> {
                val infoScreen = InfoScreen()
                infoScreen.addSlide(
                    stringProvider.getString(R.string.DashboardTutorialPage1Title),
                    R.drawable.tutorial_dashboard,
                    InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.DashboardTutorialPage1Body))
                )
                infoScreen.addSlideWithButtons(
                    stringProvider.getString(R.string.DashboardTutorialPage2Title),
                    R.drawable.tutorial_dashboard_2,
                    InfoScreenSlideNestedSimpleFragment.newInstance(stringProvider.getString(R.string.DashboardTutorialPage2Body)),
                    stringProvider.getString(R.string.DashboardTutorialPage2OpenCombos),
                    stringProvider.getString(R.string.DashboardTutorialPage2OpenPerformance)
                )
                infoScreen.show(this, context!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only an OK result with an "extra_button" extra navigates: "button_1" opens trader
            // combos, "button_2" opens traders; any other value, a missing extra or a cancelled
            // result does nothing.
            requestCode == InfoScreen.REQUEST_CODE -> {
                if (resultCode == android.app.Activity.RESULT_OK) {
                    data?.extras?.getString("extra_button")?.let {
                        when (it) {
                            "button_1" -> DashboardNavigator.showTradersCombos(context!!, true)
                            "button_2" -> DashboardNavigator.showTraders(context!!, true)
                        }
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The safe call skips the visibility change if the inflated menu lacks the tutorial item.
        menu.findItem(R.id.dashboard_tutorial)?.isVisible = showMenu
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the click and hands it to the view model as an event instead of opening the
            // tutorial here.
            R.id.dashboard_tutorial -> {
                viewEventSubject.onNext(DashboardViewEvent.ShowTutorial)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both pages chart TraderId.All. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
     * chart fragment reach RESUMED; the other is held at STARTED.
     */
    class ChartsAdapter(fragmentManager: FragmentManager, private val stringProvider: StringProvider) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return when (Page.valueOf(position)) {
                Page.PNL -> {
                    ChartFragment.newInstance(TraderId.All, ChartType.PNL)
                }
                Page.EQUITY -> {
                    ChartFragment.newInstance(TraderId.All, ChartType.EQUITY)
                }
            }
        }

        override fun getCount(): Int {
            // Tied to the enum, so adding a Page constant also needs matching branches in getItem,
            // getPageTitle and valueOf.
            return Page.values().size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (Page.valueOf(position)) {
                Page.PNL -> {
                    stringProvider.getString(R.string.PnL)
                }
                Page.EQUITY -> {
                    stringProvider.getString(R.string.Equity)
                }
            }
        }

        /**
         * position is the pager index of each page; valueOf(Int) is its reverse mapping.
         */
        enum class Page(val position: Int) {
            PNL(0), EQUITY(1);

            companion object {
                /**
                 * An Int overload, separate from the enum's built-in valueOf(String). Example: 0
                 * gives PNL, while 1, 5 or -1 all give EQUITY, so it never throws.
                 */
                fun valueOf(position: Int): Page {
                    when (position) {
                        0 -> return PNL
                    }
                    return EQUITY
                }
            }
        }
    }
}
