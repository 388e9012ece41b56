/*
 * Tells ListAdapter how to diff provider lists: rows with the same id are the same item, and they
 * skip a rebind only when the models are equal by equals.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider

class ContentProviderDiffCallback : DiffUtil.ItemCallback<HomeContentProvider>() {
    override fun areItemsTheSame(oldItem: HomeContentProvider, newItem: HomeContentProvider): Boolean {
        return oldItem.id == newItem.id
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeContentProvider, newItem: HomeContentProvider): Boolean {
        return oldItem == newItem
    }
}
