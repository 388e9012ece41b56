/*
 * Fills a number question's answer row the same way as the fill-in row. The question and its
 * material go through QuestionHintBinder, then the score and the answer go under dictionary
 * labels.
 */
package answernumber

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
 * Answer-mode row for a number question: the question, the score out of the full score and the
 * number the user gave ("-" when none).
 */
class AnswerNumberHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {

    fun bindQuestion(mQuestion: Section.Question) {
        // Built anew on each bind, with questionListener passed along for the question.
        QuestionHintBinder(context, mDataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterialContainer),
            mQuestion, questionListener
        )
        // Each label ends in " : " after the dictionary word.
        itemView.findViewById<TextView>(ViewIds.tvYourScoreLabel).text =
            String.format("%s : ", mDataManager.getDict("your_score"))
        // Example: user_answer_score 0 and full_score 3 give "0 / 3" followed by the point word.
        itemView.findViewById<TextView>(ViewIds.tvYourScore).text = String.format(
            "%s / %s %s", mQuestion.user_answer_score.toString(),
            mQuestion.full_score.toString(), mDataManager.getDict("point")
        )
        itemView.findViewById<TextView>(ViewIds.tvYourAnswerLabel).text =
            String.format("%s : ", mDataManager.getDict("your_answer"))
        // A null answer becomes "-"; a number shows as its toString text.
        itemView.findViewById<TextView>(ViewIds.tvYourAnswer).text = (mQuestion.answer ?: "-").toString()
    }
}
