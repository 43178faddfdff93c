/*
 * Builds a full-screen form of extra payment fields on an activity and forwards back, close and
 * submit actions to a callbacks object. present must run first: it stores the fields, callbacks
 * and payment type, inflates the layout, applies theme and translations, creates the pay button,
 * then adds one element per field. Each edit calls checkFieldsForValidity, which enables the
 * button only when every field reports valid and, for ALIPAY, when the trimmed first and last
 * names joined are 3 to 100 characters long. lastEditedElement is shared state that drives the
 * scroll helpers and is cleared on submit. Pressing the button disables the UI and hands the field
 * array to the callbacks.
 */
package com.weldaza.sdk.components.presenters.additionalfields

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.weldaza.sdk.ECMPAdditionalField
import com.weldaza.sdk.ECMPAdditionalFieldEnums
import com.weldaza.sdk.ECMPPaymentInfo
import com.weldaza.sdk.R
import com.weldaza.sdk.components.ThemeManager
import com.weldaza.sdk.components.customelements.ECMPAdditionalFieldElement
import com.weldaza.sdk.components.customelements.ECMPPayButton
import com.weldaza.sdk.components.interfaces.AdditionalFieldsPresenterCallbacks
import com.weldaza.sdk.components.presenters.ECPBasePresenter
import com.weldaza.sdk.components.tranlsation.TranslationsManager
import com.weldaza.sdk.entities.paymentmethod.SDKSupportedPaymentMethod

import kotlin.math.abs

