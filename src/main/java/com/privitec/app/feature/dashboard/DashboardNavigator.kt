/*
 * Central navigation for dashboard screens: each function builds an Intent and starts an activity
 * from the given Context. Some targets get their argument as Intent extras. The trader, combo and
 * combos screens get no extra; their value is stored in this object's mutable properties before
 * the start, so it is process-wide state that stays until the next such call overwrites it.
 * Several entries reach one host, ActivityZulu, which is told the section by its "zulu" extra and
 * is launched with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.privitec.app.feature.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.privitec.app.AppConfig
import com.privitec.app.feature.combos.presentation.TraderCombosActivity
import com.privitec.app.feature.dashboard.combo.DashboardComboActivity
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsActivity
import com.privitec.app.feature.dashboard.trader.DashboardTraderActivity
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.core.ActivityZulu
import com.privitec.core.settings.ActivitySettingsEdit
import com.privitec.core.thi.ActivityThi
import com.privitec.core.trading.ActivityTradeEdit
import com.privitec.core.trading.toTradeModel
import com.privitec.model.ComboId
import com.privitec.model.TimePeriod
import com.privitec.model.Trade
import com.privitec.model.TraderId

object DashboardNavigator {

    /* Dashboard details. */

    fun openDetails(context: Context) {
        Intent(context, DashboardDetailsActivity::class.java).run {
            context.startActivity(this)
        }
    }

    /**
     * Overloads of back are chosen by activity type, and each one only finishes the given
     * activity.
     */
    fun back(activity: DashboardDetailsActivity) {
        activity.finish()
    }

    /* Dashboard trader details. */

    var selectedTraderId: TraderId = TraderId.Manual
        private set

    /**
     * The trader id travels only through selectedTraderId, which is set before the start. It is
     * TraderId.Manual if this was never called, and as object state it does not survive a process
     * restart.
     */
    fun showTraderDetails(context: Context, traderId: TraderId) {
        selectedTraderId = traderId
        Intent(context, DashboardTraderActivity::class.java).run {
            context.startActivity(this)
        }
    }

    fun back(activity: DashboardTraderActivity) {
        activity.finish()
    }

    /* Dashboard combo details. */

    var selectedComboId: ComboId = ComboId.All
        private set

    /**
     * Same pattern as showTraderDetails: selectedComboId, ComboId.All by default, is the only
     * channel for the combo id.
     */
    fun showComboDetails(context: Context, comboId: ComboId) {
        selectedComboId = comboId
        Intent(context, DashboardComboActivity::class.java).run {
            context.startActivity(this)
        }
    }

    fun back(activity: DashboardComboActivity) {
        activity.finish()
    }

    /* Other */

    fun showTraders(context: Context, showTutorial: Boolean) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityZulu in the task forward and closes
        // the activities above it, rather than stacking a new instance.
        context.startActivity(Intent(context, ActivityZulu::class.java)
            .putExtra("zulu", "traders")
            .putExtra("tutorial", showTutorial)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Tutorial flag for TraderCombosActivity, set by showTradersCombos instead of being passed as
     * an extra; it is false until first set.
     */
    var showCombosWithTutorial: Boolean = false
        private set

    fun showTradersCombos(context: Context, showTutorial: Boolean) {
        showCombosWithTutorial = showTutorial
        context.startActivity(Intent(context, TraderCombosActivity::class.java))
    }

    fun showTopTraders(context: Context) {
        context.startActivity(Intent(context, ActivityZulu::class.java)
            .putExtra("zulu", "top_traders")
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun showTopCombos(context: Context) {
        context.startActivity(Intent(context, ActivityZulu::class.java)
            .putExtra("zulu", "top_combos")
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * For example, true opens the ActivityZulu "top_combos" section, while false opens
     * TraderCombosActivity and resets the tutorial flag to false.
     */
    fun showCombos(context: Context, isTopCombosVisible: Boolean) {
        if (isTopCombosVisible) showTopCombos(context)
        else showTradersCombos(context, false)
    }

    /**
     * Routes by AppConfig.showTradersCombos; both branches pass false, so this path never requests
     * a tutorial.
     */
    fun followTradersOrCombos(context: Context) {
        if (AppConfig.showTradersCombos) showTradersCombos(context, false)
        else showTraders(context, false)
    }

    fun showTrade(context: Context, trade: Trade) {
        Intent(context, ActivityTradeEdit::class.java).run {
            // The cast makes putExtra resolve to its Parcelable overload, and it throws if the
            // converted model is not Parcelable.
            putExtra("trade", trade.toTradeModel(context) as Parcelable)
            context.startActivity(this)
        }
    }

    fun showTraderSettings(activity: Activity,
                           traderId: TraderId,
                           traderName: String,
                           openAdvancedView: Boolean) {
        // The advanced view starts ActivitySettingsEdit for a result with "id" and "name" extras;
        // otherwise FollowNavigator opens the simple settings for TimePeriod.OVERALL.
        if (openAdvancedView) {
            Intent(activity, ActivitySettingsEdit::class.java).run {
                putExtra("id", traderId.id)
                putExtra("name", traderName)
                // The result comes back to this activity's onActivityResult.
                activity.startActivityForResult(this, FollowNavigator.REQUEST_CODE_OPEN_SIMPLE_SETTINGS_VIEW)
            }
        }
        else FollowNavigator.showSimpleSettings(activity, traderId, traderName, TimePeriod.OVERALL)
    }

    fun showTraderPage(context: Context, traderId: TraderId) {
        context.startActivity(Intent(context, ActivityThi::class.java)
            .putExtra("pid", traderId.id))
    }

    /**
     * Same ActivityZulu host as showTraders, here with the "history" section and the trader id
     * under "pid", the key showTraderPage also uses.
     */
    fun showHistory(context: Context, traderId: TraderId) {
        context.startActivity(Intent(context, ActivityZulu::class.java)
            .putExtra("zulu", "history")
            .putExtra("pid", traderId.id)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
