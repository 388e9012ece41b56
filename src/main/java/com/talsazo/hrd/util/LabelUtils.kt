/*
 * Builds display text and colored labels for the UI. It joins id lists into comma-separated
 * strings, turns a count of seconds into localized hour, minute and second text, and maps
 * enrollment status codes or label names to Label values that carry text and a color. Text comes
 * either from the injected Dictionary through translate, or from a DataManager passed in by the
 * caller through getDict. Colors come from the injected Preferences or from that DataManager. The
 * methods do not depend on one another and keep no state apart from the two injected dependencies.
 */
package com.talsazo.hrd.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import app.config2.Preferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary
import java.util.Locale

/**
 * As a KoinComponent the class resolves its dependencies with by inject(), which is lazy. A Koin
 * module must provide Dictionary and Preferences before the first method that reads them runs.
 */
class LabelUtils : KoinComponent {

    /**
     * Read by formatShortDuration and createDefaultLabel; the other methods get their text from
     * the DataManager argument instead.
     */
    private val dictionary: Dictionary by inject()
    /**
     * Supplies the label colors for createDefaultLabel only.
     */
    private val colors: Preferences by inject()

    @Keep
    data class Label(
        val label: String,
        val color: String,
        val isEnable: Boolean = false,
        val iconLock: Boolean = false
    )

    /**
     * Delegates to joinList, so it follows the same single, empty and duplicate rules.
     */
    fun joinStrings(ids: ArrayList<String>): String {
        return joinList(ids)
    }

    fun joinStrings(ids: List<String>): String {
        return joinList(ids)
    }

    /**
     * Each Int is turned into its decimal string and then joined, so [3, 5, 3] becomes "3,5,".
     */
    fun joinIntegers(ids: ArrayList<Int>): String {
        val idStrings = ArrayList<String>(ids.size)
        for (id in ids) {
            idStrings.add(id.toString())
        }
        return joinList(idStrings)
    }

    // A single item is returned as is; otherwise every item is followed by a comma.
    private fun joinList(ids: List<String>): String {
        // The single-item path skips the comma, so ["7"] gives "7" while ["7", "8"] gives "7,8,".
        if (ids.size == 1) {
            return ids.single()
        }
        // An empty list never enters the loop and yields an empty string.
        var joined = ""
        // distinct keeps the first occurrence of each id in order, so ["a", "b", "a"] gives
        // "a,b,".
        for (id in ids.distinct()) {
            joined += id + ","
        }
        return joined
    }

    /**
     * The "by" entry is lowercased with the device's default locale, and the title follows after
     * one space. A null title is printed by %s as the text "null".
     */
    fun formatBy(originTitle: String?, mDataManager: DataManager): String {
        return String.format(
            "%s %s",
            mDataManager.getDict("by").lowercase(Locale.getDefault()),
            originTitle
        )
    }

    /**
     * Adds a leading space before the bullet so the result can be appended straight after other
     * text; a null term prints as "null".
     */
    fun formatBullet(term: String?): String {
        return String.format(" • %s", term)
    }

