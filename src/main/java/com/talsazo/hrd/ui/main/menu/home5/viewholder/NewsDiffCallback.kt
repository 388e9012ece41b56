/*
 * Lets ListAdapter diff news lists: entries with the same id are one item, and a rebind is skipped
 * only when the old and new entries are equal by equals.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeNews

class NewsDiffCallback : DiffUtil.ItemCallback<HomeNews.News>() {
    override fun areItemsTheSame(oldItem: HomeNews.News, newItem: HomeNews.News): Boolean {
        return oldItem.id == newItem.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeNews.News, newItem: HomeNews.News): Boolean {
        return oldItem == newItem
    }
}
