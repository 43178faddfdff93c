/*
 * Drives a payment after the user submits it and then follows its status. pay sends a card payment
 * through PayTask; a SaleResponse is kept and starts status checking, which runs a CheckStatusTask
 * at once and opens a WebSocket whose listener can ask for another status check or reopen the
 * socket when it closes. payWithAPS sends an APS payment and hands the result to the successTask
 * and errorPayTask hooks. cancelStatus sets forceStopped, which blocks new status tasks and
 * reconnects until a new payment or check starts. Results go to the PaymentTypePresenterCallbacks
 * receiver, and the UI work is left to open hooks.
 */
package com.weldaza.sdk.components.presenters

import android.app.AlertDialog
import com.weldaza.sdk.ECMPAdditionalField
import com.weldaza.sdk.ECMPError
import com.weldaza.sdk.ECMPPaymentInfo
import com.weldaza.sdk.ECMPRecurrentPayment
import com.weldaza.sdk.api.ApiModule
import com.weldaza.sdk.components.EcmpUtils
import com.weldaza.sdk.components.customelements.ECMPPayButton
import com.weldaza.sdk.components.d3s.AcsEntity
import com.weldaza.sdk.components.d3s.Ecmp3dsActivity
import com.weldaza.sdk.components.interfaces.PaymentTypePresenterCallbacks
import com.weldaza.sdk.components.presenters.paymenttype.card.interfaces.CheckStatusTaskCallbacks
import com.weldaza.sdk.components.presenters.paymenttype.card.interfaces.ClarificationTaskCallbacks
import com.weldaza.sdk.components.presenters.paymenttype.card.interfaces.EchoWebSocketListenerCallbacks
import com.weldaza.sdk.components.presenters.paymenttype.card.interfaces.PayTaskCallbacks
import com.weldaza.sdk.components.presenters.paymenttype.tasks.APSPayTask
import com.weldaza.sdk.components.presenters.paymenttype.tasks.CheckStatusTask
import com.weldaza.sdk.components.presenters.paymenttype.tasks.ClarificationTask
import com.weldaza.sdk.components.presenters.paymenttype.tasks.EchoWebSocketListener
import com.weldaza.sdk.components.presenters.paymenttype.tasks.PayTask
import com.weldaza.sdk.components.tranlsation.TranslationsManager
import com.weldaza.sdk.entities.BaseResponse
import com.weldaza.sdk.entities.aps.APSBase
import com.weldaza.sdk.entities.aps.noredirect.NoRedirectAPSBase
import com.weldaza.sdk.entities.card.CardEntityBase
import com.weldaza.sdk.entities.card.SaleResponse
import com.weldaza.sdk.entities.customer.CustomerEntity
import com.weldaza.sdk.entities.init.SavedAccountEntity
import com.weldaza.sdk.entities.status.ECMPPaymentStatusResponse
import com.weldaza.sdk.entities.status.Method
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

open class PresenterWithPaymentProcessing : ECPBasePresenter() {

    /**
     * pay and payWithAPS dereference this with !!, so it must be set before either is called.
     */
    protected var paymentInfo: ECMPPaymentInfo? = null
    protected var savedAccountEntity: SavedAccountEntity? = null
    /**
     * Passed to CheckStatusTask with !!, so any status check throws if it is still null.
     */
    protected var sid: String? = null
    protected var callback: PaymentTypePresenterCallbacks? = null
    protected var isBicFlow = false
    internal var isWasCascading = false
    /**
     * Set by cancelStatus; cleared by the public startCheckSocket and by PayTask's onPreExecute.
     */
    private var forceStopped = false

    /**
     * Supplies the project, payment and request ids for the socket; only pay sets it, so after
     * payWithAPS only the polling task runs.
     */
    private var lastSaleResponse: SaleResponse? = null

    /**
     * pay sets this to true; the error paths in pay and payWithAPS reset it to false.
     */
    protected var inProgress = false

    protected var socketURL: String? = null
    protected var apiURL: String? = null

    private var currentStatusTask: CheckStatusTask? = null
    private var webSocket: WebSocket? = null
    /**
     * Counts opened sockets; each listener keeps the value it was opened with, so a close from a
     * replaced socket does not reopen a connection. It is volatile because OkHttp calls listeners
     * on its own threads.
     */
    @Volatile
    private var socketGeneration = 0
    private var is3dsShow = false
    /**
     * True while checking runs, false once a status response arrives.
     */
    internal var waitingForStatus = true

