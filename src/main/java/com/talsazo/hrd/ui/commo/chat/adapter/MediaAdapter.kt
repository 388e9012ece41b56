/*
 * Shows a list of RoomDetailMediaModel items in a RecyclerView and can turn the list back into
 * message payloads. Every row is a MediaViewHolder, built by its FACTORY with the click callback
 * the adapter was given. List updates are diffed with MediaDiffCallback: rows match on url, key
 * and type, and a matched row is rebound only when its model is no longer equal.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailMediaModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload

class MediaAdapter(
    private val onClickMedia: (RoomDetailMediaModel) -> Unit,
) : BaseDiffListAdapter<RoomDetailMediaModel>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaViewHolder.FACTORY.create(parent, onClickMedia)
    }

    /**
     * Only MediaViewHolder rows are bound; a holder of any other type is left unchanged.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MediaViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }

    fun toMessagePayloads(): List<MessagePayload> {
        // Each model becomes one MessagePayload. Its type is set on both the outer and the
        // external payload, and thumbnail and original carry the same fileName, key and url.
        return currentList.map {
            MessagePayload(
                id = it.id,
                type = it.type,
                payload = ExternalPayload(
                    type = it.type,
                    media = ExternalPayload.MediaResponse(
                        thumbnail = ExternalPayload.FileResponse(
                            fileName = it.fileName,
                            key = it.key,
                            url = it.url
                        ),
                        original = ExternalPayload.FileResponse(
                            fileName = it.fileName,
                            key = it.key,
                            url = it.url
                        )
                    )
                )
            )
        }
    }

    class MediaDiffCallback : DiffUtil.ItemCallback<RoomDetailMediaModel>() {
        override fun areContentsTheSame(
            oldItem: RoomDetailMediaModel,
            newItem: RoomDetailMediaModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: RoomDetailMediaModel,
            newItem: RoomDetailMediaModel
        ): Boolean {
            // The id is not compared, so two models that share url, key and type count as the same
            // row even if their ids differ. areContentsTheSame then decides whether that row is
            // rebound.
            return oldItem.url == newItem.url &&
                oldItem.key == newItem.key &&
                oldItem.type == newItem.type
        }

    }
}
