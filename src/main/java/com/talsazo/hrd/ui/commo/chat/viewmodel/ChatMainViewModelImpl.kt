/*
 * Holds the chat screen's three in-memory message lists (the main list, a jump list and the pinned
 * list) and changes them in place in response to repository results and socket events, publishing
 * the affected list to LiveData after each change. Repository calls for message pages, room info,
 * pins and account details run in viewModelScope and are read through collectFlow or
 * collectWithError; socket actions are passed straight to the two socket helpers, whose flows are
 * exposed again with null values filtered out. Each call checks isTyping() to decide whether the
 * jump list or the main list is read and written. Every change to the pinned list also picks the
 * latest pinned payload again through setPendingPayload. The same ArrayList instances are
 * published again and again rather than copies.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel

import java.net.HttpURLConnection
import kotlinx.coroutines.flow.filterNotNull
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.core.utils.extension.parseDateAnyFormatWithDefaults
import com.talsazo.hrd.data.model.request.commo.DeletePinMessageRequest
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.data.model.request.commo.RoomPinRequest
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.SessionSocketHelper
import com.talsazo.socket.model.SocketInboundPayload
import com.talsazo.socket.model.SocketStatus
import com.talsazo.socket.model.message.JoinMessagePayload
import com.talsazo.socket.model.message.MessageAccountsRead
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionSocketPayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.message.ReadMessagePayload
import com.talsazo.socket.model.message.ReadOutboundPayload
import com.talsazo.socket.model.message.ReadPayload
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.talsazo.socket.model.room.MessageGroupPayload
import com.talsazo.socket.model.room.PinMessagePayload
import com.talsazo.socket.model.room.RoomPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * ViewModel for the chat screen.
 * Keeps the message list, the jump list and the pinned list in sync with the repositories
 * and the socket helpers, and exposes them as LiveData and Flows for the UI.
 */
