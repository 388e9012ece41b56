package com.talsazo.hrd.ui.main.content.minor.discussion

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discussion.DiscussionEditorViewHolder
import app.discussion.DiscussionSortViewHolder
import app.discussion.DiscussionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R

/**
 * Discussion thread: row 0 is the new-comment editor, row 1 the comment count with the ordering
 * spinner, then one row per comment (its replies are listed inside the row by ReplyAdapter).
 * The screen keeps the list and hands it back through updateData after every change.
 */
class DiscussionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the rows ask the screen to do; ids are discussion ids. */
    interface DiscussionAdapterListener {
        fun postComment(body: String)
        fun replyToComment(commentId: Int, body: String)
        fun editComment(commentId: Int, body: String)
        fun editReply(commentId: Int, replyId: Int, body: String)
        fun loadReplies(commentId: Int)
        fun likeComment(commentId: Int)
        fun likeReply(commentId: Int, replyId: Int)
        fun changeOrdering(ordering: String)
        fun showCommentOptions(commentId: Int)
        fun showReplyOptions(commentId: Int, replyId: Int)
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var listener: DiscussionAdapterListener
    private var discussions: ArrayList<Discussion> = arrayListOf()
    private var count = 0
    private var ordering = ""

    fun setData(context: Context, dataManager: DataManager, discussions: ArrayList<Discussion>, count: Int, ordering: String) {
        this.context = context
        this.dataManager = dataManager
        this.discussions = discussions
        this.count = count
        this.ordering = ordering
    }

    fun setListener(listener: DiscussionAdapterListener) {
        this.listener = listener
    }

    fun updateData(discussions: ArrayList<Discussion>) {
        this.discussions = discussions
        notifyDataSetChanged()
    }

    /** Opens the editor of a comment. */
    fun enableCommentEdit(commentId: Int) {
        discussions.filter { it.id == commentId }.forEach { it.editClicked = true }
        notifyDataSetChanged()
    }

    /** Opens the editor of a reply; its comment is flagged too, as the comment row shows it. */
    fun enableReplyEdit(commentId: Int, replyId: Int) {
        discussions.filter { it.id == commentId }.forEach { comment ->
            comment.editClicked = true
            comment.reply_list.filter { it.id == replyId }.forEach { it.editClicked = true }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (position < HEADER_COUNT) position else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_EDITOR -> DiscussionEditorViewHolder(context, parent.inflateLayout(R.layout.vh_discussion_editor), dataManager, listener)
        TYPE_SORT -> DiscussionSortViewHolder(context, parent.inflateLayout(R.layout.vh_discussion_sort), dataManager, listener)
        else -> DiscussionViewHolder(context, parent.inflateLayout(R.layout.vh_discussion), dataManager, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DiscussionSortViewHolder -> holder.bindDiscussionCount(count, ordering)
            is DiscussionViewHolder -> holder.bind(discussions[position - HEADER_COUNT])
        }
    }

    override fun getItemCount(): Int = discussions.size + HEADER_COUNT

    companion object {
        private const val TYPE_EDITOR = 0
        private const val TYPE_SORT = 1
        private const val TYPE_COMMENT = 2
        private const val HEADER_COUNT = 2
    }
}