class AdditionalFieldsPresenter(val paymentInfo: ECMPPaymentInfo) :
    ECPBasePresenter() {

    /**
     * Field models from present. Validity is read from them directly, and the same array is passed
     * back on submit.
     */
    private var fields = arrayOf<ECMPAdditionalField>()
    private var callbacks: AdditionalFieldsPresenterCallbacks? = null
    private var doneButton: ECMPPayButton? = null
    /**
     * Holds one element per field, in field order. Each present call recreates it, so index 0 is
     * always the first field.
     */
    private var fieldElements: MutableList<ECMPAdditionalFieldElement>? = mutableListOf()
    /**
     * Reported by isPresenting(). present sets it to true, and only setIsPresenting changes it
     * after that.
     */
    private var isPresenting = false
    /**
     * Stored by present and passed back unchanged, together with the fields, when the pay button
     * is pressed.
     */
    private var isClarification = false
    private var isDisable = false
    private var imgViewBack: ImageView? = null
    private var typeMethod: SDKSupportedPaymentMethod.TypeMethod? = null
    private val TITLE_REQUIRED_FIELDS = "title_required_fields"
    private val BUTTON_PAYMENT_IN_PROGRESS = "button_pay_loading"
    private val BUTTON_PROCEED = "button_proceed"
    /**
     * The scrollY recorded after the last layout-driven scroll. It is used to skip repeated
     * scrolls to the same target.
     */
    private var lastScrollPosition = 0
    /**
     * The element that most recently reported beingEditing. It is null before any edit and after
     * submit, and every scroll helper does nothing while it is null.
     */
    private var lastEditedElement: ECMPAdditionalFieldElement? = null
    /**
     * This listener and the view it was added to are kept so that the next present can remove it,
     * and listeners do not pile up across repeated present calls.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var layoutListenerView: View? = null

    fun present(
        activity: Activity,
        fields: Array<ECMPAdditionalField>,
        showBackButton: Boolean,
        isClarification: Boolean,
        apsLogoDrawable: Int,
        typeMethod: SDKSupportedPaymentMethod.TypeMethod?,
        callbacks: AdditionalFieldsPresenterCallbacks
    ) {
        // Set before any setup step, because the scroll helpers read activity.resources.
        this.activity = activity
        isPresenting = true
        this.fields = fields
        this.callbacks = callbacks
        this.isClarification = isClarification
        isDisable = false
        fieldElements = mutableListOf()
        this.typeMethod = typeMethod

        globalLayoutListener?.let { listener ->
            layoutListenerView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null
        layoutListenerView = null

        // This replaces the whole content view, so every findViewById below finds views of this
        // newly inflated layout.
        activity.setContentView(R.layout.ecmp_additional_fields_presenter)

        imgViewBack = activity.findViewById(R.id.imgViewBack)

        setupMaximumWidth(activity, activity.findViewById(R.id.linearLayoutMaximumWidth2))
        setupTheme(activity)
        setupTranslations(activity)
        setupAction(activity)

        imgViewBack?.setOnClickListener {
            callbacks.onBackPressed()
        }


        imgViewBack?.visibility = if (showBackButton) View.VISIBLE else View.GONE

        activity.findViewById<ImageView>(R.id.buttonCloseNavigation).setOnClickListener {
            callbacks.onClosePressed()
        }

        var linearContainer: LinearLayout = activity.findViewById(R.id.linearLayoutMaximumWidth)
        lastEditedElement = null

        var additionalButtonContainer: RelativeLayout =
            activity.findViewById(R.id.additionalButtonContainer)
        // The button is built before any field element exists. Its first enabled state comes from
        // the fields array already stored above.
        setupPayButton(additionalButtonContainer, activity.applicationContext)

        var scrollViewMain: NestedScrollView = activity.findViewById(R.id.scrollViewMain)

        var textViewTitle: TextView = activity.findViewById(R.id.textViewTitle)
        var imageViewTitle: ImageView = activity.findViewById(R.id.imageViewTitle)

        // A value of -1 means there is no logo, and the text title is shown instead. When there is
        // a logo and the back button is visible, the logo loses its END_OF rule and start margin
        // and is centred in the header.
        if (apsLogoDrawable != -1) {
            imageViewTitle.visibility = View.VISIBLE
            textViewTitle.visibility = View.GONE
            imageViewTitle.setImageResource(apsLogoDrawable)

            if (imgViewBack?.visibility == View.VISIBLE) {
                val layoutParams = imageViewTitle.layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.END_OF)
                layoutParams.marginStart = 0
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                imageViewTitle.layoutParams = layoutParams
            }
        } else {
            imageViewTitle.visibility = View.GONE
            textViewTitle.visibility = View.VISIBLE
        }


        // This listener runs on every layout pass of the scroll view until the next present
        // removes it.
        val layoutListener = object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                moveScrollViewToEditFieldForOldVersion(scrollViewMain)
            }
        }
        globalLayoutListener = layoutListener
        layoutListenerView = scrollViewMain
        scrollViewMain.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        fields.forEach { field ->
            val fieldElement = ECMPAdditionalFieldElement(
                activity,
                field,
                typeMethod,
                object : ECMPAdditionalFieldElement.ECMPAdditionalFieldCallback {
                    // Every value change revalidates all fields. If some field has already been
                    // edited, a one-shot scroll toward it is queued.
                    override fun valueDidChange() {
                        checkFieldsForValidity()
                        if (lastEditedElement != null) {
                            moveScrollViewToEditFieldFocusableField(scrollViewMain)
                        }
                    }

                    // Only one element stays selected: the previous one is deselected when a
                    // different element starts editing.
                    override fun beingEditing(element: ECMPAdditionalFieldElement) {
                        if (lastEditedElement != null && lastEditedElement != element) {
                            if (lastEditedElement != null) {
                                lastEditedElement?.isSelected = false
                            }
                        }

                        lastEditedElement = element
                    }
                }
            )
            fieldElements?.add(fieldElement)
            linearContainer.addView(fieldElement)
        }

        // A text first field gets focus and selection at once. A drop-down first field instead
        // causes focus to be cleared from every element and moved to the scroll container after
        // layout through post, so no field starts out focused.
        if (fieldElements != null && fieldElements?.size!! > 0) {
            if (!fieldElements!![0].field.isDropDown()) {
                fieldElements!![0].requestFocusField()
                fieldElements!![0].isSelected = true
            } else {
                fieldElements?.forEach {
                    it.clearFocusField()
                }
                linearContainer.clearFocus()

                var vi = findViewById<LinearLayout>(R.id.scrollViewContainer)

                if (vi != null) {
                    vi.post {
                        vi.isFocusable = true
                        vi.isFocusableInTouchMode = true
                        vi.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Scrolls so that the edited element's bottom sits about 70dp above the scroll view's bottom
     * edge. With density 2, additionDifference is 140. With a 1000px scroll view and a 100px
     * element, addition is 760, so an element at y=1500 scrolls to 740.
     */
    private fun moveScrollViewToEditField(scrollViewMain: NestedScrollView) {
        if (lastEditedElement != null) {
            // Adding 0.5f before toInt rounds the dp-to-pixel conversion to the nearest pixel.
            val additionDifference = (70 * activity.resources.displayMetrics.density + 0.5f).toInt()

            var addition = scrollViewMain.height - lastEditedElement!!.height - additionDifference

            scrollViewMain.smoothScrollTo(0, (lastEditedElement!!.y - addition).toInt())
        }
    }

    private fun moveScrollViewToEditFieldForOldVersion(scrollViewMain: NestedScrollView) {
        if (lastEditedElement != null) {
            val additionDifference = (70 * activity.resources.displayMetrics.density + 0.5f).toInt()

            var addition = scrollViewMain.height - lastEditedElement!!.height - additionDifference

            // Uses the same target formula as moveScrollViewToEditField. For example, if
            // lastScrollPosition is 740 and the new position is 745, the scroll is skipped.
            var position = lastEditedElement!!.y - addition

            // Skip scrolling when already within 10px of the target or the target is above the top
            if (lastScrollPosition < abs(position) + 10 && lastScrollPosition > abs(position) - 10 || position < 0) {
                return
            }

            scrollViewMain.smoothScrollTo(0, (position).toInt())
            // The scroll position is read right after smoothScrollTo starts, so it can differ from
            // the target while the animation runs.
            lastScrollPosition = scrollViewMain.scrollY
        }
    }

    /**
     * Registers a listener that runs once on the next scroll change and then removes itself, so
     * the move to the edited field follows the view's own scroll.
     */
    private fun moveScrollViewToEditFieldFocusableField(scrollViewMain: NestedScrollView) {
        scrollViewMain.viewTreeObserver.addOnScrollChangedListener(object :
            ViewTreeObserver.OnScrollChangedListener {

            override fun onScrollChanged() {
                moveScrollViewToEditField(scrollViewMain)
                scrollViewMain.viewTreeObserver.removeOnScrollChangedListener(
                    this
                )
            }
        })
    }

    /**
     * The loading title is always set. The idle label is the proceed text for CREDIT_CARD and the
     * amount with currency for every other type.
     */
    private fun setupPayButton(linearLayoutBottom: RelativeLayout, context: Context) {
        doneButton = ECMPPayButton(context, null)
        doneButton?.let { doneButton ->
            doneButton.setTitleLoading(
                TranslationsManager.getText(
                    BUTTON_PAYMENT_IN_PROGRESS,
                    context
                )
            )
            if (typeMethod == SDKSupportedPaymentMethod.TypeMethod.CREDIT_CARD) {
                doneButton?.setTitle(TranslationsManager.getText(BUTTON_PROCEED, context))
            } else {
                doneButton?.setSumAndCurrency(paymentInfo.paymentAmount, paymentInfo.paymentCurrency)
            }
        }

        doneButton!!.setPayButtonListener(object : ECMPPayButton.ECMPPayButtonListener {
            override fun onPayPress() {
                // Focus is cleared and lastEditedElement is dropped before the fields are handed
                // over, so no scroll helper acts on them during submission.
                if (lastEditedElement != null) {
                    lastEditedElement!!.clearFocusField()
                    lastEditedElement = null
                }

                // Fields and the back button are disabled before the callback runs, so values
                // cannot change while the submission is handled.
                disableUI(true)

                callbacks!!.onAdditionalFieldsSubmitPress(fields, isClarification)
            }
        })

        doneButton!!.setupForAdditionalFields()
        // Runs before the button is attached, giving it an enabled state that matches the current
        // field values.
        checkFieldsForValidity()
        linearLayoutBottom.addView(doneButton!!)
    }

    /**
     * Each view is looked up as nullable, so an id missing from the layout is skipped instead of
     * throwing. imgViewBack is already assigned by present before this runs.
     */
    override fun setupTheme(activity: Activity) {
        super.setupTheme(activity)
        activity.findViewById<ImageView>(R.id.buttonCloseNavigation)?.let { img ->
            img.setColorFilter(ThemeManager.getInstance().theme.navigationBarItemsColor)
        }

        activity.findViewById<View>(R.id.header)?.let { img ->
            img.setBackgroundColor(ThemeManager.getInstance().theme.navigationBarColor)
        }

        activity.findViewById<TextView>(R.id.textViewTitle)?.let { img ->
            img.setTextColor(ThemeManager.getInstance().theme.navigationBarItemsColor)
        }

        activity.findViewById<View>(R.id.layoutBackground)?.let { img ->
            img.setBackgroundColor(ThemeManager.getInstance().theme.fullScreenBackgroundColor)
        }

        activity.findViewById<View>(R.id.bottomPlace)?.let { img ->
            img.setBackgroundColor(ThemeManager.getInstance().theme.fullScreenBackgroundColor)
        }

        activity.findViewById<ImageView>(R.id.paymentInformationButton)?.let { img ->
            img.setColorFilter(ThemeManager.getInstance().theme.navigationBarItemsColor)
        }

        imgViewBack?.let {
            it.setColorFilter(ThemeManager.getInstance().theme.navigationBarItemsColor)
        }
    }

    /**
     * Passing true disables every element and dims the back button to half opacity. Passing false
     * reverses both and also stops the button's loading state. Both branches non-null assert
     * imgViewBack, and the false branch also asserts doneButton, so present must have run first.
     */
    private fun disableUI(isDisable: Boolean) {
        this.isDisable = isDisable

        if (this.isDisable) {
            fieldElements!!.forEach { field ->
                field.disableUI(this.isDisable)
            }
            imgViewBack!!.isEnabled = false
            imgViewBack!!.alpha = 0.5f
        } else {
            fieldElements!!.forEach { field ->
                field.disableUI(this.isDisable)
            }
            imgViewBack!!.isEnabled = true
            imgViewBack!!.alpha = 1F

            doneButton!!.showLoading(false)
        }
    }

    override fun setupTranslations(activity: Activity) {
        val context = activity.applicationContext


        activity.findViewById<TextView>(R.id.textViewTitle)?.let {
            it.text = TranslationsManager.getText(TITLE_REQUIRED_FIELDS, context)
        }
    }

    fun isPresenting(): Boolean {
        return isPresenting
    }

    /**
     * Starts out assuming the form is valid; any field whose isValid is false turns the result to
     * false. The button is then disabled whenever the result is false.
     */
    private fun checkFieldsForValidity() {
        var isAllFieldsValid = true

        for (field in fields) {
            if (!field.isValid) isAllFieldsValid = false
        }

        // For ALIPAY, the first-name and last-name fields must each be non-blank, and their
        // trimmed values joined must be 3 to 100 characters long.
        if (typeMethod == SDKSupportedPaymentMethod.TypeMethod.ALIPAY) {
            val fullName = StringBuilder()
            for (field in fields) {
                if (field.type === ECMPAdditionalFieldEnums.AdditionalFieldType.customer_first_name || field.type === ECMPAdditionalFieldEnums.AdditionalFieldType.customer_last_name) {
                    //Вырезаємо probel
                    var text: String = field.value
                    var start = 0
                    var end = text.length - 1
                    var isEnd = false
                    // Trims every character at or below a space from both ends. The loop advances
                    // start first, then walks end backward. Example: for "  Li ", start becomes 2
                    // and end becomes 3, so the result is "Li".
                    while (start <= end) {
                        val c: Char = if (isEnd) text[end] else text[start]
                        if (!isEnd) {
                            if (c <= ' ') {
                                start++
                            } else {
                                isEnd = true
                            }
                        } else {
                            if (c <= ' ') {
                                end--
                            } else {
                                break
                            }
                        }
                    }
                    text = text.subSequence(start, end + 1).toString()

                    // A blank first or last name disables the button and returns immediately,
                    // which skips the general isValid result and the length check.
                    if (text.length == 0) {
                        doneButton!!.setDisable(true)
                        return
                    }

                    //Вырезаємо probel
                    var text2: String = field.value
                    var start2 = 0
                    var end2 = text2.length - 1
                    var isEnd2 = false
                    while (start2 <= end2) {
                        val c: Char = if (isEnd2) text2[end2] else text2[start2]
                        if (!isEnd2) {
                            if (c <= ' ') {
                                start2++
                            } else {
                                isEnd2 = true
                            }
                        } else {
                            if (c <= ' ') {
                                end2--
                            } else {
                                break
                            }
                        }
                    }
                    text2 = text2.subSequence(start2, end2 + 1).toString()

                    // Names are joined with no separator. For example, "Li" and "Wu" give "LiWu",
                    // length 4, which passes, while "A" and "B" give length 2, which disables the
                    // button.
                    fullName.append(text2)
                }
            }
            if (fullName.length < 3 || fullName.length > 100) isAllFieldsValid = false
        }

        // The button is enabled exactly when every check above has passed.
        doneButton!!.setDisable(!isAllFieldsValid)
    }

    /**
     * Turning presenting off clears focus from every element. Because fieldElements starts as an
     * empty list, this also works before present has been called.
     */
    fun setIsPresenting(isPresenting: Boolean) {
        if (!isPresenting) {
            fieldElements!!.forEach { field ->
                field.clearFocusField()
            }
        }

        this.isPresenting = isPresenting
    }
}
