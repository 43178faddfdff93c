/*
 * Keeps a single mutable signup form up to date as the screen reports field edits, a country
 * choice, an account type and the agreement toggle, and re-checks the whole form after each
 * change. Each validation stream first emits a result for the changed field and then FormValid or
 * FormInvalid; the outcome is stored in signup.isValid. A country change pushes the current phone
 * number through actionSubject so that an open PHONE validation stream checks it again against the
 * new region. registerZuluAccount needs signup.isValid to be true. It then registers, saves login
 * credentials, logs in and picks the next step from the user's pending actions and live flags.
 */
package com.privitec.app.feature.register.signup.domain

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.feature.register.domain.RegisterRepository
import com.privitec.app.util.Preferences
import com.privitec.controller.UserController
import com.privitec.controller.models.LoginModel
import com.privitec.core.util.ZuluAccount
import com.privitec.domain.LceResult
import com.privitec.domain.countries.CountriesInteractor
import com.privitec.model.Country
import com.privitec.net.error.PendingZuluAccountAlreadyExist
import com.privitec.net.error.ZuluAccountAlreadyExist
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Every public method reads and writes the same signup instance, so each result depends on the
 * earlier calls. For example, isValid sees a default country only after
 * getAndValidateDefaultCountry has succeeded.
 */
