/*
 * Holds one info-screen slide's title, two optional button texts, fragment and integer image.
 */
package zulu.trade.infoscreen

import androidx.fragment.app.Fragment

data class Slide(
    val title: String,
    val button1Text: String? = null,
    val button2Text: String? = null,
    val fragment: Fragment,
    val image: Int
)
