package com.talsazo.hrd.ui.commo.chat

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.getDisplayName
import com.talsazo.core.utils.extension.getMediaDuration
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.matchesMimeTypes
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.firebase.FCMService
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import app.config2.Preferences
import app.ui.binding.FragmentChatBinding
import facade.Facade
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary
import java.util.UUID

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {


    /**
     * Both view models are scoped to the activity, so other fragments of the same activity share
     * the same instances.
     */
    private val activityViewModel: Lazy<ChatViewModel> = viewModel<ChatViewModel>(ownerProducer = { requireActivity() })
    private val chatViewModel: Lazy<ChatAttachmentViewModel> = viewModel<ChatAttachmentViewModel>(ownerProducer = { requireActivity() })
    private val chatViewModel2: Lazy<Facade> = inject<Facade>()
    private val fileViewModel: Lazy<Preferences> = inject<Preferences>()
    private val adapterLazy: Lazy<Dictionary> = inject<Dictionary>()
    private lateinit var messageAdapter: Lazy<MessageAdapter>
    private val pinAdapterLazy: Lazy<MessageAdapter> = inject<MessageAdapter>()
    private lateinit var keyboardListener: KeyboardListener
    private lateinit var attachmentListener: AttachmentListener
    private lateinit var emojiListener: EmojiListener
    private lateinit var gifListener: GifListener
    private lateinit var actionListener2: ActionListener2
    private lateinit var feelingAction: (MessagePayload, String) -> Unit
    private lateinit var onMessageClick: (MessagePayload) -> Unit
    private lateinit var loadFidAction: (String) -> ChatViewModel

    // Handles files picked by the user: several files arrive as clip data, a single file as the intent's data.
    private val onFilePickResult2 = { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val sendConfirm = SendConfirmHandler(this)
            val intent = result.data
            if (intent != null) {
                val clipData = intent.clipData
                if (clipData != null) {

                    val groupedFileMap = mutableMapOf<String, MutableList<FileChatModel.FileDescription>>()
                    var totalSize = 0L

                    for (index in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(index).uri
                        // A file that cannot be copied is skipped and gets no entry in any group.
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

                        // The list for a key is created the first time that key appears.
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
                                    // Only video and audio entries carry a duration; images and
                                    // other files pass null.
                                    ContentType.VIDEO.value,
                                    ContentType.AUDIO.value -> uri.getMediaDuration(requireContext())

                                    else -> null
                                }

                            )
                        )

                        // Only files that copied successfully add to the total. For example, files
                        // of 2 MiB and 3 MiB give 2,097,152 + 3,145,728 = 5,242,880 bytes.
                        totalSize += file.length()
                    }
                    val groupedFileSender = GroupedFileSender(groupedFileMap, this)
                    sendConfirm(clipData.itemCount, totalSize, groupedFileSender, null)
                }

                // The single-file path is checked whether or not clip data was present. It sends a
                // count of 1 with that file's display name.
                val uri = intent.data
                if (uri != null) {
                    val file = uri.copyUriToFile(requireContext())
                    file?.let {
                        val getSender = UriFileSender(uri, this, file)
                        sendConfirm(1, file.length(), getSender, uri.getDisplayName(requireContext()))
                    }
                }

                // Picking a file closes the extended options panel if it is open.
                if (isExtendedOpen) {
                    toggleExtendedOptions()
                }
            }
        }
    }


    private var isExtendedOpen = false
    private var isEmojiOpen = false
    private var hidePinImage = false
    private var replyReference: MessagePayload.MessageRefPayload? = null
    private var selectedSticker: StickerModel? = null
    private var selectedGif: GIFModel? = null
    private fun getChatViewModel(): ChatViewModel = activityViewModel.value
    private fun getPinViewModel(): ChatAttachmentViewModel = chatViewModel.value
    private fun getFacade(): Facade = chatViewModel2.value
    private fun getStringResolver(): Dictionary = adapterLazy.value
    private fun getAppSettings(): Preferences = fileViewModel.value
    /**
     * messageAdapter is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private fun getMessageAdapter(): MessageAdapter = messageAdapter.value
    private fun getPinAdapter(): MessageAdapter = pinAdapterLazy.value


    // ======================================================
    // Reply Panel
    // ======================================================

    private fun clearReplyState() {
        getChatViewModel().setSelectedEnrollment(null)
        bindEnrollment()
    }

    private fun hideReplyView() {
        val binding = getViewBinding()
        binding.viewChatReply.root.visibility = View.GONE
        replyReference = null
    }


    // ======================================================
    // Extended Options
    // ======================================================

    private fun toggleExtendedOptions() {
        val binding = getViewBinding()
        // Each call flips the open state. Opening goes through showExtendedOptions; closing goes
        // through resetExtendedView.
        isExtendedOpen = !isExtendedOpen
        if (isExtendedOpen) showExtendedOptions() else resetExtendedView()
    }

    private fun showExtendedOptions() {
        val binding = getViewBinding()
        isExtendedOpen = true
        rotateIcon()
        // Camera and voice stay disabled and greyed out while the extended panel is open.
        binding.btnCamera.isEnabled = false
        binding.btnVoice.isEnabled = false
        // The emoji keyboard and the system keyboard are both closed so that neither covers the
        // extended panel.
        if (isEmojiOpen) hideSpecialKeyboard()
        hideKeyboard()
        setImageTintRes(binding.btnCamera, R.color.global_color_neutral_grey_400)
        setImageTintRes(binding.btnVoice, R.color.global_color_neutral_grey_400)
        binding.viewExtended.root.visibility = if (isExtendedOpen) View.VISIBLE else View.GONE
    }

    private fun showMediaPreview() {
        val binding = getViewBinding()
        // Showing a sticker or GIF preview hides the reply bar and drops the reply reference. If
        // both a sticker and a GIF are selected, the GIF loads last and is the one shown.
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

    private fun showTextInputMode() {
        val binding = getViewBinding()
        binding.btnPlus.visibility = View.VISIBLE
        binding.btnCamera.visibility = View.VISIBLE
        binding.btnVoice.visibility = View.GONE
        binding.btnShowIcon.visibility = View.GONE
        // The send button appears only when the message field holds text.
        binding.btnSend.visibility = if (binding.edtMessage.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
        binding.edtMessage.setLines(1)
    }


    // ======================================================
    // Pinned Messages
    // ======================================================

    private fun showPinList() {
        val binding = getViewBinding()
        // Setting this flag stops updatePinCount from bringing the pin counter back while the pin
        // list is open.
        hidePinImage = true
        hideKeyboard()
        if (isEmojiOpen) {
            toggleSpecialKeyboard()
        }
        if (isExtendedOpen) {
            toggleExtendedOptions()
        }
        binding.layoutUnpinAll.visibility = if (isHistoryCleared()) View.VISIBLE else View.GONE
        listOf(binding.rvPin, binding.btnPinBack, binding.tvTotalPin).forEach {
            it.visibility = View.VISIBLE
        }
        listOf(
            binding.layoutMessageInput, binding.rvMessage, binding.tvPinMessage, binding.tvPinTitle,
            binding.btnPinList, binding.tvPinCount, binding.bgPinCount, binding.btnScrollToBottom,
            binding.imgPin, binding.viewInputBar.root
        ).forEach {
            it.visibility = View.GONE
        }
    }

    private fun updatePinCount() {
        val binding = getViewBinding()
        val size = getChatViewModel().pinManager.pinnedMessages.size
        binding.tvPinCount.text = size.toString()
        binding.tvTotalPin.text = String.format(getStringResolver().getString("chat_room_pin_page_title"), size.toString())
        binding.btnUnpinAll.text =
            String.format(getStringResolver().getString("chat_room_unpin_all_xx_messages"), size.toString())
        // The pin counter is only shown in the chat view, not while the pin list is open
        if (!hidePinImage) {
            listOf(binding.btnPinList, binding.bgPinCount, binding.tvPinCount).forEach {
                // The counter and list button appear only with two or more pins; with 0 or 1
                // pinned message they stay hidden.
                it.visibility = if (size > 1) View.VISIBLE else View.GONE
            }
        }
    }


    // ======================================================
    // Emoji Keyboard
    // ======================================================

    private fun showSpecialKeyboard() {
        val binding = getViewBinding()
        isEmojiOpen = true
        binding.edtMessage.requestFocus()

        // The extended panel is reset before the emoji keyboard is shown, so the two are not
        // displayed together.
        if (isExtendedOpen) {
            resetExtendedView()
        }

        hideKeyboard()

        // The keyboard view is initialized again each time it is shown, with the current listeners
        // and this fragment's lifecycle.
        binding.viewSpacialKeyboard.initialize(
            getStringResolver(),
            getAppSettings(),
            parentFragmentManager,
            lifecycle,
            keyboardListener,
            attachmentListener,
            emojiListener,
            gifListener
        )

        binding.viewSpacialKeyboard.visibility = if (isEmojiOpen) View.VISIBLE else View.GONE
    }


    // ======================================================
    // Media
    // ======================================================

    // Returns (message type, file name, (thumbnail uri, thumbnail url, thumbnail key)) for each media item of the message.
    private fun getMediaFileList(model: MessageModel): List<Triple<Int?, String?, Triple<Uri?, String?, String?>>> {
        val list = ArrayList<Triple<Int?, String?, Triple<Uri?, String?, String?>>>()
        // Image, video and audio messages yield one entry each. An image list yields one entry per
        // image, typed as Image and named from its thumbnail. Any other type, or a null image
        // list, yields an empty list.
        when (model.type) {
            MessageType.Image, MessageType.Video, MessageType.Audio -> {
                list.add(
                    Triple(
                        model.type.value,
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
        // Nothing is cancelled when there is no room id. The system notification is cancelled by
        // the room id as its tag with id 0, so it is removed only if it was posted with that same
        // tag and id.
        getChatViewModel().roomId?.let {
            FCMService.removeNotification(getChatViewModel().roomId)
            val notificationManager =
                requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(getChatViewModel().roomId.toString(), 0)
        }
    }

}
