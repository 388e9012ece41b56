package com.talsazo.hrd.custom.view.dynamic.enroll

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

/**
 * What the form field holders share, as DateFieldViewHolder does it: field type 2 is the
 * enrolment (register) screen, whose answers are keyed by the question key; any other type is a
 * request form, keyed by the question id.
 */
internal object EnrollFieldSupport {

    const val FIELD_TYPE_ENROLL_SCREEN = 2

    fun answerKey(question: BaseQuestion, fieldType: Int): String =
        if (fieldType == FIELD_TYPE_ENROLL_SCREEN) question.key.orEmpty() else question.id.toString()

    /**
     * Title (the dictionary text on the register screen, the question itself elsewhere), a red
     * mark for a required question, and "question N :" on request forms.
     */
    fun bindTitle(itemView: View, dataManager: DataManager, question: BaseQuestion, fieldType: Int, questionNumber: Int) {
        itemView.findViewById<TextView>(ViewIds.tvQuestionTitle)?.apply {
            text = if (fieldType == FIELD_TYPE_ENROLL_SCREEN) dataManager.getDict(question.name) else question.name
            if (!question.is_optional) {
                val mark = SpannableString("*")
                mark.setSpan(ForegroundColorSpan(Color.parseColor(dataManager.redColor)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(mark)
            }
        }
        itemView.findViewById<TextView>(ViewIds.tvQuestionNumber)?.apply {
            visibility = if (fieldType == FIELD_TYPE_ENROLL_SCREEN) View.GONE else View.VISIBLE
            text = String.format("%s %d : ", dataManager.getDict("question"), questionNumber)
        }
    }

    /** The "input …" error under the field when its key is listed in errorList, hidden otherwise. */
    fun bindError(itemView: View, dataManager: DataManager, question: BaseQuestion, errorList: List<String>) {
        itemView.findViewById<TextView>(ViewIds.tvError)?.apply {
            val shown = errorList.contains(question.key)
            visibility = if (shown) View.VISIBLE else View.GONE
            if (shown) text = String.format(dataManager.getDict("input_xx"), dataManager.getDict(question.placeholder ?: question.name))
        }
    }

    /** The stored answer of this question as text, or null. */
    fun storedText(formAnswer: Map<String, Any?>, key: String): String? = formAnswer[key]?.toString()
}
