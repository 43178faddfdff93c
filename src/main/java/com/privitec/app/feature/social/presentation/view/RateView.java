/*
 * Shows a star plus a numeric label. The star's fill colour depends on two flags, mine and
 * enabled, and updateColor recomputes it whenever either flag changes. The mine flag comes from
 * the first attribute of the RateView styleable at construction.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.Locale;

public class RateView extends FrameLayout {
	private final SimpleRatingBar ratingBar;
	private final AppCompatTextView textView;
	private boolean isMine = false;

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_rating, this);

		this.ratingBar = (SimpleRatingBar) findViewById(R.id.view_rating_star);
		this.textView = (AppCompatTextView) findViewById(R.id.view_rating_text);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, zulu.trade.app.R.styleable.RateView, 0, 0);

		try {
			// Going through setMine instead of assigning the field tints the star straight away. A
			// missing attribute gives false, which means the yellow fill.
			setMine(a.getBoolean(0, false));
		} finally {
			a.recycle();
		}
	}

	public boolean isMine() {
		return isMine;
	}

	public void setMine(boolean mine) {
		isMine = mine;
		updateColor();
	}

	public void setRating(float rating) {
		// Locale.US fixes the decimal separator to a dot, and one decimal place is kept, so 3.67
		// shows as "3.7".
		textView.setText(String.format(Locale.US, "%.1f", rating));
	}

	/**
	 * Recomputing after super keeps the tint in step with the new enabled state; otherwise a
	 * disabled view would keep its blue or yellow fill.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateColor();
	}

	/**
	 * The disabled check comes first, so a disabled view always gets background_3 whatever isMine
	 * holds.
	 */
	private void updateColor() {
		if (isEnabled()) {
			ratingBar.setFillColor(ContextCompat.getColor(getContext(), isMine ? R.color.blue : R.color.yellow));
		} else {
			ratingBar.setFillColor(ContextCompat.getColor(getContext(), R.color.background_3));
		}
	}
}
