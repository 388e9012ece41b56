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
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatShareViewModel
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
import com.skydoves.balloon.l_2
import content.ContentRouter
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
import settings.SettingsManager
import app.dictionary.Dictionary

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    private var initialLoad = false
    private var initialLoad2 = false
    private var isGifOpen = false
    private var isExtendedOpen = false
    private var isEmojiOpen = false
    private var isAttached = false
    private var isDetailPanelOpen = false
    private var hasPendingSend = false
    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var isForwardPending = false
    /**
     * Holds the previewed sticker. Selecting the same one again sends it.
     */
    private var selectedSticker: StickerModel? = null
    private var selectedGif: GIFModel? = null
    private var isEditing = false
    /**
     * Set when a jump to a message starts, and cleared by onCountChange after scrolling.
     */
    private var pendingPosition: Int? = null
    private var pendingPayload: MessagePayload? = null
    private var emojiOnly = false
    private var isAttachmentPending = false

    private val chatViewModel: ChatViewModel by viewModel()
    private val activityViewModel: ChatShareViewModel by sharedViewModel()
    private val dictionary: Dictionary by inject()
    private val settings: SettingsManager by inject()
    private val contentRouter: ContentRouter by inject()

    /**
     * Kept as one instance, because a ViewTreeObserver removes only the same listener object that
     * was added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayoutChanged() }

    private val actionListener = object : MessageActionDialog.ActionListener {
        override fun select() {
        }

        override fun copyText(message: String) {
            requireActivity().copyToClipboard(message)
        }

        override fun react(payload: MessagePayload?, emoji: String) {
            val callback = onFeelingSelected
            callback(payload, emoji)
        }

        override fun openReactionPicker(payload: MessagePayload?) {
            val dialog = FeelingDialog(payload, actionListener2)
            dialog.show(parentFragmentManager, FeelingDialog::class.java.name)
        }

        override fun reply(payload: MessagePayload) {
            toMessageRef(payload)
        }

        override fun forward(payload: MessagePayload) {
            // Forwarding reuses the same path as replying from the list.
            val callback = onSendCallback
            callback(payload)
        }

        override fun pin(payload: MessagePayload) {
            // The centre button and the action button pin with different from values. Dismissing
            // pins nothing.
            val messageDialog = MessageDialog(
                title = dictionary.get("chat_room_pin_warning_title"),
                message = dictionary.get("chat_room_pin_warning_messge"),
                noTitle = dictionary.get("chat_room_pin_warning_pin_onlyme"),
                yesTitle = dictionary.get("chat_room_pin_warning_pin_everyone"),
                buttonWidth = MessageDialog.ButtonWidth.WRAP,
                buttonStyle = MessageDialog.ButtonStyle.OUTLINE,
                centerButton = { onMessageAction(payload, 1, 1) },
                actionButton = { onMessageAction(payload, 2, 1) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
        }

        override fun unpin(payload: MessagePayload) {
            val messageDialog = MessageDialog(
                title = dictionary.get("chat_room_unpin_warning_title"),
                message = dictionary.get("chat_room_unpin_warning_messge"),
                yesTitle = dictionary.get("chat_confirm"),
                noTitle = dictionary.get("chat_cancel"),
                buttonWidth = MessageDialog.ButtonWidth.WRAP,
                actionButton = { onMessageAction(payload, null, 0) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)

        }

        override fun save(payload: MessagePayload, type: Int) {
            messageSelector(payload, type)
        }

        override fun unsend(payload: MessagePayload?) {
            // The warning text changes for pinned messages. Confirming goes through the
            // three-minute check in onMessageClick.
            val messageDialog = MessageDialog(
                title = dictionary.get("chat_room_warning_unsend_title"),
                message =
                    if (payload?.isPinned == true) dictionary.get("chat_room_warning_unsend_detail_with_pin")
                    else dictionary.get("chat_room_warning_unsend_detail"),
                subTitle = dictionary.get("chat_room_warning_unsend_remark"),
                yesTitle = dictionary.get("chat_confirm"),
                noTitle = dictionary.get("chat_cancel"),
                buttonWidth = MessageDialog.ButtonWidth.WRAP,
                actionButton = { onMessageClick(payload) }
            )
            messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
        }

    }
    private val messageAdapterListener = object : MessageAdapter.Listener {
        override fun onItemClick(view: View, message: MessageModel) {
            val binding = ChatDeleteMessageBinding.inflate(requireActivity().layoutInflater)
            val (arrowPosition, arrowOrientation) = BalloonHelper.getPlacement(requireActivity(), view)
            val balloon = BalloonHelper.createBalloon(
                requireActivity(),
                viewLifecycleOwner,
                view,
                binding,
                arrowOrientation,
                arrowPosition
            )
            binding.btCancel.text = dictionary.get("chat_remove")
            // A missing payload id is sent to removeMessage as an empty string.
            binding.root.setOnClickListener {
                balloon.I()
                val messageDialog = MessageDialog(
                    title = dictionary.get("chat_room_warning_remove_title"),
                    message = dictionary.get("chat_room_warning_remove_detail"),
                    yesTitle = dictionary.get("chat_confirm"),
                    noTitle = dictionary.get("chat_cancel"),
                    buttonWidth = MessageDialog.ButtonWidth.WRAP,
                    actionButton = { chatViewModel.client.removeMessage(message.payload?.id ?: "") }
                )
                messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
            }
        }

        // Reloads only after a load error. Otherwise the tap just closes panels.
        override fun onRetry() {
            closePanels()
            if (hasLoadError()) {
                reloadChat()
            }
        }

        // Downloads are skipped in pin mode.
        override fun onPayloadClick(payload: MessagePayload?) {
            closePanels()
            if (payload != null && !isPinMode()) {
                messageSelector(payload, -1)
            }
        }

        override fun onPayloadReply(payload: MessagePayload?) {
            closePanels()
            payload?.let {
                onSendCallback(it)
            }
        }

        // Missing or unparseable dates become 0. With no highlight query the query is 0, so every
        // message passes the check.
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
                    showPinLayout()
                    // Index of the first loaded item whose payload id matches, or null if none
                    // does.
                    pendingPosition = chatAdapter.currentList.find { it.payload?.id == payload.id }?.let {
                        chatAdapter.currentList.indexOf(it)
                    }
                    pendingPayload = payload
                    chatViewModel.isJumpingToMessage = true
                    val position = pendingPosition
                    // The message is not in the loaded list, so a page around its timestamp is
                    // requested. Scrolling happens later, once it is loaded.
                    if (position == null) {
                        chatViewModel.client.loadMoreMessages(
                            true,
                            MessageRequest(chatViewModel.roomId, position = "middle", timestamp = payload.datetimeCreate)
                        )
                    } else {
                        onCountChange(position)
                    }
                }
            } else {
                val messageDialog = MessageDialog(
                    title = dictionary.get("chat_room_warning_unable_find_title"),
                    message = dictionary.get("chat_room_warning_unable_find_detail"),
                    yesTitle = dictionary.get("chat_confirm"),
                    noTitle = dictionary.get("chat_close"),
                    buttonWidth = MessageDialog.ButtonWidth.WRAP
                )
                messageDialog.show(parentFragmentManager, MessageDialog::class.java.name)
            }
        }

        // Fires each time the last adapter position is bound, not only once.
        override fun onItemBound(position: Int) {
            if (chatAdapter.itemCount - 1 == position) {
                loadOlderMessages()
            }
        }

        // Picking an emoji here goes through onFeelingSelected, so choosing the current reaction
        // removes it.
        override fun onMessageDelete(message: MessageModel?) {
            val dialog = ReactionDetailDialog(message) { emoji: String -> onFeelingSelected(message?.payload, emoji) }
            dialog.show(parentFragmentManager, ReactionDetailDialog::class.java.name)
        }


        // The same timestamp check applies here. A message older than the highlight query gets no
        // menu at all. In pin mode every type gets the PIN_PAGE menu. Types not listed below get
        // none.
        override fun onPopupRequested(message: MessageModel?, displayType: Int) {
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
                if (isPinMode()) {
                    val dialog = MessageActionDialog(
                        anchor = binding.root,
                        room = chatViewModel.roomInfo,
                        message = message,
                        isPinned = isPinMode(),
                        type = displayType,
                        mode = MessageActionDialog.ActionMode.PIN_PAGE,
                        listener = actionListener
                    )
                    dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                } else {
                    when (message.type) {
                        MessageType.Text,
                        MessageType.Emoji -> {
                            val dialog = MessageActionDialog(
                                anchor = binding.root,
                                room = chatViewModel.roomInfo,
                                message = message,
                                isPinned = isPinMode(),
                                type = displayType,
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
                                anchor = binding.root,
                                room = chatViewModel.roomInfo,
                                message = message,
                                isPinned = isPinMode(),
                                type = displayType,
                                mode = MessageActionDialog.ActionMode.MEDIA,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        MessageType.InitialActivity, MessageType.MyActivity, MessageType.Files -> {
                            val dialog = MessageActionDialog(
                                anchor = binding.root,
                                room = chatViewModel.roomInfo,
                                message = message,
                                isPinned = isPinMode(),
                                type = displayType,
                                mode = MessageActionDialog.ActionMode.REPLY,
                                listener = actionListener
                            )
                            dialog.show(parentFragmentManager, MessageActionDialog::class.java.name)
                        }

                        MessageType.GIF,
                        MessageType.Sticker -> {
                            val dialog = MessageActionDialog(
                                anchor = binding.root,
                                room = chatViewModel.roomInfo,
                                message = message,
                                isPinned = isPinMode(),
                                type = displayType,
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

        // The preview always opens at index 0. onMessageAction opens at displayType instead.
        override fun onMessageClick(message: MessageModel) {
            closePanels()
            if (message.payload != null) {
                PreviewActivity.start(
                    requireActivity(),
                    toPreviewList(message),
                    0
                )
            }
        }

        override fun onMessageAction(message: MessageModel, displayType: Int) {
            closePanels()
            if (message.payload != null) {
                PreviewActivity.start(
                    requireActivity(),
                    toPreviewList(message),
                    displayType
                )
            }
        }

        // Opens content only when both contentType and contentId are present.
        override fun onExternalPayloadClick(payload: ExternalPayload?) {
            closePanels()
            if (!isPinMode() && payload != null) {
                payload.contentType?.let { code ->
                    payload.contentId?.let { id ->
                        ContentUtils.openContent(contentRouter, requireActivity(), false, code, id)
                    }
                }
            }
        }

        // Person rooms show a balloon with the other person's read time. Group and Coordinators
        // rooms open the read list. Any other group type does nothing.
        override fun onAvatarClick(view: View, message: MessageModel) {
            if (chatViewModel.groupType == MessageGroupType.Person) {
                val binding = ChatReadTimestampBinding.inflate(requireActivity().layoutInflater)
                val arrowOrientation = BalloonHelper.getPlacement(requireActivity(), view).second
                BalloonHelper.createBalloon(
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
                binding.tvReadAt.text = "${dictionary.get("chat_room_seen_at_xx")} $seenAt"
            } else if (chatViewModel.groupType == MessageGroupType.Group || chatViewModel.groupType == MessageGroupType.Coordinators) {
                val dialog = ReadDetailDialog(message)
                dialog.show(parentFragmentManager, ReadDetailDialog::class.java.name)
            }
        }

        override fun onLinkClick(url: String) {
            closePanels()
            requireActivity().openUri(url.toHttpUri())
        }

        override fun onMessageLongClick(view: View, model: MessageModel) {
            val binding = ChatUnsentTimestampBinding.inflate(requireActivity().layoutInflater)
            // Own messages put the arrow at the start, others at the end.
            val arrowOrientation = if (model.isSelf) l_2.START else l_2.END
            BalloonHelper.createBalloon(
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
            binding.tvSentTime.text = sentText
            binding.tvUnSentTime.text = unsentText
        }
    }

    /**
     * Created on first use, so groupType is read then. Later changes to it are not picked up.
     */
    private val chatAdapter: MessageAdapter by lazy {
        MessageAdapter(
            chatViewModel.groupType,
            settings,
            dictionary,
            messageAdapterListener
        )
    }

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
     * A ConstraintSet height of 0 means match constraints. Opening makes the keyboard fill the
     * footer and the footer fill its constraints, and it hides the input row. onEmojiTabSelected
     * restores the fixed keyboard height and a wrap-content footer.
     */
    private val keyboardListener = object : SpacialKeyboard.KeyboardListener {
        override fun onOpenRequested() {
            isExtendedOpen = true
            binding.layoutMessage.visibility = View.GONE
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
            val newSet = ConstraintSet()
            newSet.clone(binding.layoutFooter)
            newSet.constrainHeight(binding.spacialKeyboard.id, resources.getDimensionPixelSize(R.dimen.spacial_keyboard_height))
            newSet.applyTo(binding.layoutFooter)

            val newSetR = ConstraintSet()
            newSetR.clone(binding.root)
            newSetR.constrainHeight(binding.layoutFooter.id, ConstraintSet.WRAP_CONTENT)
            newSetR.applyTo(binding.root)
        }


        // Page 0 moves focus to the input but keeps the soft keyboard hidden.
        override fun onPageChanged(page: Int) {
            closePanels()
            if (page == 0) {
                binding.edtMessage.requestFocus()
                hideKeyboard()
            }
        }

        // Switches between the two layouts, so calling it twice returns to the first state.
        override fun onCloseRequested() {
            hideKeyboard()
            if (isExtendedOpen) {
                onEmojiTabSelected()
            } else {
                onOpenRequested()
            }
        }

    }

    private val emojiListener = object : SpacialKeyboard.EmojiListener {
        override fun onEmojiReady() {
            (CoroutineScope(Dispatchers.Main) + CoroutineExceptionHandler { _, _ -> }).launch {
                onEmojiReset()
            }
        }

        override fun onEmojiSelected(emojiModel: EmojiModel) {
            CoroutineScope(Dispatchers.Main).launch {
                onEmojiAdded(emojiModel)
            }
        }
    }

    private val stickerListener = object : SpacialKeyboard.StickerListener {
        override fun onStickerReady() {
            hideKeyboard()
            closePanels()
        }

        // With preview enabled, the first tap only selects the sticker. Tapping a sticker equal to
        // the selected one sends it. With preview disabled it sends at once.
        override fun onStickerSelected(stickerModel: StickerModel) {
            hideKeyboard()
            roomDetailHandler.dismiss()
            if (settings.isStickerPreviewEnabled()) {
                if (selectedSticker == stickerModel) {
                    sendSticker(stickerModel)
                } else {
                    selectedSticker = stickerModel
                    resetInput()
                }
            } else {
                sendSticker(stickerModel)
            }
        }
    }

    private val gifListener = object : SpacialKeyboard.GifListener {
        override fun onGifReady() {
            hideKeyboard()
            closePanels()
        }

        // Same two-tap rule as stickers: select first, and send when the same GIF is chosen again.
        override fun onGifSelected(gifModel: GIFModel) {
            hideKeyboard()
            roomDetailHandler.dismiss()
            if (settings.isGifPreviewEnabled()) {
                if (selectedGif == gifModel) {
                    sendGif(gifModel)
                } else {
                    selectedGif = gifModel
                    resetInput()
                }
            } else {
                sendGif(gifModel)
            }
        }
    }

    private val actionListener2 = object : FeelingDialog.FeelingDialogListener {
        // A null emoji is ignored.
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
     * AndroidX requires result launchers to be registered before the fragment is created. Property
     * initialisers meet that rule.
     */
    private val onMediaPickResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleMediaPickResult(result)
        }
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleFilePickerResult(result)
        }
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLauncherResult(result)
        }

    /**
     * Returns the activity. The index is -1 for a plain tap and the dialog's type for save. It is
     * passed unchanged to downloadFile.
     */
    private val messageSelector = { message: MessagePayload, i: Int ->
        val activity = requireActivity()
        val download = {
            chatViewModel.downloadFile(activity, message, i)
        }
        // Storage permission is only needed below Android 13
        if (Build.VERSION.SDK_INT >= 33) {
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


    private val forwardPayloads = ArrayList<MessagePayload>()
    private val onSendCallback: (MessagePayload) -> Unit = { payload ->
        forwardPayloads.clear()
        isForwardPending = true
        val random = UUID.randomUUID().toString()
        val newPayload = payload.copy(
            id = null,
            random = random,
            status = MessageStatus.Pending.value,
            reference = null,
            payload = payload.payload?.copy(),
            datetimeCreate = Date().toReadableString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
            account = null
        )
        forwardPayloads.add(newPayload)
        val message = newPayload.value ?: ""
        val links = message.extractUrls()
        val type = newPayload.type
        if (type == null || type != MessageType.Text.value || links.isEmpty()) {
            ForwardActivity.start(requireActivity(), Gson().toJson(forwardPayloads))
            isForwardPending = false
        } else {
            activityViewModel.client.sendText(random, message, links)
        }
    }


    /**
     * from and to are passed as given. The pin dialog sends (1, 1) for "only me" and (2, 1) for
     * "everyone", and unpin sends (null, 0).
     */
    private val onMessageAction = { payload: MessagePayload?, from: Int?, to: Int ->
        chatViewModel.client.pinMessage(PinMessagePayload(
            transactionId = chatViewModel.roomId,
            id = payload?.id,
            index = settings.accountId,
            from = from,
            to = to
        ))
    }

    /**
     * The 800 ms delay gives the list time to apply its data before snapping. The highlight uses
     * pendingPosition as it is when the delay ends, not number. All jump state, including
     * isEditing, is reset only while a jump is in progress.
     */
    private val onCountChange = { number: Int ->
        binding.rvChat.postDelayed({
            binding.rvChat.scrollToPositionSnapped(number)
            if (chatViewModel.isJumpingToMessage) {
                pendingPosition?.let {
                    chatAdapter.highlightItem(it)
                }
                pendingPosition = null
                isEditing = false
                pendingPayload = null
                chatViewModel.isJumpingToMessage = false
            }
        }, 800L)
    }

    private val onFeelingSelected = { payload: MessagePayload?, emoji: String ->
        // Reacting again with the same emoji removes the reaction
        val removeEmoji = if (payload?.feeling?.emoji == emoji) {
            MessageTransactionPayload.Method.Remove.value
        } else {
            MessageTransactionPayload.Method.React.value
        }
        chatViewModel.client.sendTransaction(
            MessageTransactionSocketPayload(
                roomId = chatViewModel.roomId,
                id = payload?.id,
                type = MessageTransaction.TransactionType.Feeling.value,
                value = emoji,
                method = removeEmoji
            )
        )
    }

    /**
     * A creation date that is missing or fails to parse counts as 0, so the unsend is always
     * refused. For example, a message created at 10:00:00.000 can be unsent until 10:03:00.000,
     * and at 10:03:00.001 the error dialog shows instead.
     */
    private val onMessageClick = { payload: MessagePayload? ->
        val create = payload?.datetimeCreate?.let {
            parseDateAnyFormat(it, true)?.time ?: 0L
        } ?: 0L
        // Unsend is only allowed within three minutes of sending
        if (create + (3L * 60 * 1000) < Date().time) {
            (MessageDialog(
                title = dictionary.get("chat_room_warning_unsend_title"),
                message = dictionary.get("chat_room_warning_unsend_detail_error"),
                yesTitle = dictionary.get("chat_ok"),
                noVisibility = View.GONE,
                buttonWidth = MessageDialog.ButtonWidth.WRAP
            )).show(parentFragmentManager, MessageDialog::class.java.name)
        } else {
            chatViewModel.client.sendTransaction(
                MessageTransactionSocketPayload(
                    roomId = chatViewModel.roomId,
                    id = payload?.id,
                    type = MessageTransaction.TransactionType.UnSend.value
                )
            )
        }
    }

    /**
     * Works only when fid is already cached. It leaves the entry in place; messageUpdatedCallback
     * removes it. It sets isLoadingMore and clears isSwipeRefresh even when fid is absent.
     */
    private val loadFid = { fid: String ->
        chatViewModel.apply {
            isLoadingMore = true
            chatViewModel.isSwipeRefresh = false
            if (getMessagesByDate().containsKey(fid)) {
                val data = getMessagesByDate()[fid]
                data?.let {
                    client.notifyGroupMessage(
                        chatViewModel.client.buildGroupMessage(settings.accountId, data)
                    )
                }
            }
        }
    }

    /**
     * Clears local media and thumbnail URIs on the cached messages, including every image-list
     * entry, before dispatching them. This changes the cached objects themselves. The entry is
     * removed afterwards, so each fid is dispatched at most once. isLoadingMore, which loadFid
     * sets, decides whether the initial room data goes into the inbound payload.
     */
    private val messageUpdatedCallback = { fid: String ->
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
                    val inbound = if (isLoadingMore) buildInboundPayload(data, buildInitialRoomFor()) else buildInboundPayload(data, null)
                    client.dispatchInbound(inbound)
                }
                getMessagesByDate().remove(fid)
            }
        }
    }
}
