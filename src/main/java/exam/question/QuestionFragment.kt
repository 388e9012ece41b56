/*
 * Shows one exam question in a RecyclerView with sticky headers and relays the adapter's events to
 * the host activity. newInstance packs the question, answer map, exam id and exam type into
 * arguments, and onCreate injects the presenter and adapter and then reads those arguments back.
 * In onViewCreated the presenter is attached before initView runs. That order matters because
 * pushDataToView returns the DataManager through setDataManager, which loadQuestionData needs.
 */
package exam.question

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ui.exam.ExamAdapter as QuestionAdapter
import com.talsazo.hrd.base.ExamQuestionCallback
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R
import com.jay.widget.StickyHeadersLinearLayoutManager
import javax.inject.Inject

class QuestionFragment: BaseMvpFragment(), AddObsaRenPresenter, KeyValueCallback, StatusCallback {

    // region Callback
    override fun setDataManager(mDataManager: DataManager) {
        // Called back from presenter.pushDataToView; until then mDataManager is unset and
        // loadQuestionData would throw.
        this.mDataManager = mDataManager
    }
    // endregion

    // region ExamQuestionAdapter
    override fun onStatusChanged(status: Int, materialType: String) {
        examHintListener.onQuestionError(status, materialType)
    }
    // endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both KeyValueCallback and ExamQuestionCallback, or
        // attaching throws ClassCastException.
        updateAnswerListener = context as KeyValueCallback
        examHintListener = context as ExamQuestionCallback
    }

    @Inject
    internal lateinit var presenter: QuestionPresenter

    @Inject
    internal lateinit var adapter: QuestionAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var updateAnswerListener: KeyValueCallback

    private lateinit var btnShowHint: LinearLayout

    private lateinit var mQuestion: Section.Question
    private lateinit var formAnswer: HashMap<String, Any>

    private var examType = 0

    override fun getLayoutId(): Int = R.layout.view_framelayout_recyclerview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter holds a view only while one
        // exists.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initView()
    }

    companion object Factory {

        // region Keys
        const val ARGS_QUESTION = "ARGS_QUESTION"
        const val ARGS_FORM_ANSWER = "ARGS_FORM_ANSWER"
        const val ARGS_EXAM_ID = "ARGS_EXAM_ID"
        const val ARGS_EXAM_TYPE = "ARGS_EXAM_TYPE"
        // endregion

        fun newInstance(question: Section.Question?, formAnswer: HashMap<String, Any?>, examId: Int, examType: Int): QuestionFragment = QuestionFragment().apply {
            // The question must be non-null, because readArguments applies !! to it and a null
            // question throws in onCreate.
            val bundle = Bundle()
            bundle.putParcelable(ARGS_QUESTION, question)
            bundle.putSerializable(ARGS_FORM_ANSWER, formAnswer)
            bundle.putInt(ARGS_EXAM_ID, examId)
            bundle.putInt(ARGS_EXAM_TYPE, examType)
            arguments = bundle
        }
    }

    fun initView() {
        presenter.pushDataToView()

        // The hint button is found in the host activity's layout, not in this fragment's view.
        // setOnClickListener replaces any earlier listener, so the last fragment to run initView
        // handles the shared button.
        btnShowHint = hostActivity.findViewById(R.id.btnShowHint)
        btnShowHint.setOnClickListener(::onHintClicked)

        loadQuestionData()
        setupRecyclerView()
    }

    // region OnClick
    private fun onHintClicked(view: View) {
        // Example: with hint null and desc_answer set, a click sends onQuestionSubmitted and then
        // onQuestionsLoaded; onQuestionsLoaded is sent on every click.
        mQuestion.hint?.let {
            examHintListener.onQuestionSelected(mQuestion)
        }
        mQuestion.desc_answer?.let {
            examHintListener.onQuestionSubmitted(mQuestion)
        }
        examHintListener.onQuestionsLoaded()
    }
    // endregion

    private fun readArguments() {
        // With no arguments, mQuestion and formAnswer stay uninitialized and examType stays 0, so
        // later reads of the lateinit fields throw.
        arguments?.let {
            mQuestion = it.getParcelable(ARGS_QUESTION)!!
            formAnswer = it.getSerializable(ARGS_FORM_ANSWER) as HashMap<String, Any>
            // the exam id is read but not used here
            it.getInt(ARGS_EXAM_ID)
            examType = it.getInt(ARGS_EXAM_TYPE)
        }
    }

    private lateinit var examHintListener: ExamQuestionCallback

    fun loadQuestionData() {
        adapter.setData(hostActivity, mDataManager, mQuestion, formAnswer, examType)

        // This fragment is passed for both listeners; its onValueChanged and onStatusChanged
        // forward the adapter's events to the host.
        adapter.setListeners(
                this,
                this)
    }

    fun setupRecyclerView() {
        // requireView throws when there is no view, so this may only run once onViewCreated has
        // started.
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)

        val layoutManager = StickyHeadersLinearLayoutManager<QuestionAdapter>(hostActivity)
        recycler.layoutManager = layoutManager

        recycler.adapter = adapter
    }

    override fun onValueChanged(key: String, value: Any?) {
        updateAnswerListener.onValueChanged(key, value)
    }
}
