/*
 * Tells DiffUtil how to compare MenuDetail rows: the same row if the ids match, and unchanged if
 * the two objects are equal.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.MenuDetail

class MenuDetailDiffCallback : DiffUtil.ItemCallback<MenuDetail>() {
    override fun areItemsTheSame(oldItem: MenuDetail, newItem: MenuDetail): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * The lint suppression covers the plain == comparison below, which uses MenuDetail's own
     * equals.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: MenuDetail, newItem: MenuDetail): Boolean {
        return oldItem == newItem
    }
}
