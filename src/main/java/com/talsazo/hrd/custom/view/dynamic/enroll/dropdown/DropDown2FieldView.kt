/*
 * Binds a work-experience question into two spinners: years from 0 to 99 and months from 0 to 11,
 * where each position equals its value. bindQuestion fills the title and the error through
 * EnrollFieldSupport and restores the stored answer. Only then does it attach one shared listener
 * to both spinners, which reports the pair as a CountExperience under the answer key.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.dropdown

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.dynamic.enroll.EnrollFieldSupport
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.account.CountExperience

/**
 * Work-experience question: a years spinner (0..99) and a months spinner (0..11), as the profile
 * form's ProfileExperienceViewHolder; each change reports both as one CountExperience.
 */
class DropDown2FieldView(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: Map<String, Any?>,
    private val listener: DropDown2FieldViewListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * These are looked up again on every access instead of being kept, so they follow the current
     * itemView.
     */
    private val spinnerYear: Spinner get() = itemView.findViewById(ViewIds.spinnerYear)
    private val spinnerMonth: Spinner get() = itemView.findViewById(ViewIds.spinnerMonth)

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
        // A stored answer is a CountExperience or its JSON form.
        val stored = formAnswer[key]?.let { it as? CountExperience ?: runCatching { Gson().fromJson(Gson().toJson(it), CountExperience::class.java) }.getOrNull() }
        // The spinners report their first selection on layout: only a change from what is shown counts.
        var last = CountExperience(stored?.month ?: 0, stored?.year ?: 0)
        val pick = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Both spinners are read together. Changing the years from 2 to 3 while 5 months
                // are shown reports CountExperience(5, 3), with the month first and the year
                // second.
                val now = CountExperience(spinnerMonth.selectedItemPosition, spinnerYear.selectedItemPosition)
                if (now != last) {
                    last = now
                    listener.onDropDown2Selected(key, now)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        listOf(spinnerYear to (0..99), spinnerMonth to (0..11)).forEach { (spinner, range) ->
            spinner.onItemSelectedListener = null
            spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, range.map { it.toString() })
            // A null is_editable counts as editable; only an explicit false locks the spinners,
            // besides the editable flag.
            spinner.isEnabled = editable && question.is_editable != false
        }
        // Positions equal values because both lists start at 0. Selecting without animation before
        // the listener is attached keeps the restore from being reported.
        spinnerYear.setSelection(stored?.year ?: 0, false)
        spinnerMonth.setSelection(stored?.month ?: 0, false)
        spinnerYear.onItemSelectedListener = pick
        spinnerMonth.onItemSelectedListener = pick
    }

    interface DropDown2FieldViewListener {
        fun onDropDown2Selected(key: String, value: CountExperience)
    }

    /** The name the register screen implements. */
    interface DropDown2FieldListener : DropDown2FieldViewListener
}
