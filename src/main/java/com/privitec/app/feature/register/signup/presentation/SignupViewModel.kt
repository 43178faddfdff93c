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
 * Each SignupViewEvent type is routed through its own transformer into SignupViewChange values.
 * reduce then folds those changes into SignupViewState. Field validation happens in the
 * interactor, and the setters return the resulting change.
 */
class SignupViewModel
@Inject
constructor(
  private val signupInteractor: SignupInteractor,
  private val countriesInteractor: CountriesInteractor,
  private val stringProvider: StringProvider,
  private val analyticsTracker: AnalyticsTracker,
  private val social: Social?,
  private val preferences: Preferences,
  private val appConfig: AppConfig
) : BaseViewModel<SignupViewEvent, SignupViewState, SignupViewChange>(), SignupContract.ViewModel {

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
  private val loadDefaultCountryEvent:
      ObservableTransformer<SignupViewEvent.LoadCountriesEvent, SignupViewChange>
  private val loadCountriesEvent:
      ObservableTransformer<SignupViewEvent.LoadCountriesEvent, SignupViewChange>
  private val resendMailVerification:
      ObservableTransformer<SignupViewEvent.ResendMailVerification, SignupViewChange>

  init {
    // map runs the interactor synchronously for every event, so each keystroke produces exactly
    // one validation change.
    selectAccount = eventTransformer { events ->
      events.map { signupInteractor.selectAccount(it.realAccountSelected) }
    }
    // An empty name, or one over the size limit, comes back as its own change carrying the
    // rejected text, so the field keeps showing what was typed.
    firstNameEvent = eventTransformer { events ->
      events.map { signupInteractor.setFirstName(it.text) }
    }
    lastNameEvent = eventTransformer { events ->
      events.map { signupInteractor.setLastName(it.text) }
    }
    // Password changes can also set the verification error. A mismatch is always shown on the
    // verification field, never on the password field.
    passwordEvent = eventTransformer { events ->
      events.map { signupInteractor.setPassword(it.text) }
    }
    passwordVerificationEvent = eventTransformer { events ->
      events.map { signupInteractor.setPasswordVerification(it.text) }
    }
    emailEvent = eventTransformer { events ->
      events.map { signupInteractor.setEmail(it.text) }
    }
    // The phone text is stored as countryPhoneCode in the state. An empty value gets its own
    // change with a mandatory-field error.
    phoneEvent = eventTransformer { events ->
      events.map { signupInteractor.setPhoneNumber(it.text) }
    }
    // CountryInvalid keeps the previously selected country and its error. It only disables submit
    // and, when the config flag is on, shows the forbidden-country error.
    countryEvent = eventTransformer { events ->
      events.map { signupInteractor.setCountry(it.country) }
    }
    acceptPrivacyPolicyEvent = eventTransformer { events ->
      events.map { signupInteractor.setPrivacyPolicyAccepted(it.accepted) }
    }
    // This event never reaches the interactor. The change itself is the signal, and reduce returns
    // the state unchanged for it.
    openPrivacyPolicyEvent = eventTransformer { events ->
      events.map<SignupViewChange> { SignupViewChange.OpenPrivacyPolicy }
    }
    openTermsAndConditionsEvent = eventTransformer { events ->
      events.map<SignupViewChange> { SignupViewChange.OpenTermsAndConditions }
    }
    // With switchMap, a second Submit drops the result of a request still in flight, so only the
    // latest submit's outcome reaches the reducer. Loading is emitted first so the UI locks before
    // any result arrives.
    submitEvent = eventTransformer { events ->
      events.switchMap { signupInteractor.submit().startWith(SignupViewChange.Loading) }
    }
    // The default country comes back as an ordinary SignupViewChange, so it goes through the same
    // country validation branches in reduce.
    loadDefaultCountryEvent = eventTransformer { events ->
      events.switchMap { signupInteractor.loadDefaultCountry() }
    }
    // switchMap drops an earlier, unfinished country request when a new LoadCountriesEvent
    // arrives, so an older list cannot overwrite a newer one.
    loadCountriesEvent = eventTransformer { events ->
      events.switchMap {
        countriesInteractor.getCountries().map<SignupViewChange> { countries ->
          SignupViewChange.CountriesLoaded(countries)
        }
      }
    }
    // Repeated resend requests replace one another, and only the newest request's result is
    // reduced.
    resendMailVerification = eventTransformer { events ->
      events.switchMap { signupInteractor.resendMailVerification() }
    }
  }

  // ofType routes each event only to the transformer for its own class. An event type with no
  // source here would be ignored.
  override fun publish() =
      bind {
        // Choosing demo or real also switches the registration button text in reduce.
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
        // Submit results, including the mail-verification and web-redirection success variants,
        // come from signupInteractor.submit().
        sources.add(source.ofType(SignupViewEvent.Submit::class.java).compose(submitEvent))
        sources.add(
            source.ofType(SignupViewEvent.ResendMailVerification::class.java).compose(
                resendMailVerification))
        // Both country sources start with a synthetic LoadCountriesEvent, so the country list and
        // the default country load as soon as the view binds. No view event is needed for that
        // first load. Any later LoadCountriesEvent reaches both sources and reloads both.
        sources.add(
            source.ofType(SignupViewEvent.LoadCountriesEvent::class.java).startWith(
                SignupViewEvent.LoadCountriesEvent).compose(loadCountriesEvent))
        sources.add(
            source.ofType(SignupViewEvent.LoadCountriesEvent::class.java).startWith(
                SignupViewEvent.LoadCountriesEvent).compose(loadDefaultCountryEvent))
      }

  // Text fields come from the interactor's signup, so a re-created view shows what was already
  // entered. Privacy acceptance, the country list and the selected country always start empty or
  // false. The default-country load fills in the country later.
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
          showEmailWarning = signupInteractor.signup.email.isBlank(),
          emailError = null,
          selectedCountry = null,
          countryError = null,
          showCountrySelection = !appConfig.hideRegistrationCountrySelection,
          countryPhoneCode = signupInteractor.signup.phoneNumber,
          showCountryPhoneCodeWarning = signupInteractor.signup.phoneNumber.isBlank(),
          countryPhoneCodeError = null,
          showPhoneNumberSelection = !appConfig.hideRegistrationPhoneNumberSelection,
          countries = emptyList(),
          privacyPolicyAccepted = false,
          validSubmit = signupInteractor.signup.isValid(),
          error = null,
          loading = false,
          realAccountSelected = true,
          demoAccountSelected = false,
          registrationButtonText = stringProvider.getString(R.string.OpenRealAccount),
          countryForbiddenError = false)

  // Nearly every branch resets error to null, so a submit error disappears as soon as the user
  // edits any field. AccountSelected and the two Open changes leave it as it is.
  override fun reduce(oldState: SignupViewState, change: SignupViewChange) =
      when (change) {
        is SignupViewChange.FirstNameEmpty ->
          oldState.copy(
              firstName = change.text,
              firstNameError = stringProvider.getString(R.string.InsertFirstName),
              error = null)
        is SignupViewChange.FirstNameMaxSize ->
          oldState.copy(
              firstName = change.text,
              firstNameError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.FirstNameValid ->
          oldState.copy(
              firstName = change.text, firstNameError = null, error = null)
        is SignupViewChange.LastNameEmpty ->
          oldState.copy(
              lastName = change.text,
              lastNameError = stringProvider.getString(R.string.InsertLastName),
              error = null)
        is SignupViewChange.LastNameMaxSize ->
          oldState.copy(
              lastName = change.text,
              lastNameError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.LastNameValid ->
          oldState.copy(
              lastName = change.text, lastNameError = null, error = null)
        is SignupViewChange.PasswordEmpty ->
          oldState.copy(
              password = change.text,
              passwordError = stringProvider.getString(R.string.MandatoryField),
              error = null)
        is SignupViewChange.PasswordMinSize ->
          oldState.copy(
              password = change.text,
              passwordError =
                  stringProvider.getString(R.string.ThePasswordShouldBeAtLeastCharacters),
              error = null)
        is SignupViewChange.PasswordMaxSize ->
          oldState.copy(
              password = change.text,
              passwordError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.PasswordInvalid ->
          oldState.copy(
              password = change.text,
              passwordError = null,
              passwordVerificationError = stringProvider.getString(R.string.PasswordsDoNotMatch),
              error = null)
        is SignupViewChange.PasswordValid ->
          oldState.copy(
              password = change.text,
              passwordError = null,
              passwordVerificationError = null,
              error = null)
        is SignupViewChange.PasswordVerificationEmpty ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError = stringProvider.getString(R.string.MandatoryField),
              error = null)
        is SignupViewChange.PasswordVerificationMinSize ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError =
                  stringProvider.getString(R.string.ThePasswordShouldBeAtLeastCharacters),
              error = null)
        is SignupViewChange.PasswordVerificationMaxSize ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.PasswordVerificationInvalid ->
          oldState.copy(
              passwordVerification = change.text,
              passwordVerificationError = stringProvider.getString(R.string.PasswordsDoNotMatch),
              error = null)
        is SignupViewChange.PasswordVerificationValid ->
          oldState.copy(
              passwordError = null,
              passwordVerification = change.text,
              passwordVerificationError = null,
              error = null)
        is SignupViewChange.EmailEmpty ->
          oldState.copy(
              email = change.text,
              emailError = stringProvider.getString(R.string.MandatoryField),
              error = null)
        is SignupViewChange.EmailInvalid ->
          oldState.copy(
              email = change.text,
              emailError =
                  stringProvider.getString(R.string.InvalidEmailAddressPleaseVerifyYourEmailAddress),
              error = null)
        is SignupViewChange.EmailMaxSize ->
          oldState.copy(
              email = change.text,
              emailError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.EmailValid ->
          oldState.copy(
              email = change.text,
              emailError = null,
              error = null)
        is SignupViewChange.CountryEmpty ->
          oldState.copy(
              selectedCountry = null,
              countryError = stringProvider.getString(R.string.MandatoryField),
              error = null)
        is SignupViewChange.CountryInvalid ->
          oldState.copy(
              validSubmit = false,
              error = null,
              countryForbiddenError = appConfig.enableSanctionedCountryRestriction)
        is SignupViewChange.CountryValid ->
          oldState.copy(
              selectedCountry = change.country,
              countryError = null,
              error = null)
        is SignupViewChange.PhoneEmpty ->
          oldState.copy(
              countryPhoneCode = change.text,
              countryPhoneCodeError = stringProvider.getString(R.string.MandatoryField),
              error = null)
        is SignupViewChange.PhoneInvalid ->
          oldState.copy(
              countryPhoneCode = change.text,
              countryPhoneCodeError = stringProvider.getString(R.string.InsertAValidPhoneNumber),
              error = null)
        is SignupViewChange.PhoneMaxSize ->
          oldState.copy(
              countryPhoneCode = change.text,
              countryPhoneCodeError =
                  stringProvider.getString(R.string.ThereIsAMaximumLengthOfCharacters, change.size),
              error = null)
        is SignupViewChange.PhoneValid ->
          oldState.copy(
              countryPhoneCode = change.text,
              countryPhoneCodeError = null,
              error = null)
        // Submit enablement is decided by the interactor. The reducer only mirrors it and clears
        // any shown error.
        SignupViewChange.SubmitEnabled -> oldState.copy(validSubmit = true, error = null)
        SignupViewChange.SubmitDisabled -> oldState.copy(validSubmit = false, error = null)
        // Loading also clears validSubmit, which disables the submit button while a request runs.
        // Only the error branches below turn it back on.
        SignupViewChange.Loading -> oldState.copy(validSubmit = false, error = null, loading = true)
        // All three submit errors re-enable submit and stop loading, so the user can retry after
        // reading the message.
        SignupViewChange.SubmitError ->
          oldState.copy(
              validSubmit = true,
              error =
                  stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
              loading = false)
        SignupViewChange.SubmitErrorAlreadyExists ->
          oldState.copy(
              validSubmit = true,
              error =
                  stringProvider.getString(
                      R.string.ThisEmailAlreadyExistsInPriviTecPleaseLogin),
              loading = false)
        SignupViewChange.SubmitErrorPendingAlreadyExists ->
          oldState.copy(
              validSubmit = true,
              error =
                  stringProvider.getString(
                      R.string.AlreadyAccountSelectType),
              loading = false)
        // The success changes leave validSubmit as Loading set it (false), so submit stays
        // disabled after a successful registration.
        SignupViewChange.SubmitSuccess -> oldState.copy(error = null, loading = false)
        is SignupViewChange.SubmitSuccessShowMailVerificationDialog -> oldState.copy(error = null, loading = false)
        is SignupViewChange.SubmitSuccessShowWebRedirectionDialog -> oldState.copy(error = null, loading = false)
        // These changes carry no state. Returning oldState keeps the view as it is while the
        // change still goes through.
        SignupViewChange.OpenTermsAndConditions -> oldState
        SignupViewChange.OpenPrivacyPolicy -> oldState
        is SignupViewChange.AccountSelected ->
          oldState.copy(
              realAccountSelected = change.realAccountSelected,
              demoAccountSelected = !change.realAccountSelected,
              registrationButtonText =
                  stringProvider.getString(
                      if (change.realAccountSelected) R.string.OpenRealAccount else R.string.OpenDemoAccount))
        is SignupViewChange.CountriesLoaded ->
          oldState.copy(
              countries =
                  change.countries.map {
                    // The prefix is turned into the picker's display form, e.g. phonePrefix 30
                    // becomes "+30". The other fields are passed through unchanged.
                    com.mukesh.countrypicker.Country(it.isoCode, it.name, "+${it.phonePrefix}", -1)
                  },
              error = null)
        // Closing registration leaves the state unchanged here.
        SignupViewChange.CloseRegistration -> oldState
      }
}
