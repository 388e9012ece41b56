/*
 * Renders a multiple-choice question as a column of CheckBoxes inside a RecyclerView row, restores
 * earlier answers from the shared formAnswer map and reports every selection change to
 * OnSelectionChangedListener. bindQuestion or bindSurveyQuestion stores mQuestionForm and writes
 * the heading, then calls appendRequiredMark and renderChoices. renderChoices rebuilds the boxes
 * and resets selectedCount, selectedValues and summaryText, and checkListener keeps those three in
 * step with later clicks. For enrollment questions that cannot be edited, the boxes are hidden and
 * a text summary of the checked choices is shown instead.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.checkbox

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.FontLoader
import com.talsazo.kha.R

class CheckboxQuestionViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    private val checkChangeListener: OnSelectionChangedListener,
) :
    RecyclerView.ViewHolder(itemView) {
    lateinit var mQuestionForm: BaseQuestion
    /**
     * Number of boxes currently checked; checkListener compares it with max_select to cap the
     * selection.
     */
    private var selectedCount = 0
    private var questionType = 0
    private var editable = true
    /**
     * Choice ids, as strings, that are reported to checkChangeListener; they are compared with
     * each box's tag.
     */
    private var selectedValues = ArrayList<String>()
    /**
     * Checked choice names, one per line, shown by showSelectedSummary; only the enrollment
     * restore path fills it.
     */
    private var summaryText = ""
    /**
     * The heading text is set before appendRequiredMark runs, so the red star lands after the name
     * instead of being overwritten.
     */
    fun bindQuestion(
        mQuestionForm: BaseQuestion,
        questionType: Int,
        order: Int = 1,
        editable: Boolean = true
    ) {
        this.mQuestionForm = mQuestionForm
        this.questionType = questionType
        this.editable = editable
        if (questionType == QUESTION_SUB) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text =
                mDataManager.getDict(mQuestionForm.name)
        } else if (questionType == QUESTION_ENROLL) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColorHex(mDataManager.primaryColor)
            // With the default order of 1, this reads the "question" dictionary entry followed by
            // " 1 : ".
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text =
                String.format("%s %d : ", mDataManager.getDict("question"), order)
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
        }
        appendRequiredMark()
        // renderChoices clears the old choices and builds this question's set on each call, so
        // rebinding never adds duplicates.
        renderChoices()
    }

    /**
     * order is a zero-based index into question_list: order 0 of a five-question list shows "1/5".
     * questionType is not set here, so renderChoices uses whatever the last bindQuestion left, or
     * 0.
     */
    fun bindSurveyQuestion(mSurveySection: SurveySection, order: Int) {
        mQuestionForm = mSurveySection.question_list!![order]
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            order + 1,
            mSurveySection.question_list!!.size
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionDescription).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionDescription).visibility = View.VISIBLE
        appendRequiredMark()
        renderChoices()
    }

    fun renderChoices() {
        // The choices and summary visibilities are reset on every call, because a recycled row may
        // have been switched to summary mode by an earlier bind.
        itemView.findViewById<LinearLayout>(ViewIds.layoutChoices).removeAllViews()
        itemView.findViewById<LinearLayout>(ViewIds.layoutChoices).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutSummary).visibility = View.GONE
        selectedCount = 0
        selectedValues = ArrayList()
        summaryText = ""
        mQuestionForm.choice_list?.let { choices ->
            for (choice in choices) {
                val checkbox =
                    CheckBox(context)
                val choiceName = choice.name
                // Every choice must carry an id; a null id throws here.
                val choiceId = choice.id!!
                checkbox.setCheckBoxTintHex(mDataManager.primaryColor)
                checkbox.text = choiceName
                checkbox.id = choiceId
                // The tag holds the id so that tag.toString() can be matched against the saved
                // string answers and reported back to the listener.
                checkbox.tag = choiceId
                checkbox.typeface = FontLoader.getHeaderFont(context)
                checkbox.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.text_14)
                )
                if (questionType == QUESTION_ENROLL) {
                    // Only enrollment questions whose is_editable is explicitly false are
                    // disabled; a null value leaves the box enabled.
                    if (mQuestionForm.is_editable == false) {
                        checkbox.isEnabled = false
                        checkbox.setTextColorRes(R.color.gray)
                    }
                }
                // Restore previously saved answers for this question
                formAnswer.keys.asSequence().filter {
                    // Map keys are unique, so at most one entry matches this question and the
                    // block runs at most once per box.
                    it == mQuestionForm.id.toString() && formAnswer[it] != null
                }.forEach {
                    if (questionType == QUESTION_ENROLL) {
                        val ints: ArrayList<Int> = ArrayList()
                        // ENROLL answers are the choice ids as strings, as checkListener reports
                        // them; each is parsed into an int string to match the tag: "3" becomes 3, then "3".
                        val tempAnswer = formAnswer[it] as ArrayList<String>
                        for (i in tempAnswer) {
                            ints.add(i.toDouble().toInt())
                        }
                        selectedValues = ArrayList()
                        for (i in ints) {
                            selectedValues.add(i.toString())
                        }
                        for (i in ints.indices) {
                            if (checkbox.tag.toString() == selectedValues[i]) {
                                checkbox.isChecked = true
                                summaryText += String.format("%s \n", checkbox.text)
                            }
                        }
                    } else {
                        selectedValues = formAnswer[it] as ArrayList<String>
                        for (i in 0 until selectedValues.size) {
                            if (checkbox.tag.toString() == selectedValues[i]) {
                                checkbox.isChecked = true
                            }
                        }
                    }
                }
                // selectedCount is rebuilt from the restored boxes so that the max_select cap
                // starts from the saved state.
                if (checkbox.isChecked) {
                    selectedCount++
                }
                itemView.findViewById<LinearLayout>(ViewIds.layoutChoices).addView(checkbox)
                // The listener is attached only after isChecked was restored, so restoring answers
                // does not fire checkListener or report a change.
                checkbox.setOnCheckedChangeListener(checkListener)
                if (questionType == QUESTION_ENROLL) {
                    // Both the bind-time editable flag and the question's own is_editable must
                    // allow editing; otherwise the summary replaces the boxes.
                    if (editable && mQuestionForm.is_editable != false) {
                        continue
                    }
                    // This is called after each choice, and summaryText keeps growing, so the last
                    // call shows every checked name.
                    showSelectedSummary()
                }
            }
        }
    }

    private val checkListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            // Undo a new check once max_select choices are already selected
            if (selectedCount == mQuestionForm.max_select && isChecked) {
                // Unchecking here fires this listener again with isChecked false; the tag was
                // never added to selectedValues, so that nested call changes no count.
                buttonView.isChecked = false
            } else {
                if (isChecked) {
                    selectedCount++
                    selectedValues.remove(buttonView.tag.toString())
                    // The remove before the add keeps each id in the list only once, even if the
                    // same box reports a check twice.
                    selectedValues.add(buttonView.tag.toString())
                } else if (buttonView.tag.toString() in selectedValues) {
                    selectedCount--
                    (0 until selectedValues.size).filter { buttonView.tag.toString() == selectedValues[it] }
                        .forEach { selectedValues.removeAt(it) }
                }
            }
            // An empty selection is reported as null rather than as an empty list.
            if (selectedValues.size == 0) {
                checkChangeListener.onSelectionChanged(mQuestionForm.id.toString(), null)
            } else {
                checkChangeListener.onSelectionChanged(mQuestionForm.id.toString(), selectedValues)
            }
        }

    private fun showSelectedSummary() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSummary).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutChoices).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvSummary).text = summaryText
    }

    fun appendRequiredMark() {
        // Only an explicit false marks the question as required; null is treated as optional.
        if (mQuestionForm.is_optional == false) {
            val mark =
                SpannableString("*")
            mark.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                mark.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // In bindSurveyQuestion the star follows the "question n/m" heading, not the
            // description that holds the question name.
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).append(mark)
        }
    }

    interface OnSelectionChangedListener {
        /**
         * questionId is the question's id as a string; choicesIds holds the checked choice ids, or
         * null when none are checked.
         */
        fun onSelectionChanged(questionId: String?, choicesIds: ArrayList<String>?)
    }

    companion object {
        // Question types handled by bindQuestion
        private const val QUESTION_ENROLL = 1
        private const val QUESTION_SUB = 2
    }
}
