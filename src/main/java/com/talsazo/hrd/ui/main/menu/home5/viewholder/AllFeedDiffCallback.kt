/*
 * Lets a list diff of AllFeedItem rows pair old and new entries and spot which ones changed.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.AllFeedItem

class AllFeedDiffCallback : DiffUtil.ItemCallback<AllFeedItem>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AllFeedItem, newItem: AllFeedItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AllFeedItem, newItem: AllFeedItem): Boolean {
        // Same id means the same row even if other fields changed; areContentsTheSame then decides
        // whether it rebinds.
        return oldItem.id == newItem.id
    }
}
