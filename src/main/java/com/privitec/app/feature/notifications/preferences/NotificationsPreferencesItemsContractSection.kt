package com.privitec.app.feature.notifications.preferences

interface NotificationsPreferencesItemsContractSection {

	interface View : com.privitec.app.feature.base.View<NotificationsPreferencesItemViewStateSection>

	/**
	 * Sections take the plain ViewEvent type; no event is defined for a section.
	 */
	interface ViewModel :
		com.privitec.app.feature.base.ViewModel<com.privitec.app.feature.base.ViewEvent, NotificationsPreferencesItemViewStateSection>
}
