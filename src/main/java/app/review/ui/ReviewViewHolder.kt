/*
 * Binds a course's review section inside a RecyclerView row, all at construction. If the course
 * has reviews disabled, it collapses the row. Otherwise it fills the title, pen icon and see-more
 * button, builds a ReviewAdapter over the given score and reviews, attaches it to a nested list
 * and wires two click handlers. See-more opens ReviewActivity with the stored ids. The pen opens
 * ReviewDialog2 only for an unsubmitted review when reviewType and materialType are both 0;
 * otherwise it grays itself. Every input is a fixed constructor value, so calling setUp again
 * redraws the same course.
 */
package app.review.ui

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setGradientColorRes
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setGradientStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity
import com.talsazo.hrd.ui.main.content.minor.review.ReviewAdapter
import com.talsazo.kha.R
import logging.Logger

class ReviewViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val course: Course,
    private val score: ReviewScore?,
    private val reviews: ArrayList<ReviewMessage>?,
    private val reviewType: Int,
    private val lessonId: Int,
    private val materialType: Int,
    private val materialId: Int,
    private val subjectId: Int,
    private val clickListener: ReviewDialog2.ReviewListener
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException
     * while the holder is being built, before setUp runs.
     */
    private val activity: Activity = context as Activity

    /**
     * Only setUpAdapter assigns this, and setUpRecyclerView reads it, so setUpAdapter must run
     * first or UninitializedPropertyAccessException is thrown.
     */
    private lateinit var adapter: ReviewAdapter
    private val openReviewScreen: (View) -> Unit = {
        ReviewActivity.start(
            activity, course, reviewType, lessonId, materialType, materialId, subjectId
        )
    }
    private val handlePenClick: (View) -> Unit = {
        if (!course.is_review_submit!!) {
            if (reviewType == 0 && materialType == 0) {
                val reviewDialog2 =
                    ReviewDialog2(itemView.context, dataManager)
                reviewDialog2.show("", 0, clickListener)
            } else {
                // For any other review or material type, the click only repaints the pen
                // background and border gray, the same state bindHeader sets for this case.
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColorRes(R.color.gray)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientStrokeRes(1, R.color.gray)
            }
        }
    }

    // Runs after the click handlers above are initialized
    init {
        setUp()
    }

    fun setUp() {
        // When is_review is false, the row collapses to zero height and none of the other setup
        // runs, leaving adapter unassigned.
        if (!course.is_review!!) {
            itemView.layoutParams.height = 0
        } else {
            bindHeader()
            setUpAdapter()
            setUpRecyclerView()
            setUpClickListeners()
        }
    }

    fun setUpAdapter() {
        adapter = ReviewAdapter()
        adapter.setData(context, dataManager, score, reviews)
        adapter.setScoreType(2)
    }

    fun setUpClickListeners() {
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener(openReviewScreen)
        // The pen listener is attached even when course.transaction is null; in that case
        // bindHeader leaves the icon's visibility as the layout sets it.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setOnClickListener(handlePenClick)
    }

    fun setUpRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewReview).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewReview).adapter = adapter
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewReview).isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        // With count 0 or no score the title is the bare dictionary text. With count 5 it
        // becomes "<text> (5)".
        itemView.findViewById<TextViewCustom>(ViewIds.tvReviewTitle).text = if ((score?.count ?: 0) == 0) {
            dataManager.getDict("comment_review")
        } else {
            String.format("%s (%d)", dataManager.getDict("comment_review"), score?.count)
        }

        // A non-null transaction shows the pen in the primary color with a white icon, and the two
        // checks below may then override its background and border with gray.
        if (course.transaction != null) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColorHex(dataManager.getPrimaryColor())
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientStroke(
                1, dataManager.getPrimaryColor()
            )
            itemView.findViewById<ImageView>(ViewIds.imgIconPen).setColorFilter(
                ContextCompat.getColor(
                    itemView.context, R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
            // The two gray checks are independent: a submitted review, or a non-zero reviewType or
            // materialType, each grays the pen, and neither changes the white tint.
            if (course.is_review_submit!!) {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColorRes(R.color.gray)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientStrokeRes(1, R.color.gray)
            }
            if (reviewType == 0 && materialType == 0) {
                Logger.log("---")
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientColorRes(R.color.gray)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setGradientStrokeRes(1, R.color.gray)
            }
        }
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColorHex(dataManager.getPrimaryColor())
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_all")

        // reviews must be non-null here; with 2 reviews the button is GONE, with 3 it stays
        // VISIBLE.
        if (reviews!!.size <= 2) {
            itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
        }
    }

}
