/*
 * Button outcomes that BaseAlertDialog.onClick emits on its action stream.
 */
package com.privitec.app.feature.dialog

enum class DialogAction {
    OK,
    CANCEL,
    NEUTRAL
}
