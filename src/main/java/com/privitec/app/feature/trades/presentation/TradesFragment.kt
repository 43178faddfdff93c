/*
 * Shows a list of trades in a RecyclerView and relays user input to a TradesViewModel through an
 * RxJava subject. Arguments written by newInstance are read back in onViewCreated to build the
 * injection component, which fills the injected fields before the list, the loading dialog and the
 * view model are wired up. Adapter events, raw touches, dialog confirmations and start-time loads
 * all go into viewEventSubject, which the view model subscribes to. The view model answers with
 * states (loading dialog, rows, empty message) and one-shot effects (dialogs, navigation,
 * snackbars), which the two render overloads handle.
 */
package com.privitec.app.feature.trades.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fiboda.app.R
import com.google.android.material.snackbar.Snackbar
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.base.lifecycle.Event
import com.privitec.app.feature.dashboard.DashboardNavigator
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.provider.StringProvider
import com.privitec.model.TraderId

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Named

class TradesFragment : BaseFragment(), TradesContract.View {

    /**
     * Set by the component built in onViewCreated; until then it holds TraderId.All.
     */
    @set:Inject
    var traderIds : List<TraderId> = listOf(TraderId.All)

    @JvmField
    @Inject
    @field:Named("ShowSections")
    var showSections : Boolean = false

    @JvmField
    @Inject
    @field:Named("ShowEmptySections")
    var showEmptySections : Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TradesViewModel>

    @Inject
    lateinit var tradesAdapter: TradesAdapter

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Created in onViewCreated before any state is observed, so render(viewState) can show or
     * dismiss it.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Single stream of every UI event; the view model subscribes to it in onViewCreated.
     */
    private val viewEventSubject: PublishSubject<TradeViewEvent> = PublishSubject.create()

    /**
     * Guards against subscribing the view model again when onViewCreated runs twice on the same
     * fragment instance; that subscription is tied to ON_DESTROY, so it lasts as long as the
     * fragment rather than its view.
     */
    private var viewModelSubscribed = false

