/*
 * Drives the signup form as a one-way flow: each view event type goes through its own RxJava
 * transformer into SignupViewChange values, and reduce folds every change into a new copy of
 * SignupViewState. The transformers are assigned in init and wired to the event stream in publish
 * through bind. The first state takes its form fields from the interactor's stored signup, and two
 * config flags hide the country and phone inputs. Error texts are resolved through stringProvider
 * inside reduce, so the state holds strings ready for display rather than codes.
 */
package com.privitec.app.feature.register.signup.presentation

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.register.signup.domain.SignupInteractor
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.Preferences
import com.privitec.core.util.social.Social
import com.privitec.domain.countries.CountriesInteractor
import io.reactivex.ObservableTransformer
import javax.inject.Inject

/**
 * Every dependency except appConfig is internal, and each handler built in init receives this view
 * model, so handlers can reach the interactors, stringProvider, analyticsTracker, social and
 * preferences through it. social is nullable, so any use of it must handle its absence. appConfig
 * stays private and is read only in initialState and reduce.
 */
class SignupViewModel
@Inject
constructor(
  internal val signupInteractor: SignupInteractor,
  internal val countriesInteractor: CountriesInteractor,
  internal val stringProvider: StringProvider,
  internal val analyticsTracker: AnalyticsTracker,
  internal val social: Social?,
  internal val preferences: Preferences,
  private val appConfig: AppConfig
) : BaseViewModel<SignupViewEvent, SignupViewState, SignupViewChange>(), SignupContract.ViewModel {

  // Each field turns one SignupViewEvent subtype into a stream of changes. All are vals assigned
  // exactly once in init and read in publish.
  private val selectAccount: ObservableTransformer<SignupViewEvent.AccountSelected, SignupViewChange>
  private val firstNameEvent: ObservableTransformer<SignupViewEvent.FirstNameEvent, SignupViewChange>
  private val lastNameEvent: ObservableTransformer<SignupViewEvent.LastNameEvent, SignupViewChange>
  private val passwordEvent: ObservableTransformer<SignupViewEvent.PasswordEvent, SignupViewChange>
  private val passwordVerificationEvent: ObservableTransformer<SignupViewEvent.PasswordValidationEvent, SignupViewChange>
  private val emailEvent: ObservableTransformer<SignupViewEvent.EmailEvent, SignupViewChange>
  private val phoneEvent: ObservableTransformer<SignupViewEvent.PhoneEvent, SignupViewChange>
  private val countryEvent: ObservableTransformer<SignupViewEvent.CountryEvent, SignupViewChange>
  private val acceptPrivacyPolicyEvent:
      ObservableTransformer<SignupViewEvent.AcceptPrivacyPolicyEvent, SignupViewChange>
  private val openPrivacyPolicyEvent:
      ObservableTransformer<SignupViewEvent.OpenPrivacyPolicyEvent, SignupViewChange>
  private val openTermsAndConditionsEvent:
      ObservableTransformer<SignupViewEvent.OpenTermsAndConditionsEvent, SignupViewChange>
  private val submitEvent: ObservableTransformer<SignupViewEvent.Submit, SignupViewChange>
  // loadDefaultCountryEvent and loadCountriesEvent accept the same event type, and publish feeds
  // both from it, so one LoadCountriesEvent drives two independent handlers.
  private val loadDefaultCountryEvent:
      ObservableTransformer<SignupViewEvent.LoadCountriesEvent, SignupViewChange>
  private val loadCountriesEvent:
      ObservableTransformer<SignupViewEvent.LoadCountriesEvent, SignupViewChange>
  private val resendMailVerification:
      ObservableTransformer<SignupViewEvent.ResendMailVerification, SignupViewChange>

  init {
    // Each event type is handled by its own handler or transformer class of this package, which
    // calls the interactor.
    selectAccount = eventTransformer { events ->
      SelectAccountHandler(this)(events)
    }
    // The ...Handler classes are invoked directly on the event stream, while the ...Transformer
    // classes are applied with compose. Both forms produce a stream of SignupViewChange inside
    // eventTransformer.
    firstNameEvent = eventTransformer { events ->
      events.compose(FirstNameEventTransformer(this))
    }
    lastNameEvent = eventTransformer { events ->
      events.compose(LastNameEventTransformer(this))
    }
    // Password and verification edits go to separate handlers, but reduce lets either side clear
    // the other's error. PasswordValid clears passwordVerificationError, and
    // PasswordVerificationValid clears passwordError. A mismatch reported by PasswordInvalid is
    // shown on the verification field, not the password field.
    passwordEvent = eventTransformer { events ->
      PasswordEventHandler(this)(events)
    }
    passwordVerificationEvent = eventTransformer { events ->
      PasswordVerificationEventHandler(this)(events)
    }
    emailEvent = eventTransformer { events ->
      events.compose(EmailEventTransformer(this))
    }
    // The phone text is stored as phoneNumber in the state. An empty value gets its own
    // change with a mandatory-field error.
    phoneEvent = eventTransformer { events ->
      PhoneEventHandler(this)(events)
    }
    countryEvent = eventTransformer { events ->
      events.compose(CountryEventTransformer(this))
    }
    acceptPrivacyPolicyEvent = eventTransformer { events ->
      events.compose(AcceptPrivacyPolicyEventTransformer(this))
    }
    // These two events carry nothing to process, so each is mapped to a constant change. reduce
    // returns the old state unchanged for both, so they alter no field.
    openPrivacyPolicyEvent = eventTransformer { events ->
      events.map<SignupViewChange> { SignupViewChange.OpenPrivacyPolicy }
    }
    openTermsAndConditionsEvent = eventTransformer { events ->
      events.map<SignupViewChange> { SignupViewChange.OpenTermsAndConditions }
    }
    // Loading is emitted first so the UI locks before any result arrives.
    submitEvent = eventTransformer { events ->
      SubmitEventHandler(this)(events)
    }
    loadDefaultCountryEvent = eventTransformer { events ->
      LoadDefaultCountryEventHandler(this)(events)
    }
    loadCountriesEvent = eventTransformer { events ->
      LoadCountriesEventHandler(this)(events)
    }
    resendMailVerification = eventTransformer { events ->
      ResendMailVerificationHandler(this)(events)
    }
  }

  // Each source is the shared event stream narrowed by ofType to one event class, so an event
  // reaches only the transformer for its class, except LoadCountriesEvent, which is added twice. A
  // new event type needs both a transformer field and a source here; an event class with no source
  // here produces no change.
  override fun publish() =
      bind {
        sources.add(source.ofType(SignupViewEvent.AccountSelected::class.java).compose(selectAccount))
        sources.add(source.ofType(SignupViewEvent.FirstNameEvent::class.java).compose(firstNameEvent))
        sources.add(source.ofType(SignupViewEvent.LastNameEvent::class.java).compose(lastNameEvent))
        sources.add(source.ofType(SignupViewEvent.PasswordEvent::class.java).compose(passwordEvent))
        sources.add(
            source.ofType(SignupViewEvent.PasswordValidationEvent::class.java).compose(
                passwordVerificationEvent))
        sources.add(source.ofType(SignupViewEvent.EmailEvent::class.java).compose(emailEvent))
        sources.add(source.ofType(SignupViewEvent.CountryEvent::class.java).compose(countryEvent))
        sources.add(source.ofType(SignupViewEvent.PhoneEvent::class.java).compose(phoneEvent))
        sources.add(
            source.ofType(SignupViewEvent.AcceptPrivacyPolicyEvent::class.java).compose(
                acceptPrivacyPolicyEvent))
        sources.add(
            source.ofType(SignupViewEvent.OpenPrivacyPolicyEvent::class.java).compose(openPrivacyPolicyEvent))
        sources.add(
            source.ofType(SignupViewEvent.OpenTermsAndConditionsEvent::class.java).compose(
                openTermsAndConditionsEvent))
        sources.add(source.ofType(SignupViewEvent.Submit::class.java).compose(submitEvent))
        sources.add(
            source.ofType(SignupViewEvent.ResendMailVerification::class.java).compose(
                resendMailVerification))
        // startWith pushes one LoadCountriesEvent ahead of the view's events when this source is
        // subscribed, so the country list loads without the view sending anything. Later
        // LoadCountriesEvents from the view load it again.
        sources.add(
            source.ofType(SignupViewEvent.LoadCountriesEvent::class.java).startWith(
                SignupViewEvent.LoadCountriesEvent).compose(loadCountriesEvent))
        // This source starts with its own LoadCountriesEvent, so subscribing runs the default
        // country lookup alongside the list load. Every LoadCountriesEvent from the view triggers
        // both handlers again.
        sources.add(
            source.ofType(SignupViewEvent.LoadCountriesEvent::class.java).startWith(
                SignupViewEvent.LoadCountriesEvent).compose(loadDefaultCountryEvent))
      }

  override fun initialState() =
      SignupViewState(
          firstName = signupInteractor.signup.firstName,
          firstNameError = null,
          lastName = signupInteractor.signup.lastName,
          lastNameError = null,
          password = signupInteractor.signup.password,
          passwordError = null,
          passwordVerification = signupInteractor.signup.passwordVerification,
          passwordVerificationError = null,
          email = signupInteractor.signup.email,
          emailEnabled = signupInteractor.signup.email.isBlank(),
          emailError = null,
          country = null,
          countryError = null,
          countryIsVisible = !appConfig.hideRegistrationCountrySelection,
          phoneNumber = signupInteractor.signup.phoneNumber,
          phoneNumberEnabled = signupInteractor.signup.phoneNumber.isBlank(),
          phoneNumberError = null,
          phoneNumberIsVisible = !appConfig.hideRegistrationPhoneNumberSelection,
          countries = emptyList(),
          privacyPolicyAccepted = false,
          submitEnabled = signupInteractor.signup.isValid,
          submitError = null,
          loading = false,
          realAccountButtonIsActive = true,
          demoAccountButtonIsActive = false,
          registerActionButtonText = stringProvider.getString(R.string.OpenRealAccount),
          showInvalidCountryWarning = false)

  // Nearly every branch resets submitError to null, so a submit error disappears as soon as the user
  // edits any field. AccountSelected and the two Open changes leave it as it is.
  override fun reduce(oldState: SignupViewState, change: SignupViewChange) =
      when (change) {
        is SignupViewChange.FirstNameEmpty ->
          oldState.copy(
              firstName = change.text,
              firstNameError = stringProvider.getString(R.string.InsertFirstName),
              submitError = null)
        is SignupViewChange.FirstNameMaxSize ->
          oldState.copy(
              firstName = change.text,
              firstNameError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.FirstNameValid ->
          oldState.copy(
              firstName = change.text, firstNameError = null, submitError = null)
        is SignupViewChange.LastNameEmpty ->
          oldState.copy(
              lastName = change.text,
              lastNameError = stringProvider.getString(R.string.InsertLastName),
              submitError = null)
        is SignupViewChange.LastNameMaxSize ->
          oldState.copy(
              lastName = change.text,
              lastNameError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.LastNameValid ->
          oldState.copy(
              lastName = change.text, lastNameError = null, submitError = null)
        is SignupViewChange.PasswordEmpty ->
          oldState.copy(
              password = change.text,
              passwordError = stringProvider.getString(R.string.MandatoryField),
              submitError = null)
        is SignupViewChange.PasswordMinSize ->
          oldState.copy(
              password = change.text,
              passwordError =
                  stringProvider.getString(R.string.ThePasswordShouldBeAtLeastCharacters),
              submitError = null)
        is SignupViewChange.PasswordMaxSize ->
          oldState.copy(
              password = change.text,
              passwordError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.PasswordInvalid ->
          oldState.copy(
              password = change.text,
              passwordError = null,
              passwordVerificationError = stringProvider.getString(R.string.PasswordsDoNotMatch),
              submitError = null)
        is SignupViewChange.PasswordValid ->
          oldState.copy(
              password = change.text,
              passwordError = null,
              passwordVerificationError = null,
              submitError = null)
        is SignupViewChange.PasswordVerificationEmpty ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError = stringProvider.getString(R.string.MandatoryField),
              submitError = null)
        is SignupViewChange.PasswordVerificationMinSize ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError =
                  stringProvider.getString(R.string.ThePasswordShouldBeAtLeastCharacters),
              submitError = null)
        is SignupViewChange.PasswordVerificationMaxSize ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.PasswordVerificationInvalid ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError = stringProvider.getString(R.string.PasswordsDoNotMatch),
              submitError = null)
        is SignupViewChange.PasswordVerificationValid ->
          oldState.copy(
              passwordError = null,
              passwordVerification = change.text,
              passwordVerificationError = null,
              submitError = null)
        is SignupViewChange.EmailEmpty ->
          oldState.copy(
              email = change.text,
              emailError = stringProvider.getString(R.string.MandatoryField),
              submitError = null)
        is SignupViewChange.EmailInvalid ->
          oldState.copy(
              email = change.text,
              emailError =
                  stringProvider.getString(R.string.InvalidEmailAddressPleaseVerifyYourEmailAddress),
              submitError = null)
        is SignupViewChange.EmailMaxSize ->
          oldState.copy(
              email = change.text,
              emailError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.EmailValid ->
          oldState.copy(
              email = change.text,
              emailError = null,
              submitError = null)
        is SignupViewChange.CountryEmpty ->
          oldState.copy(
              country = null,
              countryError = stringProvider.getString(R.string.MandatoryField),
              submitError = null)
        is SignupViewChange.CountryInvalid ->
          oldState.copy(
              submitEnabled = false,
              submitError = null,
              showInvalidCountryWarning = appConfig.enableSanctionedCountryRestriction)
        is SignupViewChange.CountryValid ->
          oldState.copy(
              country = change.country,
              countryError = null,
              submitError = null,
              showInvalidCountryWarning = false)
        is SignupViewChange.PhoneEmpty ->
          oldState.copy(
              phoneNumber = change.text,
              phoneNumberError = stringProvider.getString(R.string.MandatoryField),
              submitError = null)
        is SignupViewChange.PhoneInvalid ->
          oldState.copy(
              phoneNumber = change.text,
              phoneNumberError = stringProvider.getString(R.string.InsertAValidPhoneNumber),
              submitError = null)
        is SignupViewChange.PhoneMaxSize ->
          oldState.copy(
              phoneNumber = change.text,
              phoneNumberError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size.toString()),
              submitError = null)
        is SignupViewChange.PhoneValid ->
          oldState.copy(
              phoneNumber = change.text,
              phoneNumberError = null,
              submitError = null)
        // Field changes never touch submitEnabled. It moves only through these two changes,
        // CountryInvalid (false), Loading (false) and the three submit errors (true), so validity
        // reaches the button only through changes the handlers emit. CountryInvalid also leaves
        // country and countryError as they were, and sets showInvalidCountryWarning only when
        // enableSanctionedCountryRestriction is on; a later CountryValid clears the warning.
        SignupViewChange.SubmitEnabled -> oldState.copy(submitEnabled = true, submitError = null)
        SignupViewChange.SubmitDisabled -> oldState.copy(submitEnabled = false, submitError = null)
        // Loading also clears submitEnabled, which disables the submit button while a request runs.
        // Only the error branches below turn it back on.
        SignupViewChange.Loading -> oldState.copy(submitEnabled = false, submitError = null, loading = true)
        // The three submit errors differ only in their message: each ends loading and turns submit
        // back on so the user can retry. Trace: Loading gives loading true and submitEnabled
        // false. SubmitError then gives loading false, submitEnabled true and the retry message.
        // The next edit, such as EmailValid, clears submitError but keeps submitEnabled true.
        SignupViewChange.SubmitError ->
          oldState.copy(
              submitEnabled = true,
              submitError =
                  stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
              loading = false)
        SignupViewChange.SubmitErrorAlreadyExists ->
          oldState.copy(
              submitEnabled = true,
              submitError =
                  stringProvider.getString(
                      R.string.ThisEmailAlreadyExistsInPriviTecPleaseLogin),
              loading = false)
        SignupViewChange.SubmitErrorPendingAlreadyExists ->
          oldState.copy(
              submitEnabled = true,
              submitError =
                  stringProvider.getString(
                      R.string.AlreadyAccountSelectType),
              loading = false)
        // The success changes leave submitEnabled as Loading set it (false), so submit stays
        // disabled after a successful registration.
        SignupViewChange.SubmitSuccess -> oldState.copy(submitError = null, loading = false)
        is SignupViewChange.SubmitSuccessShowMailVerificationDialog -> oldState.copy(submitError = null, loading = false)
        is SignupViewChange.SubmitSuccessShowWebRedirectionDialog -> oldState.copy(submitError = null, loading = false)
        // Opening either document changes no field, so these two branches and CloseRegistration
        // return oldState itself.
        SignupViewChange.OpenTermsAndConditions -> oldState
        SignupViewChange.OpenPrivacyPolicy -> oldState
        is SignupViewChange.AccountSelected ->
          oldState.copy(
              realAccountButtonIsActive = change.realAccountSelected,
              demoAccountButtonIsActive = !change.realAccountSelected,
              registerActionButtonText =
                  stringProvider.getString(
                      if (change.realAccountSelected) R.string.OpenRealAccount else R.string.OpenDemoAccount))
        is SignupViewChange.CountriesLoaded ->
          oldState.copy(
              countries =
                  change.countries.map {
                    // The country list is replaced as a whole. Each domain country becomes a
                    // picker Country whose phone prefix gets a leading plus: phonePrefix 44
                    // becomes "+44". The same -1 is passed as the last argument for every entry.
                    // The selected country is not set here.
                    com.mukesh.countrypicker.Country(it.isoCode, it.name, "+${it.phonePrefix}", -1)
                  },
              submitError = null)
        SignupViewChange.CloseRegistration -> oldState
      }
}
