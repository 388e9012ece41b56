/*
 * Shows and edits a text answer whose key comes from EnrollFieldSupport.answerKey for the question
 * and field type. The watcher attached once in init reports each edit, but only while key is set.
 * bindQuestion clears key, fills in the stored text, then sets key, so restoring the text sends
 * nothing.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textfield

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

/**
 * One-line text question of a request form: the stored answer is shown, and every edit goes to
 * the listener (an emptied field as null).
 */
class TextFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: TextFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    private val edtAnswer: EditText get() = itemView.findViewById(ViewIds.edtInputText)
    private var key = ""

    init {
        edtAnswer.doAfterTextChanged { text ->
            if (key.isNotEmpty()) listener.onTextChanged(key, text?.toString()?.takeIf { it.isNotEmpty() })
        }
    }

    fun bindQuestion(
        question: BaseQuestion,
        fieldType: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
        errorList: List<String> = emptyList(),
    ) {
        // Cleared so the setText below does not report under the previous question's key.
        key = ""
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, fieldType, questionNumber)
        // The placeholder is a dictionary key; without one the hint is null.
        edtAnswer.hint = question.placeholder?.let { mDataManager.getDict(it) }
        edtAnswer.setText(EnrollFieldSupport.storedText(formAnswer, EnrollFieldSupport.answerKey(question, fieldType)))
        edtAnswer.isEnabled = editable && question.is_editable != false
        EnrollFieldSupport.bindError(itemView, mDataManager, question, errorList)
        key = EnrollFieldSupport.answerKey(question, fieldType)
    }

    interface TextFieldChangeListener {
        fun onTextChanged(key: String, value: String?)
    }
}
