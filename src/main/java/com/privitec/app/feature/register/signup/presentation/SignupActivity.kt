/*
 * Runs the signup screen: each input widget becomes an Rx stream of SignupViewEvent, and the
 * streams are merged into one that SignupViewModel subscribes to. The view model answers through
 * two LiveData: full SignupViewState snapshots go to render(viewState), and one-shot ViewEffect
 * values go to render(viewEffect). Events with no widget of their own, such as the links in the
 * terms text and the resend-mail dialog button, are pushed through viewEventSubject, which is part
 * of the same merged stream. Dependency injection must run first in onCreate, because every later
 * step reads injected fields.
 */
package com.privitec.app.feature.register.signup.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fiboda.app.R
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.di.InjectionHelper
import com.privitec.app.extension.EVENT_DELAY
import com.privitec.app.extension.EVENT_DELAY_TIME_UNIT
import com.privitec.app.extension.filterCharacters
import com.privitec.app.feature.base.BaseActivity
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewModelFactory
import com.privitec.app.feature.countries.presentation.CountryPicker
import com.privitec.app.feature.countries.presentation.displayName
import com.privitec.app.feature.countries.presentation.displayNameAndDialCode
import com.privitec.app.feature.dialog.DialogAction
import com.privitec.app.feature.dialog.ErrorDialog
import com.privitec.app.feature.dialog.LoadingDialog
import com.privitec.app.feature.dialog.MessageDialog
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.net.Urls
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.activity_signup.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Suppresses the lint warning for ignored subscribe() results, such as the country field clicks
 * and the dialog action subscriptions, which are not stored.
 */
