/*
 * Turns the demo-account registration screen's view events into state changes and folds them into
 * a view state. Each selection stream (profiling, currency, balance and leverage) sends one field
 * value to the interactor's populateModel. That call returns whole-form validity, which becomes
 * SubmitEnabled or SubmitDisabled. Submit logs an analytics event, calls registerDemoAccount and
 * emits Loading before the outcome. reduce applies each change to a copy of the state, starting
 * from initialState, whose defaults come from AppConfig.
 */
package com.privitec.app.feature.register.createdemo.presentation

import android.text.SpannableStringBuilder

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.register.createdemo.domain.CreateDemoAccountAction
import com.privitec.app.feature.register.createdemo.domain.CreateDemoAccountResult
import com.privitec.app.feature.register.createdemo.domain.CreateDemoInteractor
import com.privitec.app.feature.register.createdemo.domain.CreateDemoSelectAction
import com.privitec.app.feature.register.createdemo.domain.CreateDemoValidationResult
import com.privitec.app.provider.StringProvider

import javax.inject.Inject

/**
 * appConfig supplies the initial form defaults and also the first profiling event, so both reflect
 * the same configured flag.
 */
class CreateDemoViewModel @Inject constructor(
        private val createDemoInteractor: CreateDemoInteractor,
        private val stringProvider: StringProvider,
        private val analyticsTracker: AnalyticsTracker,
        private val appConfig: AppConfig) : BaseViewModel<CreateDemoViewEvent, CreateDemoViewState, CreateDemoViewChange>(),
    CreateDemoContract.ViewModel {

    /**
     * Each event type gets its own stream, and the changes they emit are all reduced into the one
     * state.
     */
    override fun publish() = bind {

        // The profiling stream starts with the configured default so the initial info is populated
        sources.add(source.ofType(CreateDemoViewEvent.Profiling::class.java)
            .startWith(CreateDemoViewEvent.Profiling(appConfig.showProfiling))
            .compose(profilingEvent))

        sources.add(source.ofType(CreateDemoViewEvent.Currency::class.java).compose(currencyEvent))
        sources.add(source.ofType(CreateDemoViewEvent.Balance::class.java).compose(balanceEvent))
        sources.add(source.ofType(CreateDemoViewEvent.Leverage::class.java).compose(leverageEvent))
        sources.add(source.ofType(CreateDemoViewEvent.Submit::class.java).compose(submitEvent))
    }

    /**
     * Each Profiling event first emits ProfilingChanged, so the info text switches before
     * validation answers. For example, Profiling(false) yields ProfilingChanged(false), then
     * SubmitEnabled or SubmitDisabled.
     */
    private val profilingEvent = eventTransformer<CreateDemoViewEvent.Profiling, CreateDemoViewChange> {
        // The string template turns the Boolean into "true" or "false", which populateModel
        // receives as the BEGINNER value.
        it.flatMap { createDemoInteractor.populateModel(CreateDemoSelectAction(CreateDemoSelectAction.Field.BEGINNER, "${it.beginner}")).map { v ->
            when (v) {
                CreateDemoValidationResult.FormValid -> {
                    CreateDemoViewChange.SubmitEnabled
                }
                CreateDemoValidationResult.FormInvalid -> {
                    CreateDemoViewChange.SubmitDisabled
                }
            }
        }.startWith(CreateDemoViewChange.ProfilingChanged(it.beginner))
        }
    }

    private val currencyEvent = eventTransformer<CreateDemoViewEvent.Currency, CreateDemoViewChange> {
        // flatMap keeps earlier populateModel calls running, so their validity results are applied
        // in whatever order they complete.
        it.map { CreateDemoSelectAction(CreateDemoSelectAction.Field.CURRENCY, it.item) }.flatMap { action ->
            createDemoInteractor.populateModel(action).map {
                when(it){
                    CreateDemoValidationResult.FormValid -> { CreateDemoViewChange.SubmitEnabled }
                    CreateDemoValidationResult.FormInvalid -> { CreateDemoViewChange.SubmitDisabled }
                }
            }
        }
    }

    /**
     * Same pattern as currency, but the value is recorded under the BALANCE field.
     */
    private val balanceEvent = eventTransformer<CreateDemoViewEvent.Balance, CreateDemoViewChange> {
        it.map { CreateDemoSelectAction(CreateDemoSelectAction.Field.BALANCE, it.item) }
            .flatMap { createDemoInteractor.populateModel(it).map { when(it){
                CreateDemoValidationResult.FormValid -> { CreateDemoViewChange.SubmitEnabled }
                CreateDemoValidationResult.FormInvalid -> { CreateDemoViewChange.SubmitDisabled }
            }
        } }
    }

    /**
     * Same pattern as currency, but the value is recorded under the LEVERAGE field.
     */
    private val leverageEvent = eventTransformer<CreateDemoViewEvent.Leverage, CreateDemoViewChange> {
        it.map { CreateDemoSelectAction(CreateDemoSelectAction.Field.LEVERAGE, it.item) }
            .flatMap { createDemoInteractor.populateModel(it).map { when(it){
                is CreateDemoValidationResult.FormValid -> { CreateDemoViewChange.SubmitEnabled }
                CreateDemoValidationResult.FormInvalid -> { CreateDemoViewChange.SubmitDisabled }
            }
         } }
    }

    private val submitEvent = eventTransformer<CreateDemoViewEvent.Submit, CreateDemoViewChange> {
        // The analytics event fires for every Submit before registration starts, whether or not
        // registration then succeeds.
        it.doOnNext { analyticsTracker.sendEvent(AnalyticsEvent("demo")) }
            .map { CreateDemoAccountAction() }
            .flatMap { action ->
                createDemoInteractor.registerDemoAccount(action)
                    .toObservable()
                    .map { result ->
                        when (result) {
                            // The Error's contents are dropped; the state shows a fixed resource
                            // string instead.
                            CreateDemoAccountResult.Success -> CreateDemoViewChange.SubmitSuccess
                            is CreateDemoAccountResult.Error -> CreateDemoViewChange.SubmitError
                        }
                    }
                    .startWith(CreateDemoViewChange.Loading)
            }
    }

    /**
     * profilingInfo starts as the beginner text even when showProfiling is false. The profiling
     * stream's first event, ProfilingChanged(false), then swaps it for the advanced text.
     */
    override fun initialState() =
        CreateDemoViewState(
            loading = false,
            submitError = null,
            submitSuccess = false,
            submitEnabled = false,
            profilingInfo = beginnerInfo(),
            showProfiling = appConfig.showProfiling,
            defaultProfilingBeginner = appConfig.showProfiling,
            defaultCurrency = appConfig.defaultBaseCurrency,
            defaultLeverage = appConfig.defaultLeverage,
            defaultBalance = appConfig.defaultBalance
            )

    /**
     * Every branch copies oldState, so any field a branch does not name keeps its previous value.
     */
    override fun reduce(oldState: CreateDemoViewState, change: CreateDemoViewChange) =
        when (change) {
            // Disabling submit and clearing the previous outcome keeps the button off while the
            // request runs.
            CreateDemoViewChange.Loading -> oldState.copy(
                submitEnabled = false,
                loading = true,
                submitError = null,
                submitSuccess = false
            )
            // submitEnabled is left as Loading set it, so the button stays disabled after a
            // successful registration.
            CreateDemoViewChange.SubmitSuccess -> oldState.copy(
                loading = false,
                submitError = null,
                submitSuccess = true
            )
            // Re-enabling submit lets the user retry after a failed registration.
            CreateDemoViewChange.SubmitError -> oldState.copy(
                submitEnabled = true,
                loading = false,
                submitError = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
                submitSuccess = false
            )

            // Clearing submitError hides a previous submit error as soon as the form is revalidated.
            CreateDemoViewChange.SubmitEnabled -> oldState.copy(
                submitEnabled = true,
                submitError = null
            )
            // This also clears submitError, the same as SubmitEnabled, so any form change hides
            // the last failure.
            CreateDemoViewChange.SubmitDisabled -> oldState.copy(
                submitEnabled = false,
                submitError = null
            )
            is CreateDemoViewChange.ProfilingChanged -> {
                // The text is rebuilt from stringProvider on every change rather than reused.
                oldState.copy(
                    profilingInfo = if (change.beginner) {
                        beginnerInfo()
                    } else {
                        advancedInfo()
                    }
                )
            }
        }

    /**
     * Builds two bullet lines separated by a newline, with no trailing newline. Each bullet is a
     * check-mark glyph with text-presentation selectors, a space and a localized string.
     */
    private fun beginnerInfo() = SpannableStringBuilder().apply {
        append("\u2714\ufe0e\ufe0e\ufe0e ")
        append(stringProvider.getString(R.string.BeginnerProfileBullet1))
        append("\n")
        append("\u2714\ufe0e\ufe0e\ufe0e ")
        append(stringProvider.getString(R.string.BeginnerProfileBullet2))
    }

    /**
     * Uses the same layout as beginnerInfo, filled with the advanced-profile strings.
     */
    private fun advancedInfo() = SpannableStringBuilder().apply {
        append("\u2714\ufe0e\ufe0e\ufe0e ")
        append(stringProvider.getString(R.string.AdvancedProfileBullet1))
        append("\n")
        append("\u2714\ufe0e\ufe0e\ufe0e ")
        append(stringProvider.getString(R.string.AdvancedProfileBullet2))
    }
}
