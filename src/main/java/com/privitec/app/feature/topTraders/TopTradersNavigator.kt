/*
 * Opens the trader info activity and keeps the chosen trader in process-wide fields.
 */
package com.privitec.app.feature.topTraders

import android.app.Activity
import android.content.Intent
import com.privitec.core.thi.ActivityThi
import com.privitec.model.TraderId

object TopTradersNavigator {

    var traderId: TraderId = TraderId.All
    private set

    var traderName: String = ""
    private set

    fun openInfo(context: Activity, traderId: TraderId, traderName: String) {
        // Only the id goes into the Intent under "pid"; the name is kept only in this object.
        this.traderId = traderId
        this.traderName = traderName

        context.startActivity(Intent(
            context,
            ActivityThi::class.java
        ).putExtra("pid", traderId.id))
    }
}
