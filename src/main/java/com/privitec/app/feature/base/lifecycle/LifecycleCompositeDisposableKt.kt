/*
 * Lets a Disposable chain enlist itself in a LifecycleCompositeDisposable group, ON_DESTROY by
 * default, and returns the same disposable.
 */
@file:JvmName("LifecycleCompositeDisposableKt")

package com.privitec.app.feature.base.lifecycle

import androidx.lifecycle.Lifecycle
import io.reactivex.disposables.Disposable

@Suppress("TooManyFunctions")
fun Disposable.addTo(
    lifecycleCompositeDisposable: LifecycleCompositeDisposable,
    event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
) = apply { lifecycleCompositeDisposable.add(this, event) }
