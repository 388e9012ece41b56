/*
 * Shows one video message in a chat list. Factory.create inflates ChatVideoBinding, and the
 * ChatMessageHolder overrides pass this holder's views, preferences, dictionary and callbacks to
 * that shared interface. bindMessage runs the shared binding steps, wires the click handlers
 * through bindClickListeners, and loads the thumbnail into the self or other preview. The video
 * buttons share view tag state between gestures: a long click sets the tag, and the click that
 * follows clears it instead of calling onMessageRetry. onEnrollmentClick, onImageClick,
 * onFileClick and onTextLongClick each set the visibility of the jump, pin, reaction and forward
 * views for one display mode.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.extension.loadPreviewUri
import com.talsazo.hrd.extension.loadPreviewUrl
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter.MessageActionCallbacks
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatVideoBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.clearTagOnPress

class MyLibraryDashboardView(
    override val binding: ChatVideoBinding,
    override val groupType: MessageGroupType?,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root),ChatMessageHolder<ChatVideoBinding> {

    /**
     * Created once per holder, so readAdapter hands out the same instance on every rebind rather
     * than a fresh one.
     */
    private val pendingState = ChatAccountsAdapter()

    override val stringProvider: Dictionary get() = dictionary


    override val avatarView: ImageView get() = binding.imgOtherProfile

    override val selfAnchor: View get() = binding.layoutSelf

    override val otherAnchor: View get() = binding.layoutOther

    override val userSession: Preferences get() = preferences

    override val readListener: MessageActionCallbacks? get() = listener


    override val readAdapter: ChatAccountsAdapter get() = pendingState

    override fun retryMessage() {
        // The position is read when the retry fires, so it reflects where the holder sits then, or
        // RecyclerView.NO_POSITION (-1) if it is no longer bound.
        listener?.onPositionChanged(bindingAdapterPosition)
    }


    /**
     * Called from bindMessage on every bind so each lambda captures the current data;
     * setOnClickListener replaces the root's previous listener.
     */
    fun bindClickListeners(data: MessageModel) {
        binding.root.setOnClickListener(::onRetryClick)
        binding.viewChatJump.root.setOnDelayClickListener {
            listener?.onPayloadLongClick(data.payload)
        }
        listOf(binding.btnSelfVideo, binding.btnOtherVideo).forEach { layout ->
            layout.setOnDelayClickListener {
                // A non-null tag means this click ends a long press that was already handled, so
                // the tag is reset and no retry is sent.
                if (it.tag != null) {
                    it.tag = null
                } else {
                    // A plain press with no preceding long click goes to onMessageRetry with the
                    // whole model.
                    listener?.onMessageRetry(data)
                }
            }
            // A new press starts without a tag left over from an earlier long click.
            layout.clearTagOnPress()
            // The long click runs before the click of the same gesture, which is why it can leave
            // the tag for the check above.
            layout.setOnLongClickListener { onVideoLongClick(data, it) }
        }
        // Forward buttons
        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach { forward ->
            forward.setOnDelayClickListener {
                listener?.onPayloadReply(data.payload)
            }
        }
        binding.viewChatReaction.root.setOnDelayClickListener {
            listener?.onMessageDelete(data)
        }
    }

    private fun onRetryClick(view: View) {
        listener?.onRetry()
    }

    /**
     * The tag is set before the status check; it is cleared again when the next press starts.
     */
    private fun onVideoLongClick(messageModel: MessageModel, view: View): Boolean {
        view.tag = getLongClickAction()
        // The popup opens only for a successful payload, but the tag is set first, so the click
        // after a long press on a failed message is also swallowed.
        if (messageModel.payload?.status == MessageStatus.Success.value){
            listener?.openPopup(messageModel)
        }
        // Returning true consumes the long press even when no popup opened.
        return true
    }

    /**
     * bindClickListeners comes after the layout steps, and the thumbnail load comes last.
     */
    fun bindMessage(position: Int, data: MessageModel) =
        with(binding) {
            bindHeader(position, viewChatDetail, data)
            bindSenderName(data)
            dispatchClick(position, data)
            alignReaction(viewChatReaction, data.isSelf)
            bindJumpButton(viewChatJump, data.isSelf)
            bindReactions(viewChatReaction, data)
            bindClickListeners(data)
            // If there is no thumbnail, no preview load is started, and the image view is not
            // reset here.
            data.payload?.payload?.media?.thumbnail?.let { thumbnail ->
                if (data.isSelf) {
                    // A local uri is tried first; when uri is null the remote url loader runs
                    // instead, and both loaders get a retry hook that calls retryMessage.
                    thumbnail.uri?.let { uri ->
                        imgSelfPreview.loadPreviewUri(uri, thumbnail.key, retryAction = {
                            retryMessage()
                        })
                    } ?: imgSelfPreview.loadPreviewUrl(thumbnail.url, thumbnail.key, retryAction = {
                        retryMessage()
                    })
                } else {
                    thumbnail.uri?.let {uri->
                        imgOtherPreview.loadPreviewUri(uri, thumbnail.key, retryAction = {
                            retryMessage()
                        })
                    } ?: imgOtherPreview.loadPreviewUrl(thumbnail.url, thumbnail.key, retryAction = {
                        retryMessage()
                    })
                }
            }
        }
    /**
     * This mode shows only the jump view and hides the pin, reaction and both forward buttons.
     */
    override fun onEnrollmentClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE

    }

    override fun onImageClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (messageModel.payload?.feelingCount?.results.isNullOrEmpty().not()
            ) View.VISIBLE else View.GONE
        // While reactions are shown, an unpinned pin view keeps its space
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            // For example, unpinned with two reaction results gives INVISIBLE, while unpinned with
            // an empty or null result list stays GONE.
            binding.viewChatPin.root.visibility = if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE

    }

    /**
     * Every optional view is hidden in this mode.
     */
    override fun onFileClick(messageModel: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE

    }

    override fun onTextLongClick(messageModel: MessageModel) {
        // Only this mode refreshes the read list, and it does so before the visibility changes.
        bindReadList(binding.viewChatRead, messageModel)
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = if (messageModel.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (messageModel.payload?.feelingCount?.results.isNullOrEmpty()
                    .not()
            ) View.VISIBLE else View.GONE
        // While reactions are shown, an unpinned pin view keeps its space
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility = if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
        // The forward button appears on the sender's side, either self or other, and the opposite
        // one is hidden.
        if (messageModel.isSelf) {
            binding.btnSelfForward.visibility = View.VISIBLE
            binding.btnOtherForward.visibility = View.GONE
        } else {
            binding.btnSelfForward.visibility = View.GONE
            binding.btnOtherForward.visibility = View.VISIBLE
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageActionCallbacks?
        ): MyLibraryDashboardView =
            MyLibraryDashboardView(
                ChatVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                type,
                pref,
                dict,
                listener
            )
    }
}
