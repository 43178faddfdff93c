/*
 * Runs an instant-deposit screen as a view model: publish routes each view event to a transformer
 * that emits view changes, and reduce folds those changes into an immutable view state. On first
 * launch three independent streams start. One loads the user's base currency and account name, one
 * fetches deposit limits with an encrypted request and saves them through the fund interactor, and
 * one follows connectivity. Each typed amount is sent to the same interactor, and its validation
 * result enables or disables the fund button. A deposit click turns the interactor's signature and
 * transaction result into payment info for the payment SDK.
 */
package com.privitec.app.feature.fund.instantFund

import com.weldaza.sdk.ECMPPaymentInfo
import com.fiboda.app.R
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.fund.data.entity.FundOptionsDataRepository
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.EncryptionUtils
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.fund.FundAccountInteractor
import com.privitec.domain.system.SystemInteractor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * brokerAccountUserName is used only as the AccountId inside the encrypted fund-options request,
 * never for display.
 */
class InstantFundAccountViewModel(
    fundOptionsDataRepository: FundOptionsDataRepository,
    userRepository: UserRepository,
    fundAccountInteractor: FundAccountInteractor,
    systemInteractor: SystemInteractor,
    val stringProvider: StringProvider,
    private val brokerAccountUserName: String
) : BaseViewModel<InstantFundAccountViewEvent, InstantFundAccountViewState, InstantFundAccountViewChange>(),
    InstantFundAccountContract.ViewModel {

    /**
     * Limits start as null and the button starts disabled, so nothing can be submitted until a
     * DrawMinMax and an IsValid change arrive.
     */
    override fun initialState() = InstantFundAccountViewState(
        loading = false,
        baseCurrencySymbol = "",
        minAmount = null,
        maxAmount = null,
        fundButtonEnabled = false,
        fundInfo = "",
        showNoInternetConnectionMessage = false
    )

    /**
     * Each branch copies only the fields its change concerns, so fields from earlier changes
     * survive, such as the limits drawn before a later Error.
     */
    override fun reduce(
        oldState: InstantFundAccountViewState,
        change: InstantFundAccountViewChange
    ) = when (change) {
        is InstantFundAccountViewChange.DrawBaseCurrencyAndAccountInfo -> {
            // The account name shown comes from the user, not brokerAccountUserName.
            oldState.copy(
                baseCurrencySymbol = change.baseCurrency,
                fundInfo = stringProvider.getString(
                    R.string.FundsWillBeCreditedToAccount,
                    change.username
                )
            )
        }
        // Error only clears the loading flag and leaves earlier limits, info text and button state
        // unchanged.
        InstantFundAccountViewChange.Error -> {
            oldState.copy(loading = false)
        }
        InstantFundAccountViewChange.Loading -> {
            oldState.copy(loading = true)
        }
        is InstantFundAccountViewChange.DrawMinMax -> {
            // The label is followed by the amount formatted with grouping and two decimals, so a
            // minAmount of 1234.5 is shown as 1,234.50 under this pattern. The trailing three
            // spaces pad the min text before the max text.
            val min =
                stringProvider.getString(R.string.MinDeposit) + ": " + Format.currency(
                    change.baseCurrencySymbol,
                    "###,##0.00",
                    change.minAmount
                ) + "   "
            val max =
                stringProvider.getString(R.string.MaxDeposit) + ": " + Format.currency(
                    change.baseCurrencySymbol,
                    "###,##0.00",
                    change.maxAmount
                )
            oldState.copy(
                loading = false,
                minAmount = min,
                maxAmount = max
            )
        }
        is InstantFundAccountViewChange.StartWeldazaActivity -> {
            // The payment info is not kept in state; it travels only in the change object, and
            // this branch only stops the loading indicator.
            oldState.copy(loading = false)
        }
        is InstantFundAccountViewChange.IsInvalid -> {
            oldState.copy(fundButtonEnabled = false)
        }
        InstantFundAccountViewChange.IsValid -> {
            oldState.copy(fundButtonEnabled = true)
        }
        InstantFundAccountViewChange.InternetConnected -> {
            // showNoInternetConnectionMessage is true while the connection is down and false once
            // it returns.
            oldState.copy(showNoInternetConnectionMessage = false)
        }
        InstantFundAccountViewChange.InternetDisconnected -> {
            oldState.copy(showNoInternetConnectionMessage = true)
        }
    }

    /**
     * The five sources are merged through bind. Each FirstLaunch stream is prefixed with its own
     * FirstLaunch, so all three loads run once on subscription and again for every FirstLaunch the
     * view sends later.
     */
    override fun publish(): Function<Observable<InstantFundAccountViewEvent>, ObservableSource<InstantFundAccountViewChange>> {
        return bind {
            sources.add(
                source.ofType(InstantFundAccountViewEvent.DepositButtonClicked::class.java)
                    .compose(depositAmount)
            )
            sources.add(
                source.ofType(InstantFundAccountViewEvent.DepositAmountChanged::class.java)
                    .compose(changeDepositAmount)
            )
            sources.add(
                source.ofType(InstantFundAccountViewEvent.FirstLaunch::class.java)
                    .startWith(InstantFundAccountViewEvent.FirstLaunch)
                    .compose(loadBaseCurrencyAndAccount)
            )
            sources.add(
                source.ofType(InstantFundAccountViewEvent.FirstLaunch::class.java)
                    .startWith(InstantFundAccountViewEvent.FirstLaunch)
                    .compose(loadMaxMinAmount)
            )
            sources.add(
                source.ofType(InstantFundAccountViewEvent.FirstLaunch::class.java)
                    .startWith(InstantFundAccountViewEvent.FirstLaunch)
                    .compose(getInternetConnectivity)
            )
        }
    }

    /**
     * Every boolean from the connectivity stream becomes a change, so the banner follows each
     * connect and disconnect for as long as the stream emits.
     */
    private val getInternetConnectivity =
        eventTransformer<InstantFundAccountViewEvent.FirstLaunch, InstantFundAccountViewChange> {
            it.flatMap {
                systemInteractor.internetConnectivity()
            }
                .map {
                    when (it) {
                        true -> InstantFundAccountViewChange.InternetConnected
                        false -> InstantFundAccountViewChange.InternetDisconnected
                    }
                }
        }


    /**
     * The user lookup is converted to an Observable so that it can be flatMapped from the event
     * stream.
     */
    private val loadBaseCurrencyAndAccount =
        eventTransformer<InstantFundAccountViewEvent.FirstLaunch, InstantFundAccountViewChange> {
            it.flatMap {
                userRepository.user().toObservable()
            }
                .map {
                    InstantFundAccountViewChange.DrawBaseCurrencyAndAccountInfo(
                        it.baseCurrencySymbol,
                        it.username
                    )
                }
        }

    /**
     * Loading is emitted ahead of any result. The request runs on the io scheduler, and every
     * LceResult other than Success becomes Error.
     */
    private val loadMaxMinAmount =
        eventTransformer<InstantFundAccountViewEvent.FirstLaunch, InstantFundAccountViewChange> {
            it.flatMap {
                // The fund options request carries the account id and platform as encrypted Base64 JSON
                val signature = EncryptionUtils.encryptToBase64(
                    JSONObject(
                        mapOf(
                            "AccountId" to brokerAccountUserName,
                            "Platform" to 1
                        )
                    ).toString(),
                    "ENCRYPTION_KEY_PLACEHOLDER"
                )
                // The signed JSON holds the broker account and a platform value of 1, encrypted
                // with the key given here.
                fundOptionsDataRepository
                    .fundOptions(signature)
                    .subscribeOn(Schedulers.io())
                    .toObservable()
            }
                .flatMap { result ->
                    when (result) {
                        is LceResult.Success -> {
                            // The base currency is read again here instead of being taken from the
                            // account stream, so that DrawMinMax carries the symbol needed for
                            // formatting.
                            userRepository.user().map { userDto -> userDto.baseCurrencySymbol }
                                .toObservable().flatMap { baseCurrencySymbol ->
                                    fundAccountInteractor.saveMaxMin(
                                        result.data.data.minDeposit,
                                        result.data.data.maxDeposit
                                    ).toObservable().map {
                                        // This is emitted only when saveMaxMin emits, so the
                                        // limits are stored in the interactor before they are
                                        // drawn.
                                        InstantFundAccountViewChange.DrawMinMax(
                                            result.data.data.minDeposit,
                                            result.data.data.maxDeposit,
                                            baseCurrencySymbol
                                        )
                                    }
                                }
                        }
                        else -> {
                            Observable.just(InstantFundAccountViewChange.Error)
                        }
                    }
                }
                .startWith(InstantFundAccountViewChange.Loading)
        }

    private val changeDepositAmount =
        eventTransformer<InstantFundAccountViewEvent.DepositAmountChanged, InstantFundAccountViewChange> {
            // switchMap drops validation still pending for an older amount when a new one arrives,
            // so only the latest input decides the button. Input that is null, blank or
            // unparsable, such as "abc", is sent as 0.0, while "12.5" is sent as 12.5.
            it.switchMap { event ->
                fundAccountInteractor.updateDepositAmount(
                    if (event.amount.isNullOrBlank()) 0.0 else event.amount?.toDoubleOrNull() ?: 0.0
                )
                    .map {
                        // Only Invalid disables the button; every other validation result counts
                        // as valid.
                        val change = if (it is FundAccountInteractor.DepositAmountValidation.Invalid) {
                            InstantFundAccountViewChange.IsInvalid
                        } else {
                            InstantFundAccountViewChange.IsValid
                        }
                        change
                    }
            }
        }


    /**
     * Each click starts its own request with flatMap, and every result the interactor emits
     * (Loading, Error, Success) is turned into the matching change.
     */
    private val depositAmount =
        eventTransformer<InstantFundAccountViewEvent.DepositButtonClicked, InstantFundAccountViewChange> {
            it.flatMap {
                fundAccountInteractor.getSignatureAndTransactionId()
            }
                .map {
                    val state = when (it) {
                        is FundAccountInteractor.FundAccountInteractorResult.Error -> InstantFundAccountViewChange.Error
                        FundAccountInteractor.FundAccountInteractorResult.Loading -> InstantFundAccountViewChange.Loading
                        is FundAccountInteractor.FundAccountInteractorResult.Success -> {
                            // The transaction id is passed as a string and the amount is converted
                            // with toLong for the SDK's payment info.
                            val paymentInfo = ECMPPaymentInfo(
                                it.projectId,
                                it.transactionId.toString(),
                                it.amount.toLong(),
                                it.baseCurrency
                            )
                            // The signature is assigned after construction because it is set as a
                            // property, not passed as a constructor argument.
                            paymentInfo.signature = it.signature
                            InstantFundAccountViewChange.StartWeldazaActivity(paymentInfo)
                        }
                    }
                    state
                }
        }
}
