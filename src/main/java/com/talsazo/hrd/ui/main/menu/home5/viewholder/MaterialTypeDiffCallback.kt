/*
 * Diffs plain strings for MaterialTypeAdapter by value, for both identity and content.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class MaterialTypeDiffCallback : DiffUtil.ItemCallback<String>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: String,
        newItem: String
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity is the value itself, so a changed string counts as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
