/*
 * Launches the Play in-app review flow by first requesting review info asynchronously and, once
 * that succeeds, starting the flow on the given activity.
 */
package com.privitec.util

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

class ReviewAndRatingManager(context: Context) {
    var context: Context = context
    val manager: ReviewManager = ReviewManagerFactory.create(context)

    fun launchReviewFlow(activity: Activity) {
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow: Task<Void?> = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {}
            }
        }
    }
}
