/*
 * Shows one numeric question in a RecyclerView row and checks its input for three form modes:
 * survey, garlaZo and sign-up. A bind method sets the title, hint and input rules for the mode,
 * then marks the question as required, attaches the text and focus listeners, and restores any
 * saved answer in that order. Each edit is reported through NumberFieldChangeListener under a key
 * chosen by the mode. On focus loss, validateInput checks for required or empty input, the id_card
 * length, and min/max length or phone rules, and paints the error text and a red border.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.numberfield

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import android.text.method.KeyListener

/**
 * Saved answers are read from formAnswer, but edits are only reported through
 * numberFieldChangeListener; this holder never writes to the map.
 */
class NumberFieldViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    val numberFieldChangeListener: NumberFieldChangeListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind or bindSurveyQuestion before any listener, validator or markRequired runs;
     * reading it earlier throws because it is lateinit.
     */
    lateinit var questionForm: BaseQuestion
    private var surveyQuestions = ArrayList<BaseQuestion>()
    /**
     * Holds the inputType of the last bind call. It chooses the answer key and the empty-field
     * rule. bindSurveyQuestion does not change it, so a holder that was never bound keeps 0, which
     * is surveyForm.
     */
    private var mode = 0
    /**
     * Kept so the next addTextListeners can detach this watcher. Without that, a recycled row
     * would report edits under the key of an earlier question.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Captured once at construction, so each bind can undo a LengthFilter added by an earlier
     * sign-up bind of this recycled holder.
     */
    private val defaultFilters: Array<InputFilter> =
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).filters
    /**
     * Restored on each bind, because a garlaZo bind replaces the key listener with a
     * DigitsKeyListener that would otherwise carry over to the next question.
     */
    private val defaultKeyListener: KeyListener? =
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).keyListener
    fun bind(
        mQuestionForm: BaseQuestion,
        inputType: Int,
        questionNumber: Int = 1,
        allowEdit: Boolean = true,
        errorList: ArrayList<String> = ArrayList()
    ) {
        questionForm = mQuestionForm
        mode = inputType
        // Resets error styling left over from the previous item bound to this holder.
        itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
            View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
            setStrokeRes(2, R.color.gray, R.color.white, null)
        }
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).apply {
            filters = defaultFilters
            keyListener = defaultKeyListener
        }
        when (inputType) {
            // Shows "<question> N : " in the primary colour, with the hint built from input_xx and
            // the lowercased question_number text.
            garlaZo -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    questionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                    .setTextColorHex(mDataManager.primaryColor)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = String.format(
                    "%s %d : ",
                    mDataManager.getDict("question"),
                    questionNumber
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility =
                    View.VISIBLE
                itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).hint =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict("question_number").lowercase()
                    )
                // LEARNING_HOUR also allows "." so decimal hours can be typed. Other garlaZo
                // questions accept digits only.
                if (questionForm.key == "LEARNING_HOUR")
                    itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).apply {
                        keyListener = DigitsKeyListener.getInstance("0123456789.")
                    }
                else
                    itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).apply {
                        keyListener = DigitsKeyListener.getInstance("0123456789")
                    }
            }

            // Title and placeholder are dictionary keys here and pass through getDict. A
            // max_length, if set, limits typing through a LengthFilter that replaces the defaults.
            signUpForm -> {

                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).hint =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict(mQuestionForm.placeholder ?: "")
                    )
                questionForm.max_length?.let { maxLength ->
                    itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                }
            }

            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
            }
        }
        // Runs after the title text has been set above, so the asterisk is appended to fresh text
        // and does not pile up across rebinds.
        markRequired()
        // Must come before restoreAnswers. addTextListeners clears the field, so restoring first
        // would wipe the answer. Restoring afterwards also fires the new watcher, which reports
        // the restored value.
        addTextListeners()
        restoreAnswers()
        // For sign-up, the error state is shown again on bind only when this question's key
        // appears in errorList. For example, errorList ["phone"] and key "phone" runs
        // validateInput.
        if (inputType == signUpForm) {
            errorList.firstOrNull {
                it == questionForm.key
            }?.takeIf { it.isNotEmpty() }?.also {
                validateInput()
            }
        }
        // Starts from the editable field, then swaps it for a read-only label when edits are not
        // allowed or the question is not editable. A null is_editable keeps the field editable.
        if (inputType == garlaZo) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutValueLabel).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).visibility = View.VISIBLE
            if (!allowEdit)
                showValueLabel()
            else {
                if (questionForm.is_editable == false) showValueLabel()
            }
        }
    }




    /**
     * Copies whatever text the field holds right now, so it must run after restoreAnswers has
     * filled it.
     */
    private fun showValueLabel() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutValueLabel).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvValueLabel).text =
            itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.toString()
    }

    /**
     * Title is "<question> index+1/size". For example, index 0 of 5 questions gives "<question>
     * 1/5". The question name goes in its own view.
     */
    fun bindSurveyQuestion(mSurveySection: SurveySection, questionIndex: Int) {
        questionForm = mSurveySection.question_list!![questionIndex]
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            questionIndex + 1,
            mSurveySection.question_list!!.size
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = questionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility =
            View.VISIBLE
        markRequired()
        addTextListeners()
        restoreAnswers()
    }


    /**
     * Reads the first character, so it must only be reached with a non-empty field. Its callers in
     * validateLength run only from the non-empty branch of validateInput.
     */
    fun validatePhone() {
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.toString()[0].toString() != "0") {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                mDataManager.getDict("incorrect_phone_format")
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(
                Color.parseColor(mDataManager.progressCanceledColor)
            )
            itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                setStrokeHexWithFill(
                    2,
                    mDataManager.progressCanceledColor,
                    R.color.white,
                    null
                )
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                setStrokeRes(2, R.color.gray, R.color.white, null)
            }
        }
    }

    fun addTextListeners() {
        // Detaches the previous watcher before clearing. That way clearing the old text does not
        // report a null value for the question bound earlier.
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField)?.removeTextChangedListener(textWatcher)
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField)?.text?.clear()
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {

                    // Sign-up answers are keyed by questionForm.key; every other mode uses the
                    // question id as a string. restoreAnswers uses the same rule.
                    val key =
                        if (mode == signUpForm) questionForm.key!! else questionForm.id.toString()
                    // Blank or whitespace-only input is reported as null. Any other text is
                    // reported untrimmed, so "  12" is passed on as is.
                    if (editable.toString().trim().isEmpty())
                        numberFieldChangeListener.onValueChanged(
                            key,
                            null
                        )
                    else
                        numberFieldChangeListener.onValueChanged(
                            key,
                            editable.toString()
                        )
                }
            }.also { textWatcher = it })
        // Focus shows a black border and hides the error. Losing focus resets the border to gray
        // and then validates, which may turn it red again.
        itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField)?.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (hasFocus) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField)?.apply {
                        setStrokeRes(
                            2,
                            R.color.black,
                            R.color.white,
                            null
                        )
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)?.apply {
                        visibility =
                            View.GONE
                    }
                } else {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField)?.apply {
                        setStrokeRes(
                            2,
                            R.color.gray,
                            R.color.white,
                            null
                        )
                    }
                    validateInput()
                }
            }
    }

    /**
     * When the field is empty and the question is optional or in survey mode, nothing is changed,
     * so any error already shown stays visible.
     */
    fun validateInput() {
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.isNullOrEmpty()) {
            // The "required" message reuses input_xx with the placeholder, matching the sign-up
            // hint text.
            if (!questionForm.is_optional && mode != surveyForm) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                    View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict(questionForm.placeholder ?: "")
                    )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(
                    Color.parseColor(mDataManager.progressCanceledColor)
                )
                itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                    setStrokeHexWithFill(
                        2,
                        mDataManager.progressCanceledColor,
                        R.color.white,
                        null
                    )
                }
            }
        }
        if (!itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.isNullOrEmpty()) {
            // id_card needs exactly 13 characters. A correct length adds no extra styling here,
            // because the focus handler has already hidden the error.
            if (questionForm.key == "id_card") {
                if (itemView.findViewById<EditTextCustom>(
                        ViewIds.edtNumberField
                    ).text?.length != 13
                ) {
                    itemView.findViewById<TextViewCustom>(
                        ViewIds.tvErrorMessage
                    ).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(
                        ViewIds.tvErrorMessage
                    ).text = mDataManager.getDict("incorrect_id_card")
                    itemView.findViewById<TextViewCustom>(
                        ViewIds.tvErrorMessage
                    ).setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                    itemView.findViewById<LinearLayout>(
                        ViewIds.layoutEdtNumberField
                    ).apply {
                        setStrokeHexWithFill(
                            2,
                            mDataManager.progressCanceledColor,
                            R.color.white,
                            null
                        )
                    }
                }
            } else {
                // Every non-empty key except id_card goes through the length and phone checks.
                validateLength()
            }
        }
    }

    /**
     * Returns true when it has shown an error, and always for "phone" keys, whatever validatePhone
     * then shows. It returns false when it has cleared the error. With max_length set, min_length
     * defaults to 0.
     */
    fun validateLength(): Boolean {
        // Example: min 9, max 10 with text "08123" (length 5) gives length_between with 9 and 10.
        // If min_length is null, the message receives null as its first argument.
        questionForm.max_length?.let { maxLength ->

            if ((itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text?.length
                    ?: 0) < (questionForm.min_length ?: 0) || (itemView.findViewById<EditTextCustom>(
                    ViewIds.edtNumberField
                ).text?.length
                    ?: 0) > questionForm.max_length!!
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                    View.VISIBLE
                // For "phone", validatePhone replaces the length message with its own text when
                // the first digit is not "0".
                if (questionForm.key == "phone" && !itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.toString().startsWith("0"))
                    validatePhone()
                else
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                        String.format(
                            mDataManager.getDict("length_between"),
                            questionForm.min_length,
                            questionForm.max_length
                        )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(
                    Color.parseColor(mDataManager.progressCanceledColor)
                )
                itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                    setStrokeHexWithFill(
                        2,
                        mDataManager.progressCanceledColor,
                        R.color.white,
                        null
                    )
                }

                // A length error skips the phone-prefix-only branch below.
                return true
            }
            // Length is within range, so for phone only the leading "0" decides the message.
            if (questionForm.key == "phone") {
                validatePhone()
                return true
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                setStrokeRes(
                    2,
                    R.color.gray,
                    R.color.white,
                    null
                )
            }

            return false
        }
        // Reached only when max_length is null. Only the lower bound is checked, using the
        // length_at_least message.
        questionForm.min_length?.let { minLength ->
            if ((itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text?.length
                    ?: 0) < minLength
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                    View.VISIBLE
                if (questionForm.key == "phone" && !itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).text.toString().startsWith("0"))
                    validatePhone()
                else
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                        String.format(
                            mDataManager.getDict("length_at_least"),
                            questionForm.min_length
                        )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(
                    Color.parseColor(mDataManager.progressCanceledColor)
                )
                itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                    setStrokeHexWithFill(
                        2,
                        mDataManager.progressCanceledColor,
                        R.color.white,
                        null
                    )
                }

                return true
            }
            if (questionForm.key == "phone") {
                validatePhone()
                return true
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility =
                View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
                setStrokeRes(
                    2,
                    R.color.gray,
                    R.color.white,
                    null
                )
            }

            return false

        }
        // With neither bound set, phone still gets the prefix check and everything else is
        // cleared.
        if (questionForm.key == "phone") {
            validatePhone()
            return true
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutEdtNumberField).apply {
            setStrokeRes(2, R.color.gray, R.color.white, null)
        }
        return false
    }

    /**
     * Appends a red "*" to the current title text. Each call adds another, so callers must set the
     * title text first.
     */
    fun markRequired() {
        if (!questionForm.is_optional) {
            val spannable = SpannableString("*")
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(
                spannable
            )
        }
    }

    fun restoreAnswers() {
        // Picks the saved answer whose key matches this question, using the same key rule as the
        // text watcher. With no match the field stays empty after addTextListeners cleared it.
        formAnswer.keys.asSequence().filter { answerKey ->
            if (mode == signUpForm) answerKey == questionForm.key!! else answerKey == questionForm.id.toString()
        }.forEach {
            // LEARNING_HOUR answers are shown with two decimals using Locale.US, so the separator
            // is always "." as the digit listener expects. For example, "3.5" becomes "3.50".
            if (mode == garlaZo && formAnswer[it] != null && questionForm.key == "LEARNING_HOUR") {
                val processedValue = String.format(Locale.US, "%.2f", formAnswer[it].toString().toDouble())
                itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField)
                    .setText(processedValue)
            } else
                itemView.findViewById<EditTextCustom>(ViewIds.edtNumberField).setText(formAnswer[it])
        }
    }

    /**
     * value is null when the field is blank after trimming. Otherwise it is the raw field text.
     */
    interface NumberFieldChangeListener  {
        fun onValueChanged(key: String, value: String?)
    }

    companion object {
        // Form modes passed to bind() as inputType
        const val surveyForm = 0
        const val garlaZo = 1
        const val signUpForm = 2
    }

}
