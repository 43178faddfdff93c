/*
 * Wraps a category section's fixed state as a view model. Its equality and hash follow that state.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.InitialStateViewModel

/**
 * Sections take no events of their own and only expose their initial state.
 */
class NotificationsPreferencesItemViewModelSection(
	private val initialState: NotificationsPreferencesItemViewStateSection
) : InitialStateViewModel<NotificationsPreferencesItemViewStateSection>(),
	NotificationsPreferencesItemViewModel,
	NotificationsPreferencesItemsContractSection.ViewModel
{
	override fun initialState() = initialState

	// Distinct section instances are equal when their current states are equal.
	override fun equals(other: Any?) =
		when {
			other == null -> false
			other === this -> true
			other is NotificationsPreferencesItemViewModelSection -> other.currentState() == currentState()
			else -> false
		}

	// Uses the same state as equals, so equal sections hash alike.
	override fun hashCode(): Int = currentState().hashCode()

}
