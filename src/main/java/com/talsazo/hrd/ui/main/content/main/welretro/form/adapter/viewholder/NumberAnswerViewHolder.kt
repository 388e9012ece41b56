/*
 * Drives one list row whose answer is a number. The answer is kept in item.answer as a BigDecimal,
 * or null when the text is not a number. The text watcher either rewrites the field to clean it
 * up, which runs the watcher again, or stores the value once the text passes every check. The two
 * day-count keys allow only whole numbers and an integer keyboard. In view-result mode a label
 * shows the value with two decimals and a singular or plural unit taken from the dictionary.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.onTextChanged
import com.talsazo.hrd.extension.toColorStateList
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.DecimalInputFilter
import com.talsazo.kha.R
import app.ui.binding.WelreTroNumberBinding
import app.welretro.form.WelreTroAdapter
import app.dictionary.Dictionary
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

class NumberAnswerViewHolder(
    private val binding: WelreTroNumberBinding,
    private val dict: Dictionary
) : WelreTroAdapter.BaseQuestionViewHolder(binding) {

    /**
     * Uses the default locale for the read-only label, while the edit field always shows plain
     * dot-decimal text.
     */
    private val numberFormat = NumberFormat.getInstance()

    init {
        // The lower-cased translation of "number" is inserted into the translated "input_xx"
        // template.
        binding.etAnswer.hint = String.format(
            dict.translate("input_xx"),
            dict.translate("number").lowercase()
        )
        binding.etAnswer.filters = binding.etAnswer.filters + DecimalInputFilter()
        binding.etAnswer.onTextChanged { charSequence, _, _, _ ->
            val text = charSequence?.toString().orEmpty()

            // For example, "3.75" splits into ["3", "75"], and text without a dot gives a single
            // element.
            val decimalSplit = text.split(".")
            if (isDayQuestion() && decimalSplit.size > 1) {
                // Day counts are whole numbers: keep only the integer part
                binding.etAnswer.setText(decimalSplit.first())
                binding.etAnswer.setSelection(binding.etAnswer.length())

            } else if (text.length > 1 && text[0] == '0' && text[1] != '.') {
                // Strip a leading zero
                binding.etAnswer.setText(text.drop(1))
                binding.etAnswer.setSelection(binding.etAnswer.length())

            } else if (decimalSplit.size > 1 && decimalSplit[1].length > 2) {
                // Allow at most two decimal places
                binding.etAnswer.setText(text.dropLast(1))
                binding.etAnswer.setSelection(binding.etAnswer.length())

            } else {
                // Text that is not a number, such as "" or "-", stores null.
                item.answer = text.toBigDecimalOrNull()
            }
        }
    }

    private fun isDayQuestion() =
        item.key == "NUMBER_OF_ACCOMMODATION_DAY"
                || item.key == "NUMBER_OF_ALLOWANCE_DAY"

    private fun getRoundedAnswer(): BigDecimal? {
        if (item.answer is Double) {
            // Going through toString keeps the short decimal form, so 0.1 stays 0.1; item.answer
            // is replaced by the BigDecimal for good.
            item.answer = (item.answer as? Double)?.let { BigDecimal(it.toString()) }
        }
        // HALF_UP to two places: 2.345 becomes 2.35 and 3 becomes 3.00.
        return (item.answer as? BigDecimal)?.setScale(2, RoundingMode.HALF_UP)
    }

    private fun formatAnswer(): String {
        val answer = getRoundedAnswer() ?: return ""
        // Answers above 1 take the second "|"-separated segment of the unit translation, and 1 or
        // less take the first. A missing segment or other key leaves the unit empty, so the text
        // ends in a space.
        val languageIndex = if (answer.toDouble() > 1) 1 else 0
        val daysTranslation = when (item.key) {
            "LEARNING_HOUR" -> dict.translate("hours")
            "NUMBER_OF_ACCOMMODATION_DAY",
            "NUMBER_OF_ALLOWANCE_DAY" -> dict.translate("days")
            else -> null
        }
        val type = daysTranslation?.split("|")?.getOrNull(languageIndex)?.trim().orEmpty()
        return "${numberFormat.format(answer.toDouble())} $type"
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        binding.etAnswer.isVisible = this.item.isViewResult.not()
        binding.etAnswer.isEnabled = this.item.isEditable
        // The field receives e.g. "3.00", which runs the watcher. A day question is then cut to
        // "3" and stores 3, while other keys store 3.00 as shown.
        binding.etAnswer.setText(getRoundedAnswer()?.toPlainString().orEmpty())
        binding.etAnswer.inputType = if (isDayQuestion()) {
            InputType.TYPE_CLASS_NUMBER
        } else {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        binding.etAnswer.backgroundTintList = if (this.item.isEditable) {
            toColorStateList(R.color.white)
        } else {
            toColorStateList(R.color.global_color_neutral_grey_100)
        }
        binding.etAnswer.setTextColorRes(
            if (this.item.isEditable) R.color.global_color_neutral_grey_900
            else R.color.global_color_neutral_grey_400
        )
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        binding.tvViewAnswer.text = formatAnswer()
    }

    companion object Factory {

        fun create(dict: Dictionary, parent: ViewGroup): NumberAnswerViewHolder {
            val binding = WelreTroNumberBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return NumberAnswerViewHolder(binding, dict)
        }
    }
}
