/*
 * Vertical settings panel that inflates settings_application and, in init, binds the screen-on
 * toggle, sounds toggle, language spinner and version text to ZuluSettings and AppConfig. Both
 * toggles write straight to ZuluSettings. Screen-on changes are also reported to the optional
 * listener, while a language choice only reaches the listener. Choosing Farsi first goes through a
 * confirmation dialog whose subscription is kept in compositeDisposable.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.net.UriKt;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.feature.dialog.DialogAction;
import com.privitec.app.feature.dialog.MessageDialog;
import com.privitec.controller.util.Format;
import com.privitec.core.util.ZuluSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LayoutApplicationSettings extends LinearLayout {

    /**
     * Holds the subscriptions to the Farsi confirmation dialog's action stream.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public interface ApplicationSettingsListener {
        void OnKeepScreenOn(boolean on);

        void OnLanguageUpdate(String language);
    }

    /**
     * May be null. The screen toggle still saves its setting, but language choices are dropped
     * until a listener is set.
     */
    ApplicationSettingsListener mListener;

    public LayoutApplicationSettings(Context context, AttributeSet attr) {
        super(context, attr);
        this.setOrientation(LinearLayout.VERTICAL);
        // init runs inside the constructor, before any listener can be attached.
        inflate(context, R.layout.settings_application, this);
        init();
    }

    public void setApplicationSettingsListener(ApplicationSettingsListener listener) {
        this.mListener = listener;
    }

    void init() {
        ZuluSettings settings = ZuluSettings.getInstance(getContext());

        // Screen Always On
        ToggleButton screenOn = (ToggleButton) findViewById(R.id.settings_screen_toggle);
        screenOn.setChecked(settings.getScreenOn());
        screenOn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setScreenOn(isChecked);
            if (mListener != null) mListener.OnKeepScreenOn(isChecked);
        });

        // Sounds
        ToggleButton sounds = (ToggleButton) findViewById(R.id.settings_sounds_toggle);
        sounds.setChecked(settings.getSounds());
        sounds.setOnCheckedChangeListener((buttonView, isChecked) -> settings.setSounds(isChecked));

        // Language Settings
        List<String> supportedLanguages = AppConfig.INSTANCE.getSupportedLanguages();
        ArrayList<String> listOfLanguages = new ArrayList<>();
        // Each language code becomes its display name in its own language, capitalized, so "de"
        // shows as "Deutsch". The list keeps the order of supportedLanguages, so one spinner
        // position indexes both lists.
        for (String language : supportedLanguages) {
            Locale locale = new Locale(language);
            listOfLanguages.add(Format.capitalizeSentence(locale.getDisplayName(locale)));
        }

        Spinner languageSpinner = (Spinner) findViewById(R.id.settings_language_spinner);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, listOfLanguages);
        // Position of the saved language in the supported list, or -1 if it is not there; it stays
        // fixed at this value for the listener below.
        int index = supportedLanguages.indexOf(settings.getLanguage());
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        languageSpinner.setAdapter(dataAdapter);
        languageSpinner.setSelection(index);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compared against the position chosen at init, so the spinner's first selection
                // callback with that position does nothing.
                if (position != index && mListener != null) {
                    String language = supportedLanguages.get(position);
                    // Farsi ("fa") is reported only after the user presses OK in the message
                    // dialog; any other action leaves the language unchanged.
                    if (language.equals("fa")) {
                        MessageDialog dialog = new MessageDialog(getContext());
                        compositeDisposable.add(dialog.getAction().observeOn(AndroidSchedulers.mainThread()).subscribe(action -> {
                            if (action == DialogAction.OK) {
                                mListener.OnLanguageUpdate(language);
                            }
                        }));
                        dialog.show(getContext().getString(R.string.FarsiLanguageStrictlyRefersToFarsiSpeakingDiaspora), null);
                    } else {
                        mListener.OnLanguageUpdate(language);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With one language or none there is nothing to choose, so the spinner is disabled.
        languageSpinner.setEnabled(dataAdapter.getCount() > 1);

        // Version Number
        TextView tv = findViewById(R.id.settings_version);
        tv.setText(getResources().getString(R.string.version_number, AppConfig.INSTANCE.getAppVersion()));
        // The version text is always filled in; it only becomes a link to the market URI when
        // market links are not disabled.
        if (AppConfig.INSTANCE.getDisableMarketUrl()) return;
        tv.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, UriKt.toUri(AppConfig.INSTANCE.getMarketUri()))));
    }
}
