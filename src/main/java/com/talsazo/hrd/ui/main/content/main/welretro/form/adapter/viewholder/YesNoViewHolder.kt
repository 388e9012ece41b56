/*
 * Drives one list row holding a yes/no question whose answer is the string "yes", "no" or null.
 * Checking a radio button writes that string into item.answer through the group listener. bind
 * reflects the stored answer back into the buttons and into a translated read-only label for
 * view-result mode. Both buttons are tinted with the preference accent colour and labelled through
 * the dictionary once, when the holder is built.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.view.isVisible
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.setRadioButtonTintHex
import app.ui.binding.OvernightRequestBinding
import app.welretro.form.WelreTroAdapter
import app.config2.Preferences
import app.dictionary.Dictionary

class YesNoViewHolder(
    private val binding: OvernightRequestBinding,
    private val dict: Dictionary,
    pref: Preferences
) : WelreTroAdapter.BaseQuestionViewHolder(binding),
    RadioGroup.OnCheckedChangeListener {

    init {
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.radioYes.setRadioButtonTintHex(pref.accentColorHex)
        binding.radioYes.text = dict.translate("yes")
        binding.radioNo.setRadioButtonTintHex(pref.accentColorHex)
        binding.radioNo.text = dict.translate("no")
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // Read once, before the buttons are touched. The group listener is detached while they
        // are set, so onCheckedChanged does not overwrite item.answer.
        val answer = this.item.answer

        binding.radioGroup.setOnCheckedChangeListener(null)
        // Any answer other than these two strings leaves both buttons unchecked.
        binding.radioYes.isChecked = answer == "yes"
        binding.radioNo.isChecked = answer == "no"
        binding.radioGroup.setOnCheckedChangeListener(this)

        binding.radioGroup.isVisible = this.item.isViewResult.not()
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        // The label is empty when no valid answer is stored.
        binding.tvViewAnswer.text =  when (answer) {
            "yes" -> dict.translate("yes")
            "no" -> dict.translate("no")
            else -> ""
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // RadioGroup reports -1 when the check is cleared, which falls to the else branch and
        // clears the answer.
        item.answer = when (checkedId) {
            binding.radioYes.id -> "yes"
            binding.radioNo.id -> "no"
            else -> null
        }
    }

    companion object Factory {
        fun create(
            dict: Dictionary,
            parent: ViewGroup,
            pref: Preferences
        ): YesNoViewHolder {
            // Inflated without attaching to the parent, because the RecyclerView attaches the row
            // itself.
            val binding = OvernightRequestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return YesNoViewHolder(binding, dict, pref)
        }
    }
}
