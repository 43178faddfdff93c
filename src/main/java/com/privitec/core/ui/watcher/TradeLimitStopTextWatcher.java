/*
 * Marks a stop or limit rate field valid or invalid, and reports no value to any listener.
 */
package com.privitec.core.ui.watcher;

import android.text.Editable;
import android.widget.EditText;

import com.privitec.controller.parser.ParserZulu;

public class TradeLimitStopTextWatcher extends CommonTextWatcher {
	private boolean zeroValid;

	public TradeLimitStopTextWatcher(EditText field) {
		super(field);
		zeroValid = true;
		setValid(false);
	}

	public void setZeroValid(boolean zeroValid) {
		this.zeroValid = zeroValid;
	}

	@Override public void afterTextChanged(Editable s) {
		// Empty text or a lone dot fails at once; anything else is parsed with 0 as fallback and
		// checked with the zero rule.
		if (s.length() < 1 || s.toString().compareTo(".") == 0 || !isValid(ParserZulu.parseDouble(s.toString(), 0), zeroValid)) {
			setValid(false);
		} else {
			setValid(true);
		}
	}

}
