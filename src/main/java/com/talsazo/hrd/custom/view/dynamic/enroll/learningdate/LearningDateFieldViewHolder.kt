/*
 * Shows the stored date in short form and, when editable, lets a tap pick a new one. The stored
 * text is kept in a local var that the click listener captures, so after a pick the next tap
 * reopens at the new date. Each pick is reported under the question id as zero-padded
 * year-month-day text.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.learningdate

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.util.DateTimeHelper
import java.util.Calendar
import java.util.Locale

/**
 * Learning date of a request form: a tap opens a date picker that starts no earlier than today;
 * the pick is shown as a short date and reported as "yyyy-MM-dd".
 */
class LearningDateFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: LearningDateFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up on every access, not cached.
     */
    private val tvDate: TextView get() = itemView.findViewById(ViewIds.tvDate)

    fun bindQuestion(question: BaseQuestion, questionNumber: Int = 1, editable: Boolean = true) {
        val key = question.id.toString()
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, 1, questionNumber)
        var stored = EnrollFieldSupport.storedText(formAnswer, key)
        tvDate.hint = String.format(mDataManager.getDict("select_xx"), mDataManager.getDict("date"))
        tvDate.text = stored?.let { DateTimeHelper.formatDateShort(it) }
        // A read-only bind sets a null listener, which also drops the one from an earlier bind.
        tvDate.setOnClickListener(if (!(editable && question.is_editable != false)) null else View.OnClickListener {
            val start = Calendar.getInstance()
            // The picker opens at the last pick ("yyyy-MM-dd…"), or today.
            stored?.take(10)?.split("-")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 }?.let { (y, m, d) -> start.set(y, m - 1, d) }
            DatePickerDialog(context, { _, y, m, d ->
                val value = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)
                stored = value
                tvDate.text = DateTimeHelper.formatDateShort(value)
                listener.onLearningDateChanged(key, value)
            }, start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH]).apply {
                // Days before today cannot be chosen.
                datePicker.minDate = Calendar.getInstance().timeInMillis - 1000
            }.show()
        })
    }

    interface LearningDateFieldChangeListener {
        fun onLearningDateChanged(key: String, value: String)
    }
}
