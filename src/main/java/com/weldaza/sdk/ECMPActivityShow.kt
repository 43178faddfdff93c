/*
 * Drives the payment flow's screens from state held in an ECMPViewModel. It fills a setup object
 * for the payment-type presenter, builds the result summary, and filters and sorts additional
 * fields before handing them to their presenter. The object keeps no state of its own: everything
 * it reads or changes, including which result presenter is used and whether retry is offered,
 * lives in the model. Two entry points clear the previous screen's isPresenting flag before
 * presenting the next one, and the activity is passed along as the target for presenter callbacks.
 */
package com.weldaza.sdk

import android.app.Activity
import android.content.Context

import com.weldaza.sdk.components.interfaces.PaymentResultCallbacks
import com.weldaza.sdk.components.presenters.PaymentMethodHelper
import com.weldaza.sdk.components.presenters.PaymentTypePresenterSetupObject
import com.weldaza.sdk.components.presenters.result.ResultAPSPresenter
import com.weldaza.sdk.components.presenters.result.ResultInfo
import com.weldaza.sdk.components.tranlsation.TranslationsManager
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethodHelper
import com.weldaza.sdk.entities.status.PaymentEntity

object ECMPActivityShow {

    /**
     * Key looked up through getTranslation to build the result title for methods other than
     * Thailand and Malaysia.
     */
    private const val TITLE = "title"

    @JvmStatic
    fun showCurrentPaymentPresenter(activity: ECMPActivity, model: ECMPViewModel) {
        // The selection screen is marked as no longer presenting before the payment UI replaces
        // it.
        model.selectionTypePresenter.isPresenting = false
        model.paymentTypePresenter.presentPaymentUI(getPaymentTypeSetupObject(activity, model))
    }

    private fun getPaymentTypeSetupObject(activity: ECMPActivity, model: ECMPViewModel): PaymentTypePresenterSetupObject {
        val sdkSupportedPaymentMethod = PaymentMethodHelper.getSDKSupportedPaymentMethod(model.paymentMethodType, model.paymentMethods)
        // Defaults to false when no supported method matches the type, or when it has no payment
        // method or save-card flag.
        val showSaveCardOption = sdkSupportedPaymentMethod?.paymentMethod?.isShowSaveCard ?: false
        val setupObject = PaymentTypePresenterSetupObject()
        setupObject.activity = activity
        setupObject.paymentEntity = model.paymentEntity
        setupObject.account = model.selectedAccount
        setupObject.paymentData = model.paymentData
        setupObject.apiURL = model.apiUrl
        setupObject.socketURL = model.socketUrl
        setupObject.sid = model.sid
        setupObject.showSaveCardOption = showSaveCardOption
        setupObject.logoCardTypes = model.logoCardTypes
        setupObject.secureLogo = model.secureLogo.toList()
        // The activity itself receives the presenter's callbacks, so ECMPActivity must implement
        // the callbacks type.
        setupObject.callbacks = activity
        setupObject.typeMethod = model.paymentMethodType
        setupObject.isRecovery = model.isRecovery
        setupObject.paymentMethod = SDKSupportedPaymentMethodHelper.getSDKSupportedPaymentMethod(model.paymentMethodType, model.paymentMethods)
        return setupObject
    }

    @JvmStatic
    fun showResult(activity: ECMPActivity?, model: ECMPViewModel) {
        // Retry is switched off for tokenize, verify and APS flows. In every other case the
        // model's current value is kept, not reset to true.
        if (model.paymentData.actionType == ECMPPaymentInfo.ActionType.Tokenize) {
            model.tryAgainAvailable = false
        } else if (model.paymentData.actionType == ECMPPaymentInfo.ActionType.Verify) {
            model.tryAgainAvailable = false
        } else if (SDKSupportedPaymentMethodHelper.isAPS(model.paymentMethodType)) {
            model.tryAgainAvailable = false
        }
        var summa = model.paymentData.paymentAmount
        var currency = model.paymentData.paymentCurrency
        // A recovered payment reports the amount and currency stored on the payment entity instead
        // of those in the request data.
        if (model.isRecovery) {
            currency = model.paymentEntity.currency
            summa = model.paymentEntity.sum
        }
        val sdkSupportedPaymentMethod = SDKSupportedPaymentMethodHelper.getSDKSupportedPaymentMethod(model.paymentMethodType, model.paymentMethods)
        // Thailand and Malaysia use the raw method name as the title, other found methods use the
        // translated title, and an empty title is used when no method matches.
        val title = if (sdkSupportedPaymentMethod != null &&
            (sdkSupportedPaymentMethod.method == SDKSupportedPaymentMethod.TypeMethod.THAILAND || sdkSupportedPaymentMethod.method == SDKSupportedPaymentMethod.TypeMethod.MALAYSIA)) {
            sdkSupportedPaymentMethod.paymentMethod.name
        } else if (sdkSupportedPaymentMethod != null && sdkSupportedPaymentMethod.paymentMethod != null) {
            sdkSupportedPaymentMethod.getTranslation(TITLE)
        } else ""
        val info = ResultInfo(currency, model.resultError, model.accountNumber, model.paymentID, title, summa)
        // A successful BIGC payment replaces the model's result presenter with the APS one, and
        // that replacement stays in the model. The QR and barcode details are then copied into the
        // result info.
        if (model.paymentMethodType == SDKSupportedPaymentMethod.TypeMethod.BIGC && info.error == null) {
            model.resultPresenter = ResultAPSPresenter()
            setupAPSDataForResultScreen(info, model.paymentEntity)
        }
        // The safe cast passes null callbacks when the activity is null or does not implement
        // PaymentResultCallbacks.
        model.resultPresenter.present(activity, info, model.tryAgainAvailable,
            model.paymentData.actionType,
            SDKSupportedPaymentMethodHelper.getSDKSupportedPaymentMethod(model.paymentMethodType, model.paymentMethods),
            model.paymentEntity, activity as? PaymentResultCallbacks)
    }

