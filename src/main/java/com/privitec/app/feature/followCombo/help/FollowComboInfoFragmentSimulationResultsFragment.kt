/*
 * Shows a help page that explains simulation results. It renders markdown labels for ROI, net PnL,
 * the trading-cost difference and risk level. It then replaces the placeholder formula lines with
 * figures from the latest successful backtest. After the view is created, the fragment injects its
 * dependencies and builds one Markwon renderer, whose links open a chooser and whose link spans
 * are drawn in the accent colour. It then combines successful simulation results with input funds
 * and risk appetite and rewrites the formula lines on the main thread, hiding those whose figures
 * are missing. The subscription is added to lifecycleCompositeDisposable.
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
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.provider.StringProvider
import com.privitec.controller.util.Format
import com.privitec.domain.followCombo.FollowComboInteractor
import com.privitec.model.ComboBacktest
import com.privitec.model.RiskAppetiteExtended

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

import javax.inject.Inject

import kotlinx.android.synthetic.main.follow_combo_infoscreen_simulation_results.*

import org.commonmark.node.Link

class FollowComboInfoFragmentSimulationResultsFragment : BaseFragment() {

    /**
     * Filled by the inject call in onViewCreated, so it must not be read before that call;
     * lateinit access before injection throws.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var folloComboInteractor: FollowComboInteractor

    /**
     * The synthetic view references used in onViewCreated resolve against the layout inflated
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.follow_combo_infoscreen_simulation_results, container, false) as ViewGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection must run before the renderer and the setMarkdown calls below, because they
        // read stringProvider and folloComboInteractor.
        InjectionHelper.instance.followComboComponent.followComboInfoSubComponent().build().inject(this)

        // context!! throws if the fragment is not attached; the one renderer built here is
        // captured and reused by the subscription below.
        val markwon = Markwon.builder(context!!)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Every markdown link click in the text views goes through this resolver
                        // instead of Markwon's default handling; an empty link does nothing.
                        builder.linkResolver { _, link ->
                            if (link.isNotEmpty()) {
                                val intentViewWebsite = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                try {
                                    // The chooser is titled with the Website string; if no
                                    // activity can handle the intent, the exception is caught and
                                    // the click has no effect.
                                    startActivity(Intent.createChooser(intentViewWebsite, getString(R.string.Website)))
                                } catch (anfe: ActivityNotFoundException) {
                                }
                            }
                        }
                    }

                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // An extra span is appended to each Link node, so links keep their click
                        // behaviour but are drawn without underline.
                        builder.appendFactory(Link::class.java) { _, _ ->
                            object : CharacterStyle() {
                                override fun updateDrawState(tp: TextPaint?) {
                                    tp?.isUnderlineText = false
                                    // Reads the colour on each redraw, and context!! throws if the
                                    // view is redrawn after the fragment has detached.
                                    tp?.color = ContextCompat.getColor(context!!, R.color.accent)
                                }
                            }
                        }
                    }
                })
                .build()

        markwon.setMarkdown(infoScreenSlideDescriptionTextView1, stringProvider.getString(R.string.ROI))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView2, stringProvider.getString(R.string.new_follow_tutorial_simulation_roi_combo))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView3, stringProvider.getString(R.string.new_follow_tutorial_simulation_roi_formula))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView4, "${stringProvider.getString(R.string.ROI)} = -")
        markwon.setMarkdown(infoScreenSlideDescriptionTextView5, stringProvider.getString(R.string.NetPnL))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView6, stringProvider.getString(R.string.new_follow_tutorial_simulation_pnl_1_combo))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView7, stringProvider.getString(R.string.new_follow_tutorial_simulation_pnl_formula_combos))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView8, "${stringProvider.getString(R.string.NetPnL)} = -")
        markwon.setMarkdown(infoScreenSlideDescriptionTextView9, "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = ${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff_formula_combos)}")
        markwon.setMarkdown(infoScreenSlideDescriptionTextView10, "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = -")
        markwon.setMarkdown(infoScreenSlideDescriptionTextView11, stringProvider.getString(R.string.RiskLevel))
        markwon.setMarkdown(infoScreenSlideDescriptionTextView12, stringProvider.getString(R.string.RiskLevelTootip))
        // Rendered as a markdown link, so a tap is handled by the resolver configured above.
        markwon.setMarkdown(infoScreenSlideDescriptionTextView13, "[${stringProvider.getString(R.string.SeeExamplesHere)}](https://www.brokerapp.example/help-center-questions?category=functionality#risk-level)")

        // Only Success results pass the filter, so other results leave the views as they are.
        // combineLatest emits nothing until each of the three sources has emitted once, and then
        // re-renders on every later emission from any of them.
        lifecycleCompositeDisposable.add(folloComboInteractor.getSimulationResults()
                .filter { value -> value is FollowComboInteractor.SimulationResult.Success }
                .map { value -> (value as FollowComboInteractor.SimulationResult.Success).backtest }
                .let { backtest ->
                    Flowable.combineLatest(backtest,
                            folloComboInteractor.inputFunds,
                            folloComboInteractor.riskAppetite,
                            Function3 { backtestValue: ComboBacktest, userInput: Double, riskAppetite: RiskAppetiteExtended ->
                                CombineLatestResult(backtestValue, userInput, riskAppetite)
                            })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (backtest, userInput, riskAppetite) ->
                    val htmlSymbol = backtest.baseCurrency?.htmlSymbol ?: ""

                    // let runs on a nullable value, so a null pnl still enters the block and is
                    // handled by the else branch. The NetPnL line shows backtest fields as text
                    // and ends with the backtest's own pnl, which is not recomputed here. For
                    // example, capital 1000, combo ROI 5, risk level 2 and cost diff -3 read as
                    // (1000 * 5%) * 2 + -3 = pnl, with pnl taken from the backtest.
                    backtest.pnl?.toDouble().let { pnl ->
                        if (pnl != null) {
                            infoScreenSlideDescriptionTextView10.visibility = View.VISIBLE
                            infoScreenSlideDescriptionTextView8.visibility = View.VISIBLE
                            markwon.setMarkdown(infoScreenSlideDescriptionTextView8,
                                    "${stringProvider.getString(R.string.NetPnL)} = (${Format.currency(htmlSymbol, "###,##0.00", backtest.capital)} * ${"${Format.number("###,##0.##", backtest.comboDetails.roi)}%"}) * ${Format.number("###,##0.##", riskAppetite.level)} + ${backtest.followerTradingCostDiffInBc?.let { Format.currency(htmlSymbol, "###,##0.00", it.toDouble()) } ?: "-"} = ${Format.currency(htmlSymbol, "###,##0.00", pnl)}")

                            // The ROI line is nested under pnl, so a missing pnl hides it as well.
                            // For example, pnl 50 and input 1000 read as ((50 + 1000) / 1000 - 1)
                            // * 100 = roi, where the backtest supplies roi (5.00 here).
                            backtest.roi?.toDouble().let { roi ->
                                if (roi != null) {
                                    infoScreenSlideDescriptionTextView4.visibility = View.VISIBLE
                                    markwon.setMarkdown(infoScreenSlideDescriptionTextView4,
                                            "${stringProvider.getString(R.string.ROI)} = (((${Format.currency(htmlSymbol, "###,##0.00", pnl)} + ${Format.currency(htmlSymbol, "###,##0.00", userInput)}) / ${Format.currency(htmlSymbol, "###,##0.00", userInput)}) - 1 ) * 100 = ${Format.number("###,##0.00", roi)}%")
                                } else {
                                    infoScreenSlideDescriptionTextView4.visibility = View.GONE
                                }
                            }
                        } else {
                            // With no pnl, the net PnL, ROI and difference lines are all hidden.
                            infoScreenSlideDescriptionTextView8.visibility = View.GONE
                            infoScreenSlideDescriptionTextView4.visibility = View.GONE
                            infoScreenSlideDescriptionTextView10.visibility = View.GONE
                        }
                    }

                    // Rewritten on every emission, even while it is hidden; each missing cost is
                    // shown as "-".
                    markwon.setMarkdown(infoScreenSlideDescriptionTextView10,
                            "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = ${backtest.providerPrTradingCostInBc?.let { Format.currency(htmlSymbol, "###,##0.00", it.toDouble()) } ?: "-"} - ${backtest.followerTradingCostInBc?.let { Format.currency(htmlSymbol, "###,##0.00", it.toDouble()) } ?: "-"} = ${
                                backtest.followerTradingCostDiffInBc?.let {
                                    Format.currency(htmlSymbol, "###,##0.00", it.toDouble())
                                } ?: "-"
                            }")
                })
    }

    /**
     * Destructured by position in subscribe, so the field order must match the order of the
     * arguments passed to Function3.
     */
    data class CombineLatestResult(
            val backtest: ComboBacktest,
            val userInput: Double,
            val riskAppetite: RiskAppetiteExtended
    )
}
