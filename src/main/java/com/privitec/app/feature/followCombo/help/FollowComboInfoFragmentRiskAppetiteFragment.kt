/*
 * Info-screen fragment explaining risk appetite: it inflates a fixed layout, injects its
 * StringProvider, then renders four text views as Markdown through one Markwon instance. A custom
 * plugin makes every Markdown link open through a system chooser and draws links in the accent
 * colour without underline. The first three texts come from string resources; the fourth is a link
 * assembled in code from a localised label and a help-centre URL.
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
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.provider.StringProvider

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory

import javax.inject.Inject

import org.commonmark.node.Link

class FollowComboInfoFragmentRiskAppetiteFragment: BaseFragment() {

    /**
     * Set by inject() in onViewCreated, so it cannot be used in onCreateView or earlier.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.follow_combo_infoscreen_risk_appetite, container, false) as ViewGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the setMarkdown calls below, which read stringProvider; when the view is
        // recreated this runs again, building a new subcomponent and re-injecting.
        inject()

        // Throws NullPointerException if the fragment has no context at this point.
        val context = this.context!!
        val markwon = Markwon.builder(context)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    builder.linkResolver(object : LinkResolver {
                        override fun resolve(view: View, link: String) {
                            // Links with an empty target are ignored, so taps on them do nothing.
                            if (link.isNotEmpty()) {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

                                // The link is wrapped in a chooser titled with the Website string;
                                // if no activity can handle it, the exception is swallowed and the
                                // tap has no effect.
                                try {
                                    this@FollowComboInfoFragmentRiskAppetiteFragment.startActivity(
                                        Intent.createChooser(
                                            intent,
                                            getString(R.string.Website)
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                }
                            }
                        }
                    })
                }

                // Controls how links look, while the resolver above controls what a tap does.
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    builder.appendFactory(Link::class.java, object : SpanFactory {
                        override fun getSpans(
                            configuration: MarkwonConfiguration,
                            props: RenderProps
                        ): Any {
                            // Links are shown in the accent colour without underline
                            return object : CharacterStyle() {
                                /**
                                 * TextPaint is nullable here, so both settings are skipped when no
                                 * paint is passed; the colour is looked up on each draw and needs
                                 * the fragment to still have a context.
                                 */
                                override fun updateDrawState(tp: TextPaint?) {
                                    tp?.isUnderlineText = false
                                    tp?.color = ContextCompat.getColor(
                                        this@FollowComboInfoFragmentRiskAppetiteFragment.context!!,
                                        R.color.accent
                                    )
                                }
                            }
                        }
                    })
                }
            })
            .build()

        // The same Markwon instance serves all four views, so each gets the link handling and
        // styling configured above.
        markwon.setMarkdown(
            view!!.findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView1),
            stringProvider.getString(R.string.RiskApettiteRerpesentsAMultiplierFactorCombo)
        )
        markwon.setMarkdown(
            view.findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView2),
            stringProvider.getString(R.string.new_follow_tutorial_risk_appetite)
        )
        markwon.setMarkdown(
            view.findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView3),
            stringProvider.getString(R.string.new_follow_tutorial_risk_appetite_tip)
        )
        // Builds [label](url) Markdown in code so the label is localised while the target stays
        // fixed; tapping it goes through the resolver above.
        markwon.setMarkdown(
            view.findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4),
            "[" + stringProvider.getString(R.string.SeeExamplesHere) + "]" + "(" + "https://www.tradeplatform.example" + "/help-center-questions?category=functionality#risk-appetite" + ")"
        )
    }
}
