/*
 * Binds the shared parts of a chat message row: the time header, avatar, sender name, reply
 * preview, reactions, read list and enrollment card. It also places them against one of two anchor
 * views, depending on whether the message is the current user's. Each layout method clones the
 * current constraints of a ConstraintLayout, changes a few connections and applies them back, so
 * each call builds on whatever the previous bind left. bindHeader calls setSelf to choose the
 * visible anchor, and the other alignment methods connect to the anchor matching the isSelf they
 * receive, so that flag should agree across calls for one row. dispatchClick routes click codes to
 * the four abstract handlers, and image load failures in reply previews call retryMessage.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageRefType
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import app.ui.binding.DateTimeItemBinding
import app.ui.binding.EnrollItemBinding2
import app.ui.binding.JumpImageBinding
import app.ui.binding.ReactionCountBinding
import app.ui.binding.ReadListBinding
import app.ui.binding.ReplyMessageBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * Shared binding steps for chat message rows. Implementers supply the binding, the two anchors,
 * the avatar and the click handlers; the default methods cast binding.root to
 * ConstraintLayout, so that root must be one.
 */
interface ChatMessageHolder<T : ViewBinding> {

    /**
     * Besides the cast to ConstraintLayout, bindSenderName looks up R.id.tvOtherName under this
     * root, so that view must exist in the layout.
     */
    val binding: T

    /**
     * A null value takes the fallback branches: bindSenderName shows the name view but sets it to
     * "", and bindReadList hides the list only for Enrollment.
     */
    val groupType: MessageGroupType?

    val userSession: Preferences

    /**
     * Every visible label comes from translate(key), and several results are used as String.format
     * patterns, so those translations must contain the placeholders the code fills.
     */
    val stringProvider: Dictionary

    /**
     * This anchor is visible only for the current user's own messages; the header, jump button and
     * reaction badge attach to it when isSelf is true.
     */
    val selfAnchor: View

    /**
     * Overridable hook that by default only switches anchor and avatar visibility.
     */
    fun setSelf(isSelf:Boolean) = setAnchorVisibility(isSelf)

    /**
     * This anchor is visible only for other users' messages, and the same views attach to it when
     * isSelf is false.
     */
    val otherAnchor: View

    /**
     * Hidden for own messages; bindHeader loads the owner image into it.
     */
    val avatarView: ImageView

    /**
     * bindReadList reattaches this adapter to rvRead on every bind and feeds it the filtered
     * reader list.
     */
    val readAdapter: ChatAccountsAdapter

    /**
     * When null, tapping the read-detail button does nothing.
     */
    val readListener: MessageAdapter.MessageActionCallbacks?

    fun onTextLongClick(messageModel: MessageModel)

    /**
     * This handler and the two after it are reached only through dispatchClick, with codes 2, 3
     * and 4.
     */
    fun onEnrollmentClick(messageModel: MessageModel)

    fun onFileClick(messageModel: MessageModel)

    fun onImageClick(messageModel: MessageModel)

    /**
     * Called from the error callback of every image load in bindReply (sticker, GIF, image, image
     * list), so one bind can trigger it more than once.
     */
    fun retryMessage()

    /**
     * bindReply uses this overridable hook for the quoted enrollment card; the default returns
     * null when the payload has no inner payload.
     */
    fun bindEnrollView(viewEnroll: EnrollItemBinding2, payload: MessagePayload?): Unit? = bindEnroll(viewEnroll, payload)

    fun getLongClickAction() = "LongClick"

