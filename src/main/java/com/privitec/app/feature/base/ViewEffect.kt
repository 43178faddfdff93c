package com.privitec.app.feature.base

/**
 * Marker for side effect.
 */
interface ViewEffect
