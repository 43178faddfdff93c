/*
 * Computes a DiffUtil result going from oldItems to this list.
 */
@file:JvmName("DiffCallbackKt")

package com.privitec.app.util.diff

import androidx.recyclerview.widget.DiffUtil

fun <T> List<T>.calculateDiff(oldItems: List<T>): DiffUtil.DiffResult =
   DiffUtil.calculateDiff(DiffCallback(this, oldItems))
