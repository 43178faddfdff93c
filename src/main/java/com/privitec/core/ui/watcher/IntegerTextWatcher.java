/*
 * Validates whole-number entries against a min/max range through Validate.integer, with optional
 * offset-pips and limit checks, and reports accepted values to a listener. Changing min or max
 * revalidates the current text at once.
 */
package com.privitec.core.ui.watcher;

import android.text.Editable;
import android.widget.EditText;

import com.fiboda.app.R;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;

public class IntegerTextWatcher extends CommonTextWatcher {
	private TextWatcherListener<Integer> mListener;
	private int minAmount, maxAmount;
	private boolean offsetPips;
	private boolean noLimit;
	private int limit;

	public IntegerTextWatcher(EditText amount, int minAmount, int maxAmount, IntegerTextWatcher.TextWatcherListener<Integer> listener) {
		super(amount);
		offsetPips = false;
		noLimit = false;
		limit = -1;
		mListener = listener;
		this.minAmount = minAmount;
		this.maxAmount = maxAmount;
		setValid(true);
	}

	public IntegerTextWatcher setValidateOffsetPips(){
		offsetPips = true;

		return this;
	}

	/**
	 * This also switches on the limit path: afterTextChanged then uses this value for unparseable
	 * text and calls the four-argument Validate.integer.
	 */
	public IntegerTextWatcher setLimit(int limit) {
		noLimit = true;
		this.limit = limit;

		return this;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
		validate();
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
		validate();
	}

	/**
	 * Unlike the base version, this does not revalidate, so enabling leaves the field marked valid
	 * until the next edit.
	 */
	@Override public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		setValid(true);
	}


	@Override
	public void afterTextChanged(Editable s) {
		if(!enabled) return;
		Integer amount = null;
		try {
			amount = Integer.parseInt(s.toString());
		} catch (NumberFormatException ex) {
			if(noLimit) amount = limit;
		}
		// A null result here, or from the offset-pips check below, is the only outcome treated as
		// invalid.
		amount = noLimit ? Validate.integer(amount + "", minAmount, maxAmount, limit) : Validate.integer(amount + "", minAmount, maxAmount);

		if(offsetPips && amount != null && !Validate.isOffsetPipsValid(amount)) amount = null;

		if(amount == null) {
			setInvalid(
					String.format(getContext().getString(R.string.AValidValueMustBeBetweenSAnd)
                            , Format.number("###,##0",minAmount), Format.number("###,##0",maxAmount)));
		} else {
			setValid(true);
			if (mListener != null) {
				mListener.OnValueChanged(amount);
			}
		}
	}

}
