/*
 * Validates a lot size typed in the app's configured lot unit: the text goes through
 * LotSize.Std.from and is checked against min, step and max. The bounds start from the user's
 * account values and can be replaced per pair through init, or through setters that revalidate.
 * When an entry first turns invalid and adjusting is on, a popup offers a corrected lot, and that
 * new text runs back through afterTextChanged.
 */
package com.privitec.core.ui.watcher;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.controller.UserController;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;
import com.privitec.util.LotSize;

import zulu.trade.uielements.popup.ZuluPopup;

public class LotsTextWatcher extends CommonTextWatcher {
	private CommonTextWatcher.TextWatcherListener<Double> mListener;
	private double minAmount, maxAmount, stepAmount;
	private boolean zeroValid;
	private boolean adjust;
	private int limit;

	public LotsTextWatcher(EditText lotsEditText) {
		super(lotsEditText);
		this.zeroValid = true;
		this.adjust = true;
		this.limit = -1;
		this.minAmount = UserController.getInstance().getUser().minAmount;
		this.stepAmount = UserController.getInstance().getUser().minAmountStep;
		this.maxAmount = GetNearestAvailableLot(1000, this.minAmount, 1000, this.stepAmount);
		setValid(true);

	}

	public LotsTextWatcher init(int currencyId) {
		double[] values = UserController.getInstance().getCurrencyPairValidation(currencyId);

		// When no values come back, it asks UserController to refresh preferences and keeps the
		// current bounds.
		if (values == null) {
			UserController.getInstance().updatePreferences();
			return this;
		}

		// Validation values are ordered as min, step, max
		minAmount = values[0];
		maxAmount = values[2];
		stepAmount = values[1];

		return this;
	}

	public LotsTextWatcher init(double min, double step, double max) {
		this.minAmount = min;
		this.stepAmount = step;
		// Unlike init(currencyId), this passes max through GetNearestAvailableLot instead of
		// taking it as given.
		this.maxAmount = GetNearestAvailableLot(max, minAmount, 1000, stepAmount);

		return this;
	}

	public LotsTextWatcher setListener(TextWatcherListener<Double> mListener) {
		this.mListener = mListener;

		return this;
	}

	public LotsTextWatcher setZeroValid(boolean valid) {
		zeroValid = valid;
		return this;
	}

	public LotsTextWatcher setAdjustable(boolean adjust) {
		this.adjust = adjust;
		return this;
	}

	public LotsTextWatcher setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	public void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
		validate();
	}

	public void setMaxAmount(double maxAmount) {
		this.maxAmount = maxAmount;
		validate();
	}

	public void setStepAmount(double stepAmount) {
		this.stepAmount = stepAmount;
		validate();
	}

	@Override public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		setValid(true);
		// validate() would return early while disabled anyway, so only enabling rechecks the text.
		if(isEnabled) validate();
	}

	@Override public void afterTextChanged(Editable s) {
		if (!enabled) return;
		double amount = 0;
		try {
			amount = round(LotSize.Std.from(AppConfig.INSTANCE.getLotSize(), Double.parseDouble(s.toString())), 2);
		} catch (NumberFormatException ex) {
			// Non-numeric input reports the limit value
			setValid(true);
			if (mListener != null) mListener.OnValueChanged((double) limit);
			return;
		}

		if (isValid(amount, zeroValid) && IsLotValid(amount, minAmount, maxAmount, stepAmount)) {
			setValid(true);
			if (mListener != null) mListener.OnValueChanged(amount);
		} else {
			// isValid() still reads the previous tag here, because setValid(false) comes after.
			// The popup therefore appears only when the field goes from valid to invalid, not on
			// every later keystroke.
			if (isValid() && adjust) {
				try {
					// post defers the popup to the view's message queue, outside this text-change
					// callback.
					field.post(() -> new PopupValidation(getContext()).showAtCenter(field));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This goes through setInvalid with the generic invalid-value text, which also shows a
			// snackbar on the same valid-to-invalid step.
			setValid(false);
		}
	}

	class PopupValidation extends ZuluPopup {

		PopupValidation(Context context) {
			super(context);

			final View content = View.inflate(context, R.layout.popup_validation, null);
			((TextView) content.findViewById(R.id.popup_validation_text)).setText(
					LotsTextWatcher.this.getContext().getResources().getString(R.string.InvalidLotsPleaseEnterANewLotValue));
			content.findViewById(R.id.popup_validation_positive).setOnClickListener(popupOnClickListener -> {
				double lots = round(LotSize.Std.from(AppConfig.INSTANCE.getLotSize(),
                        ParserZulu.parseDouble(LotsTextWatcher.this.getText(), 0)), 2);
				// Unparseable text reads as 0 here. If zero is not allowed and the value is under
				// min, min is used: for example, 0 with min 0.01 becomes 0.01. Otherwise lots(...)
				// computes the replacement from min, max and step.
				if (!zeroValid && Double.compare(lots, minAmount) < 0) {
					lots = minAmount;
				} else {
					lots = lots(lots, minAmount, maxAmount, stepAmount);
				}
				// A negative result shows the NoLimit text; otherwise the lot is converted from
				// standard back into the configured unit and formatted.
				LotsTextWatcher.this.setText(lots < 0
                        ? LotsTextWatcher.this.getContext().getResources().getString(R.string.NoLimit)
                        : Format.number(AppConfig.INSTANCE.getLotSize().getFormat(), AppConfig.INSTANCE.getLotSize().fromStandard(round(lots, 2))));
				dismiss();
			});
			content.findViewById(R.id.popup_validation_negative).setOnClickListener(popupOnClickListener -> dismiss());
			setContent(content);
		}
	}

	public double getMinAmount() {
		return minAmount;
	}

	public double getMaxAmount() {
		return maxAmount;
	}

	public double getStepAmount() {
		return stepAmount;
	}
}
