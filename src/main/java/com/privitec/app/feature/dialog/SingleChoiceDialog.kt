/*
 * Lists items as single-choice rows with an OK button; each tap sends its index on
 * singleItemSelectionAction.
 */
package com.privitec.app.feature.dialog

import android.content.Context

class SingleChoiceDialog(
    context: Context
): BaseAlertDialog(context) {

    init {
        okButton()
    }

    /**
     * The default of -1 leaves no item checked.
     */
    fun show(items: List<String>, checkedItem: Int = -1, title: String? = null) {
        singleChoiceItems(items.toTypedArray(), checkedItem)
        title?.let { builder.setTitle(it) }
        show()
    }
}
