/*
 * Binds one chat message that carries a file attachment into a RecyclerView row, in either the
 * self or the other layout. The adapter builds the holder through create and then calls
 * bindMessage. bindMessage runs the shared ChatMessageHolder steps, wires the click handlers, and
 * fills in the file name, size and icon. The overridden visibility methods decide which jump, pin,
 * reaction and forward views show. Every tap goes to the optional MessageActionCallbacks, so with
 * a null listener the taps do nothing beyond the tag handling.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.formatFileSize
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatFileItemBinding
import app.ui.binding.FileItemBinding
import app.dictionary.Dictionary
import app.config2.Preferences
import com.talsazo.core.utils.extension.clearTagOnPress

class MessageViewHolder6(
    override val binding: ChatFileItemBinding,
    private val type: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatFileItemBinding> {

    override val groupType: MessageGroupType? get() {
        return type
    }

    override val userSession: Preferences get() {
        return pref
    }

    override val stringProvider: Dictionary get() {
        return dict
    }

    override val readListener: MessageAdapter.MessageActionCallbacks? get() {
        return listener
    }

    override val selfAnchor: View get() {
        return binding.layoutSelf
    }

    override val otherAnchor: View get() {
        return binding.layoutOther
    }

    override val avatarView: android.widget.ImageView get() {
        return binding.imgOtherProfile
    }

    /**
     * Returns the same ChatAccountsAdapter instance on every call, because it is created once with
     * the holder and reused whenever the holder is rebound to another message.
     */
    override val readAdapter: ChatAccountsAdapter get() {
        return chatState
    }

    private val chatState = ChatAccountsAdapter()

    /**
     * Returns the file view that was filled, or null when the message has no inner payload; in
     * that case the header, sender, reaction, jump and click steps have already run, but the file
     * name, size and icon are left untouched.
     */
    fun bindMessage(position: Int, data: MessageModel): FileItemBinding? {
        val vc = binding.viewChatDetail
        bindHeader(position, vc, data)
        bindSenderName(data)
        dispatchClick(position, data)
        alignReaction(binding.viewChatReaction, data.isSelf)
        bindJumpButton(binding.viewChatJump, data.isSelf)
        bindReactions(binding.viewChatReaction, data)
        bindClickHandlers(data)

        val payload = data.payload?.payload ?: return null
        // A null size stays null here and is shown as empty text, not as a zero size.
        val fileSize = payload.size?.let { formatFileSize(it.toLong()) }
        // The icon comes from the text after the last dot, matched case-sensitively: "deck.pptx"
        // gets the ppt icon, while "Scan.PDF", a name with no dot such as "notes" (compared whole)
        // and a null name all get the generic icon.
        val imageRes = when (payload.fileName?.substringAfterLast(".")) {
            "ppt", "pptx" -> R.drawable.ic_ppt_file
            "doc", "docx" -> R.drawable.ic_doc_file
            "psd" -> R.drawable.ic_psd_file
            "pdf" -> R.drawable.ic_pdf_file
            "zip" -> R.drawable.ic_zip_file
            "ai" -> R.drawable.ic_ai_file
            else -> R.drawable.ic_other_file
        }
        val fileBinding = if (data.isSelf) binding.viewSelfFile else binding.viewOtherFile
        fileBinding.fileName.text = payload.fileName
        fileBinding.fileSize.text = fileSize ?: ""
        fileBinding.fileImage.setImageResource(imageRes)
        return fileBinding
    }

    /**
     * The plain click and long-click listeners set here replace those from the previous bind, so
     * their closures capture the current messageModel.
     */
    fun bindClickHandlers(messageModel: MessageModel) {
        binding.root.setOnClickListener {
            listener?.onRetry()
        }

        setOnDelayClickListener(binding.viewChatJump.root) {
            listener?.onPayloadLongClick(messageModel.payload)
        }
        listOf(binding.viewSelfFile, binding.viewOtherFile).forEach {
            // A long click tags the view so that the click following it is ignored.
            setOnDelayClickListener(it.fileLayout) { view ->
                if (view.tag != null) {
                    view.tag = null
                } else {
                    listener?.onPayloadClick(messageModel.payload)
                }
            }
            // A new press starts without a tag left over from an earlier long click.
            it.fileLayout.clearTagOnPress()
            // Returning true consumes the long click, so no click fires from it, and the tag is
            // set even when no popup opens; it is cleared again when the next press starts.
            it.fileLayout.setOnLongClickListener { view ->
                view.tag = getLongClickAction()
                // The popup opens only when the payload status equals MessageStatus.Success.value;
                // a null payload or any other status just consumes the press.
                val isSuccess = messageModel.payload?.status == MessageStatus.Success.value
                if (isSuccess) listener?.openPopup(messageModel)
                true
            }
        }
        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach {
            setOnDelayClickListener(it) {
                listener?.onPayloadReply(messageModel.payload)
            }
        }
        setOnDelayClickListener(binding.viewChatReaction.root) {
            listener?.onMessageDelete(messageModel)
        }
    }

    /**
     * bindingAdapterPosition is read at call time and is RecyclerView.NO_POSITION when the holder
     * has no adapter position.
     */
    override fun retryMessage() {
        listener?.onPositionChanged(bindingAdapterPosition)
    }

    /**
     * Hides every optional decoration: jump, pin, reaction and both forward buttons.
     */
    override fun onFileClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE

        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Same as onFileClick, except that the jump view is shown.
     */
    override fun onEnrollmentClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE

        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Pin follows isPinned and reaction follows a non-empty feelingCount results list; when
     * reactions show on an unpinned message, pin becomes INVISIBLE so it keeps its space. Example:
     * unpinned with two reactions gives pin INVISIBLE and reaction VISIBLE, while unpinned with
     * none gives both GONE.
     */
    override fun onImageClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (data.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (data.payload?.feelingCount?.results?.isNotEmpty() == true) View.VISIBLE else View.GONE
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }

        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Binds the read list, then applies the same pin and reaction rules as onImageClick, and also
     * shows only the forward button on the sender's side.
     */
    override fun onTextLongClick(data: MessageModel) {
        bindReadList(binding.viewChatRead, data)
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (data.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (data.payload?.feelingCount?.results?.isNotEmpty() == true) View.VISIBLE else View.GONE
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }

        if (data.isSelf) {
            binding.btnSelfForward.visibility = View.VISIBLE
            binding.btnOtherForward.visibility = View.GONE
        } else {
            binding.btnSelfForward.visibility = View.GONE
            binding.btnOtherForward.visibility = View.VISIBLE
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): MessageViewHolder6 {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding =
                ChatFileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MessageViewHolder6(binding, type, pref, dict, listener)
        }
    }
}