    private fun setupAPSDataForResultScreen(resultInfo: ResultInfo, paymentEntity: PaymentEntity?) {
        // Nothing is filled in when the entity, its redirect info or the redirect body is missing.
        if (paymentEntity?.redirectInfoObject?.bodyObj == null) return
        val bodyObj = paymentEntity.redirectInfoObject?.bodyObj!!
        // Five values from the redirect body are read as strings and copied onto the result info.
        val qrCodeLink = bodyObj["Otc_Qr_Code"].asString
        val barCodeLik = bodyObj["Otc_Bar_Code"].asString
        val barCodeNumber = bodyObj["Otc_Bar_Code_Number"].asString
        val validDate = bodyObj["valid_time"].asString
        val customerName = bodyObj["user_name"].asString
        resultInfo.qrCode = qrCodeLink
        resultInfo.barCodeLink = barCodeLik
        resultInfo.barCodeNumber = barCodeNumber
        resultInfo.validDate = validDate
        resultInfo.customerName = customerName
    }

    @JvmStatic
    fun showAdditionalFieldsPresenter(showBackButton: Boolean, isClarification: Boolean, activity: ECMPActivity?, model: ECMPViewModel) {
        // The parameter is copied into a local variable so that non-card methods can recompute it
        // below.
        var showBackButton = showBackButton
        if (isClarification) {
            // Clarification shows the model's clarification fields unchanged, with the caller's
            // back-button flag and a logo value of -1.
            model.additionalFieldsPresenter.present(activity as Activity, model.clarificationFields, showBackButton,
                isClarification, -1, model.paymentMethodType, activity)
        } else {
            val array = ArrayList<ECMPAdditionalField>()
            val isTokenized = model.paymentData.actionType == ECMPPaymentInfo.ActionType.Tokenize
            for (field in PaymentMethodHelper.getAdditionalFieldsForPaymentMethod(model.paymentMethodType, model.paymentMethods))
                // Hidden fields are always dropped. In a tokenize flow, only fields flagged
                // isTokenize are kept.
                if (!field.isHidden) {
                    if (isClarification || !isTokenized || field.isTokenize)
                        array.add(field)
                }
            val sortedFields = SDKSupportedPaymentMethodHelper.sort(model.paymentMethodType, array)
            // Credit cards pass -1 as the logo, the same value the clarification path uses. Other
            // methods look up a logo by method type and the current language.
            val logoResource = if (model.paymentMethodType == SDKSupportedPaymentMethod.TypeMethod.CREDIT_CARD) -1 else PaymentMethodHelper.getPaymentMethodOnPaymentLogo(model.paymentMethodType, TranslationsManager.getLanguage(activity as Context))
            if (model.paymentMethodType != SDKSupportedPaymentMethod.TypeMethod.CREDIT_CARD) {
                var haveMoreThanOneBank = false
                if (model.paymentMethodType == SDKSupportedPaymentMethod.TypeMethod.MALAYSIA ||
                    model.paymentMethodType == SDKSupportedPaymentMethod.TypeMethod.THAILAND) {
                    // The last matching method with a bank list decides the result
                    for (method in model.paymentMethods) {
                        if (method.method == model.paymentMethodType) {
                            if (method.paymentMethod.banks != null) {
                                haveMoreThanOneBank = method.paymentMethod.banks!!.size > 1
                            }
                        }
                    }
                }
                val needToShow = model.paymentMethodType == SDKSupportedPaymentMethod.TypeMethod.ALIPAY
                // For non-card methods the caller's flag is overridden. For example, a single
                // Thailand method with three banks gives true, while a single non-Alipay method
                // with no bank list gives false.
                showBackButton = model.paymentMethods.size > 1 || haveMoreThanOneBank || needToShow
            }
            // The payment-type screen is marked as no longer presenting before the fields screen
            // is shown.
            model.paymentTypePresenter.isPresenting = false
            model.additionalFieldsPresenter.present(activity as Activity, sortedFields.toTypedArray(), showBackButton,
                isClarification, logoResource, model.paymentMethodType, activity)
        }
    }

}
