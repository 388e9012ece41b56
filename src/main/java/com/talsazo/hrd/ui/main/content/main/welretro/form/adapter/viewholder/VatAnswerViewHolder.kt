/*
 * Edits a VAT answer in one form row, where "no VAT" is stored as 0 and "VAT included" is stored
 * as the percent typed in the text field. init wires the radio and text listeners once for each
 * holder. bind rebuilds the views from item.answer, while onCheckedChanged and the text callback
 * write changes back to item.answer. In result or read-only mode the inputs are hidden and a label
 * shows the answer. Answers that arrive as Double are converted to Int in place by getIntAnswer.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import app.welretro.form.WelreTroAdapter
import androidx.core.view.isGone
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.bindAfterTextChanged
import com.talsazo.hrd.extension.setRadioButtonTintHex
import app.config2.Preferences
import app.ui.binding.WelreTroVatBinding
import app.dictionary.Dictionary

class VatAnswerViewHolder(
    private val binding: WelreTroVatBinding,
    private val dict: Dictionary,
    pref: Preferences
) : WelreTroAdapter.BaseQuestionViewHolder(binding), RadioGroup.OnCheckedChangeListener {

    companion object {
        fun create(dict: Dictionary, parent: ViewGroup, pref: Preferences): VatAnswerViewHolder {
            val binding = WelreTroVatBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VatAnswerViewHolder(binding, dict, pref)
        }
    }

    init {
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.radioVat.apply {
            setRadioButtonTintHex(pref.getPrimaryColor())
            text = dict.getString("vat_included")
        }
        binding.radioNoVat.apply {
            setRadioButtonTintHex(pref.getPrimaryColor())
            text = dict.getString("no_vat")
        }
        binding.vat.bindAfterTextChanged {
            // An empty or non-numeric field falls back to 7 for the percent label; that 7 is only
            // stored if radioVat is checked.
            val vat = it?.toString()?.toIntOrNull() ?: 7
            binding.percent.text =
                dict.getString("including_vat_xx_%%").format(vat)

            // Out-of-range values are rewritten in the field instead of stored, e.g. 150 becomes
            // "100", and the cursor is moved to the end.
            when {
                vat < 1 -> {
                    // 1% ขึ้นไป
                    binding.vat.setText("1")
                    binding.vat.setSelection(binding.vat.length())
                }
                vat > 100 -> {
                    // ไม่เกิน 100%
                    binding.vat.setText("100")
                    binding.vat.setSelection(binding.vat.length())
                }
                else -> {
                    // Typing only updates the answer while VAT is selected, so a "no VAT" answer
                    // of 0 is kept.
                    if (binding.radioVat.isChecked) {
                        item.answer = vat
                    }
                }
            }
        }
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // The previous check is cleared first, with the check listener detached, so neither
        // callback writes to the new item while it is bound. An answer of 0 shows as an empty field.
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.radioGroup.clearCheck()
        binding.vat.setText(getAnswerText())
        // A null answer checks neither button, 0 checks radioNoVat, and any other number checks
        // radioVat.
        binding.radioNoVat.isChecked = getIntAnswer() == 0
        binding.radioVat.isChecked = getIntAnswer() != null && getIntAnswer() != 0
        binding.radioGroup.setOnCheckedChangeListener(this)
        // The input group and the answer label are shown one at a time: the inputs only when the
        // item is editable and not in result view.
        binding.groupAnswer.isGone = item.isViewResult || !item.isEditable
        binding.tvViewAnswer.isGone = !(item.isViewResult || !item.isEditable)
        binding.tvViewAnswer.text = if (getIntAnswer() != null && getIntAnswer() != 0) {
            val vatStr = getIntAnswer() ?: 7
            // If the localized text contains "7", every "7" in it is replaced by the stored
            // percent, e.g. 10 turns "VAT 7%" into "VAT 10%"; otherwise " 10%" is appended.
            if (dict.getString("vat_included").contains("7")) {
                dict.getString("vat_included").replace("7", vatStr.toString()) // "7" -> vatStr
            } else {
                dict.getString("vat_included") + " ${vatStr}%"
            }
        } else {
            dict.getString("no_vat")
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Checking radioVat stores the field's number, or 7 when it is empty or not a number; any
        // other state, including a cleared group, stores 0.
        item.answer = when (group?.checkedRadioButtonId) {
            binding.radioVat.id -> binding.vat.text.toString().toIntOrNull() ?: 7
            else -> 0
        }
    }

    /**
     * A Double such as 7.0 is written back as Int 7, so later reads see an Int; any other non-Int
     * value gives null.
     */
    private fun getIntAnswer(): Int? {
        if (item.answer is Double) {
            val d = item.answer as? Double
            item.answer = d?.toInt()
        }
        return item.answer as? Int
    }

    /**
     * Both null and 0 give an empty field, so "no VAT" shows no number.
     */
    private fun getAnswerText(): String {
        return when (val intAnswer = getIntAnswer()) {
            null -> ""
            0 -> ""
            else -> intAnswer.toString()
        }
    }
}
