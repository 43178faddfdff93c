/*
 * Exposes third-tutorial-target events as view changes, one for one, and uses
 * StartThirdTutorialTargetMapper to carry each comboView across.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

internal object StartThirdTutorialTargetTransformer :
    Function1<Observable<TraderCombosViewEvent.StartThirdTutorialTargetWithItemView>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.StartThirdTutorialTargetWithItemView>): Observable<TraderCombosViewChange> {
        return events
            .map(StartThirdTutorialTargetMapper)
    }
}
