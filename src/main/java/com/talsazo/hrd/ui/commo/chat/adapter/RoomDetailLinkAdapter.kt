/*
 * Shows a list of room detail links through a diffing list adapter, with one
 * RoomDetailLinkViewHolder per row. Taps go back through onClickLink. toMessagePayloads turns the
 * adapter's current list back into link-type MessagePayload objects.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomDetailLinkModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType

class RoomDetailLinkAdapter(
    private val onClickLink: (RoomDetailLinkModel) -> Unit
) : BaseDiffListAdapter<RoomDetailLinkModel>(
    DiffCallback()
) {

    class DiffCallback : DiffUtil.ItemCallback<RoomDetailLinkModel>() {

        /**
         * Identity is full equality. DiffUtil calls areContentsTheSame only for pairs that pass
         * this check, and it treats an unequal pair as one removal plus one insertion.
         */
        override fun areItemsTheSame(
            oldItem: RoomDetailLinkModel,
            newItem: RoomDetailLinkModel
        ): Boolean = oldItem == newItem

        /**
         * Only title, url and key are compared. The image and the id do not count here.
         */
        override fun areContentsTheSame(
            oldItem: RoomDetailLinkModel,
            newItem: RoomDetailLinkModel
        ): Boolean = oldItem.title == newItem.title &&
                oldItem.url == newItem.url &&
                oldItem.key == newItem.key
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound.
        if (holder is RoomDetailLinkViewHolder) holder.bind(getItem(position))
    }

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomDetailLinkViewHolder.create(parent, onClickLink)
    }

    /**
     * Keeps the order of currentList, and an empty list gives an empty list. The same key and
     * image URL are used for both the original and the thumbnail.
     */
    fun toMessagePayloads(): List<MessagePayload> {
        return currentList.map { item ->
            MessagePayload(
                id = item.id,
                type = MessageType.Link.value,
                payload = ExternalPayload(
                    type = MessageType.Link.value,
                    url = item.url,
                    title = item.title,
                    media = ExternalPayload.MediaResponse(
                        original = ExternalPayload.FileResponse(
                            key = item.key,
                            url = item.image
                        ),
                        thumbnail = ExternalPayload.FileResponse(
                            key = item.key,
                            url = item.image
                        ),
                    )
                )
            )
        }
    }
}
