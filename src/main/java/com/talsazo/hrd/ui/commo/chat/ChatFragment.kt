/*
 * Runs a chat room screen. It binds the room header and shows the message list, plus a second list
 * of pinned messages. It turns typed text, emoji, stickers, GIFs, picked files and picked
 * activities into outgoing messages. Outgoing content is built into MessagePayload lists by
 * buildMessages and stored under a group key in chatViewModel.messagesByDate by enqueueMessages.
 * That key then goes to loadFid (also reached as sendMessages or loadFidAction), which shows the
 * queued messages, and to messageUpdatedCallback, which passes them to actions.onSocketMessage and
 * drops the key. Incoming data arrives through the LiveData and flows registered in observeErrors:
 * room info feeds bindRoomInfo, and message lists feed updateMessageList and handlePinMessage.
 * Flags such as isEmojiOpen, isExtendedOpen and hidePinImage are shared by the emoji panel, the
 * attachment panel and the pin list, and the two global layout listeners added in onResume watch
 * the soft keyboard height to close or resize those panels.
 */
package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.copyToClipboard
import com.talsazo.core.utils.extension.extractUrls
import com.talsazo.core.utils.extension.formatChatRoomTime
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.openUri
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.scrollToPositionSnapped
import com.talsazo.core.utils.extension.showPermissionSettings
import com.talsazo.core.utils.extension.toHttpUri
import com.talsazo.core.utils.extension.toReadableString
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.request.commo.RoomPinRequest
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.dialog.BalloonHelper
import com.talsazo.hrd.ui.commo.dialog.MessageActionDialog
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.commo.forward.ForwardActivity
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.preview.PreviewActivity
import com.talsazo.hrd.ui.commo.reaction.custom.CustomReactionActivity
import com.talsazo.hrd.ui.commo.reaction.dialog.FeelingDialog
import com.talsazo.hrd.ui.commo.reaction.dialog.ReactionDetailDialog
import com.talsazo.hrd.ui.commo.read.ReadDetailDialog
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionPayload
import com.talsazo.socket.model.message.MessageTransactionSocketPayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.PinMessagePayload
import com.google.gson.Gson
import com.skydoves.balloon.BalloonAlign
import app.ui.binding.ChatDeleteMessageBinding
import app.ui.binding.ChatReadTimestampBinding
import app.ui.binding.ChatUnsentTimestampBinding
import app.ui.binding.FragmentChatBinding
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary
import android.graphics.Rect
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest
import com.talsazo.hrd.data.model.ui.LinkChatModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.socket.model.message.JoinMessagePayload
import com.talsazo.socket.model.message.ReadOutboundPayload
import com.talsazo.socket.model.room.InitialRoom
import kotlinx.coroutines.delay
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.socket.model.SocketInboundPayload
import com.talsazo.socket.model.receiver.ActionType
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.talsazo.core.utils.extension.invisible
import com.talsazo.hrd.extension.hide
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.visible
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.ui.commo.enroll.EnrollActivity
import com.talsazo.hrd.util.EmojiUtils
import android.app.Activity
import android.graphics.Matrix
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.view.isInvisible
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.utils.extension.setupToolBar
import com.talsazo.core.utils.extension.getDisplayName
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.core.utils.extension.getMediaDuration
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.matchesMimeTypes
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import android.app.NotificationManager
import android.content.Context
import androidx.activity.result.ActivityResult
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.hrd.firebase.FCMService
import navigation.Facade
import android.annotation.SuppressLint
import com.talsazo.core.utils.extension.loadImageWithKey
import com.talsazo.hrd.data.model.ui.CoordinatorsModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.data.model.ui.GroupModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.extension.loadVideoPreview
import com.talsazo.socket.model.message.MessageTransaction.TransactionType
import com.talsazo.socket.model.message.MessageTransactionPayload.Method
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.extension.loadVideoThumbnail
import com.talsazo.hrd.ui.commo.dialog.GroupInfoDialog
import com.talsazo.socket.model.message.MessageRefType

/**
 * The fragment overrides initViews, observeErrors, getErrorSources and createBinding from
 * BaseBindingFragment, and onResume and onPause from the fragment lifecycle. Most screen state
 * lives in the mutable fields below and in the shared chatViewModel.
 */
