/*
 * setData must run before the list binds, because every key and every bind reads its lateinit
 * fields. The answers map is the caller's own object and is changed in place, while the update
 * listener is optional. Each bind reads the current answer from that map, so a full refresh after
 * a choice is enough to move the highlight.
 */
package app.question

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section.Question
import com.talsazo.hrd.data.model.response.success.exam.Section.Question.Choice
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The answer choices offered to one item (index) of a matching question's question group
 * (QuestionViewHolder). A matching answer is a map from question-group item id to the chosen
 * answer id, stored under the question id (TestingActivity starts it as an empty map); choosing
 * replaces that item's entry and reports the whole map through the update listener.
 */
class QuestionAdapter : RecyclerView.Adapter<QuestionAdapter.ChoiceHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    /**
     * This is the caller's map, not a copy, so a choice is visible to the caller even if no update
     * listener is set.
     */
    private lateinit var answers: HashMap<String, Any>
    private lateinit var question: Question
    private lateinit var questionGroupList: MutableList<Choice>
    private lateinit var answerGroupList: MutableList<Choice>
    /**
     * index selects the entry of questionGroupList this list answers, and it must be in range or
     * itemKey throws.
     */
    private var index = 0
    private var updateListener: KeyValueCallback? = null

    fun setData(
        context: Context,
        dataManager: DataManager,
        answers: HashMap<String, Any>,
        question: Question,
        questionGroupList: MutableList<Choice>,
        answerGroupList: MutableList<Choice>,
        index: Int
    ) {
        this.context = context
        this.dataManager = dataManager
        this.answers = answers
        this.question = question
        this.questionGroupList = questionGroupList
        this.answerGroupList = answerGroupList
        this.index = index
    }

    fun setUpdateListener(updateListener: KeyValueCallback) {
        this.updateListener = updateListener
    }

    private val questionKey get() = question.id.toString()

    private val itemKey get() = questionGroupList[index].id.toString()

    /**
     * Returns null when the question has no entry or the stored value is not a Map.
     */
    private fun chosenId(): Any? = (answers[questionKey] as? Map<*, *>)?.get(itemKey)

    override fun getItemCount(): Int = answerGroupList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceHolder =
        ChoiceHolder(parent.inflateLayout(R.layout.vh_matching_choice))

    override fun onBindViewHolder(holder: ChoiceHolder, position: Int) = holder.bind(answerGroupList[position])

    private fun choose(choice: Choice) {
        // A new map is built each time, copying only entries whose key and value are both
        // non-null, with keys turned into strings. For example, a stored {"12": 40} plus a choice
        // with id 41 for item "13" gives {"12": 40, "13": 41}. A choice with a null id stores and
        // reports an unchanged copy.
        val matching = HashMap<String, Any>()
        (answers[questionKey] as? Map<*, *>)?.forEach { (key, value) -> if (key != null && value != null) matching[key.toString()] = value }
        choice.id?.let { matching[itemKey] = it }
        answers[questionKey] = matching
        updateListener?.onValueChanged(questionKey, matching)
        // Every row is rebound so the earlier choice loses its highlight.
        notifyDataSetChanged()
    }

    inner class ChoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(choice: Choice) {
            // Both sides are compared as text, so ids of different numeric or string types with
            // the same digits still match, e.g. 41 and "41".
            val chosen = choice.id != null && chosenId()?.toString() == choice.id.toString()
            itemView.findViewById<TextViewCustom>(R.id.tvMatchingChoice).apply {
                text = choice.text ?: choice.desc
                // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
                // string it can parse.
                setTextColor(if (chosen) Color.parseColor(dataManager.primaryColor) else Color.BLACK)
            }
            itemView.setOnClickListener { choose(choice) }
        }
    }
}
