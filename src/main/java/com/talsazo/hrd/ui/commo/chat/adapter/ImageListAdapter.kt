/*
 * Feeds one message's image grid, one image per row, and reports taps and long presses to the
 * listener against selectedMessage. A long press tags the view, so the click that follows it is
 * swallowed and the tag is cleared.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.core.utils.extension.clearTagOnPress

class ImageListAdapter(
    private val tag: String,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : BaseListAdapter<ExternalPayload.MediaListResponse>() {

    /**
     * Read at click time, not at bind time; while it is null, taps report nothing.
     */
    var selectedMessage: MessageModel? = null

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val item = items.getOrNull(position)

            if (item != null) {
                holder.bindMedia(item)
            }

            // Without a tag, the position captured at bind time is sent with the message.
            holder.itemView.setOnDelayClickListener { view ->
                if (view.tag != null) {
                    view.tag = null
                    return@setOnDelayClickListener
                }
                val message = selectedMessage
                if (message != null) {
                    listener?.onMessageAction(message, position)
                }

            }

            // A new press starts without a tag left over from an earlier long click.
            holder.itemView.clearTagOnPress()

            holder.itemView.isLongClickable = true
            holder.itemView.setOnLongClickListener {
                onImageLongClick(holder, it)
            }

        }
    }

    /**
     * Always returns true, so the long press is consumed and the view tagged, yet the popup opens
     * only when the message's status equals MessageStatus.Success.value.
     */
    private fun onImageLongClick(holder: RecyclerView.ViewHolder, view: View): Boolean {
        view.tag = tag // marks the view so the next click is ignored after a long press
        if (selectedMessage?.payload?.status == MessageStatus.Success.value) {
            listener?.openPopup(selectedMessage, holder.adapterPosition)
        }
        return true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder.create(parent)
    }


}
