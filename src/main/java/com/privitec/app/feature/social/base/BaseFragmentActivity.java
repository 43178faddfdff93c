/*
 * Base activity for screens whose fields are filled by Dagger, and whose fragments look up their
 * injector through this activity via androidInjector().
 */
package com.privitec.app.feature.social.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * Injects the activity before it is created and hands the injector on to its fragments.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate because that call can restore fragments, which
        // attach and ask for androidInjector() while the injected field must already be set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }
}
