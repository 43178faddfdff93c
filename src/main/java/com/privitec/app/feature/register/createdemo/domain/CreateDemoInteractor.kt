/*
 * Keeps the demo-account form in one mutable CreateDemo shared by both methods. populateModel
 * writes one field at a time, then re-validates the whole form and caches the result.
 * registerDemoAccount reads that cached flag, registers the account, logs in, and activates the
 * account and logs in again if needed. So currency, leverage and a positive balance must be set
 * through populateModel before registration can succeed.
 */
package com.privitec.app.feature.register.createdemo.domain

import com.privitec.app.feature.register.domain.RegisterRepository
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

class CreateDemoInteractor @Inject constructor(
    private val registerRepository: RegisterRepository,
    private val preferences: Preferences,
    private val userController: UserController
) {

    /**
     * Starts with blank currency and leverage and a zero balance, so the form is invalid until all
     * three are set. isValid caches the last check for registerDemoAccount.
     */
    private val createDemo = CreateDemo("", "", 0, true, false)

    fun populateModel(action: CreateDemoSelectAction): Observable<CreateDemoValidationResult> {
        return Observable.just(action)
            .doOnNext {
                when (it.field) {
                    CreateDemoSelectAction.Field.CURRENCY -> createDemo.currency = it.value
                    // A non-numeric value such as "abc" makes toInt throw. doOnError then marks
                    // the form invalid and FormInvalid is emitted, while the earlier balance stays
                    // in the model.
                    CreateDemoSelectAction.Field.BALANCE -> createDemo.balance = it.value.toInt()
                    CreateDemoSelectAction.Field.LEVERAGE -> createDemo.leverage = it.value
                    // Any value other than "true", in any letter case, sets beginner to false.
                    CreateDemoSelectAction.Field.BEGINNER -> createDemo.beginner = it.value.toBoolean()
                }
            }
            .flatMap {
                // Re-checks every field, not just the changed one, and stores the result for the
                // registration filter.
                Observable.just(createDemo.isValid())
                    .doOnNext { createDemo.isValid = it }
                    .map {
                        if (it) CreateDemoValidationResult.FormValid
                        else CreateDemoValidationResult.FormInvalid
                    }
            }
            .doOnError { createDemo.isValid = false }
            .onErrorReturnItem(CreateDemoValidationResult.FormInvalid)

    }

    /**
     * If the cached flag is false, the filter completes empty and flatMapSingle signals an error.
     * onErrorReturn then turns that error, like any other failure in the chain, into Error.
     */
    fun registerDemoAccount(action: CreateDemoAccountAction): Single<CreateDemoAccountResult> {
        return Single.just(action)
            .filter { createDemo.isValid }
            .flatMapSingle {
                // Runs on the io scheduler. BrokerAccountAlreadyExist is swallowed, so an account
                // that already exists carries on to login as if it had just been created.
                registerRepository.registerDemoFollower(createDemo)
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete { it is BrokerAccountAlreadyExist }
                    .toSingleDefault(CreateDemoAccountResult.Success as CreateDemoAccountResult)
                    .flatMap {
                        // A blocking login that refreshes userController.user, which the next step
                        // reads.
                        Completable.fromAction {
                            userController.loginSync(LoginModel(preferences.autoLogin))
                        }.toSingleDefault(CreateDemoAccountResult.Success as CreateDemoAccountResult)
                    }
                    .flatMap {
                        // The status is read after the fresh login. When the account is not
                        // enabled, it is activated and the user logs in again so the session
                        // reflects the activation.
                        if (userController.user.accountStatus == AccountStatus.Enabled) {
                            // account already activated nothing to do !
                            Single.just(CreateDemoAccountResult.Success)
                        } else {
                            // need to activate the account
                            registerRepository.activateAccount()
                                .toSingleDefault(CreateDemoAccountResult.Success as CreateDemoAccountResult)
                                .flatMap {
                                    Completable.fromAction {
                                        userController.loginSync(LoginModel(preferences.autoLogin))
                                    }
                                        .toSingleDefault(CreateDemoAccountResult.Success as CreateDemoAccountResult)
                                }
                        }

                    }
            }
            .onErrorReturn { CreateDemoAccountResult.Error(it) }
    }

    /**
     * Whitespace-only strings count as missing, and beginner is never checked.
     */
    private fun CreateDemo.isValid() =
        !currency.isBlank() && !leverage.isBlank() && balance > 0
}
