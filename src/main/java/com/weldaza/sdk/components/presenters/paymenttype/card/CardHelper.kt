/*
 * Binds a card-entry form (PAN, holder name, expiry date and CVV) to validation and on-screen
 * feedback. Each checked field gets a FieldValidator that watches its text and focus and paints
 * its background as focused, default or error. The PAN field also goes through CardFieldManager,
 * which on every edit looks up the card type (via CardTypeManager when one is given, otherwise via
 * CardFieldParamsLogo) and updates digit limits, CVV length and icon. Watchers added in init call
 * checkValidityForListener after each PAN, holder or CVV edit, so a registered CardHelperListener
 * gets the combined result of valid(). The shared state currentCardFieldParams and
 * currentCvvLength is written by the PAN handling and read by the CVV checks and isCardValid.
 */
package com.weldaza.sdk.components.presenters.paymenttype.card

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.weldaza.sdk.R
import com.weldaza.sdk.components.CardTypeManager
import com.weldaza.sdk.components.EcmpUtils
import com.weldaza.sdk.components.ThemeManager
import com.weldaza.sdk.components.validators.ECMPPanValidator
import java.util.regex.Pattern

class CardHelper(
    activity: Activity,
    private val cardPan: EditText,
    private val cardHolder: EditText,
    private val cardDate: TextView,
    val cardCvv: EditText,
    private val cardPanIcon: ImageView?,
    private val validateCVV: Boolean,
    private val cardTypeManager: CardTypeManager?
) {
    private val cardFieldManager: CardFieldManager
    private val cardHolderValidator: FieldValidator
    private val cvvValidator: FieldValidator

    internal var listener: CardHelperListener? = null
    /**
     * Last card parameters chosen by the local PAN lookup; isCardValid reads its length bounds
     * when there is no CardTypeManager.
     */
    private var currentCardFieldParams: CardFieldParamsLogo? = CardFieldParamsLogo.DEFAULT
    /**
     * Set only by updateCardFieldParams, so it follows the detected card type; the CVV validator
     * and the keyboard-hide check compare against it.
     */
    private var currentCvvLength: Int = CardFieldParamsLogo.DEFAULT.cvvLength

    /**
     * Strips every non-digit so separators inserted by the PAN formatter never reach callers, e.g.
     * "4111 1111" gives "41111111".
     */
    val pan: String
        get() = getDigits(cardPan.text)

    val holder: String
        get() = cardHolder.text.toString()

    val cvv: String
        get() = cardCvv.text.toString()

    init {
        cardFieldManager = CardFieldManager(cardPan)
        // Applies the default CVV length filter and the theme-tinted default icon before any input
        // arrives.
        updateCardFieldParams(
            CardFieldParamsLogo.DEFAULT.cvvLength,
            CardFieldParamsLogo.DEFAULT.icon,
            true
        )

        // Allows only uppercase letters, space, dot, apostrophe and hyphen; with both anchors,
        // find() acts as a full-string match.
        val pattern = Pattern.compile("^[A-Z .'\\-]+$")
        // Int.MAX_VALUE as the size means afterTextChangedInner never reaches its threshold, so
        // the holder is validated only on focus change or through isHolderValid and valid().
        cardHolderValidator = object : FieldValidator(cardHolder, Int.MAX_VALUE) {
            override fun validate(): Boolean {
                val editable = cardHolder.text

                // Valid only when non-empty, fully matching the pattern, split into at least two
                // whitespace-separated words and accepted by isValidCardHolder.
                return !(editable.isEmpty() || !pattern.matcher(editable)
                    .find()) && editable.toString().split("\\s+".toRegex())
                    .dropLastWhile { it.isEmpty() }.size > 1 && isValidCardHolder(
                    editable.toString()
                )

            }
        }

        // AllCaps turns typed lowercase letters into uppercase, so they can match the
        // uppercase-only pattern.
        cardHolder.filters = arrayOf<InputFilter>(InputFilter.AllCaps())

        var cvvLenght = CardFieldParamsLogo.DEFAULT.cvvLength
        if (currentCardFieldParams != null)
            cvvLenght = currentCardFieldParams!!.cvvLength

        // cvvLenght is read once here, from DEFAULT. The comparison uses the CVV length of the
        // current card type.
        cvvValidator = object : FieldValidator(cardCvv, cvvLenght) {
            override fun validate(): Boolean {
                return mEditText.text.length == currentCvvLength
            }
        }

        // Added after CardFieldManager's watchers, so on each PAN edit the card type, limits and
        // CVV length are updated before validity is reported.
        cardPan.addTextChangedListener(object : AbsTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                checkValidityForListener()
            }
        })

        cardHolder.addTextChangedListener(object : AbsTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                checkValidityForListener()
            }
        })

        cardCvv.addTextChangedListener(object : AbsTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                // The keyboard hides once the current CVV length is reached.
                if (editable.length >= currentCvvLength) {
                    EcmpUtils.hideKeyboard(activity)
                }
                checkValidityForListener()
            }
        })
    }

    /**
     * handleValidation also repaints the PAN background, so this check has a visible side effect.
     */
    fun isPanValid(): Boolean {
        return cardFieldManager.mCardValidator.handleValidation()
    }

    fun isHolderValid(): Boolean {
        return cardHolderValidator.handleValidation()
    }

    fun isCvvValid(): Boolean {
        return cvvValidator.handleValidation()
    }

    private fun isDateValid(): Boolean {
        // Only checks that some date text is present; the date value itself is not inspected.
        return cardDate.text.length > 0
    }

    /**
     * With a CardTypeManager an unrecognised number fails at once and the bounds come from its
     * definition; without one they come from currentCardFieldParams. With bounds 16..16, a
     * 15-digit number fails before the Luhn check runs.
     */
    private fun isCardValid(): Boolean {
        val cardNumber = getDigits(cardPan.text)

        if (cardTypeManager != null) {
            if (cardTypeManager.getCardTypeDefinition(cardNumber) == null) {
                return false
            }
        }

        val min = cardTypeManager?.getCardTypeDefinition(cardNumber)?.minLength ?:
            this.currentCardFieldParams!!.minLength
        val max = cardTypeManager?.getCardTypeDefinition(cardNumber)?.maxLength ?:
            this.currentCardFieldParams!!.maxLength

        return (cardNumber.length >= min
            && cardNumber.length <= max
            && ECMPPanValidator().checkForLuhn(cardNumber))
    }

    /**
     * Splits on single spaces only, so a leading space makes the first word empty. One end word
     * must have at least two characters and the other at least one: "A BC" passes, "A B" and " AB
     * C" fail.
     */
    private fun isValidCardHolder(cardHolder: String): Boolean {
        val lst = cardHolder.split(Regex(" ")).dropLastWhile { it.isEmpty() }
        if (lst.size < 2)
            return false

        val first = lst[0]
        val last = lst[lst.size - 1]
        return first.isNotEmpty() && last.length >= 2 || first.length >= 2 && last.isNotEmpty()
    }

    /**
     * A default icon is tinted with the theme colour, while a detected card's logo gets filter 0
     * so it shows its own colours; a null logo keeps the current image.
     */
    private fun updateCardFieldParams(cvvLenght: Int, logo: Int?, isDefault: Boolean) {
        if (cardPanIcon != null) {
            if (isDefault) {
                val themeManager = ThemeManager.getInstance()
                cardPanIcon.setColorFilter(
                    themeManager.theme.fieldImageTintColor
                )
            } else {
                cardPanIcon.setColorFilter(0)
            }
            if (logo != null) {
                cardPanIcon.setImageResource(logo)
            }
        }

        // currentCvvLength is updated before the truncating setText, because setText re-runs the
        // CVV watchers and they must compare against the new length.
        cardCvv.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(cvvLenght))
        currentCvvLength = cvvLenght

        // An InputFilter only limits new input and leaves existing text as it is, so a CVV longer
        // than the new limit is cut here (4 digits with a new limit of 3 keeps the first 3).
        if (cardCvv.text.length > cvvLenght)
            cardCvv.setText(cardCvv.text.subSequence(0, cvvLenght))
    }

    fun setCardHelperListener(listener: CardHelperListener) {
        this.listener = listener
    }

    /**
     * Does nothing until a listener is set.
     */
    fun checkValidityForListener() {
        if (listener != null) {
            val valid = valid()
            listener!!.onAllFieldValidationChange(valid)
        }
    }

    /**
     * All checks run eagerly rather than short-circuiting, so every field's background is
     * refreshed on each call; when validateCVV is false the CVV counts as valid and its field is
     * not repainted.
     */
    fun valid(): Boolean {
        val isPanValid = isPanValid()
        val isHolderValid = isHolderValid()
        val isDateValid = isDateValid()
        val isCvvValid = if (validateCVV) isCvvValid() else true
        return isPanValid && isHolderValid && isDateValid && isCvvValid
    }

    interface CardHelperListener {
        fun onAllFieldValidationChange(valid: Boolean)
    }

    /**
     * Setting onFocusChangeListener replaces any listener the view already had. Validation on
     * focus change is skipped while the field is empty, so an untouched field does not turn red.
     */
    abstract inner class FieldValidator internal constructor(
        internal var mEditText: EditText,
        internal var mValueSize: Int
    ) {

        init {
            mEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    onFocusChangeInner(v, hasFocus)
                    if (mEditText.text.length > 0) {
                        handleValidation()
                    }
                }
            }

            mEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    beforeTextChangedInner(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    afterTextChangedInner(s)
                }
            })
        }

        abstract fun validate(): Boolean

        /**
         * While typing the field is reset to the focus style and checked only once its length
         * reaches mValueSize; with a CVV length of 3, the third digit triggers the check.
         */
        open fun afterTextChangedInner(s: Editable) {
            setBackgroundAndSavePadding(R.drawable.ecmp_background_edit_focus)
            if (s.length >= mValueSize) {
                handleValidation()
            }
        }

        /**
         * A valid field shows the focus style while focused and the default style otherwise; an
         * invalid one shows the error style whatever its focus.
         */
        fun handleValidation(): Boolean {
            val isValid = validate()

            if (isValid) {
                if (mEditText.hasFocus()) {
                    setBackgroundAndSavePadding(R.drawable.ecmp_background_edit_focus)
                } else {
                    setBackgroundAndSavePadding(R.drawable.ecmp_background_edit_default)
                }
            } else {
                setBackgroundAndSavePadding(R.drawable.ecmp_background_edit_error)
            }

            return isValid
        }

        /**
         * setBackgroundResource can replace the view's padding with the drawable's, so the four
         * paddings are saved and restored around it.
         */
        fun setBackgroundAndSavePadding(resId: Int) {
            val paddingLeft = mEditText.paddingLeft
            val paddingTop = mEditText.paddingTop
            val paddingRight = mEditText.paddingRight
            val paddingBottom = mEditText.paddingBottom

            mEditText.setBackgroundResource(resId)
            mEditText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        fun beforeTextChangedInner(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        fun onFocusChangeInner(v: View, hasFocus: Boolean) {

        }
    }

    private fun getDigits(editable: Editable): String {
        return editable.toString().replace("\\D".toRegex(), "")
    }

    private inner class CardFieldManager(private val mEditText: EditText) {
        private val DIVIDER_POSITION = 4
        private val mCardTextWatcher = CardTextWatcher(19, 16, DIVIDER_POSITION, ' ')
        /**
         * Starts at 13 digits; updateWatchers later replaces this with the detected card type's
         * minimum.
         */
        var mCardValidator: CardValidator = CardValidator(mEditText, 13)

        init {
            mEditText.addTextChangedListener(object : AbsTextWatcher() {
                override fun afterTextChanged(editable: Editable) {
                    super.afterTextChanged(editable)
                    handlePan(getDigits(editable))
                }
            })
            mEditText.addTextChangedListener(mCardTextWatcher)
            mEditText.addTextChangedListener(paymentSystemImage())
        }

        /**
         * A CardTypeManager, when present, takes priority over the local CardFieldParamsLogo
         * lookup.
         */
        internal fun handlePan(pan: String) {
            if (cardTypeManager != null) {
                serverHandlePan(cardTypeManager, pan)
            } else {
                localHandlePan(pan)
            }
        }

        private fun serverHandlePan(cardTypeManager: CardTypeManager, pan: String) {
            val definition = cardTypeManager.getCardTypeDefinition(pan)
            if (definition != null) {
                updateWatchers(definition.minLength, definition.maxLength)
                updateCardFieldParams(definition.type.cvvLength, definition.type.logo, false)
            } else {
                setupDefaultPanSetting()
            }
        }

        private fun localHandlePan(pan: String) {
            var isDeafultPan = true
            // The local lookup runs only once there are more than 6 digits; shorter input resets
            // to DEFAULT. If the lookup returns DEFAULT, the previous parameters stay in place.
            if (pan.length > 6) {
                val cardFieldParams = CardFieldParamsLogo.getByNumber(pan, true)
                if (cardFieldParams !== CardFieldParamsLogo.DEFAULT) {
                    currentCardFieldParams = cardFieldParams
                }
                isDeafultPan = false
            } else {
                currentCardFieldParams = CardFieldParamsLogo.DEFAULT
            }
            // A local copy lets the compiler smart-cast the mutable property to non-null.
            val currentCardFieldParams = currentCardFieldParams
            if (currentCardFieldParams != null) {
                updateWatchers(currentCardFieldParams.minLength, currentCardFieldParams.maxLength)
                updateCardFieldParams(
                    currentCardFieldParams.cvvLength,
                    currentCardFieldParams.icon,
                    isDeafultPan
                )
            }
        }

        private fun setupDefaultPanSetting() {
            currentCardFieldParams = CardFieldParamsLogo.DEFAULT
            val currentCardFieldParams = currentCardFieldParams
            if (currentCardFieldParams != null) {
                updateWatchers(currentCardFieldParams.minLength, currentCardFieldParams.maxLength)
                updateCardFieldParams(
                    currentCardFieldParams.cvvLength,
                    currentCardFieldParams.icon,
                    true
                )
            }
        }

        /**
         * For maxLength 16 this gives 16 + 4 - 1 = 19 symbols; for 19 it gives 19 + 4 - 0 = 23.
         */
        private fun updateWatchers(minLength: Int, maxLength: Int) {
            // digits plus one divider per full group, without a trailing divider
            val totalSymbols = maxLength + maxLength / DIVIDER_POSITION - if (maxLength % DIVIDER_POSITION == 0)
                1
            else
                0
            mCardTextWatcher.setTotalSymbols(totalSymbols)
            mCardTextWatcher.setTotalDigits(maxLength)
            mCardValidator.mValueSize = minLength
        }

        private fun paymentSystemImage(): TextWatcher {
            return object : AbsTextWatcher() {}
        }

    }

    private inner class CardValidator internal constructor(editText: EditText, minSize: Int) :
        FieldValidator(editText, minSize) {

        override fun afterTextChangedInner(s: Editable) {
            setBackgroundAndSavePadding(R.drawable.ecmp_background_edit_focus)
            // Counts digits only, so separators added by the formatter do not bring the check
            // forward.
            if (getDigits(s).length >= mValueSize) {
                handleValidation()
            }
        }

        /**
         * Delegates to isCardValid, so the PAN check uses the same length bounds and Luhn test as
         * the rest of CardHelper.
         */
        override fun validate(): Boolean {
            return isCardValid()
        }
    }
}
