/*
 * Shows a single exam question in a RecyclerView, choosing the row layout and holder class from
 * the question's type and the exam type. Call setData and setListeners before the list first asks
 * for a view type or creates a holder, because every field read there is lateinit.
 * onCreateViewHolder builds a holder from the stored state, then onBindViewHolder gives it the
 * same question. In the non-zero branch, the number, fill-in and description holders receive only
 * the status listener. Every other holder also gets the answer map and the answer listener.
 */
package ui.exam

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exam.ui.FillInAnswerViewHolder
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import app.exam.question.QuestionViewHolder
import examquestion.ExamQuestionViewHolder
import radiochoice.RadioChoiceHolder
import answerfillin.AnswerFillInHolder
import answernumber.AnswerNumberHolder
import testinginput.TestingInputHolder
import java.util.HashMap

class ExamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var question: Section.Question
    private lateinit var updateAnswerListener: KeyValueCallback
    private lateinit var questionListener: StatusCallback
    /**
     * The same map reference goes to each testing-mode holder and to RadioChoiceHolder in both
     * modes.
     */
    private lateinit var formAnswer: HashMap<String, Any>
    /**
     * 0 selects the testing layouts in onCreateViewHolder, and the value is also handed to
     * RadioChoiceHolder when binding.
     */
    private var examType: Int = 0
    companion object;

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's runtime class, and a holder of any other class is left
        // unbound. RadioChoiceHolder is the only class created in both modes and the only one
        // given examType.
        when (holder) {
            is RadioChoiceHolder -> {
                holder.bindQuestion(question, examType)
            }
            is QuestionViewHolder -> {
                holder.bind(question)
            }
            is TestingInputHolder -> {
                holder.bindQuestion(question)
            }
            is FillInAnswerViewHolder -> {
                holder.bindQuestion(question)
            }
            is AnswerNumberHolder-> {
                holder.bindQuestion(question)
            }
            is ExamQuestionViewHolder -> {
                holder.bindQuestion(question)
            }
            is AnswerFillInHolder -> {
                holder.bind(question)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // examType 0 uses the testing layouts, any other value the answer layouts
        return if (examType == 0) {
            // Example: question.type 3 with examType 0 inflates vh_exam_testing_number and builds
            // QuestionViewHolder. Any type other than 1, 3 or 6, such as 2, falls to the
            // description layout with TestingInputHolder.
            when (viewType) {
                1 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_testing_radio_button)
                    RadioChoiceHolder(
                        parent.context, view, dataManager,
                        formAnswer, updateAnswerListener, questionListener
                    )
                }
                3 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_testing_number)
                    QuestionViewHolder(
                        parent.context, view, dataManager,
                        formAnswer, updateAnswerListener, questionListener
                    )
                }
                6 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_testing_fill_in_answer)
                    FillInAnswerViewHolder(
                        parent.context, view, dataManager,
                        formAnswer,
                        updateAnswerListener,
                        questionListener
                    )
                }
                else -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_testing_description)
                    TestingInputHolder(
                        parent.context, view, dataManager,
                        formAnswer, updateAnswerListener, questionListener
                    )
                }
            }
        } else {
            // Example: examType 1 with type 3 gives AnswerNumberHolder on vh_exam_answer_number.
            // Type 1 uses the same radio layout and holder class as in testing mode.
            when (viewType) {
                1 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_testing_radio_button)
                    RadioChoiceHolder(
                        parent.context,
                        view,
                        dataManager,
                        formAnswer,
                        updateAnswerListener,
                        questionListener
                    )
                }
                3 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_answer_number)
                    AnswerNumberHolder(
                        parent.context, view, dataManager, questionListener
                    )
                }
                6 -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_answer_fill_in_answer)
                    AnswerFillInHolder(
                        parent.context,
                        view,
                        dataManager,
                        questionListener
                    )
                }
                else -> {
                    val view = parent.inflateLayout(R.layout.vh_exam_answer_description)
                    ExamQuestionViewHolder(
                        parent.context, view, dataManager,
                        questionListener
                    )
                }
            }
        }
    }

    /**
     * Every row reports the stored question's type, which onCreateViewHolder then maps to a
     * layout. Calling this before setData throws, because question is lateinit.
     */
    override fun getItemViewType(position: Int): Int {
        return question.type
    }

    /**
     * Stores the state read by the other callbacks, keeping the map reference as given. Calling it
     * again with a new question does not redraw anything by itself, because nothing here notifies
     * the adapter of a change.
     */
    fun setData(
        context: Context, dataManager: DataManager,
        question: Section.Question, formAnswer: HashMap<String, Any>,
        examType: Int
    ) {
        val activity = context as Activity
        this.dataManager = dataManager
        this.question = question
        this.formAnswer = formAnswer
        this.examType = examType
    }

    /**
     * Both listeners are only passed on to holders. updateAnswerListener reaches just the
     * testing-mode holders and RadioChoiceHolder.
     */
    fun setListeners(
        updateAnswerListener: KeyValueCallback,
        questionListener: StatusCallback
    ) {
        this.updateAnswerListener = updateAnswerListener
        this.questionListener = questionListener
    }

    /**
     * Always one row, since the adapter holds exactly one stored question.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
