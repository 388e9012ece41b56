/*
 * Shows tappable menu rows inside one recycler row, built from an Explore response. bind either
 * collapses the row to zero height for null data, or stores the data and rebuilds the rows through
 * addMenuItems. Each row's tap passes that item's custom link, or an empty string when it is
 * missing, to the MenuClickListener given at construction.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.kha.R

class CustomMenuViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    clickListener: MenuClickListener
) : RecyclerView.ViewHolder(itemView) {
    private val listener: MenuClickListener = clickListener
    private var exploreData: Explore? = null

    fun bind(data: Explore?) {
        if (data == null) {
            // Zero height hides the row while it keeps its adapter position; exploreData is left
            // as it was.
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            exploreData = data
            addMenuItems()
        }
    }

    fun addMenuItems() {
        // Rows already in llMenuContainer are cleared first, so binding the same holder again
        // replaces them.
        (itemView.findViewById(ViewIds.llMenuContainer) as LinearLayout).removeAllViews()
        // Nothing is added when exploreData or its result is null, so the container stays empty
        // after the clear above.
        exploreData?.result?.forEach { result ->
            val item = LayoutInflater.from(itemView.context).inflate(R.layout.vh_item_custom_menu, null, false)
            item.findViewById<TextViewCustom>(ViewIds.tvMenuName).setText(result.menuDetail?.name)
            item.setOnClickListener { v -> handleMenuClick(result, v) }
            (itemView.findViewById(ViewIds.llMenuContainer) as LinearLayout).addView(item)
        }
    }

    private fun handleMenuClick(item: Explore.Content, v: View) {
        // A missing menuDetail or custom_link becomes an empty string, so this call never passes
        // null even though onMenuClick accepts one.
        listener.onMenuClick(item.menuDetail?.custom_link ?: "")
    }

    interface MenuClickListener {
        fun onMenuClick(menuLink: String?)
    }
}
