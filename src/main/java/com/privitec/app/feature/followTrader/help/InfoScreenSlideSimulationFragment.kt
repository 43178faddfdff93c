/*
 * Displays a help slide that explains the simulation figures (return on investment, net profit and
 * loss, trading cost difference and risk level) as Markdown text, then fills in worked formulas
 * from live simulation data. One Markwon instance is built with a plugin that opens links through
 * a chooser and draws them without underline. It writes every static text first, including the
 * placeholder lines ending in "= -". It then subscribes to three interactor streams combined with
 * combineLatest. On the main thread it rewrites the formula lines and shows or hides them
 * depending on which backtest values are present. The subscription is kept in
 * lifecycleCompositeDisposable from the base fragment.
 */
package com.privitec.app.feature.followTrader.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fiboda.app.R
import com.privitec.controller.util.Format
import com.privitec.domain.followTrader.FollowTraderInteractor
import com.privitec.model.Backtest
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TraderId

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3

import org.commonmark.node.Link

class InfoScreenSlideSimulationFragment : InfoScreenSlideBaseFragment() {

    /**
     * Holds the latest value from each of the three combined streams so the single subscriber
     * receives them together as one object.
     */
    data class CombineLatestResult(
            val backtest: Backtest,
            val userInput: Double,
            val riskAppetite: RiskAppetiteExtended
    )

    companion object {
        /**
         * Stores only the numeric id, under the key "traderId", in the fragment arguments, so the
         * value survives when the system recreates the fragment; the default is TraderId.All.
         */
        fun newInstance(traderId: TraderId = TraderId.All): InfoScreenSlideSimulationFragment {
            val fragment = InfoScreenSlideSimulationFragment()
            val args = Bundle()
            args.putInt("traderId", traderId.id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_infoscreen_simulation, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Markwon needs a Context, so this throws if the fragment is not attached to a host.
        val context = context ?: throw NullPointerException()

        val markwon = Markwon.builder(context)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Open links through a chooser; silently ignore when no app can handle them
                        builder.linkResolver(object : LinkResolver {
                            // An empty link does nothing. Otherwise the URI opens through a
                            // chooser titled with the Website string. ActivityNotFoundException is
                            // caught so that tapping a link with no handling app does not crash
                            // the screen.
                            override fun resolve(view: View, link: String) {
                                if (link.isNotEmpty()) {
                                    val it = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                    try {
                                        startActivity(Intent.createChooser(it, getString(R.string.Website)))
                                    } catch (ignored: ActivityNotFoundException) {
                                    }
                                }
                            }
                        })
                    }

                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // Render links without underline
                        builder.appendFactory(Link::class.java, object : SpanFactory {
                            // Each rendered link gets a new span whose updateDrawState clears the
                            // underline flag. It is appended beside the existing link span
                            // factory, so the link keeps its click handling and only loses the
                            // underline.
                            override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any? {
                                return object : CharacterStyle() {
                                    override fun updateDrawState(tp: TextPaint?) {
                                        if (tp != null) tp.isUnderlineText = false
                                    }
                                }
                            }
                        })
                    }
                })
                .build()
        // These texts are written before any simulation data arrives; the formula lines set below
        // start as the label followed by "= -" until the subscriber replaces them.
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView1),
                "${stringProvider.getString(R.string.ROI)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView2),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_roi)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView3),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_roi_formula)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4),
                "${stringProvider.getString(R.string.ROI)} = -")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView5),
                "${stringProvider.getString(R.string.NetPnL)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView6),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_pnl_1)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView7),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_pnl_formula)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView8),
                "${stringProvider.getString(R.string.NetPnL)} = -")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView9),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = ${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff_formula)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView10),
                "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = -")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView11),
                "${stringProvider.getString(R.string.RiskLevel)}")
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView12),
                "${stringProvider.getString(R.string.RiskLevelTootip)}")
        // The Markdown link syntax turns the text into a link, and taps on it go through the
        // resolver configured above.
        markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView13),
                "[${stringProvider.getString(R.string.SeeExamplesHere)}](https://www.brokerage.example/help-center-questions?category=functionality#risk-level)")



        // combineLatest emits only after each source has emitted at least once, and then again
        // whenever any source emits. Simulation results that are not Success are filtered out, so
        // a failure leaves the last successful backtest's figures on screen instead of clearing
        // them.
        lifecycleCompositeDisposable.add(Flowable.combineLatest(
                followTraderInteractor.getSimulationResults()
                        .filter { it is FollowTraderInteractor.SimulationResult.Success }
                        .map { (it as FollowTraderInteractor.SimulationResult.Success).backtest },
                followTraderInteractor.fundsUserInput(),
                followTraderInteractor.riskAppetiteUserInput(),
                Function3 { backtest: Backtest, userInput: Double, riskAppetite: RiskAppetiteExtended ->
                    CombineLatestResult(backtest, userInput, riskAppetite) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Both values are nullable on the backtest; a missing net result
                            // decides which formula lines are visible below.
                            val simulationPnl = it.backtest.backtestPnl?.toDouble()
                            val simulationRoi = it.backtest.backtestRoi?.toDouble()


                            // Net profit and loss gates all three computed lines. The ROI line
                            // additionally needs a non-null ROI.
                            if(simulationPnl != null) {
                                requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView10).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView8).visibility = View.VISIBLE
                                // The shown total is the backtest's own value, not computed from
                                // the terms. For example, follow mode 50, provider result 200.00
                                // and cost difference -3.00 give "(50% * 200.00) + -3.00 = "
                                // followed by backtestPnl. The terms and the result therefore only
                                // agree if the backtest values are consistent.
                                markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView8),
                                        "${stringProvider.getString(R.string.NetPnL)} = (${Format.number("###,##0.##", it.backtest.followModeValue)}% * ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.backtest.providerTimeFramePnlInFollowerBc)}) + ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.backtest.followerTradingCostDiffInBc)} = ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", simulationPnl)}")

                                // The formula uses the funds the user entered as both the added
                                // capital and the divisor. For example, a result of 97.00 on funds
                                // of 1,000.00 reads ((1,097.00) / 1,000.00) - 1) * 100. The number
                                // printed after "=" is backtestRoi, not this arithmetic.
                                if(simulationRoi != null) {
                                    requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4).visibility = View.VISIBLE
                                    markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4),
                                            "${stringProvider.getString(R.string.ROI)} = (((${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", simulationPnl)} + ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.userInput)}) / ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.userInput)}) - 1 ) * 100 = ${Format.number("###,##0.00", simulationRoi)}%")
                                } else {
                                    requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4).visibility = View.GONE
                                }
                            } else {
                                // Without a net result, the ROI, net result and cost difference
                                // lines are all hidden, since each formula would be incomplete.
                                requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView8).visibility = View.GONE
                                requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4).visibility = View.GONE
                                requireView().findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView10).visibility = View.GONE
                            }

                            // This runs on every emission in both branches, so the cost difference
                            // text is kept current even while the line is hidden. It is already
                            // correct when a later emission with a net result makes the line
                            // visible again.
                            markwon.setMarkdown(requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView10),
                                    "${stringProvider.getString(R.string.new_follow_tutorial_simulation_diff)} = ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.backtest.providerPrTradingCostInBc)} - ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.backtest.followerTradingCostInBc)} = ${Format.currency(it.backtest.backtestBaseCurrencySymbol, "###,##0.00", it.backtest.followerTradingCostDiffInBc)}")
                        }))
    }
}
