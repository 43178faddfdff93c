/*
 * Binds the top-traders view and view model to their view-state and view-event types.
 */
package com.privitec.app.feature.topTraders

class TopTradersContract {

    interface View : com.privitec.app.feature.base.View<TopTradersViewState>

    interface ViewModel : com.privitec.app.feature.base.ViewModel<TopTradersViewEvent, TopTradersViewState>
}
