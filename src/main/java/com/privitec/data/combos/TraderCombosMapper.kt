/*
 * Converts combo and follow responses from the network layer into domain models. A follow response
 * becomes a status plus the names of providers reported in its error message. Combo responses
 * become TraderCombo values, with availability parsed through CombosAvailability.valueOrDefault.
 * The three combo conversions build each TraderCombo field by field in the same way, so a field
 * change must be made in each.
 */
package com.privitec.data.combos

import com.privitec.model.CombosAvailability
import com.privitec.model.TraderCombo
import com.privitec.model.TraderCombos
import com.privitec.model.TraderCombosFollow
import com.privitec.net.error.AlreadyFollowingTraders
import com.privitec.net.error.ApiError
import com.privitec.net.error.EligibleToFollowOneCombo
import com.privitec.net.error.GroupDoesNotExit
import com.privitec.net.error.InsufficientInvestment
import com.privitec.net.error.ProviderAlreadyFollowed
import com.privitec.net.error.TradersHaveOpenTrades
import com.privitec.net.model.FollowingTraderCombosFollowResponse
import com.privitec.net.model.TraderComboResponse
import com.privitec.net.model.TraderCombosFollowResponse
import com.privitec.net.model.TraderCombosResponse

fun TraderCombosFollowResponse.toTraderCombosFollow(): TraderCombosFollow {
    // A null errorCode means success. Otherwise the code is parsed by ApiError.valueOf and matched
    // against six error types, and any other ApiError throws. Inside the map in follow, that throw
    // fails the returned Single.
    val followStatus = when (errorCode) {
        null -> TraderCombosFollow.Status.Success
        else -> when (ApiError.valueOf(errorCode)) {
            is GroupDoesNotExit -> TraderCombosFollow.Status.GroupDoesNotExit
            is InsufficientInvestment -> TraderCombosFollow.Status.InsufficientInvestment
            is AlreadyFollowingTraders -> TraderCombosFollow.Status.AlreadyFollowingTraders
            is TradersHaveOpenTrades -> TraderCombosFollow.Status.TradersHaveOpenTrades
            is EligibleToFollowOneCombo -> TraderCombosFollow.Status.EligibleToFollowOneCombo
            is ProviderAlreadyFollowed -> TraderCombosFollow.Status.ProviderAlreadyFollowed
            else -> throw Exception()
        }
    }

    // Provider names taken from the error message; a missing errorMsg or providers list yields an
    // empty list rather than null.
    val tradersNotEligible = errorMsg?.providers?.map(FollowingTraderCombosFollowResponse::providerName)
        .orEmpty()

    return TraderCombosFollow(
        status = followStatus,
        tradersErrorFollowing = tradersNotEligible
    )
}

/**
 * The equity bounds are passed by position as min, max, then suggested. Each group's description
 * becomes description, and totalProviderNmeBc becomes totalNme.
 */
fun TraderCombosResponse.toTraderCombos(): TraderCombos {
    return TraderCombos(
        minAccountEquityBc,
        maxAccountEquityBc,
        suggestedAccountEquityBc,
        groups.map { comboGroupResponse ->
            TraderCombo(
                availability = CombosAvailability.valueOrDefault(comboGroupResponse.availability),
                totalNme = comboGroupResponse.totalProviderNmeBc,
                id = comboGroupResponse.id,
                name = comboGroupResponse.name,
                description = comboGroupResponse.description,
                traderIds = comboGroupResponse.providerIds
            )
        }
    )
}

/**
 * Applies the same field mapping as the groups inside TraderCombosResponse.toTraderCombos to a
 * bare list; an empty list gives an empty list.
 */
fun List<TraderComboResponse>.toTraderCombos(): List<TraderCombo> {
    return this.map { traderComboResponse ->
        TraderCombo(
            availability = CombosAvailability.valueOrDefault(traderComboResponse.availability),
            totalNme = traderComboResponse.totalProviderNmeBc,
            id = traderComboResponse.id,
            name = traderComboResponse.name,
            description = traderComboResponse.description,
            traderIds = traderComboResponse.providerIds
        )
    }
}

/**
 * The same mapping for a single response.
 */
fun TraderComboResponse.toTraderCombo(): TraderCombo {
    return TraderCombo(
        availability = CombosAvailability.valueOrDefault(availability),
        totalNme = totalProviderNmeBc,
        id = id,
        name = name,
        description = description,
        traderIds = providerIds
    )
}
