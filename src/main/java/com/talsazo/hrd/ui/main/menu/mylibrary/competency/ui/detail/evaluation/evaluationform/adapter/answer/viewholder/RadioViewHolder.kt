/*
 * Draws one radio choice and reports taps by item id to AnswerActionListener. It tints selected or
 * editable choices with the theme colour from Preferences. In read-only mode it greys out the
 * unselected ones.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.answer.RadioAnswer
import app.config2.Preferences
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.RadioButtonItemBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setRadioButtonTintHex
import com.talsazo.hrd.extension.setRadioButtonTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class RadioViewHolder(
    private val binding: RadioButtonItemBinding,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener,
    private val pref: Preferences,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once from the inflated layout, so a row greyed in an earlier read-only bind can get
     * its original text colours back.
     */
    private val defaultTextColors = binding.radioButton.textColors

    fun bind(item: RadioAnswer) {
        binding.radioButton.text = item.name
        binding.radioButton.isChecked = item.isChecked
        binding.radioButton.isEnabled = !readOnly
        binding.radioButton.jumpDrawablesToCurrentState() // Skip the check animation when rebinding.
        binding.radioButton.setOnDelayClickListener {
            // Only the item id is sent; updating which choice is checked and rebinding is up to
            // the listener side.
            listener.onRadioChanged(item.id)
        }
        // Both the button tint and the text turn grey together. The else branch must reset both,
        // because a recycled holder may still carry the grey from an earlier bind.
        if (readOnly && !item.isChecked) {
            binding.radioButton.setRadioButtonTintRes(R.color.global_color_neutral_grey_500)
            binding.radioButton.setTextColorRes(R.color.global_color_neutral_grey_500)
        } else {
            binding.radioButton.setRadioButtonTintHex(pref.getThemeColor())
            binding.radioButton.setTextColor(defaultTextColors)
        }
    }

    companion object {
        fun create(readOnly: Boolean, listener: AnswerActionListener, parent: ViewGroup, pref: Preferences): RadioViewHolder {
            val binding = RadioButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RadioViewHolder(binding, readOnly, listener, pref)
        }
    }

}
