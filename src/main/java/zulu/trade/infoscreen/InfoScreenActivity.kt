/*
 * Shows the slides stored in InfoScreenNavigator.infoScreenSlidesList as ViewPager pages, one
 * InfoScreenSlideFragment per slide, all wired to this activity's click listener. A slide button
 * sets RESULT_OK with EXTRA_BUTTON naming that button and finishes. The skip text, or back on the
 * first page, clears the shared list and finishes without setting a result, so the caller receives
 * RESULT_CANCELED. Because the list is read in onCreate, it must be filled before the activity
 * starts.
 */
package zulu.trade.infoscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentActivity

class InfoScreenActivity : FragmentActivity() {
    private lateinit var mPager: ViewPager
    private lateinit var mPagerAdapter: ScreenSlidePagerAdapter

    private val clickListener = object : InfoScreenSlideFragment.ClickInterface {
        override fun button1Clicked() {
            // The launching intent itself is returned as result data, so the lock_portrait extra
            // comes back alongside the button value.
            intent.putExtra(InfoScreen.EXTRA_BUTTON, InfoScreen.BUTTON_1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun button2Clicked() {
            intent.putExtra(InfoScreen.EXTRA_BUTTON, InfoScreen.BUTTON_2)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.infoscreen_layout)
        // Only an explicit true locks the orientation; a missing or false extra leaves it as the
        // system decides.
        if (intent.hasExtra(LOCK_PORTRAIT_MODE) && intent.getBooleanExtra(LOCK_PORTRAIT_MODE, false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mPager = findViewById(R.id.infoScreenPager) as ViewPager
        // Fragments are built once from the list as it is now; clearing the list later does not
        // change this adapter.
        mPagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager, InfoScreenNavigator.infoScreenSlidesList)
        mPager.adapter = mPagerAdapter
        mPager.setPageTransformer(true, ParallaxPageTransformer())

        findViewById<TextView>(R.id.skipButtonTextView).setOnClickListener {
            InfoScreenNavigator.clearSlidesList()
            finish()
        }
    }

    override fun onBackPressed() {
        if (mPager.currentItem != 0) {
            mPager.currentItem = mPager.currentItem - 1
        } else {
            InfoScreenNavigator.clearSlidesList()
            super.onBackPressed()
        }
    }

    /**
     * With this behavior only the current page is resumed and the adapter does not call
     * setUserVisibleHint, so each page's hint stays true and its animation follows onResume and
     * onPause.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager, slides: List<Slide>) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragmentList: List<Fragment> = ArrayList()

        init {
            // Every page fragment is created eagerly here, and getItem hands back these same
            // instances rather than new ones.
            fragmentList = slides.map { InfoScreenSlideFragment.newInstance(it, clickListener) }
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }
    }

}
