/*
 * Runs a deposit-funds flow: it fetches the broker's deposit URL, checks a deposit amount against
 * stored limits, then requests a transaction id and a payment signature for that amount. Four
 * BehaviorSubjects hold the shared state: the broker URL, the last accepted amount, and the min
 * and max limits. Limits should be set through saveMaxMin before amounts are checked. An amount
 * must pass updateDepositAmount before getSignatureAndTransactionId can finish, because both
 * requests wait for the first value in depositAmountSubject. Network results are wrapped as
 * loading, error or success states.
 */
package com.privitec.domain.fund

import com.privitec.data.flavorAuthorized.FlavorAuthorizedRepository
import com.privitec.data.fundAccount.FundAccountRepository
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.model.Signature

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class FundAccountInteractor(
    private val scheduler: Scheduler,
    private val userRepository: UserRepository,
    private val flavorApiRepository: FlavorAuthorizedRepository,
    private val fundAccountRepository: FundAccountRepository,
    private val brokerId: Int,
    private val isLiveFollower: Boolean,
    private val supportsEncryption: Boolean,
    private val email: String,
    private val projectId: Int,
    private val eccommpayTransactionId: Int
) {
    /**
     * Has no starting value, so observers of getBrokerUrl get nothing until loadBrokerUrl has
     * fetched a non-null URL.
     */
    private val brokerUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Holds only amounts that passed validation; the transaction and signature requests read its
     * latest value once.
     */
    private val depositAmountSubject: BehaviorSubject<Double> = BehaviorSubject.create()
    /**
     * A default of 0.0 for both limits means no range is known yet, which updateDepositAmount
     * treats as accept-all.
     */
    private val maxDepositAmoutSubject: BehaviorSubject<Double> =
        BehaviorSubject.createDefault(0.0)
    private val minDepositAmoutSubject: BehaviorSubject<Double> =
        BehaviorSubject.createDefault(0.0)

    /**
     * Emits Loading first, then Success with the URL or Error. As a side effect, the URL is cached
     * in brokerUrlSubject.
     */
    fun loadBrokerUrl(): Flowable<LceResult<String>> = flavorApiRepository
        .getBroker(brokerId)
        .map { broker -> broker.depositFundsUrl }
        .toFlowable()
        .doOnNext { url -> url?.let { brokerUrlSubject.onNext(it) } }
        .subscribeOn(scheduler)
        .map<LceResult<String>> { LceResult.Success(it) }
        .onErrorReturn { LceResult.Error(it) }
        .startWith(LceResult.Loading)

    fun getBrokerUrl(): BehaviorSubject<String> = brokerUrlSubject

    fun getShowInstantDeposit(): Single<Boolean> {
        // Instant deposit is shown only when all three checks hold: a live follower, this broker
        // id, and encryption support.
        val showFour = brokerId == 41
        return Single
            .just(isLiveFollower && showFour && supportsEncryption)
    }

    /**
     * Reacts to the limit subjects, so each later limit change emits a fresh result for the same
     * amount. For example, with min 10 and max 500, an amount of 5 gives Invalid(500, 10), while
     * 50 gives Valid and stores 50 for the payment requests.
     */
    fun updateDepositAmount(amount: Double): Observable<DepositAmountValidation> = Single.just(amount)
        .toObservable()
        .flatMap { minDepositAmoutSubject }
        .switchMap { min ->
            maxDepositAmoutSubject.map { max ->
                // With both limits at 0 no range is known, so any amount is accepted
                if (min == 0.0 && max == 0.0) {
                    depositAmountSubject.onNext(amount)
                    DepositAmountValidation.Valid
                } else {
                    return@map if (amount < min || amount > max) {
                        // The arguments are in (max, min) order, matching the Invalid constructor.
                        DepositAmountValidation.Invalid(max, min)
                    } else {
                        depositAmountSubject.onNext(amount)
                        DepositAmountValidation.Valid
                    }
                }
            }
        }

    /**
     * Gets the user once, waits for the first accepted amount, and requests a transaction id in
     * the user's base currency id.
     */
    private fun getTransactionId(): Observable<LceResult<Int>> {
        return userRepository.user().toObservable()
            .flatMap { user ->
                depositAmountSubject.take(1).flatMap { amount ->
                    fundAccountRepository.getTransactionId(
                        email = email,
                        brokerAccountUsername = null,
                        brokerId = brokerId,
                        currencyId = user.baseCurrencyId,
                        fundTransactionTypeId = eccommpayTransactionId,
                        amount = amount
                    ).toObservable()
                        .map<LceResult<Int>> { LceResult.Success(it) }
                        .subscribeOn(scheduler)
                        .onErrorReturn { LceResult.Error(it) }
                        .startWith(LceResult.Loading)
                }
            }
    }

    /**
     * payment_id is the transaction id from getTransactionId. Unlike getTransactionId, this passes
     * the currency value itself, not its id.
     */
    private fun getSignature(payment_id: Int): Observable<LceResult<Signature>> {
        return userRepository.user().map { it.baseCurrency }
            .toObservable()
            .flatMap { baseCurrency ->
                depositAmountSubject.take(1)
                    .flatMap { amount ->
                        fundAccountRepository.getSignature(
                            brokerId = brokerId,
                            projectId = projectId,
                            payment_amount = amount,
                            paymentId = payment_id,
                            payment_currency = baseCurrency
                        )
                            .toObservable()
                            .map<LceResult<Signature>> { LceResult.Success(it) }
                            .subscribeOn(scheduler)
                            .onErrorReturn { LceResult.Error(it) }
                            .startWith(LceResult.Loading)
                    }
            }
    }

    /**
     * A subscriber first sees Loading for the transaction-id step. The signature is requested only
     * after that step succeeds, so a second Loading follows. An error at either step becomes
     * Error.
     */
    fun getSignatureAndTransactionId(): Observable<FundAccountInteractorResult> {
        return getTransactionId().flatMap { transactionIdResult ->
            when (transactionIdResult) {
                is LceResult.Loading -> return@flatMap Observable.just(FundAccountInteractorResult.Loading)
                is LceResult.Error -> return@flatMap Observable.just(
                    FundAccountInteractorResult.Error(
                        transactionIdResult.throwable
                    )
                )
                is LceResult.Success -> {
                    // The transaction id is passed along, so Success can report it next to the
                    // fields of the signature response.
                    return@flatMap getSignature(transactionIdResult.data)
                        .map signatureMapper@{ signatureResult ->
                            when (signatureResult) {
                                is LceResult.Loading -> return@signatureMapper FundAccountInteractorResult.Loading
                                is LceResult.Error -> return@signatureMapper FundAccountInteractorResult.Error(
                                    signatureResult.throwable
                                )
                                is LceResult.Success -> return@signatureMapper FundAccountInteractorResult.Success(
                                    signature = signatureResult.data.signature,
                                    transactionId = transactionIdResult.data,
                                    projectId = signatureResult.data.projectId,
                                    amount = signatureResult.data.amount,
                                    baseCurrency = signatureResult.data.currency
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * The limits change only when the returned Single is subscribed. Min is pushed before max, so
     * a running updateDepositAmount stream can briefly check against the new min and the old max
     * before the new max arrives.
     */
    fun saveMaxMin(min: Double, max: Double): Single<Boolean> {
        return Single.just(true)
            .doOnSuccess {
                minDepositAmoutSubject.onNext(min)
                maxDepositAmoutSubject.onNext(max)
            }
    }

    /**
     * Invalid carries the limits so the caller can show the allowed range.
     */
    sealed class DepositAmountValidation {
        class Invalid(val max: Double, val min: Double) : DepositAmountValidation()
        object Valid : DepositAmountValidation()
    }

    sealed class FundAccountInteractorResult {
        object Loading : FundAccountInteractorResult()

        class Error(val throwable: Throwable) : FundAccountInteractorResult()

        class Success(
            val signature: String,
            val transactionId: Int,
            val projectId: Int,
            val amount: Double,
            val baseCurrency: String
        ) : FundAccountInteractorResult()
    }
}
