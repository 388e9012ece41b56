/*
 * Shows a list of content providers. The base adapter diffs each new list with the nested
 * callback, onCreateViewHolder builds a ContentProviderViewHolder that carries the selection
 * callback, and onBindViewHolder gives it the item at that position.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider

class ContentProviderAdapter(
    private val onSelectedProvider: (item: ContentProvider) -> Unit,
) : BaseDiffListAdapter<ContentProvider>(ContentProviderDiffCallback()) {

    class ContentProviderDiffCallback : DiffUtil.ItemCallback<ContentProvider>() {
        /**
         * A matching id marks the same provider across two lists, so a changed name or image
         * updates that row instead of removing it and inserting a new one.
         */
        override fun areItemsTheSame(
            oldItem: ContentProvider,
            newItem: ContentProvider,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ContentProvider,
            newItem: ContentProvider,
        ): Boolean = oldItem == newItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is built by onCreateViewHolder below, so this check always passes here.
        if (holder is ContentProviderViewHolder) {
            holder.bind(data = getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentProviderViewHolder
            .create(parent = parent, onSelectedProvider = onSelectedProvider)
    }
}
