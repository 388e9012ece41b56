package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentChatBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.LinkChatModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.socket.model.SocketInboundPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import com.talsazo.socket.model.room.InitialRoom
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.g1_2
import kotlinx.coroutines.launch

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    /* ---------------- Flags & State ---------------- */
    private var editApplied = false
    private var loadMoreApplied = false
    private var scrollLatestApplied = false
    private var initialLoad = false
    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var isForwardPending = false
    private var selectedGif: GIFModel? = null
    private var hasSentMedia = false
    private var pendingPosition: Int? = null
    private var pendingPayload: MessagePayload? = null
    private var searchMode = false
    private var scrollAtBottom = false

    private val imagePickerLauncher: ActivityResultLauncher<Intent>
    private val filePickerLauncher: ActivityResultLauncher<Intent>
    private val chatCallback: ChatCallback
    private val sendMessages: (String) -> ChatViewModel
    private val messageUpdatedCallback: (String) -> ChatViewModel

    private fun buildMessages(
        text: String? = null,
        files: List<FileChatModel>? = null,
        link: LinkChatModel? = null,
        enrollments: List<BelveRaModel>? = null,
        isResend: Boolean = false,
        isEmoji: Boolean = false,
        sticker: StickerModel? = null,
        gif: GIFModel? = null
    ): List<MessagePayload> {
        // The list keeps a fixed order: the initial activity, then text, files, links,
        // enrollments, sticker and GIF. Any part whose factory payload comes back null is dropped
        // without error.
        val messages = ArrayList<MessagePayload>()
        val enrollment = viewModel.selectedEnrollment
        // The activity card is added whenever an enrollment is selected, even when nothing else is
        // passed.
        if (enrollment != null) {
            val factory = socketViewModel.messageFactory
            val type = MessageType.InitialActivity
            factory.createExternalPayload(
                type,
                enrollment = enrollment,
                contentOwner = viewModel.contentOwner,
                actionType = viewModel.actionType
            )?.let { payload ->
                messages.add(
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, type, externalPayload = payload)
                )
            }
        }
        // replyReference is read here, ahead of clearReplyMessage at the end, so it is attached
        // only to the text message.
        if (text != null) {
            messages.add(
                socketViewModel.messageFactory.createTextMessage(
                    viewModel.roomId,
                    if (isEmoji) MessageType.Emoji else MessageType.Text,
                    text,
                    null,
                    replyReference
                )
            )
        }
        if (files != null) {
            messages.addAll(files.mapNotNull { file ->
                socketViewModel.messageFactory.createExternalPayload(file.type, file = file)?.let { payload ->
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, file.type, externalPayload = payload)
                }
            })
        }
        if (link != null) {
            messages.addAll(link.openGraphResult.mapNotNull { openGraph ->
                socketViewModel.messageFactory.createExternalPayload(link.type, openGraph = openGraph)?.let { payload ->
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, link.type, externalPayload = payload)
                }
            })
        }
        if (enrollments != null) {
            messages.addAll(enrollments.mapNotNull { belveRa ->
                val factory = socketViewModel.messageFactory
                val type = MessageType.MyActivity
                factory.createExternalPayload(type, belveRa = belveRa)?.let { payload ->
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, type, externalPayload = payload)
                }
            })
        }
        if (sticker != null) {
            val factory = socketViewModel.messageFactory
            val type = MessageType.Sticker
            factory.createExternalPayload(type, sticker = sticker)?.let { payload ->
                messages.add(
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, type, externalPayload = payload)
                )
            }
            // Set whenever a sticker is passed, whether or not a payload was created.
            hasSentMedia = true
        }
        if (gif != null) {
            val factory = socketViewModel.messageFactory
            val type = MessageType.GIF
            factory.createExternalPayload(type, gif = gif)?.let { payload ->
                messages.add(
                    socketViewModel.messageFactory.createMessage(viewModel.roomId, type, externalPayload = payload)
                )
            }
            hasSentMedia = true
        }
        // These steps run even when no message was built, so the selected files and the reply are
        // always cleared by a call.
        clearSelectedFiles()
        clearReplyMessage()
        // A resend passes false here, unlike a normal send.
        updateInputState(!isResend)
        return messages
    }

    /**
     * Builds the messages and stores them under a group key; a new key is generated when none is given.
     */
    fun enqueueMessages(
        text: String? = null,
        files: List<FileChatModel>? = null,
        link: LinkChatModel? = null,
        enrollments: List<BelveRaModel>? = null,
        isResend: Boolean = false,
        groupKey: String? = null,
        isEmoji: Boolean = false,
        sticker: StickerModel? = null,
        gif: GIFModel? = null
    ): String {
        // Passing an existing groupKey appends to that group instead of starting a new one. The
        // key is returned so the caller can send and update the same group.
        val key = groupKey ?: UUID.randomUUID()
            .toString()
        val pending = viewModel.pendingMessages[key]
        // If the key is already pending, the earlier messages are kept and the new ones are added
        // after them.
        if (pending != null) {
            pending.addAll(buildMessages(text, files, link, enrollments, isResend, isEmoji, sticker, gif))
        } else {
            viewModel.pendingMessages[key] = ArrayList<MessagePayload>().apply {
                addAll(buildMessages(text, files, link, enrollments, isResend, isEmoji, sticker, gif))
            }
        }
        return key
    }

    private fun toInboundPayload(messages: List<MessagePayload>, room: InitialRoom?): SocketInboundPayload {
        // Only a supplied room marks the chat as no longer new and records firstMessageFid.
        // Without a room, both values stay unchanged.
        if (room != null) {
            viewModel.isNewRoom = false
            viewModel.firstMessageFid = kotlin.collections.o.Z(messages)?.fid
        }
        return socketViewModel.messageFactory.createInboundPayload(appSettings.userId, messages, room)
    }

    private fun scrollToLastPosition() {
        // Runs in lifecycleScope, so a pending scroll is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            // Waits 800 ms first. The loading and scrolled-away flags are checked after the wait,
            // so a load-more or a user scroll in that time cancels the jump.
            delay(800L)
            if (!isLoadingMore && !isScrolledAway) {
                binding.rvChat.w1(messageAdapter.k())
            }
        }
    }

    private fun sendGif(gif: GIFModel) {
        // The same key is used for sending and for the update callback, so both act on one group.
        val key = enqueueMessages(gif = gif)
        sendMessages(key)
        messageUpdatedCallback(key)
    }

    private fun sendSticker(sticker: StickerModel) {
        val key = enqueueMessages(sticker = sticker)
        sendMessages(key)
        messageUpdatedCallback(key)
    }

    private fun setupViews() {
        with(binding) {
            tvNewChatTitle.text = translator.translate("chat_room_new_chat_tilte")
            tvNewChatDesc.text = translator.translate("chat_room_new_chat_desc")
            val chatLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvChat.adapter = messageAdapter
            rvChat.layoutManager = chatLayoutManager
            rvChat.m(ChatScrollListener(this, this@ChatFragment))
            // A RecyclerView needs its own LayoutManager instance, so rvPin cannot share the one
            // given to rvChat.
            val pinLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvPin.adapter = pinAdapter
            rvPin.layoutManager = pinLayoutManager
        }
    }

    private fun bindEnrollment(): ChatViewModel {
        val header = binding.layoutEnroll
        // Returns the view model so callers can chain on it.
        return viewModel.apply {
            // With no selected enrollment the header is hidden. The image and background calls
            // below still run with a null image.
            header.root.visibility = if (selectedEnrollment != null) View.VISIBLE else View.GONE
            selectedEnrollment?.contentName?.let { contentName ->
                header.tvContentName.text = contentName
            }
            header.imgEnroll.loadUrl(selectedEnrollment?.contentImage, selectedEnrollment?.contentImage)
            ContentUtils.loadBackground(
                CoroutineScope(g1_2.a()),
                requireContext(),
                header.imgBackground,
                selectedEnrollment?.contentImage
            )
            // Any other action type leaves the caption empty.
            header.tvTalkWith.text = when (actionType) {
                ActionType.Learner -> translator.translate("chat_room_talk_with_learner")
                ActionType.Instructor -> translator.translate("chat_room_talk_with_instructors")
                ActionType.ContentProvider -> translator.translate("chat_room_talk_with_content_providers")
                else -> ""
            }
            // The type label, icon and tint are only updated when a content type exists. Otherwise
            // they keep their previous values.
            selectedEnrollment?.contentType?.let { contentType ->
                header.tvEnrollType.text = ContentUtils.getContentTypeName(translator, contentType)
                val icon = ContentUtils.getContentTypeIcon(contentType)
                val color = ContentUtils.getContentTypeColor(appSettings, contentType)
                header.imgEnrollType.setImageResource(icon)
                header.imgEnrollType.setImageTintHex(color)
                header.tvEnrollType.setTextColorHex(color)
            }
        }
    }
}
