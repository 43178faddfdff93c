/*
 * Dagger module that builds the preferences view model from the notifications interactor and the
 * string provider. The provider sits in a companion object and is marked @JvmStatic so Dagger can
 * call it as a static method.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.provider.StringProvider
import com.privitec.domain.notifications.NotificationsInteractor
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class NotificationsPreferencesModule {

	companion object {

		//region VIEWMODEL
		@Provides
		@JvmStatic
		fun notificationsPreferencesViewModel(
			notificationsInteractor: NotificationsInteractor,
			stringProvider: StringProvider
		) = NotificationsPreferencesViewModel(notificationsInteractor, stringProvider)

		//endregion VIEWMODEL
	}

}
