/*
 * Fills a detail row for one learning path with labelled category, provider and tag fields, and
 * sends each tag's selection to onSelectedTag. Labels come from the Koin-injected Dictionary with
 * a colon appended. A missing category or provider name shows "-". The tag label and FlexboxLayout
 * are hidden when the list is null or empty.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentProviderItemBinding
import app.dictionary.Dictionary
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.TagViewHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LearningPathDetailViewHolder(
    private val binding: ContentProviderItemBinding,
    private val onSelectedTag: (BaseTagType.TagContent) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val stringProvider: Dictionary by inject()

    fun bind(data: LearningPath): Unit? {
        binding.tvTitleCategory.text = String.format("%s:", stringProvider.getString("category"))
        binding.tvCategory.text = data.category?.name ?: "-"
        binding.tvTitleContentProvider.text =
            String.format("%s:", stringProvider.getString("content_provider"))
        binding.tvContentProvider.text = data.provider?.name ?: "-"
        binding.tvTitleTag.text = String.format("%s:", stringProvider.getString("tag"))
        binding.tvTitleTag.visibility =
            if (data.tag_list.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.fbTag.visibility = if (data.tag_list.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Returns null when tag_list is null, otherwise the result of adding the tags.
        // removeAllViews runs first so a recycled row does not keep tags from its previous item. A
        // null list skips the clearing, but the container is already GONE; an empty list clears it
        // and adds nothing.
        return data.tag_list?.let { tags ->
            binding.fbTag.removeAllViews()
            TagViewHelper(itemView.context).addSelectableTags(
                flexboxLayout = binding.fbTag,
                tagList = tags,
                onItemSelected = { item ->
                    onSelectedTag.invoke(item)
                }
            )
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSelectedTag: (BaseTagType.TagContent) -> Unit
        ): LearningPathDetailViewHolder {
            val binding = ContentProviderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return LearningPathDetailViewHolder(binding, onSelectedTag)
        }
    }
}
