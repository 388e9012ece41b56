package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomePlaylistItem

class LearningProgramDiffCallback2 : DiffUtil.ItemCallback<HomePlaylistItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: HomePlaylistItem,
        newItem: HomePlaylistItem
    ): Boolean {
        Log.d("adapter", "old = ${oldItem} new = ${newItem} areContentsTheSame = ${oldItem == newItem}")
        // Any change to the item, including name, image, counts or follow status, counts as content.
        // The data class equals leaves out the base class fields, so those are compared here.
        return oldItem == newItem && oldItem.name == newItem.name && oldItem.image == newItem.image &&
            oldItem.content_count == newItem.content_count
    }

    override fun areItemsTheSame(oldItem: HomePlaylistItem, newItem: HomePlaylistItem): Boolean {
        Log.d("adapter", "areItemsTheSame = ${oldItem.id == newItem.id}")
        return oldItem.id == newItem.id
    }

    /**
     * This is called only when contents differ. It yields true when the follow status differs, and
     * null otherwise. The adapter treats true as a follow-only rebind.
     */
    override fun getChangePayload(oldItem: HomePlaylistItem, newItem: HomePlaylistItem): Any? {
        return when (oldItem.follower?.is_follower != newItem.follower?.is_follower) {
            true -> true
            else -> null
        }
    }
}
