/*
 * Lets the user choose demo-account options from four spinners and a submit button, and shows the
 * result. Each spinner selection and each throttled button tap becomes a CreateDemoViewEvent, and
 * the merged stream is subscribed to the view model. The view model's LiveData state is drawn by
 * render. Spinner defaults are applied only on the first render, so later states do not overwrite
 * the user's picks. The submitErrorShown flag is saved and restored so an error dialog is not
 * shown twice for the same error.
 */
package com.privitec.app.feature.register.createdemo.presentation

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.provider.StringProvider

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_create_demo.*

class CreateDemoActivity : BaseActivity(), CreateDemoContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CreateDemoViewModel>

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var loadingDialog: LoadingDialog
    private var isFirstTime = true
    private var submitErrorShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so the @Inject fields below are set before onCreate reads them.
        InjectionHelper.instance.registerComponent.createDemoComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_demo)
        // Restoring the flag after recreation, such as a rotation, stops the same error dialog
        // from opening again.
        submitErrorShown = savedInstanceState?.getBoolean("submitErrorShown") ?: false

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadingDialog = LoadingDialog(this)

        val viewModel = ViewModelProvider(this, viewModelFactory).get(CreateDemoViewModel::class.java)

        // skipInitialValue drops the value emitted at subscription. Position 0 maps to beginner,
        // the same mapping render uses when it sets the default.
        val profilingEvents: Observable<CreateDemoViewEvent> = RxAdapterView.itemSelections(profilingSpinner)
            .skipInitialValue()
            .map { CreateDemoViewEvent.Profiling(it == 0) }

        // These spinners keep their initial emission, so the view model gets the current item
        // string as soon as it subscribes.
        val currencyEvents: Observable<CreateDemoViewEvent> = RxAdapterView.itemSelections(currencySpinner)
            .map { CreateDemoViewEvent.Currency((currencySpinner.adapter.getItem(it)) .toString()) }

        val balanceEvents = RxAdapterView.itemSelections(balanceSpinner)
            .map { CreateDemoViewEvent.Balance((balanceSpinner.adapter.getItem(it)).toString()) }

        val leverageEvents = RxAdapterView.itemSelections(leverageSpinner)
            .map { CreateDemoViewEvent.Leverage((leverageSpinner.adapter.getItem(it)).toString()) }

        // Only the first tap in each 500 ms window passes: taps at 0, 200 and 600 ms give events
        // at 0 and 600.
        val submitEvents = openDemoButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { CreateDemoViewEvent.Submit }

        val disposable = Observable
            .mergeArray(
                profilingEvents,
                currencyEvents,
                balanceEvents,
                leverageEvents,
                submitEvents
            )
            .subscribe(viewModel)
        // The merged subscription is passed to the base class's disposable tagged ON_DESTROY.
        lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

        // Null states are skipped.
        viewModel.viewState.observe(this, Observer { it?.let { viewState -> render(viewState) } })
    }

    override fun onStart() {
        super<BaseActivity>.onStart()
        analyticsTracker.sendView(this, "DemoAccount")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("submitErrorShown", submitErrorShown)
    }

    override fun render(viewState: CreateDemoViewState) {
        // Defaults are set once, because later states would otherwise reset spinners the user has
        // already changed.
        if (isFirstTime) {
            isFirstTime = false
            profilingInputLayout.visibility =
                if (viewState.showProfiling)
                    View.VISIBLE
                else
                    View.GONE
            profilingDescription.visibility =
                if (viewState.showProfiling)
                    View.VISIBLE
                else
                    View.GONE
            // The indexes match the profiling mapping: 0 is beginner, 1 is not.
            profilingSpinner.setSelection(
                if (viewState.defaultProfilingBeginner) 0 else 1
            )
            // If the adapter is not an ArrayAdapter, the cast gives null and the spinner is left
            // unchanged.
            val currencySelectedIndex = (currencySpinner.adapter as? ArrayAdapter<String>)
                ?.getPosition(viewState.defaultCurrency)
            (currencySelectedIndex)?.let {
                currencySpinner.setSelection(it)
            }
            val balanceSelectedIndex = (balanceSpinner.adapter as? ArrayAdapter<String>)
                ?.getPosition(viewState.defaultBalance)
            balanceSelectedIndex?.let {
                balanceSpinner.setSelection(it)
            }
            val leverageSelectedIndex = (leverageSpinner.adapter as? ArrayAdapter<String>)
                ?.getPosition(viewState.defaultLeverage)
            leverageSelectedIndex?.let {
                leverageSpinner.setSelection(it)
            }
        }

        profilingDescription.text = viewState.profilingInfo

        openDemoButton.isEnabled = viewState.submitEnabled
        if (viewState.loading) loadingDialog.show() else loadingDialog.dismiss()

        val submitError = viewState.submitError
        // The flag resets while loading or with no error, so each new failed submit shows one
        // dialog. For example, error, then loading, then error gives two dialogs, but repeated
        // renders of one error give only one.
        if (submitError == null || viewState.loading) {
            submitErrorShown = false
        } else if (!submitErrorShown) {
            submitErrorShown = true
            ErrorDialog(this).show(submitError)
        }
        // A successful submit ends the whole registration flow, not just this screen.
        if (viewState.submitSuccess) RegisterNavigator.closeRegistration(this)
    }

    override fun onBackPressed() {
        // Back and Up both go through RegisterNavigator instead of the default finish.
        RegisterNavigator.back(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
