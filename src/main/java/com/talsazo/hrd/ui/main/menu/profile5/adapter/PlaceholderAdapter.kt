/*
 * Supplies exactly one row showing the profile line layout, whatever data the base adapter holds.
 * bindItem does nothing because the row has nothing to fill.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

class PlaceholderAdapter : BaseListAdapter<Any>() {
    override fun getItemCount(): Int = 1
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceholderViewHolder.Factory.create(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {}
}
