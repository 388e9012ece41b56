/*
 * Shows a date-time question as a tappable field, or as read-only text in result mode, filled from
 * a string answer. A tap opens a date picker seeded from the current answer or the current time,
 * and picking a date chains into a 24-hour time picker. The picked values go to
 * DateTimeHelper.formatDateTime, and the result becomes item.answer. Both display fields take
 * their text from formatAnswer, which parses the answer back and prints it as "yyyy-MM-dd HH:mm".
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.core.view.isVisible
import app.welretro.form.WelreTroAdapter
import app.ui.binding.WelreTroDateTimeBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.context
import com.talsazo.hrd.util.DateTimeHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.dictionary.Dictionary

class DateAnswerViewHolder(
    private val binding: WelreTroDateTimeBinding,
    dict : Dictionary
) : WelreTroAdapter.BaseQuestionViewHolder(binding) {

    /**
     * Locale.US keeps the formatted digits and pattern output the same whatever the device locale
     * is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    init {
        // The lowercased "date" translation is substituted into the "select_xx" template, and the
        // result serves as the empty-field hint.
        val selectDate = String.format(dict.translate("select_xx"), dict.translate("date").lowercase())
        binding.tvAnswer.hint = selectDate

        binding.tvAnswer.setOnThrottledClickListener {
            showDatePicker()
        }
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // The editable field and the result view get the same text; an answer that is not a String
        // gives an empty string.
        binding.tvAnswer.setText(formatAnswer())
        binding.tvViewAnswer.text = formatAnswer()
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        binding.groupAnswer.isVisible = !this.item.isViewResult
    }

    // Parses the stored answer and shifts it back by seven hours
    private fun Any?.getAnswerCalendar() = (this as? String)
        ?.let { DateTimeHelper.parseToCalendar(it) }
        ?.also { it.add(Calendar.HOUR_OF_DAY, -7) }

    /**
     * The shifted calendar is printed with dateFormat; e.g. a stored time of 15:30 is shown as
     * 08:30.
     */
    private fun formatAnswer() =
        item.answer.getAnswerCalendar()?.let { dateFormat.format(it.time) }.orEmpty()

    private fun showDatePicker() {
        // With no usable answer, the picker opens on the current date and time.
        val calendar = item.answer.getAnswerCalendar() ?: Calendar.getInstance()

        val datePicker = DatePickerDialog(
            context,
            android.R.style.Theme_Material_Dialog,
            { view, year, month, day -> onDateSet(calendar, view, year, month, day) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        datePicker.show()
    }

    /**
     * The calendar is reused only to preset the hour and minute, while the picked date travels on
     * as parameters.
     */
    private fun onDateSet(calendar: Calendar, view: DatePicker, year: Int, month: Int, day: Int) {
        val timePicker = TimePickerDialog(
            context,
            android.R.style.Theme_Material_Dialog,
            { timeView, hour, minute -> onTimeSet(day, month, year, timeView, hour, minute) },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            true
        )

        timePicker.show()
    }

    /**
     * The argument order is day, month, year, unlike the listener's year, month, day; month is
     * still the picker's zero-based value.
     */
    private fun onTimeSet(day: Int, month: Int, year: Int, view: TimePicker, hour: Int, minute: Int) =
        DateTimeHelper.formatDateTime(day, month, year, hour, minute).let { dateTime ->
            item.answer = dateTime
            // Only the editable field is refreshed here, so tvViewAnswer shows the new value only
            // after the next bind.
            binding.tvAnswer.setText(formatAnswer())
        }

    companion object DateViewHolderFactory {
        fun create(dict : Dictionary, parent: ViewGroup) : DateAnswerViewHolder {
            val binding = WelreTroDateTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DateAnswerViewHolder(binding, dict)
        }
    }
}
