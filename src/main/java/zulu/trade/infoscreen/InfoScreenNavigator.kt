/*
 * Slides, which hold Fragment instances, reach InfoScreenActivity through this singleton field,
 * not through the Intent. Both open methods store the list first, then start the activity for a
 * result with the portrait flag and InfoScreen.REQUEST_CODE. The Fragment overload routes the
 * result to that fragment. clearSlidesList drops the stored slides.
 */
package zulu.trade.infoscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

object InfoScreenNavigator {
    var infoScreenSlidesList: List<Slide> = emptyList()

    fun openInfoScreen(context: Activity, slides: List<Slide>, lockPortraitMode: Boolean) {
        infoScreenSlidesList = slides
        context.startActivityForResult(Intent(context, InfoScreenActivity::class.java)
                .putExtra(LOCK_PORTRAIT_MODE, lockPortraitMode), InfoScreen.REQUEST_CODE)
    }

    fun openInfoScreen(fragment: Fragment, context: Context, slides: List<Slide>, lockPortraitMode: Boolean) {
        infoScreenSlidesList = slides
        fragment.startActivityForResult(Intent(context, InfoScreenActivity::class.java)
                .putExtra(LOCK_PORTRAIT_MODE, lockPortraitMode), InfoScreen.REQUEST_CODE)
    }

    fun clearSlidesList() {
        infoScreenSlidesList = emptyList()
    }
}
