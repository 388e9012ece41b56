/*
 * Tells DiffUtil how to match HomeHighlight rows: two entries are the same row when their ids
 * match, and that row is redrawn only when the two objects are not equal by ==.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeHighlight

class HomeHighlightDiffCallback : DiffUtil.ItemCallback<HomeHighlight>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeHighlight, newItem: HomeHighlight): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: HomeHighlight, newItem: HomeHighlight): Boolean {
        return oldItem.id == newItem.id // Return true if logical item ID is the same
    }
}
