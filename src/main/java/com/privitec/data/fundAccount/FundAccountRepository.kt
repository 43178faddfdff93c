/*
 * Contract for requesting a payment signature and a transaction id, each as a single asynchronous
 * result.
 */
package com.privitec.data.fundAccount

import com.privitec.model.Signature

import io.reactivex.Single

interface FundAccountRepository {

  /**
   * Returns the signature for one payment, given its amount and currency code.
   */
  fun getSignature(brokerId: Int,
                   projectId: Int,
                   paymentId: Int,
                   payment_amount: Double,
                   payment_currency: String): Single<Signature>

  /**
   * The only nullable input is brokerAccountUsername.
   */
  fun getTransactionId(email: String,
                       brokerAccountUsername: String?,
                       brokerId: Int,
                       currencyId: Int,
                       fundTransactionTypeId: Int,
                       amount: Double): Single<Int>

}
