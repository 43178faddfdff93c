/*
 * Pairs the row's view, which is typed by the row state, with a view model typed by row events and
 * row state.
 */
package com.privitec.app.feature.notifications.preferences

interface NotificationsPreferencesItemsContractRow {

	interface View : com.privitec.app.feature.base.View<NotificationsPreferencesItemViewStateRow>

	interface ViewModel :
		com.privitec.app.feature.base.ViewModel<
			NotificationsPreferencesItemViewEventRow, NotificationsPreferencesItemViewStateRow>
}
