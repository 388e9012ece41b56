/*
 * Binds one playlist request to a row: image, title, content-type icon and label, and accept,
 * decline and detail buttons. Button labels come from the DataManager dictionary and switch
 * between accept/decline and approve/reject by the invitation flag. Clicks go to the
 * ClickListener. Accept and decline send the holder's sourceId, the request id, a fixed status and
 * the row's current adapter position.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.kha.R

class RecommendViewHolder(
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ClickListener,
    private val sourceId: Int,
    private val isInvitation: Boolean
) : RecyclerView.ViewHolder(itemView) {

    fun bind(playlistRequest: PlaylistRequest) {
        val content = playlistRequest.content
        // Fall back to the event program's content type when the content has none
        val contentTypeCode = content.contentType?.code
            ?: content.eventProgram?.contentType?.code
            ?: ""

        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(content.image)
        // nameContent is used when it has text. When it is null or empty the title falls back to
        // name, so a request with nameContent "" shows name.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            if (content.nameContent.isNullOrEmpty()) content.name else content.nameContent

        itemView.findViewById<TextViewCustom>(ViewIds.btnAccept).apply {
            text = dataManager.getDict(if (isInvitation) "accept" else "approve")
            setBackgroundTintHex(dataManager.getPrimaryColor())
            // The listeners are set on every bind, so they capture the request now shown rather
            // than one from an earlier use of this recycled holder.
            itemView.findViewById<TextViewCustom>(ViewIds.btnAccept).setOnClickListener { handleAcceptClick(this@RecommendViewHolder, playlistRequest, itemView) }
        }

        itemView.findViewById<TextViewCustom>(ViewIds.btnDecline).apply {
            text = dataManager.getDict(if (isInvitation) "decline" else "reject")
            setStrokeRes(width = 2, strokeColorRes = R.color.gray)
            itemView.findViewById<TextViewCustom>(ViewIds.btnDecline).setOnClickListener { handleDeclineClick(this@RecommendViewHolder, playlistRequest, itemView) }
        }

        // The colour is computed once, so the icon tint and the label colour always match.
        val typeColor = ContentTypeHelper.colorForContentType(
            dataManager, contentTypeCode, content.type
        )
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).apply {
            setImageFromResource(
                ContentTypeHelper.iconResForContentType(contentTypeCode, content.type, content.learningPathType),
            )
            setImageTintHex(typeColor)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).apply {
            text = ContentTypeHelper.dictForContentTypeVariant(
                dataManager, contentTypeCode, content.type
            )
            setTextColorHex(typeColor)
        }

        itemView.findViewById<ImageView>(ViewIds.imgDetail).setOnClickListener {
            handleDetailClick(this@RecommendViewHolder, playlistRequest, itemView)
        }
        itemView.setStrokeRes(width = 2, strokeColorRes = R.color.gray_medium, fillColorRes = R.color.white)
    }

    /**
     * onActionClick gets the holder's sourceId as programId and the request's own id as
     * playlistRequestId; onDetailClick gets the whole request.
     */
    interface ClickListener {
        fun onDetailClick(playlistRequest: PlaylistRequest)
        fun onActionClick(programId: Int, playlistRequestId: Int, status: Int, indexPosition: Int)
    }

    private inline fun handleAcceptClick(holder: RecommendViewHolder, playlistRequest: PlaylistRequest, itemView: View) {
        // The position is read at click time, so it follows rows that moved since bind. If the row
        // is no longer in the adapter it is NO_POSITION (-1), and that value is passed on
        // unchanged.
        val indexPosition = holder.adapterPosition
        // For example, sourceId 7 and request id 12 at position 4 call onActionClick(7, 12, 30,
        // 4); decline differs only in sending -3.
        holder.clickListener.onActionClick(holder.sourceId, playlistRequest.id, 30, indexPosition)
    }

    private inline fun handleDeclineClick(holder: RecommendViewHolder, playlistRequest: PlaylistRequest, itemView: View) {
        val indexPosition = holder.adapterPosition
        holder.clickListener.onActionClick(holder.sourceId, playlistRequest.id, -3, indexPosition)
    }

    private inline fun handleDetailClick(holder: RecommendViewHolder, playlistRequest: PlaylistRequest, itemView: View) {
        holder.clickListener.onDetailClick(playlistRequest)
    }

}
