/*
 * Base for the field watchers in this package. It keeps one EditText, stores validity as the OK or
 * ERROR tag on that view, and colours the text to match. Subclasses implement afterTextChanged,
 * and validate() replays it on the current text, so the tag is the state that isValid() and the
 * snackbar logic share.
 */
package com.privitec.core.ui.watcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.controller.util.Validate;

public abstract class CommonTextWatcher extends Validate implements TextWatcher {
	/**
	 * When false, validate() does nothing, and subclasses that check it at the top of
	 * afterTextChanged also ignore typing.
	 */
	protected boolean enabled;
	protected EditText field;

	CommonTextWatcher(EditText field) {
		super();
		enabled = true;
		this.field = field;
	}

	public void setValid(boolean valid) {
		if(valid) setValid();
		else setInvalid(field.getResources().getString(R.string.InvalidValue));
	}

	void setValid() {
		field.setTag(OK);
		field.setTextColor(ContextCompat.getColor(field.getContext(),R.color.text));
	}

	public void setInvalid(String error) {
		// Only notify the user when the field switches from valid to invalid
		boolean snackbar = ParserZulu.stringNotNullOrEmpty(error) && OK.equals(field.getTag());
		// The tag is written after the check above, so a second invalid result in a row shows no
		// snackbar.
		field.setTag(ERROR);
		field.setTextColor(ContextCompat.getColor(field.getContext(),R.color.losing));
		if(snackbar) SnackbarKt.showSnackbar(field,error);
	}


	protected void setText(String text) {
		field.setText(text);
	}

	/**
	 * The field is marked valid before revalidating, so disabling leaves it valid because
	 * validate() then returns at once.
	 */
	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		setValid(true);
		validate();
	}

	protected String getText() {
		return field.getText().toString();
	}

	public boolean isValid() {
		return OK.equals(field.getTag());
	}

	public void validate() {
		if(!enabled) return;
		afterTextChanged(field.getText());
	}

	@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public abstract void afterTextChanged(Editable s);


	protected Context getContext() {
		return field.getContext();
	}

	public interface TextWatcherListener<T extends Number> {
		void OnValueChanged(T value);
	}
}
