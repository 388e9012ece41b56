/*
 * Binds one sticker-style chat message row. The factory inflates ChatStickerBinding, and the
 * adapter calls bindThumbnail. That method runs the shared ChatMessageHolder steps for the header,
 * sender name, reactions and jump button, wires the listeners, and loads the thumbnail into the
 * self or other image. The overridden properties hand the constructor values and a holder-owned
 * ChatAccountsAdapter to the ChatMessageHolder code. The on...Click overrides choose which of the
 * jump, pin and reaction views each message kind shows.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatStickerBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus

class ChatMessageViewHolder(
    override val binding: ChatStickerBinding,
    private val messageGroupType: MessageGroupType?,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root) ,
    ChatMessageHolder<ChatStickerBinding> {
    /**
     * Created once per holder and kept across rebinds, so every message bound to this holder
     * shares this instance through readAdapter.
     */
    private val state = ChatAccountsAdapter()
    /**
     * Set on the whole row in bindListeners; a tap calls onRetry and does nothing when the
     * listener is null.
     */
    private fun onViewClick(view: View) {
        readListener?.onRetry()
    }

    override val avatarView: ImageView get() {
        return binding.imgOtherProfile
    }

    override val selfAnchor: View get() {
        return binding.imgSelf
    }

    override val otherAnchor: View get() {
        return binding.imgOther
    }

    /**
     * Shared by both image views and always returns true, so the long press is consumed. The popup
     * opens only when the payload status equals MessageStatus.Success.value; a null payload or any
     * other status only sets the tag.
     */
    private fun onBubbleLongClick(model: MessageModel, view: View): Boolean {
        view.tag = getLongClickAction()
        if (model.payload?.status == MessageStatus.Success.value)
            readListener?.openPopup(model)
        return true
    }


    override val groupType: MessageGroupType? get() {
        return messageGroupType
    }

    override val stringProvider: Dictionary get() {
        return dictionary
    }

    override val userSession: Preferences get() {
        return preferences
    }

    override val readAdapter: ChatAccountsAdapter get() {
        return state
    }

    override val readListener: MessageAdapter.MessageActionCallbacks? get() {
        return listener
    }

    /**
     * Reactions show only for a non-empty results list. When they show, a hidden pin becomes
     * INVISIBLE rather than GONE, so it keeps its space. For example, isPinned false with two
     * results gives pin INVISIBLE and reaction VISIBLE, while isPinned true with no results gives
     * pin VISIBLE and reaction GONE.
     */
    override fun onTextLongClick(model: MessageModel) {
        bindReadList(binding.viewChatRead, model)
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = model.payload?.isPinned == true
        binding.viewChatReaction.root.isVisible =
            model.payload?.feelingCount?.results?.isNotEmpty() == true
        if (binding.viewChatReaction.root.isVisible) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Shows only the jump button and hides pin and reaction whatever the model holds.
     */
    override fun onEnrollmentClick(model: MessageModel) {
        binding.viewChatJump.root.isVisible = true
        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false
    }

    override fun onFileClick(model: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false
    }

    /**
     * Same visibility rules as onTextLongClick but without bindReadList, so the read view keeps
     * what it last showed.
     */
    override fun onImageClick(model: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = model.payload?.isPinned == true
        binding.viewChatReaction.root.isVisible =
            model.payload?.feelingCount?.results?.isNotEmpty() == true

        if (binding.viewChatReaction.root.isVisible) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun retryMessage() {
        readListener?.onPositionChanged(getLayoutPosition())
    }

    /**
     * The position argument reaches bindHeader as its viewType. Listeners are rebound on every
     * call so they capture this model. Returns null when there is no thumbnail, leaving both
     * images untouched; otherwise it loads url and key into imgSelf for own messages or imgOther
     * for others.
     */
    fun bindThumbnail(position: Int, data: MessageModel): Unit? {
        bindHeader(viewType = position, viewChatDetail = binding.viewChatDetail, data = data)
        bindSenderName(data)
        dispatchClick(position, data)
        binding.viewChatReaction.also {
            alignReaction(it, data.isSelf)
        }
        bindJumpButton(binding.viewChatJump, data.isSelf)
        bindReactions(binding.viewChatReaction, data)

        bindListeners(data)
        return data.payload?.payload?.media?.thumbnail?.let {
            if ( data.isSelf) {
                binding.imgSelf.loadUrl(it.url,it.key)
            } else {
               binding.imgOther.loadUrl(it.url,it.key)
            }
        }
    }

    fun bindListeners(messageModel: MessageModel) {
        binding.root.setOnClickListener(::onViewClick)

        binding.viewChatJump.root.setOnDelayClickListener {
            readListener?.onPayloadLongClick(messageModel.payload)
        }

        listOf(binding.imgSelf, binding.imgOther).forEach {
            it.setOnLongClickListener { view ->
                onBubbleLongClick(messageModel, view)
            }
        }

        binding.viewChatReaction.root.setOnDelayClickListener {
            readListener?.onMessageDelete(messageModel)
        }
    }

    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            groupType: MessageGroupType?,
            preference: Preferences,
            dictionary: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): ChatMessageViewHolder {
            val binding =
                ChatStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatMessageViewHolder(
                binding,
                groupType,
                preference,
                dictionary,
                listener
            )
        }
    }
}
