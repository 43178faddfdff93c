/*
 * Keeps one mutable BrokerFilters object as the broker-registration filter state and turns UI
 * actions into results. filter writes an action into that shared object, zips it with the
 * repository's broker list and keeps the brokers that pass every criterion. It then pushes a
 * selection action into a subject. brokerSelected merges its own action with that subject, so its
 * subscribers see the selection cleared when filtering removes the selected broker. Both flows
 * mutate brokerFilters in place, and results hold that same instance rather than copies.
 */
package com.privitec.app.feature.register.brokers.domain

import com.privitec.app.feature.register.createlive.domain.PricingScheme
import com.privitec.app.feature.register.domain.Broker
import com.privitec.app.feature.register.domain.RegisterRepository
import com.privitec.app.util.Configuration
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class BrokersInteractor @Inject constructor(
    registerRepository: RegisterRepository,
    configuration: Configuration
) {

    /**
     * A PublishSubject only delivers to observers subscribed at that moment, so selection actions
     * sent by filter before brokerSelected is subscribed are lost.
     */
    private val brokersSelectedSubject = PublishSubject.create<BrokerSelectedAction>()
    /**
     * Repository failures become BrokersResult.Error values instead of terminating the stream, and
     * the repository call is subscribed on the io scheduler.
     */
    private val brokers = registerRepository.brokers()
        .subscribeOn(Schedulers.io())
        .map<BrokersResult> { BrokersResult.Success(it) }
        .onErrorReturn { BrokersResult.Error(it) }

    /**
     * The starting pricing scheme is PROFIT_SHARING when the configuration allows choosing an
     * account type, otherwise CLASSIC; the boolean criteria start false, which places no
     * restriction on brokers.
     */
    val brokerFilters = BrokerFilters(
        filteredBrokers = listOf(),
        selectedBrokerId = configuration.brokerId.value,
        pricingScheme = if (configuration.canSelectAccountType)
            PricingScheme.PROFIT_SHARING else PricingScheme.CLASSIC,
        supportsMT4 = false,
        regulatedUS = false,
        regulatedEU = false,
        regulatedOther = false,
        tradingFX = false,
        tradingCFD = false,
        fullRefund = false,
        directlyIntegrated = false
    )

    fun brokerSelected(brokerSelectedAction: BrokerSelectedAction): Observable<BrokerSelectedResult> {
        // Emits the given action first, then every action filter pushes, writing each id into the
        // shared filters before deriving results.
        return Observable.just(brokerSelectedAction)
            .mergeWith(brokersSelectedSubject)
            .doOnNext { brokerFilters.selectedBrokerId = it.brokerId }
            .map { brokerFilters }
            .flatMap {
                // Each id yields two results: id 5 gives BrokerSelected(5) then FormValid, while 0
                // or any negative id gives BrokerUnselected then FormInvalid.
                if (it.selectedBrokerId > 0) {
                    Observable.just(
                        BrokerSelectedResult.BrokerSelected(it.selectedBrokerId),
                        BrokerSelectedResult.FormValid
                    )
                } else {
                    Observable.just(
                        BrokerSelectedResult.BrokerUnselected,
                        BrokerSelectedResult.FormInvalid
                    )
                }
            }
    }

    fun filter(brokersFilterAction: BrokersFilterAction): Single<BrokersFilterResult> {
        return Single.just(brokersFilterAction)
            .map {
                // The mutation runs inside map, so it happens on subscription rather than when
                // filter is called; an unmatched action changes nothing but still refilters.
                when (it) {
                    is BrokersFilterAction.PricingScheme ->
                        brokerFilters.pricingScheme = it.pricingScheme
                    is BrokersFilterAction.Commission ->
                        brokerFilters.commission = it.value.toDouble()
                    is BrokersFilterAction.MaximumLeverage ->
                        brokerFilters.maximumLeverage = it.value
                    is BrokersFilterAction.RegulatedInUS ->
                        brokerFilters.regulatedUS = it.value
                    is BrokersFilterAction.RegulatedInEU ->
                        brokerFilters.regulatedEU = it.value
                    is BrokersFilterAction.RegulatedInOther ->
                        brokerFilters.regulatedOther = it.value
                    is BrokersFilterAction.CompatibleWithMT4 ->
                        brokerFilters.supportsMT4 = it.value
                    is BrokersFilterAction.TradingFX ->
                        brokerFilters.tradingFX = it.value
                    is BrokersFilterAction.TradingCFD ->
                        brokerFilters.tradingCFD = it.value
                    is BrokersFilterAction.FullRefund ->
                        brokerFilters.fullRefund = it.value
                    is BrokersFilterAction.DirectlyIntegrated ->
                        brokerFilters.directlyIntegrated = it.value
                    else -> Unit
                }
                brokerFilters
            }
            .zipWith(
                brokers(),
                BiFunction<BrokerFilters, BrokersResult, BrokerFilters> { t1, t2 ->
                    when (t2) {
                        is BrokersResult.Success -> {
                            // Replaces the filtered list on the shared object, so every holder of
                            // brokerFilters sees the new list.
                            t1.filteredBrokers = t2.brokers.filter { broker ->
                                filter(broker, t1)
                            }
                            // The Error branch throws, which onErrorReturn below turns into
                            // BrokersFilterResult.Error, and doOnSuccess is skipped so no
                            // selection action is sent.
                            return@BiFunction t1
                        }
                        is BrokersResult.Error -> throw t2.error
                    }
                }
            )
            .doOnSuccess { t ->
                // Keep the selection only if the selected broker is still among the filtered ones
                brokersSelectedSubject.onNext(BrokerSelectedAction(
                    brokerId = if (t.filteredBrokers.any { broker -> broker.id == t.selectedBrokerId }) {
                        // With selected id 7 and filtered ids [3, 7], 7 is kept; with [3] only, 0
                        // is sent, so brokerSelected subscribers get BrokerUnselected and
                        // FormInvalid.
                        t.selectedBrokerId
                    } else 0
                ))
            }
            .map<BrokersFilterResult> { BrokersFilterResult.FilteredBrokers(brokerFilters) }
            .onErrorReturn { BrokersFilterResult.Error(it) }
    }

    /**
     * Returns the same Single each call; each subscription runs the repository chain.
     */
    fun brokers(): Single<BrokersResult> = brokers

    /**
     * A broker passes when it supports the chosen pricing scheme and its average commission and
     * maximum leverage are at or below the limits. Each boolean criterion set to true also
     * requires the matching broker property, so regulatedEU true rejects brokers not regulated in
     * the EU.
     */
    private fun filter(broker: Broker, brokerFilters: BrokerFilters): Boolean {
        return ((brokerFilters.pricingScheme == PricingScheme.CLASSIC &&
                broker.supportsClassic) ||
                (brokerFilters.pricingScheme == PricingScheme.PROFIT_SHARING &&
                        broker.supportsProfitSharing)) &&
                broker.averageCommission <= brokerFilters.commission &&
                broker.maximumLeverage <= brokerFilters.maximumLeverage &&
                (!brokerFilters.supportsMT4 || broker.supportsMT4) &&
                (!brokerFilters.regulatedUS || broker.regulatedUS) &&
                (!brokerFilters.regulatedEU || broker.regulatedEU) &&
                (!brokerFilters.regulatedOther || broker.regulatedOther) &&
                (!brokerFilters.tradingFX || broker.tradingFX) &&
                (!brokerFilters.tradingCFD || broker.tradingCFD) &&
                (!brokerFilters.fullRefund || broker.fullRefund) &&
                (!brokerFilters.directlyIntegrated || broker.directlyIntegrated)
    }

}
