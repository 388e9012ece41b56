/*
 * Turns dates into display strings and parses timestamp text back into dates. Every chat formatter
 * measures the gap from the start of today, built by startOfDay, to the message, then picks a
 * pattern by how far back that falls. All formatting goes through formatDate, which can swap the
 * Gregorian year for a Buddhist Era year when the language is "th". Parsing tries each entry of
 * formatPatterns in order and returns the first date that parses.
 */
package com.talsazo.core.utils.extension

import app.dictionary.Dictionary
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Tried in order. Parsing accepts trailing text, so the longer patterns must come before
 * "yyyy-MM-dd", or a full timestamp would match the date-only form and lose its time.
 */
private val formatPatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ssZ",
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
    "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd HH:mm:ss.SSSSSS",
    "yyyy-MM-dd HH:mm:ss",
    "yyyy-MM-dd"
)

fun formatDate(
    date: Date,
    pattern: String,
    useGmt: Boolean = false,
    buddhistYear: Boolean = false,
    locale: Locale = Locale.getDefault()
): String {
    // Uses the default time zone unless useGmt is set; the year-only formatters below copy this
    // zone so that all parts agree.
    val format = SimpleDateFormat(pattern, locale)
    if (useGmt) format.timeZone = TimeZone.getTimeZone("GMT")
    if (buddhistYear) {
        // Cuts the pattern at its year token. Each piece is formatted on its own, and the pieces
        // are rejoined with the converted year between them. A pattern with no year gives one
        // piece, so no year is added.
        val patternDelimiters = if (Pattern.compile("\\byy\\b").matcher(pattern).find()) {
            pattern.split("yy")
        }
        else if (Pattern.compile("\\byyy\\b").matcher(pattern).find()) {
            pattern.split("yyy")
        }
        else pattern.split("yyyy")

        // Buddhist Era year: Gregorian year + 543
        val yearOffset = if (Pattern.compile("\\byy\\b").matcher(pattern).find()) {
            SimpleDateFormat("yy", locale).apply { timeZone = format.timeZone }.format(date)
                .toInt() + 43 /* 2 digits */
        } else if (Pattern.compile("\\byyy\\b").matcher(pattern).find()) {
            SimpleDateFormat("yy", locale).apply { timeZone = format.timeZone }.format(date).toInt() + 543
        }
        else SimpleDateFormat("yyyy", locale).apply { timeZone = format.timeZone }.format(date).toInt() + 543
        // Trims the converted year to the width that the pattern asked for.
        val year = if (Pattern.compile("\\byy\\b").matcher(pattern).find()) yearOffset.toString().takeLast(2)
        else if (Pattern.compile("\\byyy\\b").matcher(pattern).find()) yearOffset.toString().takeLast(3)
        else yearOffset.toString()
        // For "dd MMMM yyyy HH:mm" the pieces are "dd MMMM " and " HH:mm", and the result puts the
        // four-digit year Y + 543 between their formatted forms.
        return patternDelimiters.joinToString(separator = year) { p ->
            val partialFormat = SimpleDateFormat(p, locale).apply { timeZone = format.timeZone }
            partialFormat.format(date)
        }
    }
    else {
        return format.format(date)
    }
}

fun formatMessageTime(date: Date, lang: String): String {

    // Positive only when the date is before today's local midnight, so zero or negative means
    // today.
    val diff = startOfDay(Date()).time - date.time

    return when (diff <= 0L) {
        true -> formatDate(date, "HH:mm")
        else -> formatDate(date, if (lang == "en") "MMMM dd, yyyy HH:mm" else "dd MMMM yyyy HH:mm", buddhistYear = lang == "th")
    }
}

