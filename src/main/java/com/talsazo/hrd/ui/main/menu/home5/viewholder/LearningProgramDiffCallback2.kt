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
        // Only follow status counts as content. Changes to name, image or counts for the same id
        // are not reported.
        return oldItem.follower?.is_follower == newItem.follower?.is_follower
    }

    override fun areItemsTheSame(oldItem: HomePlaylistItem, newItem: HomePlaylistItem): Boolean {
        Log.d("adapter", "areItemsTheSame = ${oldItem.id == newItem.id}")
        return oldItem.id == newItem.id
    }

    /**
     * This is called only when contents differ, which here means the follow status differs, so it
     * yields true. The adapter treats true as a follow-only rebind.
     */
    override fun getChangePayload(oldItem: HomePlaylistItem, newItem: HomePlaylistItem): Any? {
        return when (oldItem.follower?.is_follower != newItem.follower?.is_follower) {
            true -> true
            else -> null
        }
    }
}
