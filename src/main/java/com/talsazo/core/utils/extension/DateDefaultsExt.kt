package com.talsazo.core.utils.extension

import java.util.Date

/** [parseDateAnyFormat] with its defaults (local time): null when no known pattern matches. */
fun parseDateAnyFormatWithDefaults(s: String): Date? = parseDateAnyFormat(s)

/** Same, on the string itself; null stays null. */
@JvmName("parseDateAnyFormatWithDefaultsOf")
fun String?.parseDateAnyFormatWithDefaults(): Date? = this?.let { parseDateAnyFormat(it) }

/** [formatDate] with its defaults; [fromUtc] formats the time in GMT. */
fun formatDateWithDefaults(date: Date, pattern: String, fromUtc: Boolean = false): String =
    formatDate(date, pattern, useGmt = fromUtc)

/** This date in [pattern], in GMT when [utc] is set. */
fun Date.toReadableString(pattern: String, utc: Boolean = false): String = formatDate(this, pattern, useGmt = utc)
