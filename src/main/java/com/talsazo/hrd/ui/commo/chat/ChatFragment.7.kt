package com.talsazo.hrd.ui.commo.chat

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.loadImageWithKey
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.hrd.data.model.ui.CoordinatorsModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.data.model.ui.GroupModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.extension.loadVideoPreview
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransaction.TransactionType
import com.talsazo.socket.model.message.MessageTransactionPayload.Method
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import app.ui.binding.FragmentChatBinding

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {

    private var initialLoad = false

    private var initialLoad2 = false

    private var hidePinImage = false

    private var isEditing = false

    private var pendingPosition: Int? = null

    private var pendingPayload: MessagePayload? = null

    private lateinit var onCountChange: (Int) -> Boolean

    private fun updatePinnedBar() {
        viewBinding.apply {
            // The pin bar follows chatViewModel.pendingPayload, not this fragment's own
            // pendingPayload field.
            layoutPinTab.isVisible = chatViewModel.pendingPayload != null
            chatViewModel.pendingPayload?.let { payload ->
                imgPin.isVisible = false
                imgPin.imageTintList = null
                when (MessageType.getByValue(payload.type)) {
                    MessageType.Text, MessageType.Emoji -> {
                        tvPinLatest.text = payload.value.orEmpty()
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
                        // The extension match is case-sensitive. A name without a dot yields the
                        // whole name, and a null name yields null, so both fall through to the
                        // generic icon. For example, "Report.PDF" gets ic_other_file.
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
                        // The grey tint is set here only. The null tint at the top clears it for
                        // every other type.
                        imgPin.setImageTintRes(R.color.global_color_neutral_grey_500)
                        imgPin.isVisible = !hidePinImage
                    }

                    MessageType.Audio -> {
                        tvPinLatest.text = stringResolver["chat_room_msg_pin_voice"]
                    }

                    MessageType.MyActivity, MessageType.InitialActivity -> {
                        tvPinLatest.text = payload.payload?.name
                        imgPin.isVisible = !hidePinImage
                        imgPin.loadImageWithKey(
                            payload.payload?.media?.thumbnail?.url,
                            payload.payload?.media?.thumbnail?.url
                        )
                    }

                    else -> Unit
                }
            }
            // "Unpin all" needs both a cleared history and a hidden pin image.
            layoutUnpinAll.isVisible = isHistoryCleared() && hidePinImage
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateMessageList(list: List<MessageModel>?) {
        // For a Coordinators room with notifications on, an empty room update is sent on every
        // list update, including a null list.
        if (chatViewModel.groupType == MessageGroupType.Coordinators && chatViewModel.isNotifyEnabled) {
            chatViewModel.actions.send(
                sendToRoom(list = emptyList(), room = buildInitialRoom())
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
                pinViewModel.actions.mapMessages(appSettings.omId, list)
            messageAdapter.submitList(mappedList)
            // A muted room outside the initial load always jumps to the newest message and redraws
            // every row.
            if (chatViewModel.isMuted && !initialLoad) {
                chatViewModel.pinned = false
                scrollToLastPosition()
                messageAdapter.notifyDataSetChanged()
            } else {
                // Finishing an edit clears the flag and redraws everything, because the edited row
                // may keep its identity while its content changes.
                if (chatViewModel.isEditing) {
                    chatViewModel.editing = false
                    messageAdapter.notifyDataSetChanged()
                } else if (chatViewModel.isLoadingMore) {
                    // The anchor keeps the reading position after older messages are prepended. A
                    // null anchor means the target is not in the new list.
                    pendingPosition = when {
                        initialLoad -> {
                            mappedList.find { it.payload?.id == chatViewModel.replyText }?.let {
                                val index = mappedList.indexOf(it)
                                // The anchor moves one row past the replied message, clamped to
                                // the last index. With 10 items, a match at 3 gives 4, and a match
                                // at 9 stays at 9.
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
                            // onCountChange is lateinit, so it must be assigned before a load-more
                            // result arrives. Otherwise this call throws
                            // UninitializedPropertyAccessException.
                            onCountChange(pendingPosition!!)
                        }

                        else -> {
                            // Without an anchor, loading more stops here instead of waiting for a
                            // position.
                            chatViewModel.loadingMore = false
                        }
                    }
                }
            }
            // This is reset on every non-null list, whichever branch ran above.
            initialLoad2 = false
            if (isEditing) {
                // The keyboard closes only once the list reflecting the edit has arrived.
                viewBinding.spacialKeyboard.hide()
                isEditing = false
            }
        }
    }

    private fun bindReceiver(model: RoomInfoModel) {
        model.receiver?.let { receiver ->
            when (chatViewModel.groupType) {
                MessageGroupType.Person -> {
                    // copy keeps any fields of an existing person that the receiver does not
                    // supply. A new model is built only when none exists.
                    chatViewModel.person = (chatViewModel.person?.copy(
                        omId = receiver.omId,
                        name = receiver.name,
                        avatar = receiver.url,
                        avatarKey = receiver.key,
                        positionName = receiver.positionName,
                        email = receiver.email,
                        phoneNumber = receiver.phoneNumber,
                        organizationName = receiver.organizationName
                    )) ?: PersonModel(
                        omId = receiver.omId,
                        name = receiver.name,
                        avatar = receiver.url,
                        avatarKey = receiver.key,
                        positionName = receiver.positionName,
                        email = receiver.email,
                        phoneNumber = receiver.phoneNumber,
                        organizationName = receiver.organizationName
                    )
                }

                MessageGroupType.Group -> {
                    // Unlike Person and Coordinators, the group is rebuilt from scratch. Its
                    // member list is emptied, and the count falls back to 0 when memberCount is
                    // null.
                    chatViewModel.group = GroupModel(
                        groupName = receiver.name,
                        groupAvatar = receiver.media?.thumbnail?.url,
                        groupKey = receiver.media?.thumbnail?.key,
                        groupMembers = emptyList(),
                        groupMember = model.memberCount ?: 0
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
            // The header is rebound only when the room info carries a receiver.
            bindHeader()
        }
    }

    private fun handleTransaction(transaction: MessageTransaction?) {
        when {
            // A null transaction matches no branch and is ignored.
            transaction?.transactionType == TransactionType.Feeling.value -> {
                // Reactions are applied only once the room's sender is known. Methods other than
                // React and Remove are ignored.
                chatViewModel.roomInfo?.sender?.let { sender ->
                    when (transaction.messageTransaction?.method) {
                        Method.React.value -> chatViewModel.actions.addReaction(
                            sender,
                            transaction
                        )

                        Method.Remove.value -> chatViewModel.actions.removeReaction(
                            sender,
                            transaction
                        )
                    }
                }
            }

            transaction?.transactionType == TransactionType.Remove.value -> {
                transaction.omId?.let { omId ->
                    if (omId == appSettings.omId) {
                        chatViewModel.actions.removeMessage(transaction.refId)
                    }
                }
            }
        }
    }

}
