/*
 * Drives the live-account registration screen as a reactive pipeline from view events to state.
 * Each event type is filtered out of the shared source stream and composed with its own
 * transformer, which emits CreateLiveViewChange values that reduce folds into CreateLiveViewState,
 * starting from initialState. Form edits are checked through createLiveInteractor.validateModel to
 * toggle submit, submit calls registerLiveAccount after sending an analytics event, and a broker
 * lookup runs at start to fill in the broker's name and options. Several transformers read
 * createLiveInteractor.createLive, so the broker id and pricing scheme held there are state shared
 * across the flows.
 */
package com.privitec.app.feature.register.createlive.presentation

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor
import com.privitec.app.feature.register.brokers.domain.BrokersResult
import com.privitec.app.feature.register.createlive.domain.CreateLiveAccountAction
import com.privitec.app.feature.register.createlive.domain.CreateLiveAccountResult
import com.privitec.app.feature.register.createlive.domain.CreateLiveEditAction
import com.privitec.app.feature.register.createlive.domain.CreateLiveInteractor
import com.privitec.app.feature.register.createlive.domain.CreateLiveValidationResult
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.Configuration
import javax.inject.Inject

/**
 * Configuration is read only by initialState, and stringProvider only by reduce to build the error
 * message.
 */
class CreateLiveViewModel @Inject constructor(
    val brokersInteractor: BrokersInteractor,
    val createLiveInteractor: CreateLiveInteractor,
    private val stringProvider: StringProvider,
    val analyticsTracker: AnalyticsTracker,
    private val configuration: Configuration
) : BaseViewModel<CreateLiveViewEvent, CreateLiveViewState, CreateLiveViewChange>(),
        CreateLiveContract.ViewModel {

    /**
     * Each broker-number edit becomes a BrokerNumber action for the interactor to validate;
     * FormValid maps to SubmitEnabled and every other validation result to SubmitDisabled.
     */
    private val brokerNumberEvent = eventTransformer<CreateLiveViewEvent.BrokerNumberViewEvent, CreateLiveViewChange> {
        it.map { CreateLiveEditAction.BrokerNumber(it.text.toString()) }
            .flatMap { action ->
                createLiveInteractor.validateModel(action).map {
                    when (it) {
                            is CreateLiveValidationResult.FormValid -> CreateLiveViewChange.SubmitEnabled
                            else -> CreateLiveViewChange.SubmitDisabled
                        }
                    }
                }
    }

    /**
     * Same validation mapping as the broker-number flow, driven by the agreement checkbox value.
     */
    private val acceptAgreementEvent = eventTransformer<CreateLiveViewEvent.AcceptAgreementViewEvent, CreateLiveViewChange> {
        it.map { CreateLiveEditAction.AcceptAgreement(it.value) }
            .flatMap { action ->
                createLiveInteractor.validateModel(action).map {
                    when (it) {
                        is CreateLiveValidationResult.FormValid -> CreateLiveViewChange.SubmitEnabled
                        else -> CreateLiveViewChange.SubmitDisabled
                    }
                }
            }
    }

    /**
     * Toggling the switch emits the field visibility change before the validation result, so the
     * broker-number field reacts even while validation is pending; for example, value true yields
     * EditTextShow, then SubmitEnabled or SubmitDisabled.
     */
    private val alreadyAccountEvent = eventTransformer<CreateLiveViewEvent.SwitchButtonViewEvent, CreateLiveViewChange> {
        it.map {
                CreateLiveEditAction.AlreadyHaveAccount(it.value)
            }.flatMap { action ->
                createLiveInteractor.validateModel(action).map {
                    when (it) {
                        is CreateLiveValidationResult.FormValid -> CreateLiveViewChange.SubmitEnabled
                        else -> CreateLiveViewChange.SubmitDisabled
                    }
                }.startWith(if (action.value) CreateLiveViewChange.EditTextShow else CreateLiveViewChange.EditTextHide)
            }
    }

    /**
     * Submit runs in order: analytics is sent, an argument-free CreateLiveAccountAction is built,
     * Loading is emitted through startWith, and then the registration result is mapped to a
     * change.
     */
    private val submitButtonEvent = eventTransformer<CreateLiveViewEvent.Submit, CreateLiveViewChange> { action ->
        action
                .doOnNext {
                    // Broker id and pricing scheme are read from the interactor's model at tap
                    // time, before registration starts.
                    analyticsTracker.sendEvent(AnalyticsEvent("live")
                            .withParam("broker", createLiveInteractor.createLive.brokerId.toString())
                            .withParam("item_category", createLiveInteractor.createLive.pricingScheme.name))
                }
                .map { CreateLiveAccountAction() }
            .flatMap { action ->
                createLiveInteractor.registerLiveAccount(action).toObservable()
                        .map {
                            // As an expression, this when must cover every result type; Done and
                            // Success both lead to the broker, only Success passes params on, and
                            // AlreadyExists sets goToBroker false.
                            when (it) {
                                is CreateLiveAccountResult.Done -> CreateLiveViewChange.SubmitSuccess(goToBroker = true)
                                is CreateLiveAccountResult.Success -> CreateLiveViewChange.SubmitSuccess(goToBroker = true, params = it.params)
                                is CreateLiveAccountResult.AlreadyExists -> CreateLiveViewChange.SubmitSuccess(goToBroker = false)
                                is CreateLiveAccountResult.Error -> CreateLiveViewChange.SubmitError
                            }
                        }
                            .startWith(CreateLiveViewChange.Loading)
            }
    }

    /**
     * The broker id comes from currentState at the moment of the event, so it is still 0 until a
     * BrokerLoaded change has been reduced.
     */
    private val downloadAgreementEvent = eventTransformer<CreateLiveViewEvent.DownloadAgreementViewEvent, CreateLiveViewChange> {
        // Reduce returns the old state for this change, so the id reaches the view only inside the
        // change itself.
        it.map { CreateLiveViewChange.DownloadAgreement(currentState().brokerToId) }
    }

    /**
     * Carries no payload and, like the agreement download, leaves the state untouched.
     */
    private val downloadTermsAndConditionsEvent = eventTransformer<CreateLiveViewEvent.DownloadTermsAndConditionsViewEvent, CreateLiveViewChange> {
        it.map { CreateLiveViewChange.DownloadTermsAndConditions }
    }

    /**
     * Each LoadBrokerEvent fetches the broker list and emits Loading first, so the screen shows
     * progress while the fetch runs.
     */
    private val brokersEvent = eventTransformer<CreateLiveViewEvent.LoadBrokerEvent, CreateLiveViewChange> {
        it.flatMap {
            brokersInteractor.brokers().toObservable()
                    .map {  brokers ->
                                when (brokers) {
                                    is BrokersResult.Success -> {
                                        // Only the broker whose id matches the one stored in the
                                        // interactor's model is used; the rest of the list is
                                        // ignored.
                                        val broker = brokers.brokers.firstOrNull { it.id == createLiveInteractor.createLive.brokerId }
                                        // A missing match is treated like a failed fetch; for
                                        // example, a stored id of 7 absent from the list gives
                                        // BrokersError and the generic error message.
                                        broker?.let { CreateLiveViewChange.BrokerLoaded(it) } ?: CreateLiveViewChange.BrokersError
                                    }
                                    is BrokersResult.Error -> CreateLiveViewChange.BrokersError }
                            }
                            .startWith(CreateLiveViewChange.Loading)
        }
    }

    /**
     * Every event type gets its own filtered stream added to sources, so each event reaches only
     * the transformer built for its type.
     */
    override fun publish() = bind {
        sources += source.ofType(CreateLiveViewEvent.BrokerNumberViewEvent::class.java).compose(brokerNumberEvent)
        sources += source.ofType(CreateLiveViewEvent.AcceptAgreementViewEvent::class.java).compose(acceptAgreementEvent)
        sources += source.ofType(CreateLiveViewEvent.SwitchButtonViewEvent::class.java).compose(alreadyAccountEvent)
        sources += source.ofType(CreateLiveViewEvent.DownloadAgreementViewEvent::class.java).compose(downloadAgreementEvent)
        sources += source.ofType(CreateLiveViewEvent.DownloadTermsAndConditionsViewEvent::class.java).compose(downloadTermsAndConditionsEvent)
        sources += source.ofType(CreateLiveViewEvent.Submit::class.java).compose(submitButtonEvent)
        // startWith puts a LoadBrokerEvent ahead of any view event, so the broker lookup runs as
        // soon as this stream is subscribed; any later LoadBrokerEvent reloads the list.
        sources += source.ofType(CreateLiveViewEvent.LoadBrokerEvent::class.java).startWith(CreateLiveViewEvent.LoadBrokerEvent).compose(brokersEvent)
    }


    /**
     * termsAndConditionsVisible and termsAndConditionsChecked are always opposites, both taken from
     * configuration.hideTermsAndConditions. goToBroker starts true and only AlreadyExists sets it
     * false.
     */
    override fun initialState(): CreateLiveViewState {
        // Submit stays disabled and brokerToId stays 0 until validation and the broker lookup
        // produce changes.
        return CreateLiveViewState(
                brokerNumber = "",
                brokerToId = 0,
                brokerName = "",
                brokerNumberEnabled = false,
                acceptAgreementCheckBox = false,
                alreadyHaveAccountVisible = false,
                loading = false,
                submitEnabled = false,
                error = null,
                submitSuccess = false,
                goToBroker = true,
                downloadAgreementVisible = false,
                termsAndConditionsVisible = !configuration.hideTermsAndConditions,
                termsAndConditionsChecked = configuration.hideTermsAndConditions
        )
    }

    /**
     * Every change except Loading, DownloadAgreement and DownloadTermsAndConditions
     * clears loading. Every change except SubmitError, BrokersError and the two download changes
     * clears error. The two download changes leave the state unchanged.
     */
    override fun reduce(oldState: CreateLiveViewState, change: CreateLiveViewChange): CreateLiveViewState {
        // SubmitError sets submitSuccess false but leaves submitEnabled as it was, so the user can
        // retry; BrokerLoaded copies hasBrokerNumber into alreadyHaveAccountVisible and
        // hasAgreement into downloadAgreementVisible.
        return when (change) {
            is CreateLiveViewChange.Loading -> oldState.copy(loading = true, error = null)
            is CreateLiveViewChange.SubmitEnabled -> oldState.copy(loading = false, submitEnabled = true, error = null)
            is CreateLiveViewChange.SubmitDisabled -> oldState.copy(loading = false, submitEnabled = false, error = null)
            is CreateLiveViewChange.EditTextHide -> oldState.copy(brokerNumberEnabled = false, loading = false, error = null)
            is CreateLiveViewChange.EditTextShow -> oldState.copy(brokerNumberEnabled = true, loading = false, error = null)
            is CreateLiveViewChange.SubmitSuccess -> oldState.copy(loading = false, error = null, submitSuccess = true, goToBroker = change.goToBroker, goToBrokerParams = change.params)
            is CreateLiveViewChange.SubmitError -> oldState.copy(loading = false, error = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn), submitSuccess = false)
            is CreateLiveViewChange.DownloadAgreement -> oldState
            is CreateLiveViewChange.BrokerLoaded -> oldState.copy(brokerToId = change.broker.id, brokerName = change.broker.formalName, alreadyHaveAccountVisible = change.broker.hasBrokerNumber, loading = false, error = null, downloadAgreementVisible = change.broker.hasAgreement)
            is CreateLiveViewChange.BrokersError -> oldState.copy(loading = false, error = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn))
            is CreateLiveViewChange.DownloadTermsAndConditions -> oldState
        }
    }
}
