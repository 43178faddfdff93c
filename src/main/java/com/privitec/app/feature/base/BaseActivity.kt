/*
 * Base activity that applies the runtime locale on creation and gives subclasses a disposable
 * container built with this activity as owner.
 */
package com.privitec.app.feature.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privitec.app.feature.base.lifecycle.LifecycleCompositeDisposable
import com.privitec.app.util.RuntimeLocale

abstract class BaseActivity : AppCompatActivity() {

    protected val lifecycleCompositeDisposable = LifecycleCompositeDisposable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the locale is set before base creation starts.
        RuntimeLocale.setLocale(this)
        super.onCreate(savedInstanceState)
    }
}
