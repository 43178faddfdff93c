/*
 * Base fragment giving subclasses a disposable container built with this fragment as its owner.
 */
package com.privitec.app.feature.base

import androidx.fragment.app.Fragment
import com.privitec.app.feature.base.lifecycle.LifecycleCompositeDisposable

abstract class BaseFragment : Fragment() {

    protected val lifecycleCompositeDisposable = LifecycleCompositeDisposable(this)
}
