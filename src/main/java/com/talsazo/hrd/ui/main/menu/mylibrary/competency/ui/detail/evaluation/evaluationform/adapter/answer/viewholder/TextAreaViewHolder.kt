/*
 * Shows one free-text answer as a five-line field, editable or greyed read-only. Unlike the number
 * row, the text listener is added once in init, and only for editable holders, so readOnly must
 * stay fixed for the holder's life. It copies each edit into boundItem and calls onAnswerChanged,
 * while bind nulls boundItem around setText so that loading saved text is not reported.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.answer.TextAreaAnswer
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.AssessFormTextAreaBinding
import app.dictionary.Dictionary

import com.talsazo.hrd.extension.addAfterTextChangedListener
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class TextAreaViewHolder(
    private val binding: AssessFormTextAreaBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener
) : RecyclerView.ViewHolder(binding.root)
{

    /**
     * Target of the init listener; it is null before the first editable bind and during setText.
     */
    private var boundItem: TextAreaAnswer? = null

    init {
        // Read-only holders get no listener at all, so their shown text is never written back to
        // an item.
        if (!readOnly) {
            binding.textArea.addAfterTextChangedListener {
                boundItem?.let { item ->
                    item.text = it.toString()
                    listener.onAnswerChanged()
                }
            }
        }
    }

    fun bind(item: TextAreaAnswer) = binding.run {
        textArea.isEnabled = !readOnly
        if (readOnly) {
            textArea.setTextColorRes(R.color.global_color_neutral_grey_600)
            textArea.setBackgroundResource(R.drawable.bg_disable_stroke_gray_rad_12)

            if (item.text.isNotEmpty()) {
                textArea.setText(item.text)
            } else {
                // Empty read-only answers show the translated no_xx template instead of a blank
                // box.
                textArea.setText(String.format(dict.translate("no_xx"), dict.translate("answer").lowercase()))
            }
        } else {
            textArea.setLines(5)
            // Nulled before setText so the listener skips the load, then set again so later typing
            // goes to this item.
            boundItem = null
            textArea.setText(item.text)
            boundItem = item
            textArea.hint = String.format(dict.translate("input_xx"), dict.translate("text").lowercase())
        }
    }

    companion object {
        fun create(
            dict: Dictionary,
            readOnly: Boolean,
            listener: AnswerActionListener,
            parent: ViewGroup
        ): TextAreaViewHolder {
            val binding = AssessFormTextAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextAreaViewHolder(binding, dict, readOnly, listener)
        }
    }

}
