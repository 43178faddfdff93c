/*
 * Kotlin extensions for parsing JSON text with a Moshi instance; Java sees them as static methods
 * of MoshiKt.
 */
@file:JvmName("MoshiKt")

package com.privitec.net.util

import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Only T's raw class reaches the adapter, so generic arguments are erased.
 */
inline fun <reified T> com.squareup.moshi.Moshi.parse(json: String) = adapter(T::class.java).fromJson(json)

/**
 * For generic targets: parse<List<User>>(json, List::class.java, User::class.java) builds
 * List<User>; the cast is unchecked.
 */
fun <T> com.squareup.moshi.Moshi.parse(json: String, rawType: Type, vararg typeArguments: Type) =
    adapter<Any>(Types.newParameterizedType(rawType, *typeArguments)).fromJson(json) as T
