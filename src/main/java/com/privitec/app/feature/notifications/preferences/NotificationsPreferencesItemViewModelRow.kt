/*
 * Drives one notification preference row by turning its Click events into Click changes that carry
 * the row's notificationId. Equality and hashing follow the current state.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.BaseViewModel

class NotificationsPreferencesItemViewModelRow(
	private val initialState: NotificationsPreferencesItemViewStateRow,
) : BaseViewModel<
	NotificationsPreferencesItemViewEventRow,
	NotificationsPreferencesItemViewStateRow,
	NotificationsPreferencesItemViewChangeRow
>(),
	NotificationsPreferencesItemViewModel,
	NotificationsPreferencesItemsContractRow.ViewModel {

	private val clickPreferencesEvent =
		eventTransformer<NotificationsPreferencesItemViewEventRow.Click,
			NotificationsPreferencesItemViewChangeRow> {
			// Each click takes the notificationId from currentState() at the time of the click.
			it.map { NotificationsPreferencesItemViewChangeRow.Click(currentState().notificationId) }
		}

	override fun publish() = bind {
		sources += source.ofType(NotificationsPreferencesItemViewEventRow.Click::class.java)
			.compose(clickPreferencesEvent)
	}

	// copy() with no arguments gives a state equal to oldState, so a click changes none of the
	// row's values.
	override fun reduce(oldState: NotificationsPreferencesItemViewStateRow,
		change: NotificationsPreferencesItemViewChangeRow): NotificationsPreferencesItemViewStateRow =
		when (change) {
			is NotificationsPreferencesItemViewChangeRow.Click -> oldState.copy()
		}

	override fun initialState() = initialState

	// Distinct instances count as equal when their current states are equal.
	override fun equals(other: Any?) =
		when {
			other == null -> false
			other === this -> true
			other is NotificationsPreferencesItemViewModelRow -> other.currentState() == currentState()
			else -> false
		}

	// Hashes the same state that equals compares, so equal rows hash alike.
	override fun hashCode(): Int = currentState().hashCode()

}
