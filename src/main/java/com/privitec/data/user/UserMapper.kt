/*
 * Converts network user and broker-settings responses into domain models, and domain broker
 * settings back into an update request. Each function is a standalone extension with no shared
 * state. Missing or unlimited lot values collapse to BrokerMaxOpenLots.NoLimit, and a NoLimit
 * setting is sent back flagged as unlimited.
 */
package com.privitec.data.user

import com.privitec.model.BrokerAccountSettings
import com.privitec.model.BrokerMaxOpenLots
import com.privitec.model.Leverages
import com.privitec.model.UpdateBrokerAccountSettings
import com.privitec.model.User
import com.privitec.net.model.BrokerAccountSettingsResponse
import com.privitec.net.model.UpdateBrokerAccountSettingsRequest
import com.privitec.net.model.UpdateBrokerAccountSettingsResponse
import com.privitec.net.model.UserResponse

import java.util.SimpleTimeZone

/**
 * Missing numeric fields become 0 and missing currency strings become "". isFollower is true
 * only for accountType "FOLLOWER". isLive is true only when demo is explicitly false, so a
 * null demo yields false.
 */
internal fun UserResponse.toUser(
	defaultPrecision: Int
): User = User(
	username = username,
	zuluAccountId = zuluAccountId,
	brokerAccountId = brokerAccountId ?: 0,
	feedGroupId = feedGroupId ?: 0,
	flavorId = flavorId ?: 0,
	baseCurrency = baseCurrencyName ?: "",
	baseCurrencySymbol = baseCurrencySymbol ?: "",
	baseCurrencyId = baseCurrencyId ?: 0,
	calculateMargin = calculateMargin,
	isMT4 = isMt4,
	supportCombosPlus = managedCombosEnabled ?: false,
	precision = baseCurrencyDecimalPrecisionDigits ?: defaultPrecision,
	isFollower = accountType == "FOLLOWER",
	isLive = demo?.not() ?: false,
	pricingSchemeId = pricingSchemeId ?: 0
)

/**
 * Missing leverage, beginner and lot values get defaults here. preferredTimezone is multiplied by
 * 60 * 1000, so it is read as a minute offset: 120 becomes a raw offset of 7,200,000 ms.
 */
internal fun BrokerAccountSettingsResponse.toBrokerAccountSettings(): BrokerAccountSettings = BrokerAccountSettings(
	receiveTrades = receiveTrades,
	maxOpenLots = if (isMaxOpenLotsUnlimited) {
		BrokerMaxOpenLots.NoLimit
	}
	else {
		// A null maxOpenLots falls back to NoLimit, the same as the unlimited flag. Any other
		// value goes through BrokerMaxOpenLots.valueOf.
		maxOpenLots?.let(BrokerMaxOpenLots::valueOf) ?: BrokerMaxOpenLots.NoLimit
	},
	leverages = leverageSetup.run {
		// With no actual leverage, 100 is used. With no leverage config, the leverage is treated
		// as account based.
		Leverages(
			actualLeverage = actualLeverage?.leverage ?: 100,
			indicativeLeverage = indicativeLeverage?.leverage,
			accountBased = leverageConfig?.accountBased ?: true
		)
	},
	beginner = beginner ?: false,
	timezone = SimpleTimeZone(preferredTimezone * 60 * 1000, "UserTimeZone") // In Millis
)

/**
 * This uses the same lot rule as toBrokerAccountSettings but carries no leverages or timezone. A
 * null beginner becomes false.
 */
internal fun UpdateBrokerAccountSettingsResponse.toUpdateBrokerAccountSettings(): UpdateBrokerAccountSettings = UpdateBrokerAccountSettings(
	receiveTrades = receiveTrades,
	maxOpenLots = if (isMaxOpenLotsUnlimited) {
		BrokerMaxOpenLots.NoLimit
	}
	else {
		maxOpenLots?.let(BrokerMaxOpenLots::valueOf) ?: BrokerMaxOpenLots.NoLimit
	},
	beginner = beginner ?: false
)

/**
 * Leverages and timezone are not sent. isMaxOpenLotsUnlimited is derived from NoLimit, while
 * maxOpenLots still sends maxOpenLots.value in that case, so the request carries both fields.
 */
internal fun BrokerAccountSettings.toUpdateBrokerAccountSettingsRequest(): UpdateBrokerAccountSettingsRequest = UpdateBrokerAccountSettingsRequest(
	receiveTrades = receiveTrades,
	isMaxOpenLotsUnlimited = maxOpenLots == BrokerMaxOpenLots.NoLimit,
	maxOpenLots = maxOpenLots.value,
	beginner = beginner
)
