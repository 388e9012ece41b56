/*
 * Binds one free-text exam question. renderQuestion draws the question through QuestionHintBinder,
 * sets the hint and labels, and fills the answer field from the question's own answer or from the
 * shared formAnswer map. bindTextWatcher then attaches a watcher that reports every edit through
 * updateAnswerListener, keyed by question id. bind keeps this order: it removes the old watcher
 * first, so that setText during rendering neither flags is_change nor reports values. The new
 * watcher is attached only after the field holds its restored text.
 */
package app.exam.question

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.QuestionHintBinder

class QuestionViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    val updateAnswerListener: KeyValueCallback,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by bind; the watcher and renderQuestion read it, so calling them before bind throws.
     */
    lateinit var mQuestion: Section.Question
    /**
     * Holds the watcher now on the field, so a recycled holder can detach it before binding
     * another question.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(mQuestion: Section.Question) {
        this.mQuestion = mQuestion
        textWatcher?.let {
            itemView.findViewById<EditTextCustom>(R.id.edt_input_answer).removeTextChangedListener(it)
        }
        renderQuestion()
        bindTextWatcher()
    }

    fun bindTextWatcher() {
        val edtInput = itemView.findViewById<EditTextCustom>(R.id.edt_input_answer)
        val containerEdt = itemView.findViewById<RelativeLayout>(R.id.container_edt)
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Marks the question as edited so a later render no longer reapplies mQuestion.answer;
            // cleared text is reported as an empty string.
            override fun afterTextChanged(s: Editable) {
                mQuestion.is_change = true
                val value = s.toString()
                if (value.isEmpty()) {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), "")
                } else {
                    updateAnswerListener.onValueChanged(
                        mQuestion.id.toString(),
                        value
                    )
                }
            }
        }
        // Removes the earlier watcher when this is called on its own, so edits are not reported
        // twice.
        this.textWatcher?.let { edtInput.removeTextChangedListener(it) }
        edtInput.addTextChangedListener(textWatcher)
        this.textWatcher = textWatcher
        // Tapping anywhere in the container focuses the field and opens the keyboard.
        containerEdt.setOnClickListener {
            edtInput.requestFocus()
            KeyboardUtils.showKeyboard(itemView.context)
        }
    }

    fun renderQuestion() {
        val context = itemView.context
        val questionHintBinder =
            QuestionHintBinder(context, dataManager)
        val tvQuestion = itemView.findViewById<TextViewCustom>(R.id.tvQuestion)
        val layoutQuestionMaterial = itemView.findViewById<LinearLayout>(R.id.layoutQuestionMaterial)
        val containerQuestion = itemView.findViewById<LinearLayout>(R.id.container_question)
        questionHintBinder.bindQuestion(
            tvQuestion,
            layoutQuestionMaterial,
            containerQuestion,
            mQuestion,
            questionListener
        )

        val edtInput = itemView.findViewById<EditTextCustom>(R.id.edt_input_answer)
        edtInput.hint = String.format("%s...", dataManager.getDict("your_answer"))
        val tvAnswer = itemView.findViewById<TextViewCustom>(R.id.tv_answer)
        tvAnswer.text = dataManager.getDict("answer")
        // Clears text left from the question this holder showed before.
        edtInput.setText("")

        // The question's own answer is used only until the user edits it, and a non-empty one is
        // also reported: an answer of 42 sets "42" and sends (id, "42").
        if (!mQuestion.is_change) {
            mQuestion.answer?.let { answer ->
                val value = answer.toString()

                if (value.isNotEmpty()) {
                    edtInput.setText(value)
                    updateAnswerListener.onValueChanged(
                        mQuestion.id.toString(),
                        value
                    )
                }
            }
        }

        // Restore an answer already entered for this question
        val filterFormAnswer = formAnswer.filterKeys { it == mQuestion.id.toString() }

        // formAnswer's keys are unique, so at most one entry matches, and its value overrides the
        // question's own answer.
        filterFormAnswer.forEach {
            edtInput.setText(it.value.toString())
        }
    }
}
