/*
 * Carries out the fragment's two navigation effects, either opening a broker URL in a custom tab
 * or starting the instant fund account activity.
 */
package com.privitec.app.feature.fund

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privitec.app.extension.openInCustomTab
import com.privitec.app.feature.fund.instantFund.InstantFundAccountActivity

object FundAccountNavigator {
    fun openFundAccountWebPage(url: String, context: Context) {
        // Blank or empty URLs are dropped, so nothing opens.
        url.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }?.openInCustomTab(context)
    }

    fun openFundAccountView(context: Context) {
        val intent = Intent(context, InstantFundAccountActivity::class.java)
        context.startActivity(intent)
    }
}
