/*
 * Shows RoomDetailAboutModel items as RoomAboutViewHolder rows, letting BaseDiffListAdapter diff
 * each new list with AboutDiffCallback.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailAboutModel
import app.dictionary.Dictionary

/**
 * Adapter for displaying room about information in Room Detail Screen.
 *
 * Extends BaseDiffListAdapter for efficient diff-based updates.
 *
 */
class RoomAboutAdapter(
    private val dict: Dictionary
) : BaseDiffListAdapter<RoomDetailAboutModel>(AboutDiffCallback()) {

    /**
     * There is one row type, so viewType is not read.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomAboutViewHolder.create(parent, dict)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holder) {
            is RoomAboutViewHolder -> holder.bindAbout(getItem(position))
        }
    }

    class AboutDiffCallback : DiffUtil.ItemCallback<RoomDetailAboutModel>() {
        override fun areItemsTheSame(
            oldItem: RoomDetailAboutModel,
            newItem: RoomDetailAboutModel
        ): Boolean {
            // An item's identity is all four fields together, so a change to any one of them, say
            // the phone, is treated as one item removed and another inserted, not as an edit.
            return oldItem.email == newItem.email &&
                    oldItem.phone == newItem.phone &&
                    oldItem.department == newItem.department &&
                    oldItem.position == newItem.position
        }

        override fun areContentsTheSame(
            oldItem: RoomDetailAboutModel,
            newItem: RoomDetailAboutModel
        ): Boolean {
            // Relies on the model's equals for content comparison.
            return oldItem == newItem
        }
    }
}
