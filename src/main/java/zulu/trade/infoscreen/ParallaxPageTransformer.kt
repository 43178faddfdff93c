/*
 * Shifts the title and description of each visible info-screen page sideways by fractions of the
 * page width as the pager scrolls, so they drift at different speeds from the page; the image's
 * factor is zero, so it keeps its place.
 */
package zulu.trade.infoscreen

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class ParallaxPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val titleTextView =
            view.findViewById<View>(R.id.infoScreenSlideTitleTextView) as TextView
        val descriptionLayout =
            view.findViewById<View>(R.id.infoScreenSlideDescriptionFrameLayout) as FrameLayout
        val imageView =
            view.findViewById<View>(R.id.infoScreenSlideImageImageView) as ImageView

        // Only pages that are at least partly visible get shifted
        if (position <= 1 && position >= -1) {
            // At position 0.5 on a 1000-px page, the title moves 275 px and the description 200
            // px.
            titleTextView.translationX = (0.55 * position * pageWidth).toFloat()
            descriptionLayout.translationX = (0.4 * position * pageWidth).toFloat()
            imageView.translationX = (position * 0.0 * pageWidth).toFloat()
        }
    }
}
