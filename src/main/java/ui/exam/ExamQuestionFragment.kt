/*
 * Hosts one exam question inside a single-row RecyclerView and relays the adapter's callbacks to
 * the hosting activity. The host context must implement both KeyValueCallback and
 * ExamQuestionCallback, because onAttach casts it to each. Setup runs in order: onAttach takes the
 * listeners, and onCreate injects and reads the arguments built by newInstance. onViewCreated then
 * attaches the presenter, which hands back the DataManager before the adapter is configured with
 * it and set on the list. The fragment itself serves as the adapter's answer and status listener
 * and forwards each event to the host.
 */
package ui.exam

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ExamQuestionCallback
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.kha.R
import java.util.HashMap

class ExamQuestionFragment : BaseMvpFragment(), ExamView,
    KeyValueCallback, StatusCallback {
    override fun getLayoutId(): Int {
        return R.layout.view_nest_recyclerview
    }

    private lateinit var question: Section.Question
    private lateinit var formAnswer: HashMap<String, Any>

    private lateinit var updateAnswerListener: KeyValueCallback
    private lateinit var examHintListener: ExamQuestionCallback
    lateinit var presenter: ExamPresenter
    lateinit var adapter: ExamAdapter
    private lateinit var dataManager: DataManager
    private lateinit var btnShowHint: LinearLayout
    private var examType: Int = 0
    /**
     * Reads dataManager, so it must run after presenter.pushDataManager has called setDataManager.
     * The fragment is passed as both listeners.
     */
    fun bindAdapter() {
        val activity = hostActivity
        adapter.setData(activity, dataManager, question, formAnswer, examType)
        adapter.setListeners(this, this)
    }

    fun setupView() {
        // Must come first, because it fills dataManager through setDataManager and bindAdapter
        // reads that field.
        presenter.pushDataManager()
        // The hint button is looked up through hostActivity, not through this fragment's own view.
        btnShowHint = hostActivity.findViewById(R.id.btnShowHint)
        btnShowHint.setOnClickListener(::onHintClick)
        bindAdapter()
        setupRecyclerView()
    }

    /**
     * The checks are independent: a question with both a hint and a desc_answer fires
     * onQuestionSelected and then onQuestionSubmitted. With neither, only onQuestionsLoaded fires,
     * and it runs on every click.
     */
    private fun onHintClick(view: View) {
        if (question.hint != null) {
            examHintListener.onQuestionSelected(question)
        }
        if (question.desc_answer != null) {
            examHintListener.onQuestionSubmitted(question)
        }
        examHintListener.onQuestionsLoaded()
    }

    fun setupRecyclerView() {
        // Nested scrolling is turned off, and the adapter always supplies a single row.
        with(requireView().findViewById<RecyclerView>(ViewIds.recyclerView)) {
            layoutManager = LinearLayoutManager(hostActivity)
            isNestedScrollingEnabled = false
            adapter = this@ExamQuestionFragment.adapter
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    companion object Factory {

        /**
         * A non-null question is required, because readArguments unwraps it with !!, so a null
         * question makes onCreate throw.
         */
        fun newInstance(
            question: Section.Question?,
            formAnswer: HashMap<String, Any?>,
            examId: Int,
            examType: Int
        )
                : ExamQuestionFragment {
            val bundle = Bundle().apply {
                putParcelable("ARGS_QUESTION", question)
                putSerializable("ARGS_FORM_ANSWER", formAnswer)
                putInt("ARGS_EXAM_ID", examId)
                putInt("ARGS_EXAM_TYPE", examType)
            }
            val fragment = ExamQuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun readArguments() {
        arguments?.let { bundle ->
            question = bundle.getParcelable("ARGS_QUESTION")!!
            formAnswer = bundle.getSerializable("ARGS_FORM_ANSWER") as HashMap<String, Any>
            val examId = bundle.getInt("ARGS_EXAM_ID")
            examType = bundle.getInt("ARGS_EXAM_TYPE")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Either cast throws ClassCastException if the host context lacks that interface.
        updateAnswerListener = context as KeyValueCallback
        examHintListener = context as ExamQuestionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated uses presenter and adapter, since nothing in this class
        // assigns them.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so pushDataManager becomes a no-op once the view
        // is destroyed.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching first lets pushDataManager in setupView reach this fragment. Without it,
        // dataManager stays unset and bindAdapter throws.
        presenter.attachView(this)
        setupView()
    }

    /**
     * Answer changes from the adapter's holders go straight to the host's KeyValueCallback.
     */
    override fun onValueChanged(key: String, value: Any?) {
        updateAnswerListener.onValueChanged(key, value)
    }

    /**
     * Every status from a holder is reported to the host as a question error, with code and
     * materialType passed unchanged.
     */
    override fun onStatusChanged(code: Int, materialType: String) {
        examHintListener.onQuestionError(code, materialType);
    }
}
