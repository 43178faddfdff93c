package com.privitec.app.feature.notifications.preferences

interface NotificationsPreferencesItemsContractSection {

	interface View : com.privitec.app.feature.base.View<NotificationsPreferencesItemViewStateSection>

	/**
	 * Nothing as the event type means no event can ever be sent to a section.
	 */
	interface ViewModel :
		com.privitec.app.feature.base.ViewModel<Nothing, NotificationsPreferencesItemViewStateSection>
}
