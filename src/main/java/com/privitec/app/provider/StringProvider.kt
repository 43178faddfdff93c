/*
 * Turns resource ids, follow and unfollow errors, and notification, category, medium and
 * chart-view enums into display text, using the injected application context. Nearly every path
 * ends in one of the first two getString overloads, which pass the resolved text through
 * applyTermReplacements so that the regex rules in appConfig.termsReplacements rewrite words in
 * it. UNKNOWN enum constants fall back to their constant name, and the quantity overload reads
 * plural resources directly without the rewriting step. The class keeps no mutable state of its
 * own, and termsReplacements is read on each call rather than cached here.
 */
package com.privitec.app.provider

import android.content.Context
import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.qualifier.ApplicationContext
import com.privitec.model.ChartViewType
import com.privitec.model.Medium
import com.privitec.model.NotificationCategory
import com.privitec.model.NotificationId
import com.privitec.net.error.InsufficientAmountToFollow
import com.privitec.net.error.NotAllowedToFollowMoreTraders
import com.privitec.net.error.TraderIsNotCompatibleWithPortfolioSetup
import com.privitec.net.error.TraderIsNotUsCompatible
import com.privitec.net.error.TraderNotAvailableForBeingCopied
import com.privitec.net.error.UserAlreadyFollowsTrader
import com.privitec.net.error.UserCanNotFollowNonEUTrader
import com.privitec.net.error.UserDoesNotFollowTrader
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StringProvider @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appConfig: AppConfig
) {
    /**
     * Base lookup used by every error and enum mapper below; the resource text is rewritten by
     * applyTermReplacements before it is returned.
     */
    fun getString(resId: Int): String {
        return applyTermReplacements(context.getString(resId))
    }

    /**
     * Formatting runs before the rewriting, so format arguments are rewritten too: a name passed
     * in is changed if it matches a configured pattern.
     */
    fun getString(resId: Int, vararg formatArgs: Any): String {
        return applyTermReplacements(context.getString(resId, *formatArgs))
    }

    /**
     * The first matching is-check wins; any Throwable not listed here gets the generic
     * ErrorFollowingTrader text.
     */
    fun getFollowErrorString(throwable: Throwable): String {
        return when (throwable) {
            is InsufficientAmountToFollow -> getString(R.string.RemainingCapitalAllowanceNotSufficientToFollowTrader)
            is UserAlreadyFollowsTrader -> getString(R.string.TraderAlreadyExistsInPortfolio)
            is UserCanNotFollowNonEUTrader -> getString(R.string.NotAllowedToFollowTradersOutsideEURanking)
            is TraderNotAvailableForBeingCopied -> getString(R.string.TraderNotAvailableForBeingCopied)
            is TraderIsNotUsCompatible -> getString(R.string.NotFIFOCompliantTarderErrorMessage)
            is TraderIsNotCompatibleWithPortfolioSetup -> getString(R.string.TarderWithSameCurrenciesFIFOErrorMessage)
            is NotAllowedToFollowMoreTraders -> getString(R.string.ReachedMaxNumberOfTradersUS)
            else -> getString(R.string.ErrorFollowingTrader)
        }
    }

    fun getUnfollowErrorString(throwable: Throwable): String {
        // Only UserDoesNotFollowTrader gets a specific message; every other error shows the
        // generic retry text.
        return if (throwable is UserDoesNotFollowTrader) {
            getString(R.string.TheTraderCouldNotBeRemovedFromYour)
        } else {
            getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
        }
    }

    fun getString(notificationId: NotificationId): String {
        // Because this when is an expression over an enum, it must stay exhaustive, so adding a
        // NotificationId constant does not compile until it is mapped here.
        return when (notificationId) {
            NotificationId.LIVE_FOLLOWER -> getString(R.string.ALiveTraderFollowsYou)
            NotificationId.RATING_COMMENT -> getString(R.string.ANewRatingCommentIsPostedOn)
            NotificationId.UPDATED_YOUR_PORTFOLIO_SETTINGS -> getString(R.string.YouHaveUpdatedYourPortfolioSettings)
            NotificationId.PROVIDER_MESSAGE -> getString(R.string.ASignalProviderHasPostedANewMessage)
            NotificationId.WORST_TRADE -> getString(R.string.ASignalProviderThatYouFollowHasWorstTrade)
            NotificationId.DOLLAR_SIGN_REMOVED -> getString(R.string.ASignalProviderThatYouFollowHasStoppedTrading)
            NotificationId.AVERAGE_TRADING_TIME -> getString(R.string.ASignalProviderThatYouFollowHasChangedAvgTradingTime)
            NotificationId.PROVIDER_ACCOUNT_DISCONNECTED -> getString(R.string.WarningTradingPlatformChangedTrader)
            NotificationId.STOP_OUT -> getString(R.string.StopOutNotification)
            NotificationId.MARGIN_CALL -> getString(R.string.MarginCallNotification)
            NotificationId.FEATURES -> getString(R.string.IWishToReceiveCommunicationsOnNewFeatures)
            NotificationId.DAILY_ACCOUNT_STATEMENT -> getString(R.string.ReceiveDailyAccountStatement)
            NotificationId.WEEKLY_ACCOUNT_STATEMENT -> getString(R.string.ReceiveWeeklyAccountStatement)
            NotificationId.ADD_TRADE -> getString(R.string.ANewTradeIsOpenedOnYourAccount)
            NotificationId.CLOSE_TRADE -> getString(R.string.NotificationTradeClosed)
            NotificationId.UPDATED_ON_RECOMMENDED_SETTINGS -> getString(R.string.TraderUpdatedRecommendedSettings)
            NotificationId.PROVIDER_STATUS_UPDATE -> getString(R.string.TraderUpdatedStatus)
            NotificationId.PROVIDER_REQUEST_UPDATE -> getString(R.string.RequestToUpdateYourStatus)
            NotificationId.PROVIDER_COMMENT -> getString(R.string.AnInvestorPostedACommentOnYourPublic)
            NotificationId.PROVIDER_LIKE_COMMENT -> getString(R.string.UserLikedYourComment)
            NotificationId.PROVIDER_RATING -> getString(R.string.RatingPostedByAnInvestor)
            NotificationId.PROVIDER_STATUS_UPDATE_REPLY -> getString(R.string.AReplyWasPostedToYourStatusUpdate)
            NotificationId.PROVIDER_COMMENT_REPLY_TO_USER -> getString(R.string.TraderRepliedToYourComment)
            NotificationId.PROVIDER_LIKE_STATUS_UPDATE -> getString(R.string.AnInvestorLikedYourStatusUpdate)
            NotificationId.PROVIDER_COMMENT_REPLY_TO_PROVIDER -> getString(R.string.ACommentOrReplyWasPostedOnYour)
            // No resource backs this case, so the literal "UNKNOWN" is returned unlocalized and
            // without term replacement.
            NotificationId.UNKNOWN -> notificationId.name
        }
    }

    fun getString(category: NotificationCategory): String {
        return when (category) {
            NotificationCategory.SOCIAL -> getString(R.string.Social)
            NotificationCategory.NEW_FEATURES -> getString(R.string.NewFeatures)
            NotificationCategory.ACCOUNT_STATEMENT -> getString(R.string.AccountStatements)
            NotificationCategory.GENERIC -> getString(R.string.ReceiveNotificationsWhen)
            NotificationCategory.UNKNOWN -> category.name
        }
    }

    fun getString(medium: Medium): String {
        return when (medium) {
            Medium.PUSH -> getString(R.string.PushNotification)
            Medium.EMAIL -> getString(R.string.Email)
            Medium.SMS -> getString(R.string.SMS)
            Medium.UNKNOWN -> medium.name
        }
    }

    /**
     * Returns one label per chart series, from one to three entries depending on the view; pips
     * and money variants share labels except where the currency name is inserted.
     */
    fun getString(chartViewType: ChartViewType, baseCurrencyName: String): List<String> {
        return when (chartViewType) {
            // baseCurrencyName is used verbatim and so skips term replacement.
            ChartViewType.PROFIT_MONEY -> listOf(baseCurrencyName)
            ChartViewType.PROFIT_PIPS -> listOf(getString(R.string.Pips))
            ChartViewType.PROFIT_ROI -> listOf(getString(R.string.ROI))
            ChartViewType.UNREALIZED_PNL_PIPS -> listOf(getString(R.string.PnLTotal), getString(R.string.PnLOpen))
            ChartViewType.UNREALIZED_PNL_MONEY -> listOf(getString(R.string.PnLTotal), getString(R.string.PnLOpen))
            ChartViewType.CLOSED_TRADES_ONLY_PIPS -> listOf(getString(R.string.Pips))
            ChartViewType.CLOSED_TRADES_ONLY_MONEY -> listOf(baseCurrencyName)
            ChartViewType.TRADE_VOLUME_PIPS -> listOf(getString(R.string.Win), getString(R.string.Lose), getString(R.string.TradeEven))
            ChartViewType.TRADE_VOLUME_MONEY -> listOf(getString(R.string.Win), getString(R.string.Lose), getString(R.string.TradeEven))
            ChartViewType.BY_PAIR_PIPS -> listOf("${getString(R.string.Profit)}(${getString(R.string.Pips)})")
            // With Profit text "Profit" and currency "EUR" this yields "Profit(EUR)", with no
            // space before the parenthesis.
            ChartViewType.BY_PAIR_MONEY -> listOf("${getString(R.string.Profit)}($baseCurrencyName)")
            ChartViewType.BEST_WORST -> listOf(getString(R.string.WorstTrade), getString(R.string.BestWorst))
            ChartViewType.RANKING -> listOf(getString(R.string.Ranking))
            // A single empty label keeps the list non-empty for these views.
            ChartViewType.PAIRS -> listOf("")
            ChartViewType.TRADING_TIMEZONE -> listOf("")
            ChartViewType.DRAWDOWN_PIPS -> listOf(getString(R.string.PnLClosed), getString(R.string.Profit))
            ChartViewType.DRAWDOWN_MONEY -> listOf(getString(R.string.PnLClosed), getString(R.string.Profit))
            ChartViewType.SLIPPAGE -> listOf(getString(R.string.PipsPerBroker))
        }
    }

    /**
     * Kotlin prefers this non-vararg overload, so getString(id, 5) with an Int argument reaches
     * this method and not the format version. The number only chooses the plural variant and is
     * not substituted into the text.
     */
    fun getString(resId: Int, number: Int): String {
        return context.resources.getQuantityString(resId, number)
    }

    private fun applyTermReplacements(text: String): String {
        var result = text
        // Rules apply in iteration order, so each pattern sees the output of the earlier ones;
        // with no rules the text is returned unchanged.
        for ((pattern, replacement) in appConfig.termsReplacements) {
            // The match ignores case and inserts the replacement as given. For example, the rule
            // trader→provider turns "Trader not found" into "provider not found".
            // Matcher.replaceAll treats $ and \ in the replacement as group syntax, and an invalid
            // pattern throws PatternSyntaxException.
            result = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(result).replaceAll(replacement)
        }
        return result
    }
}
