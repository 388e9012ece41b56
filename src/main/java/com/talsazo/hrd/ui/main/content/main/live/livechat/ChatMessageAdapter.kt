/*
 * Shows live chat messages in a RecyclerView, using one layout for the signed-in user's messages
 * and another for everyone else's. bind must run first, since it sets the context, activity, data
 * manager, list, avatar flag and user id that the rest reads. Each public change runs inside
 * activity.runOnUiThread and ends in refreshDisplay, which recomputes each message's showDisplay
 * flag and the cached count that getItemCount returns.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chatholder.MyMessageViewHolder
import chatholder.OtherMessageViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

class ChatMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned by reference in bind and setMessages, so later adds also change the caller's list.
     */
    private var messages: ArrayList<NewMessage> = arrayListOf()
    /**
     * Only bind and refreshDisplay update this, so any change to messages must go through
     * refreshDisplay or the count goes stale.
     */
    private var messageCount = 0
    private var userId: Int = 0
    private var showAvatar: Boolean = false
    private lateinit var dataManager: DataManager
    lateinit var context: Context
    lateinit var activity: Activity

    fun prependMessages(mMessageList: ArrayList<NewMessage>) {
        activity.runOnUiThread {
            // The old first message loses its header flag; refreshDisplay sets it back only if its
            // sender differs from the message now before it.
            messages.firstOrNull()?.let {
                it.showDisplay = false
            }

            // Inserting from the end at index 0 keeps the batch order: existing [C] with new [A,
            // B] becomes [B, C], then [A, B, C].
            for (i in mMessageList.size - 1 downTo 0) {
                messages.add(0, mMessageList[i])
            }
            refreshDisplay()
        }
    }

    fun setMessages(mMessageList: ArrayList<NewMessage>) {
        activity.runOnUiThread {
            messages = mMessageList
            refreshDisplay()
        }
    }

    fun addMessage(newMessage: NewMessage) {
        activity.runOnUiThread {
            messages.add(newMessage)

            refreshDisplay()
        }
    }

    private fun refreshDisplay() {
        // Marks a message whenever its sender differs from the previous one, and never clears a
        // flag, so false values come only from callers.
        messages.forEachIndexed { index, newMessage ->
            if (index != 0) {
                if (messages[index - 1].account.id != messages[index].account.id) {
                    messages[index].showDisplay = true
                }
            }
        }

        messages.firstOrNull()?.let {
            it.showDisplay = true
        }

        messageCount = messages.size
        // The public methods already run on the UI thread, so runOnUiThread executes
        // notifyDataSetChanged at once.
        activity.runOnUiThread {
            notifyDataSetChanged()
        }

    }

    fun appendMessages(mMessageList: ArrayList<NewMessage>, click: () -> Unit) {
        activity.runOnUiThread {
            // An empty existing list yields null, so the first new message is marked unless
            // mMessageList is also empty.
            if (messages.lastOrNull()?.account?.id != mMessageList.firstOrNull()?.account?.id) {
                mMessageList.firstOrNull()?.let {
                    it.showDisplay = true
                }
            }

            messages.addAll(mMessageList)
            refreshDisplay()
            // click runs only after the list and count are updated.
            click()
        }
    }

    fun clearMessages() {
        activity.runOnUiThread {
            messages = arrayListOf()
            refreshDisplay()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyMessageViewHolder) {
            holder.bind(messages[position], showAvatar)
        } else if (holder is OtherMessageViewHolder) {
            holder.bind(messages[position], showAvatar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            MyMessageViewHolder(context, parent.inflateLayout(R.layout.vh_live_chat_me), dataManager)
        } else {
            OtherMessageViewHolder(context, parent.inflateLayout(R.layout.vh_live_chat_other), dataManager)
        }
    }

    fun bind(
        context: Context,
        mDataManager: DataManager,
        mMessageList: ArrayList<NewMessage>,
        showDisplay: Boolean
    ) {
        this.context = context
        // Throws ClassCastException if the context is not an Activity.
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.messages = mMessageList
        this.showAvatar = showDisplay
        this.messageCount = messages.size
        userId = mDataManager.getUserId()
    }

    /**
     * 0 selects the own-message layout in onCreateViewHolder; 1 selects the other layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].account.id == userId) {
            0
        } else 1
    }

    override fun getItemCount(): Int {
        return messageCount
    }

}
