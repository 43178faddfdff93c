/*
 * Builds its view in code instead of from a layout: a TextView showing the "description" argument,
 * horizontally centered, 17 sp, with line spacing multiplied by 1.1. It sits inside a vertical
 * LinearLayout that has 16 pixels of padding on the left and right. newInstance is the only place
 * that sets the argument, and a fragment built any other way shows an empty description.
 */
package zulu.trade.infoscreen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

class InfoScreenSlideNestedSimpleFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return TextView(requireContext()).apply {
            text = arguments?.getString("description")
            gravity = Gravity.CENTER_HORIZONTAL
            isVerticalScrollBarEnabled = true
            setTextColor(resources.getColor(R.color.infoScreen_text_hint))
            textSize = 17f
            setLineSpacing(0f, 1.1f)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }.let {
            LinearLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
                // setPadding takes raw pixels, so the side margin does not scale with screen
                // density.
                setPadding(16, 0, 16, 0)
            }.apply {
                addView(it)
            }
        }
    }

    companion object {
        fun newInstance(descriptionText: String): InfoScreenSlideNestedSimpleFragment {
            val infoScreenSlideFragment = InfoScreenSlideNestedSimpleFragment()
            val args = Bundle()
            args.putString("description", descriptionText)
            infoScreenSlideFragment.arguments = args
            return infoScreenSlideFragment
        }
    }

}
