/*
 * Shows a single-choice question either as a radio group built from the item's choices or, in
 * result mode, as the text of the chosen answer. Each bind rebuilds the buttons and pre-checks the
 * one whose id matches the stored answer. The group's listener writes the checked id back into the
 * item's answer.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.isVisible
import app.config2.Preferences
import app.welretro.form.WelreTroAdapter
import app.ui.binding.RadioButtonItemBinding2 as RadioButtonItemBinding
import app.ui.binding.RadioButtonRequestBinding
import com.talsazo.hrd.data.model.ui.welretro.WelreTroChoiceModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.context
import com.talsazo.hrd.extension.setRadioButtonTintHex
import app.dictionary.Dictionary

class ChoiceViewHolder3(
    private val binding: RadioButtonRequestBinding,
    private val dictionary: Dictionary,
    private val preferences: Preferences,
) : WelreTroAdapter.BaseQuestionViewHolder(binding), RadioGroup.OnCheckedChangeListener {

    /**
     * Lazy, so a single params instance is created once and shared by every choice button this
     * holder adds.
     */
    private val layoutParams by lazy {
        RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    init {
        with(binding) {
            radioGroup.setOnCheckedChangeListener(this@ChoiceViewHolder3)
        }
    }

    private fun createChoiceButton(data: WelreTroChoiceModel): RadioButton {
        return RadioButtonItemBinding.inflate(LayoutInflater.from(context)).root.apply {
            // The button id is the choice id, so the checkedId passed to onCheckedChanged is a
            // choice id.
            id = data.id
            text = translateOption(data.name).replaceFirstChar { it.uppercase() }

            isChecked = selectedId == data.id

            setRadioButtonTintHex(preferences.accentColorHex)
        }
    }

    // Answers parsed as Double are normalized to Int before use.
    private val selectedId: Int?
        get() = when (val answer = item.answer) {
            is Double -> answer.toInt().also { item.answer = it }
            is Int -> answer
            else -> null
        }

    private fun getChoiceLayoutParams(): RadioGroup.LayoutParams = layoutParams

    /**
     * Only the names "yes" and "no" go through the dictionary; other names are shown as they are,
     * and null becomes an empty string.
     */
    private fun translateOption(option: String?): String = when (option) {
        "yes" -> dictionary.translate("yes")
        "no" -> dictionary.translate("no")
        else -> option.orEmpty()
    }

    private fun addChoices(radioGroup: RadioGroup) {
        item.choice.forEach { choiceModel ->
            radioGroup.addView(
                createChoiceButton(choiceModel),
                getChoiceLayoutParams(),
            )
        }
    }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)

        // Clears the buttons from any earlier bind, since each bind adds a full new set.
        binding.radioGroup.removeAllViews()

        addChoices(binding.radioGroup)

        // The radio group and the answer text are never visible together.
        binding.radioGroup.isVisible = !this.item.isViewResult

        binding.tvViewAnswer.isVisible = this.item.isViewResult

        // For example, an answer of 2.0 gives selectedId 2; a choice with id 2 named "yes" shows
        // as the capitalized translation, and with no matching choice the text is empty.
        binding.tvViewAnswer.text = this.item.choice
            .firstOrNull { it.id == selectedId }
            ?.name
            ?.let(::translateOption)
            ?.replaceFirstChar(Char::uppercase)
            .orEmpty()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        item.answer = checkedId
    }

    companion object Factory {
        fun create(dict: Dictionary, parent: ViewGroup, pref: Preferences): ChoiceViewHolder3 {
            // Inflated with attachToRoot false, so the parent is used only for layout parameters.
            val binding = RadioButtonRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChoiceViewHolder3(binding, dict, pref)
        }
    }

}
