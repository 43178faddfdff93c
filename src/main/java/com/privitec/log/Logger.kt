/*
 * Singleton logger with Crashlytics collection on and OkHttp request logging off.
 */
package com.privitec.log

import okhttp3.logging.HttpLoggingInterceptor

object Logger : BaseLogger {
    override val enableCrashlytics = true
    override val httpLoggingInterceptorLevel = HttpLoggingInterceptor.Level.NONE
}
