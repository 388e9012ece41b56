package radiochoice

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.QuestionHintBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Row for a single-choice question: one radio button per choice. In testing mode (examType 0) a
 * tap reports the choice id under the question id; in answer mode the buttons are read-only.
 * The checked choice is the one stored in formAnswer, else the question's answer.
 */
class RadioChoiceHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    private val updateAnswerListener: KeyValueCallback,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {

    fun bindQuestion(mQuestion: Section.Question, examType: Int) {
        QuestionHintBinder(context, dataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial),
            itemView.findViewById<LinearLayout>(ViewIds.container_question),
            mQuestion, questionListener
        )
        // choice_list is untyped; round-trip it through JSON to get typed choices
        val choices: List<Section.Question.Choice> = if (mQuestion.choice_list == null) listOf() else Gson().fromJson(
            Gson().toJson(mQuestion.choice_list),
            object : TypeToken<List<Section.Question.Choice>>() {}.type
        )
        val selected = (formAnswer[mQuestion.id.toString()] ?: mQuestion.answer)?.toString()
        val radioGroup = itemView.findViewById<RadioGroup>(ViewIds.radioGroup)
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.removeAllViews()
        choices.forEach { choice ->
            val button = RadioButton(context)
            button.id = View.generateViewId()
            button.text = choice.text ?: choice.desc
            button.isEnabled = examType == 0
            radioGroup.addView(button)
            // A whole-number answer may come back from Gson as "3.0"; both forms match.
            if (selected != null && (selected == choice.id.toString() || selected == "${choice.id}.0")) {
                button.isChecked = true
            }
            button.setOnClickListener {
                mQuestion.is_change = true
                updateAnswerListener.onValueChanged(mQuestion.id.toString(), choice.id.toString())
            }
        }
    }
}
