package com.privitec.domain

// [l]oading [s]uccess and [e]rror result
sealed class LseResult {
    object Loading : LseResult()
    class Error(val throwable: Throwable) : LseResult()
    object Success : LseResult()
}
