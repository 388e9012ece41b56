/*
 * Draws one checkbox choice of an assessment answer and reports taps as a requested new selection.
 * Colours come from the theme colour string in Preferences. Colours and enablement depend on the
 * item's isEnable and isSelected flags and on the holder-wide readOnly flag.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.answer.CheckBoxAnswer
import app.config2.Preferences
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.VhAssessFormCheckboxBinding
import com.talsazo.core.utils.extension.setOnViewClickListener
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class CheckboxViewHolder(
    private val binding: VhAssessFormCheckboxBinding,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener,
    private val pref: Preferences,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CheckBoxAnswer) {
        binding.tvName.text = item.name
        binding.checkBox.isEnabled = item.isEnable
        binding.checkBox.isChecked = item.isSelected
        // The first state matches unchecked boxes: they take the theme colour only when the item
        // is enabled and the form is editable, otherwise light grey. Checked boxes always take the
        // theme colour.
        binding.checkBox.supportButtonTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                if (item.isEnable && !readOnly) Color.parseColor(pref.getThemeColor()) else Color.LTGRAY,
                Color.parseColor(pref.getThemeColor()),
            )
        )

        // In read-only mode, unselected choices are greyed so the chosen ones stand out. Selected
        // or editable rows keep the dark text.
        if (readOnly && !item.isSelected) {
            binding.tvName.setTextColorRes(R.color.global_color_neutral_grey_500)
        } else {
            binding.tvName.setTextColorRes(R.color.global_color_neutral_grey_900)
        }

        // The whole row, not the checkbox, is the tap target, and it is enabled only for an
        // enabled item in an editable form.
        binding.root.isEnabled = item.isEnable && !readOnly
        binding.root.setOnViewClickListener {
            // Sends the opposite of the selection seen at bind time. This holder never changes
            // item.isSelected, so the new state shows only after the item is updated and rebound.
            listener.onCheckboxChanged(item.id, item.isSelected.not())
        }
    }

    companion object {
        fun create(readOnly: Boolean, listener: AnswerActionListener, parent: ViewGroup, pref: Preferences): CheckboxViewHolder {
            val binding = VhAssessFormCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CheckboxViewHolder(binding, readOnly, listener, pref)
        }
    }

}
