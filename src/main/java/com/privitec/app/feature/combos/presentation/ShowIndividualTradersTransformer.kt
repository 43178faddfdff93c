/*
 * Maps each show-individual-traders event to the view change of the same name and sends a
 * skip_combos analytics event for every item.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.analytics.AnalyticsEvent
import com.privitec.app.analytics.AnalyticsTracker

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ShowIndividualTradersTransformer(
    private val analyticsTracker: AnalyticsTracker
) : Function1<Observable<TraderCombosViewEvent.ShowIndividualTraders>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.ShowIndividualTraders>): Observable<TraderCombosViewChange> {
        return events
            .map(object : Function<TraderCombosViewEvent.ShowIndividualTraders, TraderCombosViewChange.ShowIndividualTraders> {
                override fun apply(it: TraderCombosViewEvent.ShowIndividualTraders): TraderCombosViewChange.ShowIndividualTraders {
                    // The analytics call runs inside map, so it fires once per event, only while
                    // the stream is subscribed. If sendEvent throws, the error ends the stream.
                    analyticsTracker.sendEvent(AnalyticsEvent("skip_combos"))

                    return TraderCombosViewChange.ShowIndividualTraders
                }
            })
    }
}
