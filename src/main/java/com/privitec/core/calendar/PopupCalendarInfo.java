/*
 * Builds the detail popup for one calendar event: the title tinted by impact, the previous,
 * forecast and actual values, and a currency badge whose frame and leading icon follow the result
 * indicator. setTextWithBoundedDrawable scales that icon to the text height before attaching it,
 * and the finished view is handed to the popup through setContent.
 */
package com.privitec.core.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fiboda.app.R;
import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.privitec.controller.models.CalendarEventModel;

import zulu.trade.uielements.popup.ZuluPopup;

public class PopupCalendarInfo extends ZuluPopup {

    public PopupCalendarInfo(Context context, CalendarEventModel event) {
        super(context);

        View view = View.inflate(context, R.layout.calendar_info, null);

        CompoundIconTextView title = (CompoundIconTextView) view.findViewById(R.id.title);
        title.setText(event.title);
        // Uses the same impact colors as the list rows: 1, 2 and 3 give winning, warning and
        // losing, and anything else gives grey.
        switch (event.impact) {
            case 1:
                title.setIconColorResource(R.color.winning);
                break;
            case 2:
                title.setIconColorResource(R.color.warning);
                break;
            case 3:
                title.setIconColorResource(R.color.losing);
                break;
            default:
                title.setIconColorResource(R.color.grey);
                break;
        }
        ((TextView) view.findViewById(R.id.previous)).setText("" + event.previous);
        ((TextView) view.findViewById(R.id.forecast)).setText("" + event.forecast);
        ((TextView) view.findViewById(R.id.actual)).setText("" + event.actual);

        TextView currency = (TextView) view.findViewById(R.id.currency);
        // With 0 and no actual value yet, the badge is plain text on blue; with 0 and a value, it
        // adds the remove icon on grey. -1 and 1 add down and up arrows on red and green, and any
        // other value leaves the badge text unset.
        if (event.resIndicator == 0) {
            if (event.actual.equals("")) {
                currency.setBackgroundResource(R.drawable.frame_blue);
                currency.setText("" + event.currency);
            } else {
                setTextWithBoundedDrawable(currency, "" + event.currency, context.getDrawable(R.drawable.ic_remove_white_24dp));
                currency.setBackgroundResource(R.drawable.frame_grey);
            }
        } else if (event.resIndicator == -1) {
            setTextWithBoundedDrawable(currency, "" + event.currency, context.getDrawable(R.drawable.ic_arrow_downward_white_24dp));
            currency.setBackgroundResource(R.drawable.frame_red);
        } else if (event.resIndicator == 1) {
            setTextWithBoundedDrawable(currency, "" + event.currency, context.getDrawable(R.drawable.ic_arrow_upward_white_24dp));
            currency.setBackgroundResource(R.drawable.frame_green);
        }

        setContent(view);
    }

    void setTextWithBoundedDrawable(TextView view, String text, Drawable icon) {
        // Height-to-width ratio of the icon. It stays 1 when the drawable is not a BitmapDrawable
        // and the cast fails, so such icons come out square.
        double ratio = 1;
        try {
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            ratio = ((double) bitmap.getHeight() / (double) bitmap.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero-height bitmap gives ratio 0, which would make the width below infinite, so it
        // falls back to square.
        ratio = ratio <= 0 ? 1 : ratio;

        Rect bounds = new Rect();
        view.getPaint().getTextBounds(text, 0, text.length(), bounds);

        // Fits the icon to the text's glyph height with a 1-pixel inset and scales the width by
        // the ratio. For example, text 30 px tall and a 96 by 48 bitmap (ratio 0.5) give bounds
        // 1,1 to 59,29.
        icon.setBounds(1, 1, (int) (bounds.height() / ratio) - 1, bounds.height() - 1);

        view.setText(text);
        // setCompoundDrawables keeps the bounds just set, whereas the intrinsic-bounds variant
        // would replace them with the drawable's own size.
        view.setCompoundDrawables(icon, null, null, null);
    }
}
