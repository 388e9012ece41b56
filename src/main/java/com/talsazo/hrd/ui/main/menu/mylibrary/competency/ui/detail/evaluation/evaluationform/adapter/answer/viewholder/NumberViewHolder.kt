/*
 * Shows one number answer in a RecyclerView row, either as greyed read-only text or as a one-line
 * numeric field. In editable mode a single text listener, added on the first bind, writes each
 * edit into the item held in boundItem and then calls onAnswerChanged. bind clears boundItem while
 * it loads the saved text, so that load is not taken as a user edit.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.answer.TextNumberAnswer
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.AssessFormTextNumberBinding
import app.dictionary.Dictionary

import com.talsazo.hrd.extension.addAfterTextChangedListener
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class NumberViewHolder(
    private val binding: AssessFormTextNumberBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Item the listener writes into; it is null while bind is filling the field and stays null
     * until the first editable bind.
     */
    private var boundItem: TextNumberAnswer? = null
    /**
     * Stops later binds of a recycled holder from stacking a second listener on the same field.
     */
    private var watcherAdded = false

    fun bind(item: TextNumberAnswer) = binding.run {
        editText.isEnabled = !readOnly
        if (readOnly) {
            editText.setTextColorRes(R.color.global_color_neutral_grey_600)
            editText.setBackgroundResource(R.drawable.bg_disable_stroke_gray_rad_12)

            if (item.text.isNotEmpty()) {
                editText.setText(item.text)
            } else {
                // With no saved answer, the read-only field shows the translated no_xx template
                // filled with the lowercased translated answer word.
                editText.setText(String.format(dict.translate("no_xx"), dict.translate("answer").lowercase()))
            }
        } else {
            editText.setLines(1)
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            // Cleared first so that the listener, fired by setText, returns early instead of
            // writing this text back or reporting a change for the previous item.
            boundItem = null
            editText.setText(item.text)
            boundItem = item
            editText.hint = String.format(dict.translate("input_xx"), dict.translate("number").lowercase())
            // also runs the block that adds the listener, then hands back true to store in
            // watcherAdded.
            if (!watcherAdded) watcherAdded = true.also { _ -> editText.addAfterTextChangedListener {
                val current = boundItem ?: return@addAfterTextChangedListener
                // Strip leading zeros
                var value = it.toString()
                // Removes leading zeros but keeps a lone zero. For example, "007" becomes "7" and
                // "000" becomes "0".
                while (value.length > 1 && value.startsWith("0")) value = value.drop(1)
                // Rewriting the field runs this listener again with text that is already stripped,
                // so it nests only one level deep.
                if (value != it.toString()) editText.setText(value)

                current.text = value
                listener.onAnswerChanged()
            } }
        }
    }

    companion object {
        fun create(
            dict: Dictionary,
            readOnly: Boolean,
            listener: AnswerActionListener,
            parent: ViewGroup
        ): NumberViewHolder {
            val binding = AssessFormTextNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NumberViewHolder(binding, dict, readOnly, listener)
        }
    }

}
