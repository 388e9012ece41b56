/*
 * Renders a multi-select question as a column of checkboxes, one per choice, or in result mode as
 * a newline-separated list of the chosen names. Each bind rebuilds the checkboxes, gives each one
 * the choice id as its view id and registers this holder as its listener. Toggling a box rewrites
 * item.answer as a list of ids and then re-syncs every box's checked, enabled and tint state
 * against maxSelect. All reads of the answer go through getSelectedIds, which accepts Double as
 * well as Int entries.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.config2.Preferences
import app.welretro.form.WelreTroAdapter
import app.ui.binding.WelreTroCheckboxBinding
import app.ui.binding.VhWelreTroCheckboxItemBinding
import com.talsazo.hrd.data.model.ui.welretro.WelreTroChoiceModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.context
import com.talsazo.hrd.extension.toColorStateList
import com.talsazo.kha.R
import java.util.Locale

class ChoiceViewHolder(
    private val binding: WelreTroCheckboxBinding,
    private val pref : Preferences,
) : WelreTroAdapter.BaseQuestionViewHolder(binding), CompoundButton.OnCheckedChangeListener {

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        // Clearing first is required because holders are recycled; without it the choices of a
        // previously bound question would stay in the layout.
        binding.linearLayout.removeAllViews()
        binding.linearLayout.addChoiceViews()
        binding.linearLayout.isVisible = !this.item.isViewResult

        binding.tvViewAnswer.isVisible = this.item.isViewResult
        // Each selected id is mapped to its choice name, and ids with no matching choice are
        // dropped; e.g. answer [2.0, 5] with only a choice of id 2 named "Yes" shows just "Yes".
        binding.tvViewAnswer.text = getSelectedIds().mapNotNull { id ->
            this.item.choice.firstOrNull { it.id == id }?.name
        }.joinToString("\n")
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Checking adds the button id once thanks to distinct. Unchecking removes it, and an empty
        // result is stored as null rather than as an empty list.
        item.answer = if (isChecked) {
            (getSelectedIds() + button?.id).distinct().filterNotNull()
        } else {
            getSelectedIds()
                .filterNot { it == button?.id }
                .takeIf { it.isNotEmpty() }
        }

        // Every box is refreshed, not just the toggled one, because reaching or leaving maxSelect
        // changes which unchecked boxes stay enabled.
        binding.linearLayout.children.mapNotNull { it as? AppCompatCheckBox }.forEach(::updateCheckBoxState)
    }

    private fun LinearLayoutCompat.addChoiceViews() =
        item.choice.forEach { choice -> addView(checkBox(choice), itemLayoutParams) }

    private fun checkBox(choice: WelreTroChoiceModel): CheckBox {
        return VhWelreTroCheckboxItemBinding
            .inflate(LayoutInflater.from(context))
            .root
            .apply {
                setOnCheckedChangeListener(this@ChoiceViewHolder)
                text = choice.name.replaceFirstChar { it.uppercase(Locale.ROOT) }
                // The view id carries the choice id, which onCheckedChanged and
                // updateCheckBoxState read back.
                id = choice.id
                updateCheckBoxState(this)
            }
    }

    /**
     * A non-list answer yields an empty list; Double entries are truncated to Int and entries of
     * any other type are skipped.
     */
    private fun getSelectedIds() = (item.answer as? List<*>)?.mapNotNull { id ->
        when (id) {
            is Double -> id.toInt()
            is Int -> id
            else -> null
        }
    }.orEmpty()

    /**
     * A single params instance, full width and wrap height, is shared by every checkbox this
     * holder adds.
     */
    private val itemLayoutParams : LinearLayout.LayoutParams by lazy {
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun updateCheckBoxState(checkBox: CheckBox) {
        checkBox.isChecked = getSelectedIds().contains(checkBox.id)
        // A box stays enabled if it is checked or the count is below maxSelect; e.g. with
        // maxSelect 2 and two ids selected, the unchecked boxes are disabled while the checked
        // ones can still be cleared.
        checkBox.isEnabled = checkBox.isChecked || getSelectedIds().count() < item.maxSelect
        // The theme tint applies to checked or still-selectable boxes; grey is used only for
        // unchecked boxes once the limit is reached.
        checkBox.buttonTintList = if (checkBox.isChecked) {
            toColorStateList(pref.themeColor)
        } else if (getSelectedIds().count() < item.maxSelect) {
            toColorStateList(pref.themeColor)
        } else {
            toColorStateList(R.color.global_color_neutral_grey_400)
        }
    }

    companion object ChoiceViewHolderFactory {
        fun create(parent: ViewGroup, pref : Preferences) : ChoiceViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return ChoiceViewHolder(WelreTroCheckboxBinding.inflate(layoutInflater, parent, false), pref)
        }
    }
}
