/*
 * Binds a pass/failed learning-status question to a two-button radio group and writes the choice
 * back into the bound model. bind shows the stored answer, disables and greys the buttons for
 * read-only items, and sets the title. The group listener registered at construction turns each
 * check change into answer code 1 for pass, 2 for failed, or null.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioGroup
import app.config2.Preferences
import app.ui.binding.VhExternalTrainingResultStatusBinding as ChoiceBinding
import com.talsazo.hrd.extension.colorSpan
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.extension.toColorStateList
import com.talsazo.hrd.helper.concatSpannable
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.kha.R
import app.dictionary.Dictionary

class ChoiceViewHolder(
    private val binding: ChoiceBinding,
    private val dict: Dictionary,
    private val pref: Preferences
) : LearningResultAdapter.ItemViewHolder(binding),
    RadioGroup.OnCheckedChangeListener {

    init {
        // Registered once per holder, so the listener writes into whichever item the holder was
        // last bound to.
        binding.radioGroup.setOnCheckedChangeListener(this)
    }

    override fun bind(item: ExternalTrainingLearningResultModel) {
        super.bind(item)

        binding.passRadio.apply {
            text = dict["pass"]
            // The answer is stored as a code: 1 checks pass, 2 checks failed, and null or any
            // other value leaves both buttons unchecked.
            isChecked = item.answer == 1
            isEnabled = item.isEditable
            // Grey only when the item is read-only and pass is not the stored answer; a chosen
            // answer keeps the primary colour even when disabled. For example, a read-only item
            // with answer 1 gives a primary pass button and a grey failed button.
            buttonTintList = when {
                !item.isEditable && item.answer != 1 -> toColorStateList(R.color.global_color_neutral_grey_400)
                else -> toColorStateList(pref.getPrimaryColor())
            }
        }

        binding.failedRadio.apply {
            text = dict["failed"]
            isChecked = item.answer == 2
            isEnabled = item.isEditable
            buttonTintList = when {
                !item.isEditable && item.answer != 2 -> toColorStateList(R.color.gray)
                else -> toColorStateList(pref.getPrimaryColor())
            }
        }

        // Required items get a red " *" after the black label; otherwise an empty span is
        // appended.
        binding.titleTextView.text = concatSpannable(
            dict["learning_status"].colorSpan(color = parseColorOrDefault(R.color.real_black)),
            (if (item.isRequire) " *" else "").colorSpan(color = parseColorOrDefault(R.color.red_talsazo))
        )
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other id, such as -1 when the group is cleared, resets the answer to null.
        when (checkedId) {
            binding.passRadio.id -> item.answer = 1
            binding.failedRadio.id -> item.answer = 2
            else -> {
                item.answer = null
            }
        }
    }

    companion object Factory {
        fun create(
            dict: Dictionary,
            parent: ViewGroup,
            pref: Preferences
        ): ChoiceViewHolder {
            return ChoiceViewHolder(
                ChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                dict,
                pref
            )
        }
    }
}
