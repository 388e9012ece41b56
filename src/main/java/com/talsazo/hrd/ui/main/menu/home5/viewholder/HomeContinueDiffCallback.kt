/*
 * Tells DiffUtil how to match HomeContinueItem rows: identity comes from id, and content comes
 * from the item's equals.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeContinueItem

class HomeContinueDiffCallback : DiffUtil.ItemCallback<HomeContinueItem>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeContinueItem, newItem: HomeContinueItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Matching by id lets a row whose fields change be updated in place instead of being removed
     * and reinserted.
     */
    override fun areItemsTheSame(oldItem: HomeContinueItem, newItem: HomeContinueItem): Boolean {
        return oldItem.id == newItem.id
    }

}
