/*
 * Formats numbers, currencies, dates and strings for display using US symbols. Each number pattern
 * is compiled once into a DecimalFormat cached by its pattern string. currency wraps a
 * positive;negative pattern around a currency prefix and hands it to number. number converts
 * Number or numeric String input to Double and strips the minus from all-zero results. currency
 * and number are synchronized on the object, which guards the shared HashMap cache.
 */
package com.privitec.controller.util

import android.os.Build
import android.text.Html
import com.privitec.app.AppConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Suppress("unused")
object Format {
    private val nonBrakingSpace = '\u00A0'.toString()
    const val integer = "###,##0"
    const val decimalUpTo1Point = "###,##0.#"
    const val lots = "0.##"
    const val decimal1Point = "###,##0.0"
    const val decimal2Points = "###,##0.00"
    const val decimal = "###,##0.##"
    const val decimal8Points = "###,##0.00000000"
    const val rate = "0.########"

    @JvmField
    val symbols = DecimalFormatSymbols(Locale.US)
    @JvmField
    val time = SimpleDateFormat("HH:mm", Locale.US)
    @JvmField
    val date = SimpleDateFormat(AppConfig.datePattern, Locale.US)
    @JvmField
    val datetime = SimpleDateFormat(AppConfig.datePattern+" HH:mm", Locale.US)
    @JvmField
    val datetimefull = SimpleDateFormat(AppConfig.datePattern+" HH:mm:ss", Locale.US)
    /** Eg Jan 2018 */
    @JvmField
    val datetext = SimpleDateFormat("MMM yyyy", Locale.US)
    private val decimalFormatHashMap = HashMap<String, DecimalFormat>()
    /**
     * Matches a minus followed only by zeros, zero comma groups and an optional zero fraction, so
     * "-0.00" becomes "0.00" while "-0.01" keeps its sign.
     */
    private val minusZeroSign = """^-(?=(0+)(,0+)*(\.0+)?$)""".toRegex()

    @JvmStatic
    fun date(format: SimpleDateFormat, date: Date) =
        date(format, date.time)

    @JvmStatic
    fun date(format: SimpleDateFormat, date: Long): String =
        date(format, date, AppConfig.timeZone)

    @JvmStatic
    fun date(format: SimpleDateFormat, date: Long, timeZone: TimeZone): String =
        format.apply { this.timeZone = timeZone }.format(date)

    @Synchronized
    @JvmStatic
    fun currency(currency: String?, format: String, number: Any?): String =
        when (currency) {
            null -> {
                // With no currency the sign is plain, e.g. decimal2Points gives
                // "###,##0.00;-###,##0.00".
                val formatString = "$format;-$format"
                number(formatString, number)
            }
            "BTC", "฿" -> number("$currency###,##0.00000000;-$currency###,##0.00000000", number)
            "¥", "JPY" -> {
                val jpyFormat = "$currency###,##0;-$currency###,##0"
                // drop the fractional part, keeping NaN as is
                val nonFractionalDigitsNumber = toDouble(number).run{
                    if (isNaN()) this
                    else (if(!isInfinite())
                        BigDecimal(toString()).setScale(10, RoundingMode.HALF_EVEN).toDouble()
                    else this).toLong().toDouble()
                }
                number(jpyFormat, nonFractionalDigitsNumber)
            }
            else -> {
                // For example "$" with decimal2Points turns -5 into "-$5.00".
                val formatString = "$currency$format;-$currency$format"
                number(formatString, number)
            }
        }

    /**
     * @param number Number or numeric String
     * @return string number on provided format
     */
    @Synchronized
    @JvmStatic
    fun number(format: String, number: Any?): String
            = decimalFormatHashMap.getOrPut(format, { DecimalFormat(format, symbols)  })
        .run {
            try {
                format(toDouble(number)).replace(minusZeroSign, "")
            } catch (ex: Exception) {
                ex.printStackTrace()
                format(0)
            }
        }

    @JvmStatic
    fun noSpaces(string: String?) =
        string?.replace(" ", nonBrakingSpace) ?: ""


    @JvmStatic
    fun  <T> join(list: Collection<T>?, separator: String?): String =
        list?.joinToString(separator ?: "") ?: ""

    @JvmStatic
    fun capitalizeSentence(value: String?): String =
            value?.capitalize() ?: ""

    @JvmStatic
    fun removeFormatting(value: String?): String {
        return value?.let {
            // Android N and later take the FROM_HTML_MODE_LEGACY flag, and older versions use the
            // single-argument overload.
            val formattedContentParsed =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                       else Html.fromHtml(it)
            formattedContentParsed.toString()
        }  ?: ""

    }
    private fun toDouble(value: Any?): Double {
        // Strings that do not parse and values of other types become 0.0, e.g. "abc" gives 0.0 and
        // "1e3" gives 1000.0.
        return (value as? Number)?.toDouble()
            ?: (value as? String)?.toDoubleOrNull()
            ?: 0.0
    }
}
