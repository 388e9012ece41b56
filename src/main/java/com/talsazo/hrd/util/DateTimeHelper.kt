/*
 * Turns date-time strings, Date values and second counts into display text, such as relative ages,
 * ranges, clocks and localized dates, and runs countdown timers that write into TextViews. Most
 * string inputs are parsed by parseDateTime or an equal yyyy-MM-dd HH:mm:ss pattern in Locale.US,
 * then reformatted in the default or given locale, with 543 added to the year when a Thai check
 * matches. Several formatters split their own formatted output on spaces and rebuild it from the
 * pieces, so an output pattern and its split indexes must change together. Unit words come from
 * DataManager.getDict or Dictionary.get, passed with a count to PluralFormatter. One shared
 * countdownTimer field holds the timer started last, and cancelCountdown acts only on that one.
 */
package com.talsazo.hrd.util

import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.talsazo.core.utils.extension.formatDateWithDefaults
import com.talsazo.core.utils.extension.parseDateAnyFormatWithDefaults
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.helper.PluralFormatter
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import app.dictionary.Dictionary

/**
 * Holds no state except countdownTimer; each SimpleDateFormat is built inside the call that uses
 * it, so no formatter instance is shared between calls.
 */
object DateTimeHelper {

    // The other names the screens call the helpers below by.
    fun extractDayOfMonth(date: String?): String = formatDayOfMonth(date.orEmpty())
    /**
     * Null becomes an empty string, which formatMonthShort returns as empty without parsing.
     */
    fun extractMonthShort(date: String?): String = formatMonthShort(date.orEmpty())
    /**
     * Calls daysBetween with no start, so the count runs from the current time and is rounded up
     * once at least a day remains.
     */
    fun daysLeft(datetimeEnd: String): Long = daysBetween(datetimeEnd)
    /**
     * Same result as daysLeft: daysBetween measured from now.
     */
    fun daysUntil(datetimeEnd: String): Long = daysBetween(datetimeEnd)
    /**
     * Null becomes an empty string, and formatDateShort returns that as empty before any parsing;
     * the other short-date names below behave the same way.
     */
    fun toDateShort(date: String?): String = formatDateShort(date.orEmpty())
    fun formatDisplayDate(date: String?): String = formatDateShort(date.orEmpty())
    fun formatDateLabel(date: String?): String = formatDateShort(date.orEmpty())
    fun formatDateWithPattern(date: String?): String = formatDateShort(date.orEmpty())
    fun formatDateDisplay(date: String?): String = formatDateShort(date.orEmpty())
    fun formatDateDefault(date: String?): String = formatDateShort(date.orEmpty())
    /**
     * Null becomes an empty string, which formatDateTimeLocale returns as empty.
     */
    fun formatDateTimeDefault(date: String?): String = formatDateTimeLocale(date.orEmpty())

    /**
     * Nested entry point that forwards to the outer formatDateSpan, so both names produce
     * identical text for the same arguments.
     */
    object DateFormatHelper {
        fun formatDateSpan(dateStart: Date, dateEnd: Date, lang: String): String =
            DateTimeHelper.formatDateSpan(dateStart, dateEnd, lang)
    }
    /**
     * Set by startCountdownWithWarning, startTextCountdown and startResendCountdown; each start
     * replaces the reference without cancelling the earlier timer, so cancelCountdown reaches only
     * the most recent one.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Countdown until datetimeEnd
     */
    fun daysBetween(datetimeEnd: String, dateStart: String? = null): Long {
        // With a dateStart, both ends go through parseDateTime and must be yyyy-MM-dd HH:mm:ss;
        // without one, the start is the current moment.
        val startMillis = if (dateStart != null) {
            parseDateTime(dateStart).time
        } else {
            Calendar.getInstance().time.time
        }
        val endMillis = parseDateTime(datetimeEnd).time
        val diffMills = endMillis - startMillis
        // These are Int constants, while diffMills is Long, so comparisons and the division happen
        // in Long or Double; 86,400,000 fits well within Int range.
        val MILLIS_PER_DAY = 24 * 60 * 60 * 1000
        val MILLIS_PER_HOUR = 60 * 60 * 1000
        val MILLIS_PER_SECOND = 1000

        // A gap of a day or more is divided into days: truncated when a start is given, rounded up
        // when measured from now. Example: 36 hours gives 1 with a start and 2 from now.
        return if (diffMills >= MILLIS_PER_DAY) {
            if (dateStart != null) {
                (diffMills.toDouble() / MILLIS_PER_DAY).toLong()
            } else {
                ceil(diffMills.toDouble() / MILLIS_PER_DAY).toLong()
            }
        } else if (diffMills < MILLIS_PER_HOUR && diffMills < MILLIS_PER_SECOND) {
            // Reached when less than one second remains, which includes every negative gap, so an
            // end date already past yields 0.
            0
        } else {
            // Any gap from one second up to just under a full day counts as 1 day.
            1
        }
    }

    /**
     * Signed milliseconds from now to datetimeEnd; the value turns negative once the end has
     * passed.
     */
    fun millisUntil(datetimeEnd: String): Long {
        val timeNow = Calendar.getInstance().time
        val timeEnd = parseDateTime(datetimeEnd)
        return (timeEnd.time - timeNow.time)
    }

