/*
 * Loading, error or success states; Nothing lets Loading and Error fit any T.
 */
package com.privitec.domain

sealed class LceResult<out T> {
    object Loading : LceResult<Nothing>()
    class Error(val throwable: Throwable) : LceResult<Nothing>()
    class Success<T>(val data: T) : LceResult<T>()
}