fun formatChatRoomTime(date: Date, dict: Dictionary, lang: String): String {
    val diff = startOfDay(Date()).time - date.time
    // Gap in whole seconds; 86400 is a day, 604800 a week and 31536000 is 365 days.
    val secondDiff = diff.div(1000)
    return when {
        secondDiff <= 0L -> formatDate(date, "HH:mm")
        // The branches are checked in order, so exactly 86400 counts as yesterday. For example, a
        // message two hours before midnight gives 7200 and shows the yesterday label plus its
        // time.
        secondDiff in 0L..86400L -> "${dict["chat_room_yesterday"]} ${formatDate(date, "HH:mm")}"
        secondDiff in 86400L..604800L -> formatDate(date, "EEE HH:mm")
        secondDiff in 604800L..31536000L -> formatDate(date, if (lang == "en") "MMM dd HH:mm" else "dd MMM HH:mm", buddhistYear = lang == "th")
        else -> formatDate(date, if (lang == "en") "MMM dd, yyyy HH:mm" else "dd MMM yyyy HH:mm", buddhistYear = lang == "th")
    }
}

fun formatChatRoomDate(date: Date, dict: Dictionary, lang: String): String {
    val diff = startOfDay(Date()).time - date.time
    val secondDiff = diff.div(1000)
    return when {
        // Today and yesterday show only dictionary labels with no time; older dates show the
        // weekday.
        secondDiff <= 0L -> dict["chat_room_today"]
        secondDiff in 0L..86400L -> dict["chat_room_yesterday"]
        secondDiff in 86400L..31536000L -> formatDate(date, if (lang == "en") "EEE, MMM dd" else "EEE dd MMM", buddhistYear = lang == "th")
        else -> formatDate(date, if (lang == "en") "EEE, dd MMM yyyy" else "EEE dd MMM yyyy", buddhistYear = lang == "th")
    }
}

/**
 * Calendar months start at zero, so adding 1 gives 1 to 12, with no zero padding.
 */
fun currentMonth() = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()

fun formatChatRoomShortDate(date: Date, dict: Dictionary, lang: String): String {
    val diff = startOfDay(Date()).time - date.time
    val secondDiff = diff.div(1000)
    return when {
        // Shortest form: the time for today, the weekday within a week, and the year only after
        // 365 days.
        secondDiff <= 0L -> formatDate(date, "HH:mm")
        secondDiff in 0L..86400L -> dict["chat_room_yesterday"]
        secondDiff in 86400L..604800L -> formatDate(date, "EEE")
        secondDiff in 604800L..31536000L -> formatDate(date, if (lang == "en") "MMM dd" else "dd MMM", buddhistYear = lang == "th")
        else -> formatDate(date, if (lang == "en") "MMM dd, yyyy" else "dd MMM yyyy", buddhistYear = lang == "th")
    }
}

fun currentYear() = Calendar.getInstance().get(Calendar.YEAR).toString()

/**
 * Round-trips through date-only text to drop the time. Only the last entry of formatPatterns fits
 * that text, so the non-null assertion relies on that entry being there.
 */
fun startOfDay(date: Date): Date = parseDateAnyFormat(formatDate(date, "yyyy-MM-dd"))!!

fun parseDate(s: String, formatPattern: String, gmt: Boolean): Date? {
    val format = SimpleDateFormat(formatPattern, Locale.getDefault())
    if (gmt) format.timeZone = TimeZone.getTimeZone("GMT")
    // Text that does not parse gives null rather than an exception, which lets the caller try the
    // next pattern.
    return try { format.parse(s) } catch (e: ParseException) { null }
}

fun parseDateAnyFormat(s: String, gmt: Boolean = false, isStart: Boolean = false): Date? {
    // Returns from the whole function on the first pattern that parses; isStart then cuts the
    // result back to midnight.
    formatPatterns.forEach { parsedPattern ->
        parseDate(s, parsedPattern, gmt)?.let { return if (isStart) startOfDay(it) else it }
    }
    return null
}

/** Receiver forms, as most callers write them: `s.parseDateAnyFormat(true)`, `date.formatDate("dd")`. */
@JvmName("parseDateAnyFormatOf")
fun String.parseDateAnyFormat(time: Boolean = false): Date? = parseDateAnyFormat(this, time)

/**
 * Always formats in the default locale, since no locale is passed on.
 */
@JvmName("formatDateOf")
fun Date.formatDate(pattern: String, useGmt: Boolean = false, buddhistYear: Boolean = false): String = formatDate(this, pattern, useGmt, buddhistYear)
