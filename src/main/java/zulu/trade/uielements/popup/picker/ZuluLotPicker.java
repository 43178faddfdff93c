/*
 * Shows a popup of six digit wheels for entering a lot size in one of three fixed-point layouts,
 * and passes the chosen number to a ZuluPickerListener when the popup is dismissed. The
 * constructors store their inputs and call init. init formats the starting value into six digits
 * and seeds the wheels; for the limited constructor it also wires a switch that disables them. On
 * dismissal getPickerValue rebuilds the number from the wheel digits, or returns the limit when
 * the switch is off.
 */
package zulu.trade.uielements.popup.picker;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.privitec.util.LotSize;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.simonvt.widget.NumberPicker;

import zulu.trade.uielements.R.id;
import zulu.trade.uielements.R.layout;
import zulu.trade.uielements.popup.ZuluPopup;

public class ZuluLotPicker extends ZuluPopup {

	/**
	 * Each pattern yields six digits: micro has no fraction, mini one decimal and standard two.
	 * The decimal position must match the inserts in getPickerValue.
	 */
	private static final String FORMAT_MICRO = "000000";
	private static final String FORMAT_MINI = "00000.0";
	private static final String FORMAT_STANDARD = "0000.00";

	private ZuluPickerListener listener;
	// values
	private Object value;
	private LotSize lotSize;
	/**
	 * Returned as the result when the switch is off, and also the threshold at or below which a
	 * starting value counts as no limit.
	 */
	private int limit = -1;
	// UI elements
	private NumberPicker[] pickers;
	private Context context;
	/**
	 * Set only by the limited constructor; without it the switch is hidden and getPickerValue
	 * never returns the limit.
	 */
	private boolean hasLimit = false;
	private boolean noLimit = false;
	private SwitchCompat nolimit;

	public ZuluLotPicker(Context context, LotSize type, Object value, ZuluPickerListener listener) {
		super(context);
		this.context = context;
		this.lotSize = type;
		this.value = value;
		this.listener = listener;
		init();
	}

	public ZuluLotPicker(Context context, LotSize type, Object value, int limit,
	                     final ZuluPickerListener listener) {
		super(context);
		this.context = context;
		this.lotSize = type;
		this.value = value;
		this.listener = listener;
		this.limit = limit;
		hasLimit = true;

		init();
	}

	private void init() {
		View content = View.inflate(context, layout.popup_number_picker, null);
		int[] values = {};

		// Each lot type shows its own decimal dot and formats the start value with its own
		// pattern; for example, Std with 2.5 gives "0002.50", which yields the digits 0,0,0,2,5,0.
		switch (lotSize) {
			case Std:
				content.findViewById(id.dot_2).setVisibility(View.VISIBLE);
				pickers = new NumberPicker[6];
				pickers[0] = (NumberPicker) content.findViewById(id.picker1);
				pickers[1] = (NumberPicker) content.findViewById(id.picker2);
				pickers[2] = (NumberPicker) content.findViewById(id.picker3);
				pickers[3] = (NumberPicker) content.findViewById(id.picker4);
				pickers[4] = (NumberPicker) content.findViewById(id.picker5);
				pickers[5] = (NumberPicker) content.findViewById(id.picker6);
				values = getValues(format(FORMAT_STANDARD, value));
				break;
			case Mini:
				content.findViewById(id.dot_1).setVisibility(View.VISIBLE);
				pickers = new NumberPicker[6];
				pickers[0] = (NumberPicker) content.findViewById(id.picker1);
				pickers[1] = (NumberPicker) content.findViewById(id.picker2);
				pickers[2] = (NumberPicker) content.findViewById(id.picker3);
				pickers[3] = (NumberPicker) content.findViewById(id.picker4);
				pickers[4] = (NumberPicker) content.findViewById(id.picker5);
				pickers[5] = (NumberPicker) content.findViewById(id.picker6);
				values = getValues(format(FORMAT_MINI, value));
				break;
			case Micro:
				pickers = new NumberPicker[6];
				pickers[0] = (NumberPicker) content.findViewById(id.picker1);
				pickers[1] = (NumberPicker) content.findViewById(id.picker2);
				pickers[2] = (NumberPicker) content.findViewById(id.picker3);
				pickers[3] = (NumberPicker) content.findViewById(id.picker4);
				pickers[4] = (NumberPicker) content.findViewById(id.picker5);
				pickers[5] = (NumberPicker) content.findViewById(id.picker6);
				values = getValues(format(FORMAT_MICRO, value));
				break;
			default:
				break;
		}

		for (int i = 0; i < pickers.length; i++) {
			pickers[i].setMinValue(0);
			pickers[i].setMaxValue(9);
			pickers[i].setFocusable(true);
			pickers[i].setFocusableInTouchMode(true);
			// values has six entries, one per picker, because getValues always returns a
			// six-element array.
			pickers[i].setValue(values[i]);
		}

		if (hasLimit) {
			// Runs before setChecked because setChecked fires the listener only when the state
			// changes; when noLimit is true the switch stays unchecked, so this call is what
			// disables the wheels.
			enablePickers();
			nolimit = (SwitchCompat) content.findViewById(id.no_limit);
			nolimit.setVisibility(View.VISIBLE);
			// A checked switch means a limit is in force; unchecking it sets noLimit and disables
			// the wheels.
			nolimit.setOnCheckedChangeListener((compoundButton, b) -> {
                noLimit = !b;
                enablePickers();
            });
			nolimit.setChecked(!noLimit);
		} else {
			content.findViewById(id.no_limit).setVisibility(View.GONE);
		}

		// The value is delivered once, when the popup closes, not on each wheel change.
		setOnDismissListener((ZuluPopup.OnDismissListener) () -> listener.OnPickerValue(getPickerValue()));
		setContent(content);
	}

