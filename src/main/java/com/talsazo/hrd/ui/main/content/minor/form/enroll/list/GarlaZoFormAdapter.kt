/*
 * Turns a section's questions into field rows, using each question's type directly as the view
 * type so RecyclerView only reuses a holder for a row of the same kind. Every holder is built with
 * the same DataManager, answer map and fragment, and binding passes the question, a constant 1 and
 * the question's one-based number.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckboxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The questions of one enroll-form section (GarlaZoFragment), one field row each, chosen by the
 * question type with the codes of the request form's QuestionFieldAdapter (2 radio, 3 check box,
 * 4 text area, 5 text field, 6 number, 8 drop-down, 9 date-time, 10 date, 11 time, 20 file
 * upload; other types are answered as free text). The fragment is every row's listener, and all
 * rows share the form's answer map. setData must run before the list is shown.
 */
class GarlaZoFormAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * Kept by reference: every holder receives this same map instance, so they all work on one set
     * of answers.
     */
    private lateinit var formAnswer: HashMap<String, String>
    /**
     * One fragment instance serves as the listener for all field types, since it implements each
     * holder's listener interface.
     */
    private lateinit var listener: GarlaZoFragment
    private var questionList: List<BaseQuestion> = emptyList()

    /**
     * The lateinit fields are read in onCreateViewHolder, which throws
     * UninitializedPropertyAccessException if this has not run.
     */
    fun setData(dataManager: DataManager, questions: List<BaseQuestion?>, formAnswer: HashMap<String, String>, listener: GarlaZoFragment) {
        this.dataManager = dataManager
        // Null questions are dropped, so positions and numbers count only real questions: [q1,
        // null, q3] gives rows numbered 1 and 2.
        this.questionList = questions.filterNotNull()
        this.formAnswer = formAnswer
        this.listener = listener
        // A full refresh, as the new list may differ at every position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = questionList.size

    /**
     * Codes with no branch below, such as 7, become text area rows, but each such code is still
     * its own view type, so their holders are pooled separately.
     */
    override fun getItemViewType(position: Int): Int = questionList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            2 -> RadioQuestionHolder(context, parent.inflateLayout(R.layout.vh_question_type_radio), dataManager, formAnswer, listener)
            3 -> CheckboxQuestionViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_check_box), dataManager, formAnswer, listener)
            // Chosen when a holder is created: configLoginLayout equal to "0" gives
            // vh_question_type_text_field with TextFieldViewHolder, any other value
            // vh_new_question_type_text_field with EnrollTextFieldViewHolder; a later config
            // change only affects holders created after it.
            5 -> if (dataManager.configLoginLayout == "0") {
                TextFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_text_field), dataManager, formAnswer, listener)
            } else {
                EnrollTextFieldViewHolder(context, parent.inflateLayout(R.layout.vh_new_question_type_text_field), dataManager, formAnswer, listener, "", false)
            }
            // Number rows always use the new layout, whatever configLoginLayout holds.
            6 -> NumberFieldViewHolder(context, parent.inflateLayout(R.layout.vh_new_question_type_number_field), dataManager, formAnswer, listener)
            8 -> DropDownFieldView(context, parent.inflateLayout(R.layout.vh_new_question_type_drop_down_field), dataManager, formAnswer, listener)
            9 -> DateTimeFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_date_time_field), dataManager, formAnswer, listener)
            10 -> {
                // The date holder is typed with nullable keys and values; it is the same map.
                @Suppress("UNCHECKED_CAST")
                val answers = formAnswer as HashMap<String?, String?>
                DateFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_date_field), dataManager, answers, listener)
            }
            11 -> TimeFieldView(context, parent.inflateLayout(R.layout.vh_question_type_time_field), dataManager, formAnswer, listener)
            20 -> UploadFileViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_upload_file), dataManager, formAnswer, listener)
            else -> TextAreaViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_text_area), dataManager, formAnswer, listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val question = questionList[position]
        // Questions are numbered from 1: position 0 shows as question 1.
        val number = position + 1
        // Each holder class gets its own bind call; the number row uses bind rather than
        // bindQuestion, and a holder of any other class would be left unbound.
        when (holder) {
            is RadioQuestionHolder -> holder.bindQuestion(question, 1, number)
            is CheckboxQuestionViewHolder -> holder.bindQuestion(question, 1, number)
            is TextAreaViewHolder -> holder.bindQuestion(question, 1, number)
            is TextFieldViewHolder -> holder.bindQuestion(question, 1, number)
            is EnrollTextFieldViewHolder -> holder.bindQuestion(question, 1, number)
            is NumberFieldViewHolder -> holder.bind(question, 1, number)
            is DropDownFieldView -> holder.bindQuestion(question, 1, number)
            is DateTimeFieldViewHolder -> holder.bindQuestion(question, 1, number)
            is DateFieldViewHolder -> holder.bindQuestion(question, 1, number)
            is TimeFieldView -> holder.bindQuestion(question, 1, number)
            is UploadFileViewHolder -> holder.bindQuestion(question, 1, number)
        }
    }
}
