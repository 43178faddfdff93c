package com.privitec.net.model

// Update Combo Response
data class UpdateComboResponse(
    val errorCode: Int?,
    val errorMsg: String?
)
