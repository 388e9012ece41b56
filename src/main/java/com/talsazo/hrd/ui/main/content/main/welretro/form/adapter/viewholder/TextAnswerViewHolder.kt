/*
 * Shows one written-answer question: an editable field while answering, or plain read-only text
 * when viewing the result, with typed text written back to the bound item.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.WelreTroBinding
import app.welretro.form.WelreTroAdapter
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.onTextChanged

/** A written answer (text area): typed text is the answer, blank text none. */
class TextAnswerViewHolder(
    private val binding: WelreTroBinding
) : WelreTroAdapter.BaseQuestionViewHolder(binding) {

    init {
        // Registered once per holder, it writes to whichever item is bound at the time, so a
        // recycled row updates its new question; whitespace-only text is stored as null.
        binding.answerEdit.onTextChanged { text, _, _, _ ->
            item.answer = text?.toString()?.takeIf { it.isNotBlank() }
        }
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        binding.answerEdit.isVisible = !item.isViewResult
        binding.answerEdit.isEnabled = item.isEditable
        // An answer that is not a String shows as empty.
        binding.answerEdit.setText(item.answer as? String)
        binding.viewAnswerText.isVisible = item.isViewResult
        binding.viewAnswerText.text = item.answer as? String
    }

    companion object {
        fun create(parent: ViewGroup) =
            TextAnswerViewHolder(WelreTroBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
