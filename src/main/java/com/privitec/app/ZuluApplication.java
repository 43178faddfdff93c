/*
 * Boots the app process: it starts logging and Joda-Time, builds the Dagger application graph and
 * injects itself, installs global RxJava hooks, then sends an "app_open" analytics event with the
 * signing certificate hashes and the installer package. The component is handed to InjectionHelper
 * before the analytics tracker is fetched from it, and the injected dispatcher answers every later
 * Android injection request.
 */
package com.privitec.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.log.Logger;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.security.MessageDigest;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public abstract class ZuluApplication extends Application implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    /**
     * Global RxJava error handler. An UndeliverableException is first unwrapped to its cause. IO
     * and interrupt errors are then dropped silently, likely bug types are logged as errors, and
     * anything else is logged only at debug level.
     */
    private Consumer<Throwable> throwableConsumer = throwable -> {
        if (throwable instanceof UndeliverableException) {
            throwable = throwable.getCause();
        }
        if ((throwable instanceof IOException)) {
            return;
        }
        if (throwable instanceof InterruptedException) {
            return;
        }
        if ((throwable instanceof NullPointerException) ||
                (throwable instanceof IllegalArgumentException)) {
            Timber.e(throwable, "Probable application bug");
            return;
        }
        if (throwable instanceof IllegalStateException) {
            Timber.e(throwable, "Probable rx bug");
            return;
        }

        Timber.d(throwable);
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.INSTANCE.init(this);

        JodaTimeAndroid.init(this);
        initAppComponent();
        RxJavaPlugins.setErrorHandler(throwableConsumer);
        // The true flag makes the main-thread scheduler post asynchronous messages, so Rx work is
        // not held behind UI frame sync barriers.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(schedulerCallable ->
                AndroidSchedulers.from(Looper.getMainLooper(), true));
        // Runs after initAppComponent, so InjectionHelper already holds the component.
        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(new AnalyticsEvent("app_open")
                .withParam("signatures", signatures())
                .withParam("installer", installer()));
    }

    /**
     * Returns the SHA-1 digest of each APK signing certificate in Base64, joined by ", ".
     * Base64.DEFAULT ends each value with a newline. An empty signer array gives "", and any
     * failure gives null.
     */
    private String signatures() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNING_CERTIFICATES);
            StringBuilder values = new StringBuilder();
            // Before API 28 the legacy signatures field is read. From API 28 it reads the current
            // APK content signers, not older rotated ones.
            Signature[] signatures = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? info.signatures : info.signingInfo.getApkContentsSigners();
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String signatureBase64 = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                values.append(values.length() == 0 ? "" : ", ").append(signatureBase64);
            }
            return values.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the installing package's name, or null when the platform reports none or the lookup
     * throws.
     */
    private String installer() {
        try {
            return getPackageManager().getInstallerPackageName(getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the component with this Application bound, injects dispatchingAndroidInjector, then
     * registers the component with InjectionHelper.
     */
    private void initAppComponent() {
        ZuluApplicationComponent zuluApplicationComponent = DaggerZuluApplicationComponent.builder()
                .application(this)
                .build();
        zuluApplicationComponent.inject(this);
        InjectionHelper.getInstance().init(zuluApplicationComponent);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjector;
    }
}
