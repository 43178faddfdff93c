/*
 * Builds java.net.URI values and appends one query parameter while keeping any fragment last.
 */
@file:JvmName("NetURIKt")

package com.privitec.app.extension

import java.net.URI

fun String.toURI(): URI {
    return URI.create(this)
}

fun URI.append(param: String, value: String): URI {
    if (param.isEmpty() or param.isBlank()) {
        throw IllegalArgumentException("Param cannot be empty")
    }
    val uriWithQuery = this.toString().substringBefore('#') + (if (this.query != null) "&" else "?") + "$param=$value" +
        (rawFragment?.let { "#$it" } ?: "")
    return URI.create(uriWithQuery)
}

/**
 * Same construction as append with the name fixed to lang.
 */
fun URI.appendLang(value: String): URI {
    val LANG_PARAM = "lang"
    if (LANG_PARAM.isEmpty() or LANG_PARAM.isBlank()) {
        throw IllegalArgumentException("Param cannot be empty")
    }
    val uriWithQuery = this.toString().substringBefore('#') + (if (this.query != null) "&" else "?") + "$LANG_PARAM=$value" +
        (rawFragment?.let { "#$it" } ?: "")
    return URI.create(uriWithQuery)
}