    var payButton: ECMPPayButton? = null

    /**
     * StartCheckSocket
     *
     *
     * Connects to remote socket for expecting status update
     */
    fun startCheckSocket(is3dsShow: Boolean, isBigcFlow: Boolean, isWasCascading: Boolean) {
        // The flags are stored before startCheckUpdateTask because the new CheckStatusTask is
        // built from them.
        this.is3dsShow = is3dsShow
        this.isWasCascading = isWasCascading
        this.isBicFlow = isBigcFlow
        waitingForStatus = true
        // Reset so that checking can start again after cancelStatus.
        forceStopped = false
        startCheckUpdateTask()
        // The socket opens only when a sale response exists and socketURL is non-empty; otherwise
        // only the status task runs.
        if (lastSaleResponse != null && socketURL != null && socketURL!!.isNotEmpty()) {
            startCheckSocket(lastSaleResponse!!.projectid, lastSaleResponse!!.paymentid, lastSaleResponse!!.requestid)
        }
    }

    private fun startCheckSocket(projectId: Int, paymentId: String?, requestId: String?) {
        socketURL?.let { url ->
            val generation = ++socketGeneration
            // Closes any previous socket with the normal-closure code 1000, so only one socket
            // stays open.
            webSocket?.close(1000, null)
            val request = Request.Builder().url(url).build()
            val listener = EchoWebSocketListener(requestId, projectId, paymentId, object : EchoWebSocketListenerCallbacks {
                override fun needCheckUpdate() {
                    // Starts a new status task, which cancels the one already running.
                    startCheckUpdateTask()
                }

                override fun onSocketClose(projectId: Int, paymentId: String?, requestId: String?) {
                    // Reconnects with the ids from the listener, unless checking was cancelled or
                    // this socket has been replaced.
                    if (!forceStopped && generation == socketGeneration) {
                        startCheckSocket(projectId, paymentId, requestId)
                    }
                }
            })
            webSocket = OkHttpClient().newWebSocket(request, listener)
        }
    }

    /**
     * cancelStatus
     *
     *
     * Stops status checking
     */
    fun cancelStatus() {
        // Set first, so that any close callback from the socket being shut down does not
        // reconnect.
        forceStopped = true
        if (currentStatusTask != null) {
            currentStatusTask!!.cancel(true)
        }
        webSocket?.close(1000, null)
        // Cleared so that a later startCheckSocket has no old socket to close.
        webSocket = null
    }

    /**
     * startCheckUpdateTask
     *
     *
     * Method for executing CheckStatusTask
     */
    protected fun startCheckUpdateTask() {
        if (forceStopped) return
        // Only one status task runs at a time; a new request cancels the running one.
        if (currentStatusTask != null) {
            currentStatusTask!!.cancel(true)
        }
        currentStatusTask = CheckStatusTask(sid!!,
                ApiModule(apiURL), is3dsShow, isBicFlow, isWasCascading, object : CheckStatusTaskCallbacks {
            override fun onSuccess(ecmpPaymentStatusResponse: ECMPPaymentStatusResponse) {
                // Marks the end of waiting once a status response has arrived.
                waitingForStatus = false
                callback?.onStatusUpdated(ecmpPaymentStatusResponse)
            }

            override fun onError(e: Exception, sid: String?) {
                callback?.onError(e, sid)
            }

            override fun onCardRegistered(account: SavedAccountEntity) {
                callback?.onCardRegistered(account)
            }

            override fun propagateCallback(callback: (MutableList<ECMPRecurrentPayment>?, ECMPError?) -> Unit) {
                callback.invoke(null,null)
            }

            override fun onAccountVerificationFailed(response: BaseResponse) {}
            override fun getSID(): String {
                return sid!!
            }

            override fun onAccountAlreadyRegistered(account: SavedAccountEntity) {
                callback?.onAccountConflict(account)
            }
        })
        currentStatusTask!!.execute()
    }

    internal fun handle3ds(acs: AcsEntity) {
        // Opens the 3DS screen with the ACS data; the result comes back to the host activity under
        // request code 3.
        val intent = Ecmp3dsActivity.startIntent(activity, acs.acsUrl, acs.md, acs.paReq, acs.termUrl)
        activity.startActivityForResult(intent, 3)
    }

