/*
 * Holds one question row and builds a nested list of its choices. bindAnswers stores the shared
 * answers map, the question, both choice lists and the index. It then creates a QuestionAdapter
 * from them and attaches it to the inner list. setupAdapter must run before setupRecyclerView,
 * because the latter reads the lateinit adapter. Updates from the inner adapter go to the
 * updateListener given to the constructor.
 */
package app.question

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section.Question
import com.talsazo.hrd.data.model.response.success.exam.Section.Question.Choice

class QuestionViewHolder(private val context: Context, itemView: View, private val dataManager: DataManager, private val updateListener: KeyValueCallback) :
    RecyclerView.ViewHolder(itemView) {

    private var index: Int = 0
    private lateinit var answers: HashMap<String,Any>
    private lateinit var question: Question
    private lateinit var adapter: QuestionAdapter

    private lateinit var questionGroupList: MutableList<Choice>
    private lateinit var answerGroupList: MutableList<Choice>

    fun bindAnswers(formAnswer: HashMap<String, Any>, question: Question, questionGroupList: MutableList<Choice>, answerGroupList: MutableList<Choice>, index: Int) {
        answers = formAnswer
        this.question = question
        this.questionGroupList = questionGroupList
        this.answerGroupList = answerGroupList
        this.index = index
        // Each bind builds a fresh adapter, so no choice state carries over when this holder is
        // reused for another question.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = QuestionAdapter()
        adapter.setData(context,dataManager,answers,question,questionGroupList,answerGroupList,index)
        adapter.setUpdateListener(updateListener)
    }

    fun setupRecyclerView() {
        val rv = itemView.findViewById<RecyclerView>(ViewIds.rvChoices)
        rv.layoutManager = LinearLayoutManager(itemView.context)
        // Nested scrolling is turned off so the inner choice list scrolls along with the outer
        // list.
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
    }
}
