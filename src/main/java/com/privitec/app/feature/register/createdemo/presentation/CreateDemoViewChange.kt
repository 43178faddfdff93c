/*
 * Lists the state changes the demo screen can go through. Because the class is sealed, a match on
 * it can cover every case without an else branch.
 */
package com.privitec.app.feature.register.createdemo.presentation

import com.privitec.app.feature.base.ViewState

sealed class CreateDemoViewChange: ViewState.Change {
    class ProfilingChanged(val beginner: Boolean): CreateDemoViewChange()
    object SubmitEnabled: CreateDemoViewChange()
    object SubmitDisabled: CreateDemoViewChange()
    object Loading: CreateDemoViewChange()
    object SubmitSuccess: CreateDemoViewChange()
    object SubmitError: CreateDemoViewChange()
}
