/*
 * Shows a single-choice question as a spinner whose first entry is a prompt followed by the choice
 * names, and keeps the chosen choice id in the bound item's answer. The init block registers the
 * holder as the spinner's selection listener. On each bind, the holder builds a fresh adapter,
 * restores the selection from the stored answer, and shows either the editable group or a
 * read-only text of the chosen name. Picking an entry writes the id back through onItemSelected,
 * while the nested adapter greys out and disables the prompt row.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import app.welretro.form.WelreTroAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.context
import com.talsazo.kha.R
import app.ui.binding.WelreTroDropdownBinding
import app.dictionary.Dictionary

class ChoiceViewHolder2(
    private val binding: WelreTroDropdownBinding,
    dict: Dictionary,
) : WelreTroAdapter.BaseQuestionViewHolder(binding), AdapterView.OnItemSelectedListener {

    private val selectPrompt = dict["select_answer"]

    init {
        binding.spinner.onItemSelectedListener = this
    }

    // A Double answer is normalized to the Int choice id.
    private val selectedChoiceId: Int?
        get() {
            // Reading this property writes back to item.answer, so 4.0 is stored as 4 from then
            // on; an answer of any other non-Int type yields null.
            if (item.answer is Double) {
                item.answer = (item.answer as? Double)?.toInt()
            }
            return item.answer as? Int
        }

    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)

        binding.spinner.adapter = ChoiceAdapter(
            context,
            listOf(selectPrompt) + this.item.choice.map { it.name },
        )

        // Position 0 holds the prompt, so choices start at 1.
        val selectedPosition = this.item.choice.indexOfFirst { it.id == selectedChoiceId } + 1
        // A stored id that matches no choice gives indexOfFirst -1, so the position becomes 0 and
        // the prompt shows; with choice ids [7, 9] and answer 9, the position is 2.
        binding.spinner.setSelection(selectedPosition)

        binding.groupAnswer.isVisible = this.item.isViewResult.not()
        binding.tvViewAnswer.isVisible = this.item.isViewResult
        // Empty text when there is no answer or when its id matches no choice.
        binding.tvViewAnswer.text = selectedChoiceId
            ?.let { id -> this.item.choice.find { id == it.id }?.name }.orEmpty()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 maps to index -1, which getOrNull turns into null, so landing on the prompt
        // keeps the existing answer instead of clearing it.
        item.answer = item.choice.getOrNull(position - 1)?.id ?: item.answer
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Both the collapsed view and the dropdown rows are tinted by position, so the prompt looks
     * disabled in either state.
     */
    private class ChoiceAdapter(context: Context, items: List<String>) :
        ArrayAdapter<String>(context, R.layout.vh_learning_request_dropdown_enable_item, items) {

        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            val view = super.getDropDownView(position, convertView, parent)
            return view.apply { tintItem(position != 0, this) }
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            val view = super.getView(position, convertView, parent)
            return view.apply { tintItem(position != 0, this) }
        }

        // The prompt at position 0 can't be picked.
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        private fun tintItem(isEnable: Boolean, view: View) {
            // Rows that are not TextViews are left untinted.
            val textView = view as? TextView ?: return
            textView.setTextColor(if (isEnable) ContextCompat.getColor(context, R.color.global_color_neutral_grey_900) else ContextCompat.getColor(context, R.color.global_color_neutral_grey_400))
        }
    }

    companion object {
        /**
         * The layout is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun create(dict: Dictionary, parent: ViewGroup): ChoiceViewHolder2 {
            val vh = WelreTroDropdownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChoiceViewHolder2(vh, dict)
        }
    }
}