class SignupInteractor @Inject constructor(
    val signup: Signup,
    private val registerRepository: RegisterRepository,
    private val preferences: Preferences,
    private val userController: UserController,
    private val appConfig: AppConfig,
    private val countriesInteractor: CountriesInteractor,
) {
    /**
     * Length limits used by the validators: 255 for names, email and passwords, 25 for the phone
     * number, and at least 8 for passwords.
     */
    private val maxFieldSize = 255
    private val maxPhoneSize = 25

    private val minPasswordSize = 8

    /**
     * Carries validation actions raised inside the interactor. A PublishSubject drops items when
     * nothing subscribes, so a re-check only reaches a validateField stream that is already open
     * for that field.
     */
    private val actionSubject: PublishSubject<SignupValidateAction> = PublishSubject.create()

    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Stores the chosen account type in signup.isLive and passes the same value through.
     */
    fun selectAccount(it: SignUpAccountSelectionAction): Observable<Boolean> {
        return Observable.just(it.realAccountSelected)
            .doOnNext {
                signup.isLive = it
            }
    }

    /**
     * The stream starts with the given action, then picks up any later actionSubject item for the
     * same field. An error ends the stream with a single FormInvalid item.
     */
    fun validateField(signupValidateAction: SignupValidateAction): Observable<SignupValidationResult> {
        return Observable.just(signupValidateAction)
            .mergeWith(actionSubject.filter { it.field == signupValidateAction.field })
            .map {
                // Each branch stores the value in signup before validating. Cross-field checks
                // such as password matching therefore compare against the most recently entered
                // counterpart.
                return@map when (it.field) {
                    SignupValidateAction.Field.FIRST_NAME -> {
                        signup.firstName = it.value
                        validateFirstName(signup.firstName)
                    }
                    SignupValidateAction.Field.LAST_NAME -> {
                        signup.lastName = it.value
                        validateLastName(signup.lastName)
                    }
                    SignupValidateAction.Field.EMAIL -> {
                        signup.email = it.value
                        validateEmail(signup.email)
                    }
                    SignupValidateAction.Field.PHONE -> {
                        signup.phoneNumber = it.value
                        validatePhone(signup.phoneNumber)
                    }
                    SignupValidateAction.Field.PASSWORD -> {
                        signup.password = it.value
                        validatePassword(signup.password)
                    }
                    SignupValidateAction.Field.PASSWORD_VERIFICATION -> {
                        signup.passwordVerification = it.value
                        validatePasswordVerification(signup.passwordVerification)
                    }
                }
            }
            .flatMap {
                // startWith puts the field result first, so each action yields two items, for
                // example FieldValid("Ann") and then FormInvalid while other fields are still
                // empty.
                Observable.just(isValid(signup))
                    .doOnNext {
                        signup.isValid = it
                    }.map {
                        if (it) {
                            SignupValidationResult.FormValid
                        } else {
                            SignupValidationResult.FormInvalid
                        }
                    }
                    .startWith(it)
            }.onErrorReturnItem(SignupValidationResult.FormInvalid)
    }

    /**
     * Stores both the ISO code, which is used as the phone parsing region and by the form check,
     * and the country id.
     */
    fun validateCountryField(it: SignupValidateCountryAction): Observable<SignupValidationResult> {
        return Observable.just(it)
            .doOnNext {
                signup.countryCode = it.country.isoCode
                signup.countryId = it.country.id
            }
            .doOnNext {
                // As the country changed re-validate phone field with selected country
                actionSubject.onNext(SignupValidateAction(SignupValidateAction.Field.PHONE, signup.phoneNumber))
            }
            .map { SignupValidationResult.CountryFieldValid }
            .flatMap {
                // Emits CountryFieldValid and then the form state. The phone re-check above has
                // already been delivered synchronously to any open PHONE stream.
                Observable.just(isValid(signup))
                    .doOnNext {
                        signup.isValid = it
                    }.map {
                        if (it) {
                            SignupValidationResult.FormValid
                        } else {
                            SignupValidationResult.FormInvalid
                        }
                    }
                    .startWith(it)
            }
    }

    /**
     * On success the default country is cached in signup, and on any other result it is cleared to
     * null. When enableSanctionedCountryRestriction is on, a null value keeps isValid false.
     */
    fun getAndValidateDefaultCountry(): Single<LceResult<Country>> =
        countriesInteractor
            .defaultCountry()
            .doOnSuccess { defaultCountryResult ->
                if (defaultCountryResult is LceResult.Success) {
                    signup.defaultCountry = defaultCountryResult.data
                } else {
                    signup.defaultCountry = null
                }
            }

    /**
     * Unlike the other validators, this emits only the form result and no field item.
     */
    fun acceptAgreement(it: SignupValidateAcceptAgreementAction): Observable<SignupValidationResult> {
        return Observable.just(it)
            .doOnNext {
                signup.acceptAgreement = it.value
            }
            .flatMap {
                Observable.just(isValid(signup))
                    .doOnNext {
                        signup.isValid = it
                    }.map {
                        if (it) {
                            SignupValidationResult.FormValid
                        } else {
                            SignupValidationResult.FormInvalid
                        }
                    }
            }
    }

    /**
     * If signup.isValid is false, the filter leaves the Maybe empty, and flatMapSingle then
     * signals NoSuchElementException. onErrorReturn turns that into SignupResult.Error, just like
     * any other failure not mapped to an already-exists result.
     */
    fun registerZuluAccount(action: SignupZuluAccountAction): Single<SignupResult> {
        return Single.just(action)
            .filter { signup.isValid }
            .flatMapSingle {
                if (signup.isLive) {
                    AnalyticsEvent("select_live")
                } else {
                    AnalyticsEvent("select_demo")
                }
                // True only when the user chose a live account and the app does not support
                // real-account registration.
                signup.useNewRegistrationFlow =
                    !appConfig.supportsRealAccountRegistration && signup.isLive
                // Registration runs on the io scheduler. The value it returns is kept as the third
                // part of the saved account.
                registerRepository.registerZuluAccount(signup)
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        // Stores the email, the password and the registration result as autoLogin
                        // credentials, which both login calls below read back.
                        preferences.autoLogin = ZuluAccount(signup.email, signup.password, it)
                    }
                    .flatMap {
                        Completable.fromAction {
                            // Performs a blocking login with the stored credentials. The cast
                            // widens the default value to SignupResult so the later branches can
                            // return other subtypes.
                            userController.loginSync(LoginModel(preferences.autoLogin))
                        }.toSingleDefault(SignupResult.SuccessContinueWithLiveDemoRegistration as SignupResult)
                            .flatMap { successContinueWithLiveOrDemoRegistration ->
                                val userPendingActions = UserController.getInstance().user.actions
                                    .map { it.type }
                                // The next step depends on whether the logged-in user has a
                                // pending action of type "PendingEmailActivation".
                                if (userPendingActions.contains("PendingEmailActivation")) {
                                    // When real-account registration is supported, or the user has
                                    // not registered as live, the account is activated directly.
                                    // After activation succeeds, the same stored credentials are
                                    // used to log in again.
                                    if (AppConfig.supportsRealAccountRegistration || !UserController.getInstance().user.hasRegisteredAsLive) {
                                        return@flatMap registerRepository.activateAccount()
                                            .toSingleDefault(successContinueWithLiveOrDemoRegistration)
                                            .flatMap {
                                                Completable.fromAction {
                                                    userController.loginSync(LoginModel(preferences.autoLogin))
                                                }.toSingleDefault(successContinueWithLiveOrDemoRegistration)
                                            }
                                    } else {
                                        // A live registration without app support must confirm the
                                        // email first.
                                        return@flatMap Single.just(SignupResult.SuccessContinueWithMailVerification)
                                    }
                                } else {
                                    // With no pending activation, the same condition decides
                                    // between continuing in the app and continuing the live
                                    // registration on the web.
                                    if (AppConfig.supportsRealAccountRegistration || !UserController.getInstance().user.hasRegisteredAsLive) {
                                        // Do not change the return type to Observable.just(...), single is needed
                                        @Suppress("RemoveExplicitTypeArguments")
                                        return@flatMap Single.just<SignupResult>(
                                            successContinueWithLiveOrDemoRegistration
                                        )
                                    } else {
                                        return@flatMap Single.just(SignupResult.SuccessContinueWithLiveRegistrationInWeb)
                                    }
                                }
                            }
                    }
            }.onErrorReturn { throwable ->
                when (throwable) {
                    is PendingZuluAccountAlreadyExist -> SignupResult.PendingAlreadyExistError
                    is ZuluAccountAlreadyExist -> SignupResult.AlreadyExistError
                    else -> SignupResult.Error(throwable)
                }
            }
    }

    /**
     * Blank includes whitespace-only input, so "  " gives FieldEmpty. Names are only checked for
     * presence and the upper length limit.
     */
    private fun validateFirstName(value: String): SignupValidationResult {
        return if (value.isBlank()) {
            SignupValidationResult.FieldEmpty(value)
        } else if (value.length > maxFieldSize) {
            SignupValidationResult.FieldMaxSize(value, maxFieldSize)
        } else {
            SignupValidationResult.FieldValid(value)
        }
    }

    private fun validateLastName(value: String): SignupValidationResult {
        return if (value.isBlank()) {
            SignupValidationResult.FieldEmpty(value)
        } else if (value.length > maxFieldSize) {
            SignupValidationResult.FieldMaxSize(value, maxFieldSize)
        } else {
            SignupValidationResult.FieldValid(value)
        }
    }

    /**
     * Length checks come before the match check. For example, "abc" gives FieldMinSize(8), while
     * "abcdefgh" with a verification of "abcdefg" gives FieldInvalid.
     */
    private fun validatePassword(value: String): SignupValidationResult {
        return if (value.isBlank()) {
            SignupValidationResult.FieldEmpty(value)
        } else if (value.length < minPasswordSize) {
            SignupValidationResult.FieldMinSize(value, minPasswordSize)
        } else if (value.length > maxFieldSize) {
            SignupValidationResult.FieldMaxSize(value, maxFieldSize)
        } else if (value != signup.passwordVerification) {
            SignupValidationResult.FieldInvalid(value)
        } else {
            SignupValidationResult.FieldValid(value)
        }
    }

    /**
     * Here the match check comes before the length checks. A verification of "abc" against the
     * password "abc" gives FieldMinSize, but against "abcd" it gives FieldInvalid.
     */
    private fun validatePasswordVerification(value: String): SignupValidationResult {
        return if (value.isBlank()) {
            SignupValidationResult.FieldEmpty(value)
        } else if (value != signup.password) {
            SignupValidationResult.FieldInvalid(value)
        } else if (value.length < minPasswordSize) {
            SignupValidationResult.FieldMinSize(value, minPasswordSize)
        } else if (value.length > maxFieldSize) {
            SignupValidationResult.FieldMaxSize(value, maxFieldSize)
        } else {
            SignupValidationResult.FieldValid(value)
        }
    }

    /**
     * When the phone field is hidden, any value passes, even a blank one. A 26-character input
     * gives FieldMaxSize without being parsed.
     */
    private fun validatePhone(value: String): SignupValidationResult {
        return when {
            // is not shown, no validation needed
            appConfig.hideRegistrationPhoneNumberSelection -> SignupValidationResult.FieldValid(value)
            value.isBlank() -> SignupValidationResult.FieldEmpty(value)
            // The length limit of 25 is checked before parsing. PhoneNumberUtil.parse throws on
            // unparseable input, and that is reported as FieldInvalid.
            value.length > maxPhoneSize -> SignupValidationResult.FieldMaxSize(value, maxPhoneSize)
            // validation based on country
            !try {
                // signup.countryCode is the default region for numbers without a leading "+". If
                // countryCode is null, libphonenumber rejects such numbers with
                // NumberParseException, and this reports FieldInvalid.
                phoneNumberUtil.isValidNumber(
                    phoneNumberUtil.parse(
                        value,
                        signup.countryCode
                    )
                )
            } catch (e: NumberParseException) {
                false
            } -> SignupValidationResult.FieldInvalid(value)
            else -> SignupValidationResult.FieldValid(value)
        }
    }

    private fun validateEmail(value: String): SignupValidationResult {
        return if (value.isBlank()) {
            SignupValidationResult.FieldEmpty(value)
        } else if (value == null || !Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$")
                .matcher(value).matches()
        ) {
            SignupValidationResult.FieldInvalid(value)
        } else if (value.length > maxFieldSize) {
            SignupValidationResult.FieldMaxSize(value, maxFieldSize)
        } else {
            SignupValidationResult.FieldValid(value)
        }
    }

    /**
     * Only checks for presence. Any non-null country counts as valid.
     */
    private fun validateDefaultCountry(value: Country?): SignupValidationResult {
        return if (value == null) {
            SignupValidationResult.DefaultCountryInvalid
        } else {
            SignupValidationResult.DefaultCountryValid
        }
    }

    /**
     * The form is valid only when every field validator returns FieldValid, a country code is set
     * and the agreement is accepted. When the sanctioned-country restriction is on, a cached
     * default country is also required.
     */
    private fun isValid(signupToCheck: Signup) =
        validateFirstName(signupToCheck.firstName) is SignupValidationResult.FieldValid
            && validateLastName(signupToCheck.lastName) is SignupValidationResult.FieldValid
            && validatePassword(signupToCheck.password) is SignupValidationResult.FieldValid
            && validatePasswordVerification(signupToCheck.passwordVerification) is SignupValidationResult.FieldValid
            && validatePhone(signupToCheck.phoneNumber) is SignupValidationResult.FieldValid
            && validateEmail(signupToCheck.email) is SignupValidationResult.FieldValid
            && signupToCheck.countryCode != null
            && signupToCheck.acceptAgreement
            && (!appConfig.enableSanctionedCountryRestriction || validateDefaultCountry(signup.defaultCountry) is SignupValidationResult.DefaultCountryValid)

    /**
     * Asks the repository to send the verification mail again, on the io scheduler.
     */
    fun resendMail(): Completable {
        return registerRepository.sendVerificationMail()
            .subscribeOn(Schedulers.io())
    }
}
