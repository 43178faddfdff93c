/*
 * Image button that shows translation progress. setLoading disables the button and shows a refresh
 * icon while a translation runs. setTranslated and setOriginal tint it with the accent or the text
 * colour.
 */
package com.privitec.app.feature.social.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.fiboda.app.R;

public class TranslateButton extends AppCompatImageButton {
	public TranslateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoading(boolean isLoading) {
		// Disabling the button for the whole load blocks repeated taps. Calling setLoading(false)
		// enables it again and restores the translate icon.
		setEnabled(!isLoading);
		setImageDrawable(getContext().getDrawable(isLoading ? R.drawable.ic_refresh_toolbar_24dp : R.drawable.ic_translate));
	}

	public void setTranslated() {
		setColorFilter(ContextCompat.getColor(getContext(), R.color.accent));
	}

	public void setOriginal() {
		setColorFilter(ContextCompat.getColor(getContext(), R.color.text));
	}
}
