/*
 * Shows a help slide about funds and capital allowance. On view creation it renders fixed markdown
 * texts, puts "-" placeholders into three amount texts, and hides the capital allowance heading
 * and layout when the config flag is off. It then combines the user's currency symbol, successful
 * prefollow settings, the funds input and the funds warning into one CombineLatestResult. On the
 * main thread it rewrites the amount texts and shows or hides a warning built from the warning's
 * backtest. The subscription is held in lifecycleCompositeDisposable from the base fragment, and
 * newInstance() packs the trader id into the arguments.
 */
package com.privitec.app.feature.followTrader.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fiboda.app.R
import com.privitec.controller.util.Format
import com.privitec.domain.followTrader.FollowTraderInteractor
import com.privitec.domain.followTrader.FollowTraderInteractor.FundsWarningResult
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.Backtest
import com.privitec.model.PreFollowSettings
import com.privitec.model.TraderId

import io.noties.markwon.Markwon
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4

import kotlinx.android.synthetic.main.fragment_infoscreen_funds.*

class InfoScreenSlideFundsFragment : InfoScreenSlideBaseFragment() {

    // Holds the latest value from each of the four combined sources for one UI update.
    data class CombineLatestResult(val baseCurrencySymbol: String,
                                   val prefollow: PreFollowSettings,
                                   val input: Double,
                                   val warning: FollowTraderInteractor.FundsWarningResult)

