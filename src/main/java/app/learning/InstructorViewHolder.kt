/*
 * Shows the instructor field of the learning result form and keeps its text in the shared formInfo
 * map under learning_result_instructor. Setup runs in init: the row collapses without that key in
 * answer_list, otherwise bindView restores a stored value, draws a character count and watches
 * edits. With the submit button hidden, a read-only text shows the result's instructor instead.
 * The adapter reads the typed text through getInstructorText at submit time.
 */
package app.learning

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import kotlinx.android.synthetic.main.vh_public_request_learning_instructor.view.*

class InstructorViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mLearningResult: LearningResult,
    val formInfo: HashMap<String, Any>,
    val textChangeListener: LearningResultHolder.TextChangeListener
) :
    RecyclerView.ViewHolder(itemView) {
    init {
        applyInstructorVisibility()
    }

    private fun isSubmitHidden() = mLearningResult.is_show_submit_button != true
    fun applyInstructorVisibility(){
        if (mLearningResult.answer_list.filter { it == "learning_result_instructor" }.isEmpty()){
            itemView.layoutParams.height = 0
        } else {
            bindView()
        }
    }
    // Reads the editor directly, so it returns the typed text even while the editor is hidden.
    fun getInstructorText(): String {
        return itemView.etInstructor.text.toString()
    }

     fun bindView() {
        itemView.subTitle1.text = mDataManager.getDict("learning_result_instructor").uppercase()
        // Restores an earlier value, since formInfo is shared and kept by the adapter beyond this
        // holder.
        if (formInfo["learning_result_instructor"] != null) {
            itemView.etInstructor.setText(formInfo["learning_result_instructor"].toString())
        }
        // Counted after the restore; for example, a stored 12-character name gives 12/200 followed
        // by the character_limit text. The 200 is only written into this label here.
        var total = itemView.etInstructor.text?.length ?: 0
        itemView.txtCount1.text = "%d/%s %s".format(total, "200", mDataManager.getDict("character_limit"))
        var isVisible = false

        if (mLearningResult.answer_list.filter { it == "learning_result_instructor" }.isNotEmpty()) {
            isVisible = true
        }

        if (mLearningResult.require_answer_list.filter { it == "learning_result_instructor" }.isNotEmpty()) {
            val text = SpannableString("*")
            text.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.subTitle1.append(text)
        }

        if (!isVisible) {
            itemView.instructorLyt.visibility = View.GONE
        } else {
            itemView.instructorLyt.visibility = View.VISIBLE
        }

        if (isSubmitHidden()) {
            itemView.etInstructor.visibility = View.GONE
            itemView.txtCount1.visibility = View.GONE
             itemView.txtInstructor.visibility = View.VISIBLE
            // A null or empty instructor shows a dash.
            if (mLearningResult.instructor.isNullOrEmpty()) {
                itemView.txtInstructor.text =  "-"
            } else {
                itemView.txtInstructor.text =  mLearningResult.instructor
            }
        }

        // The watcher is added after the restore, so that setText is not copied back into formInfo
        // by it.
        itemView.etInstructor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke overwrites the shared map entry that the listener and other
                // holders see.
                formInfo["learning_result_instructor"] = charSequence.toString()
                // The form is reported once the field loses or gains focus after an edit
                itemView.etInstructor.setOnFocusChangeListener { view, b ->
                    textChangeListener.onFormUpdated(formInfo)
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Recounts after each edit; typing three characters into an empty field shows
                // 3/200.
                itemView.txtCount1.text = "%d/%s %s".format(
                    editable.length,
                    "200",
                    mDataManager.getDict("character_limit")
                )
            }
        })
    }

}
