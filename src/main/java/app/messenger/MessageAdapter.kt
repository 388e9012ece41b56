/*
 * Shows a chat as a list, choosing one of two holder layouts per row from the message's is_owner
 * flag. setup must run first, since it fills the lateinit context, data manager and list that
 * holder creation and binding read. setMessages swaps the whole list and prependMessages puts a
 * page ahead of it. Both keep messageCount, which getItemCount reports, equal to the list size.
 */
package app.messenger

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.messenger.holder.OtherMessageViewHolder
import app.messenger.holder.SelfMessageViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class MessageAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var mDataManager: DataManager
    private lateinit var mMessageList: ArrayList<Message>
    lateinit var context: Context
    private var messageCount: Int = 0

    companion object {
        private const val VIEW_TYPE_MESSAGE_USER = 0
        private const val VIEW_TYPE_MESSAGE_INSTRUCTOR = 1
    }

    override fun getItemCount(): Int {
        return messageCount
    }

    override fun getItemViewType(position: Int): Int {
        // is_owner must be non-null, or the !! throws.
        return if (mMessageList[position].is_owner!!) VIEW_TYPE_MESSAGE_USER else VIEW_TYPE_MESSAGE_INSTRUCTOR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_MESSAGE_USER) {
            SelfMessageViewHolder(context, parent.inflateLayout(R.layout.vh_message_chat_me), mDataManager)
        } else {
            OtherMessageViewHolder(context, parent.inflateLayout(R.layout.vh_message_chat_other), mDataManager)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelfMessageViewHolder -> {
                holder.bind(mMessageList[position])
            }
            is OtherMessageViewHolder -> {
                holder.bind(mMessageList[position])
            }
        }

        // Margins are reset on every bind because recycled holders would otherwise keep the
        // margins from their old position.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // A lone message (position 0 of 1) gets the first-item margins; with 5 messages, position
        // 4 gets the last-item margins and position 0 the first-item ones.
        if (position == messageCount -1 && messageCount != 1) {
            //last item: larger bottom margin
            DisplayUtil.setMarginsDp(context, layoutParams, 8, 2, 8, 4, holder.itemView)
        } else if (position == 0) {
            //first item: larger top margin
            DisplayUtil.setMarginsDp(context, layoutParams, 8, 8, 8, 2, holder.itemView)
        } else {
            //middle items: small top and bottom margins
            DisplayUtil.setMarginsDp(context, layoutParams, 8, 2, 8, 2, holder.itemView)
        }
    }

    /**
     * Needs a non-empty current list, as first() throws otherwise. The old first row drops its
     * dateHeader and showDisplay flags and is redrawn at position 0. New messages then go in at
     * index 0 from last to first, so [a, b, c] keeps that order ahead of the old rows.
     */
    fun prependMessages(mMessageList: ArrayList<Message>) {
        val lastItem = this.mMessageList.first()
        lastItem.dateHeader = false
        lastItem.showDisplay = false
        notifyItemChanged(0)

        for (index in mMessageList.size-1 downTo 0) {
            this.mMessageList.add(0, mMessageList[index])
            notifyItemInserted(0)
        }

        messageCount = this.mMessageList.size
    }

    fun setMessages(mMessageList: ArrayList<Message>) {
        // Keeps the caller's list object itself, not a copy.
        this.mMessageList = mMessageList
        messageCount = this.mMessageList.size
        notifyDataSetChanged()
    }

    fun setup(context: Context, mDataManager: DataManager, mMessageList: ArrayList<Message>) {
        this.context = context
        // context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)

        this.mDataManager = mDataManager
        this.mMessageList = mMessageList
        messageCount = this.mMessageList.size
    }

    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }
}
