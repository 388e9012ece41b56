/*
 * Binds one row of a quiz question editor. Each option's text lives in a shared HashMap keyed by
 * option position, and key 99 holds the position of the option marked correct, as a string. bind
 * fills the row from that map and turns the row at position max-1 into an add-option row, or hides
 * it when isFull. It then wires a text watcher, a key listener and click handlers that all write
 * into the same map and report it through QuizClickListener. Because holders are recycled, bind
 * first detaches the previous watcher and restores the default check and tint looks before
 * applying the current state.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

/**
 * isFull decides whether the last row (position max-1) is hidden entirely or turned into the
 * add-option row.
 */
class QuizOptionViewHolder(itemView: View,
    private val isFull: Boolean) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds the watcher attached on the last bind, so a recycled holder can detach it before
     * showing another position.
     */
    private var optionWatcher: OptionTextWatcher? = null
    /**
     * The check icon, its background and both tints are captured once from the inflated layout, so
     * a recycled row can be put back to its unselected look.
     */
    private val defaultCheckImage = itemView.findViewById<ImageView>(ViewIds.imgCheck).drawable
    private val defaultCheckBackground = itemView.findViewById<ImageView>(ViewIds.imgCheck).background
    private val defaultOptionTint = itemView.findViewById<EditTextCustom>(ViewIds.etOption).backgroundTintList
    private val defaultLayoutTint = itemView.findViewById<ConstraintLayout>(ViewIds.layoutOption).backgroundTintList

    fun bind(position : Int,
             dataManager: DataManager,
             max : Int,
             formQuestion: HashMap<Int, String>,
             quiListener : QuizClickListener,
    ) {

        // optionNumber is one-based, so position 0 shows as "Option 1".
        val optionNumber = position+1
        // Detaching first stops the previous position's watcher from writing this row's new text
        // into the map under the old index.
        optionWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.etOption).removeTextChangedListener(it) }
        // Stored text is used only when key 0 is non-empty and this position has an entry;
        // otherwise a placeholder is set, e.g. position 1 shows "Option 2". The new watcher is
        // attached later, so this text is not written back into the map.
        if (!formQuestion[0].isNullOrEmpty() && formQuestion[position] != null) {
            itemView.findViewById<EditTextCustom>(ViewIds.etOption).setText(formQuestion[position].toString())
        } else {
            itemView.findViewById<EditTextCustom>(ViewIds.etOption).setText("Option $optionNumber")
        }

        //if max is last item
        if (position == max - 1 && isFull) {
            // When isFull, the add row is not needed and the whole option layout is hidden.
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutOption).visibility = View.GONE
        } else if (position == max - 1) {
            //last on for add
            itemView.findViewById<EditTextCustom>(ViewIds.etOption).visibility =
                View.GONE
            itemView.findViewById<ImageView>(ViewIds.imgCheck).visibility =
                View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddOption).visibility =
                View.VISIBLE
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutOption)
                .setBackgroundResource(R.drawable.stroke_white_dot_rad_3)
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddOption).text = String.format(
                "%s",
                "+ Add Option"
            )
        } else {
            val map: MutableMap<Int, String> =
                LinkedHashMap()
            // Copies the entry whose key equals position, at most one since map keys are unique,
            // and sets it as the text; with no entry, the text set above stays.
            for ((k, v) in formQuestion) {
                if (k == position) {
                    map[k] = v
                }
            }
            for (ans in map.values) {
                itemView.findViewById<EditTextCustom>(ViewIds.etOption).setText(ans)
            }
        }
        // max is passed on as the option count.
        itemView.findViewById<EditTextCustom>(ViewIds.etOption).setOnKeyListener(
            KeyListenerWrapper(
                itemView,
                optionNumber,
                position,
                formQuestion,
                quiListener,
                max
            )
        )
        // A fresh watcher is bound to this position and added after the text is set, so only later
        // user edits reach the map.
        val watcher = OptionTextWatcher(
            formQuestion,
            position,
            quiListener
        )
        optionWatcher = watcher
        itemView.findViewById<EditTextCustom>(ViewIds.etOption).addTextChangedListener(watcher)
        itemView.findViewById<TextViewCustom>(ViewIds.tvAddOption).setOnClickListener{
            onAddOption(formQuestion, position, optionNumber, quiListener, it)
        }
        // Key 99 holds the selected option's position as a string, e.g. "2" marks the row at
        // position 2 green; every other row is reset to the saved defaults.
        if (formQuestion[99] == position.toString()) {
            itemView.findViewById<ImageView>(ViewIds.imgCheck).setImageResource(R.drawable.ic_check_green_old)
            itemView.findViewById<ImageView>(ViewIds.imgCheck).setBackgroundResource(R.drawable.circle_white)
            itemView.findViewById<EditTextCustom>(ViewIds.etOption).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutOption).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgCheck).setImageDrawable(defaultCheckImage)
            itemView.findViewById<ImageView>(ViewIds.imgCheck).background = defaultCheckBackground
            itemView.findViewById<EditTextCustom>(ViewIds.etOption).backgroundTintList = defaultOptionTint
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutOption).backgroundTintList = defaultLayoutTint
        }

        itemView.findViewById<ImageView>(ViewIds.imgCheck).setOnClickListener {
            onCheckClicked(formQuestion, position, quiListener, max, it)
        }
    }

    companion object {
        /**
         * Acts only on the delete key when the field is already empty and optionNumber is above 2.
         * optionCount goes to the listener reduced by one.
         */
        private fun onDelKey(
            view: View,
            optionNumber: Int,
            position: Int,
            formQuestion: HashMap<Int, String>,
            quizClickListener: QuizClickListener,
            optionCount: Int,
            v: View,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            // Returns false in every case, so the key event is never consumed and the field still
            // handles the delete itself.
            if (keyCode == KeyEvent.KEYCODE_DEL) {

                if (view.findViewById<EditTextCustom>(ViewIds.etOption).text.isNullOrEmpty() && optionNumber > 2) {

                    // Moves a selection stored as "3" down by one, and at position 2 also moves "2"
                    // down. Other positions leave key 99 as it is.
                    when (position) {
                        // Example: deleting from the empty field at position 2 with {2:"", 3:"D",
                        // 99:"3"} sets 99 to "2" and key 2 to "D", removes key 3, and sends
                        // optionCount-1 to the listener.
                        2 -> {
                            if (formQuestion[99] == "2") {
                                formQuestion.apply {
                                    put(99, "1")
                                }
                            } else if (formQuestion[99] == "3") {
                                formQuestion.apply {
                                    put(99, "2")
                                }
                            }
                        }
                        3 -> {
                            if (formQuestion[99] == "3") {
                                formQuestion.apply {
                                    put(99, "2")
                                }
                            }
                        }
                    }
                    when (optionNumber) {
                        3 -> {
                            // the second option takes the third one's value as it is, even when missing
                            @Suppress("UNCHECKED_CAST")
                            val values = formQuestion as HashMap<Int, String?>
                            values[2] = formQuestion[3]
                        }
                    }

                    // Key 3 is removed whatever optionNumber is, after any value has been moved into
                    // key 2.
                    formQuestion.remove(3)
                    // The listener gets the same map instance that was just changed.
                    quizClickListener.onQuestionChanged(formQuestion, optionCount-1)
                }
            }
            return false
        }

        /**
         * Fills key position with placeholder text and reports position + 2. From bind,
         * optionNumber is position + 1, so position 2 stores "Option 3" and reports 4.
         */
        private fun onAddOption(
            formQuestion: HashMap<Int, String>,
            position: Int,
            optionNumber: Int,
            quizListener: QuizClickListener,
            v: View
        ) {
            formQuestion.apply {
                put(position, "Option $optionNumber")
            }
            quizListener.onQuestionChanged(formQuestion, position + 2)
        }


        /**
         * Stores the tapped position under key 99 before notifying, so the listener and the next
         * bind both see the new selection.
         */
        private fun onCheckClicked(
            formQuestion: HashMap<Int, String>,
            position: Int,
            quizListener: QuizClickListener,
            max: Int,
            v: View
        ) {
            formQuestion[99] = position.toString()
            quizListener.onCheckSelected(formQuestion, max, position)
        }

        /**
         * Passes its arguments on to onDelKey unchanged.
         */
        fun handleKeyEvent(
            view: View,
            optionNumber: Int,
            position: Int,
            formQuestion: HashMap<Int, String>,
            quizClickListener: QuizClickListener,
            optionCount: Int,
            v: View,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            return onDelKey(
                view,
                optionNumber,
                position,
                formQuestion,
                quizClickListener,
                optionCount,
                v,
                keyCode,
                event
            )
        }

    }

    /**
     * Writes every edit of one option field into the shared map under its fixed index.
     */
    class OptionTextWatcher(
        private val formQuestion: HashMap<Int, String>,
        private val index: Int,
        private val quizClickListener: QuizClickListener
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Blank text, including text of only spaces, is stored as "" without notifying.
            // Non-blank text is stored unchanged, spaces kept, and onAnswerChanged gets the whole
            // map.
            if (s.isBlank()) {
                formQuestion[index] = ""
            } else {
                formQuestion[index] = s.toString()
                quizClickListener.onAnswerChanged(formQuestion)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Receives the shared map after each change made by a row.
     */
    interface QuizClickListener{
        fun onCheckSelected(formQuestion: HashMap<Int, String>, max: Int, position: Int)
        fun onAnswerChanged(formQuestion: HashMap<Int, String>)
        /**
         * option is a count: optionCount-1 after a delete, position+2 after an add.
         */
        fun onQuestionChanged(formQuestion: HashMap<Int,String>, option: Int)
    }
}
