/*
 * Text view that rewrites its own text through WhitelabelUtils whenever the text is set or
 * changed, so configured terms are replaced on screen. Every constructor calls init. init does
 * nothing when AppConfig has no replacements. Otherwise it rewrites the current text and adds a
 * TextWatcher that rewrites each later change. The flag below is shared by the watcher and its own
 * setText call, so the rewrite cannot feed back into itself.
 */
package com.privitec.core.ui.whitelabel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privitec.app.AppConfig;

public class WhitelabelTextView extends AppCompatTextView {

    private boolean shouldWhitelabelText = true;

    public WhitelabelTextView(Context context) {
        super(context);
        init();
    }

    public WhitelabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhitelabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (AppConfig.INSTANCE.getTermsReplacements().size() == 0) {
            return;
        }

        // Runs after the super constructor, so text already set from XML attributes is rewritten
        // as well.
        whitelebelText(getText());

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Guard against re-entry, since setText triggers this watcher again
                if (shouldWhitelabelText) {
                    shouldWhitelabelText = false;
                    whitelebelText(text);
                    shouldWhitelabelText = true;
                }
            }
        });
    }

    /**
     * Skips setText when no key matches, leaving the text and its spans untouched.
     */
    private void whitelebelText(CharSequence charSequence) {
        if (!WhitelabelUtils.isWhitelabeled(charSequence)) {
            setText(WhitelabelUtils.getWhitelabeledText(charSequence.toString()));
        }
    }
}
