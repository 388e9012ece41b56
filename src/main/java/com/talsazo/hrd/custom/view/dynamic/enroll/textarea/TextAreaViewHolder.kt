/*
 * Binds one free-text question of a form into a RecyclerView row and reports every edit through
 * TextAreaChangeListener. A bind sets mQuestionForm first, then runs showRequiredMark,
 * setupListeners and fillAnswer in that order, so the field is emptied, the new watcher is
 * attached and only then is the stored answer from the shared formAnswer map written back and
 * reported. The mode field decides whether answers are keyed by the question's key (mode 2) or its
 * id (any other mode). Mode 1 numbers the question and can switch to a read-only text view, while
 * mode 2 adds translated labels, a length limit and error display.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textarea

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.item_enroll_text_area.view.*

class TextAreaViewHolder(context: Context,
                         itemView: View,
                         private val mDataManager: DataManager,
                         private val formAnswer: HashMap<String, String>,
                         val textAreaChangeListener: TextAreaChangeListener) : RecyclerView.ViewHolder(itemView) {
    lateinit var mQuestionForm: BaseQuestion
    // bindSectionQuestion never sets this, so section rows keep the default 0 or the mode left by
    // an earlier bindQuestion on this holder.
    private var mode: Int = 0
    private var errorList = arrayListOf<String>()
    // Holds the watcher from the last bind so the next bind can detach it; otherwise a recycled
    // row would keep reporting edits twice, once per attached watcher.
    private var currentTextWatcher: TextWatcher? = null

    // errorList holds the keys of questions that failed validation; position is the number shown
    // in mode 1.
    fun bindQuestion(mQuestionForm: BaseQuestion, enrollStageType: Int, position: Int = 1, isReassess: Boolean = true, errorList: ArrayList<String> = arrayListOf()) {

        this.mQuestionForm = mQuestionForm
        mode = enrollStageType

        // Resets the border to gray because a recycled row may still show the black focus or error
        // border.
        itemView.edtTextArea.setStrokeRes(2, R.color.gray, R.color.white, null)

        when (enrollStageType) {
            1 -> {
                itemView.tvTitle.text = mQuestionForm.name
                itemView.tvQuestionNumber.setTextColorHex(mDataManager.primaryColor)
                // With position 3 this gives the "question" dictionary word followed by " 3 : ".
                itemView.tvQuestionNumber.text = String.format("%s %d : ", mDataManager.getDict("question"), position)
                itemView.tvQuestionNumber.visibility = View.VISIBLE
            }
            2 -> {
                itemView.tvTitle.text = mDataManager.getDict(mQuestionForm.name)
                itemView.edtTextArea.hint = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mQuestionForm.placeholder ?: ""))
                // A null max_length sets an empty filter array, which drops any length limit left
                // by an earlier bind.
                itemView.edtTextArea.filters = mQuestionForm.max_length?.let { maxLength ->
                    arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                } ?: arrayOf()
            }
            else -> itemView.tvTitle.text = mQuestionForm.name
        }

        // showRequiredMark appends to the title set above, so it must come after the title text is
        // assigned.
        showRequiredMark()
        setupListeners()
        fillAnswer()

        // Show Error
        if (enrollStageType == 2 && !errorList.firstOrNull { it == mQuestionForm.key }.isNullOrEmpty()) {
            showError()
        } else {
            itemView.tvErrorAnswer.visibility = View.GONE
        }

        // Restores the editable state because a recycled row may have been made read-only by an
        // earlier bind.
        itemView.edtTextArea.isEnabled = true
        itemView.edtTextArea.visibility = View.VISIBLE
        itemView.lLTextPdf.visibility = View.GONE

        // Show Read Only
        if (enrollStageType == 1) {
            if (!isReassess) {
                showReadOnly()
            } else if (isReassess && mQuestionForm.is_editable == false) {
                showReadOnly()
            }
        }
    }

    fun bindSectionQuestion(mSurveySection: SurveySection, position: Int) {
        // position is a 0-based index shown 1-based, so index 0 of a 5-question section reads
        // "1/5"; a null question_list throws here.
        mQuestionForm = mSurveySection.question_list!![position]
        itemView.tvTitle.text = String.format("%s %d/%d", mDataManager.getDict("question"), position + 1, mSurveySection.question_list!!.size)
        itemView.tvTitle2.text = mQuestionForm.name
        itemView.tvTitle2.visibility = View.VISIBLE

        showRequiredMark()
        setupListeners()
        fillAnswer()
    }


    fun setupListeners() {
        val answerTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Chosen on every edit, so it always uses the question of the current bind.
                val questionKey = if (mode == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString()
                // An emptied field is reported as a null answer rather than an empty string.
                if (editable.toString().isEmpty()) {
                    textAreaChangeListener.onTextAreaChanged(questionKey, null)
                } else {
                    textAreaChangeListener.onTextAreaChanged(questionKey, editable.toString())
                }
            }
        }

        itemView.edtTextArea.setStrokeRes(2, R.color.gray, R.color.white, null)
        currentTextWatcher?.let { itemView.edtTextArea.removeTextChangedListener(it) }
        // Emptied while no watcher is attached, so clearing is not reported and a stored answer
        // is not removed before fillAnswer reads it.
        itemView.edtTextArea.setText("")
        currentTextWatcher = answerTextWatcher
        itemView.edtTextArea.addTextChangedListener(answerTextWatcher)
        // Gaining focus darkens the border and hides the error; losing focus in mode 2 on an empty
        // required field shows the error again.
        itemView.edtTextArea.setOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                // Focused Color
                itemView.edtTextArea.setStrokeRes(2, R.color.black, R.color.white, null)

                // Hide Error View
                itemView.tvErrorAnswer.visibility = View.GONE

            } else {
                itemView.edtTextArea.setStrokeRes(2, R.color.gray, R.color.white, null)
            }


            // Show Error
            if (mode == 2 && !hasFocus) {
                if (itemView.edtTextArea.text.isNullOrEmpty() && !mQuestionForm.is_optional) {
                    showError()
                }
            }
        }
    }


    fun showRequiredMark() {
        // The asterisk is coloured with redColor and appended after the existing title text.
        if (!mQuestionForm.is_optional) {
            // Red asterisk for required questions
            val mark = SpannableString("*")
            mark.setSpan(ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, mark.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            itemView.tvTitle.append(mark)
        }
    }

    // Scans the map keys for the one equal to this question's key or id; map keys are unique, so
    // at most one setText happens.
    fun fillAnswer() {
        // If no stored answer matches, the field stays as setupListeners emptied it.
        formAnswer.keys.asSequence().filter {
            val questionKey = if (mode == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString()
            it == questionKey
        }.forEach {
            itemView.edtTextArea.setText(formAnswer[it])
        }
    }

    fun showError() {
        itemView.tvErrorAnswer.visibility = View.VISIBLE
        // The error message reuses the same "input_xx" format as the mode 2 hint.
        itemView.tvErrorAnswer.text = String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mQuestionForm.placeholder ?: ""))
        itemView.tvErrorAnswer.setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
        itemView.edtTextArea.setStrokeHexWithFill(2, mDataManager.progressCanceledColor, R.color.white, null)
    }

    // Hides the editor and shows its current text in tvTextPdf instead.
    private fun showReadOnly() {
        //Disable all Controls
        itemView.edtTextArea.isEnabled = false
        itemView.edtTextArea.setTextColorRes(R.color.gray)

        itemView.edtTextArea.visibility = View.GONE
        itemView.lLTextPdf.visibility = View.VISIBLE
        itemView.tvTextPdf.text = itemView.edtTextArea.text.toString()
    }


    // The answer argument is null when the field has been emptied.
    interface TextAreaChangeListener {
        fun onTextAreaChanged(currentQuestion: String, answer: String?)
    }

}
