/*
 * Starts and leaves the follow trader screens and passes the chosen trader between them through
 * process-wide fields instead of intent extras. The show methods store trader id, name and period
 * before launching FollowTraderActivity for a result. FollowModule later reads those fields, and
 * the switch methods write them back into a result intent.
 */
package com.privitec.app.feature.followTrader

import android.app.Activity
import android.content.Intent

import com.privitec.app.feature.followTrader.help.FollowHelpActivity
import com.privitec.app.feature.followTrader.presentation.FollowTraderActivity
import com.privitec.core.ActivityZulu
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId

object FollowNavigator {

    /**
     * Keys for the result extras put into the intent by the switch methods.
     */
    const val EXTRAS_TRADER_ID = "trader_id"
    const val EXTRAS_TRADER_NAME = "trader_name"
    const val EXTRAS_OPEN_SIMPLE_VIEW = "open_simple_view"

    const val REQUEST_CODE_OPEN_SIMPLE_FOLLOW_VIEW = 567
    const val REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW = 568
    const val REQUEST_CODE_OPEN_ADVANCED_FOLLOW_VIEW = 987
    const val REQUEST_CODE_OPEN_ADVANCED_SETTINGS_VIEW = 988

    /**
     * Shared mutable state, set only by the show methods; until one of them runs, the values are
     * an empty name, TraderId.All and OVERALL.
     */
    var traderName: String = ""
        private set
    var traderId: TraderId = TraderId.All
        private set
    var timePeriod: TimePeriod = TimePeriod.OVERALL
        private set

    /**
     * The fields must be written before the activity starts, because the interactor built for that
     * screen reads them.
     */
    fun showSimpleFollow(
        context: Activity,
        traderId: TraderId,
        traderName: String,
        timePeriod: TimePeriod = TimePeriod.OVERALL
    ) {
        this.traderId = traderId
        this.traderName = traderName
        this.timePeriod = timePeriod
        context.startActivityForResult(
            Intent(context, FollowTraderActivity::class.java),
            REQUEST_CODE_OPEN_ADVANCED_FOLLOW_VIEW
        )
    }

    fun showSimpleSettings(
        context: Activity,
        traderId: TraderId,
        traderName: String,
        timePeriod: TimePeriod = TimePeriod.OVERALL
    ) {
        this.traderId = traderId
        this.traderName = traderName
        this.timePeriod = timePeriod
        context.startActivityForResult(
            Intent(context, FollowTraderActivity::class.java),
            REQUEST_CODE_OPEN_ADVANCED_SETTINGS_VIEW
        )
    }

    /**
     * Stores the trader id and name in the activity's own intent, returns it with RESULT_OK, then
     * triggers back handling, so the caller gets them in onActivityResult.
     */
    fun switchToAdvancedFollow(activity: Activity) {
        activity.intent.putExtra(EXTRAS_TRADER_ID, traderId.id)
        activity.intent.putExtra(EXTRAS_TRADER_NAME, traderName)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.onBackPressed()
    }

    /**
     * Same result as switchToAdvancedFollow: the id and name are returned with RESULT_OK before
     * going back.
     */
    fun switchToAdvancedSettings(activity: Activity) {
        activity.intent.putExtra(EXTRAS_TRADER_ID, traderId.id)
        activity.intent.putExtra(EXTRAS_TRADER_NAME, traderName)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.onBackPressed()
    }

    fun showHelpFollow(context: Activity) {
        context.startActivity(Intent(context, FollowHelpActivity::class.java))
    }

    /**
     * Opens ActivityZulu with a fixed string extra. FLAG_ACTIVITY_CLEAR_TOP removes any activities
     * above an existing ActivityZulu in the task.
     */
    fun openFundAccount(context: Activity) {
        context.startActivity(
            Intent(context, ActivityZulu::class.java)
                .putExtra("zulu", "fund_accoun")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }
}
