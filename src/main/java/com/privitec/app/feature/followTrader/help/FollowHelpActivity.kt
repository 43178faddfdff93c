/*
 * Shows a swipeable series of four help slides about following a trader, all built for the same
 * trader id. onCreate sets up the toolbar with an up arrow and then injects traderId through a
 * subcomponent seeded with FollowNavigator.traderId. Only after that does it create the slide
 * fragments, so each slide receives the injected id rather than the TraderId.All default. The
 * pager animates page changes with a parallax transformer, and the skip label runs the back
 * action.
 */
package com.privitec.app.feature.followTrader.help

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fiboda.app.R
import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.core.ui.CommonFragmentActivity
import com.privitec.model.TraderId
import javax.inject.Inject

class FollowHelpActivity : CommonFragmentActivity() {

    private lateinit var mPager: ViewPager
    private lateinit var mPagerAdapter: ScreenSlidePagerAdapter

    @set:Inject
    var traderId: TraderId = TraderId.All

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.infoscreen_layout_main)
        setSupportActionBar(findViewById<Toolbar>(zulu.trade.app.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        InjectionHelper.instance.followComponent.followHelpComponent().traderId(FollowNavigator.traderId).build().inject(this)
        // Instantiate a ViewPager and a PagerAdapter.
        mPager = findViewById(zulu.trade.app.R.id.infoScreenPager)
        mPagerAdapter = ScreenSlidePagerAdapter(
                supportFragmentManager, listOf(
                InfoScreenSlideRoiFragment.newInstance(traderId),
                InfoScreenSlideFundsFragment.newInstance(traderId),
                InfoScreenSlideRiskAppetiteFragment.newInstance(traderId),
                InfoScreenSlideSimulationFragment.newInstance(traderId)
        )
        )
        mPager.adapter = mPagerAdapter
        mPager.setPageTransformer(true, ParallaxPageTransformer())
        // With four slides, a limit of 3 on each side keeps every slide alive whichever page is
        // shown, so swiping back and forth never recreates one.
        mPager.offscreenPageLimit = 3

        findViewById<TextView>(zulu.trade.app.R.id.skipButtonTextView).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Serves a fixed list of slides built beforehand; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * resumes only the slide on screen and caps the others at STARTED.
     */
    private inner class ScreenSlidePagerAdapter(
            fm: FragmentManager,
            slides: List<Fragment>
    ) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var fragmentList: List<Fragment> = emptyList()

        init {
            fragmentList = slides
        }

        override fun getCount(): Int = fragmentList.size

        /**
         * Returns the prebuilt instance for the position; a position outside 0 until getCount
         * makes the list lookup throw.
         */
        override fun getItem(position: Int): Fragment = fragmentList[position]

    }
}
