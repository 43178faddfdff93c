/*
 * Runs a redirect-style payment screen that loads the payment provider's pages in a WebView.
 * presentPaymentUI copies the setup data into fields and inflates the layout. It then themes the
 * screen and wires its views, and either starts the payment or, for a recovery, goes straight to
 * polling for status updates. proceedWithPayment builds an APS entity and passes it to payWithAPS,
 * and successTask then starts the update check. showUrl and loadPage turn a URL plus optional JSON
 * form data into a POST body or a GET query string. The shared inProgress flag stops
 * presentPaymentUI from starting payment or polling a second time.
 */
package com.weldaza.sdk.components.presenters.paymenttype.aps

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.weldaza.sdk.ECMPAdditionalField
import com.weldaza.sdk.R
import com.weldaza.sdk.components.ThemeManager
import com.weldaza.sdk.components.presenters.PaymentMethodHelper
import com.weldaza.sdk.components.presenters.PaymentTypePresenterBase
import com.weldaza.sdk.components.presenters.PaymentTypePresenterSetupObject
import com.weldaza.sdk.components.tranlsation.TranslationsManager
import com.weldaza.sdk.entities.BaseResponse
import com.weldaza.sdk.entities.aps.APSBase
import com.weldaza.sdk.entities.aps.APSEntityHelper
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod
import com.weldaza.sdk.entities.status.Method
import com.google.gson.JsonObject

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PaymentTypeRedirectPresenter: PaymentTypePresenterBase(), PaymentTypeRedirectPresenterSetup.PaymentTypeRedirectPresenterSetupCallbacks {

    /**
     * These stay null until assigned, yet showLoadingScreen and showUrl dereference them with !!,
     * so they must be set before either runs.
     */
    var webView: WebView? = null
    var textView: TextView? = null
    var progressBar: ProgressBar? = null

    private var paymentMethod: SDKSupportedPaymentMethod? = null
    private var typeMethod: SDKSupportedPaymentMethod.TypeMethod? = null

    private var paymentId: String? = null

    override fun presentPaymentUI(setupObject: PaymentTypePresenterSetupObject) {
        super.presentPaymentUI(setupObject)

        apiURL = setupObject.getApiURL()
        socketURL = setupObject.getSocketURL()
        sid = setupObject.getSid()
        this.paymentInfo = setupObject.paymentData
        this.callback = setupObject.getCallbacks()
        this.typeMethod = setupObject.typeMethod
        this.activity = setupObject.activity
        this.paymentMethod = setupObject.paymentMethod
        // paymentInfo must be non-null here, or !! throws before any UI is shown.
        this.paymentId = paymentInfo!!.paymentId

        // The layout must be set first, because the theme and setup steps below look up views in
        // it.
        activity.setContentView(R.layout.ecmp_payment_method_web)

        setupTheme(activity)
        setupTranslations(activity)
        setupAction(activity)

        PaymentTypeRedirectPresenterSetup.setupOutlets(this)
        PaymentTypeRedirectPresenterSetup.setupWebView(this, this)
        PaymentTypeRedirectPresenterSetup.setupButtons(this, callback)

        //Set current text
        val text = TranslationsManager.getText(TITLE_TEXT_PAYMENT_IS_PREPARING, activity)
        setAwaitingText(text)

        //If it is not recovery logic we just continue with start payment procedure immediatly
        if (!inProgress) {
            // isRecovery must be non-null. A fresh payment either asks for additional fields first
            // or proceeds at once.
            if (!setupObject.isRecovery!!) {
                if (callback!!.needToShowAdditionalFields()) {
                    callback!!.showAdditionalFields()
                } else {
                    proceedWithPayment()
                }
            }
        }

        //If it is recovery we are starting check for updates right now.
        if (setupObject.isRecovery!! && !inProgress) {
            // A recovery resumes a payment already started, so it only switches the text and
            // polls. Setting the flag keeps a later call from polling again.
            inProgress = true;
            val text = TranslationsManager.getText(TITLE_TEXT_PAYMENT_IN_PROGRESS, activity)
            setAwaitingText(text)
            startCheckUpdateTask()
        }

        val closeNavigationBarButton = activity.findViewById<View>(R.id.buttonCloseNavigation)
        closeNavigationBarButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The flag is cleared before cancelling, so a later presentPaymentUI can start
                // over.
                inProgress = false
                cancel()
                callback!!.onClosePressed()
            }
        })
    }

    override fun proceedWithPayment() {
        inProgress = true

        // Whatever fields the callback collected, possibly none, go into the APS entity.
        val fields: List<ECMPAdditionalField> = callback!!.additionalFieldsToSend

        val apsEntity: APSBase = APSEntityHelper.getAPSEntity(sid, paymentId, fields, paymentMethod)

        payWithAPS(apsEntity)
    }

    /**
     * Only delegates to the base class.
     */
    override fun setupTranslations(activity: Activity) {
        super.setupTranslations(activity)
    }

    override fun setupTheme(activity: Activity) {
        super.setupTheme(activity)

        val closeButton = activity.findViewById<ImageView>(R.id.buttonCloseNavigation)
        // Each view is optional in the layout, so a missing one is skipped rather than themed.
        if (closeButton != null)
            closeButton.setColorFilter(ThemeManager.getInstance().getTheme().navigationBarItemsColor)

        val headerView: View? = findViewById(R.id.header)
        if (headerView != null)
            headerView.setBackgroundColor(ThemeManager.getInstance().getTheme().navigationBarColor)

        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        if (progressBar != null)
            progressBar.indeterminateDrawable.setColorFilter(ThemeManager.getInstance().getTheme().primaryTintColor, PorterDuff.Mode.SRC_IN)

        val logotype = this.activity.findViewById<ImageView>(R.id.imageViewTitle)
        if (logotype != null)
            // paymentMethod must already be assigned, which presentPaymentUI does before calling
            // setupTheme.
            logotype.setImageResource(PaymentMethodHelper.getPaymentMethodOnPaymentLogo(paymentMethod!!.method, TranslationsManager.getLanguage(activity)))
    }

    private fun setAwaitingText(text: String?) {
        if (textView != null) textView!!.text = text
    }

    override fun successTask(response: BaseResponse) {
        super.successTask(response)
        // Once the base class has handled the pay response, polling for status updates begins.
        startCheckUpdateTask()
    }

    override fun errorPayTask(errorMessage: String?) {
        val data = Intent()
        data.putExtra("DATA_INTENT_EXTRA_ERROR", errorMessage)
        // The error text travels back to the caller under this extra key with result code 501, and
        // the screen closes.
        activity.setResult(501, data)
        activity.finish()
    }

    /**
     * Hides the WebView and shows the spinner with the translated message for keyMessage.
     */
    override fun showLoadingScreen(keyMessage: String?) {
        progressBar!!.visibility = View.VISIBLE
        val text = TranslationsManager.getText(keyMessage, activity.applicationContext)
        setAwaitingText(text)
        textView!!.visibility = View.VISIBLE
        webView!!.visibility = View.GONE
    }

    override fun showUrl(url: String?, bodyFormData: JsonObject?, method: Method?) {
        // A null or JSON-null body means a plain page load with no form data.
        if (bodyFormData != null && !bodyFormData.isJsonNull) {
            loadPage(url, bodyFormData, method)
        } else {
            webView!!.loadUrl(url)
        }
    }

    override fun submitClarification(additionalFields: Array<ECMPAdditionalField>) {
        super.submitClarification(additionalFields)
        submitForClarification(additionalFields)
    }

    /**
     * Each key becomes key=value, where the value is the JSON text with every double quote
     * stripped and then URL-encoded. For {"a":"x y"} the result is the fixed Content-Type prefix
     * followed by a=x+y, and the trailing & is removed. An empty object leaves just the prefix.
     */
    private fun getDataFormFromJson(bodyFormData: JsonObject): String {
        val q: MutableSet<String> = bodyFormData.keySet()
        var query = StringBuilder("?Content-Type=application/x-www-form-urlencoded&")
        q.forEach {
            var value: String? = null
            try {
                value = URLEncoder.encode(bodyFormData[it].toString().replace("\"", ""), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            query.append(it).append("=").append(value).append("&")
        }
        if (query.lastIndexOf("&") == query.length - 1) query.deleteCharAt(query.lastIndexOf("&"))
        return query.toString()
    }

    /**
     * Builds the same pairs behind a bare "?". {"a":"1","b":"2"} gives ?a=1&b=2. For an empty
     * object there is no &, so lastIndexOf returns -1 and the result stays "?".
     */
    private fun getDataForURLFromJson(bodyFormData: JsonObject): String {
        val q: MutableSet<String> = bodyFormData.keySet()
        var query = StringBuilder("?")
        q.forEach {
            var value: String? = null
            try {
                value = URLEncoder.encode(bodyFormData[it].toString().replace("\"", ""), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            query.append(it).append("=").append(value).append("&")
        }
        if (query.lastIndexOf("&") == query.length - 1) query.deleteCharAt(query.lastIndexOf("&"))
        return query.toString()
    }

    private fun loadPage(url: String?, bodyFormData: JsonObject, method: Method?) {
        // UNKNOWN and POST both send the pairs as the POST body.
        if (Method.UNKNOWN == method) {
            webView!!.postUrl(url, getDataFormFromJson(bodyFormData).toByteArray())
        } else if (Method.POST == method) {
            webView!!.postUrl(url, getDataFormFromJson(bodyFormData).toByteArray())
        } else {
            // Any other method appends the query to the URL, so url plus {"a":"1"} loads url?a=1.
            webView!!.loadUrl(url + getDataForURLFromJson(bodyFormData))
        }
    }

    /**
     * Finishing a page load needs no handling on this screen.
     */
    override fun onWebViewFinishDownloadingPage() {
        //Do nothing
    }

    companion object{
        /**
         * Translation keys passed to TranslationsManager.getText for the awaiting text.
         */
        private const val TITLE_TEXT_PAYMENT_IN_PROGRESS = "title_text_payment_in_progress"
        private const val TITLE_TEXT_PAYMENT_IS_PREPARING = "title_text_payment_is_preparing"
    }
}
