/*
 * Binds one review into a recycled row, setting both the text and the stars on every call, so a
 * reused row never keeps an earlier review's values.
 */
package reviewmessage

import android.content.Context
import android.view.View
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage

/**
 * One review row: the message text and its score as stars.
 */
class ReviewMessageViewHolder(
    private val context: Context,
    private val mDataManager: DataManager,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(reviewMessage: ReviewMessage) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvMessage).text = reviewMessage.message.orEmpty()
        // A missing score shows as zero stars; a score of 4 becomes a rating of 4.0.
        itemView.findViewById<RatingBar>(ViewIds.ratingBar).rating = (reviewMessage.score ?: 0).toFloat()
    }
}
