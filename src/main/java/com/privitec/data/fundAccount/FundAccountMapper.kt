/*
 * Converts fund-account API responses, whose fields can be null, into model values with fixed
 * defaults.
 */
package com.privitec.data.fundAccount

import com.privitec.model.Signature
import com.privitec.net.model.WeldazaTransactionIdResponse
import com.privitec.net.model.SignatureResponse

/**
 * Reads the fields of results: null text becomes "", a null amount becomes 0.0 and a null project
 * id becomes 0.
 */
internal fun SignatureResponse.toSignature() = with(results) {
  Signature(
      signature = signature ?: "",
      amount = payment_amount ?: 0.0,
      currency = payment_currency ?: "",
      projectId = project_id ?: 0
  )
}

/**
 * A null id maps to 0.
 */
internal fun WeldazaTransactionIdResponse.toTransactionId() =
    id ?: 0