    // Inflates without attaching to the container; the cast throws ClassCastException if the
    // layout root is not a ViewGroup.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_infoscreen_funds, container, false) as ViewGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment has no context. The same Markwon instance renders every text
        // below and is captured by the subscriber.
        val markwon = Markwon.create(context!!)
        markwon.setMarkdown(infoScreenSlideDescriptionTextView1,
                stringProvider.getString(R.string.ThisIsTheTotalAmountYouInvestTo))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView2,
                stringProvider.getString(R.string.CapitalAllowance))

        // Until the combined stream first emits, the texts show "-" placeholders with the same
        // number of format arguments as the filled-in versions below.
        markwon.setMarkdown(infoScreenSlideDescriptionTextView3,
                stringProvider.getString(R.string.new_follow_tutorial_ca_1,  "-", "-", "-"))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView4,
                stringProvider.getString(R.string.new_follow_tutorial_ca_2,  "-", "-", "-"))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView5,
                stringProvider.getString(R.string.new_follow_tutorial_ca_3,  "-"))

        // The same flag controls the heading and its layout, so both are shown or hidden together.
        infoScreenSlideDescriptionTextView2.visibility = if (appConfig.showCapitalAllowanceInfo) View.VISIBLE else View.GONE
        capitalAllowanceLayout.visibility = if (appConfig.showCapitalAllowanceInfo) View.VISIBLE else View.GONE


        // combineLatest emits only after all four sources have emitted at least once, and an error
        // from any source would end the whole stream. The user lookup therefore maps errors to a
        // value instead of failing.
        lifecycleCompositeDisposable.add(Flowable.combineLatest(userRepository.user().toFlowable()
                .map { it.baseCurrencySymbol}
                // Falls back to an empty currency symbol when the user can't be loaded
                .onErrorReturn { "" },
                followTraderInteractor.prefollow
                        .filter { it is SettingsInteractor.PreFollowResult.Success }
                        .map { (it as SettingsInteractor.PreFollowResult.Success).pair.first },
                followTraderInteractor.fundsUserInput(),
                followTraderInteractor.getInputFundsWarning(),
                Function4<String,
                        PreFollowSettings,
                        Double,
                        FollowTraderInteractor.FundsWarningResult, CombineLatestResult> {
                    // The combiner only packs the four latest values. It runs again whenever any
                    // source emits, reusing the latest values of the other three.
                    baseCurrencySymbol: String,
                    preFollowSettings: PreFollowSettings,
                    fundsUserInput: Double,
                    fundsWarningResult: FollowTraderInteractor.FundsWarningResult ->
                    CombineLatestResult(baseCurrencySymbol, preFollowSettings, fundsUserInput, fundsWarningResult)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // it.prefollow always comes from a Success result, since other prefollow
                    // results are filtered out before combining. A later failure leaves the last
                    // successful settings on screen until a new Success arrives.
                    val prefollowSettings = it.prefollow
                    // Amounts here use it.baseCurrencySymbol from the user lookup, so after a
                    // failed lookup they show with no symbol. The percentage uses a whole-number
                    // pattern with "%" appended.
                    markwon.setMarkdown(infoScreenSlideDescriptionTextView3,
                            stringProvider.getString(R.string.new_follow_tutorial_ca_1,
                                    Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.totalCapitalAllowance),
                                    Format.number("###,##0", prefollowSettings.capitalAllowancePercent) + "%",
                                    Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.capitalAllowanceBalance)))
                    // Used capital, capital allocated to providers and capital lost by providers
                    // fill the three slots that held "-" placeholders.
                    markwon.setMarkdown(infoScreenSlideDescriptionTextView4,
                            stringProvider.getString(R.string.new_follow_tutorial_ca_2,
                                   Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.usedCapital),
                                   Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.totalAllocatedCapitalToProviders),
                                   Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.lostCapitalByProvidersSinceLastEuAgreementSign)))

                    markwon.setMarkdown(infoScreenSlideDescriptionTextView5,
                            stringProvider.getString(R.string.new_follow_tutorial_ca_3,
                                    Format.currency(it.baseCurrencySymbol, "###,##0.00", prefollowSettings.remainingAvailableCapital)))

                    // Three result types show the warning: Suggested, FundAccount and
                    // FundAccountWithoutButtonDemo. Every other type falls to the else branch
                    // below.
                    val warningResult = it.warning
                    // Each emission sets the warning visibility both ways, so a later non-warning
                    // result hides a warning shown earlier.
                    if (warningResult is FundsWarningResult.Suggested || warningResult is FundsWarningResult.FundAccount || warningResult is FundsWarningResult.FundAccountWithoutButtonDemo) {
                        infoScreenSlideWarningTextView.visibility = View.VISIBLE

                        // The three branches below match the outer check one for one, so backtest
                        // is set before the when reads it. Reading it unset would throw
                        // UninitializedPropertyAccessException.
                        lateinit var backtest: Backtest
                        if (warningResult is FundsWarningResult.Suggested) {
                            backtest = warningResult.backtest
                        } else if (warningResult is FundsWarningResult.FundAccount) {
                            backtest = warningResult.backtest
                        } else if (warningResult is FundsWarningResult.FundAccountWithoutButtonDemo) {
                            backtest = warningResult.backtest
                        }

                        // A when on a Boolean with both branches is exhaustive, so text is always
                        // assigned.
                        val text = when (backtest.rcBasedOnNameRecommendedSettings) {
                            // A false rcBasedOnNameRecommendedSettings selects the equity text and
                            // a true one selects the settings text; both get the follower leverage
                            // and the minimum required capital. This currency symbol comes from
                            // the prefollow settings, not the user lookup, so the empty-symbol
                            // fallback does not reach the warning.
                            false -> stringProvider.getString(R.string.new_follow_tutorial_ma_equity_simple,
                                    backtest.followerLeverage,
                                    Format.currency(prefollowSettings.baseCurrencySymbol, "###,##0.00", backtest.minimumRequiredCapital))
                            true -> stringProvider.getString(
                                    R.string.new_follow_tutorial_ma_settings_simple,
                                    backtest.followerLeverage,
                                    Format.currency(prefollowSettings.baseCurrencySymbol, "###,##0.00", backtest.minimumRequiredCapital))
                        }

                        // The warning is made visible before its text is set. Both happen in the
                        // same main-thread callback, so no empty warning is drawn between them.
                        markwon.setMarkdown(infoScreenSlideWarningTextView, text)
                    } else {
                        infoScreenSlideWarningTextView.visibility = View.GONE
                    }

                })
    }

    companion object {
            fun newInstance(traderId: TraderId = TraderId.All): InfoScreenSlideFundsFragment {
                val fragment = InfoScreenSlideFundsFragment()

                val args = Bundle()
                // The trader id is stored under "traderId" and defaults to TraderId.All when no id
                // is given.
                args.putInt("traderId", traderId.id)
                // Fragment arguments are kept when the framework recreates the fragment, whereas a
                // value held only in a field would be lost.
                fragment.arguments = args

                return fragment
            }
    }

}
