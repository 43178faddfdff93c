/*
 * Opens a Uri in a Custom Tab styled with the app's toolbar colours and a back-arrow close icon.
 * Before launching, packageNameToUse picks which installed browser to pin. It finds every activity
 * that views the Uri and keeps those whose package also answers the Custom Tabs connection service
 * action. hasSpecializedHandlerIntents then guides the choice among them. The chosen package is
 * cached in a file-level variable and reused for every later Uri.
 */
@file:JvmName("CustomTabsKt")

package com.privitec.app.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.fiboda.app.R

fun Uri.openInCustomTab(context: Context) {
    val packageNameToUse = packageNameToUse(context, this)
    val builder = CustomTabsIntent.Builder()
    // The close button takes a Bitmap, so the drawable is drawn onto a canvas of its intrinsic
    // size.
    val backIcon = context.getDrawable(R.drawable.ic_arrow_back_white_24dp)
    backIcon?.let {
        Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888).also { bm ->
            val canvas = Canvas(bm)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            builder.setCloseButtonIcon(bm)
        }
    }
    val customTabsIntent = builder
        .setToolbarColor(ContextCompat.getColor(context, R.color.toolbar))
        .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.toolbar_dark))
        .build()

    // With no package chosen, the intent stays unpinned and the system resolves which app handles
    // it.
    packageNameToUse?.let {
        customTabsIntent.intent.setPackage(it)
    }
    customTabsIntent.launchUrl(context, this)
}

/**
 * Cache shared by all calls in the process; only a non-null value short-circuits, so a null
 * outcome is recomputed on each call.
 */
private var packageNameToUse: String? = null

private fun packageNameToUse(context: Context, uri: Uri): String? {
    // Check if the package name is already calculated
    if (packageNameToUse != null) return packageNameToUse
    val pm = context.packageManager

    // Get default VIEW intent handler
    val activityIntent = Intent(Intent.ACTION_VIEW, uri)
    val defaultViewHandlerInfo: ResolveInfo? = pm.resolveActivity(activityIntent, 0)
    val defaultViewHandlerPackageName: String? =
        defaultViewHandlerInfo?.activityInfo?.packageName

    // Get applications for the given Uri
    val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
    val packagesSupportingCustomTabs: MutableList<String> = ArrayList()
    for (info in resolvedActivityList) {
        val serviceIntent = Intent()
        serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
        serviceIntent.setPackage(info.activityInfo.packageName)
        // Check if the given resolved activity can handle the service intent
        pm.resolveService(serviceIntent, 0)?.let {
            packagesSupportingCustomTabs.add(info.activityInfo.packageName)
        }
    }

    // See if there is a default handler
    if (packagesSupportingCustomTabs.isEmpty()) {
        packageNameToUse = null
    } else if (packagesSupportingCustomTabs.size == 1) {
        packageNameToUse = packagesSupportingCustomTabs[0]
    } else if (!defaultViewHandlerPackageName.isNullOrEmpty() && !hasSpecializedHandlerIntents(
            context,
            activityIntent
        ) && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)
    ) {
        packageNameToUse = defaultViewHandlerPackageName
    } else if (packagesSupportingCustomTabs.contains(STABLE_PACKAGE)) {
        packageNameToUse = STABLE_PACKAGE
    } else if (packagesSupportingCustomTabs.contains(BETA_PACKAGE)) {
        packageNameToUse = BETA_PACKAGE
    } else if (packagesSupportingCustomTabs.contains(DEV_PACKAGE)) {
        packageNameToUse = DEV_PACKAGE
    } else if (packagesSupportingCustomTabs.contains(LOCAL_PACKAGE)) {
        packageNameToUse = LOCAL_PACKAGE
    }

    return packageNameToUse
}

private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
    try {
        val pm = context.packageManager
        // GET_RESOLVED_FILTER makes each ResolveInfo carry the intent filter inspected below.
        val handlers = pm.queryIntentActivities(
            intent,
            PackageManager.GET_RESOLVED_FILTER
        )
        if (handlers == null || handlers.size == 0) {
            return false
        }
        for (resolveInfo in handlers) {
            val filter = resolveInfo.filter ?: continue
            // A handler counts only when its filter declares at least one data authority and at
            // least one data path and it has activity info.
            if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) continue
            if (resolveInfo.activityInfo == null) continue
            return true
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
    return false
}

private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
private const val EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE"
private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"
private const val STABLE_PACKAGE = "com.android.chrome"
private const val BETA_PACKAGE = "com.chrome.beta"
private const val DEV_PACKAGE = "com.chrome.dev"

private fun getPackages() = arrayOf("", STABLE_PACKAGE, BETA_PACKAGE, DEV_PACKAGE, LOCAL_PACKAGE)
