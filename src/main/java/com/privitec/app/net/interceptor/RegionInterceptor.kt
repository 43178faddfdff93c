/*
 * Rewrites only requests whose path contains the broker-list endpoint, appending a region query
 * parameter taken from the app config's registration flavour. Every other request goes through
 * unchanged.
 */
package com.privitec.app.net.interceptor

import com.privitec.app.AppConfig
import java.io.IOException
import java.net.URI
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the region parameter to broker list requests
 */
class RegionInterceptor(private val appConfig: AppConfig) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var modifiedRequest = chain.request()

        // The path match ignores case, so the endpoint path in any casing triggers the rewrite.
        if (modifiedRequest.url.toUri().path.contains("WebServices/API/GetBrokers.ashx", true)) {
            val requestBuilder = modifiedRequest.newBuilder()
            val uri: URI = modifiedRequest.url.toUri()
            val region = appConfig.registrationFlavor.region
            val param = "region"
            require(param.isNotBlank()) { "Param cannot be empty" }

            // Append the parameter to an existing query string or start a new one
            val separator = if (uri.query != null) "&" else "?"
            // With an existing query such as ?a=1 the result ends ?a=1&region=<region>, and with
            // no query it ends ?region=<region>.
            val requestUrl = URI.create("$uri$separator$param=$region").toURL()
            requestBuilder.url(requestUrl)
            modifiedRequest = requestBuilder.build()
        }

        // Whether it was rewritten or not, exactly one request is forwarded down the chain.
        return chain.proceed(modifiedRequest)
    }
}
