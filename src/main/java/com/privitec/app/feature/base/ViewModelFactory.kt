/*
 * Hands the Dagger-provided view model to ViewModelProvider; the Lazy delays building it until
 * create is called, and modelClass is ignored.
 */
package com.privitec.app.feature.base

import androidx.lifecycle.ViewModelProvider
import dagger.Lazy
import javax.inject.Inject

class ViewModelFactory<VM : androidx.lifecycle.ViewModel> @Inject constructor(private val viewModel: Lazy<VM>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = viewModel.get() as T
}
