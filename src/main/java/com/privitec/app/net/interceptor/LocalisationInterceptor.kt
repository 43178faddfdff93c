package com.privitec.app.net.interceptor

import com.privitec.app.AppConfig
import java.io.IOException
import java.net.URI
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the lang parameter and the Accept-Language header to each request
 */
class LocalisationInterceptor(private val appConfig: AppConfig) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        val uri: URI = original.url.toUri()
        val locale = appConfig.locale
        val param = "lang"
        require(param.isNotBlank()) { "Param cannot be empty" }

        // Append the parameter to an existing query string or start a new one
        val separator = if (uri.query != null) "&" else "?"
        // The locale is inserted unencoded, so URI.create throws IllegalArgumentException if it
        // holds characters not allowed in a URI. For example, "/a?x=1" becomes "/a?x=1&lang=en".
        val requestUrl = URI.create("$uri$separator$param=$locale").toURL()
        requestBuilder.url(requestUrl)

        // header() replaces any Accept-Language value already on the request rather than adding a
        // second one.
        requestBuilder.header("Accept-Language", appConfig.locale)

        return chain.proceed(requestBuilder.build())
    }
}
