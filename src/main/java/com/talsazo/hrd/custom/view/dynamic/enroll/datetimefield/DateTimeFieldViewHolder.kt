/*
 * Shows one date-and-time question as a RecyclerView row and reports its answer through
 * DateTimeChangeListener. A bind call (bindQuestion or bindSurveySection) sets the labels,
 * restores a stored answer from formAnswer, attaches a text watcher and builds fresh date and time
 * pickers. Tapping the field opens the date picker, whose result opens the time picker, whose
 * result sets dateTimeValue and the visible text. That text change fires the watcher, which sends
 * dateTimeValue, or null when it is empty, under the question's key. viewType selects the labels
 * and whether that key is the question's key or its id.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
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
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * formAnswer is only read here. New answers leave this class only through
 * dateTimeFieldChangeListener.
 */
class DateTimeFieldViewHolder(private val context: Context,
                              itemView: View,
                              private val mDataManager: DataManager,
                              private val formAnswer: HashMap<String, String>,
                              val dateTimeFieldChangeListener: DateTimeChangeListener
) : RecyclerView.ViewHolder(itemView) {
    interface DateTimeChangeListener {
        fun onAnswerChanged(key: String, value: String?)
    }

    lateinit var mQuestionForm: BaseQuestion
    /**
     * Picker state. month is zero-based, as in Calendar.MONTH and DatePickerDialog, and is passed
     * unchanged to the pickers and DateTimeHelper.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0
    /**
     * Set by updateDateTimeText when a date and time are picked, or by fillFormAnswer from a stored
     * answer, so it stays empty until one of those happens.
     */
    private var dateTimeValue: String = ""

    /**
     * Kept so setupListeners can remove the previous watcher when a recycled holder is bound
     * again. Without that, watchers would stack and each edit would be reported once per bind.
     */
    private var dateTimeWatcher: TextWatcher? = null

    /**
     * bindSurveySection never sets this, so there it keeps the value from an earlier bindQuestion,
     * or 0.
     */
    private var viewType = 0

    /**
     * Rebuilt on every bind. The click listener that shows them is attached in the same bind, so
     * they exist before any tap.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var timePickerDialog: TimePickerDialog

    private var editable = true

    private val onEditTextClicked =
        View.OnClickListener {
            // viewType 2 or 0 always opens the picker. viewType 1 opens it only when editable is
            // true and is_editable is exactly true, so a null is_editable blocks it.
            if (viewType != 1 || (viewType == 1 && editable && mQuestionForm.is_editable == true)) datePickerDialog.show()
        }

    private val onTimeSet =
        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            hour = hourOfDay
            this@DateTimeFieldViewHolder.minute = minute
            // Runs after onDateSet, so all five fields now hold the new choice.
            updateDateTimeText()
        }

    private val onDateSet =
        DatePickerDialog.OnDateSetListener { _, selectedYear, monthNumber, dayOfMonth ->
            day = dayOfMonth
            month = monthNumber
            year = selectedYear
            // The date is never reported alone. If the time picker is cancelled, the fields change
            // but the text and dateTimeValue do not.
            timePickerDialog.show()
        }

    fun bindQuestion(
        mQuestionForm: BaseQuestion,
        viewType: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
    ) {
        this.mQuestionForm = mQuestionForm
        this.viewType = viewType
        this.editable = editable

        // Only viewType 2 treats name and placeholder as dictionary keys for getDict. The other
        // cases show name as it is.
        when (viewType) {
            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColorHex(mDataManager.getPrimaryColor())
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text =
                    String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).hint =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict("date").lowercase(Locale.getDefault()),
                    )
            }

            2 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).hint =
                    String.format(
                        mDataManager.getDict("select_xx"),
                        mDataManager.getDict(mQuestionForm.placeholder ?: ""),
                    )
            }

            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    mQuestionForm.name
            }
        }

        // The title must already be set because appendRequiredMark appends to it. The previous
        // bind's watcher is still attached during fillFormAnswer. It reads the current fields, so
        // it reports under the new question's key.
        appendRequiredMark()
        fillFormAnswer()
        setupListeners()
        // Runs after fillFormAnswer, so the pickers open at the current date and time rather than
        // the stored answer. It must come before the two create calls, which read these fields.
        resetToCurrentDateTime()
        createDatePicker()
        createTimePicker()

        if (viewType == 1) {
            // A null is_editable falls to the editable branch.
            if (!editable || (editable && mQuestionForm.is_editable == false)) {
                // Runs after fillFormAnswer, so it copies the restored answer.
                showReadOnlyText()
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutReadOnly).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).visibility = View.VISIBLE
            }
        }
    }

    fun bindSurveySection(
        mSurveySection: SurveySection,
        index: Int,
    ) {
        // Throws if question_list is null or index is out of range.
        mQuestionForm = mSurveySection.question_list!![index]
        // index 0 in a list of 4 shows the "question" entry followed by " 1/4".
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format(
                "%s %d/%d",
				mDataManager.getDict("question"),
				index + 1,
                mSurveySection.question_list!!.size,
            )
        itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyQuestionName).text =
            mQuestionForm.name
		itemView.findViewById<TextViewCustom>(ViewIds.tvSurveyQuestionName).visibility = View.VISIBLE

        appendRequiredMark()
        // Here the new watcher is attached before fillFormAnswer, so restoring an answer reports
        // it at once.
        setupListeners()
        fillFormAnswer()
        resetToCurrentDateTime()
        createDatePicker()
        createTimePicker()
    }

    fun resetToCurrentDateTime() {
        val calendar = Calendar.getInstance()
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)
    }

    private fun showReadOnlyText() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutReadOnly).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvReadOnlyDateTime).text =
            itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).text.toString()
    }

    fun fillFormAnswer() {
        dateTimeValue = ""
        // Map keys are unique, so at most one key matches. With viewType 2, a null question key
        // throws.
        formAnswer.keys.asSequence().filter { key ->
            when (viewType) {
                2 -> key == mQuestionForm.key!!.toString()
                else -> key == mQuestionForm.id.toString()
            }
        }.forEach { key ->
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
            val outputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            // A matching stored answer is shown as raw text and kept as dateTimeValue.
            dateTimeValue = formAnswer.get(key) ?: ""
            itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText(formAnswer.get(key))
        }
        // With no match the field is cleared. That change fires the watcher with null.
        if (dateTimeValue.isEmpty()) itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText("")
    }

    fun updateDateTimeText() {
        val selectedDate = DateTimeHelper.formatIsoDate(day, month, year)
        val selectedTime = DateTimeHelper.formatClock(hour, minute)
        // Set before setText so the watcher that setText triggers reads the new value.
        dateTimeValue = DateTimeHelper.formatDateTime(day, month, year, hour, minute)
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText("$selectedDate $selectedTime")
    }

    fun createDatePicker() {
        val dateSetListener = onDateSet
        datePickerDialog =
            DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                dateSetListener,
                year,
                month,
                day,
            )
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun createTimePicker() {
        val timeSetListener = onTimeSet
        timePickerDialog =
            TimePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                timeSetListener,
                hour,
                minute,
                true,
            )
        timePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun appendRequiredMark() {
        // The title must be freshly set before this call, or repeated binds would add more stars.
        if (!mQuestionForm.is_optional) {
            val redStar = SpannableString("*")
            redStar.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                0,
                redStar.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(redStar)
        }
    }

    fun setupListeners() {
        // setupListeners runs on every bind, so the earlier watcher is removed first.
        dateTimeWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).removeTextChangedListener(it) }
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime)
			.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    var key: String = ""
                    // Must match the key that fillFormAnswer looks up for the same viewType.
                    if (viewType == 2) key = mQuestionForm.key!!
                    else key = mQuestionForm.id.toString()
                    // Any text change made while no value is picked or stored reports null for
                    // this key.
                    if (dateTimeValue.isEmpty()) {
                        dateTimeFieldChangeListener.onAnswerChanged(key, null)
                    } else {
                        dateTimeFieldChangeListener.onAnswerChanged(key, dateTimeValue)
                    }
                }
            }.also { dateTimeWatcher = it },
        )

        // setOnClickListener replaces the earlier listener, so none accumulate.
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setOnClickListener(
			onEditTextClicked
		)
    }
}
