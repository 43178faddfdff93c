/*
 * Sends fund-account requests to the network API and converts the replies into model values. Each
 * call reads the authenticator's authorisation at call time and sends it with the request body.
 * The reply is then mapped by the extension functions in FundAccountMapper.
 */
package com.privitec.data.fundAccount

import com.privitec.model.Signature
import com.privitec.net.Api
import com.privitec.net.auth.Authenticator
import com.privitec.net.model.WeldazaTransactionIdRequest
import com.privitec.net.model.SignatureParameters
import com.privitec.net.model.SignatureRequest

import io.reactivex.Single

import java.util.Locale

class FundAccountApiRepository(val api: Api,
                               val authenticator: Authenticator) : FundAccountRepository {
  override fun getSignature(brokerId: Int,
                            projectId: Int,
                            paymentId: Int,
                            payment_amount: Double,
                            payment_currency: String): Single<Signature> {
    // Sent as 0 on every signature request, since no caller input reaches it.
    val tranId = 0
    // The language code of the device's default locale, such as "en", so the request varies with
    // system settings.
    val langId = Locale.getDefault().language

    return api.getSignature(
        authenticator.authorisation,
        SignatureRequest(
            brokerId,
            SignatureParameters(
                tranId,
                langId,
                projectId,
                paymentId,
                payment_amount,
                payment_currency
            )
        ))
      .map { it.toSignature() }
  }

  /**
   * Builds the request body in parameter order, with the username allowed to be null. The reply
   * becomes a plain Int.
   */
  override fun getTransactionId(email: String,
                                brokerAccountUsername: String?,
                                brokerId: Int,
                                currencyId: Int,
                                fundTransactionTypeId: Int,
                                amount: Double): Single<Int> {

    return api.getTransactionId(
        authenticator.authorisation,
        WeldazaTransactionIdRequest(
            email,
            brokerAccountUsername,
            brokerId,
            currencyId,
            fundTransactionTypeId,
            amount
        ))
      .map { it.toTransactionId() }
  }
}
