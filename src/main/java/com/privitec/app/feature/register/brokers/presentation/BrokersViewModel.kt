/*
 * Turns user actions on a broker-choosing screen into screen state. Three event streams (broker
 * selection, filter changes, continue taps) are each turned into BrokersViewChange values, mostly
 * through BrokersInteractor, and reduce folds every change into a new BrokersViewState. The
 * selection stream starts with the configured broker id and the filter stream starts with Load, so
 * brokers and the continue-button state are requested before any user input. The reducer also
 * builds the account-type title and its coloured bullet text from the pricing scheme.
 */
package com.privitec.app.feature.register.brokers.presentation

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.fiboda.app.R
import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.feature.register.brokers.domain.BrokerSelectedAction
import com.privitec.app.feature.register.brokers.domain.BrokerSelectedResult
import com.privitec.app.feature.register.brokers.domain.BrokersFilterAction
import com.privitec.app.feature.register.brokers.domain.BrokersFilterResult
import com.privitec.app.feature.register.brokers.domain.BrokersInteractor
import com.privitec.app.feature.register.brokers.presentation.broker.BrokerViewState
import com.privitec.app.feature.register.brokers.presentation.filter.BrokersFiltersViewState
import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.provider.ColorProvider
import com.privitec.app.provider.StringProvider
import com.privitec.app.util.Configuration
import com.privitec.model.BrokerId

import javax.inject.Inject

/**
 * The interactor holds the filter and selection state. The string and colour providers feed the
 * reducer, the configuration sets the starting broker and permissions, and the tracker records
 * continue taps.
 */
