/*
 * Wraps a library country-picker dialog so that it inflates with the app's alert-dialog theme and
 * reports the chosen country as an RxJava stream instead of a callback. onCreateView swaps in a
 * themed inflater before the base view is built. onViewCreated installs a listener that dismisses
 * the dialog and pushes a Country into the subject that selectedCountry exposes.
 */
package com.privitec.app.feature.countries.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper

import com.fiboda.app.R
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPickerListener

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CountryPicker : com.mukesh.countrypicker.CountryPicker() {

    /**
     * A PublishSubject delivers only to observers subscribed when it emits and replays nothing, so
     * subscribe to selectedCountry before the user can pick.
     */
    private val publishSubject = PublishSubject.create<Country>()

    val selectedCountry: Observable<Country> = publishSubject

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val wrapper = ContextThemeWrapper(activity, R.style.Theme_App_New_AlertDialog)
        val cloneInContext = inflater.cloneInContext(wrapper)
        return super.onCreateView(cloneInContext, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener(object : CountryPickerListener {
            override fun onSelectCountry(code: String?, name: String?, dialCode: String?, flag: Int) {
                dismiss()
                publishSubject.onNext(Country(name, code, dialCode, flag))
            }
        })
    }
}
