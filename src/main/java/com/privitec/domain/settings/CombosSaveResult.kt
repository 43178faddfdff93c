/*
 * Lists the outcomes a combo save can report: success, loading, a general error, or one of three
 * specific refusals.
 */
package com.privitec.domain.settings

sealed class CombosSaveResult {
    object Success : CombosSaveResult()
    object InsufficientInvestment : CombosSaveResult()
    object ComboIsNotFollowed : CombosSaveResult()
    object ComboDoesNotExit : CombosSaveResult()
    object Error : com.privitec.domain.settings.CombosSaveResult()
    object Loading : com.privitec.domain.settings.CombosSaveResult()
}
