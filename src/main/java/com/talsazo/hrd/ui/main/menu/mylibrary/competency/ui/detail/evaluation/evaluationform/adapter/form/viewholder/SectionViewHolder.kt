/*
 * Renders a section header row whose one label joins the localized section word, the section's
 * sort number and its name.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.SectionItemBinding
import assessment.AssessSection

class SectionViewHolder(
    private val binding: SectionItemBinding,
    private val dict: Dictionary
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(assessSection: AssessSection) {
        binding.apply {
            // For sort 2 and the name Skills, the label reads the dictionary's section word
            // followed by "2 : Skills".
            nameText.text = dict.get("section") + " " + assessSection.sort + " : " + assessSection.name
        }
    }

    companion object {
        fun create(dict: Dictionary, parent: ViewGroup): SectionViewHolder {
            // The row is inflated unattached, and the RecyclerView adds it itself.
            val binding = SectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SectionViewHolder(binding, dict)
        }
    }
}
