/*
 * Declares user data access as RxJava Singles: loading the user and broker settings, and sending
 * changed broker settings back.
 */
package com.privitec.data.user

import com.privitec.model.BrokerAccountSettings
import com.privitec.model.UpdateBrokerAccountSettings
import com.privitec.model.User

import io.reactivex.Single

interface UserRepository {

	fun user(): Single<User>

	fun brokerAccountSettings(): Single<BrokerAccountSettings>

	fun updateBrokerAccountSettings(
		brokerSettings: BrokerAccountSettings
	): Single<UpdateBrokerAccountSettings>
}
