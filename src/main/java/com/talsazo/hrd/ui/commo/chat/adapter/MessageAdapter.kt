/*
 * Shows a chat room's messages in a RecyclerView. It picks one view holder class for each
 * MessageType value and hands each row its model, the display mode and, for text rows, a search
 * query to highlight. DiffUtil matches rows by payload id or fid, and rebinds a row only when its
 * status, pin, type, reply type or read list changes. A one-shot highlight flashes a chosen row
 * grey for 2500 ms. The highlight and the query are set from outside, and both force a full
 * rebind. Row events go back through an optional MessageActionCallbacks that every holder
 * receives.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import app.dictionary.Dictionary

/**
 * pref, dict and callbacks go unchanged to every holder factory, and groupType goes to all
 * factories except those of DateViewHolder and MessageViewHolder. displayMode, which defaults to
 * 1, reaches every bind call except those two holders' bind calls.
 */
class MessageAdapter(
    private val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val callbacks: MessageActionCallbacks?,
    private val displayMode: Int = 1
) : BaseDiffListAdapter<MessageModel>(MessageDiffCallback()) {

    private var highlightQuery: String? = null
    /**
     * Adapter position still waiting to flash, where -1 means none. It stays set until the row at
     * that position is bound, and then it is reset.
     */
    private var highlightedPosition = -1

    class MessageDiffCallback : DiffUtil.ItemCallback<MessageModel>() {

        override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
            // A model with no payload never matches any item, so DiffUtil handles it as a removal
            // plus an insertion rather than as an update.
            if (oldItem.payload == null) return false
            if (newItem.payload == null) return false

            // Either key is enough to match. For example, an old item with id 7 and fid 3 and a
            // new item with id 9 and fid 3 count as the same row.
            return oldItem.payload?.id == newItem.payload?.id || oldItem.payload?.fid == newItem.payload?.fid
        }

        override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean {
            // Only these fields decide whether a matched row is rebound. A change in any other
            // payload field leaves the existing view as it is.
            return oldItem.payload?.status == newItem.payload?.status
                    && oldItem.payload?.isPinned == newItem.payload?.isPinned
                    && oldItem.type == newItem.type
                    && oldItem.payload?.ref?.messagePayload?.type == newItem.payload?.ref?.messagePayload?.type
                    && oldItem.payload?.accountReadList?.total == newItem.payload?.accountReadList?.total
                    && oldItem.payload?.accountReadList?.results == newItem.payload?.accountReadList?.results
                    && oldItem.payload?.accountReadList == newItem.payload?.accountReadList
        }

    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position) ?: return

        // Kotlin's when takes the first matching is-branch, so a holder class that extends another
        // class listed here must come before it. A holder that matches no branch is left unbound.
        when (holder) {
            is MessageViewHolder4 -> holder.bind(displayMode, model, highlightQuery)
            is MessageViewHolder8 -> holder.bindMessage(displayMode, model)
            is ChatMessageViewHolder4 -> holder.bind(displayMode, model)
            is MyLibraryDashboardView -> holder.bindMessage(displayMode, model)
            is MessageViewHolder3 -> holder.bindMessage(displayMode, model)
            is MessageViewHolder6 -> holder.bindMessage(displayMode, model)
            is ChatMessageViewHolder5 -> holder.bindLink(displayMode, model)
            is CoordinatorMessageViewHolder -> holder.bind(displayMode, model)
            is MessageViewHolder2 -> holder.bind(displayMode, model)
            is ChatMessageViewHolder2 -> holder.bindContent(displayMode, model)
            is ChatMessageViewHolder -> holder.bindThumbnail(displayMode, model)
            is ChatMessageViewHolder3 -> holder.bindMessage(displayMode, model)
            is MessageViewHolder5 -> holder.bind(displayMode, model)
            is MessageViewHolder -> holder.bindMessage(model)
            is DateViewHolder -> holder.bindDate(model)
        }

        // The flash is applied at bind time, so it happens whenever that position is next bound,
        // including the rebind forced by setHighlightPosition.
        if (position == highlightedPosition) {
            with(holder.itemView) {
                setBackgroundColor(
                    Color.parseColor(
                        ColorShades.getShadedColor(
                            R.color.global_color_neutral_grey_500,
                            context,
                            ColorShade.SHADE_100
                        )
                    )
                )
                // After 2500 ms the same view goes back to transparent, whatever row it shows by
                // then.
                postDelayed({ setBackgroundColor(Color.TRANSPARENT) }, 2500)
            }
            // Clearing the position makes the flash one-shot, so later rebinds of the same row do
            // not repeat it.
            highlightedPosition = -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the MessageType value that getItemViewType returns. Any value not listed
        // here gets the generic MessageViewHolder.
        return when (viewType) {
            MessageType.Datetime.value -> DateViewHolder.FACTORY.create(parent, pref, dict, callbacks)
            MessageType.Text.value -> MessageViewHolder4.create(parent, groupType, pref, dict, callbacks)
            MessageType.Image.value -> MessageViewHolder8.create(parent, groupType, pref, dict, callbacks)
            MessageType.ImageList.value -> ChatMessageViewHolder4.FACTORY.create(parent, groupType, pref, dict, callbacks)
            MessageType.Video.value -> MyLibraryDashboardView.create(parent, groupType, pref, dict, callbacks)
            MessageType.Audio.value -> MessageViewHolder3.create(parent, groupType, pref, dict, callbacks)
            MessageType.Files.value -> MessageViewHolder6.create(parent, groupType, pref, dict, callbacks)
            MessageType.Link.value -> ChatMessageViewHolder5.create(parent, groupType, pref, dict, callbacks)
            MessageType.InitialActivity.value -> CoordinatorMessageViewHolder.create(parent, groupType, pref, dict, callbacks)
            MessageType.MyActivity.value -> MessageViewHolder2.create(parent, groupType, pref, dict, callbacks)
            MessageType.Emoji.value -> ChatMessageViewHolder2.FACTORY.create(parent, groupType, pref, dict, callbacks)
            MessageType.Sticker.value -> ChatMessageViewHolder.FACTORY.create(parent, groupType, pref, dict, callbacks)
            MessageType.GIF.value -> ChatMessageViewHolder3.FACTORY.create(parent, groupType, pref, dict, callbacks)
            MessageType.Unsend.value -> MessageViewHolder5.create(parent, groupType, pref, dict, callbacks)
            else -> MessageViewHolder.create(parent, pref, dict, callbacks)
        }
    }

    fun getHighlightQuery(): String? {
        return this.highlightQuery
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHighlightQuery(query: String?) {
        this.highlightQuery = query
        // Rebinds every row so that text rows pick up the new query. A null query is passed on to
        // them as null.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHighlightPosition(position: Int) {
        // Takes an adapter position. A visible row flashes at once on the full rebind, while an
        // off-screen row flashes when it is next bound.
        highlightedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // A model whose type is null reports the value of MessageType.Unavailable.
        return getItem(position).type?.value ?: MessageType.Unavailable.value
    }

    /**
     * Every hook does nothing by default, so a screen overrides only the events it handles. The
     * adapter passes the same instance to every holder it creates.
     */
    open class MessageActionCallbacks {
        open fun onAvatarClick(view: View, message: MessageModel) {}
        open fun onItemClick(view: View, message: MessageModel) {}
        open fun onMessageDelete(model: MessageModel?) {}
        open fun onMessageAction(message: MessageModel, position: Int) {}
        open fun onMessageRetry(message: MessageModel) {}
        open fun onMessageLongClick(view: View, message: MessageModel) {}
        open fun openPopup(model: MessageModel?, position: Int = -1) {}
        open fun onExternalPayloadClick(payload: ExternalPayload?) {}
        open fun onPayloadLongClick(payload: MessagePayload?) {}
        open fun onLinkClick(url: String) {}
        open fun onRetry() {
            TODO("Not yet implemented")
        }
        open fun onPositionChanged(position: Int) {}
        open fun onPayloadClick(payload: MessagePayload?) {}
        open fun onPayloadReply(payload: MessagePayload?) {}
    }


}
