/*
 * Binds a chat message whose content is an image thumbnail, drawing it into the sender's own image
 * view or the other side's image view. It wires each tap on the bubble to MessageActionCallbacks.
 * Through ChatMessageHolder it exposes its preferences, dictionary, group type, anchor views,
 * avatar and read-account adapter. Shared helpers such as bindHeader, bindReactions and
 * bindReadList work from those. bindMessage must run on each bind, because it reinstalls listeners
 * that capture that message. The four on*Click overrides each switch the jump, pin, reaction and
 * forward views to one display mode.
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
import app.ui.binding.VhChatImageBinding
import com.talsazo.core.utils.extension.loadUri
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.core.utils.extension.clearTagOnPress

class MessageViewHolder8(
    override val binding: VhChatImageBinding,
    private val messageGroupType: MessageGroupType?,
    private val prefs: Preferences,
    private val dictionary: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?,
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<VhChatImageBinding> {


    override val userSession: Preferences get() = prefs

    override val groupType: MessageGroupType? get() = messageGroupType

    override val stringProvider: Dictionary get() = dictionary

    // ─── Fields ───────────────────────────────────────────────────────────────
    private val accountsAdapter = ChatAccountsAdapter()

    /**
     * Created once with the holder and kept for every message it binds; the interface reaches it
     * only through this getter.
     */
    override val readAdapter: ChatAccountsAdapter get() = accountsAdapter

    override val selfAnchor: View get() = binding.imgSelf

    override val otherAnchor: View get() = binding.imgOther

    override val avatarView: ImageView get() = binding.imgOtherProfile

    override val readListener: MessageAdapter.MessageActionCallbacks? get() = listener

    /**
     * Reports bindingAdapterPosition at call time rather than the position given to bindMessage,
     * so it follows item moves; it is NO_POSITION (-1) when the holder is not bound.
     */
    override fun retryMessage() {
        listener?.onPositionChanged(bindingAdapterPosition)
    }

    /**
     * Returns null only when messageModel.payload?.payload is null; otherwise it returns the
     * thumbnail load call's Unit.
     */
    fun bindMessage(position: Int, messageModel: MessageModel): Unit? {
        bindHeader(position, binding.viewChatDetail, messageModel)
        bindSenderName(messageModel)
        dispatchClick(position, messageModel)
        alignReaction(binding.viewChatReaction, messageModel.isSelf)
        bindJumpButton(binding.viewChatJump, messageModel.isSelf)
        bindReactions(binding.viewChatReaction, messageModel)

        // Listeners are replaced on every bind so their lambdas hold this messageModel and not one
        // from an earlier use of the recycled holder.
        setupListeners(messageModel)

        return if (messageModel.isSelf) {
            messageModel.payload?.payload?.let { payload ->
                val uri = payload.media?.thumbnail?.uri
                // A thumbnail uri wins over its url. The uri path caches under payload.key while
                // the url path uses the thumbnail's own key, and both pass retryMessage as the
                // trailing callback.
                if (uri != null) {
                    binding.imgSelf.loadUri(
                        uri = uri,
                        cacheKey = payload.key
                    ) { retryMessage() }
                } else {
                    binding.imgSelf.loadUrl(
                        url = payload.media?.thumbnail?.url,
                        cacheKey = payload.media?.thumbnail?.key
                    ) { retryMessage() }
                }
            }
        } else {
            // Same choice for messages from others, drawn into imgOther; imgSelf is not touched on
            // this branch.
            messageModel.payload?.payload?.let { payload ->
                val uri = payload.media?.thumbnail?.uri
                if (uri != null) {
                    binding.imgOther.loadUri(
                        uri = uri,
                        cacheKey = payload.key
                    ) { retryMessage() }
                } else {
                    // Only uri was checked, so the url and key passed here may still be null.
                    binding.imgOther.loadUrl(
                        url = payload.media?.thumbnail?.url,
                        cacheKey = payload.media?.thumbnail?.key
                    ) { retryMessage() }
                }
            }
        }
    }

    fun setupListeners(messageModel: MessageModel) {
        // The error button calls onRetry with no arguments, unlike the image tap, which hands the
        // whole model to onMessageRetry.
        binding.btnError.setOnClickListener {
            listener?.onRetry()
        }

        // Passes messageModel.payload, which may be null.
        binding.viewChatJump.root.setOnDelayClickListener {
            listener?.onPayloadLongClick(messageModel.payload)
        }

        // Both image views get identical handlers, so the behaviour is the same whichever side the
        // message is on.
        arrayOf(binding.imgSelf, binding.imgOther).forEach {
            it.setOnDelayClickListener { v ->
                // A long click leaves a tag so the following click is ignored
                if (v.tag != null) {
                    v.tag = null
                    return@setOnDelayClickListener
                }
                listener?.onMessageRetry(messageModel)
            }
            // A new press starts without a tag left over from an earlier long click.
            it.clearTagOnPress()
            // The long click always consumes the event and sets the tag, even when no popup opens,
            // so the click that follows is still swallowed.
            it.setOnLongClickListener { v ->
                v.tag = getLongClickAction()
                // Only payloads whose status equals MessageStatus.Success.value open the popup.
                val isSelected = messageModel.payload?.status == MessageStatus.Success.value
                if (isSelected) listener?.openPopup(messageModel)
                return@setOnLongClickListener true
            }
        }

        arrayOf(binding.btnSelfForward, binding.btnOtherForward).forEach {
            it.setOnDelayClickListener {
                listener?.onPayloadReply(messageModel.payload)
            }
        }

        // A tap on the reaction strip calls onMessageDelete with the full model.
        binding.viewChatReaction.root.setOnDelayClickListener {
            listener?.onMessageDelete(messageModel)
        }
    }

    /**
     * File mode hides all five extras and does not bind the read list.
     */
    override fun onFileClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    override fun onTextLongClick(messageModel: MessageModel) {
        // Of the four modes, only this one refreshes the read list.
        bindReadList(binding.viewChatRead, messageModel)

        binding.viewChatJump.root.isVisible = false
        // Example: with isPinned false and a non-empty results list, the pin is first hidden and
        // then set to INVISIBLE below, keeping its space while reactions show.
        binding.viewChatPin.root.isVisible = messageModel.payload?.isPinned == true
        // A null or empty results list hides the reaction strip.
        binding.viewChatReaction.root.isVisible =
            messageModel.payload?.feelingCount?.results.isNullOrEmpty().not()
        if (binding.viewChatReaction.root.isVisible) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
        }

        // Only the forward button on the sender's side is shown.
        if (messageModel.isSelf) {
            binding.btnSelfForward.isVisible = true
            binding.btnOtherForward.isVisible = false
        } else {
            binding.btnSelfForward.isVisible = false
            binding.btnOtherForward.isVisible = true
        }
    }

    /**
     * Uses the same pin and reaction rule as a text long click, but leaves the read list alone and
     * hides both forward buttons.
     */
    override fun onImageClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = messageModel.payload?.isPinned == true
        binding.viewChatReaction.root.isVisible =
            messageModel.payload?.feelingCount?.results.isNullOrEmpty().not()
        if (binding.viewChatReaction.root.isVisible) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
        }

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    /**
     * Enrollment mode shows only the jump view.
     */
    override fun onEnrollmentClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = true

        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
         */
        fun create(
            parent: ViewGroup,
            groupType: MessageGroupType?,
            prefs: Preferences,
            stringProvider: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?,
        ): MessageViewHolder8 = MessageViewHolder8(
            VhChatImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            groupType,
            prefs,
            stringProvider,
            listener
        )
    }
}
