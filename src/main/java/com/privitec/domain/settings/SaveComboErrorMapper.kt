/*
 * Maps any throwable from a combo save to CombosSaveResult.Error and discards the throwable
 * itself.
 */
package com.privitec.domain.settings

import io.reactivex.functions.Function

internal object SaveComboErrorMapper : Function<Throwable, CombosSaveResult> {

  override fun apply(it: Throwable): CombosSaveResult.Error {
    return CombosSaveResult.Error
  }
}
