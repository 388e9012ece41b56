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

class MessageViewHolder2(
    private val binding: ChatShareActivityBinding,
    private val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : RecyclerView.ViewHolder(binding.root), ChatItemActions<ChatShareActivityBinding> {
    /**
     * Created once per holder and handed out through readAdapter, so every bind reuses the same
     * instance.
     */
    private val readItemAdapter = ChatStateHolder()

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

    override val readAdapter: ChatStateHolder
        get() = readItemAdapter // 홀더가 들고 있는 어댑터 반환

    override val readListener: MessageAdapter.MessageActionCallbacks?
        get() = listener


    override val bindingRef: ChatShareActivityBinding
        get() = binding

    override val groupTypeRef: MessageGroupType?
        get() = groupType


    /**
     * Does nothing when no listener is set.
     */
    override fun onPositionRequest() {
        listener?.onPositionSelected(getLayoutPosition())
    }

    /**
     * Side mode shows only the jump button and hides every other overlay.
     */
    override fun onSideModeClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.VISIBLE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Image mode hides every overlay and both forward buttons.
     */
    override fun onImageModeClick(data: MessageModel) {
        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility = View.GONE
        binding.viewChatReaction.root.visibility = View.GONE
        binding.btnSelfForward.visibility = View.GONE
        binding.btnOtherForward.visibility = View.GONE
    }

    /**
     * Read state is bound only in this mode, not in onLoadImageClick.
     */
    override fun onShowMessageOptions(data: MessageModel) {
        bindRead(binding.viewChatRead, data)

        binding.viewChatJump.root.visibility = View.GONE
        binding.viewChatPin.root.visibility =
            if (data.payload?.isPinned == true) View.VISIBLE else View.GONE
        binding.viewChatReaction.root.visibility =
            if (!data.payload?.feelingCount?.results.isNullOrEmpty()) View.VISIBLE else View.GONE
        // When reactions show, an unpinned pin becomes INVISIBLE instead of GONE, so it keeps its
        // space beside the reactions. Without reactions it stays GONE.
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
     * Uses the same pin and reaction rules as onShowMessageOptions, but hides both forward buttons
     * and does not bind read state.
     */
    override fun onLoadImageClick(data: MessageModel) {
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
     * Runs on every bind, and click listeners are set again each time, so their lambdas capture
     * this data rather than a recycled item's.
     */
    fun bind(position: Int, data: MessageModel) {

        bindChatDetail(position, binding.viewChatDetail, data)

        bindMessageOptions(data)

        // 상태
        bindStatus(position, data)

        // 감정표현
        bindReaction(binding.viewChatReaction, data.isSelf)
        // 점프 버튼
        bindJump(binding.viewChatJump, data.isSelf)

        bindReactionFeelings(binding.viewChatReaction, data)

        // 클릭 이벤트 하나로 뭉침
        bindClicks(data)


        // Only the activity view on the sender's side is bound. The other side's view is left as
        // it was.
        if (data.isSelf) {
            bindEnroll(binding.viewSelfActivity, data.payload)
        } else {
            bindEnroll(binding.viewOtherActivity, data.payload)
        }
        // Always hidden for this holder.
        binding.tvCoordinatorType.visibility = View.GONE
    }

    private fun bindClicks(data: MessageModel) {
        binding.root.setOnClickListener { v -> listener?.onItemClick() }

        setOnDelayClickListener(binding.viewChatJump.root) { v -> listener?.onJumpClick(data.payload) }

        listOf(binding.viewSelfActivity, binding.viewOtherActivity).forEach { activity ->
            setOnDelayClickListener(activity.root) { v ->
                // 롱클릭 직후의 클릭은 무시
                if (v.tag != null) {
                    v.tag = null
                    return@setOnDelayClickListener
                }
                listener?.onExternalClick(data.payload?.payload)
            }
            activity.root.setOnLongClickListener { v -> handleLongClick(data, v) }
        }

        listOf(binding.btnSelfForward, binding.btnOtherForward).forEach { v ->
            setOnDelayClickListener(v) { listener?.onForwardClick(data.payload) }
        }

        setOnDelayClickListener(binding.viewChatReaction.root) { v ->
            listener?.onMessageDelete(data)
        }


    }

    private fun handleLongClick(data: MessageModel, v: View): Boolean {
        // The tag is set even when no popup opens, so the next click is still swallowed. Returning
        // true consumes the long press.
        v.tag = getLongClickAction()
        // The popup opens only for messages whose status is Success.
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
            // attachToParent is false because RecyclerView adds the view itself.
            val binding = ChatShareActivityBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MessageViewHolder2(binding, groupType, pref, dict, listener)
        }
    }
}
