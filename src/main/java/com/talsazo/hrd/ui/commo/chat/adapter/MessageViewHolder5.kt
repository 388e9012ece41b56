/*
 * Renders a chat row for an unsent message, filling either the self-side or the other-side text
 * according to data.isSelf. It also wires click and long-click handling on both text views. bind
 * runs the shared sender, click and side setup from ChatMessageHolder, then loads the owner avatar
 * and sets a shaded grey notice. It finishes by re-anchoring the read indicator under whichever
 * bubble belongs to the message. The long-click and click handlers share state through each text
 * view's tag: the long click sets it, and the next press or the next delayed click clears it.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatUnsendBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.clearTagOnPress

class MessageViewHolder5(
    override val binding: ChatUnsendBinding,
    override val groupType: MessageGroupType?,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?,
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatUnsendBinding> {

    /**
     * One instance per holder, returned by readAdapter on every access, so it outlives rebinds of
     * this recycled holder.
     */
    private val selectionState: ChatAccountsAdapter = ChatAccountsAdapter()

    override val avatarView: ImageView get() {
        return binding.imgOtherProfile
    }

    override val otherAnchor: View get() {
        return binding.layoutOther
    }

    override val selfAnchor: View get() {
        return binding.layoutSelf
    }

    override val readAdapter: ChatAccountsAdapter get() {
        return selectionState
    }

    override val userSession: Preferences get() {
        return preferences
    }


    /**
     * These overrides, together with the others below, do nothing for this row; only
     * onTextLongClick has behaviour, filling the read-list view from the message.
     */
    override fun onFileClick(messageModel: MessageModel) {}

    override fun onImageClick(messageModel: MessageModel) {}

    override fun onTextLongClick(messageModel: MessageModel) {
        bindReadList(binding.viewChatRead, messageModel)
    }

    override fun onEnrollmentClick(messageModel: MessageModel) {}

    override fun retryMessage() {}

    override val stringProvider: Dictionary get() {
        return dictionary
    }

    override val readListener: MessageAdapter.MessageActionCallbacks? get() {
        return listener
    }

    /**
     * Every visible piece is reset on each call because a recycled holder may have shown a message
     * from the other side before; for example, a self row sets tvSelf and anchors the read view
     * under layoutSelf.
     */
    fun bind(position: Int, data: MessageModel) {
        bindSenderName(data)
        dispatchClick(position, data)
        bindListeners(data)

        setSelf(data.isSelf)

        // Owner url and key are null when the payload or owner is missing; thumb_user is passed as
        // both of the last two arguments.
        binding.imgOtherProfile.loadUrl(
            data.payload?.owner?.url,
            data.payload?.owner?.key,
            R.drawable.thumb_user,
            R.drawable.thumb_user,
        )

        // Only the text view for this side gets new text and colour; the other one keeps whatever
        // an earlier bind left in it.
        if (data.isSelf) {
            binding.tvSelf.apply {
                text = stringProvider.getString("chat_room_msg_you_unsent_message")
                // Same grey-500 at shade 400 as the other branch, resolved against this holder's
                // context on every bind.
                setTextColorHex(
                    ColorShades.getShadedColor(
                        R.color.global_color_neutral_grey_500,
                        itemView.context,
                        ColorShade.SHADE_400,
                    ),
                )
            }
        } else {
            binding.tvOther.apply {
                // The owner name fills the dictionary string's format argument and is empty when
                // the payload or owner is missing.
                text = String.format(
                    stringProvider.getString("chat_room_msg_xx_unsent_message"),
                    data.payload?.owner?.name.orEmpty(),
                )
                setTextColorHex(
                    ColorShades.getShadedColor(
                        R.color.global_color_neutral_grey_500,
                        itemView.context,
                        ColorShade.SHADE_400,
                    ),
                )
            }
        }

        // Place the read indicator below the visible bubble
        with(binding.root) {
            // Cloning copies the root's current constraints, so only the read view's top link
            // changes; applyTo writes the set back and replaces the anchor left by an earlier
            // bind.
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)

            if (data.isSelf) {
                constraintSet.connect(binding.viewChatRead.root.id, ConstraintSet.TOP, binding.layoutSelf.id, ConstraintSet.BOTTOM)
            } else {
                constraintSet.connect(binding.viewChatRead.root.id, ConstraintSet.TOP, binding.layoutOther.id, ConstraintSet.BOTTOM)
            }

            constraintSet.applyTo(this)
        }
    }


    fun bindListeners(message: MessageModel) {
        // A tap anywhere on the row calls onRetry without the message, whatever its side or
        // status.
        itemView.setOnClickListener {
            listener?.onRetry()
        }

        arrayOf(binding.tvSelf, binding.tvOther).forEach { textView ->
            textView.setOnDelayClickListener {
                // A tag left by the long click swallows the click that follows it
                if (it.tag != null) {
                    it.tag = null
                } else {
                    listener?.onItemClick(it, message)
                }
            }

            // A new press starts without a tag left over from an earlier long click.
            textView.clearTagOnPress()

            // Returning true consumes the long press whatever the status; the message callback
            // fires only when the status equals the Success value.
            textView.setOnLongClickListener {
                // The tag is set before the status check; it is cleared again when the next press
                // starts.
                it.tag = getLongClickAction()
                if (message.payload?.status == MessageStatus.Success.value) {
                    listener?.onMessageLongClick(it, message)
                }
                true
            }
        }
    }

    companion object {
        /**
         * The row is inflated with attachToParent false because RecyclerView adds it itself; a
         * null listener turns every callback in this holder into a no-op.
         */
        fun create(
            parent: ViewGroup,
            groupType: MessageGroupType?,
            preferences: Preferences,
            dictionary: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?,
        ): MessageViewHolder5 {
            return MessageViewHolder5(
                ChatUnsendBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                groupType,
                preferences,
                dictionary,
                listener,
            )
        }
    }
}
