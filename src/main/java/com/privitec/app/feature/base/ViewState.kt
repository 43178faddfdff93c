/*
 * Marker interfaces for screen state and for changes applied to it.
 */
package com.privitec.app.feature.base

interface ViewState {
    interface Change
}
