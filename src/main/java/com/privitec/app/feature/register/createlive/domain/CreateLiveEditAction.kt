/*
 * Sealed edit events, each carrying the new value of one form input.
 */
package com.privitec.app.feature.register.createlive.domain

sealed class CreateLiveEditAction {
    class AlreadyHaveAccount(val value: Boolean) : CreateLiveEditAction()
    class BrokerNumber(val value: String) : CreateLiveEditAction()
    class AcceptAgreement(val value: Boolean) : CreateLiveEditAction()
}
