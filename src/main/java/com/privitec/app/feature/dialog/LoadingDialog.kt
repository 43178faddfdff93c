/*
 * Shows a transparent dialog with no buttons whose image background plays as a frame animation
 * while the dialog is up.
 */
package com.privitec.app.feature.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.fiboda.app.R

class LoadingDialog(
    context: Context
): BaseAlertDialog(context, R.style.Theme_App_New_AlertDialog_Transparent) {

    private val animationDrawable: AnimationDrawable

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        val imageView = view.findViewById<ImageView>(zulu.trade.app.R.id.loading_image)
        // The image background must be an AnimationDrawable, or this cast throws during
        // construction.
        animationDrawable = imageView.background as AnimationDrawable
        builder.setView(view)
        // Reading alertDialog here creates the dialog, so setView has to come first, or the view
        // would be missing.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        animationDrawable.start()
    }

    /**
     * The animation is stopped before the dialog is dismissed.
     */
    override fun dismiss() {
        animationDrawable.stop()
        super.dismiss()
    }
}
