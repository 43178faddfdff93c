/*
 * Clickable label that switches a linked text view between its first text and a translation into
 * the device's current language. The label's text and tag serve as the state: Translate, then a
 * placeholder with a null tag while a request is pending, then Original once the translation
 * arrives. The original text is captured by watching the linked view.
 */
package com.privitec.core.ui;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fiboda.app.R;
import com.privitec.controller.TranslationController;

import java.util.Locale;

public class TranslateTextView extends AppCompatTextView implements View.OnClickListener, TextWatcher {
    public TranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);
        // Puts the label in the Translate state and clears the captured text, so the next change
        // to the linked view is recorded again.
        reset();
    }

    public void reset(){
        original = null;
        this.setText(getResources().getString(R.string.Translate));
        this.setTag(getResources().getString(R.string.Translate));
    }

    private String original;

    private TextView translatable;

    public void setTranslatebleView(TextView txtview){
        if(txtview == null) return;
        translatable = txtview;
        // Removing the watcher first stops a repeated call from registering it twice on the same
        // view.
        translatable.removeTextChangedListener(this);
        translatable.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while a request is pending (null tag) and before any text has been
        // captured.
        if(this.getTag() == null || original == null) return;
        if(this.getTag().toString().equals(getResources().getString(R.string.Translate))){
            // Below Android N the single configuration locale is used; from N on, the first locale
            // in the list. Only the language code is sent.
            Locale current = Build.VERSION.SDK_INT < Build.VERSION_CODES.N? getResources().getConfiguration().locale: getResources().getConfiguration().getLocales().get(0);
            TranslationController.getInstance().translate(original, current.getLanguage(), traslated -> {
                if (traslated != null) {
                    this.setTag(getResources().getString(R.string.Original));
                    TranslateTextView.this.setText(getResources().getString(R.string.Original));
                    if(translatable != null){
                        translatable.setText(traslated);
                    }
                } else  {
                    this.setText(getResources().getString(R.string.Translate));
                    this.setTag(getResources().getString(R.string.Translate));
                }
            });
            // The placeholder and null tag block further clicks until the callback restores a
            // state.
            this.setText(".....");
            this.setTag(null);
        } else if(this.getTag().toString().equals(getResources().getString(R.string.Original))) {
            this.setText(getResources().getString(R.string.Translate));
            this.setTag(getResources().getString(R.string.Translate));
            // Restoring the text triggers afterTextChanged, but the original is already set, so it
            // is kept as is.
            if(translatable != null && original != null){
                translatable.setText(original);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Records only the first change made while in the Translate state. Translated text arrives
        // while the tag is Original, so it is never stored as the original.
        if(original == null && this.getTag() != null && this.getTag().toString().equals(getResources().getString(R.string.Translate)))
            original = s.toString();
    }
}
