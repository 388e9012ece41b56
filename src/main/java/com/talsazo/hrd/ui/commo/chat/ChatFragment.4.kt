package com.talsazo.hrd.ui.commo.chat

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.extractUrls
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.invisible
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.visible
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatActivityViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.ui.commo.enroll.EnrollActivity
import com.talsazo.hrd.util.EmojiUtils
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import app.ui.binding.FragmentChatBinding

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    /**
     * This instance is shared with the hosting activity and its other fragments, while
     * chatViewModel is scoped to this fragment only.
     */
    private val activityViewModel by activityViewModels<ChatActivityViewModel>()
    private val chatViewModel by viewModels<ChatViewModel>()
    /**
     * Built lazily because requireContext() needs the fragment to be attached, and the listener
     * fields must already be set.
     */
    private val chatAdapter by lazy {
        MessageAdapter(
            requireContext(),
            appSettings,
            stringResolver,
            actionListener = actionListener2,
            onSelectedCount = onCountChange,
            onSelectedMessage = messageSelector
        )
    }

    private var initialLoad = false
    private var initialLoad2 = false

    private var isGifOpen = false
    private var isExtendedOpen = false
    private var isEmojiOpen = false
    private var hidePinImage = false
    private var hasPendingSend = false

    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var selectedSticker: StickerModel? = null
    private var selectedGif: GIFModel? = null
    private val forwardPayloads = arrayListOf<MessagePayload>()

    /**
     * Treats the window as keyboard-open when the area hidden below the visible frame exceeds 20%
     * of the root height. For example, with a root height of 2000 and a visible bottom of 1200,
     * the hidden area is 800, which is above 400, so the panel is resized.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        viewBinding.frmAction.getWindowVisibleDisplayFrame(rect)
        val screenHeight = viewBinding.frmAction.rootView.height
        val keypadHeight = screenHeight - rect.bottom
        val barHeight = viewBinding.rootView.height - viewBinding.frmAction.height

        // Skipped while the GIF picker is open so its layout is not replaced. The voice button is
        // still made visible on every layout pass.
        if (!isGifOpen && keypadHeight > screenHeight * 0.20) {
            viewBinding.gpBasicAction.visible()
            viewBinding.gpExtendAction.invisible()
            viewBinding.frmEmotion.invisible()

            viewBinding.frmAction.layoutParams =
                viewBinding.frmAction.layoutParams.apply {
                    // This sizes the action frame to the keyboard area minus the space the rest of
                    // the bar takes. For example, a 800 keypad with a 150 bar gives a height of
                    // 650.
                    height = keypadHeight - barHeight
                }
        }
        viewBinding.btnVoice.visible()
    }

    private val activityLauncher: ActivityResultLauncher<Intent>
    private val fileLauncher: ActivityResultLauncher<Intent>
    private var isEditing = false
    private var pendingPosition: Int? = null
    private var pendingPayload: MessagePayload? = null

    private val gifListener = object : GifListener {
        override fun onGifClicked(gifModel: GIFModel?) {
            // With no GIF or no renditions the click is ignored and the current selection is kept.
            // Without a best rendition the width and height fall back to 0, while the original
            // sizes may stay null.
            val stickerModel = gifModel?.renditions?.let {
                val best = getBestRendition(it)
                val original = it.original
                StickerModel(
                    id = gifModel.id.toString(),
                    src = best?.src,
                    srcOriginal = original?.src,
                    name = gifModel.title,
                    width = best?.imageWidth ?: 0,
                    height = best?.imageHeight ?: 0,
                    width_original = original?.imageWidth,
                    height_original = original?.imageHeight,
                    isGif = true
                )
            } ?: return

            // Both fields are set for a GIF pick. Send passes both, and the preview tap below
            // previews each one in turn.
            selectedSticker = stickerModel
            selectedGif = gifModel

            previewSticker(stickerModel)
        }

        override fun onDismissed() {
            viewBinding.btnSpecial.setImageResource(R.drawable.ic_attach_outline)
        }

        override fun onGifPickerHidden(e: EasyGifPicker) {
            viewBinding.btnSpecial.setImageResource(R.drawable.ic_attach_outline)
        }

        override fun onGifPickerShown(e: EasyGifPicker) {
            viewBinding.btnSpecial.invisible()
            viewBinding.btnPlus.visible()
            viewBinding.btnSend.visible()
            viewBinding.btnVoice.visible()
            viewBinding.btnCamera.visible()
            viewBinding.btnSpecial.setImageResource(R.drawable.ic_attach_outline)
        }
    }

    private val actionListener2: MessageAdapter.ActionListener
    private val showReactionDetail: (MessagePayload, Int) -> FragmentActivity
    private val messageSelector: (MessagePayload) -> Unit
    private val onCountChange: (Int) -> Boolean
    private val onMessageMenuClick: (MessagePayload, String) -> Unit
    private val onSendCallback: (String) -> ChatViewModel
    private val messageUpdatedCallback: (String) -> ChatViewModel

    /**
     * This wires the input bar, the send button and the extended-options panel. It returns
     * viewExtended as the value of with.
     */
    private fun setupExternalSection() = with(viewBinding) {
        edtMessage.addTextChangedListener(TextChangeWatcher(this, this@ChatFragment))
        btnPlus.setImageTintHex(appSettings.getPrimaryColor())
        btnPlus.setOnClickListener {
            // The flag is set before toggling so the toggled state can see that a send is pending.
            hasPendingSend = true
            toggleExtendedOptions()
        }

        btnCamera.setImageTintHex(appSettings.getPrimaryColor())
        btnCamera.setOnDelayClickListener {
            val dialog =
                SelectorDialog.create(mutableListOf<SelectorModel?>(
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
                ), MediaSourceSelectHandler(this@ChatFragment))

            dialog.show(childFragmentManager, SelectorDialog::class.java.name)
        }

        btnMore.visibility = View.GONE
        btnMore.setImageTintHex(appSettings.getPrimaryColor())
        btnMore.setOnClickListener { }

        btnSticker.setImageTintHex(appSettings.getPrimaryColor())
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

        val emojiList = EmojiUtils.loadEmojiList(requireContext())

        btnSend.setImageTintHex(appSettings.getPrimaryColor())
        btnSend.setOnClickListener {
            // Send does nothing unless there is text, a sticker or a GIF.
            if (edtMessage.text.isNullOrEmpty() && selectedSticker == null && selectedGif == null) return@setOnClickListener

            val content = edtMessage.text.toString()
            // Set only for non-empty text that contains at least one emoji span.
            isEditing = content.isNotEmpty() && EmojiUtils.countEmojiSpans(content) > 0

            val isEmojiOnly = EmojiUtils.isEmojiOnly(content, emojiList)

            // Emoji-only content is sent immediately with a temporary id, carrying any selected
            // sticker or GIF.
            if (isEmojiOnly) {
                val fidTemp = buildPayload(
                    content = content.ifEmpty { null },
                    sticker = selectedSticker,
                    gif = selectedGif,
                    withTempFid = true
                )

                onSendCallback(fidTemp)
                messageUpdatedCallback(fidTemp)
            } else {
                val extracts = extractUrls(edtMessage.text.toString())
                // When the text contains URLs, only the text goes into the payload and sending is
                // left to the link-preview helper. Any selected sticker or GIF is not attached on
                // this path.
                if (extracts.isNotEmpty()) {
                    val fidTemp = buildPayload(content = content.ifEmpty { null }, isFirst = true)
                    activityViewModel.getLinkPreviewHelper().loadPreview(
                        msgPayload = fidTemp,
                        content = content,
                        urls = extracts
                    )
                } else {
                    val fidTemp = buildPayload(
                        content = content.ifEmpty { null },
                        sticker = selectedSticker,
                        gif = selectedGif
                    )
                    onSendCallback(fidTemp)
                    messageUpdatedCallback(fidTemp)
                }
            }
            // The input is cleared on every send path. The selected sticker and GIF are not reset
            // here.
            edtMessage.setText("")
        }

        viewExtended.tvTotalPin.text = stringResolver.getString("chat_room_external_section_attach")
        viewExtended.tvEvent.text = stringResolver.getString("chat_room_external_section_event")
        viewExtended.tvPoll.text = stringResolver.getString("chat_room_external_section_poll")
        viewExtended.tvMyActivity.text = stringResolver.getString("chat_room_external_section_activity")

        viewExtended.btnFile.setOnDelayClickListener {
            val activity = requireActivity()
            activity.requestPermissions(
                PermissionHelper.getReadStoragePermissions().toList(),
                FilePermissionGrantedHandler(this@ChatFragment),
                FilePermissionDeniedHandler(activity, this@ChatFragment)
            )
        }
        viewExtended.btnEvent.setOnDelayClickListener { EnrollActivity.start(requireActivity(), fileLauncher) }
        return@with viewExtended
    }

    /**
     * The callback is bound to this fragment's lifecycle. Each back press closes only the
     * innermost open state, in this order: special keyboard, extended options, pin mode.
     */
    private fun setupBackPressed() = requireActivity().onBackPressedDispatcher.addCallback(
        this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isEnabled) {
                    if (this@ChatFragment.getSpecialKeyboardShown()) {
                        reloadChat()
                    } else if (this@ChatFragment.getExtendedViewShown()) {
                        toggleExtendedOptions()
                    } else if (this@ChatFragment.getPinMode()) {
                        showPinLayout()
                    } else {
                        // This must be disabled before forwarding. Otherwise the dispatcher would
                        // route the forwarded press straight back into this callback. It stays
                        // disabled afterwards.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        }
    )

    private fun setupPinnedSection() = with(viewBinding) {
        layoutPinTab.setOnDelayClickListener {
            // In pin mode the tab tap is ignored. Otherwise it scrolls to the current pinned
            // message.
            if (!this@ChatFragment.getPinMode()) {
                scrollListener.scrollToMessage(chatViewModel.getPinnedMessage())
            }
        }
        tvPinHeader.setBackgroundColorHex(appSettings.getPrimaryColor())
        tvPinHeader.text = stringResolver.getString("chat_room_pin_tab_title")

        tvPinLatest.setTextColorRes(R.color.global_color_neutral_grey_600)

        tvPinCounter.setTextColorRes(R.color.white)
        tvPinCounter.setBackgroundTintHex(appSettings.getPrimaryColor())

        bgPinCounter.setBackgroundTintRes(R.color.white)

        // This goes through the dispatcher, so the back-press callback above decides what closes.
        btnPinTab.setOnDelayClickListener { requireActivity().onBackPressed() }
        line.setBackgroundTintHex(appSettings.getPrimaryColor())

        btnUnpinAll.setTextColorRes(R.color.white)
        btnUnpinAll.setBackgroundTintHex(appSettings.getPrimaryColor())
        btnUnpinAll.setOnDelayClickListener {
            MessageDialog(
                title = stringResolver.getString("chat_room_unpin_warning_title"),
                detail = stringResolver.getString("chat_room_unpin_warning_messge"),
                rightTitle = stringResolver.getString("chat_confirm"),
                leftTitle = stringResolver.getString("chat_cancel"),
                onButtonClick = RoomInfoHandler(this@ChatFragment),
                layoutStyle = MessageDialog.LayoutStyle.WRAP
            ).show(parentFragmentManager, MessageDialog::class.java.name)
        }

        btnPinBack.setImageTintHex(appSettings.getPrimaryColor())
        btnPinBack.setOnDelayClickListener {
            this@ChatFragment.showPinnedMessages()
        }
        btnUnpin.setImageTintHex(appSettings.getPrimaryColor())
        btnUnpin.setOnDelayClickListener {
            // The pinned message can only be unpinned from here if it lies within the loaded
            // range, meaning the oldest loaded message is not newer than it.
            val removeDatetime = chatAdapter.getOldestMessageDatetime()
            // A missing or unparseable date becomes 0. A missing oldest date therefore always
            // passes the check, and when both dates are missing, 0 <= 0 also takes the confirm
            // path.
            val removeDate = removeDatetime?.parseDateAnyFormat(true)?.time ?: 0L
            val currentDate =
                chatViewModel.getPinnedMessage()?.datetimeCreate?.parseDateAnyFormat(true)?.time ?: 0L

            if (removeDate <= currentDate) {
                MessageDialog(
                    title = stringResolver.getString("chat_room_unpin_warning_title"),
                    detail = stringResolver.getString("chat_room_unpin_warning_messge"),
                    rightTitle = stringResolver.getString("chat_confirm"),
                    leftTitle = stringResolver.getString("chat_cancel"),
                    layoutStyle = MessageDialog.LayoutStyle.WRAP,
                    onButtonClick = PinCurrentMessageHandler(this@ChatFragment)
                ).show(parentFragmentManager, MessageDialog::class.java.name)
            } else {
                MessageDialog(
                    title = stringResolver.getString("chat_room_warning_unable_find_title"),
                    detail = stringResolver.getString("chat_room_warning_unable_find_detail"),
                    rightTitle = stringResolver.getString("chat_confirm"),
                    leftTitle = stringResolver.getString("chat_close"),
                    layoutStyle = MessageDialog.LayoutStyle.WRAP
                ).show(parentFragmentManager, MessageDialog::class.java.name)
            }

        }
        return@with btnUnpin
    }

    private fun setupStickerView() = with(viewBinding) {
        // If both a sticker and a GIF are selected, both previews run, sticker first.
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

}