	private void enablePickers() {
		for (NumberPicker picker : pickers) {
			picker.setEnabled(!noLimit);
		}
	}

	/**
	 * Reads up to six decimal digits in order and skips the dot; extra digits are dropped and
	 * missing ones stay 0.
	 */
	private int[] getValues(String value) {
		int[] values = {0, 0, 0, 0, 0, 0};
		// Get only digits from formatted string
		Matcher matcher = Pattern.compile("\\d").matcher(value);
		for (int i = 0; matcher.find() && i < 6; i++) {
			try {
				values[i] = Integer.parseInt(matcher.group());
			} catch (Exception ignored) {
			}
		}
		return values;
	}

	// Constructing value from NumberPickers
	private Number getPickerValue() {

		if (hasLimit && noLimit) return limit;

		StringBuilder s = new StringBuilder();
		for (NumberPicker numberPicker : pickers) {
			int value = numberPicker.getValue();
			s.append(value);
		}
		// Depending on the lot type add decimal separator to string
		// as well as returning appropriate numeric type
		switch (lotSize) {
			case Std:
				// For standard, "000250" becomes "0002.50", i.e. 2.5; mini inserts at 5, so
				// "000123" becomes "00012.3"; micro returns the six digits as an integer.
				s.insert(4, ".");
				return Double.valueOf(s.toString());
			case Mini:
				s.insert(5, ".");
				return Double.valueOf(s.toString());
			case Micro:
				return Integer.valueOf(s.toString());
			default:
				return Integer.valueOf(s.toString());
		}
	}

	/**
	 * Uses US symbols so the separator is a dot, which getValues skips. If number cannot be parsed
	 * as a double, the limit is formatted instead, and either path updates noLimit.
	 */
	private String format(String format, Object number) {
		DecimalFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
		try {
			Double value = Double.valueOf(number.toString());
			setNoLimit(value);
			return decimalFormat.format(value);
		} catch (Exception e) {
			setNoLimit((double) limit);
			return decimalFormat.format(limit);
		}
	}

	private void setNoLimit(Double value) {
		// True when value is at or below limit, e.g. any value up to -1 with the default limit.
		noLimit = (Double.compare(value, limit) <= 0);
	}

	/**
	 * Takes effect only when the limited constructor created the switch; returns this for
	 * chaining.
	 */
	public ZuluLotPicker setTextOff(String textOff) {
		if (nolimit != null)
			nolimit.setTextOff(textOff);
		return this;
	}

	public ZuluLotPicker setTextOn(String textOn) {
		if (nolimit != null)
			nolimit.setTextOn(textOn);
		return this;
	}
}