    /**
     * Fills the time text, avatar and anchor visibility, then pins the header's bottom edge to the
     * bottom of whichever anchor is visible.
     */
    fun bindHeader(
        viewType: Int,
        viewChatDetail: DateTimeItemBinding,
        data: MessageModel
    ) {
        // The time is written only when datetimeCreate exists; if parsing fails the text becomes
        // null, which clears it. A time is shown in 24-hour "HH:mm" form.
        data.payload?.datetimeCreate?.let {
            viewChatDetail.tvDateTime.text = it.parseDateAnyFormat(true)?.formatDate("HH:mm")
        }
        // isInvisible sets INVISIBLE rather than GONE, so the row keeps the time's space while the
        // status is not Success or viewType is 4, and does not shift when the status changes.
        val isSendSuccess = data.payload?.status == MessageStatus.Success.value
        viewChatDetail.tvDateTime.isInvisible = !isSendSuccess || viewType == 4

        // thumb_user is passed for both trailing drawable arguments.
        avatarView.loadUrl(
            data.payload?.owner?.url,
            data.payload?.owner?.key,
            R.drawable.thumb_user,
            R.drawable.thumb_user
        )
        // Visibility is set before constraints are edited, so the anchor chosen below is the one
        // on screen.
        setSelf(data.isSelf)

        viewChatDetail.root.gravity =
            if (data.isSelf) Gravity.END else Gravity.START
        // Cloning copies every existing constraint, so only the connection changed below differs
        // when the set is applied.
        val containerLayout = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(containerLayout)
        // Side 4 is ConstraintSet.BOTTOM, so the header's bottom lines up with the bottom of the
        // own-message anchor.
        if (data.isSelf) {
            constraintSet.connect(
                viewChatDetail.root.id, 4,
                selfAnchor.id, 4
            )
        } else {
            constraintSet.connect(
                viewChatDetail.root.id, 4,
                otherAnchor.id, 4
            )
        }
        // Nothing changes on screen until the edited set is applied back to the layout.
        constraintSet.applyTo(containerLayout)
    }

    /**
     * Places the jump button outside the bubble, aligned with the anchor's top. For own messages
     * it sits before the anchor (end 7 to start 6) with a left chevron; otherwise it sits after
     * the anchor (start 6 to end 7) with a right chevron.
     */
    fun bindJumpButton(
        viewChatJumpBinding: JumpImageBinding,
        isSelf: Boolean
    ) {
        val containerLayout = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(containerLayout)

        // Side 3 is ConstraintSet.TOP; both branches reconnect it to the chosen anchor.
        constraintSet.clear(viewChatJumpBinding.root.id, 3)
        if (isSelf) {
            viewChatJumpBinding.imgJump.setImageResource(R.drawable.ic_chevron_left)
            // Clearing the start side drops a start constraint left by an earlier bind for another
            // user's message. A recycled row would otherwise be held on both sides.
            constraintSet.clear(viewChatJumpBinding.root.id, 6)
            constraintSet.connect(
                viewChatJumpBinding.root.id, 7,
                selfAnchor.id, 6
            )
            constraintSet.connect(
                viewChatJumpBinding.root.id, 3,
                selfAnchor.id, 3
            )
            // The margin_8 gap goes on the end side, between the button and the anchor's start.
            constraintSet.setMargin(
                viewChatJumpBinding.root.id,
                7,
                containerLayout.resources.getDimensionPixelSize(R.dimen.margin_8)
            )
        } else {
            viewChatJumpBinding.imgJump.setImageResource(R.drawable.ic_chevron_right)
            // Mirror of the own-message case: the stale end constraint is dropped before the start
            // is connected.
            constraintSet.clear(viewChatJumpBinding.root.id, 7)
            constraintSet.connect(
                viewChatJumpBinding.root.id, 6,
                otherAnchor.id, 7
            )
            constraintSet.connect(
                viewChatJumpBinding.root.id, 3,
                otherAnchor.id, 3
            )
            constraintSet.setMargin(
                viewChatJumpBinding.root.id,
                6,
                containerLayout.resources.getDimensionPixelSize(R.dimen.margin_8)
            )
        }

        // The edited constraints take effect only after they are applied.
        constraintSet.applyTo(containerLayout)
    }

    /**
     * Exactly one anchor is visible after this call. GONE removes the other anchor from layout,
     * and the avatar shows only beside other users' messages.
     */
    fun setAnchorVisibility(isSelf: Boolean) {
        if (isSelf) {
            selfAnchor.visibility = View.VISIBLE
            otherAnchor.visibility = View.GONE
            avatarView.visibility = View.GONE
        } else {
            selfAnchor.visibility = View.GONE
            otherAnchor.visibility = View.VISIBLE
            avatarView.visibility = View.VISIBLE
        }
    }

