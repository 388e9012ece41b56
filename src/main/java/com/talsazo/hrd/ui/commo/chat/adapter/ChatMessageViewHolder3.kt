/*
 * Binds one GIF-style chat message into a RecyclerView row, picking the self or other image view
 * by the message's isSelf flag and loading its thumbnail there. Most binding is delegated to
 * ChatMessageHolder helpers, which read the dictionary, preferences, callbacks and read-list
 * adapter exposed through this class's overrides. The on...Click overrides set which of the jump,
 * pin and reaction bars are shown for each case. User gestures are routed to
 * MessageActionCallbacks, and a null callback turns them into no-ops. Instances are made through
 * FACTORY, which inflates the layout.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatGifBinding
import app.ui.binding.DateTimeItemBinding
import app.ui.binding.EnrollItemBinding2
import app.ui.binding.JumpImageBinding
import app.ui.binding.ReactionCountBinding
import app.ui.binding.ReadListBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter.MessageActionCallbacks
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageStatus

class ChatMessageViewHolder3(
    override val binding: ChatGifBinding,
    override val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val callback: MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatGifBinding> {

    /**
     * One read-list adapter per holder, kept across rebinds and handed to the shared helpers
     * through readAdapter.
     */
    private val state = ChatAccountsAdapter()


    override val stringProvider: Dictionary get() = dict

    override val userSession: Preferences get() = pref

    override val readListener: MessageActionCallbacks? get() = callback


    fun getTagKey(): String = getLongClickAction()

    override val readAdapter: ChatAccountsAdapter get() = state

    /**
     * Reports the holder's current adapter position to the callback; bindMessage also runs this
     * when the thumbnail finishes loading.
     */
    override fun retryMessage() {
        callback?.onPositionChanged(bindingAdapterPosition)
    }

    /**
     * Runs the shared binders in order, wires listeners for this model, then loads the thumbnail;
     * returns null when the payload, media or thumbnail is missing, otherwise whatever loadUrl
     * returns.
     */
    fun bindMessage(position: Int, data: MessageModel): Unit? {
        bindDetail(position, binding.viewChatDetail, data)
        bindStatus(data)
        bindAvatar(position , data)
        bindReaction(binding.viewChatReaction, data.isSelf)
        bindJump(binding.viewChatJump, data.isSelf)
        bindReactionCounts(binding.viewChatReaction, data)
        bindListeners(data)

        return data.payload?.payload?.media?.thumbnail?.let {
            // Self messages use imgSelf and others use imgOther; the thumbnail's key serves as the
            // cache key.
            val anchor = if (data.isSelf) binding.imgSelf else binding.imgOther

            anchor.loadUrl(
                url = it.url,
                cacheKey = it.key,
                onSuccess = { retryMessage() }
            )
        }
    }

    override val avatarView: ImageView get() = binding.imgOtherProfile

    override val selfAnchor: View get() = binding.imgSelf

    override val otherAnchor: View get() = binding.imgOther


    override fun setSelf(self: Boolean) {
        setAnchorVisibility(self)
    }

    /**
     * Hides the jump bar and shows the pin and reaction bars from the payload. Example: an
     * unpinned message with two reaction results gives reaction VISIBLE and pin INVISIBLE, while
     * an unpinned message with no results gives both GONE.
     */
    override fun onImageClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE

        val reactionList = messageModel.payload?.feelingCount?.results
        val hasReaction = !reactionList.isNullOrEmpty()

        binding.viewChatReaction.root.visibility = if (hasReaction) View.VISIBLE else View.GONE
        // With reactions shown, a hidden pin still keeps its space
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if (binding.viewChatPin.root.visibility != View.VISIBLE) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onFileClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
    }

    /**
     * Same visibility rules as onImageClick, after first binding the read list for this model.
     */
    override fun onTextLongClick(messageModel: MessageModel) {
        bindRead(binding.viewChatRead, messageModel)
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE
        val reactionList = messageModel.payload?.feelingCount?.results
        val hasReaction = !reactionList.isNullOrEmpty()
        binding.viewChatReaction.root.visibility = if (hasReaction) View.VISIBLE else View.GONE
        // With reactions shown, a hidden pin still keeps its space
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if (binding.viewChatPin.root.visibility != View.VISIBLE) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Unlike the other cases, only the jump bar is shown here.
     */
    override fun onEnrollmentClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
    }

    override fun bindEnrollView(vc: EnrollItemBinding2, payload: MessagePayload?): Unit? =
        bindEnroll(vc, payload)

    fun bindDetail(position: Int, detail: DateTimeItemBinding, model: MessageModel) {
        bindHeader(position, detail, model)
    }

    fun bindStatus(model: MessageModel) {
        bindSenderName(model)
    }

    fun bindAvatar(position:Int,model: MessageModel) {
        dispatchClick(position, model)
    }

    fun bindRead(gd: ReadListBinding, model: MessageModel) {
        bindReadList(gd, model)
    }

    fun bindReaction(fd: ReactionCountBinding, isSelf: Boolean) {
        alignReaction(fd, isSelf)
    }

    fun bindJump(bd: JumpImageBinding, self: Boolean) {
        bindJumpButton(bd, self)
    }

    fun bindReactionCounts(fd: ReactionCountBinding, model: MessageModel) {
        bindReactions(fd, model)
    }

    /**
     * Listeners are replaced on every bind, so each click captures the model most recently bound
     * to this holder; when the callback is null, the clicks do nothing.
     */
    fun bindListeners(messageModel: MessageModel) {
        binding.root.setOnClickListener {
            onRootClick(this, it)
        }

        binding.viewChatJump.root.setOnDelayClickListener {
            callback?.onPayloadLongClick(messageModel.payload)
        }

        // Both image views share one long-click handler, whichever one is visible for the message.
        listOf(binding.imgSelf, binding.imgOther).forEach { view ->
            view.setOnLongClickListener {
                onImageLongClick(this, messageModel, it)
            }
        }

        binding.viewChatReaction.root.setOnDelayClickListener {
            callback?.onMessageDelete(messageModel)
        }
    }

    private fun onRootClick(holder: ChatMessageViewHolder3, view: View) {
        holder.callback?.onRetry()
    }

    /**
     * Tags the pressed view with the long-click key before checking status, so the tag is set even
     * when no popup opens. The popup only opens for payloads whose status equals
     * MessageStatus.Success.value; true is returned in every case, so the long press is always
     * consumed.
     */
    private fun onImageLongClick(
        holder: ChatMessageViewHolder3,
        messageModel: MessageModel,
        view: View
    ): Boolean {
        val tagKey = holder.getTagKey()
        view.tag = tagKey

        val status = messageModel.payload?.status == MessageStatus.Success.value
        if (status) {
            holder.callback?.openPopup(messageModel)
        }
        return true
    }

    companion object {
        val FACTORY: Factory = Factory()
    }

    /**
     * Inflates ChatGifBinding against the parent's context without attaching it, leaving
     * attachment to the RecyclerView.
     */
    class Factory {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            callback: MessageActionCallbacks?
        ): ChatMessageViewHolder3 {
            val binding = ChatGifBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ChatMessageViewHolder3(binding, type, pref, dict, callback)
        }
    }
}
