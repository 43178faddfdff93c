/*
 * Asks Play for update info and tells one registered listener whether a flexible update should be
 * offered. addListener must be called before the result arrives. clearUpdateManager drops both
 * references, so later results reach no one.
 */
package com.privitec.util

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateManager(var context: Context) {

    var appUpdateManager: AppUpdateManager? = null
    var activityListener: AppUpdateListener? = null

    fun addListener(listener: AppUpdateListener) {
        activityListener = listener
    }

    fun checkForUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                (appUpdateInfo.clientVersionStalenessDays() ?: -1) >= 2 &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                activityListener?.onAppUpdateAvailable()
            } else {
                activityListener?.onAppUpdateNotAvailable()
            }
        }
    }

    fun clearUpdateManager() {
        appUpdateManager = null
        activityListener = null
    }

    interface AppUpdateListener {
        fun onAppUpdateAvailable()
        fun onAppUpdateNotAvailable()
    }
}
