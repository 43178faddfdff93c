/*
 * Drives the screen where a user turns push, email and SMS delivery on or off for one
 * notification. publish splits view events by type. Load asks the interactor for the
 * notification's supported mediums and yields Loaded. Edit saves one medium's flag and yields
 * Edited. reduce folds each change into the view state, and initialState supplies the state shown
 * before the first load finishes.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.feature.base.BaseViewModel
import com.privitec.app.provider.StringProvider
import com.privitec.domain.notifications.NotificationsInteractor
import com.privitec.model.Medium
import com.privitec.model.NotificationId
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

class NotificationSupportedMediumsViewModel(
    private val notificationId: NotificationId,
    private val notificationsInteractor: NotificationsInteractor,
    private val stringProvider: StringProvider
) : BaseViewModel<NotificationSupportedMediumsViewEvent, NotificationSupportedMediumsViewState, NotificationSupportedMediumsViewChange>(),
    NotificationSupportedMediumsContract.ViewModel {

    private val loadEvent =
        eventTransformer<NotificationSupportedMediumsViewEvent.Load, NotificationSupportedMediumsViewChange> {
            // Each Load fetches preferences for the fixed notificationId. flatMap does not cancel
            // earlier requests, so overlapping loads all run and their results may arrive in any
            // order.
            it.flatMap {
                notificationsInteractor.notificationSupportedMediums(notificationId)
                    .map { NotificationSupportedMediumsViewChange.Loaded(it) }
                    .toObservable()
            }
        }

    private val editEvent =
        eventTransformer<NotificationSupportedMediumsViewEvent.Edit, NotificationSupportedMediumsViewChange> {
            it.flatMap {
                // Waits for the save to complete, then emits a single Edited. Nothing here reloads
                // the preferences afterwards.
                notificationsInteractor.editNotificationsPreferences(notificationId, it.medium, it.value)
                    .andThen(Observable.just(NotificationSupportedMediumsViewChange.Edited))
            }
        }

    override fun publish() = bind {
        // startWith injects one Load before any view event, so the screen fetches its data as soon
        // as this stream is subscribed.
        sources += source.ofType<NotificationSupportedMediumsViewEvent.Load>()
            .startWith(NotificationSupportedMediumsViewEvent.Load)
            .compose(loadEvent)

        sources += source.ofType<NotificationSupportedMediumsViewEvent.Edit>()
            .compose(editEvent)
    }

    override fun reduce(
        oldState: NotificationSupportedMediumsViewState,
        change: NotificationSupportedMediumsViewChange
    ): NotificationSupportedMediumsViewState {
        return when (change) {
            is NotificationSupportedMediumsViewChange.Loaded -> {
                val supportedMediums = change.preferences.supportedMediums
                val notification = stringProvider.getString(change.preferences.id)
                // A medium missing from supportedMediums counts as disabled and not read-only. For
                // example, with only PUSH present (enabled, not read-only), SMS gets enable false,
                // visible false and read-only false.
                val pushEnable= supportedMediums[Medium.PUSH]?.enabled ?: false
                val emailEnable= supportedMediums[Medium.EMAIL]?.enabled ?: false
                val smsEnable= supportedMediums[Medium.SMS]?.enabled ?: false
                // Visibility only tracks whether the medium has an entry at all, whatever its
                // enabled flag says.
                val pushVisible= supportedMediums[Medium.PUSH] != null
                val emailVisible= supportedMediums[Medium.EMAIL] != null
                val smsVisible= supportedMediums[Medium.SMS] != null
                val pushReadOnly = supportedMediums[Medium.PUSH]?.readOnly ?: false
                val emailReadOnly = supportedMediums[Medium.EMAIL]?.readOnly ?: false
                val smsReadOnly = supportedMediums[Medium.SMS]?.readOnly ?: false

                oldState.copy(
                    notification = notification,
                    pushEnable = pushEnable,
                    emailEnable =emailEnable,
                    smsEnable = smsEnable,
                    pushVisible = pushVisible,
                    emailVisible = emailVisible,
                    smsVisible = smsVisible,
                    pushReadOnly = pushReadOnly,
                    smsReadOnly = smsReadOnly,
                    emailReadOnly = emailReadOnly
                )
            }
            // A successful save does not alter state, so the toggles keep the values from the last
            // Loaded.
            NotificationSupportedMediumsViewChange.Edited -> {
                oldState
            }
        }
    }

    /**
     * Until the first Loaded arrives, every medium is hidden, disabled and not read-only.
     */
    override fun initialState(): NotificationSupportedMediumsViewState = NotificationSupportedMediumsViewState(
        notification = "",
        pushEnable = false,
        emailEnable = false,
        smsEnable = false,
        pushVisible = false,
        emailVisible = false,
        smsVisible = false,
        pushReadOnly = false,
        emailReadOnly = false,
        smsReadOnly = false
    )
}