    private fun showAlert(error: String) {
        AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(error)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onCascadeProceed() {}

    protected fun submitForClarification(fields: Array<ECMPAdditionalField>?, isBigcFlow: Boolean = false, is3dsShow: Boolean = false,
            isWasCascading : Boolean = false) {
        val paymentClarificationTask = ClarificationTask(fields,
                sid, ApiModule(apiURL), object : ClarificationTaskCallbacks {
            // Status checking starts after both success and failure, so a failed clarification
            // still leads to status checks.
            override fun onSuccess() {
                startCheckSocket(is3dsShow, isBigcFlow, isWasCascading)
            }

            override fun onError(e: Exception) {
                startCheckSocket(is3dsShow, isBigcFlow, isWasCascading)
            }
        })
        paymentClarificationTask.execute()
    }

    protected fun payWithAPS(apsEntity: APSBase) {
        // The receipt is copied only when it is present and non-empty.
        if (paymentInfo!!.receiptData != null && paymentInfo!!.receiptData.isNotEmpty()) {
            apsEntity.receiptData = paymentInfo!!.receiptData
        }
        val task = APSPayTask(apsEntity, ApiModule(apiURL),
                object : PayTaskCallbacks {
                    override fun onPreExecute() {}

                    override fun onSuccess(response: BaseResponse) {
                        // Only no-redirect APS payments re-enable the UI and stop the button's
                        // loading before successTask; other APS types leave both as they are.
                        if (apsEntity is NoRedirectAPSBase) {
                            disableUI(false)
                            if (payButton != null) payButton!!.showLoading(false)
                        }
                        successTask(response) }
                    override fun onError(e: Exception) {
                        inProgress = false
                        disableUI(false)
                        if (payButton != null) payButton!!.showLoading(false)
                        // When the device is offline, a translated network message is reported
                        // instead of the exception's message.
                        if (activity != null && !EcmpUtils.isNetworkAvailable(activity!!.applicationContext)) {
                            errorPayTask(TranslationsManager.getText(NETWORK_EXCEPTION_MESSAGE, activity))
                        } else {
                            errorPayTask(e.localizedMessage)
                        }
                    }
                })
        task.execute()
    }

    protected fun pay(cardEntity: CardEntityBase) {
        inProgress = true
        val ecmpRecurrentInfo = paymentInfo!!.eCMPRecurrentInfo
        val additionalFieldsToSend = callback!!.additionalFieldsToSend
        val customerEntity = CustomerEntity(additionalFieldsToSend)
        val task = PayTask(cardEntity, ecmpRecurrentInfo, customerEntity, sid, paymentInfo!!.paymentId,
                paymentInfo!!.receiptData, paymentInfo!!.actionType,
                ApiModule(apiURL), object : PayTaskCallbacks {
            override fun onPreExecute() {
                // Clears a cancel left from an earlier payment, so it does not block checking for
                // this one.
                forceStopped = false
            }

            override fun onSuccess(response: BaseResponse) {
                // Only a SaleResponse starts status checking; other response types are ignored
                // here.
                if (response is SaleResponse) {
                    lastSaleResponse = response
                    if (!forceStopped) {
                        // Card payments start checking with the 3DS, BIC and cascading flags all
                        // false.
                        startCheckSocket(false, false, false)
                    }
                }
            }

            override fun onError(e: Exception) {
                inProgress = false
                disableUI(false)
                if (payButton != null) payButton!!.showLoading(false)
                // When offline, only the translated network alert is shown and the method returns.
                if (activity != null) {
                    if (!EcmpUtils.isNetworkAvailable(activity!!.applicationContext)) {
                        showAlert(TranslationsManager.getText(NETWORK_EXCEPTION_MESSAGE, activity))
                        return
                    }
                }
                val localizedMessage = e.localizedMessage
                // An exception with no message shows no alert, though the UI has still been
                // re-enabled.
                if (localizedMessage != null) {
                    showAlert(localizedMessage)
                }
            }
        })
        task.execute()
    }

    /**
     * These hooks do nothing here; subclasses override them to drive their UI.
     */
    protected open fun showLoadingScreen(text: String?) {}

    protected open fun disableUI(disable: Boolean) {}

    protected open fun showUrl(url: String?, body: JsonObject?, method: Method?) {}

    protected open fun successTask(response: BaseResponse) {}

    protected open fun errorPayTask(errorMessage: String?) {}

    protected fun finalize() {}

    companion object {
        /**
         * Translation key passed to TranslationsManager for the offline message.
         */
        private const val NETWORK_EXCEPTION_MESSAGE = "message_internet_connection_error"
    }
}
