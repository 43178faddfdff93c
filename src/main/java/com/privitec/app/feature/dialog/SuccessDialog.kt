/*
 * Shows a message in the text view of the dialog_success layout, with an OK button. The layout is
 * inflated once in the constructor and reused.
 */
package com.privitec.app.feature.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.fiboda.app.R

class SuccessDialog(
    context: Context
): BaseAlertDialog(context) {

    private val textView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_success, null)
        textView = view.findViewById(zulu.trade.app.R.id.text)
        builder.setView(view)
    }

    /**
     * The text is set before show(), so it is already in place when the dialog appears.
     */
    fun show(message: String) {
        textView.text = message
        okButton()
        show()
    }
}
