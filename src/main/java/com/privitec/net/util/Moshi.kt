/*
 * Builds Moshi instances that handle Kotlin classes through reflection.
 */
package com.privitec.net.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object Moshi {

    /**
     * Lets Java callers write Moshi.newInstance() instead of going through INSTANCE.
     */
    @JvmStatic
    fun newInstance(): com.squareup.moshi.Moshi {
        // Each call returns a new instance.
        return com.squareup.moshi.Moshi.Builder()
            .add(KotlinJsonAdapterFactory() as JsonAdapter.Factory)
            .build()
    }
}
