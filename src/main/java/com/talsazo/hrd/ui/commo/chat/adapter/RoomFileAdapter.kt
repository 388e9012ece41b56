/*
 * Shows RoomDetailFileModel items as RoomFileViewHolder rows, each holding the click callback
 * given to the adapter. FileDiffCallback decides how a new list maps onto the old one, and
 * toMessagePayloads turns the list now shown into message payloads.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailFileModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload

/**
 * Adapter for displaying shared files in Room Detail Screen.
 *
 * Extends BaseDiffListAdapter for efficient diff-based updates.
 *
 */
class RoomFileAdapter(private val onFileClick: (RoomDetailFileModel) -> Unit) :
    BaseDiffListAdapter<RoomDetailFileModel>(FileDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomFileViewHolder.create(parent, onFileClick)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomFileViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * Maps each displayed file to a MessagePayload whose outer and inner type are both file.type,
     * with fileSize becoming size; an empty list gives an empty result.
     */
    fun toMessagePayloads(): List<MessagePayload> {
        return currentList.map { file ->
            MessagePayload(
                id = file.id,
                type = file.type,
                payload = ExternalPayload(
                    type = file.type,
                    url = file.url,
                    fileName = file.fileName,
                    size = file.fileSize
                )
            )
        }
    }

    class FileDiffCallback : DiffUtil.ItemCallback<RoomDetailFileModel>() {
        override fun areItemsTheSame(
            oldItem: RoomDetailFileModel,
            newItem: RoomDetailFileModel
        ): Boolean {
            // Identity is url, fileName and fileSize together; the id is not part of it, so two
            // files differing only by id count as the same item.
            return oldItem.url == newItem.url &&
                    oldItem.fileName == newItem.fileName &&
                    oldItem.fileSize == newItem.fileSize
        }

        override fun areContentsTheSame(
            oldItem: RoomDetailFileModel,
            newItem: RoomDetailFileModel
        ): Boolean {
            // Contents are compared with the model's equals.
            return oldItem == newItem
        }
    }
}
