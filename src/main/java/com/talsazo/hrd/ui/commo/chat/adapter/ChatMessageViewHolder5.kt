/*
 * Binds a chat row that carries a link preview. bindLink runs the shared header, sender-name,
 * click and action steps, then fills either the self or the other link card from the message's
 * inner payload. The shared steps come from ChatMessageHolder, which reaches this holder's views,
 * listener, preferences, dictionary and read-receipt adapter only through the overridden
 * properties at the end. Link taps go to onLinkClick, root taps to onRetry, and retryMessage
 * reports the holder's layout position to onPositionChanged.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import app.ui.binding.ChatLinkBinding
import app.ui.binding.DateTimeItemBinding
import app.ui.binding.EnrollItemBinding2
import app.ui.binding.LinkItemBinding
import app.ui.binding.ReadListBinding
import app.dictionary.Dictionary
import app.config2.Preferences

class ChatMessageViewHolder5(
    override val binding: ChatLinkBinding,
    override val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatLinkBinding> {

    /**
     * One ChatAccountsAdapter per holder, exposed as readAdapter, so it is reused when the holder
     * is rebound to another message.
     */
    private val viewState = ChatAccountsAdapter()

    /**
     * Returns the card that was filled, or null when the message has no inner payload; in that
     * case header, timestamp and click wiring are still bound but neither card's text is touched.
     */
    fun bindLink(position: Int, data: MessageModel): LinkItemBinding? {
        bindChatDetail(position, binding.viewChatDetail, data)
        bindTimestamp(data)
        dispatchClick(position, data)
        bindActions(data)

        val link = data.payload?.payload
        if (link == null) {
            return null
        }

        // Only the card matching the sender side is filled; the other card keeps whatever it last
        // showed.
        val chatLink = if (data.isSelf) binding.viewSelfLink
                            else binding.viewOtherLink

        // Null fields clear the text the view already had.
        chatLink.tvTitle.text = link.title
        chatLink.tvDescription.text = link.subTitle
        chatLink.tvUrl.text = link.url

        // The same image url is passed as both the url and the fallback.
        chatLink.imgLink.loadUrl(
            url = link.image?.url,
            fallbackData = link.image?.url
        )
        return chatLink
    }

    fun bindActions(messageModel: MessageModel) {
        /*
        * If user click the retry of this selected messageModel that mean failed ui of messageModel need to be clicked for operation retry the failed messageModel
        * */
        binding.root.setOnClickListener {
            onDetailClick(this, it)
        }
        // Both cards get a listener whatever the sender side is; each lambda captures this
        // messageModel, so binding again replaces it with the new message.
        listOf(binding.viewSelfLink, binding.viewOtherLink).forEach {
            it.layoutLink.setOnDelayClickListener {
                // The url is read when the tap happens, and a missing url makes the tap do
                // nothing.
                messageModel.payload?.payload?.url?.let {
                    listener?.onLinkClick(it)
                }
            }
        }
    }

    private fun onDetailClick(holder: ChatMessageViewHolder5, view: View) {
        // readListener returns the constructor's listener, so this reaches onRetry on the same
        // callbacks the adapter passed in.
        holder.readListener?.onRetry()
    }

    override fun onTextLongClick(messageModel: MessageModel) {
        // Long-pressing the text fills viewChatRead with the read list for this message through
        // the shared bindReadList.
        bindReadReceipt(binding.viewChatRead, messageModel)
    }

    override fun onImageClick(messageModel: MessageModel) {

    }

    override fun onFileClick(messageModel: MessageModel) {

    }

    override fun onEnrollmentClick(messageModel: MessageModel) {

    }

    override fun retryMessage() {
        // Tells the listener which row to retry by its current layout position rather than by
        // message.
        listener?.onPositionChanged(getLayoutPosition())
    }

    override fun setSelf(isSelf: Boolean) {
        super<ChatMessageHolder>.setSelf(isSelf)
    }

    override fun bindEnrollView(enrollView: EnrollItemBinding2, payload: MessagePayload?): Unit? {
        return super<ChatMessageHolder>.bindEnrollView(enrollView, payload)
    }

    fun bindReadReceipt(readView: ReadListBinding, model: MessageModel) {
        bindReadList(readView, model)
    }

    fun bindChatDetail(
        position: Int,
        detailView: DateTimeItemBinding,
        model: MessageModel
    ) {
        bindHeader(position, detailView, model)
    }

    fun bindTimestamp(
        messageModel: MessageModel
    ) {
        bindSenderName(messageModel)
    }

    /**
     * These views are what the shared ChatMessageHolder code uses for the avatar and for the other
     * and self bubble anchors.
     */
    override val avatarView: ImageView
        get() = binding.imgOtherProfile
    override val otherAnchor: View
        get() = binding.layoutOther
    override val selfAnchor: View
        get() = binding.layoutSelf
    override val readListener: MessageAdapter.MessageActionCallbacks?
        get() = listener
    override val userSession: Preferences
        get() = pref
    override val stringProvider: Dictionary
        get() = dict
    override val readAdapter: ChatAccountsAdapter
        get() = viewState

    companion object {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): ChatMessageViewHolder5 {
            val binding = ChatLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChatMessageViewHolder5(binding, type, pref, dict, listener)
        }
    }
}
