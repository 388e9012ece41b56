/*
 * Compares two whole highlight lists for DiffUtil, and logs each result. It treats them as the
 * same item, and as having the same contents, only when they are equal element by element.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import logging.Logger

class HighlightDiffCallback : DiffUtil.ItemCallback<List<HomeHighlight>>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: List<HomeHighlight>, newItem: List<HomeHighlight>): Boolean {
        Logger.log("highlight areItemsTheSame (content) = ${oldItem == newItem}")
        return oldItem == newItem
    }

    /**
     * The index walk stops at the first unequal pair, and it gives the same answer as the list ==
     * used in areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: List<HomeHighlight>, newItem: List<HomeHighlight>): Boolean {
        var same: Boolean
        same = oldItem.size == newItem.size
        if (same) {
            for ((index, item) in newItem.withIndex()) {
                same = item == oldItem[index]
                if (!same) break
            }
        }
        Logger.log("highlight areItemsTheSame = $same")
        return same
    }
}
