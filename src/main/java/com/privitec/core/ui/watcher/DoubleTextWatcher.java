/*
 * Validates a decimal entry against a min/max range, can accept zero or blank text, and passes the
 * parsed value to a listener. The setters return the watcher so they can be chained, and they do
 * not revalidate, so new limits apply on the next edit or validate() call.
 */
package com.privitec.core.ui.watcher;

import android.text.Editable;
import android.widget.EditText;

import com.fiboda.app.R;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;

import kotlin.text.StringsKt;

public class DoubleTextWatcher extends CommonTextWatcher {
	private TextWatcherListener<Double> mListener;
	private double minAmount, maxAmount;
	private boolean zeroValid;
	private boolean emptyValid;
	private boolean validationEnabled;
	/**
	 * Passed to doubleWithDecimals; it stays -1 until withDecimals sets it.
	 */
	private int decimals;

	public DoubleTextWatcher(EditText amount, double minAmount, double maxAmount, TextWatcherListener<Double> listener) {
		super(amount);
		this.decimals = -1;
		this.zeroValid = true;
		this.emptyValid = false;
		this.validationEnabled = true;
		this.mListener = listener;
		this.minAmount = minAmount;
		this.maxAmount = maxAmount;
		setValid(true);
		setZeroValid(true);
	}

	public DoubleTextWatcher setZeroValid(boolean valid) {
		zeroValid = valid;
		return this;
	}

	public DoubleTextWatcher setEmptyValid(boolean valid) {
		emptyValid = valid;
		return this;
	}

	public boolean isZeroValid() {
		return zeroValid;
	}

	public DoubleTextWatcher withDecimals(int decimals) {
		this.decimals = decimals;
		return this;
	}

	public DoubleTextWatcher setMinAmount(double minAmount) {
		this.minAmount = minAmount;
		return this;
	}

	public double getMinAmount() {
		return minAmount;
	}

	public DoubleTextWatcher setMaxAmount(double maxAmount) {
		this.maxAmount = maxAmount;
		return this;
	}

	public double getMaxAmount() {
		return maxAmount;
	}

	public DoubleTextWatcher setValidationEnabled(boolean enable) {
		this.validationEnabled = enable;
		return this;
	}

	/**
	 * Zero passes at once when zeroValid is set. Any other value, including NaN from unparseable
	 * text, must pass the inherited isValid with minAmount < 0 as its third flag, and
	 * doubleWithDecimals must not return NaN.
	 */
	public boolean isValid(double amount){
		return (amount == 0 && zeroValid)
				|| (isValid(amount, zeroValid, minAmount < 0) && !Double.isNaN(doubleWithDecimals(amount, minAmount, maxAmount, decimals)));
	}


	public void afterTextChanged(Editable s) {
		if(!enabled) return;
		String amountString = s.toString();
		// Blank text is accepted only after setEmptyValid(true), and the listener then receives
		// null instead of a number.
		if(emptyValid && StringsKt.isBlank(amountString)) {
			setValid(true);
			if (mListener != null) {
				mListener.OnValueChanged(null);
			}
			return;
		}
		double amount = ParserZulu.parseDouble(amountString, Double.NaN);

		// With validation off, the listener gets every parse result, NaN included, and the field's
		// tag and colour stay as they were.
		if(!validationEnabled) {
			if (mListener != null) mListener.OnValueChanged(amount);

		} else if (!isValid(amount)) {
			// For example, with min 5, max 100 and zero allowed, AValidValueMustBeZeroOrBetween is
			// used; with min 0 or zero disallowed, the plain range message is used.
			setInvalid(
					String.format(
							getContext().getString((zeroValid && minAmount > 0) ?
									R.string.AValidValueMustBeZeroOrBetween :
									R.string.AValidValueMustBeBetweenSAnd)
					, Format.number("###,##0.##",minAmount), Format.number("###,##0.##",maxAmount)));
		} else {
			setValid(true);
			if (mListener != null) {
				mListener.OnValueChanged(amount);
			}
		}
	}

}