    /**
     * Only the reaction badge's end side (7) is reconnected, to the end of the matching anchor;
     * its other constraints stay as cloned.
     */
    fun alignReaction(
        reaction: ReactionCountBinding,
        isSelf: Boolean
    ) {
        val containerLayout = binding.root as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(containerLayout)
        if (isSelf) {
            constraintSet.connect(reaction.root.id, 7, selfAnchor.id, 7)
        } else {
            constraintSet.connect(reaction.root.id, 7, otherAnchor.id, 7)
        }
        constraintSet.applyTo(containerLayout)
    }

    // Anchors the reply views to the end for own messages and to the start otherwise.
    private fun alignReply(
        viewReplyBinding: ReplyMessageBinding,
        isSelf: Boolean
    ) {
        // The reply block's own root is a ConstraintLayout, so these edits apply inside it,
        // independent of binding.root.
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewReplyBinding.root)
        if (isSelf) {
            // For own messages, the start side (6) of all five content views is cleared so each
            // stays pinned only to the parent's end.
            constraintSet.clear(viewReplyBinding.tvReply.id, 6)
            constraintSet.clear(viewReplyBinding.imgPreview.id, 6)
            constraintSet.clear(viewReplyBinding.imgSticker.id, 6)
            constraintSet.clear(viewReplyBinding.imgGif.id, 6)
            constraintSet.clear(viewReplyBinding.layoutEnroll.id, 6)

            constraintSet.setHorizontalBias(viewReplyBinding.imgPreview.id, 0.51f)
            constraintSet.setHorizontalBias(viewReplyBinding.layoutEnroll.id, 0.72f)
            constraintSet.setHorizontalBias(viewReplyBinding.imgGif.id, 0.35f)

            // Target id 0 is ConstraintSet.PARENT_ID, so each view's end (7) meets the reply
            // root's end.
            constraintSet.connect(
                viewReplyBinding.tvReply.id, 7,
                0, 7
            )

            constraintSet.connect(
                viewReplyBinding.imgPreview.id, 7,
                0, 7
            )

            constraintSet.connect(
                viewReplyBinding.imgSticker.id, 7,
                0, 7
            )

            constraintSet.connect(
                viewReplyBinding.imgGif.id, 7,
                0, 7
            )

            constraintSet.connect(
                viewReplyBinding.layoutEnroll.id, 7,
                0, 7
            )
        } else {
            // For other users the views are pinned to the parent's start instead, with their own
            // bias values.
            constraintSet.connect(
                viewReplyBinding.tvReply.id, 6,
                0, 6
            )

            constraintSet.connect(
                viewReplyBinding.imgPreview.id, 6,
                0, 6
            )

            constraintSet.connect(
                viewReplyBinding.imgSticker.id, 6,
                0, 6
            )

            constraintSet.connect(
                viewReplyBinding.imgGif.id, 6,
                0, 6
            )

            constraintSet.connect(
                viewReplyBinding.layoutEnroll.id, 6,
                0, 6
            )

            constraintSet.setHorizontalBias(viewReplyBinding.imgPreview.id, 0.58f)
            constraintSet.setHorizontalBias(viewReplyBinding.layoutEnroll.id, 0.8f)
            constraintSet.setHorizontalBias(viewReplyBinding.imgGif.id, 0.4f)

            // Clearing the end sides after connecting the starts removes end constraints left by
            // an earlier own-message bind on a recycled row.
            constraintSet.clear(viewReplyBinding.tvReply.id, 7)
            constraintSet.clear(viewReplyBinding.imgPreview.id, 7)
            constraintSet.clear(viewReplyBinding.imgSticker.id, 7)
            constraintSet.clear(viewReplyBinding.imgGif.id, 7)
            constraintSet.clear(viewReplyBinding.layoutEnroll.id, 7)
        }

