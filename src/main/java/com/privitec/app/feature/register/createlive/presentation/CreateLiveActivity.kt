/*
 * Runs the live-account registration screen by turning user input into events for a view model and
 * drawing the states and one-shot effects it sends back. onCreate injects its fields before
 * calling super.onCreate, then merges six RxBinding streams into one observable that the view
 * model subscribes to. viewState updates call render(state): the first state with a nonzero
 * brokerToId sets up labels, visibility and the redirection dialog once, and every state updates
 * the button, loading dialog, navigation and errors. viewEffect delivers downloads through
 * render(effect), and navigation, closing and back all go through RegisterNavigator.
 */
package com.privitec.app.feature.register.createlive.presentation

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.extension.EVENT_DELAY
import com.privitec.app.extension.EVENT_DELAY_TIME_UNIT
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.dialog.BrokerRedirectionDialog
import com.privitec.app.feature.dialog.DialogAction.OK
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewChange.DownloadAgreement
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewChange.DownloadTermsAndConditions
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.AcceptAgreementViewEvent
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.BrokerNumberViewEvent
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.DownloadAgreementViewEvent
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.DownloadTermsAndConditionsViewEvent
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.Submit
import com.privitec.app.feature.register.createlive.presentation.CreateLiveViewEvent.SwitchButtonViewEvent
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.Configuration

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_create_live.*

class CreateLiveActivity : BaseActivity(), CreateLiveContract.View {

  @Inject lateinit var configuration: Configuration
  @Inject lateinit var stringProvider: StringProvider
  @Inject lateinit var analyticsTracker: AnalyticsTracker

  // Holds PROFIT_SHARING only until the setter injection in onCreate replaces it with the
  // component's scheme.
  @set:Inject var pricingScheme: PricingScheme = PricingScheme.PROFIT_SHARING

  @Inject lateinit var viewModelFactory: ViewModelFactory<CreateLiveViewModel>

  // Created in onCreate before the view model is observed, because every render shows or dismisses
  // it.
  private lateinit var loadingDialog: LoadingDialog
  lateinit var dialog: BrokerRedirectionDialog
  // Guards the one-time setup in render(state), which runs on the first state whose brokerToId is
  // nonzero.
  private var firstLaunch = true

  override fun onCreate(savedInstanceState: Bundle?) {
    // The component is scoped to the broker id and pricing scheme held by RegisterNavigator, and
    // falls back to PROFIT_SHARING when no scheme is set, matching the field default.
    val component = InjectionHelper.instance
        .registerComponent
        .createLiveComponentBuilder()
        .brokerId(RegisterNavigator.brokerId)
        .pricingScheme(RegisterNavigator.pricingScheme ?: PricingScheme.PROFIT_SHARING)
        .build()
    // Injection comes before super.onCreate, so configuration, providers and the factory are set
    // before any base-class or layout code runs.
    component.inject(this)

    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_create_live)
    setSupportActionBar(toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Both dialogs exist before the LiveData observers are registered below, since render(state)
    // uses them.
    dialog = BrokerRedirectionDialog(this)
    loadingDialog = LoadingDialog(this)
    val viewModel = ViewModelProvider(this, viewModelFactory)
        .get(CreateLiveViewModel::class.java)

    // VIEW EVENTS
    // Already have an account event
    val alreadyAccountSwitchObservable = alreadyHaveAccountSwitch.checkedChanges()
        .map<CreateLiveViewEvent> { SwitchButtonViewEvent(it) }
    // Broker number event
    val brokerNumberEditTextObservable = brokerNumberEdiText.textChanges()
        .map { it.toString() }
        .distinctUntilChanged()
        .skip(1)
        .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
        .map { BrokerNumberViewEvent(it) }
    // Accept agreement checkbox event
    val acceptAgreementCheckBoxObservable = acceptAgreementCheckbox.checkedChanges()
        .map<CreateLiveViewEvent> { AcceptAgreementViewEvent(it) }
    // Submit button event
    val submitButtonObservable = continueToBrokerButton.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .map { Submit }
    // Download agreement event
    val downloadAgreementObservable = downloadAgreementTextView.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .map { DownloadAgreementViewEvent }
    // Download terms and conditions event
    val downloadTermsAndConditionsObservable = termsAndConditionsTextView.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .map { DownloadTermsAndConditionsViewEvent }

    // All UI streams feed one view model. Broker number text skips its first emission, the value
    // present at subscription, and is debounced by EVENT_DELAY. Clicks pass only the
    // first tap in each 500 ms window.
    val disposable = Observable.mergeArray(
        alreadyAccountSwitchObservable,
        brokerNumberEditTextObservable,
        acceptAgreementCheckBoxObservable,
        submitButtonObservable,
        downloadAgreementObservable,
        downloadTermsAndConditionsObservable
    )
        .subscribe(viewModel)
    // The merged subscription is disposed at ON_DESTROY, which stops events from reaching the view
    // model after the activity is gone.
    lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

    // Null states are ignored, so render(state) always gets a real state.
    viewModel.viewState.observe(this, Observer { viewState ->
      if (viewState != null) {
        render(viewState)
      }
    })
    // A null wrapper or a null from contentIfNotHandled is skipped, so only effects that are
    // returned as content reach render(effect).
    viewModel.viewEffect.observe(this, Observer {
      val viewEffect = it?.contentIfNotHandled
      if (viewEffect != null) {
        render(viewEffect)
      }
    })
  }

