/*
 * Hosts the fund screen as a one-way loop. Taps on the two cards are throttled, logged to
 * analytics and mapped to view events, then merged with an internal subject and pushed into the
 * view model. The view model answers through LiveData: state is drawn as card visibility and a
 * loading dialog, and one-shot effects become navigation. Everything is wired in
 * onActivityCreated, where injection must come before the view model is created. The event
 * subscription ends in onDestroyView, and the feature component is cleared in onDestroy.
 */
package com.privitec.app.feature.fund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fiboda.app.R
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.fund.FundAccountViewChange.OpenFundAccountWebPage
import com.privitec.app.feature.fund.FundAccountViewChange.OpenInstantDepositView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FundAccountFragment: BaseFragment(), FundAccountContract.View {
    private lateinit var viewModel: FundAccountViewModel
    /**
     * Created only when a context exists, and render touches it only inside the same context
     * check.
     */
    private lateinit var loadingDialog: LoadingDialog

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<FundAccountViewModel>

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Merged with the card clicks, so anything emitted here reaches the view model through the
     * same subscription.
     */
    private val viewEventSubject: PublishSubject<FundAccountViewEvent> = PublishSubject.create<FundAccountViewEvent>()

    /**
     * Kept so onDestroyView can stop the event stream as soon as the view goes, instead of waiting
     * for ON_DESTROY.
     */
    private var viewEventsDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_fund_account, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before the next line, which reads the injected factory and would otherwise
        // throw.
        inject()
        viewModel = ViewModelProvider(this, viewModelFactory)[FundAccountViewModel::class.java]
        context?.let { loadingDialog = LoadingDialog(it) }

        // throttleFirst keeps the first tap in each 500 ms window, so taps at 0, 200 and 600 ms
        // yield events at 0 and 600. The analytics call sits after the throttle, so it fires once
        // per accepted tap.
        val externalEvents = arrayOf<ObservableSource<out FundAccountViewEvent>>(
            // Observables from UI subviews
            RxView.clicks(requireView().findViewById<CardView>(zulu.trade.app.R.id.fundMyAccountCardView))
                .map(AnyToUnit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map {
                    analyticsTracker.sendEvent(AnalyticsEvent("fund_visit_broker"))
                    FundAccountViewEvent.FundAccountClicked
                },
            viewEventSubject,
            RxView.clicks(requireView().findViewById<CardView>(zulu.trade.app.R.id.instanDepositCardView))
                .map(AnyToUnit)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .map {
                    analyticsTracker.sendEvent(AnalyticsEvent("fund_instant_deposit"))
                    FundAccountViewEvent.InstantDepositClicked
                }
        )
        // Connect external events to the ViewModel; the subscription is disposed when the view is destroyed.
        Observable.mergeArray(*externalEvents)
            .subscribe(viewModel)
            .let { viewEventsDisposable = it; lifecycleCompositeDisposable.add(it, Lifecycle.Event.ON_DESTROY) }
        // Start looking for ViewState and ViewEffect emitted by the ViewModel.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState -> viewState?.let { render(it) } })
        // Effects are rendered only when getContentIfNotHandled returns non-null.
        viewModel.viewEffect.observe(viewLifecycleOwner, Observer { event -> event?.getContentIfNotHandled()?.let { render(it) } })
    }

    override fun onDestroyView() {
        viewEventsDisposable?.dispose()
        viewEventsDisposable = null
        super.onDestroyView()
    }

    /**
     * GONE takes the instant deposit card out of the layout, not just out of sight.
     */
    override fun render(viewState: FundAccountViewState) {
        requireView().findViewById<CardView>(zulu.trade.app.R.id.instanDepositCardView).visibility =
            if (viewState.showInstantDepositButton) View.VISIBLE else View.GONE
        context?.let {
            if (viewState.loading) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    override fun render(viewEffect: ViewEffect) {
        // Other ViewEffect types fall through silently, and both branches do nothing without a
        // context.
        when (viewEffect) {
            is OpenFundAccountWebPage -> { context?.let { FundAccountNavigator.openFundAccountWebPage(viewEffect.brokerUrl, it) } }
            is OpenInstantDepositView -> { context?.let { FundAccountNavigator.openFundAccountView(it) } }
        }
    }

    override fun onDestroy() {
        // Clears the shared component that inject() read, before super.onDestroy runs.
        InjectionHelper.instance.clearFundAccountComponent()
        super.onDestroy()
    }

    companion object {

        fun newInstance(): FundAccountFragment {
            return FundAccountFragment()
        }
    }
}
