/*
 * Substitutes value's text for every "{param}" placeholder, so "/users/{id}" with id=7 becomes
 * "/users/7".
 */
package com.privitec.net.util

inline fun String.replaceParam(param: String, value: Any): String {
    return replace("\\{$param\\}".toRegex(), "$value")
}
