/*
 * Shows one single-line text answer, editable or greyed read-only. Instead of one lasting
 * listener, each bind removes the watcher left by the previous bind and, in editable mode, adds a
 * new one that captures this item directly. So at most one watcher sits on the field, and it
 * always writes into the item bound most recently.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.answer.TextFieldAnswer
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.TextFieldBinding
import app.dictionary.Dictionary

import com.talsazo.hrd.extension.addAfterTextChangedListener
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class TextFieldViewHolder(
    private val binding: TextFieldBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener
) : RecyclerView.ViewHolder(binding.root)
{

    /**
     * Watcher added by the latest editable bind, kept so the next bind can remove it; null after a
     * read-only bind.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(item: TextFieldAnswer) = binding.run {
        // Must run before setText below, or the old watcher would copy this item's text into the
        // previously bound item and report a change.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        textWatcher = null
        editText.isEnabled = !readOnly
        if (readOnly) {
            editText.setTextColorRes(R.color.global_color_neutral_grey_600)
            editText.setBackgroundResource(R.drawable.bg_disable_stroke_gray_rad_12)

            if (item.text.isNotEmpty()) {
                editText.setText(item.text)
            } else {
                editText.setText(String.format(dict.translate("no_xx"), dict.translate("answer").lowercase()))
            }
        } else {
            editText.setLines(1)
            editText.inputType = InputType.TYPE_CLASS_TEXT
            // Text is set before the new watcher is added, so loading the saved answer does not
            // call onAnswerChanged.
            editText.setText(item.text)
            editText.hint = String.format(dict.translate("input_xx"), dict.translate("text").lowercase())
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Stores the whole field text on each edit, with no leading-zero stripping as
                    // in the number row.
                    item.text = s.toString()
                    listener.onAnswerChanged()
                }
            }.also { editText.addTextChangedListener(it) }
        }
    }

    companion object {
        fun create(
            dict: Dictionary,
            readOnly: Boolean,
            listener: AnswerActionListener,
            parent: ViewGroup
        ): TextFieldViewHolder {
            // Inflated without attaching to parent, since RecyclerView attaches the row view
            // itself.
            val binding = TextFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextFieldViewHolder(binding, dict, readOnly, listener)
        }
    }
}
