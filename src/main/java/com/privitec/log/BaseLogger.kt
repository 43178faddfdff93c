/*
 * Shared logging setup whose implementers supply the two abstract properties. init switches
 * Crashlytics collection on or off, then plants a Timber tree that forwards info-and-above
 * messages to Crashlytics and records throwables at warn-and-above. httpLogger sends OkHttp log
 * lines through Timber at info, so they reach Crashlytics only after init has planted the tree.
 * setUser and setExceptionLog attach the account id and key-value pairs to crash reports.
 */
package com.privitec.log

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

interface BaseLogger {

    fun init(context: Context) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enableCrashlytics)
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                when {
                    // Verbose and debug lines are dropped by this tree.
                    priority >= Log.INFO -> {
                        FirebaseCrashlytics.getInstance().log(if (tag != null) "$tag: $message" else message)
                        if (priority >= Log.WARN && t != null) {
                            FirebaseCrashlytics.getInstance().recordException(t)
                        }
                    }
                }
            }
        })
    }

    fun setUser(zuluAccountId: Int) {
        FirebaseCrashlytics.getInstance().setUserId(zuluAccountId.toString())
    }

    fun setExceptionLog(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    /**
     * Each read builds a new interceptor that forwards the request unchanged.
     */
    val interceptor: Interceptor
        get() {
            return object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original: Request = chain.request()
                    return chain.proceed(original)
                }
            }
        }

    /**
     * Each read builds a new logging interceptor.
     */
    val httpLogger: HttpLoggingInterceptor
        get() {
            val logging =
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        Timber.i(message)
                    }
                })
            logging.level = httpLoggingInterceptorLevel
            return logging
        }

    val enableCrashlytics: Boolean
    val httpLoggingInterceptorLevel: HttpLoggingInterceptor.Level
}
