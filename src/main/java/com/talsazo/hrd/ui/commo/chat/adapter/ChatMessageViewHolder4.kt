/*
 * Shows one chat message made of an image grid, on either the sender's own side or the other side.
 * bind runs the shared header, name, reaction and jump helpers, then refills a single image
 * adapter and attaches it to whichever image list matches the message's side. The on...Click
 * methods choose which extra views show for each interaction, and click handlers forward events to
 * readListener; when it is null, taps do nothing.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.VhChatImageListBinding
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType

class ChatMessageViewHolder4(
    override val binding: VhChatImageListBinding,
    override val groupType: MessageGroupType?,
    override val userSession: Preferences,
    override val stringProvider: Dictionary,
    override val readListener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<VhChatImageListBinding> {

    override val readAdapter: ChatAccountsAdapter = ChatAccountsAdapter()

    /**
     * Built on first use and kept for the holder's life, so every rebind reuses the same adapter;
     * getLongClickAction() supplies the tag that a long press writes onto an image view.
     */
    private val imageAdapter by lazy {
        ImageListAdapter(getLongClickAction(), readListener)
    }

    fun bind(adapterPosition: Int, messageModel: MessageModel) {
        bindHeader(adapterPosition, binding.viewChatDetail, messageModel)
        bindSenderName(messageModel)
        dispatchClick(adapterPosition, messageModel)
        alignReaction(binding.viewChatReaction, messageModel.isSelf)
        bindJumpButton(binding.viewChatJump, messageModel.isSelf)
        bindReactions(binding.viewChatReaction, messageModel)
        bindClicks(messageModel)

        // Image taps read this field when they happen, so it must be replaced on every rebind.
        imageAdapter.selectedMessage = messageModel
        // Emptied each time, so a message with no image list shows an empty grid rather than a
        // recycled message's images.
        imageAdapter.clearItems()

        val mediaResp = messageModel.payload?.payload
        mediaResp?.imageList?.let { list ->
            val layoutManager = (if (messageModel.isSelf) binding.rvSelfImage else binding.rvOtherImage).layoutManager
            // Throws ClassCastException if the shown list was given any layout manager other than
            // GridLayoutManager.
            val gridLayoutManager = layoutManager as GridLayoutManager
            // Exactly two images give two columns; any other count gives three, e.g. four images
            // fill a row of three and a row of one.
            val gridNumber = when (list.size) {
                2 -> 2
                else -> 3
            }
            gridLayoutManager.spanCount = gridNumber
            imageAdapter.addAll(list)
        }

        // Only the list for the message's side keeps the shared adapter; clearing the other stops
        // a holder recycled across sides from showing the images twice.
        if (messageModel.isSelf) {
            binding.rvSelfImage.adapter = imageAdapter
            binding.rvOtherImage.adapter = null
        } else {
            binding.rvSelfImage.adapter = null
            binding.rvOtherImage.adapter = imageAdapter
        }
    }

    override val otherAnchor: View get() = binding.rvOtherImage

    override val selfAnchor: View get() = binding.rvSelfImage

    override val avatarView: ImageView get() = binding.imgOtherProfile


    /**
     * Runs on every bind, replacing earlier listeners so each one captures the current message.
     * Tapping the row calls onRetry, the jump view onPayloadLongClick, either forward button
     * onPayloadReply and the reaction view onMessageDelete.
     */
    fun bindClicks(messageModel: MessageModel) {
        itemView.setOnClickListener { onActionClick(it) }

        binding.viewChatJump.root.setOnDelayClickListener {
            readListener?.onPayloadLongClick(messageModel.payload)
        }

        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach { button ->
            button.setOnDelayClickListener {
                readListener?.onPayloadReply(messageModel.payload)
            }
        }

        binding.viewChatReaction.root.setOnDelayClickListener {
            readListener?.onMessageDelete(messageModel)
        }

    }

    /**
     * adapterPosition is RecyclerView.NO_POSITION once the item is gone from the adapter, and it
     * is passed on unchanged.
     */
    override fun retryMessage() {
        readListener?.onPositionChanged(adapterPosition)
    }

    private fun onActionClick(view: View) {
        readListener?.onRetry()
    }

    /**
     * The pin shows only when isPinned is true and reactions only when feelingCount has results; a
     * null payload hides both.
     */
    override fun onImageClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = messageModel.payload?.isPinned == true
        binding.viewChatReaction.root.isVisible = messageModel.payload?.feelingCount?.results?.isNotEmpty() == true

        // With reactions shown, a hidden pin still keeps its space
        if (binding.viewChatReaction.root.isVisible) {
            // Unpinned with reactions: the pin goes from GONE to INVISIBLE; pinned: it stays
            // VISIBLE.
            binding.viewChatPin.root.isInvisible = !binding.viewChatPin.root.isVisible
        }

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    /**
     * Same pin and reaction rules as onImageClick, but the read list is bound first and the
     * forward button on the message's own side is shown.
     */
    override fun onTextLongClick(messageModel: MessageModel) {
        bindReadList(binding.viewChatRead, messageModel)

        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = messageModel.payload?.isPinned == true
        binding.viewChatReaction.root.isVisible = messageModel.payload?.feelingCount?.results?.isNotEmpty() == true

        // With reactions shown, a hidden pin still keeps its space
        if (binding.viewChatReaction.root.isVisible) {
            binding.viewChatPin.root.isInvisible = !binding.viewChatPin.root.isVisible
        }

        if (messageModel.isSelf) {
            binding.btnSelfForward.isVisible = true
            binding.btnOtherForward.isVisible = false
        } else {
            binding.btnSelfForward.isVisible = false
            binding.btnOtherForward.isVisible = true
        }
    }

    override fun onFileClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = false
        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    /**
     * Only the jump view is left visible here.
     */
    override fun onEnrollmentClick(messageModel: MessageModel) {
        binding.viewChatJump.root.isVisible = true
        binding.viewChatPin.root.isVisible = false
        binding.viewChatReaction.root.isVisible = false

        binding.btnSelfForward.isVisible = false
        binding.btnOtherForward.isVisible = false
    }

    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            groupType: MessageGroupType?,
            preferences: Preferences,
            stringProvider: Dictionary,
            readListener: MessageAdapter.MessageActionCallbacks?
        ): ChatMessageViewHolder4 {
            // attachToParent is false because RecyclerView adds the view itself; parent still
            // supplies the layout params.
            val bc = VhChatImageListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatMessageViewHolder4(bc, groupType, preferences, stringProvider, readListener)
        }
    }
}
