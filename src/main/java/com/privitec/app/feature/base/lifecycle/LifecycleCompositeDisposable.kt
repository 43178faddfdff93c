/*
 * Groups Rx disposables by the lifecycle event at which they must be released, and releases each
 * group when the observed owner reaches that event. The constructor registers the instance as an
 * observer, so tracking starts as soon as it is built. Groups other than ON_DESTROY are cleared
 * and reused each time their event repeats. At ON_DESTROY every group is disposed.
 */
package com.privitec.app.feature.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

@Suppress("TooManyFunctions")
class LifecycleCompositeDisposable(lifecycleOwner: LifecycleOwner) : LifecycleObserver, DisposableContainer {
    /**
     * Holds one container per event, created on the first add or addAll for that event; remove and
     * delete never create one.
     */
    private val compositeDisposables = mutableMapOf<Lifecycle.Event, CompositeDisposable>()
    
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }
    
    /**
     * These DisposableContainer overrides all target the ON_DESTROY group.
     */
    override fun add(disposable: Disposable) = add(disposable, Lifecycle.Event.ON_DESTROY)
    
    override fun remove(disposable: Disposable) = remove(disposable, Lifecycle.Event.ON_DESTROY)
    
    override fun delete(disposable: Disposable) = delete(disposable, Lifecycle.Event.ON_DESTROY)
    
    @Suppress("LongParameterList")
    fun add(
        disposable: Disposable,
        event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    ): Boolean {
        val compositeDisposable = compositeDisposables[event] ?: CompositeDisposable().also { compositeDisposables[event] = it }
        return compositeDisposable.add(disposable)
    }
    
    fun remove(disposable: Disposable, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Boolean {
        val compositeDisposable = compositeDisposables[event]
        // With no group for the event there is nothing to remove, and true is returned.
        return compositeDisposable?.remove(disposable) ?: true
    }
    
    fun delete(disposable: Disposable, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Boolean {
        val compositeDisposable = compositeDisposables[event]
        return compositeDisposable?.delete(disposable) ?: true
    }
    
    @Suppress("SpreadOperator")
    fun addAll(vararg disposables: Disposable, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY): Boolean {
        val compositeDisposable = compositeDisposables[event] ?: CompositeDisposable().also { compositeDisposables[event] = it }
        return compositeDisposable.addAll(*disposables)
    }
    
    /**
     * Disposes the members of every group but keeps each container usable for later adds.
     */
    fun clear() = compositeDisposables.values.forEach { it.clear() }
    
    @Suppress("UnusedPrivateMember")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        compositeDisposables[Lifecycle.Event.ON_CREATE]?.clear()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        compositeDisposables[Lifecycle.Event.ON_START]?.clear()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        compositeDisposables[Lifecycle.Event.ON_RESUME]?.clear()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        compositeDisposables[Lifecycle.Event.ON_PAUSE]?.clear()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        compositeDisposables[Lifecycle.Event.ON_STOP]?.clear()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() = compositeDisposables.values.forEach { it.dispose() }
}
