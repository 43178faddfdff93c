/*
 * Gives each RecyclerView row its own lifecycle, started by attach calls and ended when the
 * hosting owner is destroyed.
 */
package com.privitec.app.feature.base.lifecycle

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

abstract class LifecycleViewHolder(view: View, lifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(view), LifecycleOwner, LifecycleObserver {
    private var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    
    init {
        // Observers added to the row get no events until onAttachedToWindow moves it to STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleOwner.lifecycle.addObserver(this)
    }
    
    override fun getLifecycle(): Lifecycle = lifecycleRegistry
    
    open fun onAttachedToWindow() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }
    
    /**
     * Besides direct calls, the annotation makes this run when the host owner reaches ON_DESTROY,
     * moving the row to DESTROYED.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDetachedFromWindow() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
