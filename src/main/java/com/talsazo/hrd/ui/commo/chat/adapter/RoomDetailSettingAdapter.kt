/*
 * Shows room-setting rows through a diffing list adapter, giving each row the dictionary and the
 * delete-history and leave callbacks. Every row is created through the same holder factory, and
 * bindItem binds only holders of that class. The diff callback first matches rows by type, then
 * compares them with full equality to decide whether a matched row needs rebinding.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailSettingModel
import app.dictionary.Dictionary

class RoomDetailSettingAdapter(
    private val dictionary: Dictionary,
    private val onDeleteHistory: () -> Unit,
    private val onLeave: () -> Unit,
) : BaseDiffListAdapter<RoomDetailSettingModel>(
    diffItemCallBack = RoomDetailSettingDiffCallback(),
) {

    /**
     * Any holder that is not a RoomSettingViewHolder is left unbound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoomSettingViewHolder) {
            holder.bind(getItem(position))
        }
    }

    /**
     * viewType is ignored, so every row is built the same way with the same two callbacks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomSettingViewHolder.create(parent, dictionary, onDeleteHistory, onLeave)
    }

    class RoomDetailSettingDiffCallback : DiffUtil.ItemCallback<RoomDetailSettingModel>() {
        override fun areContentsTheSame(
            oldItem: RoomDetailSettingModel,
            newItem: RoomDetailSettingModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: RoomDetailSettingModel,
            newItem: RoomDetailSettingModel
        ): Boolean {
            // Rows are identified by type alone; for example, a row whose type is unchanged but
            // whose other fields differ stays in place and is rebound instead of being removed and
            // reinserted.
            return oldItem.type == newItem.type
        }
    }
}
