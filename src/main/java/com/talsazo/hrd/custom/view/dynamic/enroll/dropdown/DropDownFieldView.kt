/*
 * Binds a single-choice question into a spinner. Its first row is a prompt and the rows after it
 * are the choices' dictionary names. The values list runs parallel to the choices, one position
 * behind the spinner. bindQuestion restores the stored answer by matching its value and then
 * attaches the listener that reports picks.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.dropdown

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

/**
 * Single-choice question as a spinner: a "select …" prompt first, then the question's choices.
 * Picking a choice reports its value (its id when it has none); the prompt reports nothing.
 */
class DropDownFieldView(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: DropDownFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    private val spinner: Spinner get() = itemView.findViewById(ViewIds.spinner)

    fun bindQuestion(
        question: BaseQuestion,
        fieldType: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
        errorList: List<String> = emptyList(),
    ) {
        val key = EnrollFieldSupport.answerKey(question, fieldType)
        EnrollFieldSupport.bindTitle(itemView, mDataManager, question, fieldType, questionNumber)
        EnrollFieldSupport.bindError(itemView, mDataManager, question, errorList)
        val choices = question.choice_list.orEmpty()
        // A choice with neither a value nor an id gets an empty value.
        val values = choices.map { it.value ?: it.id?.toString().orEmpty() }
        val prompt = String.format(mDataManager.getDict("select_xx"), mDataManager.getDict(question.placeholder ?: question.name))
        val labels = listOf(prompt) + choices.map { mDataManager.getDict(it.name.orEmpty()) }
        spinner.onItemSelectedListener = null
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, labels)
        // indexOf returns -1 for a missing or unmatched answer, so adding 1 lands on the prompt at
        // 0. A stored value that matches the second choice selects position 2.
        spinner.setSelection(values.indexOf(EnrollFieldSupport.storedText(formAnswer, key)) + 1)
        // Only an explicit false in is_editable locks the spinner, besides the editable flag.
        spinner.isEnabled = editable && question.is_editable != false
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position - 1 maps back into values. The prompt at 0 is never reported, so going
                // back to it sends nothing.
                if (position > 0) listener.onDropDownSelected(key, values[position - 1])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    interface DropDownFieldChangeListener {
        fun onDropDownSelected(key: String, value: String)
    }
}
