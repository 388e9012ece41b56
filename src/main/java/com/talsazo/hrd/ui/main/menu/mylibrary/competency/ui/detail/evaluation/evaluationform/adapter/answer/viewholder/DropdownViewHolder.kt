/*
 * Shows a dropdown answer either as fixed text or as a pick list built from the item's choices. In
 * read-only mode the dropdown layout is hidden and a plain text view shows the saved answer. In
 * editable mode, a saved answer is shown in the dropdown field with no choices attached. With no
 * saved answer, the field lists choiceList and writes the pick into item.newAnswer before
 * notifying AnswerActionListener.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.answer.DropdownAnswer
import app.dictionary.Dictionary
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.VhAssessFormDropdownBinding
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.kha.R

class DropdownViewHolder(
    private val binding: VhAssessFormDropdownBinding,
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The result is Unit in the read-only and saved-answer branches and the dropdown view in the
     * pick-list branch, so its value depends on which case ran.
     */
    fun bind(item: DropdownAnswer): Any {
        binding.layoutDropdown.isEnabled = !readOnly
        binding.tvAutoCompeteDropdown.isEnabled = !readOnly

        return if (readOnly) {
            binding.layoutDropdown.visibility = View.GONE
            binding.tvAnswer.visibility = View.VISIBLE
            binding.tvAnswer.setBackgroundResource(R.drawable.bg_disable_stroke_gray_rad_12)
            // A null saved answer shows the translated "no_xx" template filled with the lowercased
            // word for "answer".
            if (item.answer == null) {
                binding.tvAnswer.text = String.format(dict.translate("no_xx"), dict.translate("answer").lowercase())
            } else {
                binding.tvAnswer.text = item.answer?.name
            }
            Unit
        } else {
            if (item.answer != null) {
                binding.tvAutoCompeteDropdown.setText(item.answer?.name.orEmpty())
                binding.tvAutoCompeteDropdown.setTextColorRes(R.color.global_color_neutral_grey_900)
                // Clears any adapter and item listener left by an earlier bind of this recycled
                // holder, so a saved answer cannot be changed from the list. The cast picks the
                // generic setAdapter type, which a bare null cannot infer.
                binding.tvAutoCompeteDropdown.setAdapter(null as ArrayAdapter<String>?)
                binding.tvAutoCompeteDropdown.setOnItemClickListener(null)
                Unit
            } else {
                // The false argument sets the text without filtering, so no suggestion popup
                // opens. The field shows the pending pick if there is one, else a "select answer"
                // prompt.
                binding.tvAutoCompeteDropdown.setText(
                    item.newAnswer?.name ?: String.format(dict.translate("sel_xx"), dict.translate("answer").lowercase()),
                    false
                )
                binding.tvAutoCompeteDropdown.setAdapter(
                    ArrayAdapter(
                        binding.root.context,
                        R.layout.view_text_spinner,
                        item.choiceList.map { it.name }
                    )
                )
                // Positions follow choiceList order because the adapter was built by mapping that
                // list. For example, with choices A, B and C, tapping the second row stores B.
                binding.tvAutoCompeteDropdown.setOnItemClickListener { _, _, position, _ ->
                    item.newAnswer = item.choiceList[position]
                    listener.onAnswerChanged()
                }
                // On API 26 and later, the field cannot take focus, so it works as a picker and
                // not as a text entry. Older versions keep the default focus.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.tvAutoCompeteDropdown.setFocusable(View.NOT_FOCUSABLE)
                }
                binding.tvAutoCompeteDropdown
            }
        }
    }

    companion object {
        fun create(dict: Dictionary, readOnly: Boolean, listener: AnswerActionListener, parent: ViewGroup): DropdownViewHolder {
            val binding = VhAssessFormDropdownBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DropdownViewHolder(binding, dict, readOnly, listener)
        }
    }

}
