package com.talsazo.hrd.ui.main.content.minor.discussion

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * The replies listed inside one comment row. Likes, edits and the options menu go to the screen's
 * DiscussionAdapterListener; "reply" opens the comment row's reply box through ReplyListener.
 */
class ReplyAdapter : RecyclerView.Adapter<ReplyViewHolder>() {

    /** Implemented by the comment row that holds the replies. */
    interface ReplyListener {
        fun openReplyBox()
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var listener: DiscussionAdapter.DiscussionAdapterListener
    private lateinit var replyListener: ReplyListener
    private var replies: List<Discussion> = emptyList()

    fun setup(context: Context, dataManager: DataManager, replies: List<Discussion>) {
        this.context = context
        this.dataManager = dataManager
        this.replies = replies
    }

    fun setListener(listener: DiscussionAdapter.DiscussionAdapterListener, replyListener: ReplyListener) {
        this.listener = listener
        this.replyListener = replyListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder =
        ReplyViewHolder(parent.inflateLayout(R.layout.vh_discussion_reply), dataManager, listener, replyListener)

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) = holder.bind(replies[position])

    override fun getItemCount(): Int = replies.size
}
