/*
 * Shows one form question in a RecyclerView by choosing a field view holder from the question's
 * numeric type and then binding the question to it. The caller must first call setQuestionData,
 * which supplies the question, data manager, learner and location lists, mode, editable flag and
 * answer map. It must also call setFieldListeners for the field callbacks. Both calls have to
 * happen before the list lays out, because onCreateViewHolder and onBindViewHolder read those
 * lateinit fields. getItemViewType reports the question type, onCreateViewHolder turns it into a
 * holder built with the answer map and the matching listener, and onBindViewHolder passes the
 * question, mode and editable flag to that holder.
 */
package app.form.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckboxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learner.LearnerFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.learningdate.LearningDateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.location.LocationFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.price.PriceFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.EnrollTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldView
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.vat.VatQuestionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import learner.LearnerListAdapter

/**
 * Holds exactly one item, so every question shown through this adapter goes through a single
 * holder. Swapping the question via setQuestionData does not notify the RecyclerView by itself.
 */
class QuestionFieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every holder constructor receives this. onCreateViewHolder also reads its configLoginLayout
     * value to choose between the two text field holders for type 5.
     */
    private lateinit var dataManager: DataManager
    private lateinit var question: BaseQuestion
    /**
     * Each listener field is lateinit and set only by setFieldListeners. Creating a holder reads
     * just the listener for that holder's type, so a missing setFieldListeners call throws
     * UninitializedPropertyAccessException at that point.
     */
    private lateinit var radioListener: RadioQuestionHolder.RadioClickListener
    private lateinit var checkListener: CheckboxQuestionViewHolder.OnSelectionChangedListener
    private lateinit var textAreaListener: TextAreaViewHolder.TextAreaChangeListener
    private lateinit var textFieldListener: TextFieldViewHolder.TextFieldChangeListener
    /**
     * Goes to the EnrollTextFieldViewHolder variant of type 5, while textFieldListener serves the
     * TextFieldViewHolder variant.
     */
    private lateinit var secondTextFieldListener: EnrollTextFieldViewHolder.TextFieldChangeListener
    private lateinit var numberListener: NumberFieldViewHolder.NumberFieldChangeListener
    private lateinit var dropDownListener: DropDownFieldView.DropDownFieldChangeListener
    private lateinit var dateTimeListener: DateTimeFieldViewHolder.DateTimeChangeListener
    private lateinit var dateListener: DateFieldViewHolder.DateFieldChangeListener
    private lateinit var timeListener: TimeFieldView.TimeFieldChangeListener
    private lateinit var uploadListener: UploadFileViewHolder.FileUploadListener
    private lateinit var priceListener: PriceFieldViewHolder.PriceFieldListener
    private lateinit var learnerListener: LearnerFieldViewHolder.LearnerFieldListener
    /**
     * Handed to LearnerFieldViewHolder next to learnerListener when a type 30 holder is created.
     */
    private lateinit var learnerAdapterListener: LearnerListAdapter.LearnerFieldAdapterListener
    private lateinit var learningDateListener: LearningDateFieldViewHolder.LearningDateFieldChangeListener
    private lateinit var locationListener: LocationFieldViewHolder.LocationFieldChangedListener
    private lateinit var vatListener: VatQuestionViewHolder.VatChangedListener
    private lateinit var exchangeRateListener : ExchangeRateFieldViewHolder.ExchangeRateFieldListener
    /**
     * UploadFileViewHolder is the only holder that takes two listeners: uploadListener and this
     * one.
     */
    private lateinit var downloadListener: UploadFileViewHolder.SelectionListener

    /**
     * Stays 1 until setQuestionData overwrites it. The value is passed unchanged to every holder's
     * bind call.
     */
    private var mode = 1
    /**
     * Passed with mode to every bind call. Because the question field is lateinit, binding cannot
     * happen with only these defaults in place.
     */
    private var editable = true
    /**
     * Only the learner holder reads this, and only at bind time. That lets setLearnerList replace
     * it and rebind without recreating the holder.
     */
    private lateinit var learnerList: ArrayList<Learner>
    /**
     * Stores the caller's map reference. Every holder constructor receives that same object,
     * either directly or through the casts at the bottom of the class.
     */
    private lateinit var formAnswer: HashMap<String, Any?>
    /**
     * Both location lists reach only the type 31 holder, and only in its constructor. A holder
     * already built keeps the references it was given, even if setQuestionData assigns new lists
     * later.
     */
    private lateinit var domesticLocations: ArrayList<Location>
    private lateinit var overseasLocations: ArrayList<Location>

    /**
     * The position is ignored because getItemCount is 1; the holder's concrete class picks the
     * call instead. NumberFieldViewHolder and VatQuestionViewHolder use bind, not bindQuestion.
     * The price, learning date, location, VAT and exchange rate holders get no constant 1
     * argument, and LearnerFieldViewHolder also gets learnerList. Each holder class built in
     * onCreateViewHolder has a branch here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is EnrollTextFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is RadioQuestionHolder -> holder.bindQuestion(question, 1, mode, editable)

            is CheckboxQuestionViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is DateTimeFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is DateFieldViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is TimeFieldView -> holder.bindQuestion(question, 1, mode, editable)

            is UploadFileViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is TextAreaViewHolder -> holder.bindQuestion(question, 1, mode, editable)

            is NumberFieldViewHolder -> holder.bind(question, 1, mode, editable)

            is DropDownFieldView -> holder.bindQuestion(question, 1, mode, editable)

            is PriceFieldViewHolder -> holder.bindQuestion(question, mode, editable)

            is LearnerFieldViewHolder -> holder.bindQuestion(question, learnerList, mode, editable)

            is LearningDateFieldViewHolder -> holder.bindQuestion(question, mode, editable)

            is LocationFieldViewHolder -> holder.bindQuestion(question, mode, editable)

            is VatQuestionViewHolder -> holder.bind(question, mode, editable)

            is ExchangeRateFieldViewHolder -> holder.bindQuestion(question, mode, editable)
        }
    }

    /**
     * viewType is the question type returned by getItemViewType. Holders receive the answer map in
     * one of three forms: the raw formAnswer, the String view from stringAnswers, or the nullable
     * view from dateAnswers. For example, a question of type 10 inflates the date field layout and
     * builds DateFieldViewHolder with dateAnswers().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the question's type
        return when (viewType) {
            // Branches are matched by value, not by their order here. Type 5 sits between 4 and 2
            // with no effect on which holder is chosen.
            4 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_text_area)
                TextAreaViewHolder(parent.context, vh, dataManager, stringAnswers(), textAreaListener)
            }
            5 -> {
                // Only the exact string "0" picks the older text field layout. Any other value
                // builds EnrollTextFieldViewHolder, which also gets an empty string and false as
                // its last two arguments.
                if (dataManager.configLoginLayout == "0") {
                    val vh = parent.inflateLayout(R.layout.vh_question_type_text_field)
                    TextFieldViewHolder(parent.context, vh, dataManager, formAnswer, textFieldListener)
                } else {
                    val vh = parent.inflateLayout(R.layout.vh_new_question_type_text_field)
                    EnrollTextFieldViewHolder(parent.context, vh, dataManager, stringAnswers(), secondTextFieldListener, "", false)
                }
            }
            2 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_radio)
                RadioQuestionHolder(parent.context, vh, dataManager, stringAnswers(), radioListener)
            }
            3 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_check_box)
                CheckboxQuestionViewHolder(parent.context, vh, dataManager, stringAnswers(), checkListener)
            }
            9 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_date_time_field)
                DateTimeFieldViewHolder(parent.context, vh, dataManager, stringAnswers(), dateTimeListener)
            }
            // Only this holder gets the answer map typed with nullable keys and values.
            10 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_date_field)
                DateFieldViewHolder(parent.context, vh, dataManager, dateAnswers(), dateListener)
            }
            11 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_time_field)
                TimeFieldView(parent.context, vh, dataManager, formAnswer, timeListener)
            }
            32 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_price_field)
                PriceFieldViewHolder(parent.context, vh, dataManager, formAnswer, priceListener)
            }
            20 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_upload_file)
                UploadFileViewHolder(parent.context, vh, dataManager, stringAnswers(), uploadListener, downloadListener)
            }
            6 -> {
                val vh = parent.inflateLayout(R.layout.vh_new_question_type_number_field)
                NumberFieldViewHolder(parent.context, vh, dataManager, stringAnswers(), numberListener)
            }
            8 -> {
                val vh = parent.inflateLayout(R.layout.vh_new_question_type_drop_down_field)
                DropDownFieldView(parent.context, vh, dataManager, formAnswer, dropDownListener)
            }
            // Unlike the other holders, this one is given learnerAdapterListener at creation and
            // learnerList at bind time.
            30 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_learner_field)
                LearnerFieldViewHolder(parent.context, vh, dataManager, formAnswer, learnerListener,
                    learnerAdapterListener)
            }
            33 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_learning_date_field)
                LearningDateFieldViewHolder(parent.context, vh, dataManager, formAnswer, learningDateListener)
            }
            // Gets both location lists at creation. Its bind call receives only the question, mode
            // and editable flag.
            31 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_location)
                LocationFieldViewHolder(parent.context, vh, dataManager, formAnswer, domesticLocations, overseasLocations, locationListener)
            }
            34 -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_vat)
                VatQuestionViewHolder(parent.context, vh, dataManager, formAnswer, vatListener)
            }
            else -> {
                val vh = parent.inflateLayout(R.layout.vh_question_type_exchange_rate_field)
                ExchangeRateFieldViewHolder(parent.context, vh, dataManager, formAnswer, exchangeRateListener)
            }
        }
    }

    /**
     * Returns the same value for every position. With a single item, the view type is always the
     * current question's type.
     */
    override fun getItemViewType(position: Int): Int {
        return question.type
    }

    /**
     * Fixed at one row because the adapter renders a single question.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Assigns the field and then triggers a rebind. The learner holder picks up the new list in
     * bindQuestion, while its constructor arguments stay as they were.
     */
    fun setLearnerList(mLearnerList: ArrayList<Learner>) {
        learnerList = mLearnerList
        notifyDataSetChanged()
    }

    /**
     * Stores state only and does not notify the RecyclerView. The caller must call this before the
     * list is attached, or notify the adapter afterwards.
     */
    fun setQuestionData(
        context: Context,
        mDataManager: DataManager,
        mode: Int,
        mQuestion: BaseQuestion,
        mLearnerList: ArrayList<Learner>,
        editable: Boolean,
        formAnswer: HashMap<String, Any?>,
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>
    ) {
        // Requires an Activity context. Any other Context throws ClassCastException here, before
        // any field below is assigned.
        val activity = context as Activity
        dataManager = mDataManager
        this.mode = mode
        // Setting the question also fixes the view type that getItemViewType reports on the next
        // layout.
        question = mQuestion
        learnerList = mLearnerList
        this.editable = editable
        // Stores the reference, so answers that holders write land in the caller's own map.
        this.formAnswer = formAnswer
        this.domesticLocations = mLocationDomestic
        this.overseasLocations = mLocationOverseas
    }

    /**
     * Assigns all 19 listeners in one call and does not notify the RecyclerView. Call it before
     * the first layout so that onCreateViewHolder finds the listener it needs.
     */
    fun setFieldListeners(
        radioClickListener: RadioQuestionHolder.RadioClickListener,
        checkChangListener: CheckboxQuestionViewHolder.OnSelectionChangedListener,
        textAreaChangeListener: TextAreaViewHolder.TextAreaChangeListener,
        textFieldChangeListener: TextFieldViewHolder.TextFieldChangeListener,
        textFieldChangeListener2: EnrollTextFieldViewHolder.TextFieldChangeListener,
        numberFieldChangeListener: NumberFieldViewHolder.NumberFieldChangeListener,
        dropDownFieldChangeListener: DropDownFieldView.DropDownFieldChangeListener,
        dateTimeFieldChangeListener: DateTimeFieldViewHolder.DateTimeChangeListener,
        dateFieldChangeListener: DateFieldViewHolder.DateFieldChangeListener,
        timeFieldChangeListener: TimeFieldView.TimeFieldChangeListener,
        uploadFileListener: UploadFileViewHolder.FileUploadListener,
        priceFieldListener: PriceFieldViewHolder.PriceFieldListener,
        learnerFieldListener: LearnerFieldViewHolder.LearnerFieldListener,
        learnerFieldAdapterListener: LearnerListAdapter.LearnerFieldAdapterListener,
        learningDateFieldChangeListener: LearningDateFieldViewHolder.LearningDateFieldChangeListener,
        locationFieldChangedListener: LocationFieldViewHolder.LocationFieldChangedListener,
        vatChangedListener: VatQuestionViewHolder.VatChangedListener,
        exchangeRateFieldChangeListener: ExchangeRateFieldViewHolder.ExchangeRateFieldListener,
        downloadFileListener: UploadFileViewHolder.SelectionListener
    ) {
        radioListener = radioClickListener
        checkListener = checkChangListener
        textAreaListener = textAreaChangeListener
        textFieldListener = textFieldChangeListener
        // Stored apart from textFieldListener because the two type 5 holders declare different
        // listener interfaces.
        secondTextFieldListener = textFieldChangeListener2
        numberListener = numberFieldChangeListener
        dropDownListener = dropDownFieldChangeListener
        dateTimeListener = dateTimeFieldChangeListener
        dateListener = dateFieldChangeListener
        timeListener = timeFieldChangeListener
        uploadListener = uploadFileListener
        priceListener = priceFieldListener
        learnerListener = learnerFieldListener
        // Kept separate from learnerListener because LearnerFieldViewHolder's constructor takes
        // both.
        learnerAdapterListener = learnerFieldAdapterListener
        learningDateListener = learningDateFieldChangeListener
        locationListener = locationFieldChangedListener
        vatListener = vatChangedListener
        exchangeRateListener = exchangeRateFieldChangeListener
        // Pairs with uploadListener in the single UploadFileViewHolder constructor call.
        downloadListener = downloadFileListener
    }

    // The field holders take the same shared answer map under the value types they read.
    @Suppress("UNCHECKED_CAST")
    private fun stringAnswers(): HashMap<String, String> = formAnswer as HashMap<String, String>

    /**
     * The cast is unchecked, so this returns the same map object and converts no entries. It only
     * lets DateFieldViewHolder read it with nullable keys and values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dateAnswers(): HashMap<String?, String?> = formAnswer as HashMap<String?, String?>
}
