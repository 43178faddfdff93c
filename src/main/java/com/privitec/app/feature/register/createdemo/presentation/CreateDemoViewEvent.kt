/*
 * Lists the inputs the demo screen sends: the profiling level as a flag, currency, leverage and
 * balance picks as item strings, and a submit tap.
 */
package com.privitec.app.feature.register.createdemo.presentation

import com.privitec.app.feature.base.ViewEvent

sealed class CreateDemoViewEvent: ViewEvent {
    class Profiling(val beginner: Boolean): CreateDemoViewEvent()
    class Currency(val item: String): CreateDemoViewEvent()
    class Leverage(val item: String): CreateDemoViewEvent()
    class Balance(val item: String): CreateDemoViewEvent()
    object Submit: CreateDemoViewEvent()
}
