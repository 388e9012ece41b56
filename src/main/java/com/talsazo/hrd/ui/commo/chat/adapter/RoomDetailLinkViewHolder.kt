/*
 * Binds one room link row. The title and URL go into text views, the image is loaded from the
 * item's image and key, and a tap on the row passes the item to onClickLink. Factory inflates the
 * row layout and builds the holder.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.RoomDetailLinkModel
import app.ui.binding.RoomLinkItemBinding

class RoomDetailLinkViewHolder(
    private val binding: RoomLinkItemBinding,
    private val onClickLink: (RoomDetailLinkModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RoomDetailLinkModel) = with(binding) {
        // A null title clears titleText, so a recycled holder does not keep the previous item's.
        titleText.text = item.title
        tvUrl.text = item.url

        imgLink.loadUrl(item.image, item.key)

        // 클릭 이벤트 연결
        setOnDelayClickListener(root) {
            onClickLink(item)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, onClickLink: (RoomDetailLinkModel) -> Unit): RoomDetailLinkViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = RoomLinkItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoomDetailLinkViewHolder(binding, onClickLink)
        }
    }
}
