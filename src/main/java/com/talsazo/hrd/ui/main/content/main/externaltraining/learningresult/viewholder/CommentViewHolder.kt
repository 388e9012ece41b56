/*
 * Shows the comment row either as an editable text field with a live character count or as
 * read-only text, depending on isEditable. The text listener registered once in init writes each
 * edit back into the bound item's answer, so later checks such as isValid see the typed text
 * without another call.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dictionary.Dictionary
import app.ui.binding.LearningResultCommentBinding
import com.talsazo.hrd.extension.bindTextChanged
import com.talsazo.hrd.extension.coloredSpannable
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.helper.concatSpannable
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.kha.R
import java.text.NumberFormat

class CommentViewHolder(
    private val binding: LearningResultCommentBinding,
    private val dict: Dictionary,
) : LearningResultAdapter.ItemViewHolder(binding) {
    /**
     * Formats the typed length with the default locale's grouping, so 1500 appears as 1,500 in
     * locales that group with commas.
     */
    private val numberFormat = NumberFormat.getInstance()

    init {
        binding.run {
            etAnswer.run {
                hint = dict.translate("input_xx").format(
                    dict.translate("comment").lowercase()
                )
                bindTextChanged { s, _, _, _ ->
                    item.answer = s.toString().takeIf { it.isNotBlank() }
                    tvAnswerCount.text =
                        "${numberFormat.format(s?.length ?: 0)}/2,000 ${dict.translate("character_limit")}"
                }
            }
        }
    }

    override fun bind(item: ExternalTrainingLearningResultModel) {
        // Runs before the fields are filled, which matters if setText triggers the text listener,
        // since that listener writes into item.
        super.bind(item)
        binding.run {
            etAnswer.run {
                setText(item.answer as? String ?: "")
                isVisible = item.isEditable
            }
            tvAnswerCount.isVisible = item.isEditable
            tvAnswer.run {
                text = item.answer as? String ?: ""
                // The read-only text shows only when the edit field is hidden, so exactly one of
                // the two is visible.
                isGone = item.isEditable
            }
            // The title is the translated label in black, with a red asterisk appended only for
            // required rows.
            titleText.text = concatSpannable(
                dict.translate("comment").coloredSpannable(
                    color = parseColorOrDefault(R.color.real_black)
                ),
                (if (item.isRequire) " *" else "").coloredSpannable(
                    color = parseColorOrDefault(R.color.red_talsazo)
                )
            )
        }
    }

    companion object {
        fun create(dict: Dictionary, parent: ViewGroup) = CommentViewHolder(
            LearningResultCommentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), dict
        )
    }
}
