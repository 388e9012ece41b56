package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.extension.loadVideoThumbnail
import com.talsazo.hrd.firebase.FCMService
import com.talsazo.hrd.ui.commo.dialog.GroupInfoDialog
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageRefType
import com.talsazo.socket.model.message.MessageType
import app.ui.binding.FragmentChatBinding

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    private var initialLoad = false
    private var hidePinImage = false
    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var pendingPayload: MessagePayload? = null
    private var emojiOnly = false
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { }
    private val resultLauncher: ActivityResultLauncher<Intent>? = null
    private val actionListener = ActionListener()
    private val onMessageAction: (MessagePayload, Int, Int) -> Unit = { _, _, _ -> }

    /**
     * Only pinViewModel is reported as an error source here.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf<BaseViewModel>(pinViewModel)
    }

    override fun initViews() {
        super.initViews()
        // This flag is false when the activity was started without the IS_NOTIFICATION extra.
        initialLoad = requireActivity().intent.getBooleanExtra("IS_NOTIFICATION", false)
        setupBackPressed()
        bindHeader()
        bindEnrollment()
        setupToolbar()
        setupPinnedSection()
        setupStickerView()
        setupExternalSection()
        setupViews()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Observers are registered only when the view model allows it, and isObserving is set
        // before any of them is attached.
        if (!chatViewModel.shouldObserve) return
        chatViewModel.isObserving = true
        with(pinViewModel) {
            observeLiveData(linkUrlLiveData) {
                linkUrlObserver(it)
            }
            observeLiveData(linkChatLiveData) {
                linkChatObserver(it)
            }
        }
        with(chatViewModel) {
            observeLiveData(roomInfo) {
                roomInfoObserver(it)
            }
            observeLiveData(messages) {
                messagesObserver(it)
            }
            observeLiveData(messageList) {
                messageListObserver(it)
            }
            messageTransaction.launchInScope(lifecycleScope) {
                dispatchTransaction(it)
            }
            readOutbound.launchInScope(lifecycleScope) {
                dispatchReadOutbound(it)
            }
            // An existing room is loaded by its id; otherwise the room is looked up by its target.
            if (chatViewModel.chatRoomId != null) {
                chatViewModel.isNewRoom = false
                chatViewModel.roomInfoLoader
                    .bindActor(appSettings.omId)
                chatViewModel.roomInfoLoader
                    .load(
                        RoomInfoRequest(
                            actorId = appSettings.omId,
                            isRoomId = chatViewModel.chatRoomId
                        )
                    )
            } else when (this@ChatFragment.chatViewModel.groupType) {
                MessageGroupType.Person -> {
                    val receiver = chatViewModel.person
                    chatViewModel.roomInfoLoader
                        .load(
                            RoomInfoRequest(
                                actorId = appSettings.omId,
                                receiverId = receiver?.id
                            )
                        )
                }
                MessageGroupType.Enrollment -> {
                    val receiver = chatViewModel.enrollment
                    chatViewModel.roomInfoLoader
                        .load(
                            RoomInfoRequest(
                                actorId = appSettings.omId,
                                contentId = receiver?.contentId,
                                contentType = chatViewModel.enrollment?.contentType
                            )
                        )
                }
                MessageGroupType.Coordinators -> {
                    val receiver = chatViewModel.coordinators
                    val itemType = chatViewModel.actionType
                    chatViewModel.roomInfoLoader
                        .load(
                            RoomInfoRequest(
                                actorId = appSettings.omId,
                                coordinatorId = receiver?.coordinatorId,
                                actionType = itemType?.value
                            )
                        )
                }
                MessageGroupType.Group -> {
                    val roomId = chatViewModel.roomId
                    GroupInfoDialog.FACTORY.newInstance(roomId) { }.show(
                        childFragmentManager,
                        GroupInfoDialog::class.java.name
                    )
                }
                else -> {}
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentChatBinding = FragmentChatBinding.inflate(inflater, container, false)

    private fun bindReplyPreview(message: MessagePayload?) = with(viewBinding.viewChatReply) {
        message?.let {
            root.visibility = View.VISIBLE
            // A reply to one's own message is detected by matching the owner's omId with the
            // current user. A null owner falls through to the named form.
            title.text = if (it.owner?.omId == appSettings.omId) {
                stringResolver.translate("chat_room_reply_to_youself")
            } else {
                String.format(
                    stringResolver.translate("chat_room_reply_to_xx"),
                    it.owner?.name
                )
            }
            // The reference is kept so that the next message sent can point back to the message
            // being replied to.
            replyReference = pinViewModel.messageBuilder
                .buildRef(MessageRefType.Reply, it)
            // Closing the preview resets the whole input, not just this view.
            btnClose.setOnDelayClickListener { this@ChatFragment.resetInput() }
            btnClose.setImageTintHex(appSettings.themeColor)
            // Each message type fills the preview in its own way. Types not listed here hide the
            // whole reply view rather than show an empty preview.
            when (MessageType.getByValue(it.type)) {
                MessageType.Text, MessageType.Emoji -> {
                    val padding = resources.getDimensionPixelSize(R.dimen.margin_4)
                    when {
                        it.type == MessageType.Emoji.value -> {
                            viewBinding.viewChatReply.tvDesc.apply {
                                setPadding(paddingLeft, padding, paddingRight, padding)
                            }
                        }
                        it.type == MessageType.Text.value -> {
                            viewBinding.viewChatReply.tvDesc.apply {
                                setPadding(paddingLeft, padding, paddingRight, padding)
                            }
                        }
                        else -> {
                            viewBinding.viewChatReply.tvDesc.apply {
                                setPadding(paddingLeft, 0, paddingRight, 0)
                            }
                        }
                    }
                    tvDesc.text = it.value
                }
                MessageType.Image -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        key = it.payload?.key
                    )
                    tvDesc.text = stringResolver.translate("chat_room_reply_image")
                }
                MessageType.Files, MessageType.Audio -> {
                    tvDesc.text = it.payload?.fileName
                }
                MessageType.GIF -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        key = it.payload?.key
                    )
                    tvDesc.text = stringResolver.translate("chat_room_reply_gif")
                }
                MessageType.Sticker -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        key = it.payload?.key
                    )
                    tvDesc.text = stringResolver.translate("chat_room_reply_sticker")
                }
                MessageType.MyActivity, MessageType.InitialActivity -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.media?.thumbnail?.url,
                        key = it.payload?.media?.thumbnail?.url
                    )
                    tvDesc.text = it.payload?.name
                }
                MessageType.Video -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadVideoThumbnail(
                        url = it.payload?.url,
                        key = it.payload?.key
                    )
                    tvDesc.text = it.payload?.fileName
                }
                MessageType.ImageList -> {
                    // Only the first image's thumbnail is previewed; an empty or missing list
                    // leaves both url and key null.
                    val item = it.payload?.imageList?.firstOrNull()
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = item?.media?.thumbnail?.url,
                        key = item?.media?.thumbnail?.key
                    )
                    tvDesc.text = stringResolver.translate("chat_room_reply_image")
                }
                else -> {
                    this@ChatFragment.hideReplyView()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removed on every pause and re-added on every resume, so the listener is attached only
        // while the screen is resumed and never registered twice.
        viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(
            layoutListener
        )
        // Clearing the active chat on pause pairs with cancelChatNotification on resume, so this
        // room counts as active only while it is in the foreground.
        FCMService.Companion.setActiveChat(null)
    }

    override fun onResume() {
        super.onResume()
        // Everything in this block depends on emojiOnly. The search keyword is cleared after it is
        // highlighted, so a later resume does not highlight it again.
        if (emojiOnly) {
            val keyword = chatViewModel.searchKeyword
            if (keyword != null) {
                messageAdapter.highlightKeyword(keyword)
                chatViewModel.searchKeyword = null
            }
            updatePinnedBar()
            // hidePinImage decides whether the pinned message list or the pin layout is shown.
            if (hidePinImage) {
                showPinnedMessages()
            } else {
                showPinLayout()
            }
            // The receiver is applied only once room info has been loaded; before that this step
            // is skipped.
            chatViewModel.currentRoomInfo?.let(::applyRoomReceiver)
        }
        cancelChatNotification()
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            layoutListener
        )
    }
}
