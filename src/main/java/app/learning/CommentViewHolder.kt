/*
 * Binds the comment section of a learning-result form inside a RecyclerView row. On construction
 * it checks whether `answer_list` asks for "learning_result_comment" and either collapses the row
 * or fills the title, any stored text, the character counter, the required marker and, in
 * read-only mode, the saved note. Typing writes the text into the shared `formInfo` map under that
 * same key. When the editor's focus changes after an edit, `formInfo` is passed to
 * `textChangeListener.onFormUpdated`.
 */
package app.learning

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import java.util.Locale

class CommentViewHolder(
    context: Context,
    private val view: View,
    val dataManager: DataManager,
    private val learningResult: LearningResult,
    val formInfo: HashMap<String, Any>,
    val textChangeListener: LearningResultHolder.TextChangeListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Read-only is derived on each access from `is_show_submit_button`, so a form without a submit
     * button shows the saved note instead of an editor.
     */
    private val isReadOnly: Boolean
        get() = !learningResult.is_show_submit_button

    init {
        hideIfNoComment()
    }

    fun hideIfNoComment() {
        // Any count above zero counts as present, so a duplicated entry behaves the same as a
        // single one.
        val isShow = learningResult.answer_list.count { s -> s == "learning_result_comment" } != 0
        if (!isShow) {
            // Collapses the section by setting the row's height to 0 instead of changing
            // visibility. This assumes the row already has layout params.
            view.layoutParams.height = 0
        } else {
            bindComment()
        }
    }

    /**
     * Reads the editor on each access rather than `formInfo`, so it gives the current text even in
     * read-only mode, where the editor is hidden.
     */
    val commentText: String
        get() = view.findViewById<EditTextCustom>(ViewIds.editComment).text.toString()


    fun bindComment() {
        view.findViewById<TextViewCustom>(ViewIds.txtCommentTitle).text = dataManager.getDict("learning_result_comment").uppercase(Locale.getDefault())
        // The stored value is restored before the watcher is added further down, so this `setText`
        // does not write back into `formInfo`; a non-String value is shown through its `toString`
        // form.
        if (formInfo["learning_result_comment"] != null)
            view.findViewById<EditTextCustom>(ViewIds.editComment).setText(formInfo["learning_result_comment"].toString())
        // With a stored "Good job" the counter reads "8/200 " followed by the dictionary text; the
        // 200 is only label text, and this code sets no input limit.
        val charCount: Int = view.findViewById<EditTextCustom>(ViewIds.editComment).text?.length ?: 0
        view.findViewById<TextViewCustom>(ViewIds.txtCommentCount).text =
            String.format("%d/%s %s", charCount, "200", dataManager.getDict("character_limit"));
        // Recomputed here; when reached from `hideIfNoComment` it is always true, so
        // `layoutComment` ends up visible on that path.
        val isShow = learningResult.answer_list.count { s -> s == "learning_result_comment" } != 0
        val isRequire = learningResult.require_answer_list.count { s -> s == "learning_result_comment" } != 0

        if (isRequire)
            view.findViewById<TextViewCustom>(ViewIds.txtCommentRequired).visibility = View.VISIBLE
        else
            view.findViewById<TextViewCustom>(ViewIds.txtCommentRequired).visibility = View.GONE

        if (!isShow)
            view.findViewById<LinearLayout>(ViewIds.layoutComment).visibility = View.GONE
        else
            view.findViewById<LinearLayout>(ViewIds.layoutComment).visibility = View.VISIBLE


        // Read-only mode swaps the editor and counter for the note view, and a null or empty note
        // is shown as "-".
        if (isReadOnly) {
            view.findViewById<EditTextCustom>(ViewIds.editComment).visibility = View.GONE
            view.findViewById<TextViewCustom>(ViewIds.txtCommentCount).visibility = View.GONE
            view.findViewById<TextViewCustom>(ViewIds.txtCommentNote).visibility = View.VISIBLE
            if (learningResult.note == null || learningResult.note!!.isEmpty())
                view.findViewById<TextViewCustom>(ViewIds.txtCommentNote).text = "-"
            else
                view.findViewById<TextViewCustom>(ViewIds.txtCommentNote).text = learningResult.note
        }

        // The watcher keeps `formInfo` and the counter in step with the editor.
        view.findViewById<EditTextCustom>(ViewIds.editComment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke stores the full current text, so `formInfo` is up to date even
                // if focus never changes.
                formInfo["learning_result_comment"] = s.toString()
                // The focus listener is set again on each change and ignores whether focus was
                // gained or lost, so either event reports the whole map.
                view.findViewById<EditTextCustom>(ViewIds.editComment).setOnFocusChangeListener { _, _ ->
                    textChangeListener.onFormUpdated(formInfo)
                }

            }

            override fun afterTextChanged(s: Editable) {
                // Counts from the final `Editable`, so pastes and deletions of several characters
                // give the right total.
                val charCount: Int = s.length
                view.findViewById<TextViewCustom>(ViewIds.txtCommentCount).text = String.format(
                    "%d/%s %s",
                    charCount,
                    "200",
                    dataManager.getDict("character_limit")

                );
            }
        })
    }

    /**
     * Only ever makes the section visible; passing false leaves the current visibility unchanged.
     */
    fun showExtraLayout(showExtraLayout: Boolean) {
        if (showExtraLayout) view.findViewById<LinearLayout>(ViewIds.layoutComment).visibility = View.VISIBLE
    }

}