class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    /**
     * Set in initViews from the intent's IS_NOTIFICATION extra. When true, bindRoomInfo requests
     * the page around roomInfo.datetimeRead with scroll "middle" instead of the newest page with
     * scroll "up". updateMessageList then targets the message after replyText rather than
     * pendingPayload.
     */
    internal var initialLoad = false

    private var initialLoad2 = false

    /**
     * While true, layoutListener leaves the action area's height and its button groups alone
     * whatever the keypad height.
     */
    private var isGifOpen = false


    /**
     * Shared by two panels. toggleExtendedOptions flips it for the attachment panel
     * (viewExtended), and keyboardListener sets it when the special keyboard takes the whole
     * footer. rotateIcon reads it, so it has to be set before rotateIcon runs.
     */
    private var isExtendedOpen = false
	
	/**
	 * True while spacialKeyboard is shown. toggleSpecialKeyboard flips it, and the back callback
	 * closes this panel before any other.
	 */
	private var isEmojiOpen = false
    private var isAttached = false
    private var isDetailPanelOpen = false
    /**
     * Set just before btnPlus or btnVoice toggles a panel. The next layout pass in
     * onGlobalLayoutChanged then only clears it instead of closing the panel that was just opened
     * while the soft keyboard is still measured as open.
     */
    private var hasPendingSend = false

    /**
     * Reply target set by bindReplyPreview. buildMessages attaches it only to the text message it
     * creates, and hideReplyView clears it at the end of every build.
     */
    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var isForwardPending = false
    /**
     * Sticker waiting in layoutPreview while sticker preview is enabled. Picking an equal sticker
     * again sends it, btnSend sends it with the text, and clearPreview with dismiss true resets
     * it.
     */
    private var selectedSticker: StickerModel? = null
    /**
     * GIF counterpart of selectedSticker, with the same send and reset rules through gifListener,
     * btnSend and clearPreview.
     */
    private var selectedGif: GIFModel? = null

    /**
     * Set by btnSend when the text holds at least one emoji span. The next non-null list in
     * updateMessageList hides spacialKeyboard and clears it, and onCountChange also clears it when
     * a jump finishes.
     */
    private var isEditing = false
    /**
     * Adapter index of a message to scroll to and highlight. Null means the message is not in the
     * loaded list yet; updateMessageList fills it in when a page containing it arrives, and
     * onCountChange consumes and clears it.
     */
    private var pendingPosition: Int? = null

    /**
     * Target of a jump started in onPayloadLongClick. When not in initialLoad mode,
     * updateMessageList searches each newly loaded list for a message with this payload's id.
     */
    private var pendingPayload: MessagePayload? = null
    /**
     * onResume refreshes the highlight query, the pin views and the receiver header only while
     * this is true.
     */
    private var emojiOnly = false
	    
    /**
     * True while a forward is being prepared. onSendCallback sets it for text with links, and
     * handleLinkChat then adds the link previews to forwardPayloads and opens ForwardActivity
     * instead of sending into this room. Opening the room detail resets it.
     */
    private var isAttachmentPending = false

    /**
     * Koin's sharedViewModel scopes this to the host activity, so room state such as groupType,
     * person, unreadCount and messagesByDate survives navigation between fragments of that
     * activity.
     */
    internal val chatViewModel: ChatViewModel by sharedViewModel()
    private val activityViewModel: ChatViewModel by sharedViewModel()
    private val dictionary: Dictionary by inject()
    private val settings: Preferences by inject()
    /**
     * Router passed to ContentUtils.openContent when an external payload in a message is tapped.
     */
    private val contentRouter: Facade by inject()

    /**
     * Added in onResume and removed in onPause; every layout pass of the root view is forwarded to
     * onGlobalLayoutChanged.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayoutChanged() }

    /**
     * Receives the choices made in MessageActionDialog, which openPopup shows. Each choice is
     * routed to a fragment callback or first to a confirmation dialog.
     */
    private val actionListener = object : MessageActionDialog.ActionListener() {
        override fun select() {
        }

        override fun copyText(message: String) {
            requireActivity().copyToClipboard(message)
        }

        // Delegates to onFeelingSelected, which removes the reaction instead when the emoji equals
        // the message's current feeling.
        override fun react(payload: MessagePayload?, emoji: String) {
            val callback = onFeelingSelected
            callback(payload, emoji)
        }

        // Opens the full reaction picker; the picked emoji comes back through
        // feelingDialogListener.
        override fun openReactionPicker(payload: MessagePayload?) {
            val dialog = FeelingDialog(payload, feelingDialogListener)
            dialog.show(parentFragmentManager, FeelingDialog::class.java.name)
        }

        // Shows the reply bar and stores the reference that the next text message will carry.
        override fun reply(payload: MessagePayload) {
            bindReplyPreview(payload)
        }

        // Forwarding runs through onSendCallback, which either opens ForwardActivity at once or
        // first waits for link previews.
        override fun forward(payload: MessagePayload) {
            val callback = onSendCallback
            callback(payload)
        }

        override fun pin(payload: MessagePayload) {
            // Both buttons pin: the left and right buttons reach onMessageAction with the same
            // method value and differ only in the pinType they pass.
            val messageDialog = MessageDialog(
                titleText = dictionary.get("chat_room_pin_warning_title"),
                detail = dictionary.get("chat_room_pin_warning_messge"),
                cancelText = dictionary.get("chat_room_pin_warning_pin_onlyme"),
                confirmText = dictionary.get("chat_room_pin_warning_pin_everyone"),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                leftButtonStyle = MessageDialog.ButtonStyle.OUTLINE,
                cancelListener = { onMessageAction(payload, 1, 1) },
                confirmListener = { onMessageAction(payload, 2, 1) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
        }

        override fun unpin(payload: MessagePayload) {
            // After confirmation, onMessageAction is called with a null pinType and method 0.
            val messageDialog = MessageDialog(
                titleText = dictionary.get("chat_room_unpin_warning_title"),
                detail = dictionary.get("chat_room_unpin_warning_messge"),
                confirmText = dictionary.get("chat_confirm"),
                cancelText = dictionary.get("chat_cancel"),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                confirmListener = { onMessageAction(payload, null, 0) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)

        }

        // Passes the payload and the dialog's type index to messageSelector, which handles the
        // storage permission before downloading.
        override fun save(payload: MessagePayload, type: Int) {
            messageSelector(payload, type)
        }

        override fun unsend(payload: MessagePayload) {
            // The detail text mentions the pin when the message is pinned. Confirming goes to
            // onMessageClick, which still refuses messages older than three minutes.
            val messageDialog = MessageDialog(
                titleText = dictionary.get("chat_room_warning_unsend_title"),
                detail =
                    if (payload?.isPinned == true) dictionary.get("chat_room_warning_unsend_detail_with_pin")
                    else dictionary.get("chat_room_warning_unsend_detail"),
                contentText = dictionary.get("chat_room_warning_unsend_remark"),
                confirmText = dictionary.get("chat_confirm"),
                cancelText = dictionary.get("chat_cancel"),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                confirmListener = { onMessageClick(payload) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
        }

    }
    /**
     * One listener serves both chatAdapter and pinnedAdapter, so these handlers run for taps in
     * the chat list and in the pin list alike. Several handlers read hidePinImage to tell the two
     * apart.
     */
    private val messageAdapterListener = object : MessageAdapter.MessageActionCallbacks() {
        override fun onItemClick(view: View, message: MessageModel) {
            // Shows a one-action balloon anchored to the tapped view. Its action dismisses the
            // balloon and asks for confirmation before removeMessage runs.
            val binding = ChatDeleteMessageBinding.inflate(requireActivity().layoutInflater)
            // resolvePlacement returns the arrow position and arrow orientation as a pair,
            // destructured here and passed on to buildBalloon.
            val (arrowPosition, arrowOrientation) = BalloonHelper.resolvePlacement(requireActivity(), view)
            val balloon = BalloonHelper.buildBalloon(
                requireActivity(),
                viewLifecycleOwner,
                view,
                binding,
                arrowOrientation,
                arrowPosition
            )
            binding.tvAction.text = dictionary.get("chat_remove")
            binding.root.setOnClickListener {
                balloon.dismiss()
                val messageDialog = MessageDialog(
                    titleText = dictionary.get("chat_room_warning_remove_title"),
                    detail = dictionary.get("chat_room_warning_remove_detail"),
                    confirmText = dictionary.get("chat_confirm"),
                    cancelText = dictionary.get("chat_cancel"),
                    buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                    confirmListener = { chatViewModel.actions.removeMessage(message.payload?.id ?: "") }
                )
                messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
            }
        }

        // Retries only while chatViewModel reports the room as not joined; otherwise the tap just
        // closes the keyboard.
        override fun onRetry() {
            closePanels()
            if (!chatViewModel.isJoined) {
                chatViewModel.actions.onRetry()
            }
        }

        // Downloads the tapped attachment with type index -1, but only from the chat view and
        // never while the pin list is shown.
        override fun onPayloadClick(payload: MessagePayload?) {
            closePanels()
            if (payload != null && !hidePinImage) {
                messageSelector(payload, -1)
            }
        }

        // Hands the payload to onSendCallback, the same path the forward action uses.
        override fun onPayloadReply(payload: MessagePayload?) {
            closePanels()
            payload?.let {
                onSendCallback(it)
            }
        }

        // Jumps to a message; the pin tab also calls this. The clear-history time held as the
        // adapter's highlight query is compared with the message's creation time. For example, a
        // clear time of 10:00 and a message from 09:59 shows the not-found dialog, while a message
        // from 10:00 or later jumps. A missing clear time becomes 0, so then every message passes.
        override fun onPayloadLongClick(payload: MessagePayload?) {
            val selected = chatAdapter.getHighlightQuery()
            val query = if (selected != null) {
                parseDateAnyFormat(selected, true)?.time ?: 0L
            } else 0L
            val current = payload?.datetimeCreate?.let {
                parseDateAnyFormat(it, true)?.time ?: 0L
            } ?: 0L
            // Only messages inside the loaded range can be jumped to
            if (query <= current) {
                if (payload != null) {
                    // Returns to the chat view first so that rvChat is visible when the scroll
                    // happens.
                    showPinLayout()
                    // Index of the message in the currently submitted list, or null when that
                    // message is not loaded.
                    pendingPosition = chatAdapter.currentList.find { it.payload?.id == payload.id }?.let {
                        chatAdapter.currentList.indexOf(it)
                    }
                    pendingPayload = payload
                    // isTyping marks a jump in progress; onCountChange highlights the target and
                    // resets the jump state only while it is true.
                    chatViewModel.isTyping = true
                    val position = pendingPosition
                    if (position == null) {
                        // The message is not loaded, so a page centred on its creation time is
                        // requested. updateMessageList later finds the message by pendingPayload's
                        // id and calls onCountChange.
                        chatViewModel.actions.sendMessage(
                            true,
                            MessageRequest(messageGroupId = chatViewModel.unreadCount, scroll = "middle", datetime = payload.datetimeCreate)
                        )
                    } else {
                        onCountChange(position)
                    }
                }
            } else {
                val messageDialog = MessageDialog(
                    titleText = dictionary.get("chat_room_warning_unable_find_title"),
                    detail = dictionary.get("chat_room_warning_unable_find_detail"),
                    confirmText = dictionary.get("chat_confirm"),
                    cancelText = dictionary.get("chat_close"),
                    buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP
                )
                messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
            }
        }

        // Requests the next older page when the adapter reports its last index. For example, with
        // 30 items, position 29 calls loadOlderMessages and position 28 does nothing.
        override fun onPositionChanged(position: Int) {
            if (chatAdapter.itemCount - 1 == position) {
                loadOlderMessages()
            }
        }

        override fun onMessageDelete(message: MessageModel?) {
            // Opens the reaction detail list for the message, with an EmojiSelectedAction built
            // for this fragment and message as its listener.
            val dialog = ReactionDetailDialog(message, EmojiSelectedAction(this@ChatFragment, message))
            dialog.show(parentFragmentManager, ReactionDetailDialog::class.java.name)
        }


        // Applies the same clear-history check as onPayloadLongClick, then picks a
        // MessageActionDialog mode. A message created before the clear time, or a null message,
        // opens nothing.
        override fun openPopup(message: MessageModel?, displayType: Int) {
            val selected = chatAdapter.getHighlightQuery()
            val query = if (selected != null) {
                parseDateAnyFormat(selected, true)?.time ?: 0L
            } else 0L
            val current = message?.payload?.datetimeCreate?.let {
                parseDateAnyFormat(it, true)?.time ?: 0L
            } ?: 0L
            if (query <= current) {
                closePanels()
                if (message == null) {
                    return
                }
                // In the pin list every message gets the PIN_PAGE mode, whatever its type.
                if (hidePinImage) {
                    val dialog = MessageActionDialog(
                        rootView = binding.root,
                        roomInfo = chatViewModel.roomInfo,
                        messageModel = message,
                        isWide = hidePinImage,
                        position = displayType,
                        mode = MessageActionDialog.ActionMode.PIN_PAGE,
                        listener = actionListener
                    )
                    dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                } else {
                    // Text and emoji get TEXT, media types get MEDIA, activity and file messages
                    // get REPLY, and GIF and sticker get REPLY_FORWARD. Any other type opens no
                    // dialog.
                    when (message.type) {
                        MessageType.Text,
                        MessageType.Emoji -> {
                            val dialog = MessageActionDialog(
                                rootView = binding.root,
                                roomInfo = chatViewModel.roomInfo,
                                messageModel = message,
                                isWide = hidePinImage,
                                position = displayType,
                                mode = MessageActionDialog.ActionMode.TEXT,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        MessageType.Image,
                        MessageType.ImageList,
                        MessageType.Video,
                        MessageType.Audio -> {
                            val dialog = MessageActionDialog(
                                rootView = binding.root,
                                roomInfo = chatViewModel.roomInfo,
                                messageModel = message,
                                isWide = hidePinImage,
                                position = displayType,
                                mode = MessageActionDialog.ActionMode.MEDIA,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        MessageType.InitialActivity, MessageType.MyActivity, MessageType.Files -> {
                            val dialog = MessageActionDialog(
                                rootView = binding.root,
                                roomInfo = chatViewModel.roomInfo,
                                messageModel = message,
                                isWide = hidePinImage,
                                position = displayType,
                                mode = MessageActionDialog.ActionMode.REPLY,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        MessageType.GIF,
                        MessageType.Sticker -> {
                            val dialog = MessageActionDialog(
                                rootView = binding.root,
                                roomInfo = chatViewModel.roomInfo,
                                messageModel = message,
                                isWide = hidePinImage,
                                position = displayType,
                                mode = MessageActionDialog.ActionMode.REPLY_FORWARD,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        else -> Unit
                    }
                }
            }
        }

        // Opens the media viewer at the first item. getMediaFileList gives an empty list for types
        // other than image, image list, video and audio.
        override fun onMessageRetry(message: MessageModel) {
            closePanels()
            if (message.payload != null) {
                PreviewActivity.start(
                    requireActivity(),
                    getMediaFileList(message),
                    0
                )
            }
        }

        // Same as onMessageRetry, except that the viewer starts at displayType instead of 0.
        override fun onMessageAction(message: MessageModel, displayType: Int) {
            closePanels()
            if (message.payload != null) {
                PreviewActivity.start(
                    requireActivity(),
                    getMediaFileList(message),
                    displayType
                )
            }
        }

        // Opens the linked content only when both contentType and contentId are present, and never
        // from the pin list.
        override fun onExternalPayloadClick(payload: ExternalPayload?) {
            closePanels()
            if (!hidePinImage && payload != null) {
                payload.contentType?.let { code ->
                    payload.contentId?.let { id ->
                        ContentUtils.openContent(contentRouter, requireActivity(), false, code, id)
                    }
                }
            }
        }

        // In a one-to-one room, shows a balloon with the time this message was read, taken from
        // the accountReadList entry whose accountId equals chatViewModel.person's id. In group and
        // coordinator rooms it opens the full read list instead, and other room types get nothing.
        override fun onAvatarClick(view: View, message: MessageModel) {
            if (chatViewModel.groupType == MessageGroupType.Person) {
                val binding = ChatReadTimestampBinding.inflate(requireActivity().layoutInflater)
                val arrowOrientation = BalloonHelper.resolvePlacement(requireActivity(), view).second
                BalloonHelper.buildBalloon(
                    requireActivity(),
                    viewLifecycleOwner,
                    view,
                    binding,
                    arrowOrientation,
                    marginRes = R.dimen.margin_4
                )
                val seenAt = message.payload?.accountReadList?.results
                    ?.find { it.accountId == chatViewModel.person?.id }
                    ?.datetimeRead
                    ?.let { parseDateAnyFormat(it, true) }
                    ?.let { date -> formatChatRoomTime(date, dictionary, settings.language) }
                binding.tvSeen.text = "${dictionary.get("chat_room_seen_at_xx")} $seenAt"
            } else if (chatViewModel.groupType == MessageGroupType.Group || chatViewModel.groupType == MessageGroupType.Coordinators) {
                val dialog = ReadDetailDialog(message)
                dialog.show(parentFragmentManager, ReadDetailDialog::class.java.name)
            }
        }

        // The URL is converted with toHttpUri before openUri hands it to the activity.
        override fun onLinkClick(url: String) {
            closePanels()
            requireActivity().openUri(url.toHttpUri())
        }

        // Balloon with the send and unsend times of the message, each formatted as HH:mm. The
        // arrow is aligned START for the user's own messages and END for others.
        override fun onMessageLongClick(view: View, model: MessageModel) {
            val binding = ChatUnsentTimestampBinding.inflate(requireActivity().layoutInflater)
            val arrowOrientation = if (model.isSelf) BalloonAlign.START else BalloonAlign.END
            BalloonHelper.buildBalloon(
                requireActivity(),
                viewLifecycleOwner,
                view,
                binding,
                arrowOrientation,
                marginRes = R.dimen.margin_4
            )
            val sentAt = model.payload?.payload?.sendTimestamp
                ?.let { parseDateAnyFormat(it, true) }
                ?.toReadableString("HH:mm")
            val sentText = "${dictionary.get("chat_room_sent_xx")} $sentAt"
            val unsentAt = model.payload?.payload?.unsendTimestamp
                ?.let { parseDateAnyFormat(it, true) }
                ?.toReadableString("HH:mm")
            val unsentText = "${dictionary.get("chat_room_unsent_xx")} $unsentAt"
            binding.tvSend.text = sentText
            binding.tvUnsent.text = unsentText
        }
    }

    /**
     * Created lazily, so it reads chatViewModel.groupType on first use rather than at
     * construction. setupViews attaches it to rvChat.
     */
    internal val chatAdapter: MessageAdapter by lazy {
        MessageAdapter(
            chatViewModel.groupType,
            settings,
            dictionary,
            messageAdapterListener
        )
    }

    /**
     * Second adapter, for rvPin. It shares messageAdapterListener with chatAdapter and passes 2 as
     * an extra constructor argument.
     */
    private val pinnedAdapter: MessageAdapter by lazy {
        MessageAdapter(
            chatViewModel.groupType,
            settings,
            dictionary,
            messageAdapterListener,
            2
        )
    }

    /**
     * Resizes the footer when SpacialKeyboard asks. onOpenRequested lets the keyboard take the
     * full height, and onEmojiTabSelected restores the fixed keyboard height and the input row.
     */
    private val keyboardListener = object : SpacialKeyboard.KeyboardListener {
        override fun onOpenRequested() {
            isExtendedOpen = true
            binding.layoutMessage.visibility = View.GONE
            // A ConstraintSet height of 0 means match constraints, so the keyboard, and then the
            // footer in the root, stretch over all the space their constraints allow while
            // layoutMessage is gone.
            val newSet = ConstraintSet()
            newSet.clone(binding.layoutFooter)
            newSet.constrainHeight(binding.spacialKeyboard.id, 0)
            newSet.applyTo(binding.layoutFooter)

            val newSetR = ConstraintSet()
            newSetR.clone(binding.root)
            newSetR.constrainHeight(binding.layoutFooter.id, 0)
            newSetR.applyTo(binding.root)
            closePanels()
        }

        override fun onEmojiTabSelected() {
            isExtendedOpen = false
            binding.layoutMessage.visibility = View.VISIBLE
            // Back to the fixed spacial_keyboard_height inside the footer and a wrap-content
            // footer in the root, so the input row sits above a keyboard of normal height.
            val newSet = ConstraintSet()
            newSet.clone(binding.layoutFooter)
            newSet.constrainHeight(binding.spacialKeyboard.id, resources.getDimensionPixelSize(R.dimen.spacial_keyboard_height))
            newSet.applyTo(binding.layoutFooter)

            val newSetR = ConstraintSet()
            newSetR.clone(binding.root)
            newSetR.constrainHeight(binding.layoutFooter.id, ConstraintSet.WRAP_CONTENT)
            newSetR.applyTo(binding.root)
        }


        // On page 0 the text field takes focus but the soft keyboard stays hidden; every page
        // change first closes the keyboard.
        override fun onPageChanged(page: Int) {
            closePanels()
            if (page == 0) {
                binding.edtMessage.requestFocus()
                hideKeyboard()
            }
        }

        // Switches between the expanded and normal layouts according to isExtendedOpen; each
        // branch updates the flag itself, so repeated calls alternate.
        override fun onCloseRequested() {
            hideKeyboard()
            if (isExtendedOpen) {
                onEmojiTabSelected()
            } else {
                onOpenRequested()
            }
        }

    }

    /**
     * onEmojiReady runs DeleteEmojiAction on the main thread in a scope whose exception handler
     * ignores any error. onEmojiSelected runs SelectEmojiAction for the picked emoji.
     */
    private val emojiListener = object : SpacialKeyboard.EmojiListener {
        override fun onEmojiReady() {
            (CoroutineScope(Dispatchers.Main) + CoroutineExceptionHandler { _, _ -> }).launch {
                DeleteEmojiAction(this@ChatFragment)()
            }
        }

        override fun onEmojiSelected(emojiModel: EmojiModel) {
            CoroutineScope(Dispatchers.Main).launch {
                SelectEmojiAction(this@ChatFragment, emojiModel)()
            }
        }
    }

    /**
     * With sticker preview enabled, the first pick only shows the sticker in layoutPreview, and
     * picking an equal sticker again sends it. With preview disabled, the sticker is sent at once.
     */
    private val stickerListener = object : SpacialKeyboard.StickerListener {
        override fun onStickerReady() {
            hideKeyboard()
            closePanels()
        }

        override fun onStickerSelected(stickerModel: StickerModel) {
            hideKeyboard()
            closePanels()
            if (settings.isStickerPreviewEnabled()) {
                if (selectedSticker == stickerModel) {
                    sendSticker(stickerModel)
                } else {
                    selectedSticker = stickerModel
                    showMediaPreview()
                }
            } else {
                sendSticker(stickerModel)
            }
        }
    }

    /**
     * Same preview-then-send rule as stickerListener, keyed on selectedGif and
     * isGifPreviewEnabled.
     */
    private val gifListener = object : SpacialKeyboard.GifListener {
        override fun onGifReady() {
            hideKeyboard()
            closePanels()
        }

        override fun onGifSelected(gifModel: GIFModel) {
            hideKeyboard()
            closePanels()
            if (settings.isGifPreviewEnabled()) {
                if (selectedGif == gifModel) {
                    sendGif(gifModel)
                } else {
                    selectedGif = gifModel
                    showMediaPreview()
                }
            } else {
                sendGif(gifModel)
            }
        }
    }

    /**
     * A null emoji from the picker is ignored. onCleared opens CustomReactionActivity instead of
     * reacting.
     */
    private val feelingDialogListener = object : FeelingDialog.FeelingDialogListener {
        override fun onFeelingSelected(payload: MessagePayload?, emoji: String?) {
            if (emoji != null) {
                val callback = this@ChatFragment.onFeelingSelected
                callback(payload, emoji)
            }
        }

        override fun onCleared() {
            CustomReactionActivity.start(requireActivity())
        }

    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires.
     * onFilePickResult is declared further down, but this lambda reads it only when a result
     * arrives, after construction has finished. imagePickerLauncher is a getter for this launcher.
     */
    private val onMediaPickResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePickResult(result)
        }
    /**
     * Second launcher with the same handler; activityLauncher returns this one.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFilePickResult(result)
        }
    /**
     * Receives what EnrollActivity returns (started from btnMyActivity through fileLauncher) and
     * passes it to handleLauncherResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLauncherResult(result)
        }

    /**
     * Starts DownloadFileAction with the payload and the type index i. On API levels before
     * TIRAMISU it runs only once the storage permissions are granted; a denial shows a dialog that
     * points to the app settings. The lambda returns the activity.
     */
    private val messageSelector = { message: MessagePayload, i: Int ->
        val activity = requireActivity()
        val download = {
            DownloadFileAction(message, i, activity, this@ChatFragment)()
        }
        // Storage permission is only needed below Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            download()
        } else {
            activity.requestPermissions(
                PermissionHelper.getStoragePermissionList().toList(),
                { download() },
                {
                    activity.showPermissionSettings(
                        dictionary.get("permission_title_musik"),
                        dictionary.get("permission_message_musik_xx"),
                        dictionary.get("permission_open_settings"),
                        dictionary.get("permission_close")
                    )
                }
            )
        }
        activity
    }


    /**
     * Payloads serialized with Gson for ForwardActivity. onSendCallback clears and refills it, and
     * handleLinkChat may append link previews before the activity starts.
     */
    private val forwardPayloads = ArrayList<MessagePayload>()
    /**
     * Builds a forwarding copy of the message: no id, a fresh random fid, Pending status, no ref
     * or owner, and the current time formatted with a trailing Z. Text containing URLs is handed
     * to sendMessageWithAttachments and left pending with isAttachmentPending set. Anything else
     * opens ForwardActivity straight away.
     */
    private val onSendCallback: (MessagePayload) -> Unit = { payload ->
        forwardPayloads.clear()
        isAttachmentPending = true
        val random = UUID.randomUUID().toString()
        val newPayload = payload.copy(
            id = null,
            fid = random,
            status = MessageStatus.Pending.value,
            ref = null,
            payload = payload.payload?.copy(),
            datetimeCreate = Date().toReadableString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
            owner = null
        )
        forwardPayloads.add(newPayload)
        val message = newPayload.value ?: ""
        val links = message.extractUrls()
        val type = newPayload.type
        if (type == null || type != MessageType.Text.value || links.isEmpty()) {
            ForwardActivity.start(requireActivity(), Gson().toJson(forwardPayloads))
            isAttachmentPending = false
        } else {
            fileViewModel.actions.sendMessageWithAttachments(random, message, links)
        }
    }


    /**
     * Sends a pin or unpin request for the message in the current room, with unreadCount as
     * messageGroupId and the user as owner. The from argument becomes pinType and to becomes
     * method.
     */
    internal val onMessageAction = { payload: MessagePayload?, from: Int?, to: Int ->
        chatViewModel.actions.onPinMessage(PinMessagePayload(
            messageGroupId = chatViewModel.unreadCount,
            messageId = payload?.id,
            ownerId = settings.userId,
            pinType = from,
            method = to
        ))
    }

    /**
     * Scrolls rvChat to the given index 800 ms later. If a jump is in progress (isTyping), it also
     * highlights pendingPosition and clears pendingPosition, isEditing, pendingPayload and
     * isTyping.
     */
    private val onCountChange = { number: Int ->
        binding.rvChat.postDelayed({
            binding.rvChat.scrollToPositionSnapped(number)
            if (chatViewModel.isTyping) {
                pendingPosition?.let {
                    chatAdapter.setHighlightPosition(it)
                }
                pendingPosition = null
                isEditing = false
                pendingPayload = null
                chatViewModel.isTyping = false
            }
        }, 800L)
    }

    /**
     * Sends a Feeling transaction for the message. For example, tapping a heart on a message whose
     * current feeling is a heart sends Method.Remove, while tapping a thumbs-up on it sends
     * Method.React.
     */
    internal val onFeelingSelected = { payload: MessagePayload?, emoji: String ->
        // Reacting again with the same emoji removes the reaction
        val removeEmoji = if (payload?.feeling?.emoji == emoji) {
            MessageTransactionPayload.Method.Remove.value
        } else {
            MessageTransactionPayload.Method.React.value
        }
        chatViewModel.actions.onTransactionReceived(
            MessageTransactionSocketPayload(
                messageGroupId = chatViewModel.unreadCount,
                messageId = payload?.id,
                type = MessageTransaction.TransactionType.Feeling.value,
                emoji = emoji,
                method = removeEmoji
            )
        )
    }

    /**
     * A message created at 12:00:00 can be unsent until 12:03:00; one millisecond later the sum is
     * below the current time and the error dialog appears. A missing or unparsable creation time
     * counts as 0, so such a message always gets the error.
     */
    internal val onMessageClick = { payload: MessagePayload? ->
        val create = payload?.datetimeCreate?.let {
            parseDateAnyFormat(it, true)?.time ?: 0L
        } ?: 0L
        // Unsend is only allowed within three minutes of sending
        if (create + (3L * 60 * 1000) < Date().time) {
            (MessageDialog(
                titleText = dictionary.get("chat_room_warning_unsend_title"),
                detail = dictionary.get("chat_room_warning_unsend_detail_error"),
                confirmText = dictionary.get("chat_ok"),
                cancelVisibility = View.GONE,
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP
            )).show(parentFragmentManager, MessageDialog::class.java.name)
        } else {
            chatViewModel.actions.onTransactionReceived(
                MessageTransactionSocketPayload(
                    messageGroupId = chatViewModel.unreadCount,
                    messageId = payload?.id,
                    type = MessageTransaction.TransactionType.UnSend.value
                )
            )
        }
    }

    /**
     * Shows a queued group before it is sent. It looks up fid in getMessagesByDate(), builds
     * MessageModels for the user and prepends them with actions.onMessagesPrepended. It also sets
     * isLoadingMore, which messageUpdatedCallback reads next, and returns chatViewModel through
     * apply.
     */
    private val loadFid = { fid: String ->
        chatViewModel.apply {
            isLoadingMore = true
            chatViewModel.isSwipeRefresh = false
            if (getMessagesByDate().containsKey(fid)) {
                val data = getMessagesByDate()[fid]
                data?.let {
                    actions.onMessagesPrepended(
                        chatViewModel.actions.buildMessageListFrom(settings.userId, data)
                    )
                }
            }
        }
    }

    /**
     * Sends a queued group. The uri of every original and thumbnail media item, including those in
     * image lists, is set to null first. The list is then wrapped by toInboundPayload and passed
     * to actions.onSocketMessage, and the key is removed so the same group is not sent twice.
     */
    internal val messageUpdatedCallback = { fid: String ->
        chatViewModel.apply {
            if (getMessagesByDate().containsKey(fid)) {
                val data = getMessagesByDate()[fid]
                data?.let {
                    data.forEach {
                        it.payload?.media?.original?.uri = null
                        it.payload?.media?.thumbnail?.uri = null
                        it.payload?.imageList?.forEach {
                            it.media?.original?.uri = null
                            it.media?.thumbnail?.uri = null
                        }
                    }
                    // The room description from buildInitialRoom goes along only while
                    // isLoadingMore is set, which loadFid does. The callers call loadFid first for
                    // that reason.
                    val inbound = if (isLoadingMore) toInboundPayload(data, buildInitialRoom()) else toInboundPayload(data, null)
                    actions.onSocketMessage(inbound)
                }
                getMessagesByDate().remove(fid)
            }
        }
    }

    /**
     * True while the pinned-message list replaces the chat view. showPinList sets it and
     * showPinLayout clears it; the adapter handlers, the back callback and the pin bar all read
     * it.
     */
    private var hidePinImage = false

	/**
	 * Getter returning loadFid; sendMessages is another name for the same lambda.
	 */
	internal val loadFidAction: (String) -> ChatViewModel get() = loadFid
    /**
     * Observer of linkChatLiveData. While a forward is pending, the link previews are appended to
     * forwardPayloads and ForwardActivity opens. Otherwise they are queued under the link's fid,
     * together with any selected sticker or GIF, then shown and sent. enqueueMessages appends to a
     * group already stored under that key.
     */
    internal fun handleLinkChat(model: LinkChatModel?) {
        model?.let {
            pinViewModel.actions.clearAttachments()
            if (isAttachmentPending) {
                forwardPayloads.addAll(
                    buildMessages(
                        link = it,
                    )
                )
                ForwardActivity.start(requireActivity(), Gson().toJson(forwardPayloads))
                isAttachmentPending = false
            } else {
                val roomId = enqueueMessages(
                    link = it,
                    groupKey = it.fid,
                    sticker = selectedSticker,
                    gif = selectedGif,
                )
                loadFidAction(roomId)
                messageUpdatedCallback(roomId)
            }
        }
    }

    /**
     * Closing also restores the normal footer layout through onEmojiTabSelected and drops any
     * sticker or GIF preview; opening goes through showSpecialKeyboard.
     */
    private fun toggleSpecialKeyboard() = with(viewBinding) {
        isEmojiOpen = !isEmojiOpen
        if (isEmojiOpen) {
            showSpecialKeyboard()
        } else {
            keyboardListener.onEmojiTabSelected()
            hideSpecialKeyboard()
            clearPreview()
        }
    }

    /**
     * Observer of observeMessages. It fills rvPin from the pinned list and refreshes the pin bar
     * at once. Inside the coroutine, the pin count is refreshed in every case except an empty list
     * while the pin list is open, which returns to the chat view after 400 ms.
     */
    internal fun handlePinMessage(
        model: List<MessageModel>?,
    ) {
        model?.let { list ->
            lifecycleScope.launch {
                pinnedAdapter.submitList(
                    pinViewModel.actions.buildMessages(
                        appSettings.userId(),
                        list
                    )
                )
                // updatePinCount counts chatViewModel.actions.displayedMessages, not this list.
                if (!hidePinImage || !list.isEmpty()) {
                    updatePinCount()
                } else {
                    delay(400)
                    showPinLayout()
                }
            }
            updatePinnedBar()
        }
    }

    /**
     * When the read event's sender is this user, replyText takes latestReadMessageId, or keeps its
     * value when that id is null; updateMessageList uses it as the scroll target in initialLoad
     * mode. Unless autoScroll is still set, the data is marked read and onRetry is called.
     */
    private fun handleReadReceipt(payload: ReadOutboundPayload?) {
        payload?.let { outbound ->
            outbound.readPayload?.let { data ->
                if (data.senderId == appSettings.userId()) {
                    chatViewModel.replyText =
                        outbound.latestReadMessageId ?: chatViewModel.replyText
                }
                if (!chatViewModel.autoScroll) {
                    chatViewModel.editing = true
                    chatViewModel.actions.markRead(data)
                    chatViewModel.actions.onRetry()
                }
            }
        }
    }

    /**
     * Applies room info. The first time unreadCount is null, it is filled from messageGroupId and
     * onUnreadCountChanged is told; later calls just overwrite it. The rest of the room setup uses
     * that id.
     */
    private fun bindRoomInfo(model: RoomInfoModel?) = with(chatViewModel) {
        model?.let { roomInfo ->
            draftText = roomInfo.id

            if (unreadCount == null) {
                unreadCount = roomInfo.messageGroupId
                actions.onUnreadCountChanged(
                    unreadCount,
                    appSettings.userId(),
                )
            } else {
                unreadCount = roomInfo.messageGroupId
            }
            // Runs once per autoScroll: in initialLoad mode it asks for the page around
            // datetimeRead with scroll "middle", otherwise for the newest page with scroll "up".
            // loadingMore mirrors initialLoad before the request.
            if (autoScroll) {
                loadingMore = initialLoad
                actions.sendMessage(
                    initialLoad,
                    MessageRequest(
                        messageGroupId = unreadCount,
                        scroll = if (initialLoad) "middle" else "up",
                        datetime = if (initialLoad) roomInfo.datetimeRead else null
                    )
                )
                autoScroll = false
            }
            // Joins the room unless a send is in progress, then asks for its pinned messages.
            if (!sending) {
                actions.onJoinMessage(
                    JoinMessagePayload(
                        messageGroupId = unreadCount
                    ))
            }
            actions.pinRoom(RoomPinRequest(messageGroupId = unreadCount))

            // datetimeClearHistory becomes the adapter's highlight query; the clear-history checks
            // elsewhere read it back through getHighlightQuery.
            chatAdapter.setHighlightQuery(roomInfo.datetimeClearHistory)
            this.roomInfo = roomInfo
            cancelChatNotification()
            bindReceiver(roomInfo)

            // Non-admin users in a one-to-one room that has an action type report that action as
            // the room status, using the room's messageGroupId as id.
            if (!appSettings.isAdmin() && groupType == MessageGroupType.Person && lastAction != null) {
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

    /**
     * Observer of linkUrlLiveData. It notifies the attachment view model, then sends the group
     * stored under that id through messageUpdatedCallback.
     */
    private fun openRoomById(roomId: String?) {
        roomId?.let {
            pinViewModel.actions.notifyAttachmentsChanged()
            messageUpdatedCallback(roomId)
        }
    }

    /**
     * Hides the attachment panel and re-enables camera and voice in the theme colour. The flag is
     * cleared before rotateIcon, so the plus icon returns to 0 degrees.
     */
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

    /**
     * Input bar for preview mode: only the emoji and send buttons. Send shows when there is text,
     * a sticker or a GIF. The text field grows up to 5 lines, and an open attachment panel is
     * closed.
     */
    internal fun updateInputBarState() = with(viewBinding) {
        btnPlus.isVisible = false
        btnCamera.isVisible = false
        btnVoice.isVisible = false
        btnShowIcon.isVisible = true
        btnSend.isVisible =
            !(edtMessage.text.toString().isEmpty() && selectedSticker == null && selectedGif == null)
        edtMessage.minLines = 1
        edtMessage.maxLines = 5

        if (isExtendedOpen) toggleExtendedOptions()
    }

    /**
     * With dismiss false the sticker and GIF selections are kept; buildMessages passes false for a
     * resend.
     */
    private fun clearPreview(
        dismiss: Boolean = true,
    ) = with(viewBinding) {
        layoutPreview.isVisible = false
        imgPreview.setImageDrawable(null)
        if (dismiss) {
            selectedSticker = null
            selectedGif = null
        }
        showTextInputMode()
    }

    /**
     * Switches from the pin list back to the chat view.
     */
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
            layoutMessage,
        ).forEach { it.isVisible = true }
        // imgPin shows only for media, file and activity pins. Text, emoji, audio pins and a
        // missing pendingPayload hide it.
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
        updatePinnedBar()
        updatePinCount()
    }

    /**
     * Hides the panel without the footer reset and preview clearing that toggleSpecialKeyboard
     * does.
     */
    private fun hideSpecialKeyboard() =
        with(viewBinding) {
            isEmojiOpen = false
            spacialKeyboard.isVisible =
                isEmojiOpen
        }

    // True when no displayed message was created before the clear-history time.
    private fun isHistoryCleared(): Boolean {
        // With a clear time of 10:00, displayed messages from 10:05 and 11:00 give true, while one
        // message from 09:30 gives false. With no clear time the value is 0, so no message counts
        // as older.
        val clearTime = chatAdapter.getHighlightQuery()?.parseDateAnyFormat(true)?.time ?: 0L
        val isWithinClearedRange =
            chatViewModel.actions.displayedMessages.any { message ->
            clearTime > (message.payload?.datetimeCreate?.parseDateAnyFormat(true)?.time ?: 0L)
        }
        return !isWithinClearedRange
    }

    /**
     * Measures the soft keyboard as the root view's height minus the visible window frame. For
     * example, a 2400 px root with a 1500 px frame gives 900, which is over 400, so an open emoji
     * or attachment panel is closed.
     */
    private fun onGlobalLayoutChanged() {
        val rect = Rect()
        viewBinding.root.getWindowVisibleDisplayFrame(rect)
        val keypadHeight = viewBinding.root.rootView.height - (rect.bottom - rect.top)

        if (keypadHeight > 400 && !hasPendingSend) {
            if (isEmojiOpen && viewBinding.spacialKeyboard.isShown) toggleSpecialKeyboard()
            if (isExtendedOpen) toggleExtendedOptions()
        } else if (hasPendingSend) {
            hasPendingSend = false
        }
    }

    /**
     * Describes the room for a first message. Receivers are the group member ids in a group room
     * and the person's id in every other room type. Coordinator data is added only in coordinator
     * rooms, and actionType only in a person room with lastAction; type falls back to Person.
     */
    private fun buildInitialRoom(): InitialRoom {
        val names: List<Int> = if (chatViewModel.groupType == MessageGroupType.Group) {
            chatViewModel.group?.member?.mapNotNull { it.id }
        } else {
            listOf(chatViewModel.person?.id).mapNotNull { it }
        } ?: emptyList()
        val coordinator =
            if (chatViewModel.groupType == MessageGroupType.Coordinators) InitialRoom.Coordinator(
                coordinatorId = chatViewModel.coordinators?.id,
                coordinatorType = chatViewModel.coordinators?.actionType?.value
            ) else null
        return InitialRoom(
            type = chatViewModel.groupType?.value ?: MessageGroupType.Person.value,
            receiverIdList = names,
            name = chatViewModel.group?.name,
            media = InitialRoom.Media(
                original = InitialRoom.File(
                    key = chatViewModel.group?.imageKey,
                    url = chatViewModel.group?.imageUrl
                )
            ),
            coordinator = coordinator,
            actionType = if (chatViewModel.groupType == MessageGroupType.Person && chatViewModel.lastAction != null) chatViewModel.lastAction?.value else null
        )
    }

    /* ---------------- Flags & State ---------------- */
    private var editApplied = false
    private var loadMoreApplied = false
    private var scrollLatestApplied = false
    private var hasSentMedia = false
    private var searchMode = false
    internal var scrollAtBottom = false
    // Set by ChatScrollListener while the user drags the list; a pending jump to the end is skipped then.
    internal var isDragging = false

    /**
     * Getter for onMediaPickResult.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> get() = onMediaPickResult
    private val sendMessages: (String) -> ChatViewModel get() = loadFid

    /**
     * Builds outgoing payloads in a fixed order: an InitialActivity message for the selected
     * enrollment, the text, one per file, one per link preview, one per picked activity, then the
     * sticker and the GIF. Payloads the factory returns null for are dropped. Only the text
     * message carries replyReference.
     */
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
        val messages = ArrayList<MessagePayload>()
        val enrollment = chatViewModel.selectedEnrollment
        if (enrollment != null) {
            val factory = pinViewModel.actions
            val type = MessageType.InitialActivity
            factory.createExternalPayload(
                type, null, null, null, null, null,
                enrollment,
                chatViewModel.pendingAction,
                chatViewModel.lastAction
            )?.let { payload ->
                messages.add(
                    pinViewModel.actions.createMessagePayload(appSettings.userId, type, null, payload, null)
                )
            }
        }
        // The text is sent as an Emoji message when isEmoji is set and as Text otherwise.
        if (text != null) {
            messages.add(
                pinViewModel.actions.createMessagePayload(
                    appSettings.userId,
                    if (isEmoji) MessageType.Emoji else MessageType.Text,
                    text,
                    null,
                    replyReference
                )
            )
        }
        if (files != null) {
            messages.addAll(files.mapNotNull { file ->
                pinViewModel.actions.createExternalPayload(file.type, file, null, null, null, null, null, null, null)?.let { payload ->
                    pinViewModel.actions.createMessagePayload(appSettings.userId, file.type, null, payload, null)
                }
            })
        }
        if (link != null) {
            messages.addAll(link.openGraphResult.mapNotNull { openGraph ->
                pinViewModel.actions.createExternalPayload(link.type, null, openGraph, null, null, null, null, null, null)?.let { payload ->
                    pinViewModel.actions.createMessagePayload(appSettings.userId, link.type, null, payload, null)
                }
            })
        }
        if (enrollments != null) {
            messages.addAll(enrollments.mapNotNull { belveRa ->
                val factory = pinViewModel.actions
                val type = MessageType.MyActivity
                factory.createExternalPayload(type, null, null, belveRa, null, null, null, null, null)?.let { payload ->
                    pinViewModel.actions.createMessagePayload(appSettings.userId, type, null, payload, null)
                }
            })
        }
        if (sticker != null) {
            val factory = pinViewModel.actions
            val type = MessageType.Sticker
            factory.createExternalPayload(type, null, null, null, sticker, null, null, null, null)?.let { payload ->
                messages.add(
                    pinViewModel.actions.createMessagePayload(appSettings.userId, type, null, payload, null)
                )
            }
            hasSentMedia = true
        }
        if (gif != null) {
            val factory = pinViewModel.actions
            val type = MessageType.GIF
            factory.createExternalPayload(type, null, null, null, null, gif, null, null, null)?.let { payload ->
                messages.add(
                    pinViewModel.actions.createMessagePayload(appSettings.userId, type, null, payload, null)
                )
            }
            hasSentMedia = true
        }
        // Each build consumes the selected enrollment, the reply and, unless resending, the
        // sticker and GIF preview.
        clearReplyState()
        hideReplyView()
        clearPreview(!isResend)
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
        // The returned key is what loadFid, messageUpdatedCallback and uploadMultipleFile take to
        // find this group later.
        val key = groupKey ?: UUID.randomUUID()
            .toString()
        val pending = chatViewModel.messagesByDate[key]
        if (pending != null) {
            pending.addAll(buildMessages(text, files, link, enrollments, isResend, isEmoji, sticker, gif))
        } else {
            chatViewModel.messagesByDate[key] = ArrayList<MessagePayload>().apply {
                addAll(buildMessages(text, files, link, enrollments, isResend, isEmoji, sticker, gif))
            }
        }
        return key
    }

    /**
     * Passing a room marks the room as existing and records the last message's fid as
     * firstMessageFid before the socket payload is built.
     */
    private fun toInboundPayload(messages: List<MessagePayload>, room: InitialRoom?): SocketInboundPayload {
        if (room != null) {
            chatViewModel.isNewRoom = false
            chatViewModel.firstMessageFid = messages.lastOrNull()?.fid
        }
        return pinViewModel.actions.buildSocketPayload(appSettings.userId, messages, room)
    }

    /**
     * After 800 ms it smooth-scrolls to itemCount, one past the last index, unless older messages
     * are loading or the user is dragging the list.
     */
    private fun scrollToLastPosition() {
        lifecycleScope.launch {
            delay(800L)
            if (!chatViewModel.isLoadingMore && !isDragging) {
                binding.rvChat.smoothScrollToPosition(chatAdapter.getItemCount())
            }
        }
    }

    /**
     * Queues, shows and sends a single GIF message in one step, without the preview.
     */
    private fun sendGif(gif: GIFModel) {
        val key = enqueueMessages(gif = gif)
        sendMessages(key)
        messageUpdatedCallback(key)
    }

    /**
     * Sticker counterpart of sendGif.
     */
    private fun sendSticker(sticker: StickerModel) {
        val key = enqueueMessages(sticker = sticker)
        sendMessages(key)
        messageUpdatedCallback(key)
    }

    /**
     * Attaches both adapters with vertical linear layouts; ChatScrollListener receives the binding
     * and this fragment.
     */
    private fun setupViews() {
        with(binding) {
            tvEmpty1.text = stringResolver.translate("chat_room_new_chat_tilte")
            tvEmpty2.text = stringResolver.translate("chat_room_new_chat_desc")
            val chatLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvChat.adapter = chatAdapter
            rvChat.layoutManager = chatLayoutManager
            rvChat.addOnScrollListener(ChatScrollListener(this, this@ChatFragment))
            val pinLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rvPin.adapter = pinnedAdapter
            rvPin.layoutManager = pinLayoutManager
        }
    }

    /**
     * The enrollment header shows only while selectedEnrollment is set. Its teacher line follows
     * lastAction, and its type label takes the content type's icon and colour. Returns
     * chatViewModel.
     */
    private fun bindEnrollment(): ChatViewModel {
        val header = binding.viewContent
        return chatViewModel.apply {
            header.root.visibility = if (selectedEnrollment != null) View.VISIBLE else View.GONE
            selectedEnrollment?.contentName?.let { contentName ->
                header.enrollNameText.text = contentName
            }
            header.imgEnroll.loadUrl(selectedEnrollment?.contentImage, selectedEnrollment?.contentImage)
            // The dominant colour of the content image is set on backgroundImage from a new
            // Default-dispatcher scope.
            ContentUtils.setBackgroundDominantColor(
                CoroutineScope(Dispatchers.Default),
                requireContext(),
                header.backgroundImage,
                selectedEnrollment?.contentImage
            )
            header.enrollTeacherText.text = when (lastAction) {
                ActionType.Normal -> stringResolver.translate("chat_room_talk_with_learner")
                ActionType.ContentInstructor -> stringResolver.translate("chat_room_talk_with_instructors")
                ActionType.ContentProvider -> stringResolver.translate("chat_room_talk_with_content_providers")
                else -> ""
            }
            selectedEnrollment?.contentType?.let { contentType ->
                header.tvEnrollType.text = ContentUtils.translateContentType(stringResolver, contentType)
                val icon = ContentUtils.getTypeIconRes(contentType)
                val color = ContentUtils.resolveLabel(appSettings, contentType)
                header.imgEnrollType.setImageResource(icon)
                header.imgEnrollType.setImageTintHex(color)
                header.tvEnrollType.setTextColorHex(color)
            }
        }
    }

    /**
     * Second keyboard listener. When the keypad covers more than 20% of the screen and no GIF
     * panel is open, only the basic actions show and frmAction is sized to the keypad height minus
     * the bar height. For example, a 2400 px screen with visible bottom 1500 gives a keypad of
     * 900, which is over 480. A 2200 px root with a 2000 px frmAction gives a bar of 200, so the
     * height becomes 700.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        viewBinding.frmAction.getWindowVisibleDisplayFrame(rect)
        val screenHeight = viewBinding.frmAction.rootView.height
        val keypadHeight = screenHeight - rect.bottom
        val barHeight = viewBinding.root.height - viewBinding.frmAction.height

        if (!isGifOpen && keypadHeight > screenHeight * 0.20) {
            viewBinding.gpBasicAction.visible()
            viewBinding.gpExtendAction.invisible()
            viewBinding.frmEmotion.invisible()

            viewBinding.frmAction.layoutParams =
                viewBinding.frmAction.layoutParams.apply {
                    height = keypadHeight - barHeight
                }
        }
        // btnVoice is made visible on every layout pass, whatever the keypad height.
        viewBinding.btnVoice.visible()
    }

    internal val activityLauncher: ActivityResultLauncher<Intent> get() = filePickerLauncher
    private val fileLauncher: ActivityResultLauncher<Intent> get() = resultLauncher

    /**
     * Wires the input bar and the attachment panel; returns viewExtended.
     */
    private fun setupExternalSection() = with(viewBinding) {
        edtMessage.addTextChangedListener(TextChangeWatcher(this, this@ChatFragment))
        btnPlus.setImageTintHex(appSettings.getPrimaryColor())
        btnPlus.setOnClickListener {
            // See hasPendingSend: this keeps the next layout pass from closing the panel about to
            // open.
            hasPendingSend = true
            toggleExtendedOptions()
        }

        btnCamera.setImageTintHex(appSettings.getPrimaryColor())
        // Offers the photo library and the camera; SelectorHandler receives the choice under the
        // ids 7 and 6 given here.
        btnCamera.setOnDelayClickListener {
            val dialog =
                SelectorDialog.create(mutableListOf<SelectorModel>(
                    SelectorModel(
                        R.drawable.ic_image_outline,
                        stringResolver.getString("chat_photo_library"),
                        7,
                        R.color.global_color_neutral_grey_600
                    ),
                    SelectorModel(
                        R.drawable.ic_camera_outline,
                        stringResolver.getString("chat_camera"),
                        6,
                        R.color.global_color_neutral_grey_600
                    )
                ), SelectorHandler(this@ChatFragment))

            dialog.show(childFragmentManager, SelectorDialog::class.java.name)
        }

        btnMore.visibility = View.GONE
        btnMore.setImageTintHex(appSettings.getPrimaryColor())
        btnMore.setOnClickListener { }

        btnSticker.setImageTintHex(appSettings.getPrimaryColor())
        // Returns to text mode, drops any preview, hides the keyboard and clears the field's
        // focus.
        btnSticker.setOnClickListener {
            showTextInputMode()

            clearPreview()
            btnSticker.hideKeyboard()

            edtMessage.clearFocus()
        }

        btnVoice.setImageTintHex(appSettings.getPrimaryColor())
        btnVoice.setOnClickListener {
            hasPendingSend = true
            toggleSpecialKeyboard()
        }

        // Loaded once per setup; btnSend uses it to decide whether the text is emoji only.
        val emojiList = EmojiUtils.loadEmojiList(requireContext())

        btnSend.setImageTintHex(appSettings.getPrimaryColor())
        // Three paths. Emoji-only text is queued as an Emoji message with any sticker or GIF and
        // sent. Text with URLs is queued without sticker or GIF and its links go to
        // sendMessageWithAttachments; neither loadFid nor messageUpdatedCallback runs here for it.
        // All other text is queued as Text with sticker and GIF and sent at once.
        btnSend.setOnClickListener {
            if (edtMessage.text.isNullOrEmpty() && selectedSticker == null && selectedGif == null) return@setOnClickListener

            val content = edtMessage.text.toString()
            isEditing = content.isNotEmpty() && EmojiUtils.countEmojiSpans(content) > 0

            // with(EmojiUtils) brings the isEmojiOnly extension into scope.
            val isEmojiOnly = with(EmojiUtils) { content.isEmojiOnly(emojiList) }

            if (isEmojiOnly) {
                val fidTemp = enqueueMessages(
                    text = content.ifEmpty { null },
                    sticker = selectedSticker,
                    gif = selectedGif,
                    isEmoji = true
                )

                sendMessages(fidTemp)
                messageUpdatedCallback(fidTemp)
            } else {
                val extracts = edtMessage.text.toString().extractUrls()
                if (extracts.isNotEmpty()) {
                    val fidTemp = enqueueMessages(text = content.ifEmpty { null })
                    fileViewModel.actions.sendMessageWithAttachments(
                        fidTemp,
                        content,
                        extracts
                    )
                } else {
                    val fidTemp = enqueueMessages(
                        text = content.ifEmpty { null },
                        sticker = selectedSticker,
                        gif = selectedGif
                    )
                    sendMessages(fidTemp)
                    messageUpdatedCallback(fidTemp)
                }
            }
            // The field is cleared on every path that got past the empty check.
            edtMessage.setText("")
        }

        viewExtended.tvFile.text = stringResolver.getString("chat_room_external_section_attach")
        viewExtended.tvEvent.text = stringResolver.getString("chat_room_external_section_event")
        viewExtended.tvPoll.text = stringResolver.getString("chat_room_external_section_poll")
        viewExtended.tvMyActivity.text = stringResolver.getString("chat_room_external_section_activity")

        // Asks for read-storage permission first; FilePickerAction runs on a grant and
        // StoragePermissionDeniedFromPickerAction on a denial.
        viewExtended.btnFile.setOnDelayClickListener {
            val activity = requireActivity()
            activity.requestPermissions(
                PermissionHelper.getReadStoragePermissions().toList(),
                FilePickerAction(this@ChatFragment),
                StoragePermissionDeniedFromPickerAction(activity, this@ChatFragment)
            )
        }
        // Picked activities come back through fileLauncher to handleLauncherResult.
        viewExtended.btnMyActivity.setOnDelayClickListener { EnrollActivity.start(requireActivity(), fileLauncher) }
        return@with viewExtended
    }

    /**
     * Back closes, in order, the emoji panel, the attachment panel, then the pin list. Only with
     * none open does the callback disable itself and pass the press to the activity. Disabling
     * first keeps the activity's back handling from coming back to this callback. The callback is
     * tied to this fragment's lifecycle.
     */
    private fun setupBackPressed() = requireActivity().onBackPressedDispatcher.addCallback(
        this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEnabled) {
                    if (isEmojiOpen) {
                        toggleSpecialKeyboard()
                    } else if (isExtendedOpen) {
                        toggleExtendedOptions()
                    } else if (hidePinImage) {
                        showPinLayout()
                    } else {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    )

    private fun setupPinnedSection() = with(viewBinding) {
        // The pin tab jumps to the latest pinned message through onPayloadLongClick, and only from
        // the chat view.
        layoutPinTab.setOnDelayClickListener {
            if (!hidePinImage) {
                messageAdapterListener.onPayloadLongClick(chatViewModel.pendingPayload)
            }
        }
        tvPinHeader.setBackgroundColorHex(appSettings.getPrimaryColor())
        tvPinHeader.text = stringResolver.getString("chat_room_pin_tab_title")

        tvPinLatest.setTextColorRes(R.color.global_color_neutral_grey_600)

        tvPinCounter.setTextColorRes(R.color.white)
        tvPinCounter.setBackgroundTintHex(appSettings.getPrimaryColor())

        bgPinCounter.setBackgroundTintRes(R.color.white)

        // Opens the pinned message list.
        btnPinTab.setOnDelayClickListener { this@ChatFragment.showPinList() }
        line.setBackgroundTintHex(appSettings.getPrimaryColor())

        btnUnpinAll.setTextColorRes(R.color.white)
        btnUnpinAll.setBackgroundTintHex(appSettings.getPrimaryColor())
        // Unpin all asks for confirmation; RoomInfoHandler runs on confirm.
        btnUnpinAll.setOnDelayClickListener {
            MessageDialog(
                titleText = stringResolver.getString("chat_room_unpin_warning_title"),
                detail = stringResolver.getString("chat_room_unpin_warning_messge"),
                confirmText = stringResolver.getString("chat_confirm"),
                cancelText = stringResolver.getString("chat_cancel"),
                confirmListener = RoomInfoHandler(this@ChatFragment),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP
            ).show(parentFragmentManager, MessageDialog::class.java.name)
        }

        btnPinBack.setImageTintHex(appSettings.getPrimaryColor())
        btnPinBack.setOnDelayClickListener {
            this@ChatFragment.showPinLayout()
        }
        btnUnpin.setImageTintHex(appSettings.getPrimaryColor())
        // Same clear-history check as onPayloadLongClick. A pinned message created before the
        // clear time shows the not-found dialog; otherwise confirming runs
        // PinCurrentMessageAction.
        btnUnpin.setOnDelayClickListener {
            val removeDatetime = chatAdapter.getHighlightQuery()
            val removeDate = removeDatetime?.parseDateAnyFormat(true)?.time ?: 0L
            val currentDate =
                chatViewModel.pendingPayload?.datetimeCreate?.parseDateAnyFormat(true)?.time ?: 0L

            if (removeDate <= currentDate) {
                MessageDialog(
                    titleText = stringResolver.getString("chat_room_unpin_warning_title"),
                    detail = stringResolver.getString("chat_room_unpin_warning_messge"),
                    confirmText = stringResolver.getString("chat_confirm"),
                    cancelText = stringResolver.getString("chat_cancel"),
                    buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                    confirmListener = PinCurrentMessageAction(this@ChatFragment)
                ).show(parentFragmentManager, MessageDialog::class.java.name)
            } else {
                MessageDialog(
                    titleText = stringResolver.getString("chat_room_warning_unable_find_title"),
                    detail = stringResolver.getString("chat_room_warning_unable_find_detail"),
                    confirmText = stringResolver.getString("chat_confirm"),
                    cancelText = stringResolver.getString("chat_close"),
                    buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP
                ).show(parentFragmentManager, MessageDialog::class.java.name)
            }

        }
        return@with btnUnpin
    }

    /**
     * A tap on the preview opens the selected sticker and then the selected GIF full size; the
     * close button drops both selections.
     */
    private fun setupStickerView() = with(viewBinding) {
        imgPreview.setOnDelayClickListener {
            val s = selectedSticker
            if (s != null) {
                previewSticker(s)
            }
            selectedGif?.let { previewGifModel(it) }
        }
        btnClosePreview.setOnClickListener {
            clearPreview()
        }
    }
    /**
     * Fragment-scoped through viewModel, unlike chatViewModel. pinViewModel is a getter for this
     * same instance.
     */
    private val fileViewModel: ChatAttachmentViewModel by viewModel()

    // Picks a single image or video file and sends it as an attachment
    internal val mediaPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The picker returns a Uri under RESULT_FILE. androidx toFile accepts only
                // file-scheme Uris and throws for any other scheme.
                result.data?.getParcelableExtra<Uri>("RESULT_FILE")?.let { uri ->
                    val file = uri.toFile()
                    val path = Uri.fromFile(file)

                    val listFiles = mutableListOf<FileChatModel>()

                    // JPEG or PNG becomes an Image entry, and MP4 or MOV a Video entry with its
                    // duration. Any other type leaves listFiles empty.
                    if (path.matchesMimeTypes(requireContext(), ContentType.JPEG.value, ContentType.PNG.value)) {
                        val type = MessageType.Image
                        val name = path.getDisplayName(requireContext())
                        val mime = path.getMimeType(requireContext())
                        val uuid = UUID.randomUUID()
                        // Upload path for the file, such as commo/messageGroup/<random uuid>.jpg
                        // for a JPEG.
                        val imageScale = "commo/messageGroup/$uuid" + "." + file.extension

                        val imageInfo = FileChatModel.FileDescription(file, name, mime, imageScale, null)
                        val inforImg = FileChatModel(type, listOf(imageInfo))
                        
                        listFiles.add(inforImg)   
                        
                    } else if (path.matchesMimeTypes(requireContext(), ContentType.MP4.value, ContentType.MOV.value)) {
	                    val type = MessageType.Video
	                    val name = path.getDisplayName(requireContext())
                        val mime = path.getMimeType(requireContext())
                        val uuid = UUID.randomUUID()
	                    val videoScale = "commo/messageGroup/$uuid" + "." + file.extension
        				val duration = path.getMediaDuration(requireContext())                      

	                    val videoInfo = FileChatModel.FileDescription(file, name, mime, videoScale, duration)
	                    val videoImg = FileChatModel(type, listOf(videoInfo))
	                    
	                    listFiles.add(videoImg)
	                }

                    // The group is shown through loadFidAction and uploaded under the same key;
                    // messageUpdatedCallback is not called here.
                    val messageId = enqueueMessages(files = listFiles)
                    loadFidAction(messageId)
                    fileViewModel.getActions().uploadMultipleFile(messageId, listFiles)
	            }
            }
        }

	// Binds the header for the current room type and returns the chat view model
	private fun bindHeader(): ChatViewModel {
	    val binding = viewBinding
	    val vm = chatViewModel
		
	    // Room types other than the four below leave the header as it is.
	    when (vm.groupType) {
			MessageGroupType.Person -> {
			    binding.tvTitle.text = vm.person?.name.orEmpty()
			    binding.tvDetail.text = vm.person?.position.orEmpty()
			    binding.imgProfile.loadUrl(
                    vm.person?.image,
                    vm.person?.key,
                    R.drawable.thumb_user,
                    R.drawable.thumb_user
                )
			    binding.tvDefaultPic.isVisible = false
			    // In a person room the person's content becomes the selected enrollment that
			    // bindEnrollment shows.
			    vm.selectedEnrollment = vm.person?.content
			}

			MessageGroupType.Group -> {
			    binding.tvTitle.text = vm.group?.name.orEmpty()
			    
			    // The group detail line is the translated members text formatted with memberCount.
			    binding.tvDetail.text = String.format(
			        stringResolver.translate("chat_room_group_members"),
			        vm.group?.memberCount.toString()
			    )
			 
			   // Without an image URL, the group's initials are drawn in white over a solid
			   // background instead of an image.
			   if (vm.group?.imageUrl.isNullOrEmpty()) {
	               binding.tvDefaultPic.isVisible = true
	               binding.tvDefaultPic.text = vm.group?.name?.getInitials()
	               
	               binding.imgProfile.setImageDrawable(null)
	               binding.imgProfile.setBackgroundColorHex("#686DFB")
	               binding.tvDefaultPic.setTextColorRes(R.color.white)
	            } else {
	                // Hide the placeholder and load the image
	                binding.tvDefaultPic.isVisible = false
	                binding.imgProfile.loadUrl(
                        vm.group?.imageUrl,
                        vm.group?.imageKey,
                        R.drawable.thumb_user,
                        R.drawable.thumb_user
                    )
	            }
			}
			
            // Enrollment rooms show the content image with rounded corners, its type label in the
            // content type's colour, and a dominant-colour background.
            MessageGroupType.Enrollment -> {
                binding.tvDetail.isVisible = false 
                binding.imgProfile.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.imgProfile.shapeAppearanceModel = ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, resources.getDimension(R.dimen.radius_8))
                    .build()
	            vm.enrollment?.contentType?.let { type ->
                    binding.tvType.isVisible = true
                    binding.tvType.text = ContentUtils.translateContentType(stringResolver, type)
                    
                    val themePriority = ContentUtils.resolveLabel(appSettings, type)
                    binding.tvType.setTextColorHex(themePriority)
               }
	
	            binding.imgBackground.isVisible = true
	            binding.imgProfile.loadUrl(
	                vm.enrollment?.contentImage,
	                vm.enrollment?.contentImage
	            )
	            
			    ContentUtils.setBackgroundDominantColor(
			        CoroutineScope(Dispatchers.Default),
			        requireContext(),
			        binding.imgBackground,
			        vm.enrollment?.contentImage
			    )
	            binding.tvTitle.text = vm.enrollment?.contentName.orEmpty()        
			}
			MessageGroupType.Coordinators -> {
	            binding.tvDefaultPic.isVisible = false
	            binding.tvDetail.isVisible = false
				
	            binding.imgProfile.loadUrl(
	                vm.coordinators?.avatar,
	                vm.coordinators?.avatarKey
	            )
	
	            binding.tvType.isVisible = true
	            // For a Normal coordinator, the label depends on the room sender's actionType and
	            // adds the sender's coordinatorName; instructor and provider coordinators get the
	            // plain label. Any other case gives an empty label.
	            binding.tvType.text = when (vm.coordinators?.actionType) {
	                ActionType.Normal -> when (vm.roomInfo?.sender?.actionType) {
	                    ActionType.ContentInstructor.value ->
	                        stringResolver.translate("chat_instructors") + " : " + vm.roomInfo?.sender?.coordinatorName
	                    ActionType.ContentProvider.value ->
	                        stringResolver.translate("chat_content_providers") + " : " + vm.roomInfo?.sender?.coordinatorName
	                    else -> ""
	                }
	                ActionType.ContentInstructor -> stringResolver.translate("chat_instructors")
	                ActionType.ContentProvider   -> stringResolver.translate("chat_content_providers")
	                else                         -> ""
	            }
	
	            val value = appSettings.getPrimaryColor()
	            binding.tvType.setTextColorHex(value)
	
	            // Set name & data
	            binding.tvTitle.text = vm.coordinators?.name.orEmpty()
	            
	            // The coordinator badge is shown only when the receiver is a normal user
	            binding.imgCoordinator.isInvisible = vm.roomInfo?.receiver?.actionType != ActionType.Normal.value
	            
	            // Load the coordinator image only when the badge is shown
	            if (!binding.imgCoordinator.isInvisible) {
                    binding.imgCoordinator.loadUrl(
                        vm.roomInfo?.sender?.coordinatorImageUrl, 
                        vm.roomInfo?.sender?.coordinatorImage
                    )
	            }
	            // The coordinator's enrollment becomes the selected enrollment shown by
	            // bindEnrollment.
	            vm.selectedEnrollment = vm.coordinators?.enrollmentModel
			}
			
            else -> {}
	    }
	    
	    return vm
	}

	/**
	 * Themes the toolbar, hides the search and call buttons, and routes the detail button to
	 * btnRoomDetail. Returns btnRoomDetail.
	 */
	private fun setupToolbar(): ConstraintLayout {
	    val binding = viewBinding
	    (requireActivity() as? AppCompatActivity)?.let {
             it.setupToolBar(
                binding.layoutToolbar,
                binding.tvTitle,
                toolbarIcons = listOf<View>(
                    binding.btnBack,
		            binding.btnSearch,
		            binding.btnVideoCall,
		            binding.btnVoiceCall,
                    binding.tvDetail),
                preferences = appSettings,
                toolbarConfigs = ToolBarConfigs(NameToolbarConfigs(""), CustomColorToolbarConfigs()),
                isTransparent = false
             )
       		}
	
         // Clearing the three flags first makes the back callback skip its panel branches, so this
         // button leaves the screen.
         binding.btnBack.setOnClickListener {
		    isEmojiOpen = false
		    isExtendedOpen = false
		    hidePinImage = false
		    requireActivity().onBackPressed()
    	}

	    binding.btnSearch.isVisible = false 
	    binding.btnSearch.setOnClickListener {
	       onSearchClick(it)
	    }
	    binding.btnVideoCall.isVisible = false 
	    binding.btnVideoCall.setOnClickListener {
	        onVideoCallClick(it)
	    }
	    binding.btnVoiceCall.isVisible = false 
	    binding.btnVoiceCall.setOnClickListener {
	        onVoiceCallClick(it)
	    }
    	
	    binding.btnDetail.isVisible = true 
	    binding.btnDetail.setImageTintHex(appSettings.getPrimaryColor())
	    binding.btnDetail.setOnClickListener { view ->
	        triggerViewClick(binding, view)
	    }
		
       // Resets the pending-forward and panel flags before navigating to the room detail.
       binding.btnRoomDetail.setOnDelayClickListener   {
    		isAttachmentPending = false
    		hidePinImage = false
    		isDetailPanelOpen = false
          isEmojiOpen = false
           navigateWithAction(R.id.action_chatFragment_to_roomDetailFragment2)
    	}

    	return binding.btnRoomDetail
	}

	// Closes what covers the list when the user turns to a message or a keyboard panel: the soft keyboard.
	private fun closePanels() = hideKeyboard()

	// Asks for the page before the loaded messages, as ChatScrollListener does on an upward scroll.
	private fun loadOlderMessages() = chatViewModel.actions.sendMessage(
	    chatViewModel.isTyping,
	    MessageRequest(messageGroupId = chatViewModel.unreadCount, scroll = "up", datetime = chatViewModel.actions.nextMessage?.payload?.datetimeCreate)
	)

	// EnrollActivity returns the picked activities under "data"; they go out as one message group.
	private fun handleLauncherResult(result: ActivityResult) {
	    // Cancelled results, and results without a data list, do nothing.
	    if (result.resultCode != Activity.RESULT_OK) return
	    val enrollments = result.data?.getParcelableArrayListExtra<BelveRaModel>("data") ?: return
	    val key = enqueueMessages(enrollments = enrollments)
	    sendMessages(key)
	    messageUpdatedCallback(key)
	}

	// A tap on the selected sticker or GIF opens it full size in the media viewer.
	private fun previewSticker(sticker: StickerModel) = PreviewActivity.start(
	    requireActivity(), listOf(Triple(MessageType.Image.value, sticker.name, Triple(null, sticker.imageUrl, sticker.image))), 0
	)

	private fun previewGifModel(gif: GIFModel) = PreviewActivity.start(
	    requireActivity(), listOf(Triple(MessageType.Image.value, null, Triple(null, gif.imageUrl, gif.image))), 0
	)

	// The screen has no search or call feature; these buttons stay hidden (setupToolbar), so a tap does nothing.
	private fun onSearchClick(view: View) {}
	private fun onVideoCallClick(view: View) {}
	private fun onVoiceCallClick(view: View) {}

	// The menu button does what a tap on the room-info header does.
	private fun triggerViewClick(binding: FragmentChatBinding, view: View) = binding.btnRoomDetail.performClick()

	/**
	 * Rotates the plus icon by 45 degrees about its drawable's centre while the attachment panel
	 * is open. ImageView applies imageMatrix only with ScaleType.MATRIX, so the scale type is set
	 * first.
	 */
	private fun rotateIcon() {
	    val binding = viewBinding
	
	    val matrix = Matrix()
	    binding.btnPlus.scaleType = ImageView.ScaleType.MATRIX
	    matrix.postRotate(
	        if (isExtendedOpen) 45f else 0f,
	        binding.btnPlus.drawable.bounds.width() / 2f,
	        binding.btnPlus.drawable.bounds.height() / 2f
	    )
	    binding.btnPlus.imageMatrix = matrix
	}
    private val facadeLazy: Lazy<Facade> = inject<Facade>()
    /**
     * Backs stringResolver; Koin resolves it on first access.
     */
    private val dictionaryLazy: Lazy<Dictionary> = inject<Dictionary>()
    private lateinit var messageAdapter: Lazy<MessageAdapter>
    private val pinAdapterLazy: Lazy<MessageAdapter> = inject<MessageAdapter>()
    private lateinit var feelingAction: (MessagePayload, String) -> Unit

    // Handles files picked by the user: several files arrive as clip data, a single file as the intent's data.
    private val onFilePickResult = { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Called with the file count, the total size in bytes, a sender and a display name;
            // the name is null for a multi-file pick.
            val sendConfirm = SendConfirmHandler(this)
            val intent = result.data
            if (intent != null) {
                val clipData = intent.clipData
                if (clipData != null) {

                    // Images, videos and MP3s share one key per kind. Every other file gets its
                    // own random key and so stays in its own entry. For example, 2 PNGs, 1 MP4 and
                    // 2 PDFs give four entries: images with 2 files, videos with 1, and one entry
                    // per PDF.
                    val groupedFileMap = mutableMapOf<String, MutableList<FileChatModel.FileDescription>>()
                    var totalSize = 0L

                    for (index in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(index).uri
                        // Files that fail to copy are left out of the map and of totalSize.
                        val file = uri.copyUriToFile(requireContext()) ?: continue  // skip if copy failed

                        // Decide category or a unique/random key for "others"
                        val key = when {
                            uri.matchesMimeTypes(requireContext(), ContentType.JPEG.value, ContentType.PNG.value) -> {
                                ContentType.IMAGE.value
                            }

                            uri.matchesMimeTypes(requireContext(), ContentType.MP4.value, ContentType.MOV.value) -> {
                                ContentType.VIDEO.value
                            }

                            uri.matchesMimeTypes(requireContext(), ContentType.MP3.value) -> {
                                ContentType.AUDIO.value
                            }

                            else -> {
                                // For others, use a random unique key per file
                                UUID.randomUUID().toString()
                            }
                        }

                        // The list for a key is created on first use, so later files of the same
                        // kind join it.
                        if (groupedFileMap[key].isNullOrEmpty()) {
                            groupedFileMap[key] = mutableListOf<FileChatModel.FileDescription>()
                        }
                        groupedFileMap[key]?.add(
                            FileChatModel.FileDescription(
                                file,
                                uri.getDisplayName(requireContext()),
                                uri.getMimeType(requireContext()),
                                "commo/messageGroup/${UUID.randomUUID()}.${file.extension}",
                                when (key) {
                                    ContentType.VIDEO.value,
                                    ContentType.AUDIO.value -> uri.getMediaDuration(requireContext())

                                    else -> null
                                }

                            )
                        )

                        totalSize += file.length()
                    }
                    val groupedFileSender = GroupedFileSender(groupedFileMap, this)
                    sendConfirm(clipData.itemCount, totalSize, groupedFileSender, null)
                }

                // A single pick arrives as intent.data and is confirmed with a count of 1, its
                // size and its display name.
                val uri = intent.data
                if (uri != null) {
                    val file = uri.copyUriToFile(requireContext())
                    file?.let {
                        val getSender = UriFileSender(uri, this, file)
                        sendConfirm(1, file.length(), getSender, uri.getDisplayName(requireContext()))
                    }
                }

                // A successful pick closes the attachment panel.
                if (isExtendedOpen) {
                    toggleExtendedOptions()
                }
            }
        }
    }
    /**
     * Getter for fileViewModel; getErrorSources reports errors from this instance.
     */
    internal val pinViewModel: ChatAttachmentViewModel get() = fileViewModel
    private fun getFacade(): Facade = facadeLazy.value
    internal val stringResolver: Dictionary get() = dictionaryLazy.value
    private val appSettings: Preferences get() = settings
    private fun getMessageAdapter(): MessageAdapter = messageAdapter.value
    private fun getPinAdapter(): MessageAdapter = pinAdapterLazy.value


    // ======================================================
    // Reply Panel
    // ======================================================

    private fun clearReplyState() {
        // Clears the selected enrollment and rebinds the header, which hides it; buildMessages
        // calls this after each build.
        chatViewModel.setSelectedEnrollment(null)
        bindEnrollment()
    }

    private fun hideReplyView() {
        // Hides the reply bar and drops replyReference, so the next text message is not a reply.
        val binding = getViewBinding()
        binding.viewChatReply.root.visibility = View.GONE
        replyReference = null
    }


    // ======================================================
    // Extended Options
    // ======================================================

    private fun toggleExtendedOptions() {
        // showExtendedOptions sets the flag to true again and resetExtendedView sets it to false,
        // so the flip here only chooses the branch.
        val binding = getViewBinding()
        isExtendedOpen = !isExtendedOpen
        if (isExtendedOpen) showExtendedOptions() else resetExtendedView()
    }

    private fun showExtendedOptions() {
        // While the panel is open, camera and voice are disabled and greyed, and the emoji panel
        // and the soft keyboard are closed.
        val binding = getViewBinding()
        isExtendedOpen = true
        rotateIcon()
        binding.btnCamera.isEnabled = false
        binding.btnVoice.isEnabled = false
        if (isEmojiOpen) hideSpecialKeyboard()
        hideKeyboard()
        setImageTintRes(binding.btnCamera, R.color.global_color_neutral_grey_400)
        setImageTintRes(binding.btnVoice, R.color.global_color_neutral_grey_400)
        binding.viewExtended.root.visibility = if (isExtendedOpen) View.VISIBLE else View.GONE
    }

    private fun showMediaPreview() {
        // The reply bar is hidden first, so a reply and a sticker or GIF preview never show
        // together. The image comes from the selected sticker and then the selected GIF.
        val binding = getViewBinding()
        hideReplyView()
        binding.layoutPreview.visibility = View.VISIBLE
        selectedSticker?.let { sticker ->
            binding.imgPreview.loadUrl(sticker.imageUrl, sticker.image)
        }

        selectedGif?.let { gif ->
            binding.imgPreview.loadUrl(gif.imageUrl, gif.image)
        }

        updateInputBarState()
    }

    internal fun showTextInputMode() {
        // Normal input bar: plus and camera are shown, voice and emoji are hidden, and send shows
        // only when there is text.
        val binding = getViewBinding()
        binding.btnPlus.visibility = View.VISIBLE
        binding.btnCamera.visibility = View.VISIBLE
        binding.btnVoice.visibility = View.GONE
        binding.btnShowIcon.visibility = View.GONE
        binding.btnSend.visibility = if (binding.edtMessage.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
        binding.edtMessage.setLines(1)
    }


    // ======================================================
    // Pinned Messages
    // ======================================================

    private fun showPinList() {
        // Opens the pin list. The keyboard and any open panel are closed, and the chat, footer and
        // pin bar views are hidden.
        val binding = getViewBinding()
        hidePinImage = true
        hideKeyboard()
        if (isEmojiOpen) {
            toggleSpecialKeyboard()
        }
        if (isExtendedOpen) {
            toggleExtendedOptions()
        }
        // Unpin all is offered only when isHistoryCleared is true.
        binding.layoutUnpinAll.visibility = if (isHistoryCleared()) View.VISIBLE else View.GONE
        listOf(binding.rvPin, binding.btnPinBack, binding.tvTotalPin).forEach {
            it.visibility = View.VISIBLE
        }
        listOf(
            binding.layoutFooter, binding.rvChat, binding.tvPinLatest, binding.tvPinHeader,
            binding.btnPinTab, binding.tvPinCounter, binding.bgPinCounter, binding.btnUnpin,
            binding.imgPin, binding.layoutMessage
        ).forEach {
            it.visibility = View.GONE
        }
    }

    private fun updatePinCount() {
        // With 3 displayed messages the counter reads 3 and the tab, counter and its background
        // show; with 1 or 0 they are hidden. The page title and the unpin-all label take the same
        // number.
        val binding = getViewBinding()
        val size = chatViewModel.actions.displayedMessages.size
        binding.tvPinCounter.text = size.toString()
        binding.tvTotalPin.text = String.format(stringResolver.getString("chat_room_pin_page_title"), size.toString())
        binding.btnUnpinAll.text =
            String.format(stringResolver.getString("chat_room_unpin_all_xx_messages"), size.toString())
        // The pin counter is only shown in the chat view, not while the pin list is open
        if (!hidePinImage) {
            listOf(binding.btnPinTab, binding.bgPinCounter, binding.tvPinCounter).forEach {
                it.visibility = if (size > 1) View.VISIBLE else View.GONE
            }
        }
    }


    // ======================================================
    // Emoji Keyboard
    // ======================================================

    private fun showSpecialKeyboard() {
        // Initializes the keyboard with all four listeners on every opening, after closing the
        // attachment panel and the soft keyboard.
        val binding = getViewBinding()
        isEmojiOpen = true
        binding.edtMessage.requestFocus()

        if (isExtendedOpen) {
            resetExtendedView()
        }

        hideKeyboard()

        binding.spacialKeyboard.initialize(
            stringResolver,
            appSettings,
            parentFragmentManager,
            lifecycle,
            keyboardListener,
            emojiListener,
            stickerListener,
            gifListener
        )

        binding.spacialKeyboard.visibility = if (isEmojiOpen) View.VISIBLE else View.GONE
    }


    // ======================================================
    // Media
    // ======================================================

    // Returns (message type, file name, (thumbnail uri, thumbnail url, thumbnail key)) for each media item of the message.
    private fun getMediaFileList(model: MessageModel): List<Triple<Int, String?, Triple<Uri?, String?, String?>>> {
        val list = ArrayList<Triple<Int, String?, Triple<Uri?, String?, String?>>>()
        when (val type = model.type) {
            // Image, video and audio give one entry with the message's own type. Each image list
            // item gives an Image entry, and every other type gives an empty list.
            MessageType.Image, MessageType.Video, MessageType.Audio -> {
                list.add(
                    Triple(
                        type.value,
                        model.payload?.payload?.fileName,
                        Triple(
                            model.payload?.payload?.media?.thumbnail?.uri,
                            model.payload?.payload?.media?.thumbnail?.url,
                            model.payload?.payload?.media?.thumbnail?.key
                        )
                    )
                )
            }

            MessageType.ImageList -> {
                model.payload?.payload?.imageList?.forEach { response ->
                    list.add(
                        Triple(
                            MessageType.Image.value,
                            response.media?.thumbnail?.fileName,
                            Triple(
                                response.media?.thumbnail?.uri,
                                response.media?.thumbnail?.url,
                                response.media?.thumbnail?.key
                            )
                        )
                    )
                }
            }

            else -> {}
        }
        return list
    }


    // ======================================================
    // Notification
    // ======================================================

    private fun cancelChatNotification() {
        // Tells FCMService which group is open and cancels the notification tagged with the room
        // id under id 0; onPause resets the group id to null.
        chatViewModel.roomId?.let {
            FCMService.setChatGroupId(chatViewModel.unreadCount)
            val notificationManager =
                requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(chatViewModel.roomId.toString(), 0)
        }
    }

    private fun updatePinnedBar() {
        // The pin bar shows only when pendingPayload is set and describes it by type. imgPin
        // starts hidden and untinted on every call.
        viewBinding.apply {
            layoutPinTab.isVisible = chatViewModel.pendingPayload != null
            chatViewModel.pendingPayload?.let { payload ->
                imgPin.isVisible = false
                imgPin.imageTintList = null
                when (MessageType.getByValue(payload.type)) {
                    MessageType.Text, MessageType.Emoji -> {
                        tvPinLatest.text = payload.value.orEmpty()
                        // Both Text and Emoji get margin_4 vertical padding, as the inner check
                        // matches both types.
                        val horizontalPadding =
                            resources.getDimensionPixelSize(R.dimen.margin_4)
                        val verticalPadding =
                            if (payload.type == MessageType.Emoji.value || payload.type == MessageType.Text.value)
                                horizontalPadding else 0
                        tvPinLatest.setPadding(
                            tvPinLatest.paddingLeft,
                            verticalPadding,
                            tvPinLatest.paddingRight,
                            verticalPadding,
                        )
                    }

                    MessageType.Sticker -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_sticker"]
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(payload.payload?.url, payload.payload?.key)
                    }

                    MessageType.GIF -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_gif"]
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(payload.payload?.url, payload.payload?.key)
                    }

                    MessageType.Image -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_image"]
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(payload.payload?.url, payload.payload?.key)
                    }

                    MessageType.ImageList -> {
                        val firstImage = payload.payload?.imageList?.firstOrNull()
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_images"]
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(
                            firstImage?.media?.thumbnail?.url,
                            firstImage?.media?.thumbnail?.key,
                        )
                    }

                    MessageType.Video -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_video"]
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadVideoPreview(payload.payload?.url, payload.payload?.key)
                    }

                    MessageType.Files -> {
                        tvPinLatest.text = payload.payload?.fileName
                        // The icon follows the text after the last dot, so report.final.pdf gives
                        // pdf. A name without a dot yields the whole name and falls to the generic
                        // icon.
                        when (payload.payload?.fileName?.substringAfterLast(".")) {
                            "ai" ->
                                imgPin.setImageResource(R.drawable.ic_ai_file)

                            "doc" ->
                                imgPin.setImageResource(R.drawable.ic_doc_file)

                            "pdf" ->
                                imgPin.setImageResource(R.drawable.ic_pdf_file)

                            "ppt" ->
                                imgPin.setImageResource(R.drawable.ic_ppt_file)

                            "psd" ->
                                imgPin.setImageResource(R.drawable.ic_psd_file)

                            "zip" ->
                                imgPin.setImageResource(R.drawable.ic_zip_file)

                            "docx" ->
                                imgPin.setImageResource(R.drawable.ic_doc_file)

                            "pptx" ->
                                imgPin.setImageResource(R.drawable.ic_ppt_file)

                            else ->
                                imgPin.setImageResource(R.drawable.ic_other_file)
                        }
                        imgPin.setImageTintRes(R.color.global_color_neutral_grey_500)
                        imgPin.isVisible = !hidePinImage
                    }

                    // Audio pins show only the text, and imgPin stays hidden.
                    MessageType.Audio -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_voice"]
                    }

                    MessageType.MyActivity, MessageType.InitialActivity -> {
                        tvPinLatest.text = payload.payload?.name
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(
                            payload.payload?.media?.thumbnail?.url,
                            payload.payload?.media?.thumbnail?.key
                        )
                    }

                    else -> Unit
                }
            }
            layoutUnpinAll.isVisible = isHistoryCleared() && hidePinImage
        }
    }

    /**
     * Observer of observeMessageList. A coordinator room with isNotifyEnabled first pushes an
     * empty socket payload carrying the room description. The list and the loading view are shown
     * only while the pin list is hidden. After submitting, one follow-up runs: muted rooms outside
     * initialLoad scroll to the end, isEditing refreshes the adapter, and isLoadingMore looks for
     * a scroll target.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun updateMessageList(list: List<MessageModel>?) {
        if (chatViewModel.groupType == MessageGroupType.Coordinators && chatViewModel.isNotifyEnabled) {
            chatViewModel.actions.onSocketMessage(
                pinViewModel.actions.buildSocketPayload(appSettings.userId, emptyList(), buildInitialRoom())
            )
        }
        viewBinding.apply {
            rvChat.isVisible =
                !list.isNullOrEmpty() && rvPin.visibility != View.VISIBLE
            viewLoading.isVisible =
                list.isNullOrEmpty() && chatViewModel.isNotifyEnabled && rvPin.visibility != View.VISIBLE
        }
        if (list != null) {
            viewBinding.viewLoading.isVisible = false
            val mappedList =
                pinViewModel.actions.buildMessages(appSettings.userId, list)
            chatAdapter.submitList(mappedList)
            if (chatViewModel.isMuted && !initialLoad) {
                chatViewModel.pinned = false
                scrollToLastPosition()
                chatAdapter.notifyDataSetChanged()
            } else {
                if (chatViewModel.isEditing) {
                    chatViewModel.editing = false
                    chatAdapter.notifyDataSetChanged()
                } else if (chatViewModel.isLoadingMore) {
                    // In initialLoad mode the target is the message after replyText, or replyText
                    // itself when it is last. For example, a match at index 4 of 10 gives 5, and a
                    // match at index 9 gives 9. Otherwise the target is the jump's pendingPayload.
                    pendingPosition = when {
                        initialLoad -> {
                            mappedList.find { it.payload?.id == chatViewModel.replyText }?.let {
                                val index = mappedList.indexOf(it)
                                if (index + 1 < mappedList.size) index + 1 else index
                            }
                        }

                        else -> {
                            mappedList.find { it.payload?.id == pendingPayload?.id }
                                ?.let {
                                    mappedList.indexOf(it)
                                }
                        }
                    }
                    when {
                        pendingPosition != null -> {
                            onCountChange(pendingPosition!!)
                        }

                        else -> {
                            // Without a target in this page, the loading state simply ends.
                            chatViewModel.loadingMore = false
                        }
                    }
                }
            }
            initialLoad2 = false
            if (isEditing) {
                viewBinding.spacialKeyboard.hide()
                isEditing = false
            }
        }
    }

    private fun bindReceiver(model: RoomInfoModel) {
        // Rebuilds the room's counterpart from the receiver. Existing person and coordinator
        // models are copied so their other fields stay, a group gets an empty member list, and the
        // header is redrawn afterwards. A null receiver changes nothing.
        model.receiver?.let { receiver ->
            when (chatViewModel.groupType) {
                MessageGroupType.Person -> {
                    chatViewModel.person = (chatViewModel.person?.copy(
                        omId = receiver.omId,
                        name = receiver.name,
                        image = receiver.url,
                        key = receiver.key,
                        positionName = receiver.positionName,
                        email = receiver.email,
                        phoneNumber = receiver.phoneNumber,
                        organizationName = receiver.organizationName
                    )) ?: PersonModel(
                        omId = receiver.omId,
                        name = receiver.name,
                        image = receiver.url,
                        key = receiver.key,
                        positionName = receiver.positionName,
                        email = receiver.email,
                        phoneNumber = receiver.phoneNumber,
                        organizationName = receiver.organizationName
                    )
                }

                MessageGroupType.Group -> {
                    chatViewModel.group = GroupModel(
                        name = receiver.name,
                        imageUrl = receiver.media?.thumbnail?.url,
                        imageKey = receiver.media?.thumbnail?.key,
                        member = mutableListOf(),
                        memberCount = model.memberCount ?: 0
                    )
                }

                MessageGroupType.Enrollment -> {
                    chatViewModel.enrollment = EnrollmentModel(
                        id = receiver.contentId,
                        name = receiver.contentType,
                        title = receiver.name,
                        coverUrl = receiver.url,
                        contentProviderName = receiver.contentProviderName
                    )
                }

                MessageGroupType.Coordinators -> {
                    chatViewModel.coordinators = (chatViewModel.coordinators?.copy(
                        id = receiver.id,
                        actionType = ActionType.getByValue(receiver.actionType),
                        name = receiver.name,
                        avatar = receiver.url,
                        avatarKey = receiver.key
                    )) ?: CoordinatorsModel(
                        id = receiver.id,
                        actionType = ActionType.getByValue(receiver.actionType),
                        name = receiver.name,
                        avatar = receiver.url,
                        avatarKey = receiver.key
                    )
                }

                else -> Unit
            }
            bindHeader()
        }
    }

    private fun handleTransaction(transaction: MessageTransaction?) {
        // A Feeling transaction with React goes to onReceiverAck and one with Remove to
        // onReceiverUpdate, both only when the room's sender is known. A Remove transaction
        // deletes the message only when its omId is this user.
        when {
            transaction?.transactionType == TransactionType.Feeling.value -> {
                chatViewModel.roomInfo?.sender?.let { sender ->
                    when (transaction.messageTransaction?.method) {
                        Method.React.value -> chatViewModel.actions.onReceiverAck(
                            sender,
                            transaction
                        )

                        Method.Remove.value -> chatViewModel.actions.onReceiverUpdate(
                            sender,
                            transaction
                        )
                    }
                }
            }

            transaction?.transactionType == TransactionType.Remove.value -> {
                transaction.omId?.let { omId ->
                    if (omId == appSettings.userId) {
                        chatViewModel.actions.removeMessage(transaction.refId)
                    }
                }
            }
        }
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf<BaseViewModel>(pinViewModel)
    }

    override fun initViews() {
        // The header and enrollment are bound before the toolbar and input sections are wired, and
        // the adapters are attached last.
        super.initViews()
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
        // Returns early unless chatViewModel.shouldObserve is set.
        if (!chatViewModel.shouldObserve) return
        chatViewModel.isObserving = true
        with(pinViewModel) {
            observeLiveData(linkUrlLiveData) {
                openRoomById(it)
            }
            observeLiveData(linkChatLiveData) {
                handleLinkChat(it)
            }
        }
        with(chatViewModel) {
            observeLiveData(observeRoomInfo()) {
                bindRoomInfo(it)
            }
            observeLiveData(observeMessages()) {
                handlePinMessage(it)
            }
            observeLiveData(observeMessageList()) {
                updateMessageList(it)
            }
            transactionFlow.launchInScope(lifecycleScope) {
                handleTransaction(it)
            }
            readOutboundFlow.launchInScope(lifecycleScope) {
                handleReadReceipt(it)
            }
            // An existing room is loaded by its id; otherwise the room is looked up by its target.
            if (chatViewModel.unreadCount != null) {
                chatViewModel.isNewRoom = false
                chatViewModel.actions
                    .fetchAccount(appSettings.userId)
                chatViewModel.actions
                    .updateRoomInfo(
                        RoomInfoRequest(
                            actorId = appSettings.userId,
                            messageGroupId = chatViewModel.unreadCount
                        )
                    )
            } else when (this@ChatFragment.chatViewModel.groupType) {
                MessageGroupType.Person -> {
                    val receiver = chatViewModel.person
                    chatViewModel.actions
                        .updateRoomInfo(
                            RoomInfoRequest(
                                actorId = appSettings.userId,
                                receiverId = receiver?.id
                            )
                        )
                }
                MessageGroupType.Enrollment -> {
                    val receiver = chatViewModel.enrollment
                    chatViewModel.actions
                        .updateRoomInfo(
                            RoomInfoRequest(
                                actorId = appSettings.userId,
                                contentId = receiver?.contentId,
                                contentType = chatViewModel.enrollment?.contentType
                            )
                        )
                }
                MessageGroupType.Coordinators -> {
                    val receiver = chatViewModel.coordinators
                    val itemType = chatViewModel.lastAction
                    chatViewModel.actions
                        .updateRoomInfo(
                            RoomInfoRequest(
                                actorId = appSettings.userId,
                                coordinatorId = receiver?.id,
                                actionType = itemType?.value
                            )
                        )
                }
                // Group rooms send no room-info request here; they open GroupInfoDialog with an
                // empty callback.
                MessageGroupType.Group -> {
                    val roomId = chatViewModel.group
                    GroupInfoDialog.FACTORY.create(roomId) { }.show(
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
        // The title reads as a reply to yourself when the owner is this user. replyReference is
        // created as a Reply ref, and each type fills desc and, for visual types, imgDetail.
        // Unsupported types hide the bar again and clear the reference.
        message?.let {
            root.visibility = View.VISIBLE
            title.text = if (it.owner?.omId == appSettings.userId) {
                stringResolver.translate("chat_room_reply_to_youself")
            } else {
                String.format(
                    stringResolver.translate("chat_room_reply_to_xx"),
                    it.owner?.name
                )
            }
            replyReference = pinViewModel.actions
                .createMessageRef(MessageRefType.Reply, it)
            btnClose.setOnDelayClickListener { this@ChatFragment.hideReplyView() }
            btnClose.setImageTintHex(appSettings.themeColor)
            when (MessageType.getByValue(it.type)) {
                MessageType.Text, MessageType.Emoji -> {
                    val padding = resources.getDimensionPixelSize(R.dimen.margin_4)
                    when {
                        it.type == MessageType.Emoji.value -> {
                            viewBinding.viewChatReply.desc.apply {
                                setPadding(paddingLeft, padding, paddingRight, padding)
                            }
                        }
                        it.type == MessageType.Text.value -> {
                            viewBinding.viewChatReply.desc.apply {
                                setPadding(paddingLeft, padding, paddingRight, padding)
                            }
                        }
                        else -> {
                            viewBinding.viewChatReply.desc.apply {
                                setPadding(paddingLeft, 0, paddingRight, 0)
                            }
                        }
                    }
                    desc.text = it.value
                }
                MessageType.Image -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        cacheKey = it.payload?.key
                    )
                    desc.text = stringResolver.translate("chat_room_reply_image")
                }
                MessageType.Files, MessageType.Audio -> {
                    desc.text = it.payload?.fileName
                }
                MessageType.GIF -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        cacheKey = it.payload?.key
                    )
                    desc.text = stringResolver.translate("chat_room_reply_gif")
                }
                MessageType.Sticker -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.url,
                        cacheKey = it.payload?.key
                    )
                    desc.text = stringResolver.translate("chat_room_reply_sticker")
                }
                MessageType.MyActivity, MessageType.InitialActivity -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = it.payload?.media?.thumbnail?.url,
                        cacheKey = it.payload?.media?.thumbnail?.key
                    )
                    desc.text = it.payload?.name
                }
                MessageType.Video -> {
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadVideoThumbnail(
                        url = it.payload?.url,
                        key = it.payload?.key
                    )
                    desc.text = it.payload?.fileName
                }
                MessageType.ImageList -> {
                    val item = it.payload?.imageList?.firstOrNull()
                    imgDetail.visibility = View.VISIBLE
                    imgDetail.loadUrl(
                        url = item?.media?.thumbnail?.url,
                        cacheKey = item?.media?.thumbnail?.key
                    )
                    desc.text = stringResolver.translate("chat_room_reply_image")
                }
                else -> {
                    this@ChatFragment.hideReplyView()
                }
            }
        }
    }

    override fun onPause() {
        // Mirrors onResume: both layout listeners are removed and the open chat group is cleared
        // in FCMService.
        super.onPause()
        viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(
            layoutListener
        )
        viewBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        FCMService.Companion.setChatGroupId(null)
    }

    override fun onResume() {
        // Both listeners are added on every resume; onPause removes them, so they are not
        // registered twice.
        super.onResume()
        if (emojiOnly) {
            val keyword = chatViewModel.searchKeyword
            if (keyword != null) {
                chatAdapter.setHighlightQuery(keyword)
                chatViewModel.searchKeyword = null
            }
            updatePinnedBar()
            if (hidePinImage) {
                showPinList()
            } else {
                showPinLayout()
            }
            chatViewModel.roomInfo?.let(::bindReceiver)
        }
        cancelChatNotification()
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(
            layoutListener
        )
        viewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
}
