/*
 * Formats a java.util.Date or Joda DateTime with the shared Format.date pattern; a DateTime is
 * converted to a Date first.
 */
package com.privitec.app.extension

import com.privitec.controller.util.Format
import java.util.Date
import org.joda.time.DateTime

fun Date.toDateString(): String {
    return Format.date(Format.date, this)
}

fun DateTime.toDateString(): String {
    return Format.date(Format.date, this.toDate())
}
