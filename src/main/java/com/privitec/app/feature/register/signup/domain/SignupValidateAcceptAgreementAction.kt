/*
 * Action carrying whether the agreement is accepted.
 */
package com.privitec.app.feature.register.signup.domain

class SignupValidateAcceptAgreementAction(val value: Boolean)
