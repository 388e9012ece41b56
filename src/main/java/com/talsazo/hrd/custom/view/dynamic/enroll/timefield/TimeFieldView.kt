/*
 * Shows a stored time under the key from EnrollFieldSupport.answerKey and, when editable, lets a
 * tap choose a new one in a 24-hour TimePickerDialog. The picker starts from the text currently
 * shown, so after a pick the next tap opens at that time. Each pick is written to the view and
 * reported.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.timefield

import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import java.util.Calendar
import java.util.Locale

/**
 * Time question: a tap opens a 24-hour picker (at the stored time, or now); the pick is shown and
 * reported as "HH:mm".
 */
class TimeFieldView(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: TimeFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    private val tvTime: TextView get() = itemView.findViewById(ViewIds.tvTime)

    fun bindQuestion(
        question: BaseQuestion,
        fieldType: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
        errorList: List<String> = emptyList(),
    ) {
        val key = EnrollFieldSupport.answerKey(question, fieldType)
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, fieldType, questionNumber)
        // Fills the select_xx pattern with the dictionary entry for the placeholder key, or for
        // "time" when there is none.
        tvTime.hint = String.format(mDataManager.getDict("select_xx"), mDataManager.getDict(question.placeholder ?: "time"))
        tvTime.text = EnrollFieldSupport.storedText(formAnswer, key)
        EnrollFieldSupport.bindError(itemView, mDataManager, question, errorList)
        val enabled = editable && question.is_editable != false
        // A read-only bind sets a null listener, dropping any earlier one.
        tvTime.setOnClickListener(if (!enabled) null else View.OnClickListener {
            // "HH:mm" text parses back into the picker's start time.
            val parts = tvTime.text?.toString()?.split(":")?.mapNotNull { it.trim().toIntOrNull() }
            val now = Calendar.getInstance()
            // With "09:30" this gives hour 9 and minute 30. Empty text yields no numbers, so the
            // current hour and minute are used.
            val hour = parts?.getOrNull(0) ?: now[Calendar.HOUR_OF_DAY]
            val minute = parts?.getOrNull(1) ?: now[Calendar.MINUTE]
            TimePickerDialog(context, { _, h, m ->
                val value = String.format(Locale.US, "%02d:%02d", h, m)
                tvTime.text = value
                listener.onTimeChanged(key, value)
            }, hour, minute, true).show()
        })
    }

    interface TimeFieldChangeListener {
        fun onTimeChanged(key: String, value: String?)
    }
}