  override fun render(viewState: CreateLiveViewState) {
    // For example, a first state with brokerToId 0 skips this block but still updates the button
    // and dialogs below; a later state with brokerToId 5 runs it once, and firstLaunch stays false
    // afterwards.
    if (firstLaunch && viewState.brokerToId != 0) {
      firstLaunch = false

      termsAndConditionsTextView.visibility =
          if (viewState.termsAndConditionsVisible) View.VISIBLE else View.GONE
      acceptAgreementCheckbox.visibility =
          if (viewState.termsAndConditionsVisible) View.VISIBLE else View.GONE
      acceptAgreementCheckbox.isChecked = viewState.termsAndConditionsChecked

      // Label text is the localized string, one space, then brokerName.
      alreadyHaveAccountTextView.text =
          StringBuilder().append(stringProvider.getString(R.string.IAlreadyHoldAccountWith))
              .append(' ')
              .append(viewState.brokerName)
              .toString()
      alreadyHaveAccountTextView.visibility =
          if (viewState.alreadyHaveAccountVisible) View.VISIBLE else View.GONE
      alreadyHaveAccountSwitch.visibility =
          if (viewState.alreadyHaveAccountVisible) View.VISIBLE else View.GONE
      // This only sets the initial visibility; every render below sets it again from
      // brokerNumberEnabled, and that later value wins.
      brokerNumberInput.visibility =
          if (viewState.alreadyHaveAccountVisible) View.VISIBLE else View.GONE

      // The agreement link and divider3View show only when both alreadyHaveAccountVisible and
      // downloadAgreementVisible are true.
      downloadAgreementTextView.visibility =
          if (viewState.alreadyHaveAccountVisible && viewState.downloadAgreementVisible)
            View.VISIBLE
          else
            View.GONE
      divider3View.visibility =
          if (viewState.alreadyHaveAccountVisible && viewState.downloadAgreementVisible)
            View.VISIBLE
          else
            View.GONE

      // Subscribed once, so brokerToId here is taken from the first-launch state and is used only
      // when the dialog carries no brokerId of its own.
      val disposable = dialog.action
          .subscribe {
            if (it == OK) {
              RegisterNavigator.openBroker(
                  this,
                  (dialog.brokerId
                      ?: viewState.brokerToId),
                  dialog.redirectionParams,
                  pricingScheme
              )
            } else {
              // Any action other than OK ends the registration instead of opening the broker.
              RegisterNavigator.closeRegistration(this)
            }
          }
      // Tied to ON_DESTROY, like the input streams.
      lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)
    }

    // Continue broker button
    continueToBrokerButton.isEnabled = viewState.submitEnabled

    // Broker Number
    brokerNumberInput.visibility =
        if (viewState.brokerNumberEnabled) View.VISIBLE else View.GONE

    // Loading is rendered from every state, so a state with loading false always dismisses the
    // dialog.
    if (viewState.loading) {
      loadingDialog.show()
    } else {
      loadingDialog.dismiss()
    }

    // Submit success
    if (viewState.submitSuccess) {
      // A successful submit without goToBroker closes registration directly; otherwise the
      // redirection dialog opens, and its action is handled by the subscription above.
      if (!viewState.goToBroker) {
        RegisterNavigator.closeRegistration(this)
      } else {
        // The configuration flag picks between showFrom with the target broker alone and
        // showFromTo with a fixed first argument of 3.
        if (configuration.useSpecificBroker) {
          dialog.showFrom(viewState.brokerToId, viewState.goToBrokerParams)
        } else {
          dialog.showFromTo(3, viewState.brokerToId,
              viewState.goToBrokerParams)
        }
      }
    }

    // Show error
    if (viewState.error != null) {
      // A new ErrorDialog is built for each state that carries an error, and any action from it
      // leads to onBackPressed, which is RegisterNavigator.back.
      ErrorDialog(this)
          .apply {
            action.subscribe {
              this@CreateLiveActivity.onBackPressed()
            }
          }
          .show(viewState.error)
    }
  }

  override fun render(viewEffect: ViewEffect) {
    // DownloadTermsAndConditions is matched by equality, DownloadAgreement by type so its
    // brokerToId can be read, and any other effect does nothing.
    if (viewEffect == DownloadTermsAndConditions) {
      RegisterNavigator.downloadTermsAndConditions(this)
    } else if (viewEffect is DownloadAgreement) {
      RegisterNavigator.downloadBrokerAgreement(this, viewEffect.brokerToId)
    }
  }

  override fun onResume() {
    super.onResume()
    // Checked on every resume, so registration closes when the activity returns to the foreground
    // with RegisterNavigator.closeOnResume set.
    if (RegisterNavigator.closeOnResume) {
      RegisterNavigator.closeRegistration(this)
    }
  }

  override fun onStart() {
    super.onStart()
    // Sends the "LiveAccount" screen view on every start, including each return from the
    // background.
    analyticsTracker.sendView(this, "LiveAccount")
  }

  override fun onBackPressed() {
    // Back is handed entirely to RegisterNavigator.back and does not call super, so the default
    // activity finish does not run here.
    RegisterNavigator.back(this)
  }

  override fun onSupportNavigateUp(): Boolean {
    // The toolbar up arrow follows the same path as back and reports the navigation as handled.
    onBackPressed()
    return true
  }
}
