/*
 * Replaces Glide's GlideUrl-to-InputStream loader with OkHttp's, using a client that is injected
 * into this module when Glide registers components.
 */
package com.privitec.app.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import javax.inject.Inject

@GlideModule
class CustomGlideModule : AppGlideModule() {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Images load through the app's own OkHttpClient, so they share its settings.
        InjectionHelper.instance.glideComponent.inject(this)
        // okHttpClient is lateinit and is set only by the inject call above; reading it before
        // that call throws UninitializedPropertyAccessException, so the order matters.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
