/*
 * Binds one written-answer question into a recycled row. QuestionHintBinder fills the question
 * area, then the answer box is filled from formAnswer or from the question's own answer. Each edit
 * flags the question as changed and sends its id and text to updateAnswerListener.
 */
package testinginput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.QuestionHintBinder

/**
 * Testing row for a written (description) answer: the question, then a text box whose text is
 * reported under the question id on every edit. A stored answer in formAnswer is put back.
 */
class TestingInputHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    private val updateAnswerListener: KeyValueCallback,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set by bindQuestion; the watcher reads it through the holder, so after a rebind it reports
     * under the new question.
     */
    private lateinit var mQuestion: Section.Question
    private var textWatcher: TextWatcher? = null

    fun bindQuestion(mQuestion: Section.Question) {
        this.mQuestion = mQuestion
        QuestionHintBinder(context, dataManager).bindQuestion(
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion),
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial),
            itemView.findViewById<LinearLayout>(ViewIds.container_question),
            mQuestion, questionListener
        )
        val edtInput = itemView.findViewById<EditTextCustom>(ViewIds.edt_input_answer)
        // The previous watcher is removed first; otherwise each rebind would add another, and one
        // edit would be reported once per watcher.
        textWatcher?.let { edtInput.removeTextChangedListener(it) }
        edtInput.hint = String.format("%s...", dataManager.getDict("your_answer"))
        // The stored answer wins over the server's; it is set before the watcher is attached.
        val stored = formAnswer[mQuestion.id.toString()] ?: mQuestion.answer
        // For question id 12, a formAnswer entry under "12" is shown instead of the server's
        // answer; with neither, the box is cleared to an empty string.
        edtInput.setText(stored?.toString() ?: "")
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                this@TestingInputHolder.mQuestion.is_change = true
                // Every edit reports the whole current text, so an emptied box sends an empty
                // string, not null.
                updateAnswerListener.onValueChanged(this@TestingInputHolder.mQuestion.id.toString(), s.toString())
            }
        }
        // Attached only after setText, so filling the box on bind neither sets is_change nor
        // reports an answer; only later edits do.
        edtInput.addTextChangedListener(textWatcher)
    }
}
