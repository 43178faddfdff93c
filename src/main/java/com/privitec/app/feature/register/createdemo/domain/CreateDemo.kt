/*
 * Mutable demo-account form state that the interactor edits and then submits.
 */
package com.privitec.app.feature.register.createdemo.domain

class CreateDemo(
    var leverage: String,
    var currency: String,
    var balance: Int,
    var beginner: Boolean,
    var isValid: Boolean
)
