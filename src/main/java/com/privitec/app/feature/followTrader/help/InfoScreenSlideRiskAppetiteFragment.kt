/*
 * Renders four Markdown texts for a risk appetite help slide into the text views of an inflated
 * layout. onViewCreated builds one Markwon instance whose plugin opens tapped links through an
 * activity chooser and adds a link style with no underline. It then formats each description with
 * that instance. newInstance stores the trader's id as an int argument, which this class does not
 * read itself.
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
import com.privitec.model.TraderId

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory

import org.commonmark.node.Link

class InfoScreenSlideRiskAppetiteFragment : InfoScreenSlideBaseFragment() {

    companion object {
        /**
         * Only traderId.id goes into the bundle, as an int under the key "traderId"; it defaults
         * to TraderId.All.
         */
        fun newInstance(traderId: TraderId = TraderId.All): InfoScreenSlideRiskAppetiteFragment {
            return InfoScreenSlideRiskAppetiteFragment().apply {
                arguments = Bundle().apply {
                    putInt("traderId", traderId.id)
                }
            }
        }
    }

    override fun onCreateView(
                  inflater: LayoutInflater,
                  container: ViewGroup?,
                  savedInstanceState: Bundle?
              ): View? {
              // attachToRoot is false because the fragment manager adds the returned view to
              // container itself.
              val view = inflater.inflate(R.layout.fragment_infoscreen_risk_appetite, container, false) as ViewGroup
              return view
          }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws a NullPointerException if the fragment has no context when this runs.
        val context = context!!

        // The same instance formats all four views, so each one gets the link handler and the link
        // style.
        val markwon = Markwon.builder(context)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    builder.linkResolver(object : LinkResolver {
                        override fun resolve(view: View, link: String) {
                            // An empty link target is ignored rather than parsed into an empty
                            // Uri.
                            if (link.isNotEmpty()) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                try {
                                    // The chooser is titled with the Website string. The catch
                                    // means a tap with no matching activity does nothing instead
                                    // of crashing.
                                    startActivity(Intent.createChooser(intent, getString(R.string.Website)))
                                } catch (e: ActivityNotFoundException) {
                                    // I think there is no browser to handle request
                                }
                            }
                        }
                    })
                }

                // Links are rendered without underline
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // appendFactory adds this span next to the default link span rather than
                    // replacing it, so links stay clickable.
                    builder.appendFactory(Link::class.java) { configuration, props ->
                        return@appendFactory object : CharacterStyle() {
                            override fun updateDrawState(tp: TextPaint?) {
                                // A null paint is skipped by the safe call.
                                tp?.isUnderlineText = false
                            }
                        }
                    }
                }
            })
            .build()

        markwon.setMarkdown(
            view.findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView1),
            stringProvider.getString(R.string.RiskApettiteRerpesentsAMultiplierFactor)
        )

        markwon.setMarkdown(
            view.findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView2),
            stringProvider.getString(R.string.new_follow_tutorial_risk_appetite)
        )
        markwon.setMarkdown(
            view.findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView3),
            stringProvider.getString(R.string.new_follow_tutorial_risk_appetite_tip)
        )

        // The resource text and a fixed URL are joined as [text](url) Markdown, so this view's
        // link goes through the resolver above.
        markwon.setMarkdown(
            view.findViewById<TextView>(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4),
            "[${stringProvider.getString(R.string.SeeExamplesHere)}]" +
                    "(https://www.broker.example/help-center-questions?category=functionality#risk-appetite)"
        )
    }
}
