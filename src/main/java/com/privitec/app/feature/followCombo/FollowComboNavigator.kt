/*
 * Starts the follow-combo screens and the funding screen, passing the chosen combo through shared
 * process-wide state instead of Intent extras. Each open method stores comboId and isFollowView
 * before launching FollowComboActivity, so those fields hold the right values by the time the
 * activity, or the module that reads comboId, runs.
 */
package com.privitec.app.feature.followCombo

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.privitec.app.feature.followCombo.presentation.FollowComboActivity
import com.privitec.core.ActivityZulu
import com.privitec.model.ComboId

object FollowComboNavigator {
    const val COMBO_ID = "comboId"
    const val FOLLOW_SCREEN = 8764
    /**
     * Defaults to ComboId.All and changes only through the two open methods below.
     */
    var comboId: ComboId = ComboId.All
        private set
    const val FOLLOWED_EVENT = "followed_event"
    var isFollowView = true

    /**
     * Launched for result with request code FOLLOW_SCREEN so the calling fragment can react in
     * onActivityResult; the update path below starts without a result.
     */
    fun openFollowCombo(
        fragment: Fragment,
        comboId: ComboId
    ) {
        this.comboId = comboId
        isFollowView = true
        val intent = Intent(fragment.context, FollowComboActivity::class.java)
        fragment.startActivityForResult(intent, FOLLOW_SCREEN)
    }

    fun openUpdateCombo(
        context: Activity,
        comboId: ComboId
    ) {
        this.comboId = comboId
        isFollowView = false
        val intent = Intent(context, FollowComboActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Clear-top flag brings an existing ActivityZulu to the front instead of stacking a new one.
     */
    fun openFundAccount(context: Activity) {
        val intent = Intent(context, ActivityZulu::class.java)
            .putExtra("zulu", "fund_accoun")
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

}
