/*
 * Shows the questions of a registration form in a RecyclerView, one row per entry of
 * Register.field_list. Each question's type number is used as the view type that picks its holder.
 * setupData and setChangeListeners must both be called before the list asks for items, because the
 * list, dataManager and every listener are lateinit. Every holder that takes answers gets the same
 * formAnswers map owned by the caller, some through retyped views of it, so answers written by one
 * holder are visible to all of them and to the caller. The caller's errorList is also kept by
 * reference and passed to most binders.
 */
package com.talsazo.hrd.ui.login.register

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import accept.AcceptTermHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDown2FieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class QuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var questionList: List<BaseQuestion>
    /**
     * setupData replaces this with the caller's map itself, not a copy; the empty default lasts
     * only until then.
     */
    private var formAnswers: HashMap<String, Any> = HashMap()
    private lateinit var timeFieldListener: TimeFieldView.TimeFieldChangeListener
    private lateinit var dateTimeFieldListener: DateTimeFieldViewHolder.DateTimeChangeListener
    private lateinit var dropDown2FieldListener: DropDown2FieldView.DropDown2FieldViewListener
    private var message = ""
    /**
     * message and required reach only the type 5 text-field holder.
     */
    private var required = false
    /**
     * Kept by reference, so entries the caller adds show up the next time a row is bound.
     */
    private var errorList = ArrayList<String>()

    private lateinit var textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var radioClickListener: RadioQuestionHolder.RadioClickListener
    private lateinit var acceptBoxListener: AcceptTermHolder.AcceptBoxListener
    private lateinit var textFieldChangeListener: EnrollTextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var dropDownFieldChangeListener: DropDownFieldView.DropDownFieldChangeListener
    private lateinit var dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener

    /**
     * This only stores references and makes no notify call, so rows already on screen are not
     * rebuilt by it.
     */
    fun setupData(
        context: Context,
        dataManager: DataManager,
        register: Register,
        formAnswer: HashMap<String, Any>,
        countDown: Boolean,
        message: String,
        required: Boolean,
        errorList: ArrayList<String>
    ) {
        this.setContext(context)
        // The cast throws ClassCastException if context is not an Activity.
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        // The !! throws NullPointerException when field_list is null; an empty list simply yields
        // no rows.
        this.questionList = register.field_list!!
        this.formAnswers = formAnswer
        this.required = required
        this.message = message
        this.errorList = errorList
    }

    /**
     * Each holder creation reads the listener for its own type, so if this is never called, the
     * first onCreateViewHolder call throws on the uninitialised field.
     */
    fun setChangeListeners(
        textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener,
        radioClickListener: RadioQuestionHolder.RadioClickListener,
        acceptBoxListener: AcceptTermHolder.AcceptBoxListener,
        textFieldChangeListener: EnrollTextFieldViewHolder.TextFieldChangeListener,
        numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener,
        dropDownFieldChangeListener: DropDownFieldView.DropDownFieldChangeListener,
        dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener,
        timeFieldChangeListener: TimeFieldView.TimeFieldChangeListener,
        dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeChangeListener,
        dropDown2FieldListener: DropDown2FieldView.DropDown2FieldViewListener
    ) {
        this.textAreaChangeListener = textAreaChangeListener
        this.radioClickListener = radioClickListener
        this.acceptBoxListener = acceptBoxListener
        this.textFieldChangeListener = textFieldChangeListener
        this.numberFieldChangeListener = numberFieldChangeListener
        this.dropDownFieldChangeListener = dropDownFieldChangeListener
        this.dateFieldChangeListener = dateFieldChangeListener
        this.timeFieldListener = timeFieldChangeListener
        this.dateTimeFieldListener = dateTimeFieldChangeListener
        this.dropDown2FieldListener = dropDown2FieldListener
    }

    override fun getItemCount(): Int {
        // Throws if called before setupData, since questionList is lateinit.
        return questionList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = questionList[position]
        // The type is returned unchanged, so the view type and the question type are the same
        // number. onCreateViewHolder switches on it directly.
        return item.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Holders for types 8, 11 and 13 get formAnswers as it is, while the rest get it through
        // stringAnswers or dateAnswers. All of these are the same map object, so no holder has a
        // private copy.
        when (viewType) {
            2 -> {
                val v = parent.inflateLayout(R.layout.vh_new_question_type_radio)
                return RadioQuestionHolder(parent.context, v, dataManager, stringAnswers(), radioClickListener)
            }

            4 -> {
                val v = parent.inflateLayout(R.layout.vh_question_type_text_area)
                return TextAreaViewHolder(parent.context, v, dataManager, stringAnswers(), textAreaChangeListener)
            }

            5 -> {
                val v = parent.inflateLayout(R.layout.vh_new_question_type_text_field)
                // Only this holder also receives message and required from setupData.
                return EnrollTextFieldViewHolder(parent.context, v, dataManager, stringAnswers(), textFieldChangeListener, message, required)
            }

            6 -> {
                val v = parent.inflateLayout(R.layout.vh_new_question_type_number_field)
                return NumberFieldViewHolder(parent.context, v, dataManager, stringAnswers(), numberFieldChangeListener)
            }

            8 -> {
                val v = parent.inflateLayout(R.layout.vh_new_question_type_drop_down_field)
                return DropDownFieldView(parent.context, v, dataManager, formAnswers, dropDownFieldChangeListener)
            }

            10 -> {
                val v = parent.inflateLayout(R.layout.vh_question_type_new_date_field)
                return DateFieldViewHolder(parent.context, v, dataManager, dateAnswers(), dateFieldChangeListener)
            }

            9 -> {
                val v = parent.inflateLayout(R.layout.vh_question_type_date_time_field)
                return DateTimeFieldViewHolder(parent.context, v, dataManager, stringAnswers(), dateTimeFieldListener)
            }
            11 -> {
                val v = parent.inflateLayout(R.layout.vh_question_type_time_field)
                return TimeFieldView(parent.context, v, dataManager, formAnswers, timeFieldListener)
            }
            13 -> {
                val v = parent.inflateLayout(R.layout.vh_new_question_type_drop_down_2_field)
                return DropDown2FieldView(parent.context, v, dataManager, formAnswers, dropDown2FieldListener)
            }
        }
        // Any other type is shown as an accept box.
        val v = parent.inflateLayout(R.layout.vh_question_type_accept_box)
        return AcceptTermHolder(parent.context, v, dataManager, stringAnswers(), acceptBoxListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class built in onCreateViewHolder has its own branch here. Accept boxes use
        // bind with true and no error list. The date-time and time holders also get no errorList.
        // Every other branch passes the constant 2 together with errorList.
        val item = questionList
        if (holder is TextAreaViewHolder) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        } else if (holder is RadioQuestionHolder) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        } else if (holder is AcceptTermHolder) {
            holder.bind(item[position], true)
        } else if (holder is EnrollTextFieldViewHolder) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        } else if (holder is NumberFieldViewHolder) {
            holder.bind(item[position], 2, errorList = errorList)
        } else if (holder is DropDownFieldView) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        } else if (holder is DateTimeFieldViewHolder) {
            holder.bindQuestion(item[position], 2)
        } else if (holder is DateFieldViewHolder) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        }
        else if (holder is TimeFieldView) {
            holder.bindQuestion(item[position], 2)
        }
        else if (holder is DropDown2FieldView) {
            holder.bindQuestion(item[position], 2, errorList = errorList)
        }
    }

    // The field holders read the same shared map typed by their string answers (the register
    // form also stores a Boolean or two in it, which those holders never read).
    @Suppress("UNCHECKED_CAST")
    private fun stringAnswers(): HashMap<String, String> = formAnswers as HashMap<String, String>

    /**
     * This is the same unchecked cast as stringAnswers, but with nullable keys and values for the
     * date holder. Entries are not checked at runtime, so a value that is not a String only fails
     * where a holder reads it as one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dateAnswers(): HashMap<String?, String?> = formAnswers as HashMap<String?, String?>

    // The given value is not stored.
    fun setContext(context: Context) {}

    // The given value is not stored.
    fun setActivity(activity: Activity) {}
}
