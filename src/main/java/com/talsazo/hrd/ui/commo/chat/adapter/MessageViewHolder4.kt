/*
 * Renders one text chat message as a self or other bubble, and shows or hides the jump, pin, reply
 * and reaction strips around it. bind first runs the ChatMessageHolder helpers for the header,
 * sender, reply and reactions. It then fills and tints the chosen bubble, makes each URL in it
 * clickable and returns that bubble to the caller. The onXxxClick overrides reset strip visibility
 * for the kind of interaction, and every click is forwarded to readListener when one is present. A
 * tag shared between the long-click and click listeners keeps a long press from also firing a
 * click.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.extractUrls
import com.talsazo.core.utils.extension.highlightClickableText
import com.talsazo.core.utils.extension.highlightTextColor
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatTextItemBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.clearTagOnPress

class MessageViewHolder4(
    override val binding: ChatTextItemBinding,
    override val groupType: MessageGroupType?,
    override val userSession: Preferences,
    override val stringProvider: Dictionary,
    override val readListener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatTextItemBinding> {
    /**
     * Each holder creates its own ChatAccountsAdapter.
     */
    override val readAdapter = ChatAccountsAdapter()
    override val otherAnchor: View get() = binding.layoutOther
    override val selfAnchor: View get() = binding.layoutSelf
    override val avatarView: ImageView get() = binding.imgOtherProfile
    /**
     * Reports this holder's current layout position to the listener's onPositionChanged.
     */
    override fun retryMessage() { readListener?.onPositionChanged(getLayoutPosition()) }

    companion object {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): MessageViewHolder4 {
            return MessageViewHolder4(
                ChatTextItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                type,
                pref,
                dict,
                listener
            )
        }
    }

    /**
     * Only the bubble for the message's side is filled and returned: tvSelf when data.isSelf is
     * true, tvOther otherwise. The other bubble is not touched here. desired is passed unchanged
     * to bindHeader and dispatchClick.
     */
    fun bind(desired: Int, data: MessageModel, reference: String?): TextViewCustom {
        bindHeader(desired, binding.viewChatDetail, data)
        bindSenderName(data)
        dispatchClick(desired, data)
        alignReaction(binding.viewChatReaction, data.isSelf)
        bindJumpButton(binding.viewChatJump, data.isSelf)
        bindReply(
            data.payload,
            reference,
            binding.reply,
            data.isSelf
        )
        bindReactions(binding.viewChatReaction, data)
        bindClickListeners(data)
        val txtView = if (data.isSelf) binding.tvSelf else binding.tvOther
        // A missing payload or value shows an empty bubble rather than failing.
        txtView.text = data.payload?.value ?: ""
        // Own messages are tinted with the session's primary color hex. Other people's messages
        // get the SHADE_200 variant of neutral grey 500.
        val color = if (data.isSelf) {
            userSession.primaryColorHex()
        } else {
            ColorShades.getShadedColor(
                R.color.global_color_neutral_grey_500,
                itemView.context,
                ColorShade.SHADE_200
            )
        }
        txtView.setBackgroundTintHex(color)
        // URLs are extracted from the text just set. Each URL is made clickable and then
        // recolored: white on the primary-tinted own bubble, primary color on the grey bubble. A
        // link click reaches onLinkClick only when the payload is not pinned, so links in pinned
        // messages are highlighted but not forwarded.
        txtView.text.toString().extractUrls().forEach {
            txtView.highlightClickableText(it, true) {
                if (data.payload?.isPinned != true) {
                    readListener?.onLinkClick(it)
                }
            }.highlightTextColor(
                it,
                if (data.isSelf) ContextCompat.getColor(itemView.context, R.color.white)
                else Color.parseColor(userSession.primaryColorHex())
            )
        }
        return txtView
    }

    /**
     * Only the jump strip stays visible for enrollment clicks. The reply, pin and reaction strips
     * are hidden.
     */
    override fun onEnrollmentClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.reply.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
    }

    /**
     * The reply strip is left in whatever state it already had.
     */
    override fun onFileClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
    }

    /**
     * The read list is bound first. The pin, reply and reaction strips then follow the payload:
     * pinned, has a ref, and has non-empty feeling results.
     */
    override fun onTextLongClick(messageModel: MessageModel) {
        bindReadList(binding.viewChatRead, messageModel)
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.reply.root.visibility = if (messageModel.payload?.ref != null) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility = if (messageModel.payload?.feelingCount?.results.isNullOrEmpty()) View.GONE else View.VISIBLE

        // While reactions are visible, a pin strip that would be GONE becomes INVISIBLE so it
        // still takes up its space. For example, an unpinned message with two reactions gets an
        // INVISIBLE pin strip and a VISIBLE reaction strip.
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if(binding.viewChatPin.root.visibility != View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Same rules as the long-click case, but the reply strip is always hidden and the read list is
     * not bound.
     */
    override fun onImageClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.reply.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = if (messageModel.payload?.feelingCount?.results.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if(binding.viewChatPin.root.visibility != View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }

    }

    fun bindClickListeners(data: MessageModel) {
        // Tapping anywhere else on the row calls onRetry.
        itemView.setOnClickListener { readListener?.onRetry() }
        binding.viewChatJump.root.setOnDelayClickListener { readListener?.onPayloadLongClick(data.payload) }
        listOf(binding.tvSelf, binding.tvOther).forEach {
            // A tag left by a long click makes the click that follows it do nothing
            it.setOnDelayClickListener { v -> if (v.tag != null) { v.tag = null } else { readListener?.onRetry() } }
            // A new press starts without a tag left over from an earlier long click.
            it.clearTagOnPress()
            // The long press marks the view with getLongClickAction() so the click listener above
            // ignores the click that follows. The popup opens only when the payload status equals
            // MessageStatus.Success.value. Returning true consumes the long press in every case.
            it.setOnLongClickListener { v ->
                v.tag = getLongClickAction()
                if (data.payload?.status == MessageStatus.Success.value) readListener?.openPopup(data)
                true
            }
        }
        // A tap on the reaction strip is forwarded as onMessageDelete with this message.
        binding.viewChatReaction.root.setOnDelayClickListener {  readListener?.onMessageDelete(data) }
    }

}
