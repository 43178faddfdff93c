/*
 * Classifies URIs by host or by raw query text, and appends one query parameter while keeping any
 * fragment at the end.
 */
@file:JvmName("UriKt")

package com.privitec.app.extension

import android.net.Uri

fun Uri.isLaunchLink(): Boolean {
    return "launch" == host
}

fun Uri.isRegisterLink(): Boolean {
    return "signup" == host
}

fun Uri.isLoginLink(): Boolean {
    // Substring checks on the whole raw query, not parameter names, so both words anywhere in the
    // query count.
    return query?.contains("username") == true && query?.contains("password") == true
}

fun Uri.isAdLink(): Boolean {
    return query?.contains("ref") == true || query?.contains("utm_source") == true
}

fun Uri.append(param: String, value: String): Uri {
    if (param.isEmpty() || param.isBlank()) {
        throw IllegalArgumentException("Param cannot be empty")
    }
    // Cuts off the fragment, adds "?" or "&" depending on whether a query exists, then reattaches
    // the fragment; e.g. a?x=1#f with k=v gives a?x=1&k=v#f.
    return Uri.parse(toString().substringBefore('#') + (if (query != null) "&" else "?") + "$param=$value" +
        (encodedFragment?.let { "#$it" } ?: ""))
}
