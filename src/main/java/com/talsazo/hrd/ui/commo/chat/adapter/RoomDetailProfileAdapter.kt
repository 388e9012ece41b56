/*
 * Shows room-detail profile rows in a diffing list adapter. Every row is built by
 * RoomDetailProfileViewHolder and receives the same preferences and dictionary.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailProfileModel

class RoomDetailProfileAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary
) : BaseDiffListAdapter<RoomDetailProfileModel>(DiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomDetailProfileViewHolder) {
            holder.bind(getItem(position))
        }
    }

    /**
     * viewType is ignored, so every row gets the same kind of holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomDetailProfileViewHolder.create(parent, preferences, dictionary)
    }

    /**
     * Rows match by id and count as unchanged only when the whole model is equal by ==, so a
     * change in any field rebinds the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<RoomDetailProfileModel>() {
        override fun areContentsTheSame(oldItem: RoomDetailProfileModel, newItem: RoomDetailProfileModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: RoomDetailProfileModel, newItem: RoomDetailProfileModel): Boolean {
            return oldItem.id == newItem.id
        }

    }
}
