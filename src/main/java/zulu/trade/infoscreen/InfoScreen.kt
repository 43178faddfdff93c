/*
 * Collects slides through chained builder calls, each of which returns this same InfoScreen, and
 * hands them with a portrait-lock flag to InfoScreenNavigator, which starts InfoScreenActivity for
 * a result. The companion constants are the result extra key, its two possible values and the
 * request code the launch uses.
 */
package zulu.trade.infoscreen

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Key of the boolean Intent extra that InfoScreenActivity.onCreate reads to decide whether to fix
 * the screen to portrait.
 */
const val LOCK_PORTRAIT_MODE = "lock_portrait"

class InfoScreen @JvmOverloads constructor(private val lockPortraitMode: Boolean = false) {
    private var slides: MutableList<Slide> = ArrayList()

    companion object {
        const val EXTRA_BUTTON = "extra_button"
        const val BUTTON_1 = "button_1"
        const val BUTTON_2 = "button_2"
        const val REQUEST_CODE = 12345
    }

    fun addSlide(title: String, image: Int, fragment: Fragment) = apply {
        slides.add(Slide(title, fragment = fragment, image = image))
    }

    /**
     * The slide, its nested fragment and the button texts go into the shared list unchanged, so
     * the same Fragment instance is later shown inside the pager.
     */
    fun addSlideWithButtons(title: String, image: Int, fragment: Fragment, button1Text: String, button2Text: String? = null) = apply {
        slides.add(Slide(title, button1Text, button2Text, fragment, image))
    }

    fun show(activity: Activity) {
        InfoScreenNavigator.openInfoScreen(activity, slides, lockPortraitMode)
    }

    fun show(fragment: Fragment, context: Context) {
        InfoScreenNavigator.openInfoScreen(fragment, context, slides, lockPortraitMode)
    }
}