@SuppressLint("CheckResult")
class SignupActivity: BaseActivity(), SignupContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignupViewModel>
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var colorProvider: ColorProvider
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker
    @Inject
    lateinit var appConfig: AppConfig

    /**
     * Lets render copy the text fields from the state only once. Later states never rewrite them,
     * so text typed during the debounce window is not replaced by an older value from the state.
     */
    private var firstLaunch = true
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Its selectedCountry stream feeds countryEvents, and render hands it the country list.
     */
    private var countryPicker = CountryPicker()
    /**
     * Carries events from sources other than widget streams: link clicks built in customTextView
     * and the resend action of the mail verification dialog. It is merged into the view model
     * stream, so events pushed before that subscription is made are lost.
     */
    private val viewEventSubject: PublishSubject<SignupViewEvent> = PublishSubject.create<SignupViewEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any injected field is read. The
        // component is built with RegisterNavigator.social as input.
        InjectionHelper.instance.registerComponent.signupComponentBuilder()
            .social(RegisterNavigator.social)
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        loadingDialog = LoadingDialog(this)
        titleTextView.text = stringProvider.getString(R.string.JoinUsAtPriviTec)
        // ViewModelProvider keeps the same SignupViewModel for this activity across configuration
        // changes, so the state survives recreation.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(SignupViewModel::class.java)

        // throttleFirst passes the first click and drops any further clicks for 500 ms, so taps at
        // 0 ms and 300 ms yield one event. true marks the live account and false the demo account.
        val selectLiveAccountEvents = selectLiveAccountButton.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            SignupViewEvent.AccountSelected(true)
        }
        val demoAccountEvents = selectDemoAccountButton.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            SignupViewEvent.AccountSelected(false)
        }

        firstNameEditText.filterCharacters()
        // textChanges emits the current text on subscribe, and skip(1) drops that first distinct
        // value, so only user edits reach the view model. Debounce waits EVENT_DELAY of quiet:
        // typing "A", "An", "Ann" quickly sends only "Ann". The other text fields below use the
        // same chain.
        val firstNameEvents = firstNameEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.FirstNameEvent(it) }

        lastNameEditText.filterCharacters()
        val lastNameEvents = lastNameEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.LastNameEvent(it) }

        val passwordEvents = passwordEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.PasswordEvent(it) }
        val passwordValidationEvents = passwordVerificationEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.PasswordValidationEvent(it) }

        val emailEvents = emailEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.EmailEvent(it) }
        val phoneEvents = phoneEditText.textChanges()
            .map { it.toString() }
            .distinctUntilChanged()
            .skip(1)
            .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)
            .map { SignupViewEvent.PhoneEvent(it) }

        // Has no skip or debounce, so the checkbox's initial checked state is also delivered at
        // subscription, and every toggle is sent at once.
        val acceptPrivacyPolicyEvents = acceptPrivacyPolicyCheckbox.checkedChanges()
            .map {
                SignupViewEvent.AcceptPrivacyPolicyEvent(it)
            }

        val registerClickEvents = signupButton.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS).map {
            SignupViewEvent.Submit
        }

        // Shows the picked country in the field right away, in the same format render uses: the
        // name alone when phone selection is hidden, otherwise the name with its dial code. A null
        // selection is mapped to a CountryEvent too.
        val countryEvents = countryPicker.selectedCountry.doOnNext {
            countryEditText.setText(if (appConfig.hideRegistrationPhoneNumberSelection)
                it?.displayName() else it?.displayNameAndDialCode())
        }.map {
            SignupViewEvent.CountryEvent(it)
        }

        // The view model acts as the Observer of the merged stream. The disposable is tied to
        // ON_DESTROY, so the subscription lasts through stop and start cycles.
        val disposable = Observable.mergeArray(
            firstNameEvents, lastNameEvents, passwordEvents, passwordValidationEvents, emailEvents, phoneEvents,
            acceptPrivacyPolicyEvents, registerClickEvents, countryEvents, selectLiveAccountEvents, demoAccountEvents,
            viewEventSubject
        )
            .subscribe(viewModel)
        lifecycleCompositeDisposable.add(disposable, Lifecycle.Event.ON_DESTROY)

        // Placed after the subscription above, so link clicks pushed into the subject already have
        // a subscriber.
        customTextView(acceptTermsAndConditionsAndPrivacyPolicyTextView, viewEventSubject)

        // Opens the picker on a tap of the country field, with the same 500 ms throttle to avoid
        // opening it twice.
        countryEditText.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext {
                countryPicker.show(supportFragmentManager, "COUNTRY_PICKER")
            }
            .subscribe()

        // LiveData delivers states only while the activity is at least started, and null states
        // are skipped.
        viewModel.viewState.observe(this, Observer { viewState ->
            viewState?.let {
                render(it)
            }
        })
        // Only a non-null contentIfNotHandled is passed on, and it goes to the ViewEffect overload
        // of render.
        viewModel.viewEffect.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let { render(it) }
        })
    }

    override fun onStart() {
        super.onStart()
        analyticsTracker.sendView(this,"Signup")
    }

    /**
     * Applies a whole state snapshot on each call. Apart from the one-time text fill, each widget
     * property is set from the state every time, so the state alone decides what is shown.
     */
    override fun render(viewState: SignupViewState) {
        if (firstLaunch) {
            firstLaunch = false
            firstNameEditText.setText(viewState.firstName)
            lastNameEditText.setText(viewState.lastName)

            passwordEditText.setText(viewState.password)
            passwordVerificationEditText.setText(viewState.passwordVerification)

            emailEditText.setText(viewState.email)
            phoneEditText.setText(viewState.phoneNumber)
        }

        // Hands the list to the picker only while the field is still disabled, so the first
        // non-empty list enables the field and later states skip this. An empty list disables the
        // field again, and the next non-empty list is set once more.
        if (viewState.countries.isNotEmpty() && !countryEditText.isEnabled) {
            countryEditText.isEnabled = true
            countryPicker.setCountriesList(viewState.countries)
        } else if (viewState.countries.isEmpty()) {
            countryEditText.isEnabled = false
        }

        if (viewState.country != null) {
            if (appConfig.hideRegistrationPhoneNumberSelection) {
                countryEditText.setText(viewState.country.displayName())
            } else {
                countryEditText.setText(viewState.country.displayNameAndDialCode())
            }
        }

        // Error text and isErrorEnabled are set together, so a null error both clears the message
        // and collapses its space. The same pair is used for each field below.
        firstNameInputLayout.error = viewState.firstNameError
        firstNameInputLayout.isErrorEnabled = viewState.firstNameError != null

        lastNameInputLayout.error = viewState.lastNameError
        lastNameInputLayout.isErrorEnabled = viewState.lastNameError != null

        passwordInputLayout.error = viewState.passwordError
        passwordInputLayout.isErrorEnabled = viewState.passwordError != null

        passwordVerificationInputLayout.error = viewState.passwordVerificationError
        passwordVerificationInputLayout.isErrorEnabled = viewState.passwordVerificationError != null

        emailInputLayout.error = viewState.emailError
        emailInputLayout.isErrorEnabled = viewState.emailError != null
        emailEditText.isEnabled = viewState.emailEnabled

        countryInputLayout.error = viewState.countryError
        countryInputLayout.isErrorEnabled = viewState.countryError != null
        countryInputLayout.visibility = if (viewState.countryIsVisible) View.VISIBLE else View.GONE

        phoneInputLayout.error = viewState.phoneNumberError
        phoneInputLayout.isErrorEnabled = viewState.phoneNumberError != null
        phoneEditText.isEnabled = viewState.phoneNumberEnabled
        phoneInputLayout.visibility = if (viewState.phoneNumberIsVisible) View.VISIBLE else View.GONE

        signupButton.isEnabled = viewState.submitEnabled
        // Shown or dismissed on every render, so the dialog follows the loading flag of the latest
        // state.
        if (viewState.loading) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }
        // A new ErrorDialog is built for each state that carries a submitError.
        viewState.submitError?.run {
            ErrorDialog(this@SignupActivity).show(this)
        }

        signupButton.text = viewState.registerActionButtonText
        selectLiveAccountButton.isActivated = viewState.realAccountButtonIsActive
        selectDemoAccountButton.isActivated = viewState.demoAccountButtonIsActive

        warningView.visibility = if (viewState.showInvalidCountryWarning) View.VISIBLE else View.GONE
    }

    /**
     * Handles one-shot effects. Effects not listed in the when do nothing.
     */
    override fun render(viewEffect: ViewEffect) {
        viewEffect.run {
            when (viewEffect) {
                SignupViewChange.OpenPrivacyPolicy -> {
                    RegisterNavigator.openPrivacyPolicy(this@SignupActivity)
                }
                SignupViewChange.OpenTermsAndConditions -> {
                    RegisterNavigator.downloadTermsAndConditions(this@SignupActivity)
                }
                SignupViewChange.SubmitSuccess -> {
                    RegisterNavigator.openLiveOrDemo(this@SignupActivity)
                }
                SignupViewChange.CloseRegistration -> {
                    RegisterNavigator.closeRegistration(this@SignupActivity)
                }
                is SignupViewChange.SubmitSuccessShowWebRedirectionDialog -> {
                    // The OK button, labelled Continue, opens the registration page in an external
                    // app. Whatever button is pressed, registration is closed afterwards.
                    val messageDialog = MessageDialog(this@SignupActivity)

                    messageDialog.cancelButton()
                    messageDialog.okButton(R.string.Continue)
                    messageDialog.action.subscribe({
                        if (it == DialogAction.OK) {
                            AnalyticsEvent("live_web")
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Urls.REAL_ACCOUNT_REGISTRATION_REDIRECTION))
                            // resolveActivity returns null when no installed app can handle the
                            // link, and startActivity is skipped rather than throwing
                            // ActivityNotFoundException.
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                            }
                        }
                        RegisterNavigator.closeRegistration(this@SignupActivity)
                    })

                    messageDialog.show(viewEffect.webRedirectionMessage)
                }
                is SignupViewChange.SubmitSuccessShowMailVerificationDialog -> {
                    val messageDialog = MessageDialog(this@SignupActivity)

                    // The cancel button is relabelled to resend the email. Pressing it sends
                    // ResendMailVerification back to the view model and leaves registration open,
                    // and any other action closes registration.
                    messageDialog.cancelButton(R.string.ResendEmailAction)
                    messageDialog.okButton(R.string.Close)
                    messageDialog.action.subscribe({
                        if (it == DialogAction.CANCEL) {
                            viewEventSubject.onNext(SignupViewEvent.ResendMailVerification)
                        } else {
                            RegisterNavigator.closeRegistration(this@SignupActivity)
                        }
                    })

                    messageDialog.show(viewEffect.mailConfirmationDialog)
                }
            }
        }
    }

    /**
     * Back navigation goes to RegisterNavigator instead of the default finish.
     */
    override fun onBackPressed() {
        RegisterNavigator.back(this)
    }

    /**
     * Builds the consent text with the privacy policy name, the terms name and the app name filled
     * in. It then makes the first place each name appears in the text coloured and clickable, and
     * a click pushes the matching event into the subject.
     */
    private fun customTextView(view: TextView, viewEventSubject: PublishSubject<SignupViewEvent>) {
        val terms = stringProvider.getString(R.string.TermsAndConditions)
        val policy = stringProvider.getString(R.string.PrivacyPolicy)
        val text = stringProvider.getString(R.string.RegistrationTermsPolicy, stringProvider.getString(R.string.PrivacyPolicy),
            stringProvider.getString(R.string.TermsAndConditions), stringProvider.getString(R.string.app_name))

        val spanTxt = SpannableStringBuilder(text)

        // Spans cover [start, start + length), with start from indexOf: if "Terms" starts at index
        // 10, the span is [10, 15).
        spanTxt.setSpan(
            ForegroundColorSpan(colorProvider.accentColor),
            text.indexOf(terms),
            text.indexOf(terms) + terms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanTxt.setSpan(object : ClickableSpan() {
            // The link is drawn in the paint's link colour with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                viewEventSubject.onNext(SignupViewEvent.OpenTermsAndConditionsEvent)
            }
        }, text.indexOf(terms), (text.indexOf(terms) + terms.length), 0)

        spanTxt.setSpan(
            ForegroundColorSpan(colorProvider.accentColor),
            text.indexOf(policy),
            text.indexOf(policy) + policy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanTxt.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }
            override fun onClick(widget: View) {
                viewEventSubject.onNext(SignupViewEvent.OpenPrivacyPolicyEvent)
            }
        }, text.indexOf(policy), (text.indexOf(policy) + policy.length), 0)

        // Without LinkMovementMethod, taps on the TextView never reach ClickableSpan.onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
        // SPANNABLE keeps the text as a Spannable so the spans stay attached.
        view.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }
}
