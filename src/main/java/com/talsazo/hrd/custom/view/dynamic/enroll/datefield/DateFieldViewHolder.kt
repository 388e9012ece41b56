/*
 * Drives one date question in a RecyclerView form, for enrolment questions, enrolment screen
 * fields and survey questions. A bind call stores the question and field type and sets the title
 * and hint. It then, in a fixed order, appends a required mark, swaps in a fresh text watcher,
 * fills the field from the shared formAnswer map, resets the picker state to today and builds the
 * DatePickerDialog. Picking a date writes dd-MM-yyyy into the field. The watcher turns that text
 * into yyyy-MM-dd and reports it with the question's key through DateFieldChangeListener;
 * formAnswer is only read here.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.datefield

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextInputEditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * context builds the picker dialog, mDataManager supplies colour hex values and dictionary
 * strings, and formAnswer maps question keys or ids to stored yyyy-MM-dd answers.
 */
class DateFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String?, String?>,
    private val dateFieldChangeListener: DateFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by bindQuestion; bindSurveyQuestion leaves it unchanged, so a fresh holder keeps 0 and
     * keys its answers by id.
     */
    private var fieldType = 0
    /**
     * Caller-level edit flag; together with the question's is_editable it decides the read-only
     * display and whether a tap opens the picker.
     */
    private var editable = true
    /**
     * Last answer in yyyy-MM-dd form, written by the watcher, the picker and prefill; the
     * read-only view shows it as is.
     */
    private var formattedDate: String? = ""
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Date the picker opens on, with the month zero-based as in Calendar; every bind resets it to
     * today, so the picker does not start on a prefilled date.
     */
    private var dayOfMonth = 0
    private var month = 0
    private var year = 0

    lateinit var mQuestionForm: BaseQuestion
    private val errorList = ArrayList<String>()
    /**
     * Kept so the next bind of this recycled holder can remove it before adding a new one;
     * otherwise old watchers would keep reporting under the previous question's key.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * The bind calls set the title text before this runs, so each bind adds one asterisk instead
     * of piling them up.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val mark = SpannableString("*")
            mark.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                mark.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(mark)
        }
    }

    /**
     * Replaces the date field's watcher and its click and focus handlers. It must run before
     * prefillFromAnswers so the prefilled text passes through the new watcher and is reported
     * under the current key.
     */
    fun attachListeners() {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Enrolment screen answers are keyed by the question key and all others by id,
                // matching the lookup in prefillFromAnswers.
                val key = if (fieldType == FIELD_TYPE_ENROLL_SCREEN) {
                    mQuestionForm.key!!
                } else {
                    mQuestionForm.id.toString()
                }
                val str = editable.toString()
                if (str.isEmpty()) {
                    dateFieldChangeListener.onDateChanged(key, null)
                } else {
                    // The field shows dd-MM-yyyy; the answer is stored as yyyy-MM-dd
                    val dateStrings = str.split("-")
                    val day = dateStrings[0]
                    val month = dateStrings[1]
                    val year = dateStrings[2]
                    formattedDate = java.lang.String.format("%s-%s-%s", year, month, day)
                    dateFieldChangeListener.onDateChanged(key, formattedDate)
                }
            }
        }

        this.textWatcher?.let {
            itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
                .removeTextChangedListener(it)
        }
        // Emptied while no watcher is attached, so clearing is not reported.
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).setText("")
        this.textWatcher = textWatcher
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
            .addTextChangedListener(textWatcher)
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
            .setOnClickListener { view: View ->
                onDateFieldClick(
                    view
                )
            }
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
            .setOnFocusChangeListener { view: View, hasFocus: Boolean ->
                onDateFieldFocusChange(
                    view,
                    hasFocus
                )
            }
    }

    /**
     * Binds an enrolment question. fieldType picks the title and hint layout, questionNumber only
     * affects the FIELD_TYPE_ENROLL_DATE label, and errorList holds the keys of enrolment screen
     * fields that failed validation.
     */
    fun bindQuestion(
        questionForm: BaseQuestion,
        fieldType: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
        errorList: ArrayList<String> = arrayListOf<String>()
    ) {
        mQuestionForm = questionForm
        this.fieldType = fieldType
        this.editable = editable
        when (fieldType) {
            FIELD_TYPE_ENROLL_DATE -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = questionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                    .setTextColorHex(mDataManager.primaryColor)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = java.lang.String.format(
                    "%s %d : ",
                    mDataManager.getDict("question"),
                    questionNumber
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
                // The hint fills the input_xx template with the lowercased dictionary word for
                // date.
                itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).hint =
                    java.lang.String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict(
                            "date"
                        ).lowercase(Locale.getDefault()))
            }

            FIELD_TYPE_ENROLL_SCREEN -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
                    mDataManager.getDict(questionForm.name)
                itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).hint = java.lang.String.format(
                    mDataManager.getDict("select_xx"),
                    mDataManager.getDict(
                        questionForm.placeholder ?: ""
                    )
                )
                itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
                    .setStrokeRes(2, R.color.gray, R.color.white, null)
            }

            else -> itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = questionForm.name
        }
        // Order matters: the watcher must exist before prefill, and the picker is built from the
        // day, month and year that setDateToToday has just set.
        showRequiredMark()
        attachListeners()
        prefillFromAnswers()
        setDateToToday()
        setupDatePicker()
        // Shows the error at once when this field's key is listed in errorList; a null or empty
        // key never triggers it.
        if (fieldType == FIELD_TYPE_ENROLL_SCREEN && !errorList.find { it == questionForm.key }.isNullOrEmpty()) showInputError()
        // The editable view is restored first because a recycled holder may still show the
        // read-only layout from an earlier bind.
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutReadOnlyDate).visibility = View.GONE
        // Read-only applies only to FIELD_TYPE_ENROLL_DATE, when editable is false or is_editable
        // is exactly false; a null is_editable keeps the input shown.
        if (fieldType == FIELD_TYPE_ENROLL_DATE && (!editable || questionForm.is_editable == false)) showReadOnlyValue()
    }

    fun setDateToToday() {
        val cal = Calendar.getInstance()
        dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        month = cal[Calendar.MONTH]
        year = cal[Calendar.YEAR]
    }

    /**
     * Writes the chosen date into the field as dd-MM-yyyy, which fires the watcher, and keeps the
     * yyyy-MM-dd form in formattedDate. Calendar takes the zero-based month, so month 0 with day 5
     * shows as 05-01 followed by the year.
     */
    fun updateDateText() {
        val date = DateTimeHelper.formatIsoDate(dayOfMonth, month, year)
        val parse = Calendar.getInstance()
        parse[year, month] = dayOfMonth
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateInOutString = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        formattedDate = sdf.format(parse.time)
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
            .setText(dateInOutString.format(parse.time))
    }

    /**
     * Rebuilt on every bind so the dialog opens on the current day, month and year fields and
     * reports through onDateSet.
     */
    fun setupDatePicker() {
        datePickerDialog = DatePickerDialog(
            context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { _, year, month, dayOfMonth ->
                onDateSet(
                    year,
                    month,
                    dayOfMonth
                )
            }, year, month, dayOfMonth
        )
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A birth date on the enrolment screen cannot be later than now.
        if (fieldType == FIELD_TYPE_ENROLL_SCREEN && mQuestionForm.key == "date_birth") {
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        }
    }

    /**
     * Looks up this question's answer in formAnswer, keyed the same way as the watcher. A stored
     * yyyy-MM-dd value is parsed to numbers and shown as dd-MM-yyyy, so a part such as 3 is padded
     * to 03. Setting the text fires the watcher, which reports the reformatted value back. With no
     * entry, or a null or empty one, formattedDate ends null or empty and the field stays blank.
     */
    fun prefillFromAnswers() {
        formattedDate = ""
        // Map keys are unique, so at most one entry matches.
        formAnswer.keys.asSequence().filter { it == if (fieldType == FIELD_TYPE_ENROLL_SCREEN) mQuestionForm.key!!.toString() else mQuestionForm.id.toString() }
            .forEach { key ->
                val field = itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
                formattedDate = formAnswer[key]
                if (!formattedDate.isNullOrEmpty()) {
                    val dateStrings = formattedDate!!.split("-")
                    val day = dateStrings[2].toInt()
                    val month = dateStrings[1].toInt()
                    val year = dateStrings[0].toInt()
                    val date = String.format(Locale.US, "%02d-%02d-%04d", day, month, year)
                    field.setText(date)
                }
            }
    }

    /**
     * Called by the picker, which passes a zero-based month.
     */
    private fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        this.dayOfMonth = dayOfMonth
        this.month = month
        this.year = year
        updateDateText()
    }

    fun getListener(): DateFieldChangeListener {
        return dateFieldChangeListener
    }

    /**
     * A tap opens the picker for every field type except FIELD_TYPE_ENROLL_DATE; that type needs
     * editable true and is_editable exactly true.
     */
    private fun onDateFieldClick(view: View) {
        if (fieldType != FIELD_TYPE_ENROLL_DATE || (fieldType == FIELD_TYPE_ENROLL_DATE && editable && mQuestionForm.is_editable == true)) {
            itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).requestFocusFromTouch()
            datePickerDialog.show()
        }
    }

    /**
     * Only enrolment screen fields react. Gaining focus gives a thick black outline and hides the
     * error. Losing focus gives a thin gray outline and, if a required field is still empty, shows
     * the error.
     */
    private fun onDateFieldFocusChange(view: View?, hasFocus: Boolean) {
        if (fieldType == FIELD_TYPE_ENROLL_SCREEN) {
            if (hasFocus) {
                itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
                    .setStrokeRes(2, R.color.black, R.color.white, null)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDateFieldError).visibility = View.GONE
            } else {
                itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField)
                    .setStrokeRes(1, R.color.gray, R.color.white, null)
            }
            if (!hasFocus) {
                if ((itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).text.isNullOrEmpty())) {
                    if (!mQuestionForm.is_optional) {
                        showInputError()
                    }
                }
            }
        }
    }

    /**
     * The error text fills the input_xx template with the dictionary word for the placeholder, and
     * both the text and the outline use the progressCanceledColor hex value. It stays until the
     * field gains focus again.
     */
    fun showInputError() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvDateFieldError).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvDateFieldError).text = String.format(
            mDataManager.getDict("input_xx"),
            mDataManager.getDict(
                mQuestionForm.placeholder ?: ""
            )
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvDateFieldError).setTextColor(
            Color.parseColor(
                mDataManager.progressCanceledColor
            )
        )
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).setStrokeHexWithFill(
            2,
            mDataManager.progressCanceledColor,
            R.color.white,
            null
        )
    }

    /**
     * Binds the survey question at position in the section's list. The title shows the question
     * number over the list size, so position 0 of 4 gives 1/4. fieldType is not changed here.
     */
    fun bindSurveyQuestion(surveySection: SurveySection, position: Int) {
        mQuestionForm = surveySection.question_list!![position]
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = java.lang.String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            position + 1,
            surveySection.question_list!!.size
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE
        showRequiredMark()
        attachListeners()
        prefillFromAnswers()
        setDateToToday()
        setupDatePicker()
    }

    /**
     * Hides the input and shows formattedDate in its stored yyyy-MM-dd form.
     */
    private fun showReadOnlyValue() {
        itemView.findViewById<TextInputEditTextCustom>(ViewIds.edtDateField).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutReadOnlyDate).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvReadOnlyDate).text = formattedDate
    }

    /**
     * value is yyyy-MM-dd, or null when the field text becomes empty; key is the question key on
     * enrolment screens and the id otherwise.
     */
    interface DateFieldChangeListener {
        fun onDateChanged(key: String?, value: String?)
    }

    /**
     * Values of fieldType; any other value only sets the title and keys answers by id.
     */
    companion object {
        private const val FIELD_TYPE_ENROLL_DATE = 1
        private const val FIELD_TYPE_ENROLL_SCREEN = 2
    }
}
