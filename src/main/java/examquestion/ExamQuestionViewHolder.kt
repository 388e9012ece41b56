/*
 * Binds one exam question in a result row. bindQuestion stores the question, lets
 * QuestionHintBinder fill the question text and material views, then calls bindScoreAndAnswer,
 * which fills the score and answer labels from dictionary strings. bindScoreAndAnswer reads the
 * stored lateinit question, so calling it before bindQuestion throws.
 */
package examquestion

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.QuestionHintBinder

class ExamQuestionViewHolder(
        private val context: Context,
        itemView: View,
        private val mDataManager: DataManager,
        private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var mQuestion: Section.Question

    fun bindQuestion(mQuestion: Section.Question) {
        this.mQuestion = mQuestion
        val questionHintBinder = QuestionHintBinder(context, mDataManager)

        val tvQuestion = itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion)
        val linQuestionHint = itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial)
        val linQuestionHinBox = itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterialContainer)

        questionHintBinder.bindQuestion(tvQuestion, linQuestionHint, linQuestionHinBox, mQuestion,
                questionListener)

        bindScoreAndAnswer()
    }

    fun bindScoreAndAnswer() {
        val tvYourScoreLabel = itemView.findViewById<TextView>(ViewIds.tvYourScoreLabel)
        tvYourScoreLabel.text = String.format("%s : ", mDataManager.getDict("your_score"))

        val tvYourScore = itemView.findViewById<TextView>(ViewIds.tvYourScore)
        // Shows the earned score over the full score, followed by the dictionary text for "point";
        // for example, user_answer_score 3 and full_score 5 give "3 / 5 " and then that text.
        tvYourScore.text = String.format("%s / %s %s", mQuestion.user_answer_score.toString(),
                mQuestion.full_score.toString(), mDataManager.getDict("point"))


        val tvYourAnswerLabel = itemView.findViewById<TextView>(ViewIds.tvYourAnswerLabel)
        tvYourAnswerLabel.text = String.format("%s : ", mDataManager.getDict("your_answer"))

        val tvYourAnswer = itemView.findViewById<TextView>(ViewIds.tvYourAnswer)

        // A missing answer shows a dash instead of an empty field.
        if (mQuestion.answer == null) {
            tvYourAnswer.text = String.format("%s", "-")
        } else {
            tvYourAnswer.text = String.format("%s", mQuestion.answer)
        }
    }
}
