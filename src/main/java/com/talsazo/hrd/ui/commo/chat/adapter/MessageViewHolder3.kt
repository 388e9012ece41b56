/*
 * Binds an audio chat message into a ChatAudioBinding layout, which has a self side and an other
 * side. The holder implements ChatMessageHolder by passing it its binding, its anchors, a
 * ChatAccountsAdapter of its own, the listener, the dictionary and the preferences. bindMessage
 * runs the header, sender, click, reaction and listener steps in turn, then writes the duration.
 * The on…Click overrides set which of the jump, pin, reaction and forward views show for each kind
 * of message. A long press leaves a tag on the audio view, and the click listener checks that tag
 * to skip the click that follows the long press.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter.MessageActionCallbacks
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatAudioBinding
import app.dictionary.Dictionary
import app.config2.Preferences
import com.talsazo.core.utils.extension.clearTagOnPress

class MessageViewHolder3(
    binding: ChatAudioBinding,
    type: MessageGroupType?,
    pref: Preferences,
    dict: Dictionary,
    private val listener: MessageActionCallbacks?,
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatAudioBinding> {

    override val binding = binding
    override val groupType = type
    override val selfAnchor = binding.layoutSelf
    override val otherAnchor = binding.layoutOther
    override val readListener = listener
    /**
     * Every holder creates its own ChatAccountsAdapter, so read lists are never shared between
     * rows.
     */
    override val readAdapter = ChatAccountsAdapter()
    override val stringProvider = dict
    override val userSession = pref
    override fun retryMessage() {
        // bindingAdapterPosition is RecyclerView.NO_POSITION when the holder is not bound to an
        // adapter item.
        listener?.onPositionChanged(bindingAdapterPosition)
    }
    override val avatarView get() = binding.imgOtherProfile

    /**
     * The result is null, and the duration text is left unchanged, when the payload, the inner
     * payload or length is null.
     */
    fun bindMessage(position: Int, message: MessageModel): Unit? {
        bindHeader(position, binding.viewChatDetail, message)
        bindSenderName(message)
        dispatchClick(position, message)
        alignReaction(binding.viewChatReaction, message.isSelf)
        bindJumpButton(binding.viewChatJump, message.isSelf)
        bindReactions(binding.viewChatReaction, message)
        bindListeners(message)
        // The audio length is given in milliseconds.
        return message.payload?.payload?.length?.let { len ->
            val totalSec = len.toDouble() / 1000
            // Example: len 3725000 gives totalSec 3725.0, sec 5, min 2 (62.08 % 60) and hr 1.03,
            // which truncates to 1. The text is "1:2:5".
            val sec = totalSec % 60
            val min = (totalSec / 60) % 60
            val hr = (totalSec / 60) / 60
            val durationView = if (message.isSelf) binding.selfAudio.tvDuration else binding.otherAudio.tvDuration
            // The hour part is shown only when it truncates to at least 1. The parts are not
            // zero-padded, so 65 seconds shows as "1:5".
            val format =
                "${if (hr.toInt() > 0) ("${hr.toInt()}:") else ""}${min.toInt()}:${sec.toInt()}".toString()
            durationView.text = "$format"
        }
    }

    fun bindListeners(m: MessageModel) {
        // A tap anywhere on the row calls onRetry, whatever the message.
        itemView.setOnClickListener {
            listener?.onRetry()
        }
        binding.viewChatJump.root.setOnDelayClickListener {
            listener?.onPayloadLongClick(m.payload)
        }
        val audioViews = listOf(binding.selfAudio, binding.otherAudio)
        audioViews.forEach {
            it.root.setOnDelayClickListener { v ->
                // A long press tags the view so that the click following it is skipped.
                if (v.tag != null) {
                    v.tag = null
                    return@setOnDelayClickListener
                }
                listener?.onMessageRetry(m)
            }
            // A new press starts without a tag left over from an earlier long click.
            it.root.clearTagOnPress()
            // handleLongPress returns true, so the long press is consumed.
            it.root.setOnLongClickListener { view -> handleLongPress(view, m) }
        }
        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach {
            it.setOnDelayClickListener {
                listener?.onPayloadReply(m.payload)
            }
        }
        binding.viewChatReaction.root.setOnDelayClickListener {
            listener?.onMessageDelete(m)
        }
    }

    /**
     * For this kind of message only the jump view shows. Pin, reactions and both forward buttons
     * are hidden.
     */
    override fun onEnrollmentClick(msg: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    override fun onTextLongClick(msg: MessageModel) {
        // The read list is bound before the visibilities are set, so the read view is refreshed
        // each time this runs.
        bindReadList(binding.viewChatRead, msg)
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (msg.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (msg.payload?.feelingCount?.results.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Adjust pin visibility.
        // While reactions show, a hidden pin becomes INVISIBLE rather than GONE, so it still takes
        // its space in the layout.
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
        // Set forward button visibility.
        if (msg.isSelf) {
            // Only the forward button on the sender's side of the layout is shown.
            binding.btnSelfForward.visibility = View.VISIBLE
            binding.btnOtherForward.visibility = View.GONE
        } else {
            binding.btnSelfForward.visibility = View.GONE
            binding.btnOtherForward.visibility = View.VISIBLE
        }
    }

    /**
     * A file message hides all five of these views.
     */
    override fun onFileClick(msg: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    override fun onImageClick(msg: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        // The pin and reaction rules match onTextLongClick, but no read list is bound here.
        binding.viewChatPin.root.visibility = if (msg.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (msg.payload?.feelingCount?.results.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
        // Both forward buttons stay hidden for images, whichever side sent the image.
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Returns true so the long press is consumed. The tag is set even when no popup opens; it is
     * cleared again when the next press starts. The popup opens only when status equals
     * MessageStatus.Success.value.
     */
    private fun handleLongPress(view: View, m: MessageModel): Boolean {
        // The value from getLongClickAction becomes the tag that the audio click listener checks.
        view.tag = getLongClickAction()
        if (m.payload?.status == MessageStatus.Success.value)
            listener?.openPopup(m)
        return true
    }

    /**
     * The binding is inflated with attachToRoot false, because RecyclerView attaches the holder's
     * view itself.
     */
    companion object Factory {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageActionCallbacks?,
        ) =
            MessageViewHolder3(
                ChatAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                type,
                pref,
                dict,
                listener
            )
    }
}
