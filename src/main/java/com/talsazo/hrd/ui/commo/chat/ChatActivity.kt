/*
 * Hosts a single chat room screen. Launch helpers pack a room type into the intent, together with
 * either a person, group, enrollment or coordinators model, or a message group id.
 * initDialogProgress then copies those extras into ChatViewModel. While the screen runs, three
 * view model flows are collected. Room updates resolve the room's id while it is still unknown.
 * Message group batches are routed by message type into the view model's list actions. Socket
 * status changes trigger a resend after a reconnect. The view model's unreadCount field carries
 * the message group id throughout, and both back press and destroy read the intent extras again.
 */
package com.talsazo.hrd.ui.commo.chat

import android.view.View
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatActivityBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.extractUrls
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.data.model.request.commo.RoomPinRequest
import com.talsazo.hrd.data.model.ui.CoordinatorsModel
import com.talsazo.hrd.data.model.ui.EnrollmentModel
import com.talsazo.hrd.data.model.ui.GroupModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.util.NavTab
import com.talsazo.kha.R
import com.talsazo.socket.model.SocketStatus
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageStatus
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import com.talsazo.socket.model.room.MessageGroupPayload
import com.talsazo.socket.model.room.RoomPayload
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : BaseActivity<ChatActivityBinding>() {
    /**
     * True only while the most recent socket status was RECONNECTING; it starts false, so the
     * first status received can never trigger a send.
     */
    private var wasReconnecting: Boolean = false
    private val viewModel: ChatViewModel by viewModel()
    /**
     * Supplies userId, which every ownership check and every request built in this class compares
     * against or sends.
     */
    private val config: Preferences by inject()
    /**
     * Looked up by key for every dialog title, detail and button text shown here.
     */
    private val strings: Dictionary by inject()

    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * Copies the launch extras into the view model; each extra missing from the intent falls back
     * to a default.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()

        // A missing ROOM_TYPE opens the room as Person.
        viewModel.groupType =
            MessageGroupType.getByValue(
                intent.getIntExtra(
                    "ROOM_TYPE",
                    MessageGroupType.Person.value
                )
            )

        // -1 means the launcher gave no message group id, and it becomes null in unreadCount,
        // which handleRoomUpdate treats as a room still to be resolved. For example, an extra of
        // 42 stores 42, while an absent extra stores null.
        val messageGroupId = intent.getIntExtra("MESSAGE_GROUP_ID", -1)
        viewModel.unreadCount = if (messageGroupId != -1) messageGroupId else null
        // The starting value is passed on right away, even when it is null.
        viewModel.actions.onUnreadCountChanged(viewModel.unreadCount, config.userId)

        // Only the model that the chosen launch helper put in is present; the other three read
        // back as null.
        viewModel.person = intent.getParcelableExtra("PERSON")
        viewModel.group = intent.getParcelableExtra("GROUP")
        viewModel.enrollment = intent.getParcelableExtra("ENROLLMENT")
        viewModel.coordinators = intent.getParcelableExtra("COORDINATORS")

        // Absent sender and receiver types are read as 0 and mapped through getByValue.
        viewModel.pendingAction =
            ActionType.getByValue(intent.getIntExtra("SENDER_TYPE", 0))
        viewModel.lastAction =
            ActionType.getByValue(intent.getIntExtra("RECEIVER_TYPE", 0))

        setStatusBarStyle(colorRes = R.color.white)
    }

    override fun observeErrors() {
        super.observeErrors()

        // Each collector is tied to lifecycleScope, so collection follows the activity's
        // lifecycle.
        launchInScope(viewModel.roomFlow, lifecycleScope) { handleRoomUpdate(it) }
        launchInScope(viewModel.socketStatusFlow, lifecycleScope) { handleSocketStatus(it) }
        launchInScope(viewModel.messageGroupFlow, lifecycleScope) { handleMessageGroup(it) }
    }

    override fun onBackPressed() {
        // With no loaded messages there is nothing to warn about, so only CAN_BACK decides between
        // a normal back and a jump to the main screen.
        if (viewModel.messagesByDate.isNotEmpty()) {
            // Any Video, Files, Image, ImageList or Audio message on any date counts as an upload;
            // null message lists are skipped by the == true check.
            val hasUpload = viewModel.messagesByDate.any { (_, messagePayloads) -> messagePayloads?.any { MessageType.getByValue(it.type) == MessageType.Video || MessageType.getByValue(it.type) == MessageType.Files || MessageType.getByValue(it.type) == MessageType.Image || MessageType.getByValue(it.type) == MessageType.ImageList || MessageType.getByValue(it.type) == MessageType.Audio } == true }
            if (hasUpload) {
                // This dialog shows only a confirm button and sets no confirm listener here, so it
                // does not close the activity itself.
                MessageDialog(
                        titleText = strings["chat_warning"],
                        detail = strings["chat_room_upload_warning_msg"],
                        confirmText = strings["chat_close"],
                        closeVisibility = View.GONE,
                        cancelVisibility = View.GONE,
                        buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                    )
                    .show(supportFragmentManager, MessageDialog::class.java.name)
            }

            // Text containing URLs counts the same as a Link message. Both dialogs can be shown
            // from one back press. With upload or link messages present, the activity only closes
            // through this dialog's confirm button.
            val hasLink = viewModel.messagesByDate.any { (_, messagePayloads) -> messagePayloads?.any { (MessageType.getByValue(it.type) == MessageType.Text && it.value?.extractUrls()?.isNotEmpty() == true) || MessageType.getByValue(it.type) == MessageType.Link } == true }
            if (hasLink) {
                MessageDialog(
                        titleText = strings["chat_warning"],
                        detail = strings["chat_room_link_warning_msg"],
                        confirmText = strings["chat_confirm"],
                        cancelText = strings["chat_close"],
                        closeVisibility = View.GONE,
                        buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                        confirmListener = { super.onBackPressed() }
                    )
                    .show(supportFragmentManager, MessageDialog::class.java.name)
            }
            // Back proceeds at once only when neither warning applies.
            if (!hasUpload && !hasLink)
                super.onBackPressed()
        } else {
            // CAN_BACK defaults to true, so only launchers that pass false reach the main-screen
            // route.
            if (intent.getBooleanExtra("CAN_BACK", true))
                super.onBackPressed()
            else {
                // Opens the main screen on the chat tab with clearTask set, then finishes this
                // screen, so a chat started without a way back still returns to the chat tab.
                MainActivity.NAVIGATOR.startWithMenu(
                    this,
                    clearTask = true,
                    menu = NavTab.CHAT
                )
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Reads the launch id, not unreadCount, so an id resolved later by refreshRoom is not
        // reported here.
        val messageGroupId = intent.getIntExtra("MESSAGE_GROUP_ID", -1)
        if (messageGroupId != -1)
            viewModel.actions.onPositionSelected(messageGroupId)
    }

    /**
     * Branches are tried top to bottom and the first match wins, so a batch holding both a self
     * leave and a Pin only finishes the activity. Every path ends in onRetry, including a null
     * payload, except the early return for another user's Pin or Unpin.
     */
    private fun handleMessageGroup(payload: MessageGroupPayload?) {
        payload?.messagePayloads?.let { messagePayloads ->
            when {
                messagePayloads.any { it.type == MessageType.RoomLeave.value && it.owner?.omId == config.userId } -> finish()  // user self exited
                messagePayloads.any { it.type == MessageType.RoomLeaveMultiple.value && it.payload?.senderIdList?.any { id -> id == config.userId } == true } -> finish()  // user self exited
                // A join or leave by anyone else refetches room info for the current id; a self
                // leave was already caught by the two branches above.
                messagePayloads.any { it.type == MessageType.RoomLeave.value || it.type == MessageType.RoomJoin.value } -> viewModel.actions.updateRoomInfo(
                    RoomInfoRequest(config.userId, messageGroupId = viewModel.unreadCount)
                )  // other user exited or joined
                // This return leaves the whole method because let is inline, so onRetry below is
                // skipped for such batches.
                messagePayloads.any { (it.type == MessageType.Pin.value || it.type == MessageType.Unpin.value) && it.owner?.omId != config.userId && it.payload?.pinType == 2 } -> return  // other user Pin or Unpin room
                // For a Pin, the batch is both loaded into the list and prepended; the Unpin
                // branch below appends instead of loading.
                messagePayloads.any { it.type == MessageType.Pin.value } -> {  // Pin room
                    viewModel.editing = true
                    viewModel.actions.onMessagesLoaded(viewModel.actions.buildMessageList(config.userId, messagePayloads))
                    viewModel.actions.onMessagesPrepended(viewModel.actions.buildMessageListFrom(config.userId, messagePayloads))
                }
                messagePayloads.any { it.type == MessageType.Unpin.value } -> {  // Unpin room
                    viewModel.editing = true
                    viewModel.actions.onMessagesAppended(viewModel.actions.buildMessageList(config.userId, messagePayloads))
                    viewModel.actions.onMessagesPrepended(viewModel.actions.buildMessageListFrom(config.userId, messagePayloads))
                }
                messagePayloads.any { it.type == MessageType.Unsend.value } -> {  // unsend message
                    // A single Failed status anywhere in the batch shows the error dialog and adds
                    // nothing to the list.
                    if (messagePayloads.any { it.status == MessageStatus.Failed.value }) {  // unsend failed
                        MessageDialog(
                                titleText = strings["chat_room_warning_unsend_title"],
                                detail = strings["chat_room_warning_unsend_detail_error"],
                                confirmText = strings["chat_ok"],
                                cancelVisibility = View.GONE,
                                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                            )
                            .show(supportFragmentManager, MessageDialog::class.java.name)
                    } else {  // unsend succeeded
                        viewModel.editing = true
                        viewModel.actions.onMessagesPrepended(viewModel.actions.buildMessageListFrom(config.userId, messagePayloads))
                        // After a successful unsend, pinRoom is called with the current message
                        // group id, which may still be null.
                        viewModel.actions.pinRoom(
                            RoomPinRequest(messageGroupId = viewModel.unreadCount)
                        )
                    }
                }
                else -> {
                    // Each branch that changes the list sets editing to true before its list
                    // update.
                    viewModel.editing = true
                    viewModel.actions.onMessagesPrepended(viewModel.actions.buildMessageListFrom(config.userId, messagePayloads))
                }
            }
        }
        viewModel.actions.onRetry()
    }

    /**
     * Acts only while the room id is unknown; once refreshRoom stores a non-null id, every later
     * room update is ignored.
     */
    private fun handleRoomUpdate(payload: RoomPayload?) {
        payload?.let {
            if (viewModel.unreadCount != null) return

            with(it) {
                when (target?.type) {
                    MessageGroupType.Person.value -> {
                        // Matches when the chat partner is on either side of the update. For
                        // example, person id 7 with target omId 9 and owner omId 7 passes, while 7
                        // against 8 and 9 returns.
                        if (viewModel.person?.id != target?.omId && viewModel.person?.id != owner?.omId) return
                        refreshRoom(this)
                    }
                    MessageGroupType.Group.value -> {
                        // Group rooms are matched by comparing roomId with the fid of the room's
                        // last message.
                        if (viewModel.roomId != lastMessage?.fid) return
                        refreshRoom(this)
                    }
                    // Room types other than these three fall through the when and are ignored.
                    MessageGroupType.Coordinators.value -> {
                        if (target?.id != viewModel.coordinators?.id) return
                        refreshRoom(this)
                    }
                }
            }
        }
    }

    private fun handleSocketStatus(status: SocketStatus) {
        // The previous status is checked before the flag is overwritten. So the send fires on the
        // first non-RECONNECTING status after RECONNECTING. For example, RECONNECTING then CONNECTED
        // sends once. RECONNECTING twice in a row keeps the flag armed and does not send.
        if (wasReconnecting && status != SocketStatus.RECONNECTING) {
            // The resend carries the current message group id, which is still null if the room was
            // never resolved.
            viewModel.actions.sendMessage(false, MessageRequest(messageGroupId = viewModel.unreadCount))
            wasReconnecting = false
        }
        wasReconnecting = status == SocketStatus.RECONNECTING
    }

    /**
     * If the payload has no messageGroupId, unreadCount stays null, so the next room update is
     * matched again.
     */
    private fun refreshRoom(payload: RoomPayload?) {
        viewModel.unreadCount = payload?.messageGroupId
        viewModel.actions.updateRoomInfo(RoomInfoRequest(omId = config.userId, messageGroupId = viewModel.unreadCount))
    }

    override fun createBinding() = ChatActivityBinding.inflate(layoutInflater)

    /* Custom Object (Like static class in java) */
    companion object navigator {
        // Each of the four model helpers adds FLAG_ACTIVITY_NEW_TASK and puts exactly one model
        // extra, so the other model fields read back as null. Sender and receiver types are put
        // only when non-null; otherwise initDialogProgress reads 0 for them.
        fun launchPersonChat(activity: Activity, type: Int, canBack: Boolean = true, model: PersonModel? = null, senderType: ActionType? = null, receiverType: ActionType? = null) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("PERSON", model)
            intent.putExtra("CAN_BACK", canBack)
            intent.putExtra("ROOM_TYPE", type)
            senderType?.let { intent.putExtra("SENDER_TYPE", it.value) }
            receiverType?.let { intent.putExtra("RECEIVER_TYPE", it.value) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        fun launchGroupChat(activity: Activity, type: Int, canBack: Boolean = true, model: GroupModel? = null, senderType: ActionType? = null, receiverType: ActionType? = null) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("GROUP", model)
            intent.putExtra("CAN_BACK", canBack)
            intent.putExtra("ROOM_TYPE", type)
            senderType?.let { intent.putExtra("SENDER_TYPE", it.value) }
            receiverType?.let { intent.putExtra("RECEIVER_TYPE", it.value) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        fun launchEnrollmentChat(activity: Activity, type: Int, canBack: Boolean = true, model: EnrollmentModel? = null, senderType: ActionType? = null, receiverType: ActionType? = null) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("ENROLLMENT", model)
            intent.putExtra("CAN_BACK", canBack)
            intent.putExtra("ROOM_TYPE", type)
            senderType?.let { intent.putExtra("SENDER_TYPE", it.value) }
            receiverType?.let { intent.putExtra("RECEIVER_TYPE", it.value) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        // Unlike the other helpers, every argument here must be passed, since none has a default.
        fun launchCoordinatorsChat(activity: Activity, type: Int, canBack: Boolean, model: CoordinatorsModel?, senderType: ActionType?, receiverType: ActionType?) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("COORDINATORS", model)
            intent.putExtra("CAN_BACK", canBack)
            intent.putExtra("ROOM_TYPE", type)
            senderType?.let { intent.putExtra("SENDER_TYPE", it.value) }
            receiverType?.let { intent.putExtra("RECEIVER_TYPE", it.value) }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        // Puts no model; the room is identified only by messageGroupId, which initDialogProgress
        // stores in unreadCount and onDestroy reports back through onPositionSelected.
        fun launchByMessageGroup(activity: Activity, type: Int?, messageGroupId: Int? = null, canBack: Boolean = true, isNotification: Boolean = false) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("ROOM_TYPE", type)
            intent.putExtra("MESSAGE_GROUP_ID", messageGroupId)
            intent.putExtra("CAN_BACK", canBack)
            intent.putExtra("IS_NOTIFICATION", isNotification)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
