package com.privitec.app.feature.base

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * ViewModel for any features that do not require a [ViewState.Change] other than
 * the identity function.
 */
abstract class InitialStateViewModel<VS : ViewState> : BaseViewModel<ViewEvent, VS, ViewState.Change>() {

    override fun reduce(oldState: VS, change: ViewState.Change): VS {
        return when (change) {
            else -> (change as? Void)?.let { reduce(oldState, it) } ?: oldState
        }
    }

    /**
     * Returning oldState unchanged means distinctUntilChanged emits no new state.
     */
    open fun reduce(oldState: VS, change: Void): VS {
        return oldState
    }

    /**
     * By default publishes the identity function on the incoming [ViewEvent].
     * Override this to add additional functionality.
     *
     * If reductions to [ViewState] need to be performed, each one must be done in a unique [ViewState.Change].
     *
     * @return [Function] mapping [ViewEvent]s into [ViewState.Change]s.
     */
    override fun publish(): Function<Observable<ViewEvent>, ObservableSource<ViewState.Change>> {
        // Events are passed through as changes. The cast is unchecked, so nothing here verifies
        // that an event is a ViewState.Change.
        return Function { event ->
            @Suppress("UNCHECKED_CAST")
            Observable.mergeArray(event.compose { upstream -> upstream as Observable<ViewState.Change> })
        }
    }
}
