package app.ui.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.kha.R
import reviewmessage.ReviewMessageViewHolder

/**
 * Review list: row 0 is the score summary (which collapses itself when there is no score), then
 * one row per review message; a null message is the loading row shown while a next page loads.
 */
class ReviewAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var reviewMessages: ArrayList<ReviewMessage?> = arrayListOf()
    private var reviewScore: ReviewScore? = null
    private var userReview: ReviewMessage? = null
    private var reviewable = false
    private var clickListener: ReviewDialog.ReviewClickListener? = null
    private var recyclerView: RecyclerView? = null

    companion object {
        private const val TYPE_SUMMARY = 0
        private const val TYPE_MESSAGE = 1
        private const val TYPE_LOADING = 2
    }

    /**
     * The list is kept by reference, so rows appended to it by the caller show after a notify.
     * Writing a review is offered only when canReview holds and the learner is enrolled.
     */
    fun bindItems(
        context: Context,
        dataManager: DataManager,
        reviewMessages: ArrayList<ReviewMessage?>,
        reviewScore: ReviewScore?,
        userReview: ReviewMessage?,
        canReview: Boolean,
        isEnrolled: Boolean,
        isShowOnlyReview: Boolean,
        hasGotoVideo: Boolean = false,
    ) {
        this.context = context
        this.dataManager = dataManager
        this.reviewMessages = reviewMessages
        this.reviewScore = reviewScore
        this.userReview = userReview
        this.reviewable = canReview && isEnrolled && !isShowOnlyReview
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: ReviewDialog.ReviewClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Adapter position to list position: row 0 is the summary, so message i is at i + 1.
     */
    fun scrollToPosition(position: Int) {
        notifyDataSetChanged()
        recyclerView?.scrollToPosition(position + 1)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int = reviewMessages.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_SUMMARY
        reviewMessages[position - 1] == null -> TYPE_LOADING
        else -> TYPE_MESSAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SUMMARY -> ReviewSummaryViewHolder(
            parent.context,
            dataManager,
            parent.inflateLayout(R.layout.vh_review_summary),
            reviewScore,
            userReview,
            reviewable,
            clickListener,
            false,
        )
        TYPE_MESSAGE -> ReviewMessageViewHolder(parent.context, dataManager, parent.inflateLayout(R.layout.vh_review_comment))
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewMessageViewHolder) {
            reviewMessages[position - 1]?.let { holder.bind(it) }
        }
    }
}
