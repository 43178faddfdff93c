/*
 * Renders one info slide: the title and image come from the arguments bundle, while the nested
 * description fragment and the button texts come from the Slide object given to newInstance. An
 * image that is an AnimationDrawable runs only while the page is resumed and visible, and every
 * stop rewinds it to its first frame. newInstance must be used so that the click listener is set
 * before a button can be tapped.
 */
package zulu.trade.infoscreen

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

class InfoScreenSlideFragment : Fragment() {
    interface ClickInterface {
        fun button1Clicked()
        fun button2Clicked()
    }

    /**
     * Stays null when the image is not an AnimationDrawable, which turns every start and stop
     * below into a no-op.
     */
    private var animationDrawable: AnimationDrawable? = null

    private lateinit var clickInterface: ClickInterface
    private var slide: Slide? = null

    fun setClickListener(clickInterface: ClickInterface) {
        this.clickInterface = clickInterface
    }

    fun setSlide(slide: Slide) {
        this.slide = slide
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_infoscreen_slide_page, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById(R.id.infoScreenSlideImageImageView) as ImageView).setImageResource(arguments?.getInt("image") ?: 0)
        (requireView().findViewById(R.id.infoScreenSlideTitleTextView) as TextView).text = arguments?.getString("title")
        // Without a Slide object only the title and image are filled in.
        slide?.let {
            // On restore the child FragmentManager brings back the description fragment itself, so
            // it is committed only on first creation.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.infoScreenSlideDescriptionFrameLayout, it.fragment)
                        .commit()
            }
            // Only a non-null text fills in button 1, makes it visible and routes its click to the
            // activity.
            it.button1Text?.let {
                (requireView().findViewById(R.id.infoScreenSlideButton1) as Button).text = it
                (requireView().findViewById(R.id.infoScreenSlideButton1) as Button).visibility = View.VISIBLE
                (requireView().findViewById(R.id.infoScreenSlideButton1) as Button).setOnClickListener { clickInterface.button1Clicked() }
            }
            it.button2Text?.let {
                (requireView().findViewById(R.id.infoScreenSlideButton2) as TextView).text = it
                (requireView().findViewById(R.id.infoScreenSlideButton2) as TextView).visibility = View.VISIBLE
                (requireView().findViewById(R.id.infoScreenSlideButton2) as TextView).setOnClickListener { clickInterface.button2Clicked() }
            }
        }
        // Read after setImageResource so that it picks up the drawable just set; a static image
        // yields null.
        animationDrawable = (requireView().findViewById(R.id.infoScreenSlideImageImageView) as ImageView).drawable as? AnimationDrawable
    }

    override fun onResume() {
        super.onResume()
        // This covers a page that is already visible when it resumes, since an earlier
        // setUserVisibleHint found no drawable to start, or was never called.
        if (userVisibleHint) {
            animationDrawable?.start()
        }
    }

    /**
     * Stopping and selecting frame 0 makes a page that resumes again replay its animation from the
     * beginning.
     */
    override fun onPause() {
        super.onPause()
        animationDrawable?.let {
            it.stop()
            it.selectDrawable(0)
        }
    }

    /**
     * Same start and rewind rule as onResume and onPause, for hosts that report visibility through
     * this hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            animationDrawable?.start()
        } else {
            animationDrawable?.let {
                it.stop()
                it.selectDrawable(0)
            }
        }
    }

    companion object {
        /**
         * For example, a slide titled "Welcome" with image resource 7 gets arguments
         * title="Welcome" and image=7, while its Slide object and listener are kept only in
         * fields.
         */
        fun newInstance(slide: Slide, clickInterface: ClickInterface): InfoScreenSlideFragment {
            val infoScreenSlideFragment = InfoScreenSlideFragment()
            infoScreenSlideFragment.setClickListener(clickInterface)
            infoScreenSlideFragment.setSlide(slide)
            val args = Bundle()
            args.putString("title", slide.title)
            args.putInt("image", slide.image)
            infoScreenSlideFragment.arguments = args
            return infoScreenSlideFragment
        }
    }

}
