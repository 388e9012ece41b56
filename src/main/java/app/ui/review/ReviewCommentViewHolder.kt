package app.ui.review

import android.content.Context
import android.view.View
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage

/**
 * One review in the horizontal review strip (vh_review_comment_new): the score as stars and the
 * text, cut to three lines unless [expanded]. [canReply] comes from the adapter; the review model
 * carries no replies to show.
 */
class ReviewCommentViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val expanded: Boolean,
    private val canReply: Boolean
) : RecyclerView.ViewHolder(itemView) {

    fun bind(reviewMessage: ReviewMessage) {
        itemView.findViewById<RatingBar>(ViewIds.ratingBar).rating = (reviewMessage.score ?: 0).toFloat()
        itemView.findViewById<TextViewCustom>(ViewIds.tvMessage).apply {
            text = reviewMessage.message.orEmpty()
            if (!expanded) maxLines = 3
        }
    }
}
