/*
 * Shows a list of top traders grouped into sections and turns the user's taps, selections and
 * pull-to-refresh gestures into events for the view model. Every user action goes into one subject
 * that the view model subscribes to. The view model answers on two LiveData streams: states, which
 * redraw the whole screen, and one-off effects, which open other screens, dialogs or a snackbar.
 * Injection has to run before the view model is created, and every view lookup relies on the view
 * already existing, so all wiring happens in onActivityCreated.
 */
package com.privitec.app.feature.topTraders

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.model.TraderId
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class TopTradersFragment : BaseFragment(), TopTradersContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopTradersViewModel>

    @Inject
    lateinit var topTradersSectionsAdapter: TopTradersSectionsAdapter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Comes from ViewModelProvider, so the same instance is handed back while this fragment's
     * ViewModelStore lives.
     */
    private lateinit var viewModel: TopTradersViewModel

    /**
     * A field rather than a view-scoped value, so it outlives view recreation. As a PublishSubject
     * it drops any event sent before the view model subscribes.
     */
    private val viewEventSubject = PublishSubject.create<TopTradersViewEvent>()

    /**
     * Assigned only when a context exists, yet render uses it without a check.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.view_top_traders, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must come before viewModelFactory is read, or the lateinit access throws.
        InjectionHelper.instance.topTradersComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(TopTradersViewModel::class.java)

        context?.let { context ->
            loadingDialog = LoadingDialog(context)
        }

        // The listener is set before the adapter is attached, so row callbacks feed the event
        // subject from the first bind.
        requireView().findViewById<RecyclerView>(zulu.trade.app.R.id.topTradersSectionsRecyclerView).also { recyclerView ->
            topTradersSectionsAdapter.topTraderListener = object : TopTraderListener {
                override fun onTraderTapped(traderId: TraderId) {
                    viewEventSubject.onNext(TopTradersViewEvent.TraderTapped(traderId))
                }

                override fun onTraderSelected(traderId: TraderId) {
                    viewEventSubject.onNext(TopTradersViewEvent.TraderSelected(traderId))
                }
            }
            recyclerView.adapter = topTradersSectionsAdapter
        }

        // A pull only emits PullToRefreshPressed. The spinner is then driven by
        // viewState.refreshing, not by the widget itself.
        requireView().findViewById<SwipeRefreshLayout>(zulu.trade.app.R.id.swiperefresh)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    viewEventSubject.onNext(TopTradersViewEvent.PullToRefreshPressed)
                }
            })

        // The subject outlives the view, so a second onActivityCreated on the same instance would
        // otherwise subscribe the view model twice. The disposable is tied to ON_DESTROY.
        if (!viewEventSubject.hasObservers()) {
            Observable
                .mergeArray(viewEventSubject)
                .subscribe(viewModel)
                .also { disposable ->
                    lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)
                }
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Null
        // states are skipped.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            it?.let { viewState -> render(viewState) }
        })

        // Only content returned by getContentIfNotHandled is rendered. A null result is ignored,
        // so a redelivered effect is not shown again.
        viewModel.viewEffect.observe(viewLifecycleOwner, Observer {
            it?.getContentIfNotHandled()?.let { viewEffect -> render(viewEffect) }
        })
    }

    /**
     * Sets every widget from the state on each call, so a state fully describes the screen. For
     * example, showErrorView = true shows the error card and hides the list, and false does the
     * reverse.
     */
    override fun render(viewState: TopTradersViewState) {
        when (viewState.loading) {
            true -> loadingDialog.show()
            else -> loadingDialog.dismiss()
        }

        requireView().findViewById<SwipeRefreshLayout>(zulu.trade.app.R.id.swiperefresh).isRefreshing = viewState.refreshing

        requireView().findViewById<ImageView>(zulu.trade.app.R.id.pullToRefreshImageView).visibility =
            if (viewState.showPullToRefreshImage) View.VISIBLE else View.GONE

        requireView().findViewById<CardView>(zulu.trade.app.R.id.errorCardView).visibility =
            if (viewState.showErrorView) View.VISIBLE else View.GONE

        requireView().findViewById<RecyclerView>(zulu.trade.app.R.id.topTradersSectionsRecyclerView).visibility =
            if (viewState.showErrorView) View.GONE else View.VISIBLE

        // The adapter gets the section list on every render, even when only loading or refreshing
        // changed.
        topTradersSectionsAdapter.update(viewState.sectionList)
    }

    /**
     * Effects are one-time actions. Types the when does not list are ignored.
     */
    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is TopTradersViewChange.OpenFollowView -> {
                // Casts the context to Activity, so this needs the fragment to be attached to an
                // Activity host.
                FollowNavigator.showSimpleFollow(context as Activity, viewEffect.traderId, viewEffect.traderName)
            }

            is TopTradersViewChange.ShowUnfollowConfirmation -> {
                // Only OK sends the analytics event and UnfollowTraderConfirmed with the trader
                // id. Cancel does nothing.
                context?.let { context ->
                    MessageDialog(context).apply {
                        cancelButton()
                        okButton(R.string.Remove)
                        action
                            .filter { action -> action == DialogAction.OK }
                            .subscribe { result ->
                                if (result == DialogAction.OK) {
                                    analyticsTracker.sendEvent(AnalyticsEvent("unfollow"))
                                    viewEventSubject.onNext(
                                        TopTradersViewEvent.UnfollowTraderConfirmed(viewEffect.traderId)
                                    )
                                }
                            }
                        show(viewEffect.message)
                    }
                }
            }

            is TopTradersViewChange.TraderUnfollowedSuccess -> {
                // The snackbar is attached to the activity's content view, and its text colour is
                // replaced with text_snackbar. If no content view is found, nothing is shown.
                activity?.also { activity ->
                    val message = activity.getString(R.string.TheTraderHasBeenRemovedSuccessfullyFromYour)
                    val snackbar = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
                        Snackbar.make(content, message, Snackbar.LENGTH_SHORT)?.also { snackbar ->
                            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                                .setTextColor(ContextCompat.getColor(snackbar.context, R.color.text_snackbar))
                        }
                    }
                    snackbar?.show()
                }
            }

            is TopTradersViewChange.OpenInformationView -> {
                TopTradersNavigator.openInfo(
                    context as Activity,
                    viewEffect.traderId,
                    viewEffect.toString())
            }

            is TopTradersViewChange.Error -> {
                // Nothing is shown when the fragment has no context.
                context?.let { context ->
                    ErrorDialog(context).show(viewEffect.message)
                }
            }

            is TopTradersViewChange.RedirectionError -> {
                // Confirming with OK starts signup through RegisterNavigator. Cancel just closes
                // the dialog.
                context?.let { context ->
                    MessageDialog(context).apply {
                        cancelButton()
                        okButton(R.string.AddAccount)
                        action
                            .filter { action -> action == DialogAction.OK }
                            .subscribe { result ->
                                if (result == DialogAction.OK) {
                                    RegisterNavigator.signup(context)
                                }
                            }
                        show(viewEffect.message)
                    }
                }
            }
        }
    }

    /**
     * Clears the injection component before the base class tears down the fragment.
     */
    override fun onDestroy() {
        InjectionHelper.instance.clearTopTradersComponent()
        super.onDestroy()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): TopTradersFragment = TopTradersFragment()
    }
}
