/*
 * Fills a fill-in question's answer row. QuestionHintBinder draws the question and its material,
 * then the score line and the given answer are written under dictionary labels.
 */
package answerfillin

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

/**
 * Answer-mode row for a fill-in question: the question, the score out of the full score and the
 * answer the user gave ("-" when none).
 */
class AnswerFillInHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {

    fun bind(mQuestion: Section.Question) {
        // A new QuestionHintBinder on each bind, with questionListener handed to it along with the
        // question.
        QuestionHintBinder(context, dataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterialContainer),
            mQuestion, questionListener
        )
        // Each label is the dictionary word followed by " : ".
        itemView.findViewById<TextView>(ViewIds.tvYourScoreLabel).text =
            String.format("%s : ", dataManager.getDict("your_score"))
        // Example: a score of 2 out of a full score of 5 shows "2 / 5" followed by the
        // dictionary's point word.
        itemView.findViewById<TextView>(ViewIds.tvYourScore).text = String.format(
            "%s / %s %s", mQuestion.user_answer_score.toString(),
            mQuestion.full_score.toString(), dataManager.getDict("point")
        )
        itemView.findViewById<TextView>(ViewIds.tvYourAnswerLabel).text =
            String.format("%s : ", dataManager.getDict("your_answer"))
        // A null answer shows "-"; any other value shows its toString text.
        itemView.findViewById<TextView>(ViewIds.tvYourAnswer).text = (mQuestion.answer ?: "-").toString()
    }
}
