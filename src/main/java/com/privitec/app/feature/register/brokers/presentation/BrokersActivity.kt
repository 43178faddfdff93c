/*
 * Shows a broker selection screen where the user picks an account type, narrows brokers with
 * filters in a bottom sheet, picks one from a three-column grid and continues. onCreate injects
 * dependencies, builds the views, then merges every button, seek bar, check box, adapter selection
 * and reload request into one event stream that the BrokersViewModel subscribes to. The view model
 * answers through LiveData view states and one-shot view effects, each handled by a render
 * overload. Filter widgets are filled from state only on the first render. After that, user input
 * drives them. filterMenuItemSubject carries broker-selection visibility to the options menu
 * whenever the menu is created.
 */
package com.privitec.app.feature.register.brokers.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.fiboda.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.changes
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.provider.StringProvider
import com.privitec.controller.ImageController

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_brokers.*

@SuppressLint("CheckResult")
class BrokersActivity : BaseActivity(), BrokersContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BrokersViewModel>

    @Inject
    lateinit var imageController: ImageController

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>

    private lateinit var loadingDialog: LoadingDialog

    private lateinit var brokersAdapter: BrokersAdapter

    // Guards the one-time widget setup in render(BrokersViewState); it starts true and is cleared
    // on the first state.
    private var firstLaunch: Boolean = true

    // Carries Load events from the error dialog's OK action into the merged stream, so a retry
    // reaches the view model by the same path as filter changes.
    private val reloadPublishSubject = PublishSubject.create<BrokersViewEvent.FilterViewEvent>()

    // A BehaviorSubject replays its latest value, so a menu created after the first render still
    // gets the right visibility; until a value arrives the item keeps its inflated visibility.
    private val filterMenuItemSubject = BehaviorSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory, imageController and the other injected fields
        // are set before anything below reads them.
        InjectionHelper.instance
            .registerComponent
            .brokersComponent()
            .inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brokers)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadingDialog = LoadingDialog(this)

        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet)
        // The sheet starts hidden; only the filter menu item opens or closes it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        brokersAdapter = BrokersAdapter(imageController)

        with(recyclerView) {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 3)
            adapter = brokersAdapter
        }

        emptyTextView.text = stringProvider.getString(R.string.NoBrokersFoundMatchingYourCriteria)

        // Every widget stream is mapped to a view event and merged into the single stream
        // subscribed by the view model. throttleFirst keeps the first click and drops any within
        // the next 500 ms, e.g. taps at 0, 200 and 600 ms give events at 0 and 600.
        val viewModel = ViewModelProvider(this, viewModelFactory)[BrokersViewModel::class.java]
        // skip(1) drops the initial value emitted on subscription
        lifecycleCompositeDisposable.add(
            Observable.mergeArray(
                classicButton.clicks().throttleFirst(
                    500,
                    TimeUnit.MILLISECONDS
                ).map { BrokersViewEvent.FilterViewEvent.Classic },
                profitSharingButton.clicks().throttleFirst(
                    500,
                    TimeUnit.MILLISECONDS
                ).map { BrokersViewEvent.FilterViewEvent.PerformanceFee },
                commissionSeekBar.changes().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.Commission(it) },
                maximumLeverageSeekBar.changes().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.MaximumLeverage(it) },
                platformCompatibilityMT4CheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.CompatibleWithMT4(it) },
                regulatedInUSCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.RegulatedInUS(it) },
                regulatedInEUCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.RegulatedInEU(it) },
                regulatedInOtherCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.RegulatedInOther(it) },
                tradingFXCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.TradingFx(it) },
                tradingCFDCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.TradingCFD(it) },
                fullRefundCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.FullRefund(it) },
                directlyIntegratedCheckBox.checkedChanges().skip(1)
                    .map { BrokersViewEvent.FilterViewEvent.DirectlyIntegrated(it) },
                brokersAdapter.selectedBrokerId.map { BrokersViewEvent.BrokerSelectedEvent(it) },
                continueButton.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                    .map { BrokersViewEvent.ContinueButtonEvent },
                reloadPublishSubject
            ).subscribe(viewModel),
            Lifecycle.Event.ON_DESTROY
        )
        // Null states are ignored; each non-null state re-renders the whole screen.
        viewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let { render(it) }
        })

        // Effects reach render only through contentIfNotHandled, and a null result renders
        // nothing.
        viewModel.viewEffect.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let {
                render(it)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so returning to the screen reports the view again.
        analyticsTracker.sendView(this, "BrokerSelection")
    }

    // On the first state only, sections are shown or hidden and the filter widgets are set from
    // brokerFiltersViewState. Setting progress and isChecked in code also fires the widgets'
    // change streams, so these values can come back to the view model as filter events. Everything
    // after this block is applied on every state.
    override fun render(viewState: BrokersViewState) {
        if (firstLaunch) {
            firstLaunch = false

            accountTypeGroup.visibility = if (viewState.canSelectAccountType) {
                View.VISIBLE
            } else {
                View.GONE
            }

            selectBrokerTitleTextView.visibility = if (viewState.canSelectBroker) {
                View.VISIBLE
            } else {
                View.GONE
            }
            recyclerLayout.visibility = if (viewState.canSelectBroker) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Also drives the filter menu item, so filters are offered only when a broker can be
            // selected.
            filterMenuItemSubject.onNext(viewState.canSelectBroker)

            commissionSeekBar.progress = viewState.brokerFiltersViewState.commissionProgress
            maximumLeverageSeekBar.progress = viewState.brokerFiltersViewState.leverageProgress

            platformCompatibilityMT4CheckBox.isChecked =
                viewState.brokerFiltersViewState.supportsMT4Checked
            regulatedInUSCheckBox.isChecked =
                viewState.brokerFiltersViewState.regulatedUSChecked
            regulatedInEUCheckBox.isChecked =
                viewState.brokerFiltersViewState.regulatedEUChecked
            regulatedInOtherCheckBox.isChecked =
                viewState.brokerFiltersViewState.regulatedOtherChecked
            tradingFXCheckBox.isChecked =
                viewState.brokerFiltersViewState.tradingFXChecked
            tradingCFDCheckBox.isChecked =
                viewState.brokerFiltersViewState.tradingCFDChecked
            fullRefundCheckBox.isChecked =
                viewState.brokerFiltersViewState.fullRefundChecked
            directlyIntegratedCheckBox.isChecked =
                viewState.brokerFiltersViewState.directlyIntegratedChecked
        }

        // Shown or dismissed on every render, so the dialog tracks the loading flag of the latest
        // state.
        if (viewState.loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        accountTypeTextView.text = viewState.accountTypeTitle
        accountTypeInfoTextView.text = viewState.accountTypeInfo

        classicButton.isSelected = viewState.classicSelected
        profitSharingButton.isSelected = viewState.profitSharingSelected

        commissionTextView.text = viewState.brokerFiltersViewState.commission
        maximumLeverageTextView.text = viewState.brokerFiltersViewState.leverage

        // The empty message is based on the adapter's count after this update, so it matches the
        // list just given.
        brokersAdapter.update(viewState.brokers)

        emptyTextView.visibility =
            if (brokersAdapter.itemCount == 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

        continueButton.isEnabled = viewState.continueEnabled

        // A new ErrorDialog is built for every state that carries brokersError. OK sends a Load
        // event through reloadPublishSubject; any other action goes back.
        viewState.brokersError?.let { error ->
            val errorDialog = ErrorDialog(this)
            errorDialog.cancelButton()
            errorDialog.action.subscribe {
                if (it == DialogAction.OK) {
                    reloadPublishSubject.onNext(BrokersViewEvent.FilterViewEvent.Load)
                } else {
                    onBackPressed()
                }
            }
            errorDialog.show(error)
        }
    }

    override fun render(viewEffect: ViewEffect) {
        // Only ContinueButtonClicked is handled, opening the live account flow with the chosen
        // broker and pricing scheme; any other effect is ignored.
        when (viewEffect) {
            is BrokersViewChange.ContinueButtonClicked -> {
                RegisterNavigator.openLiveAccount(
                    this,
                    viewEffect.selectedBrokerId,
                    viewEffect.selectedPricingScheme
                )
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        // super is never called, so leaving this screen is done entirely by
        // RegisterNavigator.back.
        RegisterNavigator.back(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow takes the same path as back; returning true marks it as handled.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.broker_filters, menu)
        // Subscribing here applies the replayed and any later visibility values to the filter item
        // of this menu instance.
        lifecycleCompositeDisposable.add(
            filterMenuItemSubject.subscribe {
                menu.findItem(R.id.filter).isVisible = it
            },
            Lifecycle.Event.ON_DESTROY
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.filter -> {
                // Toggles the sheet. When it is hidden it opens collapsed. In any other state,
                // such as collapsed or expanded, it is hidden.
                bottomSheetBehavior.state =
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_HIDDEN
                    }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
