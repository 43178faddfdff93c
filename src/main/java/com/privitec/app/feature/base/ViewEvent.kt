package com.privitec.app.feature.base

/**
 * Marker for UI events which can mutate our [ViewState].
 *
 * This type is generic to provide a unified communication form between the View
 * and the ViewModel.
 */
interface ViewEvent
