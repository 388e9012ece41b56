/*
 * Shows a list of answer choices as tappable rows and colours each row by its state. Call setup
 * before the list is laid out, because it fills the lateinit fields that getItemCount and bind
 * read. Before an answer exists, tapping a row moves selectedIndex, rebinds the old and new rows
 * and tints the send button in the host activity. Once answered, rows are coloured by the first
 * answer's choice and taps do nothing.
 */
package choice.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.Choice
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class ChoiceListAdapter : RecyclerView.Adapter<ChoiceListAdapter.ChoiceViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var mDataManager: DataManager

    lateinit var mChoice: ArrayList<Choice>
    private var answers: ArrayList<Answer>? = null

    var answered = false
    /**
     * Marks that no row is selected; it matches no row while the list has fewer than 100 choices.
     */
    var selectedIndex = 99

    fun setup(
        context: Context, mDataManager: DataManager, mChoice: ArrayList<Choice>,
        answers: ArrayList<Answer>?
    ) {
        this.context = context
        // Throws ClassCastException if the given context is not an Activity; the activity is used
        // later to find the send button.
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mChoice = mChoice
        this.answers = answers

        // A null list and an empty list both count as unanswered.
        answered = this.answers != null && this.answers!!.isNotEmpty()
    }

    override fun getItemCount(): Int = mChoice.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val view = parent.inflateLayout(R.layout.vh_item_question_list)
        return ChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(mChoice[position], position)
    }

    inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(choice: Choice, position: Int) {
            itemView.tag = position
            itemView.findViewById<TextViewCustom>(ViewIds.tvChoice).text = choice.value

            if (answered) {
                val textView = itemView.findViewById<TextView>(ViewIds.tvChoice)

                // Reached only when answered was set to true from outside while answers is null or
                // empty; the local selection is shown instead.
                if (answers == null || answers!!.isEmpty()) {
                    if (selectedIndex == position) {
                        textView.setTextColorRes(R.color.white)
                        textView.setBackgroundTintHex(mDataManager.primaryColor)
                    } else {
                        textView.setTextColorHex(mDataManager.buttonDisableColor)
                        textView.setBackgroundTintRes(R.color.white)
                    }
                } else {
                    // Elvis binds tighter than ==, so this is (choice_id ?: false) == choice.id:
                    // only the first answer is checked, and a missing answer or null choice_id
                    // compares false with the id.
                    val isCorrectChoice = answers!!.firstOrNull()?.choice_id ?: false == choice.id

                    if (isCorrectChoice) {
                        textView.setTextColorRes(R.color.white)
                        textView.setBackgroundTintHex(mDataManager.primaryColor)
                    } else {
                        textView.setTextColorHex(mDataManager.buttonDisableColor)
                        textView.setBackgroundTintRes(R.color.white)
                    }
                }
                // An empty listener on the text view, so taps on it do nothing.
                textView.setOnClickListener {
                    //NO ACTION
                }
            } else {
                val textView = itemView.findViewById<TextViewCustom>(ViewIds.tvChoice)

                if (selectedIndex == position) {
                    textView.setTextColorRes(R.color.white)
                    textView.setBackgroundTintHex(mDataManager.primaryColor)
                } else {
                    textView.setTextColorRes(R.color.black)
                    textView.setBackgroundTintRes(R.color.white)
                }

                // position is captured at bind time; both the old and the new row are notified so
                // that each is redrawn against the new selectedIndex.
                itemView.setOnClickListener {
                    val previousSelected = selectedIndex
                    selectedIndex = position
                    notifyItemChanged(previousSelected)
                    notifyItemChanged(selectedIndex)

                    activity.findViewById<TextViewCustom>(ViewIds.btnSendChoice)
                        .setBackgroundTintHex(mDataManager.primaryColor)
                }
            }
        }
    }

}
