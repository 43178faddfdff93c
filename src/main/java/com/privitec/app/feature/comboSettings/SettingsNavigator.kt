/*
 * Opens the combo settings screen. The chosen combo id is stored in a process-wide singleton, not
 * in the intent, which carries no extras.
 */
package com.privitec.app.feature.comboSettings

import android.content.Context
import android.content.Intent
import com.privitec.app.feature.comboSettings.presentation.ComboSettingsActivity
import com.privitec.model.ComboId

object SettingsNavigator {

    /**
     * Holds ComboId.All until the first call to showComboSettings; only this object can change it.
     */
    var selectedComboId: ComboId = ComboId.All
        private set

    fun showComboSettings(context: Context, comboId: ComboId) {
        // Must be set before startActivity so the new screen finds the right id.
        selectedComboId = comboId

        context.startActivity(Intent(context, ComboSettingsActivity::class.java))
    }
}
