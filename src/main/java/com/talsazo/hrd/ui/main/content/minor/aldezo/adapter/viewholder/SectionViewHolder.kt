/*
 * Shows a section heading as the translated "section" word, the section's sort number and its
 * name, such as "<translated> 2 : Safety".
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.survey.likert.AldeZoSection
import app.ui.binding.AldeZoSectionBinding

class SectionViewHolder(private val binding: AldeZoSectionBinding, private val dict: Dictionary) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AldeZoSection) {
        binding.contentView.text = "${dict.translate("section")} ${item.sort} : ${item.name}"
    }

    companion object {
        /**
         * The layout is inflated with attachToParent false, because RecyclerView attaches the row
         * itself.
         */
        fun create(dict: Dictionary, parent: ViewGroup): SectionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AldeZoSectionBinding.inflate(inflater, parent, false)
            return SectionViewHolder(binding, dict)
        }
    }
}
