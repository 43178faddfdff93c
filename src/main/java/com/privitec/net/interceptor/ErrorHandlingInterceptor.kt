/*
 * OkHttp interceptor that throws an ApiError for 404 responses carrying a known code, logs the
 * body of other failures, and otherwise returns the response.
 */
package com.privitec.net.interceptor

import com.privitec.net.error.ApiError
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ErrorHandlingInterceptor : Interceptor {

    // on 404 the error code is read from the JSON body and thrown as an ApiError
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful && response.code == 404) {
            try {
                // peekBody reads a copy, leaving the original body readable by whoever receives
                // the returned response.
                val body = response.peekBody(Long.MAX_VALUE).string()
                // A body not starting with "{" becomes an empty object, so optInt gives 0, valueOf
                // returns null, and the response passes through.
                val json = JSONObject(if (body.startsWith("{")) body else "{}")
                val error = ApiError.valueOf(json.optInt("code"))
                if (error != null) {
                    // The response is closed here because the caller never receives it once the
                    // error is thrown.
                    response.close()
                    throw error
                }
            } catch (e: JSONException) {
                Timber.e(e)
            } catch (e: IOException) {
                Timber.w(e)
            }
        } else if (!response.isSuccessful) {
            val exception = Exception("$response: ${response.peekBody(Long.MAX_VALUE).string()}")
            Timber.e(exception)
        }
        return response
    }
}
