/*
 * Flattens a PreFollowInfoResponse into one PreFollowInfo, combining its top-level capital figures
 * with its preFollowInfo, finInfo and providerStats sections. Missing allocated capital and lost
 * capital default to 0.0, and lotsSize is converted with toInt(). Annualized ROI and minimum lot
 * size come from the first providerStats entry whose timeFrameId equals TimePeriod.OVERALL.value.
 * When no entry matches, or the matching value is null, they fall back to 0.0 and an empty string.
 */
package com.privitec.data.follower

import com.privitec.model.PreFollowInfo
import com.privitec.model.TimePeriod
import com.privitec.net.model.PreFollowInfoResponse
import io.reactivex.functions.Function

object PreFollowInfoMapper : Function<PreFollowInfoResponse, PreFollowInfo> {
    override fun apply(it: PreFollowInfoResponse) = PreFollowInfo(
        it.availableCapital,
        it.preFollowInfo.allocatedZgCapital ?: 0.0,
        it.finInfo.suggestedAmountBasedOnBalance,
        it.finInfo.lotSizeName,
        it.finInfo.lotsMin,
        it.finInfo.lotsSize.toInt(),
        it.preFollowInfo.usMonthlyFeeInUsd,
        it.preFollowInfo.canFollow,
        it.preFollowInfo.cannotFollowReason,
        it.preFollowInfo.questionnaireCompleted,
        it.preFollowInfo.profitSharingOnlyRestrictionApplies,
        it.providerStats.firstOrNull { it.timeFrameId == TimePeriod.OVERALL.value }?.roiAnnualized
            ?: 0.0,
        it.totalCapitalAllowance,
        it.capitalAllowancePercent,
        it.capitalAllowanceBalance,
        it.usedCapital,
        it.preFollowInfo.totalAllocatedCapitalToProviders,
        it.preFollowInfo.lostCapitalByProvidersSinceLastEuAgreementSign ?: 0.0,
        it.remainingAvailableCapital,
        it.preFollowInfo.minProrataPercent,
        it.providerStats.firstOrNull { it.timeFrameId == TimePeriod.OVERALL.value }?.minLotSize ?: ""
    )
}
