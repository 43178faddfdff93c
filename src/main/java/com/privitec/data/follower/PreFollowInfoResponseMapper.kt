/*
 * Flattens a PreFollowInfoResponse into one PreFollowInfo model, as an RxJava Function. The
 * response keeps its data in several places: top-level fields, a preFollowInfo block, a finInfo
 * block and a list of providerStats. Most values are copied across as they are, and a few get
 * defaults when absent.
 */
package com.privitec.data.follower

import com.privitec.model.PreFollowInfo
import com.privitec.model.TimePeriod
import com.privitec.net.model.PreFollowInfoResponse
import io.reactivex.functions.Function

internal object PreFollowInfoResponseMapper : Function<PreFollowInfoResponse, PreFollowInfo> {
    override fun apply(info: PreFollowInfoResponse): PreFollowInfo {
        // roiAnnualized and minLotSizeName come from the first providerStats entry whose
        // timeFrameId equals TimePeriod.OVERALL.value. If there is no such entry they fall back to
        // 0.0 and an empty string. A null allocatedZgCapital or lost-capital value becomes 0.0,
        // and lotsSize is converted with toInt().
        return PreFollowInfo(
            availableCapital = info.availableCapital,
            capitalProtectionAmount = info.preFollowInfo.allocatedZgCapital ?: 0.0,
            suggestedAmountBasedOnBalance = info.finInfo.suggestedAmountBasedOnBalance,
            lotSizeName = info.finInfo.lotSizeName,
            lotsMin = info.finInfo.lotsMin,
            lotsSize = info.finInfo.lotsSize.toInt(),
            usMonthlyFeeInUsd = info.preFollowInfo.usMonthlyFeeInUsd,
            canFollow = info.preFollowInfo.canFollow,
            roiAnnualized = info.providerStats.find { it.timeFrameId == TimePeriod.OVERALL.value }?.roiAnnualized
                    ?: 0.0,
            totalCapitalAllowance = info.totalCapitalAllowance,
            capitalAllowancePercent = info.capitalAllowancePercent,
            capitalAllowanceBalance = info.capitalAllowanceBalance,
            usedCapital = info.usedCapital,
            totalAllocatedCapitalToProviders = info.preFollowInfo.totalAllocatedCapitalToProviders,
            lostCapitalByProvidersSinceLastEuAgreementSign = info.preFollowInfo.lostCapitalByProvidersSinceLastEuAgreementSign
                ?: 0.0,
            remainingAvailableCapital = info.remainingAvailableCapital,
            minProrataPercent = info.preFollowInfo.minProrataPercent,
            minLotSizeName = info.providerStats.find { it.timeFrameId == TimePeriod.OVERALL.value }
                ?.minLotSize ?: "",
            cannotFollowReason = info.preFollowInfo.cannotFollowReason,
            questionnaireCompleted = info.preFollowInfo.questionnaireCompleted,
            profitSharingOnlyRestrictionApplies = info.preFollowInfo.profitSharingOnlyRestrictionApplies
        )
    }

}
