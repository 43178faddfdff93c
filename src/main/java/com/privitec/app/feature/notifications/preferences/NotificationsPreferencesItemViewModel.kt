/*
 * Marker interface shared by the row and section models the adapter shows.
 */
package com.privitec.app.feature.notifications.preferences

interface NotificationsPreferencesItemViewModel
