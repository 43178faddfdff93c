/*
 * Keeps a rate field and a pips field in step for a trade's stop or limit, both measured from the
 * listener's current rate. Typing a rate rewrites the pips, and a valid pips value rewrites the
 * rate. The updateValue flag stops the echo, since each setText can fire the other field's
 * watcher.
 */
package com.privitec.core.ui.watcher;

import android.text.Editable;
import android.widget.EditText;

import com.privitec.controller.UserController;
import com.privitec.controller.enums.TradeAction;
import com.privitec.controller.models.BaseCurrencyPairsModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Validate;

public class TradeLimitStopPipsTextWatcher extends TradeLimitStopTextWatcher {
	private EditText pipsField;
	private boolean updateValue;
	private RateListener mListener;
	private int pipMultiplier;
	private TradeAction tradeAction;
	private boolean isStop;


	public TradeLimitStopPipsTextWatcher(EditText field, EditText pipsField, RateListener listener) {
		super(field);
		updateValue = true;
		this.pipsField = pipsField;
		this.mListener = listener;
	}

	public void init(boolean isStop, int currencyPairId, TradeAction tradeAction) {
		init(isStop, currencyPairId, tradeAction, Double.NaN);
	}

	public void init(boolean isStop, int currencyPairId, TradeAction tradeAction, double defaultValue){
		this.tradeAction = tradeAction;
		this.isStop = isStop;
		BaseCurrencyPairsModel.BaseCurrencyPairModel pair = UserController.getInstance().getCurrencyPair(currencyPairId);
		pipMultiplier = pair == null ? 0 : pair.pipMultiplier;
		if(Double.isNaN(defaultValue)) defaultValue = pair != null ? pair.stopLevel : 5;
		double defaultPips = pair != null ? pair.defaultStopLimitPips : 500;
		boolean zeroValid = pair == null || pair.allowZeroStop;
		boolean zeroValidForLimit = pair == null || pair.allowZeroLimit;

		// Stops take negative pips, limits positive
		double minAmount = isStop ? -Validate.MAX_STOP_LIMIT_PIPS : defaultValue;
		// For example, with stop level 5 a stop gets the range -MAX to -5 and a limit gets 5 to
		// MAX. The pair's allowZeroStop or allowZeroLimit decides whether zero is accepted.
		double maxAmount = isStop ? -defaultValue : Validate.MAX_STOP_LIMIT_PIPS;

		pipsField.addTextChangedListener(new DoubleTextWatcher(pipsField, minAmount, maxAmount,
				pips -> {
					if(!updateValue) return;
					updateValue = false;
					updateValue(pips);
					updateValue = true;
				}).withDecimals(1).setZeroValid(!isStop ? zeroValidForLimit : zeroValid)
		);
		// Sets the default distance, negated for stops so 500 becomes "-500.0"; through the new
		// watcher this can also fill the rate field.
		pipsField.setText(String.valueOf((isStop ? -1 : 1) * defaultPips));
	}

	public void afterTextChanged(Editable s) {
		super.afterTextChanged(s);
		// The base check runs first. The flag is false when this change came from updateValue, so
		// the pips field is not rewritten in return.
		if(!updateValue) return;
		updateValue = false;
		updatePips(ParserZulu.parseDouble(s.toString(),0));
		updateValue = true;
	}

	private void updateValue(double pips) {
		setText(String.valueOf(pips != 0 ? addPips(pips, mListener.getRate(), pipMultiplier, tradeAction) : 0));
	}

	private void updatePips(double rate) {
		// An empty or unparseable rate parses to 0 and gives "0.0"; otherwise the absolute
		// distance is made negative for stops.
		pipsField.setText(String.valueOf(rate != 0 ? (isStop ? -1 : 1) * Math.abs(diffInPips(rate, mListener.getRate(), pipMultiplier)) : 0));
	}

	public interface RateListener {
		double getRate();
	}
}