    /**
     * Treats duration as seconds: hours = duration / 3600 and minutes = the remainder / 60, and
     * leftover seconds are dropped. For example, 3725 gives 1 hour and 2 minutes, each formatted
     * by PluralFormatter.formatChoice with its translated unit pattern.
     */
    fun formatShortDuration(duration: Int): String {
        val term: String
        if (duration > 0) {
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            // With whole hours the minute part is always included, even at zero, so 3600 formats
            // the minute pattern with 0.
            if (hours > 0) {
                term = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(dictionary.translate("hr_short"), hours),
                    PluralFormatter.formatChoice(dictionary.translate("min_short"), minutes)
                )
            } else if (minutes > 0) {
                term = String.format(
                    "%s", PluralFormatter.formatChoice(
                        dictionary.translate("min_short"), minutes
                    )
                )
            } else {
                // A positive duration under 60 seconds, such as 45, has 0 hours and 0 minutes and
                // so falls back to the no_expiry text.
                term = dictionary.translate("no_expiry")
            }
        } else {
            // Zero and negative durations also show no_expiry.
            term = dictionary.translate("no_expiry")
        }
        return term
    }

    /**
     * Puts left and a comma before right. ("A", "B") gives "A, B", (null, "B") gives "B", ("A",
     * null) gives "A,  -" with two spaces, and two nulls give " -".
     */
    fun joinNonNull(left: String?, right: String?): String {
        val prefix = if (left != null) {
            String.format("%s, ", left)
        } else {
            ""
        }

        // Shadows the parameter so the null check happens once; a null right becomes the " -"
        // placeholder.
        val right = right ?: " -"
        return String.format("%s%s", prefix, right)
    }

    fun formatParenthesized(review: String): String {
        return String.format("(%s)", review)
    }

    /**
     * Uses the same hour and minute split as formatShortDuration, but writes each number straight
     * before its alias from DataManager with no space and no plural choice. For example, 5400
     * gives "1" + hour_alias + " 30" + minute_alias.
     */
    fun formatDurationAlias(
        duration: Int,
        mDataManager: DataManager
    ): String {
        val term: String
        if (duration > 0) {
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            // With whole hours the minutes are always printed, so 3600 shows a 0 minute part.
            term = if (hours > 0) {
                String.format(
                    "%s%s %s%s",
                    hours,
                    mDataManager.getDict("hour_alias"),
                    minutes,
                    mDataManager.getDict("minute_alias")
                )
            } else if (minutes > 0) {
                String.format(
                    "%s%s",
                    minutes,
                    mDataManager.getDict("minute_alias")
                )
            } else {
                mDataManager.getDict("no_expiry")
            }
        } else {
            // Non-positive durations, and any duration under 60 seconds, show the no_expiry entry.
            term = mDataManager.getDict("no_expiry")
        }
        return term
    }

    /**
     * Shows at most two units: hours and minutes, or minutes and seconds, or seconds alone. A zero
     * second unit is left out. Non-positive input keeps the "-" default.
     */
    fun formatDurationCompact(
        duration: Int,
        mDataManager: DataManager
    ): String {
        var term = "-"
        if (duration > 0) {
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            val seconds = duration % 60
            // All three unit words are picked up front by PluralFormatter.pickChoice from the hrs,
            // mins and secs entries for their own counts, even though a given branch uses only
            // some of them.
            val hoursFormat = PluralFormatter.pickChoice(mDataManager.getDict("hrs"), hours)
            val minutesFormat = PluralFormatter.pickChoice(mDataManager.getDict("mins"), minutes)
            val secondsFormat = PluralFormatter.pickChoice(mDataManager.getDict("secs"), seconds)
            // Seconds are never shown next to hours. For example, 3661 gives "1 <hrs> 1 <mins>",
            // and 7200 gives "2 <hrs>".
            if (hours > 0) {
                term = if (minutes != 0)
                    String.format("%s %s %s %s", hours, hoursFormat, minutes, minutesFormat)
                else
                    String.format("%s %s", hours, hoursFormat)
            } else if (minutes > 0) {
                // For example, 125 gives "2 <mins> 5 <secs>" and 120 gives "2 <mins>".
                term = if (seconds != 0)
                    String.format("%s %s %s %s", minutes, minutesFormat, seconds, secondsFormat)
                else
                    String.format("%s %s", minutes, minutesFormat)
            } else if (seconds > 0) {
                term = String.format("%s %s", seconds, secondsFormat)
            }
        }
        return term
    }

    /**
     * Like formatDurationCompact, except that when hours and minutes are both non-zero the seconds
     * are shown too. Non-positive input returns "-".
     */
    fun formatDurationVerbose(
        duration: Int,
        mDataManager: DataManager
    ): String {
        var term = "-"
        if (duration > 0) {
            val hours = duration / 3600
            val minutes = (duration % 3600) / 60
            val seconds = duration % 60
            val hoursFormat = PluralFormatter.pickChoice(mDataManager.getDict("hrs"), hours)
            val minutesFormat = PluralFormatter.pickChoice(mDataManager.getDict("mins"), minutes)
            val secondsFormat = PluralFormatter.pickChoice(mDataManager.getDict("secs"), seconds)
            if (hours > 0) {
                // Seconds appear only when minutes are also non-zero. 3723 gives all three units,
                // but 3605 gives just "1 <hrs>" because minutes are zero.
                term = if (minutes != 0) {
                    if (seconds != 0)
                        String.format(
                            "%s %s %s %s %s %s",
                            hours,
                            hoursFormat,
                            minutes,
                            minutesFormat,
                            seconds,
                            secondsFormat
                        )
                    else
                        String.format("%s %s %s %s", hours, hoursFormat, minutes, minutesFormat)
                } else
                    String.format("%s %s", hours, hoursFormat)
            } else if (minutes > 0) {
                // Below an hour the behaviour matches formatDurationCompact. For example, 61 gives
                // "1 <mins> 1 <secs>".
                term = if (seconds != 0)
                    String.format("%s %s %s %s", minutes, minutesFormat, seconds, secondsFormat)
                else
                    String.format("%s %s", minutes, minutesFormat)
            } else if (seconds > 0) {
                term = String.format("%s %s", seconds, secondsFormat)
            }
        }
        return term
    }

    fun formatDateRange(
        startDate: String?,
        endDate: String?,
        mDataManager: DataManager
    ): String {
        // Both dates must be non-null. Each one is converted with DateTimeHelper.toUtcDateString
        // before being handed to DateTimeHelper.formatDateRange. If either date is missing, the
        // no_expiry entry is returned.
        return if (startDate != null && endDate != null)
            DateTimeHelper.formatDateRange(
                DateTimeHelper.toUtcDateString(endDate),
                DateTimeHelper.toUtcDateString(startDate)
            )
        else
            mDataManager.getDict("no_expiry")
    }

    /**
     * Silences lint's resource-type check, which flags the context.getString calls below because
     * they are given R.color ids.
     */
    @SuppressLint("ResourceType")
    fun createEnrollLabel(
        context: Context,
        mDataManager: DataManager,
        status: Int, contentCode: String
    ): Label {

        // Maps a numeric status to button text, color and enabled state. Statuses 1, 2, 6, 7 and
        // 15 are enabled. Statuses 3, 4, 5, 8, 9, 10, 11, 12, 13, 16 and 18 are disabled, and any
        // other value takes the disabled else branch.
        return when (status) {
            // Status 2 is the only case that takes its color from a resource through context
            // rather than from DataManager.
            2 -> {
                // The three listed content codes show start_learning; any other code, including an
                // empty one, shows check_in.
                when (contentCode) {
                    "course.course",
                    "learning_path.learningpath",
                    "activity.activity" -> Label(
                        mDataManager.getDict("start_learning"),
                        context.getString(R.color.black),
                        true
                    )
                    else ->
                        Label(
                            mDataManager.getDict("check_in"),
                            context.getString(R.color.black),
                            true
                        )
                }
            }

            // Status 1 is the only one that uses the enroll button color.
            1 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonEnrollColor(),
                    true
                )
            }

            3 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }

            // Statuses 6 and 7 share the waiting color and stay enabled, differing only in their
            // text key.
            6 -> {
                Label(
                    mDataManager.getDict("waiting_list"),
                    mDataManager.getButtonWaitingColor(),
                    true
                )
            }

            7 -> {
                Label(
                    mDataManager.getDict("waiting_approve"),
                    mDataManager.getButtonWaitingColor(),
                    true
                )
            }

            8 -> {
                Label(
                    mDataManager.getDict("full"),
                    mDataManager.getButtonFullColor(),
                    false
                )
            }

            9 -> {
                Label(
                    mDataManager.getDict("you_were_rejected"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            // Statuses 3, 5, 11, 12, 13 and 18 all produce the same disabled "enroll" label, so
            // changing one does not affect the others.
            5 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }

            11 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            13 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            10 -> {
                Label(
                    mDataManager.getDict("canceled"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            12 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }

            18 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            // Status 15 is enabled but uses the disable color, and it is the only case that sets
            // iconLock to true.
            15 -> {
                Label(
                    mDataManager.getDict("enroll"),
                    mDataManager.getButtonDisableColor(),
                    true, true
                )
            }
            16 -> {
                Label(
                    mDataManager.getDict("enrolled"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            4 -> {
                Label(
                    mDataManager.getDict("closed_enrollment"),
                    mDataManager.getButtonDisableColor(),
                    false
                )
            }
            else -> {
                // Unknown statuses, including 0 and negative values, use the same content-code
                // choice as status 2, but with the disable color and isEnable false.
                when (contentCode) {
                    "course.course",
                    "learning_path.learningpath",
                    "activity.activity" -> Label(
                        mDataManager.getDict("start_learning"),
                        mDataManager.getButtonDisableColor(),
                        false
                    )
                    else ->
                        Label(
                            mDataManager.getDict("check_in"),
                            mDataManager.getButtonDisableColor(),
                            false
                        )
                }
            }
        }
    }

    /**
     * The label name is used directly as the getDict key for the text and picks the matching
     * DataManager color. Names outside the nine listed cases fall back to the canceled color.
     * isEnable and iconLock keep their false defaults.
     */
    fun createLabelByName(
        context: Context,
        mDataManager: DataManager,
        labelName: String
    ): Label {
        // Matching is by exact string, so a name that differs in case falls to the else branch.
        return when (labelName) {
            "content_label_full" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelFullColor()
                )
            }
            "content_label_upcoming" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelUpcomingColor()
                )
            }
            "content_label_ongoing" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelOngoingColor()
                )
            }
            "content_label_enrolled" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelEnrolledColor()
                )
            }
            "content_label_ended" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelEndedColor()
                )
            }
            "content_label_end_to_enroll" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelEndToEnrollColor()
                )
            }
            "content_label_assigned" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelAssignedColor()
                )
            }
            "content_label_open_to_enroll" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelOpenToEnrollColor()
                )
            }
            "content_label_new" -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelNewColor()
                )
            }
            else -> {
                Label(
                    mDataManager.getDict(labelName),
                    mDataManager.getLabelCanceledColor()
                )
            }
        }
    }

    /**
     * Uses the same name-to-color mapping as createLabelByName, but takes text from the injected
     * Dictionary and colors from Preferences, so no DataManager is needed. The two when blocks
     * must be kept in step when a label name is added.
     */
    fun createDefaultLabel(labelName: String): Label {
        return when (labelName) {
            "content_label_full" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelFullColor()
                )
            }
            "content_label_upcoming" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelUpcomingColor()
                )
            }
            "content_label_ongoing" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelOngoingColor()
                )
            }
            "content_label_enrolled" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelEnrolledColor()
                )
            }
            "content_label_ended" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelEndedColor()
                )
            }
            "content_label_end_to_enroll" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelEndToEnrollColor()
                )
            }
            "content_label_assigned" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelAssignedColor()
                )
            }
            "content_label_open_to_enroll" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelOpenToEnrollColor()
                )
            }
            "content_label_new" -> {
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelNewColor()
                )
            }
            else -> {
                // Any name not listed, including an empty one, gets the canceled color, while its
                // text is still looked up under that name.
                Label(
                    dictionary.translate(labelName),
                    colors.getLabelCanceledColor()
                )
            }
        }
    }
}
