/*
 * Keeps the live-account form state, checks it after each edit and runs the registration flow.
 * validateModel writes user edits into the shared createLive object and re-derives its validity.
 * registerLiveAccount sends a copy of that state to the repository, then logs in again. If the
 * account is not yet enabled, it activates the account and logs in once more. It finishes with a
 * Success that may carry encoded signup details.
 */
package com.privitec.app.feature.register.createlive.domain

import android.util.Base64

import com.privitec.app.feature.register.domain.RegisterRepository
import com.privitec.app.feature.register.signup.domain.Signup
import com.privitec.app.qualifier.BrokerId
import com.privitec.app.util.Preferences
import com.privitec.controller.UserController
import com.privitec.controller.enums.AccountStatus
import com.privitec.controller.models.LoginModel
import com.privitec.net.error.BrokerAccountAlreadyExist

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CreateLiveInteractor @Inject constructor(
    @BrokerId
    private val brokerId: Int,
    pricingScheme: PricingScheme,
    private val registerRepository: RegisterRepository,
    private val preferences: Preferences,
    private val userController: UserController,
    val signup: Signup
) {

    /**
     * Shared mutable form state: validateModel writes it and registerLiveAccount reads it. It
     * starts with an empty broker number and every flag false, so the form is invalid until edits
     * arrive.
     */
    val createLive = CreateLive(
        brokerNumber = "",
        acceptAgreement = false,
        alreadyAccount = false,
        isValid = false,
        brokerId = brokerId,
        pricingScheme = pricingScheme
    )

    /**
     * Applies one edit to createLive and then emits FormValid or FormInvalid. Actions outside the
     * three listed kinds change no field but still trigger a fresh validity check. Any error
     * becomes FormInvalid, so the stream never terminates with an error.
     */
    fun validateModel(
        action: CreateLiveEditAction
    ): Observable<CreateLiveValidationResult> =
        Observable.just(action)
            .doOnNext { performedAction ->
                when (performedAction) {
                    is CreateLiveEditAction.BrokerNumber -> {
                        createLive.brokerNumber = performedAction.value
                    }
                    is CreateLiveEditAction.AcceptAgreement -> {
                        createLive.acceptAgreement = performedAction.value
                    }
                    is CreateLiveEditAction.AlreadyHaveAccount -> {
                        createLive.alreadyAccount = performedAction.value
                    }
                    else -> Unit
                }
            }
            .flatMap {
                // Validity is recomputed from the whole state after every action and stored back
                // on createLive. registerLiveAccount later copies the stored value into its
                // request.
                Observable.just(isValid(createLive))
                    .doOnNext {
                        createLive.isValid = it
                    }
                    .map {
                        if (it) CreateLiveValidationResult.FormValid else CreateLiveValidationResult.FormInvalid
                    }
            }
            .onErrorReturnItem(CreateLiveValidationResult.FormInvalid)

    fun registerLiveAccount(
        action: CreateLiveAccountAction
    ): Single<CreateLiveAccountResult> = Single.just(action)
        .flatMap<CreateLiveAccountResult> {
            // A new CreateLive is built from the current field values, so the request carries the
            // form as it stands when this runs.
            registerRepository
                .registerLiveFollower(
                    CreateLive(
                        createLive.brokerNumber,
                        createLive.acceptAgreement,
                        createLive.alreadyAccount,
                        createLive.isValid,
                        createLive.brokerId,
                        createLive.pricingScheme
                    )
                )
                .subscribeOn(Schedulers.io())
                .toSingleDefault<CreateLiveAccountResult>(CreateLiveAccountResult.Done)
                .onErrorReturn {
                    // AlreadyExists does not end the flow: the flatMap below ignores the upstream
                    // value. The login and activation steps still run, and the final result is
                    // Success or Error.
                    if (it is BrokerAccountAlreadyExist) {
                        CreateLiveAccountResult.AlreadyExists
                    } else {
                        // Other registration errors are rethrown here and reach the outer
                        // onErrorReturn, which wraps them in Error.
                        throw it
                    }
                }
                .flatMap {
                    Completable
                        .fromAction {
                            // Logs in synchronously with the stored autoLogin preference so that
                            // userController.user reflects the account after registration.
                            userController.loginSync(
                                LoginModel(preferences.autoLogin)
                            )
                        }
                        .toSingleDefault(CreateLiveAccountResult.Done)
                        .flatMap {
                            // An account that is already Enabled skips activation and succeeds
                            // right away.
                            if (userController.user.accountStatus == AccountStatus.Enabled) {
                                Single.just(
                                    CreateLiveAccountResult.Success(
                                        createParams()
                                    )
                                )
                            } else {
                                // Any other status is activated first, then a second login
                                // refreshes the user before Success is emitted.
                                registerRepository
                                    .activateAccount()
                                    .toSingleDefault(CreateLiveAccountResult.Done)
                                    .flatMap {
                                        Completable
                                            .fromAction {
                                                userController.loginSync(
                                                    LoginModel(preferences.autoLogin)
                                                )
                                            }
                                            .toSingleDefault(
                                                CreateLiveAccountResult.Success(
                                                    createParams()
                                                )
                                            )
                                    }
                            }
                        }
                }
        }
        .onErrorReturn {
            // Every failure in the chain ends here, so the returned Single always emits a result
            // and never signals an error.
            CreateLiveAccountResult.Error(it)
        }

    /**
     * Requires the agreement to be accepted, plus a non-empty broker number when alreadyAccount is
     * set. For example, accepted with alreadyAccount true and brokerNumber "" gives false;
     * accepted with alreadyAccount false gives true whatever the number.
     */
    private fun isValid(
        createLive: CreateLive
    ): Boolean = createLive.acceptAgreement &&
            (
                    !createLive.alreadyAccount ||
                            (createLive.alreadyAccount && createLive.brokerNumber.isNotEmpty())
                    )

    // Pipe-joined signup details, Base64-encoded; only AAAFX brokers get them.
    private fun createParams(): String? = if (
        brokerId == com.privitec.model.BrokerId.AAAFX.value
        || brokerId == com.privitec.model.BrokerId.AAAFxInternational.value
    ) {
        // The prefix adds a leading separator, and a null countryId becomes an empty field. For
        // example, names A and B with no country give "|A|B||…" before encoding.
        arrayOf(
            signup.firstName,
            signup.lastName,
            signup.countryId ?: "",
            signup.phoneNumber,
            signup.email,
            userController.user.zuluAccountId
        )
            .joinToString(separator = "|", prefix = "|")
            .toByteArray()
            .let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
    } else {
        // For any other broker, Success carries null instead of encoded details.
        null
    }

}
