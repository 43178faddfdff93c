/*
 * Asks the user to confirm a broker redirection, showing broker logos loaded by ImageController:
 * either two logos joined by an arrow, or a single logo. Both show methods add OK and Cancel and
 * store the broker id and params, which callers read back after an OK on action.
 */
package com.privitec.app.feature.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.fiboda.app.R
import com.privitec.controller.ImageController

class BrokerRedirectionDialog(
    context: Context
): BaseAlertDialog(context) {

    private val toLogo: ImageView
    private val fromLogo: ImageView
    private val arrow: ImageView

    /**
     * Holds the target broker in showFromTo and the source broker in showFrom; it stays null until
     * one of them is called.
     */
    var brokerId: Int? = null
        private set

    var redirectionParams: String? = null
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_broker_redirection, null)
        toLogo = view.findViewById(zulu.trade.app.R.id.to_logo)
        fromLogo = view.findViewById(zulu.trade.app.R.id.from_logo)
        arrow = view.findViewById(zulu.trade.app.R.id.arrow)
        builder.setView(view)
    }

    fun showFromTo(fromBrokerId: Int, toBrokerId: Int, params: String? = null) {
        this.brokerId = toBrokerId
        this.redirectionParams = params
        arrow.visibility = View.VISIBLE
        toLogo.visibility = View.VISIBLE
        ImageController.getInstance().displayImage("type=broker&size=L&id=%s", fromBrokerId, fromLogo)
        ImageController.getInstance().displayImage("type=broker&size=L&id=%s", toBrokerId, toLogo)
        okButton()
        cancelButton()
        show()
    }

    fun showFrom(fromBrokerId: Int, params: String? = null) {
        this.brokerId = fromBrokerId
        this.redirectionParams = params
        ImageController.getInstance().displayImage("type=broker&size=L&id=%s", fromBrokerId, fromLogo)
        // Hides the arrow and the target logo; showFromTo makes them visible again, so one
        // instance can switch between the two layouts.
        arrow.visibility = View.GONE
        toLogo.visibility = View.GONE
        okButton()
        cancelButton()
        show()
    }
}
