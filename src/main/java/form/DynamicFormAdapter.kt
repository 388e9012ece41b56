/*
 * Renders a survey section as a list of question rows whose view type is the question's numeric
 * type, so each type gets its own holder and its own change listener. Every holder receives the
 * same formAnswer map instance when it is created. Binding passes either the whole section with
 * the row index, or the single question with a one-based number, depending on the holder. Type 5
 * is further split by the login layout setting into two different text field holders.
 */
package form

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey4.ScaleViewHolder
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
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import survey.rating.RatingViewHolder

/**
 * One row per question of a survey section (app.upload.UploadAnswerFragment), the field chosen by
 * the question type with the codes of the request form's QuestionFieldAdapter (2 radio, 3 check
 * box, 4 text area, 5 text field, 6 number, 8 drop-down, 9 date-time, 10 date, 11 time, 20 file
 * upload); any other type is answered as free text. Every holder shares the page's answer map.
 * setData and setListeners must both run before the list is shown.
 */
class DynamicFormAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These fields are lateinit: reading any of them before setData or setListeners throws
     * UninitializedPropertyAccessException, which happens as soon as a holder is created.
     */
    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    /**
     * Kept by reference, not copied, so the holders and the caller share this one map.
     */
    private lateinit var formAnswer: HashMap<String, String>
    private lateinit var surveySection: SurveySection
    /**
     * Starts empty, so getItemCount is 0 and no holder is created until setData runs.
     */
    private var questionList: List<BaseQuestion> = emptyList()

    /**
     * There is one listener per field kind, and each is passed to its holder's constructor, which
     * is why setListeners has to run before the first layout pass.
     */
    private lateinit var scaleListener: ScaleViewHolder.OnScaleClickListener
    private lateinit var radioListener: RadioQuestionHolder.RadioClickListener
    private lateinit var checkboxListener: CheckboxQuestionViewHolder.OnSelectionChangedListener
    private lateinit var textAreaListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var textFieldListener: TextFieldViewHolder.TextFieldChangeListener
    private lateinit var enrollTextFieldListener: EnrollTextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var ratingListener: RatingViewHolder.OnRatingClickListener
    private lateinit var dropDownListener: DropDownFieldView.DropDownFieldChangeListener
    private lateinit var dateTimeListener: DateTimeFieldViewHolder.DateTimeChangeListener
    private lateinit var dateListener: DateFieldViewHolder.DateFieldChangeListener
    private lateinit var timeListener: TimeFieldView.TimeFieldChangeListener
    private lateinit var uploadListener: UploadFileViewHolder.FileUploadListener

    /** questions, when given, are shown instead of the section's own question list. */
    fun setData(
        activity: Activity,
        dataManager: DataManager,
        questions: List<BaseQuestion>?,
        formAnswer: HashMap<String, String>,
        surveySection: SurveySection
    ) {
        this.activity = activity
        this.dataManager = dataManager
        this.formAnswer = formAnswer
        this.surveySection = surveySection
        // A non-null questions list wins even when it is empty, giving zero rows; only null falls
        // back to the section's question_list, and a null question_list gives no rows. Rows that
        // bind from surveySection receive the row index, not the question taken from this list.
        this.questionList = questions ?: surveySection.question_list.orEmpty()
        // Redraws every row; view types are recomputed from the new list.
        notifyDataSetChanged()
    }

    /**
     * The listeners are only stored here; holders that already exist keep the listeners they were
     * built with.
     */
    fun setListeners(
        scaleListener: ScaleViewHolder.OnScaleClickListener,
        radioListener: RadioQuestionHolder.RadioClickListener,
        checkboxListener: CheckboxQuestionViewHolder.OnSelectionChangedListener,
        textAreaListener: TextAreaViewHolder.TextAreaChangeListener,
        textFieldListener: TextFieldViewHolder.TextFieldChangeListener,
        enrollTextFieldListener: EnrollTextFieldViewHolder.TextFieldChangeListener,
        numberListener: NumberFieldViewHolder.NumberFieldChangeListener,
        ratingListener: RatingViewHolder.OnRatingClickListener,
        dropDownListener: DropDownFieldView.DropDownFieldChangeListener,
        dateTimeListener: DateTimeFieldViewHolder.DateTimeChangeListener,
        dateListener: DateFieldViewHolder.DateFieldChangeListener,
        timeListener: TimeFieldView.TimeFieldChangeListener,
        uploadListener: UploadFileViewHolder.FileUploadListener
    ) {
        this.scaleListener = scaleListener
        this.radioListener = radioListener
        this.checkboxListener = checkboxListener
        this.textAreaListener = textAreaListener
        this.textFieldListener = textFieldListener
        this.enrollTextFieldListener = enrollTextFieldListener
        this.numberListener = numberListener
        this.ratingListener = ratingListener
        this.dropDownListener = dropDownListener
        this.dateTimeListener = dateTimeListener
        this.dateListener = dateListener
        this.timeListener = timeListener
        this.uploadListener = uploadListener
    }

    override fun getItemCount(): Int = questionList.size

    /**
     * The question type doubles as the view type, so a type 8 question gets a drop-down row, and
     * RecyclerView reuses holders only among rows of the same type.
     */
    override fun getItemViewType(position: Int): Int = questionList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            // Each holder gets formAnswer at construction, so it stays tied to the map that was
            // current then; a later setData with a new map does not reach holders that already
            // exist.
            2 -> RadioQuestionHolder(context, parent.inflateLayout(R.layout.vh_question_type_radio), dataManager, formAnswer, radioListener)
            3 -> CheckboxQuestionViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_check_box), dataManager, formAnswer, checkboxListener)
            // A configLoginLayout of "0" picks TextFieldViewHolder; any other value picks
            // EnrollTextFieldViewHolder, which also takes an empty string and false.
            5 -> if (dataManager.configLoginLayout == "0") {
                TextFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_text_field), dataManager, formAnswer, textFieldListener)
            } else {
                EnrollTextFieldViewHolder(context, parent.inflateLayout(R.layout.vh_new_question_type_text_field), dataManager, formAnswer, enrollTextFieldListener, "", false)
            }
            // The number, drop-down and enroll-style text field holders inflate the vh_new_
            // layouts; the other holders use the vh_question_type_ ones.
            6 -> NumberFieldViewHolder(context, parent.inflateLayout(R.layout.vh_new_question_type_number_field), dataManager, formAnswer, numberListener)
            8 -> DropDownFieldView(context, parent.inflateLayout(R.layout.vh_new_question_type_drop_down_field), dataManager, formAnswer, dropDownListener)
            9 -> DateTimeFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_date_time_field), dataManager, formAnswer, dateTimeListener)
            10 -> {
                // The date holder is typed with nullable keys and values; it is the same map.
                @Suppress("UNCHECKED_CAST")
                val answers = formAnswer as HashMap<String?, String?>
                DateFieldViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_date_field), dataManager, answers, dateListener)
            }
            11 -> TimeFieldView(context, parent.inflateLayout(R.layout.vh_question_type_time_field), dataManager, formAnswer, timeListener)
            20 -> UploadFileViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_upload_file), dataManager, formAnswer, uploadListener)
            else -> TextAreaViewHolder(context, parent.inflateLayout(R.layout.vh_question_type_text_area), dataManager, formAnswer, textAreaListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // question is used only by the holders that bind a single question; the rest read from
        // surveySection by index.
        val question = questionList[position]
        // Holders that bind a single question get a fixed 1 and a one-based number, so row 0 is
        // shown as question 1; the other holders receive the zero-based position together with the
        // section.
        when (holder) {
            is RadioQuestionHolder -> holder.bindSectionQuestion(surveySection, position)
            is CheckboxQuestionViewHolder -> holder.bindSurveyQuestion(surveySection, position)
            is TextAreaViewHolder -> holder.bindSectionQuestion(surveySection, position)
            is TextFieldViewHolder -> holder.bindQuestion(question, 1, position + 1)
            is EnrollTextFieldViewHolder -> holder.bindSurveyQuestion(surveySection, position)
            is NumberFieldViewHolder -> holder.bindSurveyQuestion(surveySection, position)
            is DropDownFieldView -> holder.bindQuestion(question, 1, position + 1)
            is DateTimeFieldViewHolder -> holder.bindSurveySection(surveySection, position)
            is DateFieldViewHolder -> holder.bindSurveyQuestion(surveySection, position)
            is TimeFieldView -> holder.bindQuestion(question, 1, position + 1)
            is UploadFileViewHolder -> holder.bindSectionQuestion(surveySection, position)
        }
    }
}
