/*
 * Renders a review section row that lists reviews in a horizontal RecyclerView and offers buttons
 * to open all reviews or move to the next one. Construction runs setupViews. With no reviews it
 * collapses the row to zero height. Otherwise it sets the titles, creates a ReviewAdapter with
 * margins off, attaches the adapter and wires the clicks.
 */
package app.ui.review

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity
import android.widget.LinearLayout

class ReviewSectionViewHolder(
    private val context: Context,
    view: View,
    private val dataManager: DataManager,
    private val obviLin: ObviLin,
    private val reviewMessages: ArrayList<ReviewMessage>,
    private val canReview: Boolean,
) : RecyclerView.ViewHolder(view) {

    /**
     * Casting the context means construction fails if it is not an Activity; the cast Activity is
     * used to start the full review screen.
     */
    private val activity: Activity = context as Activity
    private lateinit var adapter: ReviewAdapter

    /**
     * Counts presses of the next button and serves as the scroll target position.
     */
    private var pageIndex = 0

    init {
        setupViews()
    }

    fun setupViews() {
        // Returning early leaves the adapter uninitialised and no listeners set, so the later
        // setup methods must not run for an empty list.
        if (reviewMessages.isEmpty()) {
            itemView.layoutParams.height = 0
            return
        }

        setupTitles()
        // createAdapter must come before setupRecyclerView, which reads the lateinit adapter.
        createAdapter()
        setupRecyclerView()
        bindClickListeners()

    }

    fun createAdapter() {
        adapter = ReviewAdapter()
        adapter.bind(context, dataManager, false, reviewMessages, canReview)
    }

    fun bindClickListeners() {
        itemView.findViewById<TextViewCustom>(ViewIds.tv_read_all_reviews).setOnClickListener {
            // Enrollment is inferred from the transaction having a progress value, and a missing
            // type is sent as 0.
            val contentTypeCode = obviLin.content_type?.code!!
            NewReviewActivity.start(
                activity = activity,
                obviLinId = obviLin.id,
                obviLinType = contentTypeCode,
                obviLinTypeVideo = obviLin.type ?: 0,
                isEnrolled = obviLin.transaction?.progress != null,
                isReadAll = true
            )
        }

        itemView.findViewById<LinearLayout>(ViewIds.layout_next_review).setOnClickListener {
            // Each press advances one position, for example from 0 to 1, and scrolls smoothly to
            // it.
            pageIndex = pageIndex + 1
            itemView.findViewById<RecyclerView>(ViewIds.vh_child_review_id).smoothScrollToPosition(pageIndex)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.vh_child_review_id).layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.vh_child_review_id).adapter = adapter
    }

    fun setupTitles() {
        itemView.findViewById<TextViewCustom>(ViewIds.tv_review_title).text = dataManager.getDict("what_learner_are_saying")
        itemView.findViewById<TextViewCustom>(ViewIds.tv_read_all_reviews).text = dataManager.getDict(
            "read_all_reviews"
        )
    }
}
