/*
 * Binds one emoji chat message into a recycled row and connects its touch handlers to the
 * MessageAdapter.MessageActionCallbacks listener. bindContent first calls the holder's header,
 * sender-name, click, reaction and jump-button binders. It then calls setupListeners and returns
 * whichever text bubble, self or other, holds the message. The on...Click overrides each give the
 * jump, pin and reaction views a fixed set of visibilities. A bubble's click and long click share
 * the view's tag: a long click sets it, and the click that follows reads it and clears it.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatEmojiBinding
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.core.utils.extension.clearTagOnPress

class ChatMessageViewHolder2(
    override val binding: ChatEmojiBinding,
    override val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatEmojiBinding> {

    /**
     * Each holder owns its own ChatAccountsAdapter, and readAdapter below hands out that same
     * instance.
     */
    private val state = ChatAccountsAdapter()

    companion object FACTORY {
        // Inflates the emoji layout without attaching it to parent, because RecyclerView attaches
        // item views itself; the group type and collaborators go straight to the constructor.
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): ChatMessageViewHolder2 {

            val inflater = LayoutInflater.from(parent.context)
            val binding = ChatEmojiBinding.inflate(inflater, parent, false)

            return ChatMessageViewHolder2(
                binding,
                type,
                pref,
                dict,
                listener
            )
        }
    }

    override val otherAnchor: View get() = binding.layoutOther
    override val selfAnchor: View get() = binding.layoutSelf

    override val avatarView: android.widget.ImageView get() = binding.imgOtherProfile


    override val userSession: Preferences get() = pref

    override val stringProvider: Dictionary get() = dict

    override val readAdapter: ChatAccountsAdapter get() {
        return state
    }

    override val readListener: MessageAdapter.MessageActionCallbacks? get() {
        return listener
    }


    // ---------- bind ----------
    fun bindContent(i: Int, model: MessageModel): TextViewCustom {
        // The bubble for the message's side is returned so the caller can keep working on it. Its
        // text is the payload value, or an empty string when the payload or its value is null.
        with(binding) {

            val detail = viewChatDetail
            val reaction = viewChatReaction

            bindHeader(i, detail, model)
            bindSenderName(model)
            dispatchClick(i, model)

            alignReaction(reaction, model.isSelf)
            bindJumpButton(viewChatJump, model.isSelf)
            bindReactions(reaction, model)

            // Listeners are set again on every bind because they capture this model; without that,
            // a recycled row would report the message it showed before.
            setupListeners(model)

            return if (model.isSelf) {
                val background = tvSelf
                background.text = model.payload?.value ?: ""
                // Outgoing bubbles follow the theme colour stored in preferences.
                background.setBackgroundTintHex(pref.getThemeColor())
                background
            } else {
                val background = tvOther

                background.text = model.payload?.value ?: ""
                // Incoming bubbles use a fixed grey, the 600 shade of
                // global_color_neutral_grey_500, whatever the theme.
                background.setBackgroundTintHex(ColorShades.getShadedColor(R.color.global_color_neutral_grey_500, itemView.context, ColorShade.SHADE_600))
                background
            }
        }
    }

    fun setupListeners(model: MessageModel) {
        with(binding) {

            itemView.setOnClickListener {
                readListener?.onRetry()
            }

            viewChatJump.root.setOnDelayClickListener {
                readListener?.onPayloadLongClick(model.payload)
            }

            // Both bubbles get the same handlers whichever side is visible, so a recycled row
            // works for either sender.
            listOf(tvSelf, tvOther).forEach { view ->

                view.setOnDelayClickListener {
                    // A long click leaves a tag behind; swallow the click that follows it
                    if (view.tag != null){
                        view.tag = null
                    } else {
                        readListener?.onRetry()
                    }
                }

                // A new press starts without a tag left over from an earlier long click.
                view.clearTagOnPress()

                // Returning true consumes the press. The tag is set even when the menu is not
                // opened; it is cleared again when the next press starts.
                view.setOnLongClickListener {
                    it.tag = getLongClickAction()
                    // The popup opens only when the payload status equals
                    // MessageStatus.Success.value; for any other status the long click only leaves
                    // the tag.
                    if (model.payload?.status == MessageStatus.Success.value) {
                        readListener?.openPopup(model)
                    }
                    true
                }
            }

            viewChatReaction.root.setOnDelayClickListener {
                readListener?.onMessageDelete(model)
            }
        }
    }

    override fun onImageClick(model: MessageModel) {
        with(binding) {
            // The pin shows only for pinned payloads, and reactions show only when feelingCount
            // has results.
            viewChatJump.root.visibility = View.GONE
            viewChatPin.root.visibility = if (model.payload?.isPinned == true) View.VISIBLE else View.GONE
            viewChatReaction.root.visibility = if (model.payload?.feelingCount?.results?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // While reactions show, an unpinned pin view becomes INVISIBLE rather than GONE, so it
            // still takes its space. For example, an unpinned message with reactions ends with pin
            // INVISIBLE and reaction VISIBLE.
            if (viewChatReaction.root.isVisible){
                viewChatPin.root.visibility = if (viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * For files, none of the three side views is shown.
     */
    override fun onFileClick(model: MessageModel) {
        with(binding) {
            viewChatJump.root.visibility = View.GONE
            viewChatPin.root.visibility = View.GONE
            viewChatReaction.root.visibility = View.GONE
        }
    }

    override fun onTextLongClick(model: MessageModel) {
        with(binding) {
            // The read list is bound into viewChatRead first; the visibility rules then match
            // onImageClick.
            bindReadList(viewChatRead, model)
            viewChatJump.root.visibility = View.GONE
            viewChatPin.root.visibility = if (model.payload?.isPinned == true) View.VISIBLE else View.GONE
            viewChatReaction.root.visibility = if (model.payload?.feelingCount?.results?.isNotEmpty() == true) View.VISIBLE else View.GONE
            if (viewChatReaction.root.isVisible){
                viewChatPin.root.visibility = if (viewChatPin.root.isVisible) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Only this case shows the jump button; pin and reactions are hidden.
     */
    override fun onEnrollmentClick(model: MessageModel) {
        with(binding) {
            viewChatJump.root.visibility = View.VISIBLE
            viewChatPin.root.visibility = View.GONE
            viewChatReaction.root.visibility = View.GONE
        }
    }

    override fun retryMessage() {
        // Passes the holder's layout position, its index as of the last layout pass, to
        // onPositionChanged.
        readListener?.onPositionChanged(getLayoutPosition())
    }
}
