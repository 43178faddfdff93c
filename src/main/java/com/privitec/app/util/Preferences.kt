/*
 * Gives the app a settings facade whose autoLogin, language and adParams read and write straight
 * through to the injected ZuluSettings, so nothing is cached here.
 */
package com.privitec.app.util

import android.content.Context
import android.content.SharedPreferences
import com.privitec.app.qualifier.ApplicationContext
import com.privitec.core.util.ZuluAccount
import com.privitec.core.util.ZuluSettings

class Preferences(@ApplicationContext context: Context, private val zuluSettings: ZuluSettings) {
    private val preferences : SharedPreferences = context.getSharedPreferences("ZULU_TRADER", Context.MODE_PRIVATE)

    var autoLogin : ZuluAccount?
        get() = zuluSettings.autoLogin
        set(value) { zuluSettings.autoLogin = value }

    var language : String
        get() = zuluSettings.language
        set(value) { zuluSettings.language = value }

    var adParams : String?
        get() = zuluSettings.adParams
        set(value) { zuluSettings.adParams = value }

    /**
     * Removal goes through ZuluSettings' own delete call rather than assigning null to adParams.
     */
    fun deleteAdParams() { zuluSettings.deleteAdParams() }
}
