/*
 * Shows a plain message with an optional title; the OK button is added at construction.
 */
package com.privitec.app.feature.dialog

import android.content.Context

class MessageDialog(
    context: Context
): BaseAlertDialog(context) {

    init {
        okButton()
    }

    fun show(message: String, title: String? = null) {
        builder.setMessage(message)
        title?.let { builder.setTitle(it) }
        show()
    }
}
