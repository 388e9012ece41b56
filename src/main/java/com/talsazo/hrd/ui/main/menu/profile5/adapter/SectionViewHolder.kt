/*
 * Renders one card whose content is a nested RecyclerView. bind gives it the card's own adapter
 * and a twelve-column grid, where each child's span comes from that adapter's view types.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileCardBinding

/**
 * ViewHolder for displaying profile sections
 */
class SectionViewHolder(
    private val binding: ProfileCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Bind data to the view holder
     */
    fun bind(data: ListItem.CardItem) {
        // A new layout manager is built on each bind, and the lookup closes over data, so a
        // recycled holder sizes spans from the card it now shows.
        val gridLayoutManager = GridLayoutManager(binding.root.context, 12, GridLayoutManager.VERTICAL, false)
        // 12-column grid: the span of each child depends on its view type
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    Log.d("menuBox", "VIEW_TYPE = ${data.adapters.getItemViewType(position)}")

                    // Spans are out of twelve columns. A span of 3 fits four per row, 4 fits three
                    // per row, and 12 or any unlisted type takes a full row. For example, type
                    // 2000 falls to else and spans all 12.
                    return when (data.adapters.getItemViewType(position)) {
                        1111 -> 3
                        2222 -> 12 // span ทั้งแถว
                        1123 -> 4
                        1124 -> 3
                        else -> 12
                    }
                }
            }

        if (gridLayoutManager.spanCount == 0) {
            binding.rvCard.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        } else {
            binding.rvCard.layoutManager = gridLayoutManager
        }
        binding.rvCard.adapter = data.adapters
    }

    /**
     * Factory for creating SectionViewHolder instances
     */
    companion object Factory {
        fun create(parent: ViewGroup): SectionViewHolder {
            val binding = ProfileCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return SectionViewHolder(binding)
        }
    }
}