class BrokersViewModel @Inject constructor(
    private val brokersInteractor: BrokersInteractor,
    private val stringProvider: StringProvider,
    private val colorProvider: ColorProvider,
    private val configuration: Configuration,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel<BrokersViewEvent, BrokersViewState, BrokersViewChange>(), BrokersContract.ViewModel {

    /**
     * Each stream is filtered by event type before its transformer runs. Only the selection and
     * filter streams get a seed value; continue changes appear only after a real tap.
     */
    override fun publish() = bind {

        // 1. Handle broker selected event

        sources += source.ofType(BrokersViewEvent.BrokerSelectedEvent::class.java)
            .startWith(BrokersViewEvent.BrokerSelectedEvent(configuration.brokerId.value))
            .compose(brokerSelectedEvent)

        // 2. Handle filter broker event

        sources += source.ofType(BrokersViewEvent.FilterViewEvent::class.java)
            .startWith(BrokersViewEvent.FilterViewEvent.Load)
            .compose(brokersFilterEvent)

        // 3. Handle continue button event

        sources += source.ofType(BrokersViewEvent.ContinueButtonEvent::class.java)
            .compose(continueButtonEvent)
    }

    /**
     * Each branch copies oldState and changes only the fields it names. For example, an error
     * keeps the previously loaded broker list on screen.
     */
    override fun reduce(oldState: BrokersViewState, change: BrokersViewChange) = when (change) {
        // Starting a load clears any earlier error text, so a retry does not show a stale message
        // under the spinner.
        BrokersViewChange.Loading -> oldState.copy(brokersError = null, loading = true)
        BrokersViewChange.BrokersError -> oldState.copy(
            brokersError = stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn),
            loading = false
        )
        is BrokersViewChange.BrokersLoaded -> {
            // The title and the two flags are chosen together, so classicSelected and
            // profitSharingSelected are never both true after a load.
            var title: String
            val description = SpannableStringBuilder()
            var isClassicSelected = false
            var isProfitSharingSelected = false
            // Any scheme other than CLASSIC falls into the else branch and is shown as profit
            // sharing.
            if (change.brokerFilters.pricingScheme == PricingScheme.CLASSIC) {
                isClassicSelected = true

                title = stringProvider.getString(R.string.Classic)

                // Each bullet starts with an accent-coloured check mark
                description.run {

                    val check = "\u2714\ufe0e\ufe0e\ufe0e "
                    // start is captured before the check is appended, so the span covers exactly
                    // the check and its trailing space. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text
                    // appended right after it from taking the accent colour.
                    var start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val recommended = stringProvider.getString(R.string.RecommendedForAdvancedUsers)
                    append(recommended)

                    // Newlines go only between bullets, so the three bullets give two newlines and
                    // no blank line at the end.
                    append("\n")
                    start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val manual = stringProvider.getString(R.string.ManualOrFullyCustomizedCopytrading)
                    append(manual)
                    append("\n")
                    start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val standard = stringProvider.getString(R.string.StandardVolumebasedCommissions)
                    append(standard)
                }
            }
            else {
                isProfitSharingSelected = true
                title = stringProvider.getString(R.string.ProfitSharing)

                // This branch uses the same three-bullet layout as the classic branch, with
                // profit-sharing strings in place of the classic ones.
                description.run {
                    val check = "\u2714\ufe0e\ufe0e\ufe0e "
                    var start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val recommended = stringProvider.getString(R.string.ProfitSharingBannerBullet1)
                    append(recommended)

                    append("\n")

                    start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val manual = stringProvider.getString(R.string.ProfitSharingBannerBullet2)
                    append(manual)

                    append("\n")

                    start = length
                    append(check)
                    setSpan(ForegroundColorSpan(colorProvider.accentColor), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val standard = stringProvider.getString(R.string.ProfitSharingBannerBullet3)
                    append(standard)
                }
            }

            // Every load rebuilds the broker rows and the filter panel from the interactor's
            // result. The BrokersFiltersViewState arguments are positional, so their order must
            // match the named fields used in initialState.
            oldState.copy(
                loading = false,
                brokersError = null,
                accountTypeTitle = title,
                accountTypeInfo = description,
                classicSelected = isClassicSelected,
                profitSharingSelected = isProfitSharingSelected,
                brokers = change.brokerFilters.filteredBrokers.map {
                    // A row is marked selected when its id equals selectedBrokerId, so the
                    // selection survives a filter change if that broker is still listed.
                    BrokerViewState(it.shortName, it.id, it.id == change.brokerFilters.selectedBrokerId)
                },
                brokerFiltersViewState = BrokersFiltersViewState(
                    "${change.brokerFilters.commission} ${stringProvider.getString(R.string.Pips)}",
                    (change.brokerFilters.commission * 10).toInt(),
                    "1:${change.brokerFilters.maximumLeverage}",
                    change.brokerFilters.maximumLeverage,
                    change.brokerFilters.supportsMT4,
                    change.brokerFilters.regulatedUS,
                    change.brokerFilters.regulatedEU,
                    change.brokerFilters.regulatedOther,
                    change.brokerFilters.tradingFX,
                    change.brokerFilters.tradingCFD,
                    change.brokerFilters.directlyIntegrated,
                    change.brokerFilters.fullRefund
                )
            )
        }
        is BrokersViewChange.BrokerSelected -> {
            // Only the isSelected flags change; names and ids stay as loaded. An unselection
            // arrives as NONE's value, which clears every flag unless some broker carries that id.
            oldState.copy(brokers =
                mutableListOf<BrokerViewState>().apply {
                    addAll(oldState.brokers.map { it.copy(isSelected = it.id == change.brokerId) })
                }
            )
        }

        is BrokersViewChange.ContinueButtonClicked -> oldState
        // Whether continue is enabled comes only from the selection stream's FormValid and
        // FormInvalid results; filter loads never change it.
        BrokersViewChange.ContinueEnabled -> oldState.copy(continueEnabled = true)
        BrokersViewChange.ContinueDisabled -> oldState.copy(continueEnabled = false)
    }

    /**
     * flatMap runs every filter event's request, with none cancelled, so several quick filter
     * changes each produce a Loading and a result, possibly out of order.
     */
    private val brokersFilterEvent = eventTransformer<BrokersViewEvent.FilterViewEvent, BrokersViewChange> {

        it.flatMap {
            // The when has no else, so every FilterViewEvent subtype needs its own branch here.
            // Classic and PerformanceFee ignore any payload and send a fixed PricingScheme.
            brokersInteractor.filter(when (it) {
                // @formatter:off
                BrokersViewEvent.FilterViewEvent.Load -> BrokersFilterAction.Load
                is BrokersViewEvent.FilterViewEvent.Classic -> BrokersFilterAction.PricingScheme(PricingScheme.CLASSIC)
                is BrokersViewEvent.FilterViewEvent.PerformanceFee -> BrokersFilterAction.PricingScheme(PricingScheme.PROFIT_SHARING)
                is BrokersViewEvent.FilterViewEvent.Commission -> BrokersFilterAction.Commission(it.value)
                is BrokersViewEvent.FilterViewEvent.MaximumLeverage -> BrokersFilterAction.MaximumLeverage(it.value)
                is BrokersViewEvent.FilterViewEvent.MinimumDeposit -> BrokersFilterAction.MinimumDeposit(it.value)
                is BrokersViewEvent.FilterViewEvent.CompatibleWithZTP -> BrokersFilterAction.CompatibleWithZTP(it.value)
                is BrokersViewEvent.FilterViewEvent.CompatibleWithMT4 -> BrokersFilterAction.CompatibleWithMT4(it.value)
                is BrokersViewEvent.FilterViewEvent.CompatibleWithOther -> BrokersFilterAction.CompatibleWithOther(it.value)
                is BrokersViewEvent.FilterViewEvent.RegulatedInUS -> BrokersFilterAction.RegulatedInUS(it.value)
                is BrokersViewEvent.FilterViewEvent.RegulatedInEU -> BrokersFilterAction.RegulatedInEU(it.value)
                is BrokersViewEvent.FilterViewEvent.RegulatedInOther -> BrokersFilterAction.RegulatedInOther(it.value)
                is BrokersViewEvent.FilterViewEvent.TradingFx -> BrokersFilterAction.TradingFX(it.value)
                is BrokersViewEvent.FilterViewEvent.TradingCFD -> BrokersFilterAction.TradingCFD(it.value)
                is BrokersViewEvent.FilterViewEvent.TradingMicroLots -> BrokersFilterAction.TradingMicroLots(it.value)
                is BrokersViewEvent.FilterViewEvent.TradingCryptos -> BrokersFilterAction.TradingCryptos(it.value)
                is BrokersViewEvent.FilterViewEvent.FullRefund -> BrokersFilterAction.FullRefund(it.value)
                is BrokersViewEvent.FilterViewEvent.DirectlyIntegrated -> BrokersFilterAction.DirectlyIntegrated(it.value)
                is BrokersViewEvent.FilterViewEvent.BonusOffers -> BrokersFilterAction.BonusOffers(it.value)
                is BrokersViewEvent.FilterViewEvent.AutoPay -> BrokersFilterAction.AutoPay(it.value)
                // @formatter:on
            }).map {
                // A failed filter arrives as an Error result, not a stream error, and becomes
                // BrokersError. The stream therefore keeps running for later filter events.
                when (it) {
                    // @formatter:off
                    is BrokersFilterResult.FilteredBrokers -> BrokersViewChange.BrokersLoaded(it.brokerFilters)
                    is BrokersFilterResult.Error -> BrokersViewChange.BrokersError
                    // @formatter:on
                }
            }.toObservable().startWith(BrokersViewChange.Loading)
        }
    }

    private val brokerSelectedEvent = eventTransformer<BrokersViewEvent.BrokerSelectedEvent, BrokersViewChange> {

        // switchMap drops the pending results of an earlier selection once a newer one arrives, so
        // a stale selection cannot override the latest tap.
        it.switchMap {

            // Each result the interactor emits becomes its own change. One selection can therefore
            // update both the highlighted row and the continue button.
            brokersInteractor.brokerSelected(BrokerSelectedAction(it.brokerId)).map {
                when (it) {
                    // @formatter:off
                    is BrokerSelectedResult.BrokerSelected -> BrokersViewChange.BrokerSelected(it.brokerId)
                    // An unselection reuses the BrokerSelected change with NONE's value, not a
                    // separate change type.
                    BrokerSelectedResult.BrokerUnselected -> BrokersViewChange.BrokerSelected(BrokerId.NONE.value)
                    is BrokerSelectedResult.FormValid -> BrokersViewChange.ContinueEnabled
                    BrokerSelectedResult.FormInvalid -> BrokersViewChange.ContinueDisabled
                    // @formatter:on
                }
            }
        }
    }

    private val continueButtonEvent = eventTransformer<BrokersViewEvent.ContinueButtonEvent, BrokersViewChange> {

        it.doOnNext {
            // The analytics event is sent once per tap, before the change is built, whatever the
            // form state.
            analyticsTracker.sendEvent(AnalyticsEvent("select_broker"))

        }.map {
            // The broker id and pricing scheme are read from the interactor when the tap happens,
            // not from the view state.
            BrokersViewChange.ContinueButtonClicked(brokersInteractor.brokerFilters.selectedBrokerId, brokersInteractor.brokerFilters.pricingScheme)
        }
    }

    /**
     * The filter panel is filled from the interactor's current filters, using the same label and
     * progress formulas as the reducer. For example, commission 1.5 gives progress 15 and leverage
     * 500 gives the label "1:500". Profit sharing starts selected until the first load sets the
     * real scheme.
     */
    override fun initialState() = BrokersViewState(
        loading = false,
        continueEnabled = false,
        accountTypeTitle = "",
        accountTypeInfo = SpannableStringBuilder(),
        brokers = emptyList(),
        brokersError = null,
        canSelectBroker = !configuration.useSpecificBroker,
        canSelectAccountType = configuration.canSelectAccountType,
        classicSelected = false,
        profitSharingSelected = true,
        brokerFiltersViewState = BrokersFiltersViewState(
            commission = "${brokersInteractor.brokerFilters.commission} ${stringProvider.getString(R.string.Pips)}",
            commissionProgress = (brokersInteractor.brokerFilters.commission * 10).toInt(),
            leverage = "1:${brokersInteractor.brokerFilters.maximumLeverage}",
            leverageProgress = brokersInteractor.brokerFilters.maximumLeverage,
            supportsMT4Checked = brokersInteractor.brokerFilters.supportsMT4,
            regulatedUSChecked = brokersInteractor.brokerFilters.regulatedUS,
            regulatedEUChecked = brokersInteractor.brokerFilters.regulatedEU,
            regulatedOtherChecked = brokersInteractor.brokerFilters.regulatedOther,
            tradingFXChecked = brokersInteractor.brokerFilters.tradingFX,
            tradingCFDChecked = brokersInteractor.brokerFilters.tradingCFD,
            directlyIntegratedChecked = brokersInteractor.brokerFilters.directlyIntegrated,
            fullRefundChecked = brokersInteractor.brokerFilters.fullRefund)
    )
}
