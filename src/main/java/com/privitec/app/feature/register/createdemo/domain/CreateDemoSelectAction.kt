package com.privitec.app.feature.register.createdemo.domain

/**
 * The raw string value is parsed according to the field it targets.
 */
class CreateDemoSelectAction(val field: Field, val value: String) {
    enum class Field {
        BEGINNER, BALANCE, CURRENCY, LEVERAGE
    }
}
