/*
 * Extends the AppCompat AlertDialog builder with a fixed app theme, an app-name default title and
 * setters that return ZuluBuilder for chaining. It also supports buttons whose clicks can skip the
 * automatic dismissal. The setCustom*Button methods store a View.OnClickListener and register the
 * button with no dialog listener. createDialog then shows the dialog and only afterwards puts the
 * stored listeners on the real Button views, because getButton returns them only once the dialog
 * has been created.
 */
package com.privitec.core.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.fiboda.app.R;

public class ZuluBuilder extends AlertDialog.Builder {

    private View.OnClickListener positiveButtonListener;
    private View.OnClickListener negativeButtonListener;
    private View.OnClickListener neutralButtonListener;

    public ZuluBuilder(Context context) {
        this(context, R.style.Theme_App_New_AlertDialog);
    }

    public ZuluBuilder(Context context, int theme) {
        super(context, theme);
        // Every dialog starts with the app name as its title until a caller sets another one.
        setTitle(R.string.app_name);
    }

    /**
     * These overrides narrow the return type, so chained calls keep access to ZuluBuilder's own
     * methods.
     */
    @Override
    public ZuluBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public ZuluBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public ZuluBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    @Override
    public ZuluBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public ZuluBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    /**
     * The label must be set here so the button exists; the stored listener is attached later in
     * createDialog.
     */
    public ZuluBuilder setCustomPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveButtonListener = listener;
        setPositiveButton(text, null);
        return this;
    }

    public ZuluBuilder setCustomNeutralButton(CharSequence text, View.OnClickListener listener) {
        neutralButtonListener = listener;
        setNeutralButton(text, null);
        return this;
    }

    public ZuluBuilder setCustomNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeButtonListener = listener;
        setNegativeButton(text, null);
        return this;
    }

    public AlertDialog createDialog(Context context) {
        return createDialog(context, true);
    }

    public AlertDialog createDialog(Context context, boolean CanceledOnTouchOutside) {
        // show() both builds and displays the dialog, so it is already visible when this method
        // returns.
        AlertDialog dialog = show();
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
        
        // Custom listeners replace the default ones so the dialog is not closed on click
        fixDialogButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveButtonListener);
        fixDialogButton(dialog.getButton(AlertDialog.BUTTON_NEUTRAL), neutralButtonListener);
        fixDialogButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeButtonListener);

        return dialog;
    }

    private void fixDialogButton(Button b, View.OnClickListener mListener) {
        // Buttons without a custom listener keep AlertDialog's default click-then-dismiss
        // behaviour.
        if (b != null && mListener != null)
            b.setOnClickListener(mListener);
    }
}
