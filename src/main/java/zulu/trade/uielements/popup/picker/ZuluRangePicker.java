/*
 * Popup with one number wheel ranging from limit+1 to maxValue, plus a switch that, when off,
 * disables the wheel and makes the result the limit itself. The start value is parsed as an
 * integer, and if it equals limit the switch starts off. The result goes to the listener when the
 * popup is dismissed.
 */
package zulu.trade.uielements.popup.picker;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import net.simonvt.widget.NumberPicker;

import zulu.trade.uielements.R;
import zulu.trade.uielements.popup.ZuluPopup;

public class ZuluRangePicker extends ZuluPopup {

	private NumberPicker picker;
	// values
	private int limit;
	// UI elements
	private boolean noLimit;
	private SwitchCompat nolimit;

	public ZuluRangePicker(Context context, Object value, int limit, int maxValue,
	                       final ZuluPickerListener l) {
		super(context);
		this.limit = limit;
		// Throws NumberFormatException if value's text is not an integer.
		int val = Integer.parseInt(value.toString());
		View content = View.inflate(context, R.layout.popup_number_picker, null);

		picker = (NumberPicker) content.findViewById(R.id.picker1);
		content.findViewById(R.id.picker2).setVisibility(View.GONE);
		content.findViewById(R.id.picker3).setVisibility(View.GONE);
		content.findViewById(R.id.picker4).setVisibility(View.GONE);
		content.findViewById(R.id.picker5).setVisibility(View.GONE);
		content.findViewById(R.id.picker6).setVisibility(View.GONE);
		// limit lies below this range, so it can be produced only through the switch.
		picker.setMinValue(limit + 1);
		picker.setMaxValue(maxValue);
		picker.setFocusable(true);
		picker.setFocusableInTouchMode(true);
		picker.setValue(val);
		noLimit = val == limit;

		// Runs before setChecked, which fires the listener only on a state change, so the wheel is
		// still disabled when the switch stays unchecked.
		enablePickers();
		nolimit = (SwitchCompat) content.findViewById(R.id.no_limit);
		nolimit.setVisibility(View.VISIBLE);
		nolimit.setOnCheckedChangeListener((compoundButton, b) -> {
            noLimit = !b;
            enablePickers();
        });
		nolimit.setChecked(!noLimit);

		setOnDismissListener((ZuluPopup.OnDismissListener) () -> l.OnPickerValue(getPickerValue()));
		setContent(content);
	}

	private void enablePickers() {
		picker.setEnabled(!noLimit);
	}

	private Number getPickerValue() {
		if (noLimit) {
			return limit;
		}
		return picker.getValue();
	}

	public ZuluRangePicker setTextOn(String textOn) {
		if (nolimit != null)
			nolimit.setTextOn(textOn);
		return this;
	}

	public ZuluRangePicker setTextOff(String textOff) {
		if (nolimit != null)
			nolimit.setTextOff(textOff);
		return this;
	}

}
