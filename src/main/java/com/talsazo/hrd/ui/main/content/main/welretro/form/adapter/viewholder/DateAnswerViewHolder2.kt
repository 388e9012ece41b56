/*
 * Lets the user pick a date for a question and stores it in item.answer as a string, displayed as
 * yyyy-MM-dd. Each read parses the stored string back into a Calendar through DateTimeHelper. The
 * same formatted value fills both the editable field and the read-only view. Clicking the field
 * opens a DatePickerDialog seeded with the current answer or today, and its callback stores the
 * new answer and refreshes the field.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import app.welretro.form.WelreTroAdapter
import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.view.isVisible
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.context
import com.talsazo.hrd.util.DateTimeHelper
import app.ui.binding.VhWelreTroDateBinding
import app.dictionary.Dictionary
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateAnswerViewHolder2(
    private val binding: VhWelreTroDateBinding,
    dict: Dictionary,
) : WelreTroAdapter.BaseQuestionViewHolder(binding) {

    /**
     * Locale.US keeps the formatted digits and separators independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Null when the answer is not a String.
     */
    private val answerDate: Calendar?
        get() = (item.answer as? String)?.let(DateTimeHelper::parseToCalendar)

    private val formattedAnswer
        get() = answerDate?.let { dateFormat.format(it.time) } ?: ""

    init {
        // The hint fills the select_xx template with the lowercased date word.
        binding.tvAnswer.hint = dict["select_xx"].format(dict["date"].lowercase())
        binding.tvAnswer.setOnDelayClickListener {
            showDatePicker()
        }
    }

    private fun showDatePicker() {
        // Calendar months are zero-based, the same as DatePickerDialog expects, so they pass
        // through unchanged.
        val date = answerDate ?: Calendar.getInstance()
        DatePickerDialog(
            context,
            android.R.style.Theme_Material_Dialog,
            ::onDateSet,
            date[Calendar.YEAR],
            date[Calendar.MONTH],
            date[Calendar.DAY_OF_MONTH],
        ).show()
    }

    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The dialog's zero-based month is passed on unchanged; hour and minute are fixed at 0.
        item.answer = DateTimeHelper.formatDateTime(day, month, year, 0, 0, "yyyy-MM-dd")
        // The text is re-derived from the stored answer, so it shows what was actually saved.
        binding.tvAnswer.text = formattedAnswer
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)

        binding.tvAnswer.text = formattedAnswer
        binding.tvViewAnswer.text = formattedAnswer
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        binding.groupAnswer.isVisible = this.item.isViewResult.not()
    }

    companion object {
        fun create(dict: Dictionary, parent: ViewGroup): DateAnswerViewHolder2 {
            val vh = VhWelreTroDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DateAnswerViewHolder2(vh, dict)
        }
    }
}
