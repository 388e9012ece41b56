/*
 * Diffs rows whose item is a whole list of categories rather than a single category.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeCategory

class HomeCategoryDiffCallback : DiffUtil.ItemCallback<List<HomeCategory>>() {
    // Same items only when both lists hold equal categories in the same order
    override fun areItemsTheSame(oldItem: List<HomeCategory>, newItem: List<HomeCategory>): Boolean {
        // Sizes are checked first so that oldItem[index] stays in range; [A, B] against [A, C]
        // clears result at index 1. Because list equality in areContentsTheSame gives the same
        // answer, an edited list counts as a new item, not a changed one.
        var result = (oldItem.size == newItem.size)
        if (result) {
            newItem.forEachIndexed { index, item ->
                if (item != oldItem[index]) {
                    result = false
                }
            }
        }

        return result
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: List<HomeCategory>, newItem: List<HomeCategory>): Boolean {
        return oldItem == newItem
    }
}
