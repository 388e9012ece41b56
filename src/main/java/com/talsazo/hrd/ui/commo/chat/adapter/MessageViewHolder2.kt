/*
 * Shows one chat message in a RecyclerView row whose binding holds both a self layout and an other
 * layout, plus jump, pin, reaction and forward views around them. bind fills the header, sender,
 * reactions and click handlers, then fills only the activity view that matches data.isSelf. The
 * click and long-click callbacks do nothing except set the visibility of those surrounding views.
 * A long press on an activity view sets a tag that the next click reads and clears to skip itself,
 * and clearTagOnPress resets the tag when a new press starts. The interface properties hand the
 * binding, preferences, dictionary, read adapter and listener to the ChatMessageHolder code.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageStatus
import app.ui.binding.ChatShareActivityBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.clearTagOnPress

open class MessageViewHolder2(
    override val binding: ChatShareActivityBinding,
    override val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatMessageHolder<ChatShareActivityBinding> {
    /**
     * Created once per holder, so the same adapter instance is reused every time this holder is
     * rebound.
     */
    private val readItemAdapter = ChatAccountsAdapter()

    // ChatItemActions 인터페이스 구현
    override val selfAnchor:View
        get() = binding.layoutSelf
    override val otherAnchor:View
        get() = binding.layoutOther
    override val avatarView: ImageView
        get() = binding.imgOtherProfile

    override val userSession: Preferences
        get() = pref

    override val stringProvider: Dictionary
        get() = dict

    override val readAdapter: ChatAccountsAdapter
        get() = readItemAdapter // 홀더가 들고 있는 어댑터 반환

    override val readListener: MessageAdapter.MessageActionCallbacks?
        get() = listener


    val bindingRef: ChatShareActivityBinding
        get() = binding

    val groupTypeRef: MessageGroupType?
        get() = groupType


    /**
     * Reports the holder's current layout position, which RecyclerView gives as NO_POSITION (-1)
     * while the holder is not laid out.
     */
    override fun retryMessage() {
        listener?.onPositionChanged(getLayoutPosition())
    }

    /**
     * Shows only the jump view and hides the pin view, the reaction view and both forward buttons.
     */
    override fun onEnrollmentClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Hides all five surrounding views.
     */
    override fun onFileClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    override fun onTextLongClick(data: MessageModel) {
        bindReadList(binding.viewChatRead, data)

        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (data.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (!data.payload?.feelingCount?.results.isNullOrEmpty()) View.VISIBLE else View.GONE
        // When reactions show, an unpinned pin view becomes INVISIBLE instead of GONE, so it still
        // takes up its space. For example, isPinned false with two reaction results gives pin
        // INVISIBLE. A null payload or empty results leaves the reaction view GONE and the pin
        // view as isPinned set it.
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }

        // Only the forward button on the sender's side is shown.
        if (data.isSelf) {
            binding.btnSelfForward.visibility = View.VISIBLE
            binding.btnOtherForward.visibility = View.GONE
        } else {
            binding.btnSelfForward.visibility = View.GONE
            binding.btnOtherForward.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same pin and reaction rules as onTextLongClick, but skips the read list and hides
     * both forward buttons.
     */
    override fun onImageClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (data.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (!data.payload?.feelingCount?.results.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (binding.viewChatReaction.root.visibility == View.VISIBLE) {
            binding.viewChatPin.root.visibility =
                if (binding.viewChatPin.root.visibility == View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * The click lambdas set up in bindClicks capture this data, so handlers refer to the message
     * from the latest bind.
     */
    open fun bind(position: Int, data: MessageModel) {

        bindHeader(position, binding.viewChatDetail, data)

        bindSenderName(data)

        // 상태
        dispatchClick(position, data)

        // 감정표현
        alignReaction(binding.viewChatReaction, data.isSelf)
        // 점프 버튼
        bindJumpButton(binding.viewChatJump, data.isSelf)

        bindReactions(binding.viewChatReaction, data)

        // 클릭 이벤트 하나로 뭉침
        bindClicks(data)


        // Only the view for the sender's side receives the payload here. The other one is left as
        // it was.
        if (data.isSelf) {
            bindEnroll(binding.viewSelfActivity, data.payload)
        } else {
            bindEnroll(binding.viewOtherActivity, data.payload)
        }
        // Hidden on every bind, whatever the message.
        binding.tvCoordinatorType.visibility = View.GONE
    }

    private fun bindClicks(data: MessageModel) {
        // Setting a new click listener replaces the previous one, so a tap on the row always
        // reports for the current bind.
        binding.root.setOnClickListener { v -> listener?.onRetry() }

        setOnDelayClickListener(binding.viewChatJump.root) { v -> listener?.onPayloadLongClick(data.payload) }

        // Both activity views get the same handlers, whichever one is visible.
        listOf(binding.viewSelfActivity, binding.viewOtherActivity).forEach { activity ->
            setOnDelayClickListener(activity.root) { v ->
                // 롱클릭 직후의 클릭은 무시
                if (v.tag != null) {
                    v.tag = null
                    return@setOnDelayClickListener
                }
                // Passes the inner payload of the payload, which is null when either level is
                // null.
                listener?.onExternalPayloadClick(data.payload?.payload)
            }
            // A new press starts without a tag left over from an earlier long click.
            activity.root.clearTagOnPress()
            activity.root.setOnLongClickListener { v -> handleLongClick(data, v) }
        }

        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach { v ->
            setOnDelayClickListener(v) { listener?.onPayloadReply(data.payload) }
        }

        // A tap on the reaction row passes the whole model to onMessageDelete.
        setOnDelayClickListener(binding.viewChatReaction.root) { v ->
            listener?.onMessageDelete(data)
        }


    }

    private fun handleLongClick(data: MessageModel, v: View): Boolean {
        // The tag is set even when no popup opens; it is cleared again when the next press starts.
        // Returning true consumes the long press.
        v.tag = getLongClickAction()
        // The popup opens only when the status equals MessageStatus.Success.value. A null payload
        // opens nothing, but the press is still consumed.
        if (data.payload?.status == MessageStatus.Success.value) {
            listener?.openPopup(data)
        }
        return true
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            groupType: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): MessageViewHolder2 {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ChatShareActivityBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MessageViewHolder2(binding, groupType, pref, dict, listener)
        }
    }
}
