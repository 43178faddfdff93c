/*
 * Shows an info screen about the funds put into a combo, filling several markdown text views and a
 * warning first with dash placeholders and then with live figures. On view creation the fragment
 * injects its dependencies and builds one Markwon instance. That instance opens links through a
 * chooser and draws them in the accent color without underline. It then joins five streams
 * (currency symbol, pre-follow data, financial info, funds warning and simulated leverage) with
 * combineLatest. On the main thread it fills in the capital allowance texts and the warning.
 * Nothing past the placeholders appears until every stream has emitted once, and the subscription
 * is added to lifecycleCompositeDisposable from BaseFragment.
 */
package com.privitec.app.feature.followCombo.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fiboda.app.R
import com.privitec.app.AppConfig
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.data.user.UserRepository
import com.privitec.domain.LceResult
import com.privitec.domain.followCombo.FollowComboInteractor
import com.privitec.model.FollowFinInfo
import com.privitec.model.PreFollowInfoCombo

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function5
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.follow_combo_infoscreen_input_funds.*

import org.commonmark.node.Link

class FollowComboInfoFragmentInputFundsFragment : BaseFragment() {

    /**
     * The injected fields are lateinit and are set only by the inject call in onViewCreated, so
     * reading them before that call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var followComboInteractor: FollowComboInteractor

    @Inject
    lateinit var appConfig: AppConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View?
            = inflater.inflate(R.layout.follow_combo_infoscreen_input_funds, container, false) as ViewGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before the first use of stringProvider, appConfig or the repositories
        // below.
        InjectionHelper.instance
                .followComboComponent
                .followComboInfoSubComponent()
                .build()
                .inject(this)

        // One Markwon instance renders every text view here, so the link handling and link styling
        // configured in this plugin apply to all of them; context!! throws if the fragment is not
        // attached.
        val markwon = Markwon.builder(context!!)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Empty link targets are ignored; any other target is parsed as a Uri and
                        // offered in a chooser titled with the Website string.
                        builder.linkResolver { _, link ->
                            if (link.isNotEmpty()) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

                                try {
                                    startActivity(Intent.createChooser(intent, getString(R.string.Website)))
                                } catch (e: ActivityNotFoundException) {
                                    // Suppress exception when there is no browser to open links
                                }
                            }
                        }
                    }

                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // Each markdown Link node gets this extra span, and its updateDrawState
                        // runs at draw time to clear the underline and apply the accent color.
                        builder.appendFactory(Link::class.java) { _, _ ->
                            object : CharacterStyle() {
                                override fun updateDrawState(tp: TextPaint?) {
                                    tp?.isUnderlineText = false
                                    tp?.color = ContextCompat.getColor(context!!, R.color.accent)
                                }
                            }
                        }
                    }
                })
                .build()

        // The first two texts are static; the next three are set with "-" for each format argument
        // so the screen has readable text before any data arrives.
        markwon.setMarkdown(infoScreenSlideDescriptionTextView1,
                stringProvider.getString(R.string.ThisIsTheTotalAmountYouInvestToCombo))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView2,
                stringProvider.getString(R.string.CapitalAllowance))

        // These "-" values are replaced in the subscriber below, but only when lost capital is
        // present.
        markwon.setMarkdown(infoScreenSlideDescriptionTextView3,
                stringProvider.getString(R.string.new_follow_tutorial_ca_1, "-", "-", "-"))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView4,
                stringProvider.getString(R.string.new_follow_tutorial_ca_2, "-", "-", "-"))

        markwon.setMarkdown(infoScreenSlideDescriptionTextView5,
                stringProvider.getString(R.string.new_follow_tutorial_ca_3, "-"))

        // This initial visibility comes from config, but the subscriber later sets both views from
        // the pre-follow data whatever the config says.
        infoScreenSlideDescriptionTextView2.visibility = if (appConfig.showCapitalAllowanceInfo) View.VISIBLE else View.GONE
        capitalAllowanceLayout.visibility = if (appConfig.showCapitalAllowanceInfo) View.VISIBLE else View.GONE

        // combineLatest waits until all five sources have emitted, then emits again whenever any
        // one does, using the latest value of each. Currency symbol errors become "" so that
        // source still supplies a value. Pre-follow results that are not Success are dropped, so
        // the last successful data stays in use. Loading and Error simulations are dropped as
        // well.
        lifecycleCompositeDisposable.add(
                Flowable.combineLatest(
                        userRepository.user().toFlowable().map { it.baseCurrencySymbol }.onErrorReturn { "" },
                        followComboInteractor.prefollowCombo
                                .filter { it is LceResult.Success }
                                .map { (it as LceResult.Success).data },
                        followComboInteractor.followFinInfo(),
                        followComboInteractor.inputFundsWarning
                                .map { it },
                        followComboInteractor.getSimulationResults()
                                .filter { it !is FollowComboInteractor.SimulationResult.Loading && it !is FollowComboInteractor.SimulationResult.Error }
                                .map {
                                    // Every listed result type yields its backtest follower
                                    // leverage, and any other subtype yields 0.
                                    when (it) {
                                        is FollowComboInteractor.SimulationResult.ZeroInputFunds -> it.backtest.followerLeverage
                                        is FollowComboInteractor.SimulationResult.InsufficientAvailableCapital -> it.backtest.followerLeverage
                                        is FollowComboInteractor.SimulationResult.InsufficientData -> it.backtest.followerLeverage
                                        is FollowComboInteractor.SimulationResult.InsufficientFunds -> it.backtest.followerLeverage
                                        is FollowComboInteractor.SimulationResult.Success -> it.backtest.followerLeverage
                                        else -> 0
                                    }
                                },
                        Function5<String, PreFollowInfoCombo, FollowFinInfo, FollowComboInteractor.FundsWarningResult, Int, CombineLatestResult> {
                            // Packing the five values into CombineLatestResult lets the subscriber
                            // destructure them by position.
                            baseCurrencySymbol,
                            prefollow,
                            followFinInfo,
                            warning,
                            leverage -> CombineLatestResult(baseCurrencySymbol, prefollow, followFinInfo, warning, leverage)
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (baseCurrencySymbol, prefollow, followFinInfo, warning, leverage) ->
                    if (prefollow.lostCapitalByProvidersSinceLastEuAgreementSign != null) {
                        // A non-null lost capital value is what shows the capital allowance
                        // section here, after which its three texts get real amounts.
                        capitalAllowanceLayout.visibility = View.VISIBLE
                        infoScreenSlideDescriptionTextView2.visibility = View.VISIBLE

                        // The third argument scales the maximum capital back to the whole it is a
                        // percentage of: a max of 500 at 25 percent gives 500 * 100.0 / 25 = 2000.
                        markwon.setMarkdown(infoScreenSlideDescriptionTextView3,
                                stringProvider.getString(R.string.new_follow_tutorial_ca_1,
                                        Format.currency(baseCurrencySymbol, "###,##0.00", followFinInfo.capitalAmountMax.toDouble()),
                                        "${Format.number("###,##0", followFinInfo.capitalAmountPercent)}%",
                                        Format.currency(baseCurrencySymbol, "###,##0.00", followFinInfo.capitalAmountMax * 100.0 / followFinInfo.capitalAmountPercent)))

                        // The first amount is allocated plus lost capital, so 1,000 allocated and
                        // 200 lost shows 1,200, followed by the 1,000 and the 200 themselves.
                        markwon.setMarkdown(infoScreenSlideDescriptionTextView4,
                                stringProvider.getString(R.string.new_follow_tutorial_ca_2,
                                        Format.currency(baseCurrencySymbol, "###,##0.00", prefollow.totalAllocatedCapitalToProviders.toDouble() + prefollow.lostCapitalByProvidersSinceLastEuAgreementSign!!),
                                        Format.currency(baseCurrencySymbol, "###,##0.00", prefollow.totalAllocatedCapitalToProviders.toDouble()),
                                        Format.currency(baseCurrencySymbol, "###,##0.00", prefollow.lostCapitalByProvidersSinceLastEuAgreementSign!!)))

                        // Only the available capital is filled in for the last capital allowance
                        // text.
                        markwon.setMarkdown(infoScreenSlideDescriptionTextView5,
                                stringProvider.getString(R.string.new_follow_tutorial_ca_3, Format.currency(baseCurrencySymbol, "###,##0.00", prefollow.availableCapital.toDouble())))
                    } else {
                        // Without lost capital data the section and its heading text are hidden,
                        // even when config enabled them at setup.
                        capitalAllowanceLayout.visibility = View.GONE
                        infoScreenSlideDescriptionTextView2.visibility = View.GONE
                    }

                    // All five listed warning kinds build the same minimum amount message from the
                    // leverage and their own currency symbol and required capital. Any other
                    // non-None kind gives an empty string.
                    val warningString: String = if (warning != FollowComboInteractor.FundsWarningResult.None) {
                        when (warning) {
                            is FollowComboInteractor.FundsWarningResult.FundAccount -> {
                                stringProvider.getString(R.string.new_follow_combo_tutorial_minimumAmount, leverage, Format.currency(warning.baseCurrencySymbol, "###,##0.00", warning.minimumRequiredCapital))
                            }
                            is FollowComboInteractor.FundsWarningResult.FundAccountOrMoveRiskBar -> {
                                stringProvider.getString(R.string.new_follow_combo_tutorial_minimumAmount, leverage, Format.currency(warning.baseCurrencySymbol, "###,##0.00", warning.minimumRequiredCapital))
                            }
                            is FollowComboInteractor.FundsWarningResult.FundAccountOrMoveRiskBarWithoutButton -> {
                                stringProvider.getString(R.string.new_follow_combo_tutorial_minimumAmount, leverage, Format.currency(warning.baseCurrencySymbol, "###,##0.00", warning.minimumRequiredCapital))
                            }
                            is FollowComboInteractor.FundsWarningResult.FundAccountWithoutButton -> {
                                stringProvider.getString(R.string.new_follow_combo_tutorial_minimumAmount, leverage, Format.currency(warning.baseCurrencySymbol, "###,##0.00", warning.minimumRequiredCapital))
                            }
                            is FollowComboInteractor.FundsWarningResult.Suggested -> {
                                stringProvider.getString(R.string.new_follow_combo_tutorial_minimumAmount, leverage, Format.currency(warning.baseCurrencySymbol, "###,##0.00", warning.minimumRequiredCapital))
                            }
                            else -> ""
                        }
                    } else ""

                    // Any warning other than None shows the warning view, even with empty text
                    if (warning != FollowComboInteractor.FundsWarningResult.None) {
                        infoScreenSlideWarningTextView.visibility = View.VISIBLE
                        markwon.setMarkdown(infoScreenSlideWarningTextView, warningString)
                    } else {
                        // A None warning hides the warning view, and its old text is left in
                        // place.
                        infoScreenSlideWarningTextView.visibility = View.GONE
                    }
        })
    }

    /**
     * Holds one combined emission. Its data class componentN functions drive the destructuring in
     * subscribe, so the property order must stay in step with that lambda's parameter order.
     */
    data class CombineLatestResult(val baseCurrencySymbol: String,
                                   val prefollow: PreFollowInfoCombo,
                                   val followFinInfo: FollowFinInfo,
                                   val warning: FollowComboInteractor.FundsWarningResult,
                                   val leverage: Int)
}
