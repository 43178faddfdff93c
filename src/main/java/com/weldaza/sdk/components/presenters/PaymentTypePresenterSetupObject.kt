/*
 * Holds, as mutable nullable properties, the inputs for setting up a payment-type presenter: host
 * activity, saved account, payment data, API and socket endpoints, session id, flags, the chosen
 * method and type, logos, and the callbacks receiver. Every property defaults to null except
 * logoCardTypes, which starts as an empty array.
 */
package com.weldaza.sdk.components.presenters

import android.app.Activity
import com.weldaza.sdk.ECMPPaymentInfo
import com.weldaza.sdk.components.interfaces.PaymentTypePresenterCallbacks
import com.weldaza.sdk.entities.init.LogoCardType
import com.weldaza.sdk.entities.init.SavedAccountEntity
import com.weldaza.sdk.entities.init.SecureLogo
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod
import com.weldaza.sdk.entities.status.PaymentEntity

class PaymentTypePresenterSetupObject(
    var activity: Activity? = null,
    var account: SavedAccountEntity? = null,
    var paymentData: ECMPPaymentInfo? = null,
    var apiURL: String? = null,
    var socketURL: String? = null,
    var sid: String? = null,
    var showSaveCardOption: Boolean? = null,
    var isRecovery: Boolean? = null,
    var paymentEntity: PaymentEntity? = null,
    var typeMethod: SDKSupportedPaymentMethod.TypeMethod? = null,
    var paymentMethod: SDKSupportedPaymentMethod? = null,
    var logoCardTypes: Array<LogoCardType> = arrayOf(),
    var secureLogo: List<SecureLogo>? = null,
    var callbacks: PaymentTypePresenterCallbacks? = null
)
