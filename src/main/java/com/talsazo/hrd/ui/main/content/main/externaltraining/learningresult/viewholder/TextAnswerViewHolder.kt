/*
 * Binds a free-text instructor answer. Editable items get an input field with a character counter,
 * and the typed text goes straight into the model's answer. Read-only items show the stored answer
 * as plain text.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.InstructorResultItemBinding as TextAnswerBinding
import com.talsazo.hrd.extension.colorSpan
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.extension.setTextChangedListener
import com.talsazo.hrd.helper.concatSpannable
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.kha.R
import app.dictionary.Dictionary

class TextAnswerViewHolder(
    private val binding: TextAnswerBinding,
    private val dict: Dictionary
) : LearningResultAdapter.ItemViewHolder(binding) {

    init {
        binding.answerEdit.apply {
            // The dictionary's "input_xx" entry is used as a format string and filled with the
            // lowercased instructor label.
            hint = dict["input_xx"].format(dict["instructor"].lowercase())

            setTextChangedListener { editable, _, _, _ ->
                item.answer = editable.toString().ifBlank { null }
                // Shows the current length against 200, for example "12/200" followed by the
                // dictionary's limit label; a null editable counts as 0.
                binding.countAnswerText.text =
                    "${editable?.length ?: 0}/200 ${dict["character_limit"]}"
            }
        }
    }

    override fun bind(item: ExternalTrainingLearningResultModel) {
        super.bind(item)

        // Reads this.item, the inherited property, rather than the parameter; an answer that is
        // not a String shows as empty.
        binding.answerEdit.setText((this.item.answer as? String).orEmpty())
        // The input and counter appear only for editable items and the plain answer text only for
        // read-only ones, so just one view of the answer is visible.
        binding.answerEdit.isVisible = this.item.isEditable
        binding.countAnswerText.isVisible = this.item.isEditable

        binding.answerText.text = (this.item.answer as? String).orEmpty()
        binding.answerText.isVisible = !this.item.isEditable

        binding.questionText.text = concatSpannable(
            dict["instructor"].colorSpan(color = parseColorOrDefault(R.color.real_black)),
            (if (item.isRequire) " *" else "").colorSpan(color = parseColorOrDefault(R.color.red_talsazo))
        )
    }

    companion object Factory {
        fun create(
            dict: Dictionary,
            parent: ViewGroup
        ): TextAnswerViewHolder {
            return TextAnswerViewHolder(
                TextAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                dict
            )
        }
    }
}
