/*
 * Shows LayoutStop in settings mode inside a popup and, on submit, hands its validity flag with
 * the stop, trailing and conditional values to a StopListener before closing.
 */
package com.privitec.core.settings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fiboda.app.R;

import zulu.trade.uielements.popup.ZuluPopup;

class PopupStop extends ZuluPopup {

    /**
     * A pairId of -1 makes initSettingsMode skip the pair-specific minimum.
     */
    PopupStop(Context context, int stop, int stopTrailing, int stopCondition, StopListener listener) {
        this(context, -1, stop, stopTrailing, stopCondition, listener);
    }

    PopupStop(Context context, int pairId, int stop, int stopTrailing, int stopCondition, final StopListener listener) {
        super(context);

        View rootView = View.inflate(context, R.layout.popup_settings_stop, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final LayoutStop layout = (LayoutStop) rootView.findViewById(R.id.settings_stop_layout);
        layout.initSettingsMode(pairId, stop, stopTrailing, stopCondition);

        Button submitButton = (Button) rootView.findViewById(R.id.settings_submit);
        // The popup closes even when the values are invalid, so the listener must check ok; with
        // no listener it just closes.
        submitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnStopValues(layout.isValid(), layout.getStop(), layout.getStopTrailing(), layout.getStopConditional());
            }
            dismiss();
        });

        setContent(rootView);
    }

    public interface StopListener {
        void OnStopValues(boolean ok, int stop, int stopTrailing, int stopCondition);
    }
}
