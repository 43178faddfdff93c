/*
 * Shows the return-on-investment help slide of the follow-combo info screen. It inflates a layout,
 * injects its two fields through a subcomponent, and fills three text views with fixed strings. It
 * then renders a fourth view as Markdown, choosing between two texts by the current user's
 * supportCombosPlus flag. The Markwon instance built here sends one special link to registration,
 * opens every other link through a chooser, and draws links in the accent color without underline.
 * Injection must come before stringProvider or userRepository are read.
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
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fiboda.app.R
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.feature.register.RegisterNavigator
import com.privitec.app.provider.StringProvider
import com.privitec.data.user.UserRepository

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.commonmark.node.Link

class FollowComboInfoFragmentRoiFragment : BaseFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.follow_combo_infoscreen_roi, container, false) as ViewGroup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection runs here, so the lateinit fields stay unset until this line; reading them
        // earlier throws UninitializedPropertyAccessException.
        InjectionHelper.instance.followComboComponent.followComboInfoSubComponent().build()
            .inject(this)

        // context!! relies on the fragment being attached, which holds during onViewCreated.
        val markwon = Markwon.builder(context!!)
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    builder.linkResolver(object : LinkResolver {
                        override fun resolve(view: View, link: String) {


                            // Empty links do nothing. A link equal to
                            // RegisterNavigator.actionOpenRegistration starts signup instead of a
                            // browser.
                            if (link.length > 0) {
                                if (link == RegisterNavigator.actionOpenRegistration) {
                                    // context?.apply skips signup if the fragment is no longer
                                    // attached when the link is tapped.
                                    context?.apply {
                                        RegisterNavigator.signup(this)
                                    }


                                } else {
                                    // Any other link is parsed as a URI and offered through a
                                    // chooser titled with the Website string. If no activity can
                                    // handle it, the ActivityNotFoundException is caught and the
                                    // tap has no effect.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                    try {
                                        startActivity(
                                            Intent.createChooser(
                                                intent,
                                                getString(R.string.Website)
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // no app can open the link; ignore
                                    }
                                }
                            }

                        }
                    })
                }

                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    // appendFactory adds this span next to any factory already registered for Link
                    // nodes; it changes only the paint's color and underline.
                    builder.appendFactory(Link::class.java,
                        object : SpanFactory {
                            override fun getSpans(
                                configuration: MarkwonConfiguration,
                                props: RenderProps
                            ): CharacterStyle {
                                return object : CharacterStyle() {
                                    /**
                                     * tp is nullable in this signature, hence the ?. calls. The
                                     * accent color is looked up again on each draw.
                                     */
                                    override fun updateDrawState(tp: TextPaint?) {
                                        tp?.isUnderlineText = false
                                        tp?.setColor(
                                            ContextCompat.getColor(
                                                context!!,
                                                R.color.accent
                                            )
                                        )
                                    }
                                }
                            }
                        })
                }

            }).build()


        // View ids come from zulu.trade.app.R, while the layout and strings come from
        // com.fiboda.app.R.
        val textView1: TextView =
            requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView1)
        // Views one to three get plain text; only the fourth goes through markwon, so only its
        // links reach the resolver above.
        textView1.setText(
            stringProvider.getString(
                R.string.new_follow_tutorial_roi_1
            )
        )

        val textView2: TextView =
            requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView2)
        textView2.setText(
            stringProvider.getString(
                R.string.new_follow_tutorial_roi_formula
            )
        )


        val textView3: TextView =
            requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView3)
        textView3.text = stringProvider.getString(R.string.AutoRebalancing)

        // Both texts are read before subscribing, so the subscriber only picks one of them.
        val autoRebalancingOffString =
            stringProvider.getString(R.string.YourAccountDoesNotSupportTheAutomaticRebalancingPrompt)
        val autoRebalancingOnString =
            stringProvider.getString(R.string.YourAccountSupportsTheAutomaticrebalancingService)

        // user() is mapped to supportCombosPlus on the io scheduler and delivered on the main
        // thread. Each emission re-renders view four: true shows the supports-rebalancing text,
        // false the not-supported prompt. The subscription is held in lifecycleCompositeDisposable
        // from BaseFragment.
        lifecycleCompositeDisposable.add(
            userRepository.user()
                .map {
                    it.supportCombosPlus
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { supportCombosPlus ->

                    if (supportCombosPlus) {
                        val textView: TextView =
                            requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4)
                        markwon.setMarkdown(
                            textView, autoRebalancingOnString
                        )
                    } else {
                        val textView: TextView =
                            requireView().findViewById(zulu.trade.app.R.id.infoScreenSlideDescriptionTextView4)
                        markwon.setMarkdown(
                            textView, autoRebalancingOffString
                        )
                    }
                })
    }
}
