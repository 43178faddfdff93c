/*
 * Slides the title, the text block and the image of a ViewPager page sideways by set fractions of
 * the page width, according to the page's scroll position. Because the title and text shift by
 * different amounts, they move at different speeds from the page itself, which gives a parallax
 * effect.
 */
package com.privitec.app.feature.followTrader.help

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.fiboda.app.R

class ParallaxPageTransformer : ViewPager.PageTransformer {
    /**
     * A factor of 0.0 adds no extra shift, so the image moves only with its page.
     */
    private val staticImageFactor = 0.0
    private val titleTextFactor = 0.55
    private val descTextFactor = 0.4

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width.toDouble()
        // Every page given to this transformer must contain all three views, because a missing id
        // makes the cast fail.
        val infoScreenSlideTitleTextView = view.findViewById<View>(R.id.infoScreenSlideTitleTextView) as TextView
        val infoScreenSlideTextLayout = view.findViewById<View>(R.id.infoScreenSlideTextLayout) as ConstraintLayout
        val infoScreenSlideImageImageView = view.findViewById<View>(R.id.infoScreenSlideImageImageView) as ImageView
        // Only pages between -1 and 1, the visible and adjacent ones, are shifted; pages further
        // away keep their last translation. For example, at position 0.5 on a 400 px page the
        // title moves 0.55*0.5*400 = 110 px and the text layout moves 80 px.
        if (position <= 1 && position >= -1) {
            infoScreenSlideTitleTextView.translationX = (titleTextFactor * position * pageWidth).toFloat()
            infoScreenSlideTextLayout.translationX = (descTextFactor * position * pageWidth).toFloat()
            infoScreenSlideImageImageView.translationX = (position * staticImageFactor * pageWidth).toFloat()
        }
    }
}
