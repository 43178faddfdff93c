/*
 * Action recording whether the real-account option was selected.
 */
package com.privitec.app.feature.register.signup.domain

class SignUpAccountSelectionAction(
    val realAccountSelected: Boolean
)
