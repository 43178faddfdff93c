/*
 * Horizontal scroll view holding two date pickers for a from/to range. Each picker writes its
 * selection into the Calendar passed to the constructor, so the caller reads the result from those
 * same objects. Each change also narrows the other picker: the start date is capped at the end
 * date, and the end date runs from the start date to today.
 */
package zulu.trade.uielements.popup.picker;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.Calendar;

import net.simonvt.widget.DatePicker;

import zulu.trade.uielements.R.id;
import zulu.trade.uielements.R.layout;

public class ZuluPeriodPicker extends HorizontalScrollView {

	private DatePicker pickerFrom;
	private DatePicker pickerTo;

	/**
	 * Inflates nothing, so both pickers stay null.
	 */
	public ZuluPeriodPicker(Context context) {
		super(context);
	}

	public ZuluPeriodPicker(Context context, final Calendar from, final Calendar to) {
		super(context);

		addView(View.inflate(context, layout.popup_daterange_picker, null));
		pickerFrom = (DatePicker) findViewById(id.datePicker1);
		pickerFrom.setCalendarViewShown(false);
		pickerFrom.setMaxDate(to.getTimeInMillis());
		pickerFrom.init(
				from.get(Calendar.YEAR),
				from.get(Calendar.MONTH),
				from.get(Calendar.DAY_OF_MONTH),
				(view, year, monthOfYear, dayOfMonth) -> {
                    from.set(Calendar.YEAR, year);
                    from.set(Calendar.MONTH, monthOfYear);
                    from.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The new minimum is applied only while it is before the end picker's maximum.
                    if (from.getTimeInMillis() < pickerTo.getMaxDate())
                        pickerTo.setMinDate(from.getTimeInMillis());
                });

		pickerTo = (DatePicker) findViewById(id.datePicker2);
		pickerTo.setCalendarViewShown(false);
		pickerTo.setMinDate(from.getTimeInMillis());
		pickerTo.setMaxDate(Calendar.getInstance().getTimeInMillis());
		pickerTo.init(
				to.get(Calendar.YEAR),
				to.get(Calendar.MONTH),
				to.get(Calendar.DAY_OF_MONTH),
				(view, year, monthOfYear, dayOfMonth) -> {
                    to.set(Calendar.YEAR, year);
                    to.set(Calendar.MONTH, monthOfYear);
                    to.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    pickerFrom.setMaxDate(to.getTimeInMillis());
                });
	}
}
