/*
 * Base activity that creates a shared loading dialog and applies window settings in onCreate. In
 * onStart it sends an analytics screen view chosen by the concrete subclass's simple name. It
 * implements the loading-dialog callback that CommonFragment forwards to. updateLanguage stores
 * the new language, applies it as the app locale, logs a language-change event and restarts
 * ActivityZulu.
 */
package com.privitec.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.privitec.app.AppConfig;
import com.privitec.app.analytics.AnalyticsEvent;
import com.privitec.app.di.InjectionHelper;
import com.privitec.app.feature.base.BaseActivity;
import com.privitec.app.feature.dialog.LoadingDialog;
import com.privitec.controller.CommonController;
import com.privitec.core.ActivityZulu;
import com.privitec.core.util.ZuluSettings;
import com.privitec.log.Logger;

public abstract class CommonFragmentActivity extends BaseActivity implements CommonFragmentActivityCallback {

    private LoadingDialog dl;

    public CommonFragmentActivity() {
        Logger.INSTANCE.setExceptionLog("Activity", getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog exists only after onCreate, so showLoadingDialog and dismissLoadingDialog
        // must not be called before it.
        dl = new LoadingDialog(this);
        // Keeps the soft keyboard hidden when a screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The keep-screen-on flag follows the stored setting each time an activity is created.
        if (ZuluSettings.getInstance(this).getScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keyed on the runtime class's simple name. A renamed subclass, or one not listed, sends
        // no screen view.
        switch (getClass().getSimpleName()) {
            case "ActivityCharts":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "Charts");
                break;
            case "ActivityTradeOpen":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "TradeOpen");
                break;
            case "ActivityTradeEdit":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "TradeEdit");
                break;
            case "ActivitySimulateAdd":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "SimulateAddTraders");
                break;
            case "ActivityTradePreferences":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "RatePreferences");
                break;
            case "ActivityTraderFollow":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "TraderFollow");
                break;
            case "ActivitySettingsEdit":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "SettingsTraderSettings");
                break;
            case "ActivitySimulateProviderEdit":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "SimulateTraderSettings");
                break;
            case "ActivityThi":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "THI");
                break;

            case "ActivityFund":
                InjectionHelper.getInstance().getAnalyticsTracker().sendView(this, "Fund");
                break;

        }
    }

    @Override
    public void onLowMemory() {
        CommonController.onLowMemory(this);
    }

    public void updateLanguage(String language) {
        ZuluSettings.getInstance(this).setLanguage(language);
        // Reads the language back from settings rather than using the argument, so the stored
        // value is what the locale uses.
        AppConfig.INSTANCE.setLocale(ZuluSettings.getInstance(this).getLanguage());
        InjectionHelper.getInstance().getAnalyticsTracker().sendEvent(
                new AnalyticsEvent("change_language").withParam("item_name", language));
        // With CLEAR_TOP, an existing ActivityZulu in the task is brought forward and the
        // activities above it are finished. The extra "zulu"="lang" marks why it was opened.
        startActivity(new Intent(this, ActivityZulu.class).putExtra("zulu", "lang").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public synchronized void showLoadingDialog() {
        dl.show();
    }

    @Override
    public void dismissLoadingDialog() {
        dl.dismiss();
    }
}
