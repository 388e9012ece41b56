/*
 * Shows a date question's answer, lets the user pick dates in a calendar dialog, and writes the
 * choice back to the bound item. The answer is kept as one comma-joined string of timestamps.
 * `parseSelectedDates` re-reads that string each time it is needed, and `onDatesSelected` rewrites
 * it. `bind` and `onDatesSelected` both end in `refreshView`, which fills either the editable
 * answer row or the read-only result text, depending on `item.isViewResult`.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.config2.Preferences
import app.dictionary.Dictionary
import app.welretro.form.WelreTroAdapter
import app.ui.binding.LearningDateItemBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.dialog.custom.CalendarDialog
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.getContext
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormView
import com.talsazo.hrd.util.DateTimeHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateAnswerViewHolder3(
    private val binding: LearningDateItemBinding,
    private val dictionary: Dictionary,
    private val multiSelect: Boolean,
    private val listener: WelreTroFormView,
    private val preferences: Preferences
) : WelreTroAdapter.BaseQuestionViewHolder(binding), CalendarDialog.OnDatesSelectedListener {

    /**
     * Format used to write each picked date into `item.answer`; `displayDateFormat` only gives the
     * day and month, and the year is appended separately.
     */
    private val answerDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    private val displayDateFormat = SimpleDateFormat("dd/MM/", Locale.US)

    init {
        binding.tvRecommend.text =
            "(" + String.format(
                dictionary.translate("recommend_date_warning"),
                preferences.recommendedDays()
            ) + ")"
        binding.tvAnswer.hint = dictionary.translate("pick_one_or_more_dates")
        binding.tvAnswer.setOnThrottledClickListener {
            showDatePicker()
        }
    }

    /**
     * Splits the answer on commas, drops any piece `DateTimeHelper` cannot parse, and sorts the
     * rest in ascending order. A missing or non-String answer gives an empty list.
     */
    private fun parseSelectedDates(): List<Calendar> {
        val answerDates = (item.answer as? String)?.split(",").let { dates ->
            dates?.mapNotNull { DateTimeHelper.parseToCalendar(it) }
                ?.sortedWith(CalendarDateComparator())
        } ?: emptyList()
        // On the first call for an item with no `selectableDate`, the answer's own dates become
        // the dates the dialog will allow.
        if (item.selectableDate == null) {
            item.selectableDate = answerDates
        }
        return answerDates
    }

    private fun formatSelectedDates(grouped: Boolean): String {
        return if (grouped) {
            DateTimeHelper.groupDatesByYearMonth(parseSelectedDates())
        } else {
            parseSelectedDates()
                .joinToString { date ->
                    val year = if (Locale.getDefault().toString().contains("TH", true))
                        date.get(Calendar.YEAR) + 543
                    else
                        date.get(Calendar.YEAR)

                    displayDateFormat.format(date.time) + year
                }
        }
    }

    private fun showDatePicker() {
        // The dialog gets request code 0 and a copy of the current dates, and calls back into
        // `onDatesSelected` on this holder.
        CalendarDialog(getContext(), fallbackDict = dictionary, colorProvider = preferences).apply {
            show(
                0,
                ArrayList(parseSelectedDates()),
                this@DateAnswerViewHolder3,
                multiSelect,
                selectableDateList = item.selectableDate ?: emptyList()
            )
        }
    }

    private fun refreshView() {
        val selectedDates = parseSelectedDates()
        // Takes the first "|"-separated part of the translation, puts the count in for %1$s and
        // capitalises it; for example, "you selected %1$s dates|..." with three dates becomes "You
        // selected 3 dates".
        val label = dictionary.translate("you_select_xx_dates")
            .split("|").firstOrNull()
            ?.replace("%1\$s", selectedDates.size.toString())
            ?.replaceFirstChar { it.uppercase() }
            .orEmpty()

        binding.groupAnswer.isGone = item.isViewResult

        binding.tvAnswer.text = formatSelectedDates(false)

        binding.tvSelectedDate.isVisible = selectedDates.isNotEmpty()
        binding.tvSelectedDate.text = label + "\n" + DateTimeHelper.groupDatesByYearMonth(        selectedDates, "MMM")
        binding.tvViewAnswer.isGone = item.isViewResult.not()
        binding.tvViewAnswer.text = formatSelectedDates(true)
    }

    override fun onDatesSelected(requestCode: Int, dates: ArrayList<Calendar>) {
        // The picked Calendar objects are shifted in place, so the comparison below also uses the
        // shifted times. An empty selection leaves a blank string, which `takeIf` turns into null.
        item.answer = dates.onEach {
            // fix timezone
            it.add(Calendar.HOUR, -7)
        }.joinToString(",") { date ->
            answerDateFormat.format(date.time)
        }.takeIf {
            it.isNotBlank()
        }

        val cal = Calendar.getInstance()
        // The threshold is now plus (`recommendedDays` − 1) days, minus the same seven hours. With
        // 3 recommended days, any date earlier than two days from now, less 7 hours, triggers the
        // status request.
        val recommendTime = cal.apply {
            add(Calendar.DAY_OF_MONTH, preferences.recommendedDays() - 1)
        }.timeInMillis - TimeUnit.HOURS.toMillis(7)

        // At most one `showRequestStatus` call is made per selection, however many dates fall
        // before the threshold.
        dates.firstOrNull { it.timeInMillis < recommendTime }
            ?.also {
                listener.showRequestStatus(preferences.recommendedDays())
            }

        refreshView()
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        refreshView()
    }

    companion object Factory {
        fun create(
            dictionary: Dictionary,
            multiSelect: Boolean,
            listener: WelreTroFormView,
            parent: ViewGroup,
            preferences: Preferences
        ): DateAnswerViewHolder3 {
            return DateAnswerViewHolder3(
                LearningDateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                dictionary,
                multiSelect,
                listener,
                preferences
            )
        }
    }

    /**
     * Orders calendars by their absolute instant.
     */
    class CalendarDateComparator : Comparator<Calendar> {
        override fun compare(first: Calendar, second: Calendar): Int {
            return first.time.compareTo(second.time)
        }
    }
}
