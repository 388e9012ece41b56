/*
 * Shows one chat room's messages and lets the user send new ones, with the screen acting as the
 * view for an injected presenter. onCreate reads the room id and group name from the launch
 * intent, then asks the presenter for detail data and, when the network is available, for the
 * room's instructors. Replies come back through showMessages with a mode number that decides
 * whether messages are prepended, appended or used to build the list. The checkInAllowed flag
 * separates the first mode-3 reply, which creates the adapter and the scroll and send listeners,
 * from later replies. messageList is handed to the adapter and is re-flagged for date headers and
 * sender names after each non-empty reply.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.scrollToLastItem
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.KeyboardHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_message_chat.*

import app.messenger.MessageAdapter
import app.messenger.MessageChatView
import app.messenger.MessengerPresenter

import logging.Logger

class MessageChatActivity : BaseMvpActivity() , MessageChatView {

    companion object Launcher {
        /**
         * Launches the chat for a room. By default it uses startActivityForResult with request
         * code 999, and the screen sets RESULT_OK when left by back or the home button. Pass
         * startWithoutResult = true for a plain start that delivers no result.
         */
        fun start(activity: Activity, roomId: Int, groupName: String, startWithoutResult: Boolean = false) {
            val intent = Intent(activity, MessageChatActivity::class.java).apply {
                putExtra(EXTRAS_ROOM_ID, roomId)
                putExtra(EXTRAS_GROUP_NAME, groupName)
            }
            if(startWithoutResult) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, 999)
            }
        }

        private const val EXTRAS_ROOM_ID = "EXTRAS_ROOM_ID"
        private const val EXTRAS_GROUP_NAME = "EXTRAS_GROUP_NAME"
    }

    @Inject
    lateinit var presenter: MessengerPresenter

    @Inject
    lateinit var adapter: MessageAdapter

    private lateinit var dataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Built only by the first mode-3 reply in showMessages. loadOlderMessages and the send button
     * read it, so they depend on that reply having arrived.
     */
    private lateinit var messageList: ArrayList<Message>
    /**
     * Assigned on the first mode-3 reply. onCreateOptionsMenu checks isInitialized because the
     * menu can be built before then.
     */
    private lateinit var instructorList: ArrayList<Instructor>
    private var roomId: Int = 0
    private var groupName: String = ""
    /**
     * isLoading blocks a second older-page request while one is pending, and the mode-1 reply
     * clears it. noMoreMessages stops paging for good once a mode-1 reply comes back empty.
     */
    private var isLoading = false
    private var noMoreMessages = false

    /**
     * Updated on each scroll. Mode-3 replies use it to choose between auto-scrolling and showing
     * the latest-message banner.
     */
    private var isAtBottom = false

    /**
     * Set in onPause so that onResume reloads only after a real pause, not on the first resume
     * after onCreate.
     */
    private var wasPaused = false

    override fun getLayoutResId(): Int = R.layout.activity_message_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field that the
        // component fills.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadInitialData()
        // Reads dataManager, which is only assigned in setDataManager, so that call must already
        // have run or the lateinit access throws.
        loadRoomIfAllowed()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Drops pending presenter subscriptions so that no reply reaches the view while it is
        // paused.
        presenter.clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            wasPaused = false
            presenter.clearDisposables()
            // Resetting the flag makes the mode-3 reply take the first-load branch, so messageList
            // is replaced by the fresh list instead of having it appended.
            checkInAllowed = false
            presenter.loadMessages(roomId, null, 3)
        }
    }
    fun loadInitialData() {
        presenter.openDetail()
        presenter.showEmptyState()
        presenter.hideEmptyState()
    }

    fun loadRoomIfAllowed() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadInstructors(roomId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            roomId = extras.getInt(EXTRAS_ROOM_ID)
            groupName = extras.getString(EXTRAS_GROUP_NAME) ?: ""
        }
    }

    fun initAdapter() {
        adapter.setup(this, dataManager, messageList)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.scrollToLastItem()
        rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                // canScrollVertically(1) is false when the list cannot move further down, meaning
                // the newest message is in view.
                isAtBottom = !recyclerView.canScrollVertically(1)
                if (isAtBottom) {
                    ivScrollDown.visibility = View.GONE
                    tvLatestMessage.visibility = View.GONE
                } else {
                    ivScrollDown.visibility = View.VISIBLE
                    ivScrollDown.setOnClickListener { rvItem.scrollToLastItem() }
                }
                // Reaching index 0 at the top starts a request for the page before the oldest
                // loaded message, unless one is already pending or paging has ended.
                if(!isLoading && firstVisible == 0 && !noMoreMessages){
                    isLoading = true
                    loadOlderMessages()
                }
            }
        })
        edtChat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The send icon is black while the field is empty and takes the primary color once
                // text is typed.
                if (s.toString().isEmpty()) {
                    iconSend.setImageTintRes(R.color.black)
                } else {
                    iconSend.setImageTintHex(dataManager.primaryColor)
                }
            }
        })
        iconSend.setOnClickListener {
            // Sending is ignored until the first mode-3 reply sets checkInAllowed. The id of the
            // last message, or null for an empty room, is passed to the presenter along with the
            // text.
            if (edtChat.text.toString().isNotEmpty() && checkInAllowed) {
                presenter.sendComment(roomId, if (messageList.isEmpty()) null else messageList.last().id, 0, edtChat.text.toString(), null)
                edtChat.setText("")
                KeyboardHelper.hideKeyboard(this@MessageChatActivity, edtChat)
            }
        }
    }

    private fun loadOlderMessages() {
        // Pages backwards from the oldest message held. With mode 1, the reply goes to the prepend
        // branch of showMessages.
        presenter.loadOlderMessages(roomId, messageList.first().id, 1)
    }

    /**
     * Mode 1 prepends an older page, mode 2 appends and always scrolls to the end, and mode 3
     * either builds the list on first load or appends new messages. Afterwards, header and name
     * flags are recomputed only when both the list and the reply are non-empty. An empty list
     * shows the empty container, and an empty reply to a non-empty list changes nothing.
     */
    override fun showMessages(messages: ArrayList<Message>, instructors: ArrayList<Instructor>, mode: Int) {
        when(mode) {
            1 -> {
                if(messages.isNotEmpty()) {
                    // The current first item loses its header flag before older messages go above
                    // it. markDateHeaders sets it again if that item still begins a date.
                    messageList.first().dateHeader = false
                    adapter.prependMessages(messages)
                } else {
                    noMoreMessages = true
                }
                isLoading = false
            }
            2 -> {
                messageList.addAll(messages)
                adapter.setMessages(messageList)
                rvItem.scrollToLastItem()
            }
            3 -> {
                if(!checkInAllowed) {
                    checkInAllowed = true
                    instructorList = instructors
                    invalidateOptionsMenu()
                    messageList = messages
                    initAdapter()
                    setupRecyclerView()
                } else {
                    messageList.addAll(messages)
                    adapter.setMessages(messageList)

                    // Follows new messages only when the user was already at the bottom. Otherwise
                    // a banner offers to jump there.
                    if (isAtBottom) {
                        rvItem.scrollToLastItem()
                    } else if (messages.isNotEmpty()) {
                        tvLatestMessage.visibility = View.VISIBLE
                        tvLatestMessage.setOnClickListener { rvItem.scrollToLastItem() }
                    }
                }
            }
        }
        if(messageList.isNotEmpty() && messages.isNotEmpty()){
            markDateHeaders()
            updateDisplayFlags()
            emptyContainer.visibility = View.GONE
            rvItem.visibility = View.VISIBLE
        } else if (messageList.isEmpty()) {
            emptyContainer.visibility = View.VISIBLE
            rvItem.visibility = View.GONE
        }
    }
    private fun markDateHeaders() {
        // tandai item pertama per group tanggal sebagai HEADER
        var currentIndex = 0
        // Counts messages per short date in first-seen order, then walks the counts to find each
        // group's first index, which assumes messages of one date are adjacent. Example: dates
        // Mon, Mon, Tue, Tue, Tue give counts 2 and 3, so items 0 and 2 get the header.
        messageList.groupingBy { DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(it.datetime_create)) }
            .eachCount().values.map {
                messageList[currentIndex].dateHeader = true
                currentIndex += it
            }
    }

    override fun showProgress(message: Int) {
        ServiceResult.onAlertError(this@MessageChatActivity, message, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun hideProgress() {
        // Builds the input hint by appending three dots to the dictionary text for type_message.
        val etChatHint = String.format("%s" + "...", dataManager.getDict("type_message"))
        edtChat.hint = etChatHint
        emptyDescText.text = dataManager.getDict("no_messages")
        emptyMessageText.text = dataManager.getDict("no_messages_desc")
        tvLatestMessage.text = dataManager.getDict("latest_message")
    }

    /**
     * Keeps the data manager for later calls and applies its header and primary colors to the
     * toolbar and the latest-message banner.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        tvLatestMessage.setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun hideEmptyState() {
        // Sets the toolbar title to the group name read from the intent.
        setupToolbar(toolBar, groupName, dataManager)
    }

    override fun hideLoading() {
        LoadingState?.showContent()
    }

    override fun showLoading() {
        LoadingState?.showLoading()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_message_chat, menu)

        // hide the menu items unless an instructor room can be created and instructors exist
        when {
            // Items stay visible only when instructor rooms can be created and at least one
            // instructor is loaded. In the other two cases every item is hidden, and with
            // dataManager not yet assigned no branch matches.
            this::dataManager.isInitialized && dataManager.messengerContentIsCreateInstructorRoom
                    && this::instructorList.isInitialized && instructorList.isNotEmpty() -> {
            }
            this::dataManager.isInitialized && dataManager.messengerContentIsCreateInstructorRoom -> {
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isVisible = false
                }
            }
            this::dataManager.isInitialized && !dataManager.messengerContentIsCreateInstructorRoom -> {
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isVisible = false
                }
            }
        }

        // tint icons with the header text color
        for(i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives the icon its own drawable state, so the color filter does not spread to
            // other users of the same resource.
            drawable?.mutate()
            drawable?.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // Opens the instructor list for this room. The home button returns RESULT_OK to the
            // launching screen before finishing.
            R.id.menu_instructor -> MessageInstructorActivity.start(this, roomId)
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                supportFinishAfterTransition()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Sets RESULT_OK so a caller that used startActivityForResult sees the same result as with
        // the home button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // show name and group when they differ from the previous message
    private fun updateDisplayFlags() {
        val size = messageList.size
        for (i in 0 until size) {
            if (i == 0) {
                messageList[i].showDisplay = true
                continue
            }

            // Example: senders a, a, b in the same group flag items 0 and 2. Item 1 keeps whatever
            // flag it had, since no branch sets it to false.
            val isDifferentCustomer = messageList[i - 1].account.email != messageList[i].account.email
            if (isDifferentCustomer) {
                messageList[i].showDisplay = true
            }
            else if (messageList[i - 1].group?.id != messageList[i].group?.id) {
                messageList[i].showDisplay = true
            }
        }
    }
}
