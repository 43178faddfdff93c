/*
 * Application subclass that, at process start, initializes the user, image, chart and notification
 * controllers and configures AppConfig with the stored language and environment. It also records
 * whether the screen is large. It wires the injected authenticator into the user controller and
 * registers a process-wide lifecycle observer. That observer rechecks the user status each time
 * the app comes to the foreground while logged in. A static flag tracks whether the intro should
 * still be shown.
 */
package com.privitec.core;

import android.content.res.Configuration;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.privitec.app.AppConfig;
import com.privitec.app.ZuluApplication;
import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.ChartController;
import com.privitec.controller.ImageController;
import com.privitec.controller.NotificationController;
import com.privitec.controller.UserController;
import com.privitec.core.util.IntercomHelper;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluSettings;

import timber.log.Timber;

public class ApplicationZulu extends ZuluApplication
{
	/**
	 * Process-wide flag that starts true and is cleared only by hasShownIntro, so it becomes true
	 * again whenever the process restarts.
	 */
	private static boolean intro = true;

	@Override
	public void onCreate()
	{
		super.onCreate();
		UserController.getInstance().init(ApplicationZulu.this.getApplicationContext());

		ImageController.getInstance().init(ApplicationZulu.this.getApplicationContext());
		ChartController.getInstance().init(ApplicationZulu.this.getApplicationContext());
		// Passes null for the language when settings hold no stored language.
		AppConfig.INSTANCE.init(getApplicationContext(), ZuluSettings.getInstance(getApplicationContext()).hasLanguage() ? ZuluSettings.getInstance(ApplicationZulu.this.getApplicationContext()).getLanguage() : null,
				  ZuluSettings.getInstance(getApplicationContext()).getEnvironment());
		final int screenLayout = getResources().getConfiguration().screenLayout;
		// Screen size classes LARGE and above count as tablets; NORMAL or SMALL, after masking,
		// fall below LARGE and do not.
		Zulu.isTablet = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

		NotificationController.getInstance().init();
		if (AppConfig.INSTANCE.getEnableIntercom())
		{
			IntercomHelper.initialize(this);
		}
		UserController.getInstance().setAuthenticator(InjectionHelper.getInstance().getAuthenticator());

		LifecycleObserver lifeCycle = new LifecycleObserver() {
			@OnLifecycleEvent(Lifecycle.Event.ON_START)
			void onEnterForeground() {
				Timber.d("onEnterForeground");

				if (Zulu.isLogged()) {
					UserController.getInstance().checkStatus();
				}
			}
		};

		// Attached to the process lifecycle, so ON_START fires when the app as a whole comes to
		// the foreground, not once per activity.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCycle);
	}

	public static boolean showIntro()
	{
		return intro;
	}

	public static void hasShownIntro()
	{
		intro = false;
	}
}