        // Applies to the reply root only; binding.root is not touched here.
        constraintSet.applyTo(viewReplyBinding.root)
    }

    /**
     * Codes 1 to 4 go to text long click, enrollment, file and image respectively; any other value
     * is ignored.
     */
    fun dispatchClick(
        clickType: Int,
        messageModel: MessageModel
    ) {
        when (clickType) {
            1 -> onTextLongClick(messageModel)
            2 -> onEnrollmentClick(messageModel)
            3 -> onFileClick(messageModel)
            4 -> onImageClick(messageModel)
        }
    }

    fun bindReactions(
        viewChatReaction: ReactionCountBinding,
        model: MessageModel
    ) {
        // Joins the emoji of the first three results; an entry with no emoji adds nothing, and a
        // missing list sets the text to null.
        viewChatReaction.reactionText.text =
            model.payload?.feelingCount?.results?.take(3)?.joinToString("") { it.emoji ?: "" }

        // The total sums every result, not only the three shown. For counts 2, 1, 1 and 1 the
        // badge reads 5 beside three emoji.
        val totalCount = model.payload?.feelingCount?.results?.sumOf { it.count } ?: 0
        viewChatReaction.tvReactionCount.text = totalCount.toString()
        // At 0 or 1 the number is hidden, so a single reaction shows only its emoji.
        viewChatReaction.tvReactionCount.isGone = totalCount <= 1
    }

    fun bindReadList(
        viewChatReadBinding: ReadListBinding,
        messageModel: MessageModel
    ) {
        viewChatReadBinding.rvRead.adapter = readAdapter
        // Drops the current user from the readers; a missing payload or list gives null.
        val readResults = messageModel.payload?.accountReadList?.results?.filter {
            it.accountId != userSession.currentUserId
        }

        // Hidden when no other reader remains or the group is Enrollment; the list is still
        // submitted while hidden.
        viewChatReadBinding.root.isGone = readResults.isNullOrEmpty() ||
                groupType == MessageGroupType.Enrollment
        readAdapter.submitList(readResults)

        // The listener is replaced on every bind, so it always reports the message currently
        // bound.
        viewChatReadBinding.btnReadDetail.setOnDelayClickListener {
            readListener?.onAvatarClick(it, messageModel)
        }
    }

    /**
     * Always realigns the reply views first. Returns null when there is no payload or ref, and
     * Unit otherwise; a ref of another type changes nothing beyond the alignment.
     */
    fun bindReply(
        payload: MessagePayload?,
        dateTime: String?,
        viewReplyBinding: ReplyMessageBinding,
        isSelf: Boolean
    ): Unit? {
        alignReply(viewReplyBinding, isSelf)

        return payload?.ref?.let { ref ->
            if (MessageRefType.getByValue(ref.type) == MessageRefType.Reply) {

                // Despite the name this is a flag: true when the quoted message's owner is the
                // current user.
                val currentUserId =
                    ref.messagePayload?.owner?.omId == userSession.currentUserId
                // Chooses among four captions: another user replying to you, another user replying
                // to a third person, you replying to yourself, and you replying to someone else.
                val replyText = if (!isSelf) {
                    if (currentUserId) {
                        String.format(
                            stringProvider.translate("chat_room_reply_xx_to_you"),
                            payload.owner?.name
                        )
                    } else {
                        // The pattern's format placeholder takes the replier's name, and a literal
                        // "{1}" takes the quoted owner's name, or "" when that name is absent.
                        String.format(
                            stringProvider.translate("chat_room_reply_xx_to_xx"),
                            payload.owner?.name
                        ).replace("{1}", ref.messagePayload?.owner?.name ?: "")
                    }
                } else {
                    if (currentUserId) {
                        stringProvider.translate("chat_room_reply_you_to_self")
                    } else {
                        String.format(
                            stringProvider.translate("chat_room_reply_you_to_xx"),
                            ref.messagePayload?.owner?.name
                        )
                    }
                }

                viewReplyBinding.tvReply.text = replyText
                val views = arrayOf(
                    viewReplyBinding.tvSelfTextReply,
                    viewReplyBinding.tvOtherTextReply,
                    viewReplyBinding.tvSelfError,
                    viewReplyBinding.tvOtherError,
                    viewReplyBinding.imgPreview,
                    viewReplyBinding.imgPreviewFilter,
                    viewReplyBinding.tvSelfFileReply,
                    viewReplyBinding.tvOtherFileReply,
                    viewReplyBinding.layoutEnroll,
                    viewReplyBinding.imgSticker,
                    viewReplyBinding.imgGif
                )
                // Every content view is hidden first, so a recycled row shows at most the one
                // chosen below.
                views.forEach { it.isGone = true }

                // A missing or unparseable time becomes 0. If only the quoted time is missing, any
                // parsed reply time is greater and the row shows "unavailable"; if both are
                // missing, 0 > 0 is false and the quoted content is rendered.
                val replyTime = dateTime?.parseDateAnyFormat(true)?.time ?: 0L
                val originalMsgTime =
                    ref.messagePayload?.datetimeCreate?.parseDateAnyFormat(true)?.time ?: 0L

                if (replyTime > originalMsgTime) {
                    if (isSelf) {
                        viewReplyBinding.tvSelfTextReply.isGone = false
                        viewReplyBinding.tvSelfTextReply.text =
                            stringProvider.translate("chat_room_reply_message_unavailable")
                    } else {
                        viewReplyBinding.tvOtherTextReply.isGone = false
                        viewReplyBinding.tvOtherTextReply.text =
                            stringProvider.translate("chat_room_reply_message_unavailable")
                    }
                } else {
                    // An unmatched type, including null, shows only the caption, since every
                    // content view stays hidden.
                    when (MessageType.getByValue(ref.messagePayload?.type)) {
                        MessageType.Text, MessageType.Emoji -> {
                            // Text and emoji replies show the quoted raw value on the sender's
                            // side.
                            if (isSelf) {
                                viewReplyBinding.tvSelfTextReply.isGone = false
                                viewReplyBinding.tvSelfTextReply.text =
                                    ref.messagePayload?.value
                            } else {
                                viewReplyBinding.tvOtherTextReply.isGone = false
                                viewReplyBinding.tvOtherTextReply.text =
                                    ref.messagePayload?.value
                            }
                        }

                        // Sticker and GIF have separate image views, and a load error in either
                        // calls retryMessage.
                        MessageType.Sticker -> {
                            viewReplyBinding.imgSticker.isGone = false
                            viewReplyBinding.imgSticker.loadUrl(
                                ref.messagePayload?.payload?.url,
                                ref.messagePayload?.payload?.key,
                                onError = {
                                    retryMessage()
                                }
                            )
                        }

                        MessageType.GIF -> {
                            viewReplyBinding.imgGif.isGone = false
                            viewReplyBinding.imgGif.loadUrl(
                                ref.messagePayload?.payload?.url,
                                ref.messagePayload?.payload?.key,
                                onError = {
                                    retryMessage()
                                }
                            )
                        }

                        MessageType.Image -> {
                            // The filter overlay is shown together with the preview image.
                            viewReplyBinding.imgPreviewFilter.isGone = false
                            viewReplyBinding.imgPreview.isGone = false
                            viewReplyBinding.imgPreview.loadUrl(
                                ref.messagePayload?.payload?.url,
                                ref.messagePayload?.payload?.key,
                                onError = {
                                    retryMessage()
                                }
                            )
                        }

                        MessageType.ImageList -> {
                            // Only the first image's thumbnail is previewed; an empty list passes
                            // null url and key.
                            val firstItem =
                                ref.messagePayload?.payload?.imageList?.firstOrNull()
                            viewReplyBinding.imgPreviewFilter.isGone = false
                            viewReplyBinding.imgPreview.isGone = false
                            viewReplyBinding.imgPreview.loadUrl(
                                firstItem?.media?.thumbnail?.url,
                                firstItem?.media?.thumbnail?.key,
                                onError = {
                                    retryMessage()
                                }
                            )
                        }

                        MessageType.Files, MessageType.Video, MessageType.Audio -> {
                            if (isSelf) {
                                viewReplyBinding.tvSelfFileReply.isGone = false
                            } else {
                                viewReplyBinding.tvOtherFileReply.isGone = false
                            }
                            // Both file labels receive the text, but only the one on the sender's
                            // side is visible.
                            viewReplyBinding.tvSelfFileReply.text =
                                stringProvider.translate("chat_room_reply_attachment")
                            viewReplyBinding.tvOtherFileReply.text =
                                stringProvider.translate("chat_room_reply_attachment")
                        }

                        MessageType.MyActivity,
                        MessageType.InitialActivity,
                            -> {
                            // The quoted enrollment goes through bindEnrollView, so an override
                            // changes the reply card as well.
                            viewReplyBinding.layoutEnroll.isGone = false
                            bindEnrollView(
                                viewReplyBinding.viewEnroll,
                                ref.messagePayload
                            )
                        }

                        // A withdrawn quoted message shows the removed label on the sender's side.
                        MessageType.Unsend -> {
                            if (isSelf) {
                                viewReplyBinding.tvSelfError.isGone = false
                                viewReplyBinding.tvSelfError.text =
                                    stringProvider.translate("chat_room_message_removed")
                            } else {
                                viewReplyBinding.tvOtherError.isGone = false
                                viewReplyBinding.tvOtherError.text =
                                    stringProvider.translate("chat_room_message_removed")
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    fun bindEnroll(
        viewChatActivity: EnrollItemBinding2,
        payload: MessagePayload?
    ): Unit? {
        // With no inner payload the card is left untouched and null is returned.
        val enrollment = payload?.payload ?: return null

        // A null name leaves the title view as it was.
        enrollment.name?.let {
            viewChatActivity.enrollNameText.text = it
        }

        viewChatActivity.imgEnroll.loadUrl(
            enrollment.media?.thumbnail?.url,
            enrollment.media?.thumbnail?.key
        )

        // A new main-thread CoroutineScope is created on each call and handed with the context,
        // background view and thumbnail url to ContentUtils.
        ContentUtils.setBackgroundDominantColor(
            CoroutineScope(Dispatchers.Main),
            binding.root.context,
            viewChatActivity.backgroundImage,
            enrollment.media?.thumbnail?.url
        )

        // The provider fills the single format placeholder of the translated pattern; a null
        // provider leaves the previous text.
        enrollment.provider?.let {
            viewChatActivity.enrollTeacherText.text =
                String.format(stringProvider.translate("chat_room_provider"), it)
        }

        // One color from resolveLabel tints both the icon and the type text so they match; the
        // result is null when contentType is missing.
        return enrollment.contentType?.let {
            viewChatActivity.tvEnrollType.text =
                ContentUtils.translateContentType(stringProvider, it)
            val icon = ContentUtils.getTypeIconRes(it)
            val color = ContentUtils.resolveLabel(userSession, it)
            viewChatActivity.imgEnrollType.setImageResource(icon)
            viewChatActivity.imgEnrollType.setImageTintHex(color)
            viewChatActivity.tvEnrollType.setTextColorHex(color)
        }
    }

    /**
     * Shows the sender's first name above other users' messages in group-style chats, with a role
     * suffix in coordinator groups.
     */
    fun bindSenderName(
        messageModel: MessageModel
    ) {
        val viewOtherName =
            binding.root.findViewById<TextViewCustom>(R.id.tvOtherName)

        // Takes the first word split on single spaces, so "Ann Lee" becomes "Ann".
        var userName = messageModel.payload?.owner?.name?.split(" ")?.firstOrNull()
        // A null groupType is not Person, so the view is shown for other users' messages.
        viewOtherName.isVisible =
            groupType != MessageGroupType.Person && !messageModel.isSelf

        // Coordinator groups append the translated role in parentheses, for example "Ann (…)";
        // unknown action types and other group types give "".
        userName = when (groupType) {
            MessageGroupType.Group, MessageGroupType.Enrollment -> userName
            MessageGroupType.Coordinators -> {
                when (messageModel.payload?.owner?.actionType) {
                    ActionType.Normal.value -> {
                        userName + " (${stringProvider.translate("chat_learnner")})"
                    }
                    ActionType.ContentInstructor.value -> {
                        userName + " (${stringProvider.translate("chat_instructors")})"
                    }
                    ActionType.ContentProvider.value -> {
                        userName + " (${stringProvider.translate("chat_content_providers")})"
                    }
                    else -> ""
                }
            }
            else -> ""
        }

        // The text is set even while the view is hidden.
        viewOtherName.text = userName
    }
}
