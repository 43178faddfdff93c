/*
 * Drives the notification preferences screen as a pipeline from events to changes to state.
 * publish splits incoming view events by type and sends each through its own transformer, which
 * turns it into view changes, and reduce folds each change into the previous state. Loading
 * combines the registered device, the preference list and the OS activation flag, so the latest
 * value of each yields one change. Editing the device flag and saving go through the interactor,
 * and their failures become a generic error instead of ending the stream. Loaded preferences are
 * flattened into a list of section headers and rows for the view.
 */
package com.privitec.app.feature.notifications.preferences

import com.fiboda.app.R
import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.StringProvider
import com.privitec.domain.LceResult
import com.privitec.domain.LseResult
import com.privitec.domain.notifications.NotificationsInteractor
import com.privitec.model.MediumRegistered
import com.privitec.model.NotificationCategory
import com.privitec.model.NotificationPreferences
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function3

class NotificationsPreferencesViewModel(private val notificationsInteractor: NotificationsInteractor,
                                        private val stringProvider: StringProvider) :
        BaseViewModel<NotificationsPreferencesViewEvent, NotificationsPreferencesViewState, NotificationsPreferencesViewChange>(),
        NotificationsPreferencesContract.ViewModel
{


    /*****************************************************************************************************
     * EVENTS
     ****************************************************************************************************/


    override fun publish() = bind {

        // startWith emits one Load before any view event, so data is requested as soon as the
        // stream is bound; each later Load event from the view starts another load.
        val loadObservable = source.ofType(NotificationsPreferencesViewEvent.Load::class.java).startWith(
                NotificationsPreferencesViewEvent.Load)
        sources.add(loadObservable.compose(loadEvent))

        val editSource = source.ofType(NotificationsPreferencesViewEvent.EnabledEdit::class.java)
        sources.add(editSource.compose(editEnabledEvent))

        val saveSource = source.ofType(NotificationsPreferencesViewEvent.Save::class.java)
        sources.add(saveSource.compose(savePreferencesEvent))

        val showMediumSource = source.ofType(NotificationsPreferencesViewEvent.ShowMedium::class.java)
        sources.add(showMediumSource.compose(showMediumEvent))

        val showOsSettingsSource = source.ofType(NotificationsPreferencesViewEvent.ShowOsSettings::class.java)
        sources.add(showOsSettingsSource.compose(showOsSettingsEvent))
    }


    // The five flags start false and the list starts empty, so only an empty screen shows until
    // the first change arrives.
    override fun initialState() =
            NotificationsPreferencesViewState(false, false, false, false, false, emptyList())


    private val loadEvent = eventTransformer<NotificationsPreferencesViewEvent.Load, NotificationsPreferencesViewChange> {
        // flatMap keeps earlier inner streams subscribed, so a second Load adds another combined
        // stream next to the first. The trailing onErrorReturn turns a thrown error into
        // LoadingError and ends only that inner stream.
        it.flatMap {
            // combineLatest emits only after all three sources have emitted once, then again
            // whenever any of them emits. Error wins over Loading: a device Error with preferences
            // still Loading gives LoadingError. The OS flag takes no part in choosing the branch.
            Flowable.combineLatest(
                    notificationsInteractor.registeredDevice(),
                    notificationsInteractor.notificationsPreferences(),
                    notificationsInteractor.notificationsOsActivationState(),

                    Function3<LceResult<MediumRegistered>, LceResult<List<NotificationPreferences>>, Boolean, NotificationsPreferencesViewChange> {device, preferencesList, osEnabled -> when {
                        (device is LceResult.Error || preferencesList is LceResult.Error) ->
                            NotificationsPreferencesViewChange.LoadingError
                        (device is LceResult.Loading || preferencesList is LceResult.Loading) ->
                            NotificationsPreferencesViewChange.Loading
                        // Both smart casts are needed to read data; else catches any other
                        // combination of LceResult variants.
                        device is LceResult.Success && preferencesList is LceResult.Success ->
                            NotificationsPreferencesViewChange.Loaded(
                                    preferencesList.data, device.data.enabled, osEnabled)
                        else -> NotificationsPreferencesViewChange.LoadingError
                    }
                    }).toObservable()
                .onErrorReturn { NotificationsPreferencesViewChange.LoadingError } }
    }


    private val editEnabledEvent = eventTransformer<NotificationsPreferencesViewEvent.EnabledEdit, NotificationsPreferencesViewChange> {
        // EnabledEdited is emitted only after the interactor call completes. The cast widens the
        // type so onErrorReturn can emit GenericError, which stops the spinner. The reducer leaves
        // state unchanged for EnabledEdited, so muteEnabled changes only through a later Loaded.
        it.flatMap { notificationsInteractor.editDeviceActivationState()
                .andThen(Observable.just(NotificationsPreferencesViewChange.EnabledEdited) as Observable<NotificationsPreferencesViewChange>)
                .onErrorReturn { NotificationsPreferencesViewChange.GenericError } }

    }


    private val savePreferencesEvent = eventTransformer<NotificationsPreferencesViewEvent.Save, NotificationsPreferencesViewChange> {
        // Each save result maps to one change: Loading sets the spinner, Success clears the
        // spinner and the error view, and Error only clears the spinner. The casts give all
        // branches the base change type.
        it.flatMap { notificationsInteractor.saveNotificationPreferences().map { lseResult -> when(lseResult) {
            is LseResult.Loading -> NotificationsPreferencesViewChange.Loading as NotificationsPreferencesViewChange
            is LseResult.Error -> NotificationsPreferencesViewChange.GenericError as NotificationsPreferencesViewChange
            is LseResult.Success -> NotificationsPreferencesViewChange.Saved as NotificationsPreferencesViewChange
        } }.toObservable()
                .onErrorReturn { NotificationsPreferencesViewChange.GenericError } }
    }


    private val showMediumEvent = eventTransformer<NotificationsPreferencesViewEvent.ShowMedium, NotificationsPreferencesViewChange> {
        // The reducer keeps state unchanged for this change.
        it.map { NotificationsPreferencesViewChange.ShowMedium(it.notificationId) }
    }


    private val showOsSettingsEvent = eventTransformer<NotificationsPreferencesViewEvent.ShowOsSettings, NotificationsPreferencesViewChange> {
        // The reducer keeps state unchanged for this change.
        it.map { NotificationsPreferencesViewChange.ShowOsSettings }
    }


    /*****************************************************************************************************
     * CHANGES
     ****************************************************************************************************/


    override fun reduce(oldState: NotificationsPreferencesViewState, change: NotificationsPreferencesViewChange) = when (change)
    {
        is NotificationsPreferencesViewChange.Loading -> {
            // Only loading flips; the error and preference views keep their previous values.
            oldState.copy(loading = true)
        }

        is NotificationsPreferencesViewChange.LoadingError -> {
            // Hides the preference list and shows the error view, but the list contents stay in
            // state.
            oldState.copy(loading = false, showErrorView = true, showPreferencesView = false)
        }

        is NotificationsPreferencesViewChange.EnabledEdited -> {
            oldState
        }

        is NotificationsPreferencesViewChange.GenericError -> {
            // A generic error only stops the spinner; no error view is shown.
            oldState.copy(loading = false)
        }

        is NotificationsPreferencesViewChange.Loaded -> {
            // The view state holds the OS flag inverted: osEnabled true gives
            // showNotificationsOsView false. A successful load also clears any earlier
            // loading error and turns saving on.
            oldState.copy(
                    muteEnabled = !change.enabled,
                    loading = false,
                    showErrorView = false,
                    showPreferencesView = true,
                    showNotificationsOsView = !change.osEnabled,
                    notificationsPreferencesList = createItemViewModelsList(change))
        }

        is NotificationsPreferencesViewChange.Saved -> {
            // The preference view and list stay as they were.
            oldState.copy(loading = false, showErrorView = false)
        }

        is NotificationsPreferencesViewChange.ShowMedium -> {
            oldState
        }

        is NotificationsPreferencesViewChange.ShowOsSettings -> {
            oldState
        }

    }


    // Assumes preferences arrive grouped by category. A header is added whenever the category
    // differs from the previous item's, so categories A, A, B, A give header A, two rows, header
    // B, one row, then a second header A and one row.
    private fun createItemViewModelsList(change: NotificationsPreferencesViewChange.Loaded):
            List<NotificationsPreferencesItemViewModel> {

        // Starting at null makes the first item get a header, as long as its category is not null.
        var lastCategory: NotificationCategory? = null
        return ArrayList<NotificationsPreferencesItemViewModel>()
                .apply {
                    // An empty preference list gives an empty result with no headers.
                    change.preferences.forEach {

                        // a section header starts each new category
                        if (lastCategory != it.category) {
                            this.add(
                                    NotificationsPreferencesItemViewModelSection(
                                            initialState = NotificationsPreferencesItemViewStateSection(
                                                    notificationCategoryId = it.category,
                                                    notificationCategory = stringProvider.getString(it.category))))
                        }

                        // The row summary keeps only enabled mediums, sorted by medium and joined
                        // with ", ". With two enabled mediums it reads "first, second" in their
                        // display strings, and with none enabled it shows the R.string.None text.
                        this.add(
                                NotificationsPreferencesItemViewModelRow(
                                        initialState = NotificationsPreferencesItemViewStateRow(
                                                notificationId = it.id,
                                                notification = stringProvider.getString(it.id),
                                                notificationPreferences = it.supportedMediums.values
                                                        .filter { mediumSettings -> mediumSettings.enabled }
                                                        .sortedBy { mediumSettings -> mediumSettings.medium }
                                                        .let { mediumSettingsList -> if (mediumSettingsList.isEmpty()) {
                                                            stringProvider.getString(R.string.None) }
                                                            else {
                                                            mediumSettingsList.joinToString(", ") {
                                                                stringProvider.getString(it.medium) }

                                                        }
                                        } )))

                        // Updated after the row is added, so the next item is compared with this
                        // one's category.
                        lastCategory = it.category
                    }
                }
    }


}