    companion object {
        private const val TRADERS = "traderIds"
        private const val SECTIONS = "sections"
        private const val EMPTY_SECTIONS = "empty_sections"
        fun newInstance(traderIds: List<TraderId>, showSections: Boolean = false, showEmptySections: Boolean = false): TradesFragment {
            val f = TradesFragment()
            val args = Bundle()
            // A Bundle holds integer lists, so each TraderId is stored as its id, and
            // onViewCreated maps the ids back with TraderId.valueOf; two traders with ids 3 and 7
            // are stored as [3, 7].
            args.putIntegerArrayList(TRADERS, ArrayList(traderIds.map { traderId -> traderId.id }))
            args.putBoolean(SECTIONS, showSections)
            args.putBoolean(EMPTY_SECTIONS, showEmptySections)
            f.arguments = args
            return f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_trades, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to all traders, and missing flags fall back to false.
        val traderIds: List<TraderId> = arguments?.getIntegerArrayList(TRADERS)?.map { traderId ->
            TraderId.valueOf(traderId)
        } ?: listOf(TraderId.All)

        val showSections = arguments?.getBoolean(SECTIONS) ?: false
        val showEmptySections = arguments?.getBoolean(EMPTY_SECTIONS) ?: false

        // Injection happens only here, after the arguments are read, so the adapter, factory and
        // string provider can only be used from this point on.
        InjectionHelper.instance.tradesComponentBuilder
            .traderIds(traderIds)
            .showSections(showSections)
            .showEmptySections(showEmptySections)
            .build()
            .inject(this)

        loadingDialog = LoadingDialog(view.context)

        val recyclerView = requireView().findViewById<RecyclerView>(zulu.trade.app.R.id.tradesRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = tradesAdapter
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        tradesAdapter.swipeToCloseHelper().attachToRecyclerView(recyclerView)
        // forward recycler view touches
        recyclerView.setOnTouchListener { _, e ->  viewEventSubject.onNext(TradeViewEvent.ListTouch(e == null || e.action != MotionEvent.ACTION_UP))
            false
        }

        ViewModelProvider(this, viewModelFactory).get(TradesViewModel::class.java).let { vm ->
            tradesAdapter.viewEvents.subscribe(viewEventSubject)
            if (!viewModelSubscribed) {
                viewModelSubscribed = true
                // The view model receives every later event on the subject, including those pushed
                // by onStart.
                lifecycleCompositeDisposable.add(viewEventSubject.subscribe(vm), Lifecycle.Event.ON_DESTROY)
            }
            // Observed with the view's lifecycle, so updates stop once the view is destroyed; null
            // states are ignored.
            vm.viewState.observe(viewLifecycleOwner) { viewState: TradesViewState? ->
                viewState?.let {
                    render(it)
                }
            }
            // Effects are wrapped in Event and read through contentIfNotHandled; a null result
            // means there is nothing to show.
            vm.viewEffect.observe(viewLifecycleOwner) { viewEffect: Event<ViewEffect>? ->
                viewEffect?.contentIfNotHandled?.let {
                    render(it)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so positions are requested
        // again each time.
        viewEventSubject.onNext(TradeViewEvent.Load.Positions)
    }

    override fun render(viewState: TradesViewState) {
        if (viewState.loading)
            loadingDialog.show()
        else
            loadingDialog.dismiss()

        // The full row list from each state is handed to the adapter.
        tradesAdapter.update(viewState.trades)

        requireView().findViewById<TextView>(zulu.trade.app.R.id.tradesEmptyTextView)
            .visibility = if(viewState.emptyMessageVisible) View.VISIBLE else View.GONE
    }

    override fun render(viewEffect: ViewEffect) {
        when(viewEffect) {
            is TradeViewChange.TradeCaNotBeEdited -> {
                context?.let {
                    val m = MessageDialog(it)
                    // Whatever dialog action arrives, the item at the position given by the ticket
                    // is rebound.
                    m.action.doOnNext { tradesAdapter.notifyItemChanged(viewEffect.ticket) }.subscribe()
                    m.show(stringProvider.getString(R.string.ThisTradeCannotBeEdited))
                }
            }
            is TradeViewChange.TraderCannotEditTrades -> {
                context?.let {
                    val m = MessageDialog(it)
                    m.action.doOnNext { tradesAdapter.notifyItemChanged(viewEffect.ticket) }.subscribe()
                    m.show(stringProvider.getString(R.string.TradeCannotBeEdited))
                }
            }
            is TradeViewChange.CloseTradeConfirmation -> {
                context?.let {
                    val m = MessageDialog(it)
                    m.cancelButton()
                    // Every action rebinds the row, but only OK is turned into a CloseTrade event
                    // for the same ticket and sent to the view model through the subject.
                    m.action.doOnNext { tradesAdapter.notifyItemChanged(viewEffect.ticket) }
                        .filter { x -> x == DialogAction.OK }
                        .map { TradeViewEvent.CloseTrade(viewEffect.ticket) }
                        .subscribe(viewEventSubject)
                    m.show(stringProvider.getString(R.string.CloseThisPositionConfirmation))
                }
            }
            is TradeViewChange.ShowTrade -> {
                context?.let {
                    DashboardNavigator.showTrade(it, viewEffect.trade)
                }
            }

            is TradeViewChange.TradeClosed -> { // Show snackbar
                // The snackbar is attached to the activity's content view, and its text colour is
                // replaced with R.color.text_snackbar.
                val message = viewEffect.message
                activity?.let { ac ->
                    ac.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let { v ->
                        val snack = Snackbar.make(v, message, Snackbar.LENGTH_SHORT)
                        val snackText = snack.view.findViewById<TextView>(R.id.snackbar_text)
                        snackText.setTextColor(ContextCompat.getColor(snack.context,R.color.text_snackbar))
                        snack.show()
                    }
                }
            }
            is TradeViewChange.Error -> {
                // Shown the same way as the trade-closed message, using the error text instead.
                val message = viewEffect.message
                activity?.let { ac ->
                    ac.window.decorView.findViewById<ViewGroup>(android.R.id.content)?.let { v ->
                        val snack = Snackbar.make(v, message, Snackbar.LENGTH_SHORT)
                        val snackText = snack.view.findViewById<TextView>(R.id.snackbar_text)
                        snackText.setTextColor(ContextCompat.getColor(snack.context,R.color.text_snackbar))
                        snack.show()
                    }
                }
            }
        }
    }
}
