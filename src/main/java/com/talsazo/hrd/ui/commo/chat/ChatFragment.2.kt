package com.talsazo.hrd.ui.commo.chat

import android.graphics.Rect
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentChatBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.LinkChatModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.forward.ForwardActivity
import com.talsazo.socket.model.message.JoinMessagePayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.message.ReadOutboundPayload
import com.talsazo.socket.model.room.InitialRoom
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {
    private var initialLoad: Boolean = false
    private var initialLoad2: Boolean = false
    private var isGifOpen = false
    private var isExtendedOpen = false
    private var isEmojiOpen = false
    private var hidePinImage = false
    private var isDetailPanelOpen = false
    private var hasPendingSend = false
    private var isForwardPending = false
    private var selectedSticker: StickerModel? = null
    private var selectedGif: GIFModel? = null
    private var emojiOnly = false
    private var isAttachmentPending = false
    private lateinit var keyboardListener: KeyboardListener
    private val forwardPayloads = arrayListOf<MessagePayload>()

    private lateinit var loadFidAction: (String) -> ChatViewModel

    private lateinit var messageUpdatedCallback: (String) -> ChatViewModel
    private fun handleLinkChat(model: LinkChatModel?) {
        model?.let {
            pinViewModel.actions.onLinkSelected()
            // A pending attachment sends the whole accumulated forwardPayloads list, serialized
            // with Gson, to ForwardActivity.
            if (isAttachmentPending) {
                forwardPayloads.addAll(
                    buildForwardPayloads(
                        link = it,
                    )
                )
                ForwardActivity.start(requireActivity(), Gson().toJson(forwardPayloads))
                isAttachmentPending = false
            } else {
                // Otherwise the same room key goes to loadFidAction first and then to
                // messageUpdatedCallback.
                val roomId = buildRoomKey(
                    link = it,
                    fid = it.fid,
                    sticker = selectedSticker,
                    gif = selectedGif,
                )
                loadFidAction(roomId)
                messageUpdatedCallback(roomId)
            }
        }
    }

    private fun toggleSpecialKeyboard() = with(viewBinding) {
        isEmojiOpen = !isEmojiOpen
        if (isEmojiOpen) {
            showSpecialKeyboard()
        } else {
            // Closing the panel also clears the preview, which drops any selected sticker or GIF.
            keyboardListener.reset()
            hideSpecialKeyboard()
            clearPreview()
        }
    }

    private fun handlePinMessage(
        model: List<MessageModel>?,
    ) {
        model?.let { list ->
            lifecycleScope.launch {
                messageAdapter.submitPinnedMessages(
                    pinViewModel.actions.buildPinnedMessages(
                        roomId = appSettings.userId(),
                        model = list
                    )
                )
                // Only when hidePinImage is set and the list is empty does this wait 400 ms and
                // then show the pin layout. Every other case resets the selection.
                if (!hidePinImage || !list.isEmpty()) {
                    resetSelection()
                } else {
                    delay(400)
                    showPinLayout()
                }
            }
            // This runs without waiting for the launched block, so it always comes before the
            // delayed showPinLayout.
            updatePinnedBar()
        }
    }

    private fun handleReadReceipt(payload: ReadOutboundPayload?) {
        payload?.let { outbound ->
            outbound.readPayload?.let { data ->
                if (data.senderId == appSettings.userId()) {
                    // This applies only to the user's own receipts. A null latestReadMessageId
                    // keeps the previous value.
                    chatViewModel.replyText =
                        outbound.latestReadMessageId ?: chatViewModel.replyText
                }
                // Marking read and retrying happen only while autoScroll is off.
                if (!chatViewModel.autoScroll) {
                    chatViewModel.editing = true
                    chatViewModel.actions.markRead(data)
                    chatViewModel.actions.onRetry()
                }
            }
        }
    }

    private fun bindRoomInfo(model: RoomInfoModel?) = with(chatViewModel) {
        model?.let { roomInfo ->
            draftText = roomInfo.id

            // The room is subscribed only while unreadCount is still null. Later calls only
            // overwrite it with the new messageGroupId.
            if (unreadCount == null) {
                unreadCount = roomInfo.messageGroupId
                actions.subscribeRoom(
                    roomId = unreadCount,
                    senderId = appSettings.userId(),
                )
            } else {
                unreadCount = roomInfo.messageGroupId
            }
            // autoScroll works as a one-shot flag. Messages are requested once, either around
            // datetimeRead ("middle") on initial load or "up" with no datetime, and then the flag
            // is cleared.
            if (autoScroll) {
                loadingMore = initialLoad
                actions.sendMessage(
                    autoScroll = initialLoad,
                    request = MessageRequest(
                        roomKey = unreadCount,
                        direction = if (initialLoad) "middle" else "up",
                        datetime = if (initialLoad) roomInfo.datetimeRead else null
                    )
                )
                autoScroll = false
            }
            // Joining is skipped while a send is in progress.
            if (!sending) {
                actions.onJoinMessage(
                    payload = JoinMessagePayload(
                        id = unreadCount
                    ),
                )
            }
            lifecycleScope.launch { fetchPinnedMessages() }

            messageAdapter.highlightQuery = roomInfo.datetimeClearHistory
            this.roomInfo = roomInfo
            cancelChatNotification()
            applyRoomReceiver(roomInfo)

            // The status is updated only for Person rooms with a last action, and never for super
            // admins.
            if (!appSettings.isSuperAdmin() && groupType == MessageGroupType.Person && lastAction != null) {
                actions.updateRoomStatus(
                    RoomStatusRequest(
                        coordinatorId = appSettings.userId(),
                        id = roomInfo.messageGroupId,
                        status = lastAction?.value,
                    )
                )
            }
        }
    }

    private fun openRoomById(roomId: String?) {
        roomId?.let {
            pinViewModel.actions.onRoomSelected()
            messageUpdatedCallback(roomId)
        }
    }

    private fun resetExtendedView() = with(viewBinding) {
        isExtendedOpen = false
        rotateIcon()
        btnCamera.isEnabled = true
        btnVoice.isEnabled = true
        btnCamera.setImageTintHex(appSettings.themeColor())
        btnVoice.setImageTintHex(appSettings.themeColor())
        viewExtended.root.isVisible =
            isExtendedOpen
    }

    private fun updateInputBarState() = with(viewBinding) {
        btnPlus.isVisible = false
        btnCamera.isVisible = false
        btnVoice.isVisible = false
        btnShowIcon.isVisible = true
        btnSend.isVisible =
            !(edtMessage.text.toString().isEmpty() && selectedSticker == null)
        edtMessage.minLines = 1
        edtMessage.maxLines = 5

        // Any open extended options are closed as well.
        if (isExtendedOpen) toggleExtendedOptions()
    }

    private fun clearPreview(
        dismiss: Boolean = true,
    ) = with(viewBinding) {
        layoutPreview.isVisible = false
        imgPreview.setImageDrawable(null)
        // With dismiss false the preview is hidden but the selection is kept.
        if (dismiss) {
            selectedSticker = null
            selectedGif = null
        }
        showTextInputMode()
    }

    private fun showPinLayout() = with(viewBinding) {
        hidePinImage = false
        listOf(
            layoutUnpinAll,
            rvPin,
            btnPinBack,
            tvTotalPin,
        ).forEach { it.isGone = true }
        listOf(
            layoutFooter,
            rvChat,
            tvPinHeader,
            tvPinLatest,
            btnUnpin,
        ).forEach { it.isVisible = true }
        // The pin thumbnail shows only for media, file and activity message types.
        imgPin.isGone = !listOf<Int?>(
            MessageType.Image.value,
            MessageType.ImageList.value,
            MessageType.GIF.value,
            MessageType.Sticker.value,
            MessageType.Video.value,
            MessageType.Files.value,
            MessageType.MyActivity.value,
            MessageType.InitialActivity.value
        ).contains(chatViewModel.pendingPayload?.type)
        updatePinHeader()
    }

    private fun hideSpecialKeyboard() =
        with(viewBinding) {
            isEmojiOpen = false
            viewSpacialKeyboard.isVisible =
                isEmojiOpen
        }

    // True when no displayed message was created before the clear-history time.
    private fun isHistoryCleared(): Boolean {
        // A missing or unparsable clear-history time becomes 0, and messages without a parsable
        // time also count as 0. No message is then earlier than the clear time, so the result is
        // true, as it is for an empty message list.
        val clearTime = messageAdapter.highlightQuery?.parseDateAnyFormat(true)?.time ?: 0L
        val isWithinClearedRange =
            chatViewModel.actions.displayedMessages.any { message ->
            clearTime > (message.payload?.datetimeCreate?.parseDateAnyFormat(true)?.time ?: 0L)
        }
        return !isWithinClearedRange
    }

    private fun onGlobalLayoutChanged() {
        val rect = Rect()
        viewBinding.root.getWindowVisibleDisplayFrame(rect)
        // The part of the window hidden below the visible frame. For example, a 2400 px root with
        // a 1500 px visible frame gives 900, which is over 400 and is taken as the soft keyboard
        // being shown.
        val keypadHeight = viewBinding.root.rootView.height - (rect.bottom - rect.top)

        // A pending send skips exactly one layout pass, which clears the flag instead of closing
        // the panels.
        if (keypadHeight > 400 && !hasPendingSend) {
            // The emoji panel is closed only when it is expanded, and the extended options
            // whenever they are open.
            if (isEmojiOpen && viewBinding.viewSpacialKeyboard.isExpanded()) toggleSpecialKeyboard()
            if (isExtendedOpen) toggleExtendedOptions()
        } else if (hasPendingSend) {
            hasPendingSend = false
        }
    }

    private fun buildInitialRoom(): InitialRoom {
        // Group rooms use the non-null member ids and other rooms use the person id. A missing
        // group or member list gives an empty list.
        val names: List<Int?> = if (chatViewModel.groupType == MessageGroupType.Group) {
            chatViewModel.group?.member?.mapNotNull { it.id }
        } else {
            listOf(chatViewModel.person?.id).mapNotNull { it }
        } ?: emptyList()
        // A coordinator is attached only for Coordinators rooms.
        val coordinator =
            if (chatViewModel.groupType == MessageGroupType.Coordinators) InitialRoom.Coordinator(
                id = chatViewModel.coordinators?.coordinatorId,
                actionType = chatViewModel.coordinators?.actionType?.value
            ) else null
        // A null group type falls back to Person.
        return InitialRoom(
            type = chatViewModel.groupType?.value ?: MessageGroupType.Person.value,
            names = names,
            name = chatViewModel.group?.name,
            media = InitialRoom.Media(
                file = InitialRoom.File(
                    key = chatViewModel.group?.imageKey,
                    url = chatViewModel.group?.imageUrl
                )
            ),
            coordinator = coordinator,
            status = if (chatViewModel.groupType == MessageGroupType.Person && chatViewModel.lastAction != null) chatViewModel.lastAction?.value else null
        )
    }
}
