/*
 * Validates a stop/limit pips setting as a whole number that is zero or inside Validate's settings
 * range, and reports accepted values to a listener.
 */
package com.privitec.core.ui.watcher;

import android.text.Editable;
import android.widget.EditText;

import com.fiboda.app.R;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;

public class SettingsLimitStopTextWatcher extends CommonTextWatcher {
    private LimitTextWatcherListener mListener;

    public SettingsLimitStopTextWatcher(EditText limit, LimitTextWatcherListener listener) {
        super(limit);
        this.mListener = listener;
        // No tag is set yet, so starting as invalid shows no snackbar.
        setValid(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // -1 marks rejection. This method checks no enabled flag, so it validates even while
        // disabled.
        int limit = Validate.integerWithZero(s.toString(), (int) Validate.MIN_STOP_LIMIT_PIPS, Validate.MAX_STOP_LIMIT_PIPS_SETTINGS);
        if (limit != -1) {
            setValid(true);
            if (this.mListener != null) this.mListener.OnValueChanged(limit);
        } else {
            // MIN_STOP_LIMIT_PIPS is cast to int for the check but to double for the message,
            // while the settings maximum is passed as is.
            setInvalid(String.format(field.getContext().getString(R.string.AValidValueMustBeZeroOrBetween),
                    Format.number("###,##0", (double) Validate.MIN_STOP_LIMIT_PIPS),
                    Format.number("###,##0", Validate.MAX_STOP_LIMIT_PIPS_SETTINGS)));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

	public interface LimitTextWatcherListener {
		void OnValueChanged(int pips);
	}
}
