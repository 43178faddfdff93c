/*
 * Rasterizes a drawable into an ARGB bitmap at its intrinsic size; createBitmap rejects a zero or
 * negative width or height, so the drawable must report a positive size.
 */
package com.privitec.app.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {
    val icon = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(icon)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return icon
}