internal class ChatMainViewModelImpl(
    private val sessionSocketHelper: SessionSocketHelper,
    private val messageGroupSocketHelper: MessageGroupSocketHelper,
    private val commoRepository: CommoRepository,
    private val omRepository: OMRepository
) : ChatViewModel(),
    ChatViewModel.ChatActions {
    /**
     * Main conversation list: "up" pages from sendMessage are inserted at index 0 and "down" pages
     * are appended at the end.
     */
    private val messageList = arrayListOf<MessageModel>()
    /**
     * Separate list filled when sendMessage runs with isJump true; once a "down" page leaves
     * isEnrolled() true, its contents are copied into messageList.
     */
    private val jumpMessageList = arrayListOf<MessageModel>()
    /**
     * Sorted by parsed datetimeCreate in onMessagesLoaded, replaced whole by pinRoom and emptied
     * by unpinMessageAll.
     */
    private val pinnedMessageList = arrayListOf<MessageModel>()

    private val _roomInfoLiveData = MutableLiveData<RoomInfoModel>()
    /** LiveData of room information. Observable from the UI. */
    override fun observeRoomInfo(): LiveData<RoomInfoModel> = _roomInfoLiveData

    /**
     * Only ever receives pinnedMessageList, from onMessagesLoaded, onMessagesAppended, pinRoom and
     * unpinMessageAll.
     */
    private val _messagesLiveData = MutableLiveData<List<MessageModel>>()
    /** Observable list of pinned messages. */
    override fun observeMessages(): LiveData<List<MessageModel>> = _messagesLiveData

    /**
     * Gets whichever of messageList or jumpMessageList was last changed; updateRoomInfo also sets
     * it to an empty list on HTTP 400 without clearing either list.
     */
    private val _visibleMessagesLiveData = MutableLiveData<List<MessageModel>>()
    /** The message list exposed to the UI; the jump list while a jump is active. */
    override fun observeMessageList(): LiveData<List<MessageModel>> = _visibleMessagesLiveData
    /**
     * The class implements ChatActions itself, so the actions object is this same instance.
     */
    override fun getActions() = this


    /**
     * Read once at construction, so every getRoomFlow call returns the same flow object.
     */
    private val roomPayloadFlow = sessionSocketHelper.getRoomPayloadFlow()
    override fun getRoomFlow(): Flow<RoomPayload?> =
        roomPayloadFlow

    /**
     * Null group payloads from the helper never reach collectors; the filtered flow is built once
     * and shared by all callers.
     */
    private val messageGroupFlowValue = messageGroupSocketHelper.messageGroupFlow.filterNotNull()
    override fun getMessageGroupFlow(): Flow<MessageGroupPayload> =
        messageGroupFlowValue

    /**
     * Passed through unfiltered, unlike the other socket flows.
     */
    private val socketStatusFlowValue = messageGroupSocketHelper.statusFlow
    override fun getSocketStatusFlow(): Flow<SocketStatus> =
        socketStatusFlowValue

    /**
     * Null transactions are dropped before collectors see them.
     */
    private val transactionFlowValue = messageGroupSocketHelper.transactionFlow.filterNotNull()
    override fun getTransactionFlow(): Flow<MessageTransaction> =
        transactionFlowValue

    /**
     * Null read signals are dropped before collectors see them.
     */
    private val readStatusFlowValue = messageGroupSocketHelper.readSignalFlow.filterNotNull()
    override fun getReadOutboundFlow(): Flow<ReadOutboundPayload> =
        readStatusFlowValue

    private val _accountLiveData = MutableLiveData<AccountModel>()
    /** Account details loaded by [fetchAccount]. */
    override fun observeAccount(): LiveData<AccountModel> = _accountLiveData
    /**
     * Each value emitted by the repository flow is written with value inside collectFlow's
     * callback, replacing the previous account.
     */
    override fun fetchAccount(id: Int) {
        viewModelScope.launch {
            val flow = omRepository.fetchAccountDetail(id)
            collectFlow(flow) {
                _accountLiveData.value = it
            }
        }
    }

    override fun onSocketMessage(message: SocketInboundPayload) {
        messageGroupSocketHelper.sendMessage(message)
    }

    /**
     * Joins through the socket helper first and then sets the joined flag; onPositionSelected sets
     * it back to false.
     */
    override fun onJoinMessage(joinMessagePayload: JoinMessagePayload) {
        messageGroupSocketHelper.join(joinMessagePayload)
        setJoined(true)
    }

    /**
     * Upserts each incoming message by payload id after flagging it pinned. Below API 24 only the
     * first entry with that id is removed, while removeIf drops every match. A null list skips the
     * loop but still picks the latest pinned payload again and posts.
     */
    override fun onMessagesLoaded(list: List<MessageModel>?) {
        list?.forEach {
            it.payload?.isPinned = true
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val find = pinnedMessageList.find { i -> i.payload?.id == it.payload?.id }
                if (find != null) {
                    pinnedMessageList.remove(find)
                }
            } else {
                pinnedMessageList.removeIf { i -> i.payload?.id == it.payload?.id }
            }
            pinnedMessageList.add(it)
            // Sorts ascending by parsed datetimeCreate after every add; messages whose date is
            // missing or unparseable sort first because compareValues orders null below any value.
            if (pinnedMessageList.size > 1) {
                pinnedMessageList.sortWith(MessageDateComparator)
            }
        }
        selectLatestPinned()
        // postValue is used, so the call is safe off the main thread and the UI gets the same list
        // instance, not a snapshot.
        _messagesLiveData.postValue(pinnedMessageList)
    }

    /**
     * A null id does nothing and posts nothing. Otherwise the id is removed from both lists,
     * whichever one is visible.
     */
    override fun removeMessage(messageId: String?) {
        if (messageId != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val find = messageList.find { it.payload?.id == messageId }
                if (find != null) {
                    messageList.remove(find)
                }
                val findJump = jumpMessageList.find { it.payload?.id == messageId }
                if (findJump != null) {
                    jumpMessageList.remove(findJump)
                }
            } else {
                messageList.removeIf { it.payload?.id == messageId }
                jumpMessageList.removeIf { it.payload?.id == messageId }
            }
            _visibleMessagesLiveData.postValue(if (isTyping()) jumpMessageList else messageList)
        }
    }

    /**
     * Returns the live pinned list itself, so later changes show through this reference.
     */
    override fun getDisplayedMessages(): List<MessageModel> =
        pinnedMessageList

    /**
     * Each message is merged into the main list by fid through applyUpdate. The jump list gets it
     * only when isTyping() and isEnrolled() are both true, so a jump view that has not reached the
     * newest page is left unchanged.
     */
    override fun onMessagesPrepended(list: List<MessageModel>?) {
        list?.forEach {
            messageList.applyUpdate(it)
            if (isTyping() && isEnrolled())
                jumpMessageList.applyUpdate(it)
        }
        if (isTyping())
            _visibleMessagesLiveData.postValue(jumpMessageList)
        else
            _visibleMessagesLiveData.postValue(messageList)
    }

    /**
     * Clears isPinned on each incoming message and removes it by id from the pinned list; messages
     * not in the pinned list are only flagged.
     */
    override fun onMessagesAppended(list: List<MessageModel>?) {
        list?.forEach {
            it.payload?.isPinned = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pinnedMessageList.removeIf { item -> item.payload?.id == it.payload?.id }
            } else {
                val find = pinnedMessageList.find { i -> i.payload?.id == it.payload?.id }
                if (find != null) {
                    pinnedMessageList.remove(find)
                }
            }
        }
        selectLatestPinned()
        _messagesLiveData.postValue(pinnedMessageList)
    }

    /**
     * Empties both lists and posts the empty main list before asking the session socket to trigger
     * again. It then clears the cached room, group, transaction and read-signal payloads.
     */
    override fun onRefresh() {
        messageList.clear()
        jumpMessageList.clear()
        _visibleMessagesLiveData.postValue(messageList)
        sessionSocketHelper.sendTrigger()
        sessionSocketHelper.clearRoomPayload()
        messageGroupSocketHelper.clearMessageGroupPayload()
        messageGroupSocketHelper.clearTransaction()
        messageGroupSocketHelper.clearReadSignal()
    }

    override fun onRetry() {
        // Unlike onRefresh, keeps the loaded lists and cached socket payloads.
        sessionSocketHelper.sendTrigger()
    }

    override fun onPinMessage(message: PinMessagePayload) {
        messageGroupSocketHelper.sendPinMessage(message)
    }

    override fun onReadMessage(readMessagePayload: ReadMessagePayload) {
        messageGroupSocketHelper.sendReadSignal(readMessagePayload)
    }

    /**
     * Removes one reaction from the message whose id equals transaction.refId in the active list,
     * after calling setEditing(true).
     */
    override fun onReceiverUpdate(
        payload: ReceiverPayload?,
        transaction: MessageTransaction
    ) {
        setEditing(true)
        if (isTyping()) {
            jumpMessageList.updateData(payload, transaction)
            _visibleMessagesLiveData.postValue(jumpMessageList)
        } else {
            messageList.updateData(payload, transaction)
            _visibleMessagesLiveData.postValue(messageList)
        }
    }

    /**
     * Adds one reaction to the message whose id equals transaction.refId in the active list, after
     * calling setEditing(true).
     */
    override fun onReceiverAck(
        payload: ReceiverPayload?,
        transaction: MessageTransaction
    ) {
        setEditing(true)
        if (isTyping()) {
            jumpMessageList.insertData(payload, transaction)
            _visibleMessagesLiveData.postValue(jumpMessageList)
        } else {
            messageList.insertData(payload, transaction)
            _visibleMessagesLiveData.postValue(messageList)
        }
    }

    override fun onTransactionReceived(messageTransactionSocketPayload: MessageTransactionSocketPayload) {
        messageGroupSocketHelper.sendMessageTransaction(messageTransactionSocketPayload)
    }

    override fun updateRoomStatus(request: RoomStatusRequest) {
        viewModelScope.launch {
            val flow = commoRepository.updateRoomStatus(request)
            // The callback is empty, so emitted results are ignored here.
            collectFlow(flow) {}
        }
    }

    /**
     * Replaces the pinned list with the server's list in the order received. Unlike
     * onMessagesLoaded it does not sort, then picks the latest pinned payload again and sets the
     * LiveData on the main thread.
     */
    override fun pinRoom(roomPinRequest: RoomPinRequest) {
        viewModelScope.launch {
            val flow = commoRepository.fetchPinMessage(roomPinRequest)
            collectFlow(flow) { list ->
                pinnedMessageList.clear()
                pinnedMessageList.addAll(list)
                selectLatestPinned()
                _messagesLiveData.value = pinnedMessageList
            }
        }
    }

    override fun unpinMessageAll() {
        viewModelScope.launch {
            // The request carries the ids of every pinned message at launch time, skipping
            // payloads with a null id, and groupId is taken from unreadCount.
            val messageRequest = DeletePinMessageRequest(
                groupId = unreadCount,
                messageIds = pinnedMessageList.mapNotNull { it.payload?.id }
            )
            val flow = commoRepository.unpinMessage(messageRequest)
            // The local pinned list is emptied only when the flow emits; the pending payload is
            // not picked again here.
            collectFlow(flow) {
                pinnedMessageList.clear()
                _messagesLiveData.value = pinnedMessageList
            }
        }
    }

    /**
     * Searches only the pinned list; a null id matches the first entry whose payload or payload id
     * is null.
     */
    override fun findMessage(messageId: String?) =
        pinnedMessageList.find { it.payload?.id == messageId }

    override fun getLastMessage(): MessageModel? {
        // Uses the jump list while isTyping() is true; null when that list is empty.
        return if (isTyping()) {
            jumpMessageList.lastOrNull()
        } else {
            messageList.lastOrNull()
        }
    }

    override fun getNextMessage(): MessageModel? {
        // Returns the first element of the active list, the end that "up" pages are prepended to;
        // null when empty.
        return if (isTyping()) {
            jumpMessageList.firstOrNull()
        } else {
            messageList.firstOrNull()
        }
    }

    override fun markRead(
        readPayload: ReadPayload
    ) {
        // Moves the sender's read marker inside the active list only, then posts that list.
        if (isTyping()) {
            jumpMessageList.markRead(readPayload)
            _visibleMessagesLiveData.postValue(jumpMessageList)
        } else {
            messageList.markRead(readPayload)
            _visibleMessagesLiveData.postValue(messageList)
        }
    }

    override fun onPositionSelected(position: Int) {
        // Resets the group socket connection for the given position and clears the joined flag;
        // onJoinMessage sets it again.
        messageGroupSocketHelper.resetConnection(position)
        setJoined(false)
    }

    override fun sendMessage(
        isJump: Boolean,
        messageRequest: MessageRequest
    ) {
        // Launches a page load; a null messageGroupId ends it before any state changes.
        viewModelScope.launch {
            val groupId = messageRequest.messageGroupId
            if (groupId == null) return@launch
            // A null datetime marks a fresh load: both lists are emptied and the flags are reset
            // before the request, so the page arrives into empty storage.
            if (messageRequest.datetime == null) {
                messageList.clear()
                jumpMessageList.clear()
                setSelected(false)
                setEnrolled(true)
            }
            // isJump chooses which list the page goes into and which list is posted at the end.
            setSending(isJump)
            val flow = commoRepository.fetchMessageList(messageRequest)

            // Pages are skipped, not merged, when their edge date equals the stored edge date.
            // Example for "up": stored first datetimeCreate "10:00" and incoming first "10:00"
            // gives firstSame true, so nothing is inserted and setSelected(true). An empty
            // incoming page onto empty storage compares null with null, which is also true.
            collectFlow(flow) { messageList2 ->
                when (messageRequest.scroll) {
                    "up" -> {
                        if (isJump) {
                            val firstSame = firstDateMatches(jumpMessageList, messageList2)
                            setSelected(firstSame || messageList2.isEmpty())
                            if (!firstSame) {
                                jumpMessageList.addAll(0, messageList2)
                            }
                        } else {
                            val firstSame = firstDateMatches(messageList, messageList2)
                            setSelected(firstSame || messageList2.isEmpty())
                            if (!firstSame) {
                                messageList.addAll(0, messageList2)
                            }
                        }
                    }

                    "down" -> {
                        // The new end date is compared with the jump list's last date;
                        // isEnrolled() becomes true when the page adds nothing new or is empty.
                        if (isJump) {
                            val lastSame = lastDateMatches(jumpMessageList, messageList2)
                            setEnrolled(lastSame || messageList2.isEmpty())
                            if (!lastSame) {
                                jumpMessageList.addAll(messageList2)
                            }
                            // Once the jump list has reached a page with nothing new, the main
                            // list becomes a copy of the jump list's elements and
                            // setSending(false) is called.
                            if (isEnrolled()) {
                                messageList.clear()
                                messageList.addAll(jumpMessageList)
                                setSending(false)
                            }
                        } else {
                            val lastSame = lastDateMatches(messageList, messageList2)
                            setEnrolled(lastSame || messageList2.isEmpty())
                            if (!lastSame) {
                                messageList.addAll(messageList2)
                            }
                        }
                    }

                    "middle" -> {
                        // A "middle" page replaces the target list outright and resets both edge
                        // flags, since the previous edges no longer apply.
                        setSelected(false)
                        setEnrolled(false)
                        if (isJump) {
                            jumpMessageList.clear()
                            jumpMessageList.addAll(messageList2)
                        } else {
                            messageList.clear()
                            messageList.addAll(messageList2)
                        }
                    }

                    else -> {}
                }
                // Set with value, since the collector runs in viewModelScope on the main thread;
                // any other scroll string still posts the unchanged list.
                if (isJump) {
                    _visibleMessagesLiveData.value = jumpMessageList
                } else {
                    _visibleMessagesLiveData.value = messageList
                }
            }
        }
    }

    override fun updateRoomInfo(roomInfoRequest: RoomInfoRequest) {
        viewModelScope.launch {
            val flow = commoRepository.fetchRoomInfo(
                request = roomInfoRequest
            )
            // setNotifyEnabled is true exactly when the emitted room info is null, and that null
            // is still stored in the LiveData.
            collectWithError(flow, {
                setNotifyEnabled(it == null)
                _roomInfoLiveData.value = it
            }, {
                // HTTP 400 enables notify and blanks the visible list; any other HttpException
                // goes to mutableError, and errors of other types are ignored in this callback.
                if (it is HttpException) {
                    if (it.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        setNotifyEnabled(true)
                        _visibleMessagesLiveData.value = emptyList()
                    } else {
                        mutableError.value = it
                    }
                }
            })
        }
    }

    private fun firstDateMatches(
        storage: List<MessageModel>,
        message: List<MessageModel>
    ): Boolean {
        // Compares the raw datetimeCreate strings, not parsed times, so equal instants written in
        // different formats do not match.
        return storage.firstOrNull()?.payload?.datetimeCreate == message.firstOrNull()?.payload?.datetimeCreate
    }

    private fun lastDateMatches(
        storage: List<MessageModel>,
        message: List<MessageModel>
    ): Boolean {
        // Compares the raw last datetimeCreate strings; returns true when both lists are empty.
        return storage.lastOrNull()?.payload?.datetimeCreate == message.lastOrNull()?.payload?.datetimeCreate
    }

    /**
     * Decrements the matching emoji's count on the message named by refId. total counts distinct
     * emoji entries: with results a=2 and b=1, removing b drops its count to 0, removes it and
     * takes total from 2 to 1. The sender's own feeling is cleared when its omId equals the
     * payload's. No message found means no change.
     */
    private fun MutableList<MessageModel>.updateData(
        payload: ReceiverPayload?,
        transaction: MessageTransaction
    ) {
        firstOrNull { it.payload?.id == transaction.refId }?.let {
            it.payload?.feelingCount?.apply {
                val messageFeeling = results.find { i ->
                    i.emoji == transaction.messageTransaction?.emoji
                }
                messageFeeling?.let { item ->
                    item.count -= 1
                    if (item.count == 0) {
                        total -= 1
                        results.remove(item)
                    }
                }
                if (results.size > 1)
                    results.sortWith(ReverseFeelingCountComparator)
            }
            if (transaction.omId == payload?.omId)
                it.payload?.feeling = null
        }
    }

    /**
     * Attaches payload as the transaction's account, then adds one reaction to the message named
     * by refId. A known emoji gains 1 and total stays the same; a new emoji is added with count 1
     * and total rises by 1. A message with no feelingCount gets a new one with total 1.
     */
    private fun MutableList<MessageModel>.insertData(
        payload: ReceiverPayload?,
        transaction: MessageTransaction
    ) {
        firstOrNull { it.payload?.id == transaction.refId }?.let {
            transaction.messageTransaction?.account = payload
            val messageFeeling = MessageFeelingCount.MessageFeeling(
                transaction.messageTransaction?.emoji,
                1
            )
            it.payload?.feelingCount?.apply {
                val itemFeeling = results.find { i ->
                    i.emoji == transaction.messageTransaction?.emoji
                }
                itemFeeling?.let { item ->
                    item.count += 1
                } ?: kotlin.run {
                    total += 1
                    results.add(messageFeeling)
                }
                if (results.size > 1)
                    // Keeps results in descending count order so the most used emoji comes first.
                    results.sortWith(FeelingCountDescComparator)
            } ?: kotlin.run {
                it.payload?.feelingCount = MessageFeelingCount(
                    total = 1,
                    results = arrayListOf(messageFeeling)
                )
            }
            if (transaction.omId == payload?.omId)
                it.payload?.feeling = transaction.messageTransaction
        }
    }

    /** Moves the sender's read marker from the message it was on to the last message created by the read time. */
    private fun MutableList<MessageModel>.markRead(
        readPayload: ReadPayload
    ) {
        var fromIndex = -1
        var result: MessageAccountsRead.MessageAccount? = null
        var toIndex = -1
        // After the loop, fromIndex is the last index whose read list holds the sender, and
        // toIndex is the last index whose message was created at or before the read time.
        forEachIndexed { index, messageModel ->
            messageModel.payload?.accountReadList?.results?.find {
                it.accountId == readPayload.senderId
            }?.let {
                fromIndex = index
                result = it
            }
            val createTime = messageModel.payload?.datetimeCreate?.parseDateAnyFormatWithDefaults()?.time
            val readTime = readPayload.datetimeRead.parseDateAnyFormatWithDefaults()?.time
            // Missing or unparseable dates do not block a message from being the target, so such a
            // message can become toIndex.
            if (createTime == null || readTime == null || createTime <= readTime)
                toIndex = index
        }
        // The move happens only when the list is non-empty, the sender was found on some message,
        // and that message is not already the target. Example: 5 messages, all created by the read
        // time, with the sender on index 2; the entry moves to index 4, and index 2's total drops
        // from 3 to 2.
        if (toIndex >= 0 && fromIndex >= 0 && fromIndex != toIndex) {
            this[fromIndex].payload?.accountReadList?.apply {
                // Decrements the source entry's total by one; it falls back to 1 only when the
                // total is null.
                total = (this@markRead[fromIndex].payload?.accountReadList?.total ?: 1) - 1
            }
            result?.let {
                this[fromIndex].payload?.accountReadList?.results?.remove(it)
            }
            // A read list whose total reaches zero is removed entirely rather than left empty.
            if (this[fromIndex].payload?.accountReadList?.total == 0) {
                this[fromIndex].payload?.accountReadList = null
            }
            // The moved entry is rebuilt from the read payload, so it carries the new
            // datetimeRead, not the old one.
            val account = MessageAccountsRead.MessageAccount(
                readPayload.senderId,
                readPayload.sender.name,
                readPayload.sender.key,
                readPayload.sender.url,
                readPayload.datetimeRead
            )
            // The target may have no read list yet; an empty MessageAccountsRead is created before
            // total and results are updated.
            if (this[toIndex].payload?.accountReadList == null) {
                this[toIndex].payload?.accountReadList = MessageAccountsRead()
            }
            this[toIndex].payload?.accountReadList?.apply {
                total += 1
                results.add(account)
            }
        }
    }

    /**
     * Descending by count; used by insertData.
     */
    private object FeelingCountDescComparator : Comparator<MessageFeelingCount.MessageFeeling> {
        override fun compare(
            o1: MessageFeelingCount.MessageFeeling,
            o2: MessageFeelingCount.MessageFeeling
        ): Int {
            return compareValues(o2.count, o1.count)
        }
    }

    /**
     * Ascending by parsed creation time; a null time compares lower than any real time.
     */
    private object MessageDateComparator : Comparator<MessageModel> {
        override fun compare(
            o1: MessageModel,
            o2: MessageModel
        ): Int {
            val date1 = o1.payload?.datetimeCreate?.parseDateAnyFormatWithDefaults()?.time
            val date2 = o2.payload?.datetimeCreate?.parseDateAnyFormatWithDefaults()?.time
            return compareValues(date1, date2)
        }
    }

    /**
     * Gives the same descending-by-count order as FeelingCountDescComparator; used by updateData.
     */
    private object ReverseFeelingCountComparator : Comparator<MessageFeelingCount.MessageFeeling> {
        override fun compare(
            o1: MessageFeelingCount.MessageFeeling,
            o2: MessageFeelingCount.MessageFeeling
        ): Int {
            return compareValues(o2.count, o1.count)
        }
    }

    /**
     * Initializes and connects the group socket with unreadCount and omId and clears cached
     * payloads. It then resets the connection through onPositionSelected (position -1 when
     * unreadCount is null) and runs the same init, connect and clear sequence again. The last
     * helper calls are therefore connect and the clears, not the reset.
     */
    override fun onUnreadCountChanged(unreadCount: Int?, omId: Int) {
        messageGroupSocketHelper.init(unreadCount, omId)
        messageGroupSocketHelper.connect()
        sessionSocketHelper.clearRoomPayload()
        messageGroupSocketHelper.clearMessageGroupPayload()
        messageGroupSocketHelper.clearTransaction()
        onPositionSelected(unreadCount ?: -1)
        messageGroupSocketHelper.init(unreadCount, omId)
        messageGroupSocketHelper.connect()
        sessionSocketHelper.clearRoomPayload()
        messageGroupSocketHelper.clearMessageGroupPayload()
        messageGroupSocketHelper.clearTransaction()
    }

    /** Picks the payload of the most recently pinned message. */
    private fun selectLatestPinned() {
        // Starts from 0, so entries whose datetimePin is missing or unparseable map to 0 and are
        // never picked. The strict greater-than keeps the earlier entry on a tie, and an empty
        // list passes null to setPendingPayload.
        var latest: MessagePayload? = null
        var latestPin = 0L
        pinnedMessageList.forEach {
            val pin = it.datetimePin?.parseDateAnyFormatWithDefaults()?.time ?: 0L
            if (pin > latestPin) {
                latestPin = pin
                latest = it.payload
            }
        }
        setPendingPayload(latest)
    }

    /** Adds or replaces [messageModel] by fid and applies pin, unpin and unsend effects to the list. */
    private fun MutableList<MessageModel>.applyUpdate(messageModel: MessageModel) {
        // Matches by fid rather than id, so a stored entry with no server id yet can be matched
        // and replaced. When the stored payload's id was null, self is set to true before its type
        // and payload are overwritten.
        firstOrNull { it.payload?.fid == messageModel.payload?.fid }?.apply {
            if (payload?.id == null)
                self = true
            type = messageModel.type
            payload = messageModel.payload
        } ?: run {
            // New entries whose inner payload has pinType 2 are not appended.
            if (messageModel.payload?.payload?.pinType != 2)
                add(messageModel)
        }
        // Pin and Unpin flip isPinned on the stored message named by the inner messagePayload id.
        // Unsend points every quoted reference and inner reference to that message at the new
        // payload, then removes Link entries tied to it.
        messageModel.payload?.type?.let { type ->
            if (type == MessageType.Pin.value) {
                firstOrNull { it.payload?.id == messageModel.payload?.payload?.messagePayload?.id }?.payload?.isPinned =
                    true
            } else if (type == MessageType.Unpin.value) {
                firstOrNull { it.payload?.id == messageModel.payload?.payload?.messagePayload?.id }?.payload?.isPinned =
                    false
            } else if (type == MessageType.Unsend.value) {
                this.filter { it.payload?.ref?.messagePayload?.id == messageModel.payload?.id }
                    .forEach { it.payload?.ref?.messagePayload = messageModel.payload }
                this.filter { it.payload?.payload?.messagePayload?.id == messageModel.payload?.id }
                    .forEach { it.payload?.payload?.messagePayload = messageModel.payload }
                // filter builds a separate list, so removing from this list inside forEach does
                // not disturb the iteration. This removes only the Link-type entries tied to the
                // unsent message.
                this.filter {
                    it.payload?.payload?.type == MessageType.Link.value &&
                        it.payload?.payload?.messagePayload?.id == messageModel.payload?.id
                }
                    .forEach { this.remove(it) }
            }
        }
    }

    /**
     * self is true when the owner's omId equals omId, and also when owner or its omId is null. A
     * null list gives null rather than an empty list.
     */
    override fun buildMessageListFrom(
        omId: Int,
        list: List<MessagePayload>?
    ): List<MessageModel>? {
        return list?.map {
            MessageModel(
                self = it.owner?.omId?.let { i -> i == omId } ?: true,
                type = MessageType.getByValue(it.type),
                payload = it
            )
        }
    }

    /**
     * Unwraps each entry's inner payload, dropping entries where it is null, and copies
     * datetimePin and pinType onto the model; three entries with one null inner payload give two
     * models.
     */
    override fun buildMessageList(
        omId: Int,
        list: List<MessagePayload>?
    ): List<MessageModel>? {
        return list?.mapNotNull {
            val payload = it.payload ?: return@mapNotNull null
            MessageModel(
                self = payload.messagePayload?.owner?.omId?.let {
                    i -> i == omId
                } ?: true,
                datetimePin = payload.datetimePin,
                type = MessageType.getByValue(payload.messagePayload?.type),
                payload = payload.messagePayload,
                pinType = it.payload?.pinType
            )
        }
    }
}