    /**
     * Splits the gap from now to datetimeEnd into whole days, the hours left after those days, and
     * the minutes left after whole hours; each part goes to PluralFormatter.formatChoice with its
     * dictionary text.
     */
    fun formatTimeRemaining(datetimeEnd: String, mDataManager: DataManager): String {
        val timeNow = Calendar.getInstance().time
        val timeEnd = parseDateTime(datetimeEnd)
        val diffInMillis = (timeEnd.time - timeNow.time)
        // TimeUnit conversions truncate. Example: 1 day 3 h 20 min is 98,400,000 ms; toDays gives
        // 1, toHours 27 minus 24 gives 3, toMinutes 1,640 minus 1,620 gives 20.
        return String.format(
            "%s - %s %s",
            PluralFormatter.formatChoice(mDataManager.getDict("days"), TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()),
            PluralFormatter.formatChoice(mDataManager.getDict("hrs"), (TimeUnit.MILLISECONDS.toHours(diffInMillis) -
                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diffInMillis)))
                .toInt()),
            PluralFormatter.formatChoice(mDataManager.getDict("mins"), (TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffInMillis))).toInt())
        )
    }

    /**
     * Same arithmetic and layout as formatTimeRemaining, but unit texts come from a Dictionary
     * instead of DataManager, so the two must be kept in step.
     */
    fun formatTimeRemainingDict(datetimeEnd: String, dict: Dictionary): String {
        val timeNow = Calendar.getInstance().time
        val timeEnd = parseDateTime(datetimeEnd)
        val diffInMillis = (timeEnd.time - timeNow.time)
        return String.format(
            "%s - %s %s",
            PluralFormatter.formatChoice(dict.get("days"), TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()),
            PluralFormatter.formatChoice(dict.get("hrs"), (TimeUnit.MILLISECONDS.toHours(diffInMillis) -
                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diffInMillis)))
                .toInt()),
            PluralFormatter.formatChoice(dict.get("mins"), (TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffInMillis))).toInt())
        )
    }

    /**
     *1h 12m
     */
    fun formatHoursMinutes(mDataManager: DataManager, durationSeconds: Int): String {

        // Calculate the hour and minute components of the duration
        val hours = durationSeconds / 3600
        // Seconds past the last whole hour, divided down to whole minutes; leftover seconds are
        // dropped, so 4,350 s gives 1 hour and 12 minutes.
        val minutes = (durationSeconds % 3600) / 60

        // A zero hour part leaves hours out of the text; when both parts are zero, as for any
        // duration under 60 s, the else branch formats 0 minutes.
        return when {
            hours != 0 && minutes != 0 -> String.format(
                "%s %s",
                PluralFormatter.formatChoice(mDataManager.getDict("hrs"), hours),
                PluralFormatter.formatChoice(mDataManager.getDict("mins"), minutes)
            )
            hours != 0 && minutes == 0 -> String.format(
                "%s",
                PluralFormatter.formatChoice(mDataManager.getDict("hrs"), hours)
            )
            else -> String.format(
                "%s",
                PluralFormatter.formatChoice(mDataManager.getDict("mins"), minutes)
            )
        }
    }

    /**
     *1h 12m OR 1hr 12min (Alias)
     */
    fun formatHoursMinutesAlias(mDataManager: DataManager, durationSeconds: Int): String {

        // Calculate the hour and minute components of the duration
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        // Under a default locale of exactly th, a space separates each number from its unit text;
        // otherwise they are joined directly, as in 1h.
        val stringFormat = if (Locale.getDefault() == Locale("th")) "%d %s" else "%d%s"
        return when {
            // The format prints the numbers itself and PluralFormatter.pickChoice supplies only
            // the unit text for each count, so 4,350 s gives 1, the hour text, 12, the minute
            // text.
            hours != 0 && minutes != 0 -> String.format(if (Locale.getDefault() == Locale("th")) "%d %s %d %s" else "%d%s %d%s",
                hours, PluralFormatter.pickChoice(mDataManager.getDict("hour_alias"), hours),
                minutes, PluralFormatter.pickChoice(mDataManager.getDict("minute_alias"), minutes))

            hours != 0 && minutes == 0 -> String.format(stringFormat,
                hours, PluralFormatter.pickChoice(mDataManager.getDict("hour_alias"), hours)
            )
            else -> String.format(stringFormat,
                minutes, PluralFormatter.pickChoice(mDataManager.getDict("minute_alias"), minutes)
            )
        }
    }

    fun formatDurationWithKeys(
        mDataManager: DataManager,
        durationSeconds: Int,
        hoursKey: String,
        minutesKey: String
    ): String {
        // Unlike formatHoursMinutes, both parts are always printed, even when zero, using
        // dictionary keys chosen by the caller.
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        return String.format(
            "%s %s",
            PluralFormatter.formatChoice(mDataManager.getDict(hoursKey), hours),
            PluralFormatter.formatChoice(mDataManager.getDict(minutesKey), minutes)
        )
    }

    fun monthName(mDataManager: DataManager, month: Int): String {
        // Expects a 1-based month, unlike Calendar.MONTH, which is 0-based; any value outside 1 to
        // 12 returns an empty string.
        return when (month) {
            1 -> mDataManager.getDict("january")
            2 -> mDataManager.getDict("february")
            3 -> mDataManager.getDict("march")
            4 -> mDataManager.getDict("april")
            5 -> mDataManager.getDict("may")
            6 -> mDataManager.getDict("june")
            7 -> mDataManager.getDict("july")
            8 -> mDataManager.getDict("august")
            9 -> mDataManager.getDict("september")
            10 -> mDataManager.getDict("october")
            11 -> mDataManager.getDict("november")
            12 -> mDataManager.getDict("december")
            else -> ""
        }
    }

    fun isOlderThanOneDay(time: String): Boolean {
        val now = Calendar.getInstance().time
        val created = parseDateTime(time)
        // Must be strictly more than 86,400,000 ms old, so exactly 24 hours is still false; a
        // future time gives a negative gap and false.
        return (now.time - created.time) > 24 * 60 * 60 * 1000
    }

    fun formatDayYear(dateUTC: String?): String {
        // Null or empty input falls back to the current moment instead of failing.
        val calendar = parseToCalendar(dateUTC) ?: Calendar.getInstance()

        // Any default locale whose string contains TH, in either case, gets 543 added, which is
        // why the year is appended by hand rather than through the d MMM pattern.
        val year =
            if (Locale.getDefault().toString().contains("TH", ignoreCase = true)) calendar[Calendar.YEAR] + 543 else calendar[Calendar.YEAR]

        return createDateFormat("d MMM").format(calendar.time) + " " + year
    }

    /**
     * Date format
     */
    fun createDateFormat(type: String) = SimpleDateFormat(type, Locale.getDefault())

    /**
     * split date, month, year
     */
    fun splitDateParts(dateUTC: String?): Triple<String, String, String> {
        // Null or empty input gives today's parts; the month is the default locale's short name
        // and the year stays Gregorian, with no Thai adjustment here.
        val calendar = parseToCalendar(dateUTC) ?: Calendar.getInstance()

        return Triple(
            createDateFormat("d").format(calendar.time),
            createDateFormat("MMM").format(calendar.time),
            createDateFormat("yyyy").format(calendar.time)
        )
    }

    /**
     * [time] format: yyyy-MM-dd HH:mm:ss
     */
    fun formatTimeAgo(mDataManager: DataManager, time: String): String {
        // An empty time string returns a dash without parsing.
        if (time != "") {
            val now = Calendar.getInstance().time
            val created = parseDateTime(time)
            // Positive when time lies in the past; each unit count below is truncated integer
            // division of this gap.
            val diffInMs = (now.time - created.time)
            val seconds = diffInMs / 1000
            val minutes = diffInMs / (60 * 1000)
            val hours = diffInMs / (60 * 60 * 1000)
            val days = diffInMs / (24 * 60 * 60 * 1000)

            // Bands are tested from smallest: under 21 s is just_now, then seconds below a minute,
            // minutes below an hour, hours below a day, days below eight days. A 90-minute gap
            // gives hours = 1. A future time has a negative gap and also lands here.
            return if (diffInMs < 21 * DateUtils.SECOND_IN_MILLIS) {
                mDataManager.getDict("just_now")
            } else if (diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                PluralFormatter.formatChoice(mDataManager.getDict("sec_ago_unit"), seconds.toInt())
            } else if (diffInMs < DateUtils.HOUR_IN_MILLIS) {
                PluralFormatter.formatChoice(mDataManager.getDict("min_ago_unit"), minutes.toInt())
            } else if (diffInMs < DateUtils.DAY_IN_MILLIS) {
                PluralFormatter.formatChoice(mDataManager.getDict("hr_ago_unit"), hours.toInt())
            } else if (diffInMs < 24 * 60 * 60 * 1000 * 8) {
                PluralFormatter.formatChoice(mDataManager.getDict("day_ago_unit"), days.toInt())
            } else {
                // Older entries show the absolute date and time from formatDateTimeLocale instead
                // of a relative phrase.
                formatDateTimeLocale(time)
            }
        } else {
            return "-"
        }
    }

    /**
     * Same bands and thresholds as formatTimeAgo with Dictionary lookups; a change to a threshold
     * has to be made in both.
     */
    fun formatTimeAgoDict(dict: Dictionary, time: String): String {
        if (time != "") {
            val now = Calendar.getInstance().time
            val created = parseDateTime(time)
            val diffInMs = (now.time - created.time)
            val seconds = diffInMs / 1000
            val minutes = diffInMs / (60 * 1000)
            val hours = diffInMs / (60 * 60 * 1000)
            val days = diffInMs / (24 * 60 * 60 * 1000)

            return if (diffInMs < 21 * DateUtils.SECOND_IN_MILLIS) {
                dict.get("just_now")
            } else if (diffInMs < DateUtils.MINUTE_IN_MILLIS) {
                PluralFormatter.formatChoice(dict.get("sec_ago_unit"), seconds.toInt())
            } else if (diffInMs < DateUtils.HOUR_IN_MILLIS) {
                PluralFormatter.formatChoice(dict.get("min_ago_unit"), minutes.toInt())
            } else if (diffInMs < DateUtils.DAY_IN_MILLIS) {
                PluralFormatter.formatChoice(dict.get("hr_ago_unit"), hours.toInt())
            } else if (diffInMs < 24 * 60 * 60 * 1000 * 8) {
                PluralFormatter.formatChoice(dict.get("day_ago_unit"), days.toInt())
            } else {
                formatDateTimeLocale(time)
            }
        } else {
            return "-"
        }
    }

    /**
     * Time until [timestamp], in seconds
     */
    fun secondsUntil(timestamp: String?): Long {
        // A null timestamp counts as zero seconds left.
        if (timestamp == null) return 0
        val now = Calendar.getInstance().time
        // Strings containing Z go to parseDateAnyFormatWithDefaults; others must match
        // yyyy-MM-dd'T'HH:mm:ss and are read by a default-locale SimpleDateFormat in the device
        // time zone, which throws ParseException on mismatched text.
        val until = if (timestamp.contains('Z')) {
            parseDateAnyFormatWithDefaults(timestamp)
        } else {
            createDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp)
        }

        // The !! turns a null result from the Z branch into a NullPointerException instead of a
        // return value.
        val diffInMs = until?.time!! - now.time
        // Converts by truncation toward zero, so 1,999 ms gives 1 and a past timestamp gives a
        // negative count.
        return TimeUnit.MILLISECONDS.toSeconds(diffInMs)
    }

    /**
     * Both strings are passed through formatDateShort and its output is split on spaces, so day,
     * month name and year are compared as the displayed text; either argument empty returns false.
     */
    fun isSameDay(dateStart: String, dateEnd: String): Boolean {
        if (dateStart.isNotEmpty() && dateEnd.isNotEmpty()) {
            // Index 0 is parsed as an Int, so the day token of formatDateShort's output has to be
            // plain digits.
            val startDateDayStart = Integer.parseInt(formatDateShort(dateStart).split(" ")[0])
            val startDateMonthStart = formatDateShort(dateStart).split(" ")[1]
            val startDateYearStart = formatDateShort(dateStart).split(" ")[2]

            val startDateDayEnd = Integer.parseInt(formatDateShort(dateEnd).split(" ")[0])
            val startDateMonthEnd = formatDateShort(dateEnd).split(" ")[1]
            val startDateYearEnd = formatDateShort(dateEnd).split(" ")[2]

            if (startDateDayStart == startDateDayEnd &&
                startDateMonthStart == startDateMonthEnd &&
                startDateYearStart == startDateYearEnd
            ) {
                return true
            }
        }

        return false
    }

    fun isSameMonth(date1: Date, date2: Date): Boolean {
        val c1: Calendar = Calendar.getInstance()
        val c2: Calendar = Calendar.getInstance()
        c1.time = date1
        c2.time = date2
        // Only the month field is compared; formatDateList checks isSameYear before calling this.
        return c1[Calendar.MONTH] == c2[Calendar.MONTH]
    }

    fun isSameYear(date1: Date, date2: Date): Boolean {
        val c1: Calendar = Calendar.getInstance()
        val c2: Calendar = Calendar.getInstance()
        c1.time = date1
        c2.time = date2
        return c1[Calendar.YEAR] == c2[Calendar.YEAR]
    }

    fun isNextDay(today: Date, dateNext: Date): Boolean {
        val c1: Calendar = Calendar.getInstance()
        c1.time = today
        val c2: Calendar = Calendar.getInstance()
        c2.time = dateNext
        // Compares day-of-month numbers only; formatDateList calls it after isSameYear and
        // isSameMonth agree, so the 4th and 5th of one month give true.
        return (c1[Calendar.DAY_OF_MONTH]) + 1 == c2[Calendar.DAY_OF_MONTH]
    }

    fun toUtcDateString(dateStr: String?): String {
        // Null or empty input gives an empty string.
        return if (dateStr?.isNotEmpty() == true) {
            // The Joda ISO parser accepts forms such as 2020-03-04T10:00:00Z or an explicit
            // offset, and throws IllegalArgumentException for text it cannot read.
            val dateTimeFormatter = ISODateTimeFormat.dateTimeParser()
            val dt: DateTime = dateTimeFormatter.parseDateTime(dateStr)
            // withZone returns a new instance; the parsed local time is what gets formatted
            dt.withZone(DateTimeZone.UTC)

            // Output uses yyyy-MM-dd HH:mm:ss in Locale.US so that isExpired and isFuture can
            // parse it back with the same pattern.
            val df: DateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US
            )
            df.format(Date(dt.toLocalDateTime().toDate().time)).toString()
        } else {
            ""
        }
    }

    /**
     * Returns null for null or empty input, which formatDayYear and splitDateParts replace with
     * the current time.
     */
    fun parseToCalendar(dateStr: String?): Calendar? {
        if (dateStr?.isNotEmpty() == true) {
            val dateTimeFormatter = ISODateTimeFormat.dateTimeParser()
            val dt: DateTime = dateTimeFormatter.parseDateTime(dateStr)
            // withZone returns a new instance; the parsed local time is what gets used
            dt.withZone(DateTimeZone.UTC)
            // The converted Date fills a fresh Calendar carrying the device's default zone and
            // locale.
            val date = Date(dt.toLocalDateTime().toDate().time)
            return Calendar.getInstance().apply {
                time = date
            }
        } else {
            return null
        }
    }

    fun dateAfterMonths(months: Int): Date {
        // Joda clamps to the last valid day, so January 31 plus one month lands on the last day of
        // February; negative months go back.
        return DateTime().plusMonths(months).toDate()
    }

    fun formatDateTime(
        day: Int,
        month: Int,
        year: Int,
        hour: Int,
        minute: Int,
        dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    ): String {
        val calendar = Calendar.getInstance()
        // Calendar.set takes a 0-based month, so month 0 is January; seconds are set to zero, but
        // milliseconds keep the value getInstance read from the clock.
        calendar.set(year, month, day, hour, minute, 0)
        val date = calendar.time
        // Locale.US keeps the digits ASCII whatever pattern the caller passes; the formatter uses
        // the device time zone.
        return SimpleDateFormat(dateFormat, Locale.US).format(date)
    }

    /**
     * Drops the parts the two dates share to keep the range short; an empty dateStart returns an
     * empty string without touching dateEnd.
     */
    fun formatDateRange(dateStart: String, dateEnd: String): String {

        var dateRange = ""

        if (dateStart.isNotEmpty()) {
            // Each piece comes from formatDateShort's day, month and year tokens; the day is
            // parsed to an Int and the others stay text.
            val startDateDayStart = Integer.parseInt(formatDateShort(dateStart).split(" ")[0])
            val startDateMonthStart = formatDateShort(dateStart).split(" ")[1]
            val startDateYearStart = formatDateShort(dateStart).split(" ")[2]

            if (dateEnd.isNotEmpty()) {
                val startDateDayEnd = Integer.parseInt(formatDateShort(dateEnd).split(" ")[0])
                val startDateMonthEnd = formatDateShort(dateEnd).split(" ")[1]
                val startDateYearEnd = formatDateShort(dateEnd).split(" ")[2]

                if (startDateDayStart == startDateDayEnd &&
                    startDateMonthStart == startDateMonthEnd &&
                    startDateYearStart == startDateYearEnd
                ) {
                    // Identical day, month and year print one date, as 4 Mar 2020.
                    dateRange = String.format(
                        "%s %s %s", startDateDayStart,
                        startDateMonthStart,
                        startDateYearStart,
                    )
                } else if (startDateDayStart != startDateDayEnd &&
                    startDateMonthStart == startDateMonthEnd &&
                    startDateYearStart == startDateYearEnd
                ) {
                    // Same month and year with different days print 4 - 10 Mar 2020.
                    dateRange = String.format(
                        "%s - %s %s %s",
                        startDateDayStart,
                        startDateDayEnd,
                        startDateMonthStart,
                        startDateYearStart,
                    )
                } else if (startDateMonthStart != startDateMonthEnd &&
                    startDateYearStart == startDateYearEnd
                ) {
                    // Different months in one year print 29 Jan - 1 Mar 2020.
                    dateRange = String.format(
                        "%s %s - %s %s %s", startDateDayStart,
                        startDateMonthStart,
                        startDateDayEnd,
                        startDateMonthEnd,
                        startDateYearStart,
                    )
                } else {
                    // Different years print both dates in full on either side of the dash.
                    dateRange = String.format(
                        "%s %s %s - %s %s %s", startDateDayStart, startDateMonthStart,
                        startDateYearStart, startDateDayEnd, startDateMonthEnd,
                        startDateYearEnd,
                    )
                }
            } else {
                // With no end date the month comes first, as Mar 4, 2020, unlike the day-first
                // layouts above; %d receives the Int day.
                dateRange = String.format("%s %d, %s", startDateMonthStart, startDateDayStart, startDateYearStart)
            }
        }
        return dateRange
    }

    /**
     * yyyy-MM-dd, with the Buddhist year for the Thai locale
     */
    fun formatIsoDate(day: Int, month: Int, year: Int): String {
        // The month is 0-based as Calendar.set expects, and the time fields keep the current time
        // of day.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        val dateFormatSv = createDateFormat("yyyy-MM-dd")
        // Matches only a default locale of exactly th with no country, so th_TH takes the else
        // branch and keeps the Gregorian year.
        return if (Locale.getDefault() == Locale("th")) {
            // Example: May 6, 2021 is formatted as 2021-05-06, then rebuilt as 2564-05-06; month
            // and day keep their zero padding.
            val dateConvertYear = dateFormatSv.format(calendar.time).split("-")[0].toInt() + 543
            val dateConvertMonth = dateFormatSv.format(calendar.time).split("-")[1]
            val dateConvertDay = dateFormatSv.format(calendar.time).split("-")[2]
            String.format("%d-%s-%s", dateConvertYear, dateConvertMonth, dateConvertDay)
        } else {
            val dateConvertYear = dateFormatSv.format(calendar.time).split("-")[0].toInt()
            val dateConvertMonth = dateFormatSv.format(calendar.time).split("-")[1]
            val dateConvertDay = dateFormatSv.format(calendar.time).split("-")[2]
            String.format("%d-%s-%s", dateConvertYear, dateConvertMonth, dateConvertDay)
        }
    }

    /**
     * day \n month
     */
    fun showDayMonthLabel(date: String?, dateConvert: String, tvDateStart: TextView) {
        // Visibility depends on date, but the text is built from dateConvert, so both must
        // describe the same day.
        if (date == null || date.isEmpty()) {
            tvDateStart.visibility = View.GONE
        } else {
            tvDateStart.visibility = View.VISIBLE
            // Day and short month come from formatDateShort's tokens, giving the day number on one
            // line and the month name beneath it.
            val startDateDayStart = Integer.parseInt(formatDateShort(dateConvert).split(" ")[0])
            val startDateMonthStart = formatDateShort(dateConvert).split(" ")[1]
            tvDateStart.text = String.format(
                "%d\n%s", startDateDayStart,
                startDateMonthStart,
            )
        }
    }

    /**
     *Check hour=2  minute=5 >> return 02:05
     */
    fun formatClock(hour: Int, minute: Int): String {
        // Pads only 0 to 9; other values print as they are, so 2 and 5 give 02:05 and 12 and 30
        // give 12:30.
        val clockTextHour: String =
            if (hour in 0..9) {
                "0$hour"
            } else {
                "$hour"
            }

        val clockTextMinute: String =
            if (minute in 0..9) {
                "0$minute"
            } else {
                "$minute"
            }

        return "$clockTextHour:$clockTextMinute"
    }

    /**
     * Tries the cases in order of narrowness: same day, same month, same year, then both dates in
     * full. The lang argument, not the device locale, picks the th layout.
     */
    fun formatDateSpan(dateStart: Date, dateEnd: Date, lang: String): String {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = dateStart
        c2.time = dateEnd
        // isSameDay needs DAY_OF_YEAR and YEAR both equal, and isSameMonth also checks the year,
        // so March 2020 and March 2021 reach the final case.
        var isSameDay =
            (c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR] && c1[Calendar.YEAR] == c2[Calendar.YEAR])
        var isSameMonth =
            (c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.MONTH] == c2[Calendar.MONTH])
        var isSameYear = (c1[Calendar.YEAR] == c2[Calendar.YEAR])

        //4, Mar 2020
        if (isSameDay) {
            // The th layout asks formatDateWithDefaults for a two-digit yy year with fromUtc =
            // true, while other languages use a four-digit yyyy year without it.
            return if (lang == "th") {
                "${formatDateWithDefaults(dateEnd, "d")}, ${formatDateWithDefaults(dateEnd, "MMM")} ${
                    formatDateWithDefaults(
                        dateEnd,
                        "yy", fromUtc = true
                    )
                }"
            } else {
                "${formatDateWithDefaults(dateEnd, "d")}, ${formatDateWithDefaults(dateEnd, "MMM")} ${formatDateWithDefaults(dateEnd, "yyyy")}"
            }
        }

        //4 - 10, Apr 2020
        if (isSameMonth) {
            // The start date contributes only its day number; month and year are taken from
            // dateEnd.
            return if (lang == "th") {
                "${formatDateWithDefaults(dateStart, "d")} - ${formatDateWithDefaults(dateEnd, "d")}, ${formatDateWithDefaults(dateEnd, "MMM")} ${
                    formatDateWithDefaults(
                        dateEnd,
                        "yy", fromUtc = true
                    )
                }"
            } else {
                "${formatDateWithDefaults(dateStart, "d")} - ${formatDateWithDefaults(dateEnd, "d")}, ${formatDateWithDefaults(dateEnd, "MMM")} ${formatDateWithDefaults(dateEnd, "yyyy")}"
            }
        }

        //Jan 29 - Mar 1, 2020
        if (isSameYear) {
            // th keeps day before month and has no comma before the year; other languages put the
            // month first, as Jan 29 - Mar 1, 2020.
            return if (lang == "th") {
                "${formatDateWithDefaults(dateStart, "d MMM")} - ${formatDateWithDefaults(dateEnd, "d MMM")} ${formatDateWithDefaults(dateEnd, "yy", fromUtc = true)}"
            } else {
                "${formatDateWithDefaults(dateStart, "MMM d")} - ${formatDateWithDefaults(dateEnd, "MMM d")}, ${formatDateWithDefaults(dateEnd, "yyyy")}"
            }
        }

        //Dec 29, 2019 - Mar 1, 2020
        return if (lang == "th") {
            "${formatDateWithDefaults(dateStart, "d MMM yy", fromUtc = true)} - ${formatDateWithDefaults(dateEnd, "d MMM yy", fromUtc = true)}"
        } else {
            "${formatDateWithDefaults(dateStart, "MMM d, yyyy")} - ${formatDateWithDefaults(dateEnd, "MMM d, yyyy")}"
        }
    }

    /**
     * Groups the dates by year and month and lists the days of each month, one month per line
     * e.g.
     * 2-5, 8 November 2019 [if day not continuous]
     * 2-3, 9 February 2021 [if day not continuous]
     */
    fun groupDatesByYearMonth(items: List<Calendar>, monthFormat: String = "MMMM"): String {
        /**
         *  Group the calendars by year
         */
        val calendarHashMapByYear = items.toSet().groupBy { it[Calendar.YEAR] }

        /**
         * Sort the groups by year
         */
        val sortedCalendarHashMapByYear = calendarHashMapByYear.toList().sortedBy { it.first }

        /**
         * Build the text of each year and join it without a separator
         */
        return sortedCalendarHashMapByYear.joinToString(separator = "") { pair ->

            /**
             * Create a map of month numbers to lists of calendars with that month number
             */
            val calendarHashMapByMonth = pair.second.groupBy { it[Calendar.MONTH] }

            /**
             * Sort the groups by month number
             */
            val sortedCalendarHashMapByMonth = calendarHashMapByMonth.toList().sortedBy { it.first }

            /**
             * Build one line per month
             */
            sortedCalendarHashMapByMonth.joinToString(separator = "") { monthPair ->

                //Extract the list of calendar objects associated with the current month from the monthPair.second property
                val calendarList: List<Calendar> = monthPair.second

                //Create a new list to hold the grouped days
                val sortedDateGroupByDateMonthList = mutableListOf<MutableList<Int>>()

                //Extract the list of days from the calendarList, and sort them
                calendarList.map { it[Calendar.DAY_OF_MONTH] }.sorted().forEach { day ->
                    //Determine if the current day is consecutive to the previous one
                    val index = sortedDateGroupByDateMonthList.indexOfFirst { it.contains(day - 1) }
                    //If the current day is not consecutive to the previous one, create a new group
                    if (index == -1) {
                        // A day opens a new group only when no existing group holds the day before
                        // it; since days arrive sorted, 2, 3, 4, 5, 8 gives groups 2 to 5 and 8,
                        // shown as 2-5, 8.
                        sortedDateGroupByDateMonthList.add(mutableListOf(day))
                    } else {
                        //If the current day is consecutive to the previous one, add it to the same group
                        sortedDateGroupByDateMonthList[index].add(day)
                    }
                }

                /**
                 *Join the grouped days together with a hyphen, for groups with more than one day
                 */
                val sortedDateGroupByDateMonthToText = sortedDateGroupByDateMonthList.joinToString(
                    transform = { days ->
                        if (days.size > 1) "${days.first()}-${days.last()}" else days.first().toString()
                    }
                )
                //Create a SimpleDateFormat object with the month format and default locale
                val format = SimpleDateFormat(monthFormat, Locale.getDefault())
                // Lists from groupBy are never empty, so the first calendar always supplies the
                // month name and year, with 543 added when the locale string contains TH. Each
                // month line ends in a newline, and the final trim drops the last one.
                val calendar = calendarList.firstOrNull() ?: Calendar.getInstance()
                //Format the sortedDateGroupByDateMonthToText and the month and year using the format string, and
                // return the result as a string
                "$sortedDateGroupByDateMonthToText ${format.format(calendar.time)} ${if (Locale.getDefault().toString().contains("TH", ignoreCase = true)) calendar[Calendar.YEAR] + 543 else calendar[Calendar.YEAR]}\n"
            }
        }.trim()
    }

    /**
     * 01:01:01
     */
    fun formatHms(seconds: Int?): String =
        if (seconds != null) String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60))
        else ("00:00:00")

    /**
     * Expects ascending yyyy-MM-dd strings and walks adjacent pairs. Example: May 4, 5, 6 and 9 of
     * 2021 give 4 - 6, 9 May 2021, since only the closing date carries month and year.
     */
    fun formatDateList(dateList: ArrayList<String>?): String {
        val dateFormatSv = createDateFormat("yyyy-MM-dd")
        val dateFormatFullMonth = createDateFormat("d")
        val dateFormatFullDate = createDateFormat("d MMMM yyyy")
        var dateText = ""
        // A null list is treated as empty and yields an empty string.
        val bookingDateList = dateList ?: ArrayList()
        if (bookingDateList.size > 1) {
            // True while no run of consecutive days is open; set false once a run's first day and
            // its dash have been written.
            var isGroupOfNext = true

            for (i in 1 until bookingDateList.size) {
                val dateNext = dateFormatSv.parse(bookingDateList[i])
                val date = dateFormatSv.parse(bookingDateList[i - 1])
                if (isSameYear(date, dateNext)) {
                    if (isSameMonth(date, dateNext)) {
                        if (isNextDay(date, dateNext)) {
                            if (isGroupOfNext) {
                                // Only the first day of a run is written; days inside the run add
                                // nothing until the run breaks or the list ends.
                                dateText += "${String.format("%s - ", dateFormatFullMonth.format(date))}"
                                isGroupOfNext = false
                            }
                            // The last pair writes the closing date in full by formatting it to
                            // yyyy-MM-dd HH:mm:ss and passing that through formatDateShort.
                            if (i == bookingDateList.size - 1) {
                                dateText += formatDateShort(formatDate(dateNext))
                            }
                        } else {
                            // Closes an open run or lists a lone day; both paths write the earlier
                            // day followed by a comma.
                            if (!isGroupOfNext) {
                                dateText += "${String.format("%s, ", dateFormatFullMonth.format(date))}"
                                isGroupOfNext = true
                            } else {
                                dateText += "${String.format("%s, ", dateFormatFullMonth.format(date))}"
                            }
                            if (i == bookingDateList.size - 1) {
                                dateText += formatDateShort(formatDate(dateNext))
                            }
                        }
                    } else {
                        // When the month changes, the earlier date is written in full and a
                        // newline starts the next month; on the last pair the later date follows
                        // on its own line after a space.
                        dateText += formatDateShort(formatDate(date))
                        dateText += if (i == bookingDateList.size - 1) {
                            "${String.format("\n %s", formatDateShort(formatDate(dateNext)))}"
                        } else {
                            "\n"
                        }
                        isGroupOfNext = true
                    }
                } else {
                    // A change of year is handled the same way as a change of month.
                    dateText += formatDateShort(formatDate(date))
                    dateText += if (i == bookingDateList.size - 1) {
                        "${String.format("\n %s", formatDateShort(formatDate(dateNext)))}"
                    } else {
                        "\n"
                    }
                    isGroupOfNext = true
                }
            }
        } else if (bookingDateList.size == 1) {
            // A single date is shown in full through formatDate and formatDateShort.
            val dateNext = dateFormatSv.parse(bookingDateList.first())
            dateText = formatDateShort(formatDate(dateNext))
        }
        return dateText
    }

    /**
     * fun expire date
     */
    fun isExpired(dateStr: String?): Boolean {
        // Normalises the input through toUtcDateString, parses that text in the device time zone
        // and compares it with the current epoch time; null or empty counts as not expired.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return if (!dateStr.isNullOrEmpty()) {
            (System.currentTimeMillis() > (formatter.parse(toUtcDateString(dateStr)).time))
        } else {
            false
        }
    }

    /**
     * 00:00
     * 00:00:00
     */
    fun formatCountdown(second: Int) =
        if (second in 0..59) "00:${String.format("%02d", (second % 60))}" else if (second in 60..3599)
            /**
             * Below 60 seconds the output is 00:ss; from 60 to 3,599 it is mm:ss, so 125 gives
             * 02:05; from 3,600 up it is hh:mm:ss, with hours not limited to two digits.
             */
            String.format("%02d:%02d", (second / 60) % 60, (second % 60))
        else String.format("%02d:%02d:%02d", (second / 3600), ((second / 60) % 60), (second % 60))

    /**
     * Whether the date is still in the future
     */
    fun isFuture(dateStr: String?): Boolean {
        // Mirror of isExpired with the comparison reversed; null or empty gives false, so such a
        // value counts as neither expired nor future.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        return if (!dateStr.isNullOrEmpty()) {
            (System.currentTimeMillis() < (formatter.parse(toUtcDateString(dateStr)).time))
        } else {
            false
        }
    }

    /**
     * %2d pads with a space, not a zero, and only the seconds within the minute are kept, so both
     * 5 and 65 give a space followed by 5.
     */
    fun formatSecondsTwoDigit(seconds: Int) = String.format("%2d", (seconds % 60))

    fun formatDateShort(dateOldFormat: String): String {
        // Empty input returns empty before any parsing.
        if (dateOldFormat.isEmpty()) {
            return ""
        }

        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        val outputFormat = createDateFormat("d MMM yyyy")
        // Parsing is left to parseDateAnyFormatWithDefaults rather than a fixed pattern; the
        // output is day, short month and year in the default locale.
        val startDate = parseDateAnyFormatWithDefaults(dateOldFormat)

        // For a default locale of exactly th the year token is raised by 543, so 2021 becomes
        // 2564. isSameDay, formatDateRange and showDayMonthLabel split this output on spaces, so
        // it must stay three space-separated parts.
        return if (Locale.getDefault() == Locale("th")) {
            "${outputFormat.format(startDate).split(" ")[0]} ${outputFormat.format(startDate).split(" ")[1]} ${
                (outputFormat.format(startDate).split(" ")[2].toInt() + 543)
            }"
        } else {
            outputFormat.format(startDate)
        }
    }

    /**
     * Strips a leading "00:" and, for longer values, the fractional part
     */
    fun formatMinutesSeconds(time: String): String {
        // Empty input gives 00:00. Example: 00:03:25.120 is longer than 8 characters and becomes
        // 03:25; 00:03:25 also becomes 03:25; 01:03:25 has no 00: prefix and stays unchanged.
        return if (time == "") {
            "00:00"
        } else if (time.length > 8) {
            time.removePrefix("00:")
                .substringBefore(".")
        } else {
            time.removePrefix("00:")
        }
    }

    fun formatDateDayMonthYear(dateOldFormat: String?): String {
        val dateConvertFormat = createDateFormat("yyyy-MM-dd")
        val format = createDateFormat("dd MMM yyyy")
        // Null or empty gives empty; the input must begin with yyyy-MM-dd, and the output day is
        // zero-padded, as 06 May 2021.
        return if (dateOldFormat.isNullOrEmpty()) {
            ""
        } else {
            val date = dateConvertFormat.parse(dateOldFormat)
            if (Locale.getDefault() == Locale("th")) {
                "${format.format(date).split(" ")[0]} ${format.format(date).split(" ")[1]} ${
                    format.format(date).split(" ")[2].toInt() + 543
                }"
            } else {
                format.format(date)
            }
        }
    }

    /**
     * Runs a countdown of totalTimeInSeconds with one-second ticks, writes the time_left text and
     * remaining time to tvTimeCountDown on each tick, and calls countDownShowtextWarning at most
     * once.
     */
    fun startCountdownWithWarning(
        mDataManager: DataManager,
        totalTimeInSeconds: Int,
        allowedTime: Int,
        tvTimeCountDown: TextView,
        countdownFinish: () -> Unit,
        countDownShowtextWarning: () -> Unit,
    ) {
        // Set a flag to indicate if the warning text has been shown
        var timeAlert = false
        // Start the countdown timer
        countdownTimer = object : CountDownTimer((totalTimeInSeconds * 1000).toLong(), 1000.toLong()) {
            // This function is called when the countdown is finished
            override fun onFinish() {
                // Call the callback function
                countdownFinish()
            }

            // This function is called at each tick of the timer
            override fun onTick(millisUntilFinished: Long) {
                // If at least one hour remains, format it as HH:MM:SS, otherwise format as MM:SS
                if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) >= 3600.toFloat()) {
                    // Example: 3,725,000 ms left gives 1 hour, 62 minus 60 is 2 minutes, 3,725
                    // minus 3,720 is 5 seconds, shown as 01:02:05 after the time_left text.
                    tvTimeCountDown.text = String.format(
                        "%s : %02d:%02d:%02d",
                        mDataManager.getDict("time_left"),
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                } else {
                    // Below an hour the hours part is zero, so subtracting it leaves the full
                    // minutes; 125,000 ms shows 02:05.
                    tvTimeCountDown.text = String.format(
                        "%s : %02d:%02d",
                        mDataManager.getDict("time_left"),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                }

                // An allowedTime from 300 to 600 warns at 120 s or less left; from 601 up it warns
                // at 300 s or less; below 300 no warning is sent. timeAlert belongs to this one
                // timer, so each timer warns at most once.
                if (allowedTime in 300..600) {
                    // If the remaining time is less than or equal to 2 minutes and the warning has not been shown yet
                    if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) <= 120L && !timeAlert) {
                        countDownShowtextWarning()
                        // Set the flag to indicate that the warning has been shown
                        timeAlert = true
                    }
                } else if (allowedTime >= 300) {
                    // If the remaining time is less than or equal to 5 minutes and the warning has not been shown yet
                    if (allowedTime >= 601 && TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) <= 300L && !timeAlert) {
                        countDownShowtextWarning()
                        // Set the flag to indicate that the warning has been shown
                        timeAlert = true
                    }
                }
            }
        }.start()
    }

    /**
     * Input must be yyyy-MM-dd HH:mm:ss; the day comes out unpadded in the default locale, so
     * 2021-05-06 10:00:00 gives 6.
     */
    fun formatDayOfMonth(dateOldFormat: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat = createDateFormat("d")
        return if (dateOldFormat.isEmpty()) {
            ""
        } else {
            outputFormat.format(inputFormat.parse(dateOldFormat))
        }
    }

    fun startTextCountdown(
        mDataManager: DataManager,
        totalTimeInSeconds: Int,
        tvTimeCountDown: TextView,
        countDownFormat: String,
        textShow: String,
        countdownFinish: () -> Unit,
    ) {
        // Only two exact format strings are handled: the hours-minutes-seconds one, filled with
        // time_left text, and %s (%d), filled with textShow and seconds left. Any other
        // countDownFormat leaves the view unchanged on every tick, while onFinish still runs.
        countdownTimer = object : CountDownTimer((totalTimeInSeconds * 1000).toLong(), 1000.toLong()) {
            override fun onFinish() {
                countdownFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                when (countDownFormat) {
                    "%s : %02d:%02d:%02d" -> {
                        tvTimeCountDown.text = String.format(
                            countDownFormat, mDataManager.getDict("time_left"),
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            ),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    millisUntilFinished
                                )
                            )
                        )
                    }
                    "%s (%d)" -> {
                        // Seconds are truncated, so with 59,600 ms left the text shows 59.
                        tvTimeCountDown.text = String.format(
                            countDownFormat, textShow,
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        )
                    }
                    else -> {}
                }
            }
        }.start()
    }

    /**
     * Empty input gives empty; otherwise the yyyy-MM-dd HH:mm:ss string yields the default
     * locale's short month name.
     */
    fun formatMonthShort(dateOldFormat: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat = createDateFormat("MMM")
        return if (dateOldFormat.isEmpty()) {
            ""
        } else {
            outputFormat.format(inputFormat.parse(dateOldFormat))
        }
    }

    /**
     * Fixed 60-second countdown with one-second ticks; each tick shows the resend text with the
     * truncated seconds left, and countdownFinish runs when the timer ends.
     */
    fun startResendCountdown(
        mDataManager: DataManager,
        tvTimeCountDown: TextView,
        countdownFinish: () -> Unit
    ) {
        // Start the countdown timer
        countdownTimer = object : CountDownTimer(60000.toLong(), 1000.toLong()) {

            // This function is called when the countdown is finished
            override fun onFinish() {
                // Call the callback function
                countdownFinish()
            }

            // This function is called at each tick of the timer
            override fun onTick(millisUntilFinished: Long) {
                tvTimeCountDown.text = String.format(
                    "%s (%d)", mDataManager.getDict("resend"),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                )
            }
        }.start()
    }

    /**
     * Does nothing when no timer has been started; the field is not cleared, so a later call
     * cancels the same timer again.
     */
    fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    /**
     * Blank input gives empty. The d MMM yyyy HH:mm output is split on spaces and rebuilt month
     * first, so 2021-05-06 13:45:00 becomes May 6, 2021 and the time token is dropped.
     */
    fun formatDateTimeComma(dateOldFormat: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat = createDateFormat("d MMM yyyy HH:mm")
        return if (dateOldFormat.isNotBlank()) {
            val date: Date = inputFormat.parse(dateOldFormat)
            return if (Locale.getDefault() == Locale("th")) {
                // For a default locale of exactly th the year becomes 2564 for 2021, still month
                // first.
                String.format(
                    "%s %s, %d",
                    "${outputFormat.format(date).split(" ")[1]}",
                    "${outputFormat.format(date).split(" ")[0]}",
                    (outputFormat.format(date).split(" ")[2]).toInt() + 543

                )
            } else {
                String.format(
                    "%s %s, %d ",
                    "${outputFormat.format(date).split(" ")[1]}",
                    "${outputFormat.format(date).split(" ")[0]}",
                    (outputFormat.format(date).split(" ")[2]).toInt()
                )
            }
        } else {
            ""
        }
    }

    /**
     * longText appends unit text from PluralFormatter.pickChoice after the clock digits; the short
     * form is mm:ss below an hour and hh:mm:ss from an hour up.
     */
    fun formatClockDuration(mDataManager: DataManager, seconds: Int, longText: Boolean): String {
        return if (longText) {
            if (seconds < 60) {
                String.format(
                    "00:%02d %s", seconds,
                    PluralFormatter.pickChoice(mDataManager.getDict("mins"), seconds)
                )
            } else {
                if (seconds < 3600) {
                    String.format(
                        "%02d:%02d %s", (seconds % 3600) / 60, (seconds % 60),
                        PluralFormatter.pickChoice(mDataManager.getDict("mins"), seconds)
                    )
                } else {
                    String.format(
                        "%02d:%02d:%02d %s", seconds / 3600, (seconds % 3600) / 60, (seconds % 60),
                        PluralFormatter.pickChoice(mDataManager.getDict("hrs"), seconds)
                    )
                }
            }
        } else longText.let {
            // Example: 90 gives 01:30 and 3,725 gives 01:02:05.
            if (seconds < 3600) String.format("%02d:%02d", (seconds % 3600) / 60, (seconds % 60))
            else String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60))
        }
    }

    /**
     * Null input uses the current date; otherwise the string must be yyyy-MM-dd HH:mm:ss. The
     * caller's locale picks the month names and, when its language is th, a year raised by 543;
     * the pair holds the date text and HH:mm.
     */
    fun splitDateAndTime(dateString: String?, locale: Locale = Locale.getDefault()): Pair<String, String> {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("d MMM yyyy HH:mm", locale)
        // date is null only when dateString is null, because parse throws ParseException on
        // unreadable text instead of returning null.
        val date = if (dateString != null) inputFormat.parse(dateString) else null

        // If the input dateString is null, use the current date
        val validDate = date ?: Date()

        // Index 3 of the split is the HH:mm token, which relies on the output pattern having
        // exactly four space-separated parts.
        return if (locale.language == "th") {
            val outputDate = "${outputFormat.format(validDate)
            }"
            "${outputDate.split(" ")[0]} ${outputDate.split(" ")[1]} ${
                outputDate.split(" ")[2]
                    .toInt() + 543
            }" to "${outputDate.split(" ")[3]}"
        } else {
            val outputDate = "${outputFormat.format(validDate)
            }"
            "${outputDate.split(" ")[0]} ${outputDate.split(" ")[1]} ${
                outputDate.split(" ")[2]
                    .toInt()
            }" to "${outputDate.split(" ")[3]}"
        }
    }

    /**
     * Parses yyyy-MM-dd with the default locale; unreadable input prints the stack trace and
     * returns 0.
     */
    fun calculateAge(dobString: String): Int {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date: Date?

        try {
            date = format.parse(dobString)

        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

        if (date == null) {
            return 0
        }

        // convert Date to Calendar
        val dob: Calendar = Calendar.getInstance()
        val today: Calendar = Calendar.getInstance()

        dob.time = date

        val year = dob[Calendar.YEAR]
        val month = dob[Calendar.MONTH]
        val day = dob[Calendar.DAY_OF_MONTH]

        // Starts from the year difference and subtracts one while this year's birthday is still
        // ahead. Example: born 2000-08-15, on 2021-05-06 gives 21 - 1 = 20, and on 2021-08-15
        // gives 21.
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]

        if (today[Calendar.MONTH] == dob[Calendar.MONTH]) {
            if (today[Calendar.DAY_OF_MONTH] < dob[Calendar.DAY_OF_MONTH]) {
                age--
            }
        } else if (today[Calendar.MONTH] < dob[Calendar.MONTH]) {
            age--
        }

        // A birth date in the future would give a negative age, which is clamped to 0.
        return if (age < 0) 0 else age
    }

    /**
     * Parser behind most string inputs in this object; it reads in the device time zone, and
     * SimpleDateFormat.parse throws ParseException on text that does not match.
     */
    fun parseDateTime(date: String): Date {
        val input = "yyyy-MM-dd HH:mm:ss"
        val formatter = SimpleDateFormat(input, Locale.US)
        return formatter.parse(date)
    }

    /**
     * Locale.US keeps the digits ASCII, so the output parses back with parseDateTime's pattern.
     */
    fun formatDate(
        date: Date,
        dateFormat: String = "yyyy-MM-dd HH:mm:ss"
    ): String =
        SimpleDateFormat(dateFormat, Locale.US).format(date)

    /**
     * Truncates toward zero, so 129,600 s, one and a half days, gives 1.
     */
    fun daysFloor(totalSeconds: Float): Int {
        val secondsInDay = 60 * 60 * 24
        return (totalSeconds / secondsInDay).toInt()
    }

    /**
     * Int division with the same truncation as daysFloor.
     */
    fun secondsToDays(number: Int): Int = number / (60 * 60 * 24)

    /**
     * Rounds up, so 86,401 s gives 2 while exactly 86,400 s gives 1.
     */
    fun daysCeilFloat(totalSeconds: Float): Int {
        val secondsInDay = 60 * 60 * 24
        return ceil((totalSeconds / secondsInDay).toDouble()).toInt()
    }

    /**
     * Divides by a Float so the fraction survives until ceil; Int division would drop it first and
     * 86,401 would give 1.
     */
    fun daysCeilInt(totalSeconds: Int): Int {
        val secondsInDay = 60 * 60 * 24
        return ceil((totalSeconds / secondsInDay.toFloat()).toDouble()).toInt()
    }

    /**
     * 6 May 2021, 13:45
     */
    fun formatDateTimeLocale(
        dateOldFormat: String,
        locale: Locale = Locale.getDefault()
    ): String {
        // Empty input gives empty; otherwise the output has four space-separated tokens, rebuilt
        // with a comma before the time. formatTimeAgo and formatTimeAgoDict fall back to this for
        // entries eight days old or more.
        if (dateOldFormat.isNotEmpty()) {
            val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val outputFormat: SimpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm", locale)
            val date: Date = inputFormat.parse(dateOldFormat)
            // Tests the given locale's language, so th_TH also matches here and 2021 becomes 2564.
            return if (locale.language == "th") {
                String.format(
                    "%s %s %d, %s",
                    "${outputFormat.format(date).split(" ")[0]}",
                    "${outputFormat.format(date).split(" ")[1]}",
                    (outputFormat.format(date).split(" ")[2]).toInt() + 543,
                    "${outputFormat.format(date).split(" ")[3]}"
                )
            } else {
                String.format(
                    "%s %s %d, %s",
                    "${outputFormat.format(date).split(" ")[0]}",
                    "${outputFormat.format(date).split(" ")[1]}",
                    (outputFormat.format(date).split(" ")[2]).toInt(),
                    "${outputFormat.format(date).split(" ")[3]}"
                )
            }
        } else {
            return ""
        }
    }

    /**
     * Empty input gives empty; the input must be yyyy-MM-dd HH:mm:ss.
     */
    fun formatMonthYear(dateOldFormat: String): String {
        val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat: SimpleDateFormat = createDateFormat("MMM, yyyy")
        return if (dateOldFormat.isEmpty()) {
            ""
        } else {
            val date: Date = inputFormat.parse(dateOldFormat)
            // Splits the MMM, yyyy output on a comma and space; for a default locale of exactly
            // th, 2021 becomes 2564.
            if (Locale.getDefault() == Locale("th")) {
                String.format(
                    "%s, %d",
                    (outputFormat.format(date).split(", ")[0]),
                    (outputFormat.format(date).split(", ")[1].toInt() + 543)
                )
            } else {
                outputFormat.format(date)
            }
        }
    }

    /**
     * Both parse and output use Locale.US, so the result is always 24-hour HH:mm with ASCII
     * digits, as 2021-05-06 09:05:00 gives 09:05.
     */
    fun formatHourMinute(dateOldFormat: String): String {
        val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val outputFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
        return if (dateOldFormat.isEmpty()) {
            ""
        } else {
            val date: Date = inputFormat.parse(dateOldFormat)
            outputFormat.format(date)
        }
    }

}
