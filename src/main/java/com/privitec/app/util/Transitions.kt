/*
 * Builds a set pairing a 300 ms bounds change with a 500 ms fade, which run together because
 * TransitionSet plays its children in parallel by default.
 */
package com.privitec.app.util

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionSet

fun expandTransitionSet() : TransitionSet {
    val changeBounds : Transition = ChangeBounds()
        .setDuration(300)
        .setStartDelay(0)

    val fade : Transition = Fade()
        .setDuration(500)

    return TransitionSet()
        .addTransition(changeBounds)
        .addTransition(fade)
}
