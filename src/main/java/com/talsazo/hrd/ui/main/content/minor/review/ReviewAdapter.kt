/*
 * Backs a RecyclerView that shows one score header row followed by review message rows, with null
 * messages drawn as loading rows. setData must run first to supply the context, DataManager, score
 * and list. setScoreType then fixes how many message rows are counted. The row count is recomputed
 * only in setScoreType, so setReviewMessages changes the data but not the count.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import reviewmessage.ReviewMessageViewHolder
import reviewscore.ReviewScoreViewHolder

class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: List<ReviewMessage?>? = null
    /**
     * Number of message rows. The header row makes the adapter report one more than this.
     */
    private var itemCount: Int = 0
    private var scoreType: Int = 0

    companion object {
        private const val REVIEW_CONTENT = 0
        private const val REVIEW_MESSAGE = 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewMessageViewHolder) {
            // position 0 is the score header, so messages start one row later
            holder.bind(reviewMessages!![position - 1]!!)
        }
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // position equals itemCount only on the last row, because the adapter reports itemCount +
        // 1 rows. With scoreType 3 and 5 messages, row 5 gets a bottom margin equal to the action
        // bar height, and every other row gets zero margins.
        if (position == itemCount && scoreType > 2) {
            val actionBarHeight: Int = DisplayUtil.getActionBarHeight(context)
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, actionBarHeight, holder.itemView)
        } else {
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            REVIEW_CONTENT -> {
                val view = parent.inflateLayout(R.layout.vh_review_score)
                // The score header receives whatever ReviewScore was passed to setData when the
                // holder is created.
                ReviewScoreViewHolder(parent.context, mDataManager, view, reviewScore)
            }
            REVIEW_MESSAGE -> {
                val view = parent.inflateLayout(R.layout.vh_review_comment)
                ReviewMessageViewHolder(parent.context, mDataManager, view)
            }
            else -> {
                // Any other view type reaches this branch, including the 2 that getItemViewType
                // returns for a null message, and it gets a loading row.
                val view = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }
    }

    fun setReviewMessages(mReviewMessage: ArrayList<ReviewMessage?>) {
        this.reviewMessages = mReviewMessage
        notifyDataSetChanged()
    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        reviewScore: ReviewScore?,
        reviewMessages: List<ReviewMessage?>?
    ) {
        this.context = context
        this.mDataManager = dataManager
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
    }

    fun setScoreType(scoreType: Int) {
        this.scoreType = scoreType
        // Requires setData to have supplied a non-null message list. With scoreType 2, at most two
        // messages are counted: five messages give itemCount 2 and three rows in all.
        itemCount = reviewMessages!!.size
        if (scoreType == 2 && itemCount >= 2)
            itemCount = 2
    }

    override fun getItemCount(): Int {
        return itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> REVIEW_CONTENT
            // a null entry stands for the loading row
            reviewMessages!![position - 1] == null -> 2
            else -> REVIEW_MESSAGE
        }
    }
}
