/*
 * Account states: none, internal, or external at a given URL.
 */
package com.privitec.app.feature.account

sealed class AccountMode {

    object None : AccountMode()

    object Internal : AccountMode()

    class External(val url: String) : AccountMode()
}
