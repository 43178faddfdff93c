/*
 * Shows the ROI help slide. It inflates a layout and renders four markdown strings into its text
 * views with one Markwon instance. That instance opens links through a chooser and draws them
 * without underline. The fourth text first shows "-" and is rewritten with the annualized ROI
 * whenever the prefollow stream emits a success. The subscription is held in
 * lifecycleCompositeDisposable, which is not declared in this class.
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
import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.TraderId

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.reactivex.android.schedulers.AndroidSchedulers

import org.commonmark.node.Link

class InfoScreenSlideRoiFragment : InfoScreenSlideBaseFragment() {

    companion object {

        fun newInstance(traderId: TraderId = TraderId.All): InfoScreenSlideRoiFragment {
            val fragment = InfoScreenSlideRoiFragment()
            val arguments = Bundle()
            // The default TraderId.All stores its id under the "traderId" key in the fragment
            // arguments.
            arguments.putInt("traderId", traderId.id)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_infoscreen_roi, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This throws if the fragment is not attached to a context, so the code relies on
        // onViewCreated running while it is attached.
        val context = context!!

        val markwon = Markwon.builder(context)
                .usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Empty link targets are ignored. Any other target becomes an ACTION_VIEW
                        // intent, wrapped in a chooser titled with the Website string.
                        builder.linkResolver(LinkResolver { _, link ->
                            if (link.isNotEmpty()) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

                                try {
                                    startActivity(Intent.createChooser(intent, getString(R.string.Website)))
                                } catch (e: ActivityNotFoundException) {
                                    // No app can open the link
                                }
                            }
                        })
                    }

                    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                        // Links are shown without underline
                        builder.appendFactory(Link::class.java) { _, _ ->
                            object : CharacterStyle() {
                                // The paint parameter is nullable, so the underline is switched
                                // off only when a paint is passed.
                                override fun updateDrawState(tp: TextPaint?) {
                                    if (tp != null) {
                                        tp.isUnderlineText = false
                                    }
                                }
                            }
                        }
                    }
                }).build()

        markwon.setMarkdown(requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView1), stringProvider.getString(R.string.new_follow_tutorial_roi_1))
        markwon.setMarkdown(requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView2),stringProvider.getString(R.string.new_follow_tutorial_roi_formula))
        // The help-center URL is passed as a format argument, so the string resource decides where
        // the link appears in the markdown.
        markwon.setMarkdown(requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView3),stringProvider.getString(R.string.new_follow_tutorial_roi_2, "https://www.tradehub.example/help-center-questions?category=glossary#glossary-18"))
        // The "-" placeholder stays until a successful prefollow result replaces it.
        markwon.setMarkdown(requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView4),stringProvider.getString(R.string.PreviousROICalculationBasedOnNME,"-"))

        // Visibility is set once here. Later updates still rewrite the text even when the view is
        // GONE.
        requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView4).visibility =
            if (appConfig.hidePreviousRoiCalculationInfo) View.GONE else View.VISIBLE

        // Non-success results are dropped, and only the first value of the success pair is used.
        // Results are moved to the main thread because the subscriber touches views.
        val disposable = followTraderInteractor.prefollow
            .filter { it is SettingsInteractor.PreFollowResult.Success }
            .map { (it as SettingsInteractor.PreFollowResult.Success).pair.first }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The pattern is DecimalFormat syntax, giving grouping and two decimals. For
                // example, 1234.5 becomes "1,234.50" and then "%" is appended.
                markwon.setMarkdown(requireView().findViewById<TextView>(R.id.infoScreenSlideDescriptionTextView4), stringProvider.getString(R.string.PreviousROICalculationBasedOnNME,Format.number("###,##0.00", it.roiAnnualized)+"%"))
            }
        // Adding the subscription to the composite ties its disposal to whenever that composite is
        // cleared.
        lifecycleCompositeDisposable.add(disposable)
    }
}
