/*
 * Formats a Country for display, either as "(dialCode) name" or as the bare name.
 */
@file:JvmName("CountryPickerKt")

package com.privitec.app.feature.countries.presentation

import com.mukesh.countrypicker.Country

fun Country.displayNameAndDialCode(): String {
    return "($dialCode) $name"
}

fun Country.displayName(): String = name
