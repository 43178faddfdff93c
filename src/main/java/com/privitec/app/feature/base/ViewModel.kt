/*
 * Contract for view models that consume view events and expose state and one-shot effects as
 * LiveData.
 */
package com.privitec.app.feature.base

import androidx.lifecycle.LiveData
import com.privitec.app.feature.base.lifecycle.Event
import io.reactivex.functions.Consumer

interface ViewModel<VE : ViewEvent, VS : ViewState> : Consumer<VE> {
    val viewState: LiveData<VS>
    val viewEffect: LiveData<Event<ViewEffect>>
}
