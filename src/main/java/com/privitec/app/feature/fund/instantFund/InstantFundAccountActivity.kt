/*
 * Screen for entering an instant deposit amount, built as a one-way loop: text edits and button
 * taps become InstantFundAccountViewEvent values, merged with an internal subject and pushed into
 * the view model, which answers through two LiveData streams. Each view state is drawn in full by
 * render(viewState), while one-off effects are unwrapped and drawn by render(viewEffect), whose
 * only case starts the payment activity. Injection must run before the view model is built, since
 * the factory and string provider come from the activity-scoped component that onBackPressed
 * clears.
 */
package com.privitec.app.feature.fund.instantFund

import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.TransitionManager

import com.weldaza.sdk.ECMPActivity
import com.fiboda.app.R
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.expandTransitionSet
import com.privitec.core.ui.CommonFragmentActivity

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_instant_fund.*

class InstantFundAccountActivity : CommonFragmentActivity(), InstantFundAccountContract.View {

    // Extra event source merged into the same stream as the input and button events, so anything
    // sent through it reaches the view model.
    private val viewEventSubject = PublishSubject.create<InstantFundAccountViewEvent>()
    // Last warning visibility that was drawn; render compares against it so the expand transition
    // runs only when the flag flips, not on every state.
    private var showNoInternetConnectionMessage = false

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<InstantFundAccountViewModel>

    @Inject
    lateinit var stringProvider: StringProvider

    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_instant_fund)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must run before viewModelFactory and stringProvider are read below, or those lateinit
        // fields throw.
        InjectionHelper.instance.instantFundAccountComponent.inject(this)
        title = stringProvider.getString(R.string.InstantDeposit)

        loadingDialog = LoadingDialog(this)

        val viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(InstantFundAccountViewModel::class.java)

        // skip(1) drops the value textChanges emits on subscribe, so no event is sent until the
        // user edits; the 500 ms debounce then passes only text that stayed unchanged that long,
        // e.g. typing 1, 10, 100 quickly yields one DepositAmountChanged("100").
        val depositFundsInput = RxTextView.textChanges(depositFundsInputEditText)
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { InstantFundAccountViewEvent.DepositAmountChanged(it) }

        // throttleFirst passes the first tap and ignores further taps for 500 ms, so a quick
        // double tap produces one DepositButtonClicked.
        val depositButtonClicks = RxView.clicks(depositButtonTextView)
            .map(AnyToUnit)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map { InstantFundAccountViewEvent.DepositButtonClicked }

        val disposable = Observable.mergeArray(
            depositFundsInput,
            viewEventSubject,
            depositButtonClicks
        ).subscribe(viewModel)
        // The view model subscribes to all three merged streams; the subscription is tied to
        // ON_DESTROY through the lifecycle composite.
        lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

        viewModel.run {
            viewState.observe(this@InstantFundAccountActivity, Observer { viewState ->
                viewState?.let { render(it) }
            })
            viewEffect.observe(this@InstantFundAccountActivity, Observer {
                // Effects are drawn only when contentIfNotHandled returns non-null; null wrappers
                // and null contents are ignored.
                it?.contentIfNotHandled?.let { viewEffect ->
                    render(viewEffect)
                }
            })
        }
    }

    override fun render(viewState: InstantFundAccountViewState) {
        when {
            // The dialog is shown or dismissed on every state, so it follows the loading flag on
            // each emission.
            viewState.loading -> loadingDialog.show()
            else -> loadingDialog.dismiss()
        }
        depositFundsInputEditText.prefix = viewState.baseCurrencySymbol
        instantFundsHeaderTextView.text = viewState.fundInfo

        // A null limit hides its label; a non-null one is shown exactly as given, with no
        // formatting here.
        viewState.minAmount?.let {
            minDepositTextView.isVisible = true
            minDepositTextView.text = it
        } ?: run {
            minDepositTextView.isVisible = false
        }
        viewState.maxAmount?.let {
            maxDepositTextView.isVisible = true
            maxDepositTextView.text = it
        } ?: run {
            maxDepositTextView.isVisible = false
        }

        depositButtonTextView.isEnabled = viewState.fundButtonEnabled
        // Guarded by the last drawn value, so the animated transition starts only on a change;
        // e.g. two states in a row with true animate once.
        if (showNoInternetConnectionMessage != viewState.showNoInternetConnectionMessage) {
            showNoInternetConnectionMessage = viewState.showNoInternetConnectionMessage
            TransitionManager.beginDelayedTransition(instantFundsLayout, expandTransitionSet())
            warningView.isVisible = viewState.showNoInternetConnectionMessage
        }
    }

    override fun render(viewEffect: ViewEffect) {
        when (viewEffect) {
            is InstantFundAccountViewChange.StartWeldazaActivity -> {
                // The payment activity is started for a result with request code 1234, which any
                // result handling must match.
                startActivityForResult(
                    ECMPActivity.buildIntent(this, viewEffect.ecmpPaymentInfo),
                    1234
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Clears the activity-scoped component before leaving; up navigation also ends here
        // through onSupportNavigateUp.
        InjectionHelper.instance.clearInstantFundAccountComponent()
        super.onBackPressed()
    }

}
