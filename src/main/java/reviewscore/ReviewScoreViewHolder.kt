/*
 * Fills a review summary row from init: the average score as text and as a rating bar, the total
 * review count, the count for each star level, and five progress bars. Each bar's maximum is the
 * total count and its progress is that star's count, so the fill shows that star's share. Each
 * bar's progress drawable then has its layer at index 1 tinted with the primary colour. score must
 * be non-null, as must score.score, count and count_1 to count_5, or a !! throws
 * NullPointerException.
 */
package reviewscore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter

class ReviewScoreViewHolder(context: Context,
                            private val mDataManager: DataManager,
                            itemView: View,
                            private val score: ReviewScore?): RecyclerView.ViewHolder(itemView) {

    init {
        bindReviewScore()
    }

    @SuppressLint("SetTextI18n")
    fun bindReviewScore() {
        // "%.1f" without a locale uses the device's default format locale, so 4.26 shows as "4.3"
        // and may use a comma as the separator.
        itemView.findViewById<TextViewCustom>(ViewIds.txScore).text = String.format("%.1f", score!!.score!!)
        itemView.findViewById<TextViewCustom>(ViewIds.txScore).setTextColorHex(mDataManager.getPrimaryColor())
        // The rating bar takes the raw score and displays it according to its own star count and
        // step size.
        itemView.findViewById<RatingBar>(ViewIds.ratingBarScore).rating = score.score!!
        // Passes the total count together with the "reviews" dictionary entry to
        // PluralFormatter.formatChoice to build the count label.
        itemView.findViewById<TextViewCustom>(ViewIds.txCount).text = PluralFormatter.formatChoice(mDataManager.getDict("reviews"),
                score.count)
        // toString on a nullable Int would print "null", but the later !! reads of these counts
        // throw before a null could matter.
        itemView.findViewById<TextViewCustom>(ViewIds.txCount1).text = score.count_1.toString()
        itemView.findViewById<TextViewCustom>(ViewIds.txCount2).text = score.count_2.toString()
        itemView.findViewById<TextViewCustom>(ViewIds.txCount3).text = score.count_3.toString()
        itemView.findViewById<TextViewCustom>(ViewIds.txCount4).text = score.count_4.toString()
        itemView.findViewById<TextViewCustom>(ViewIds.txCount5).text = score.count_5.toString()

        // The maximums are set before the progress values because ProgressBar clamps progress to
        // its max. For example, with count 20 and count_5 12, the five-star bar is 60% filled.
        // With count 0, every bar shows empty.
        itemView.findViewById<ProgressBar>(ViewIds.progressStar5).max = score.count!!
        itemView.findViewById<ProgressBar>(ViewIds.progressStar4).max = score.count
        itemView.findViewById<ProgressBar>(ViewIds.progressStar3).max = score.count
        itemView.findViewById<ProgressBar>(ViewIds.progressStar2).max = score.count
        itemView.findViewById<ProgressBar>(ViewIds.progressStar1).max = score.count

        itemView.findViewById<ProgressBar>(ViewIds.progressStar5).progress = score.count_5!!
        itemView.findViewById<ProgressBar>(ViewIds.progressStar4).progress = score.count_4!!
        itemView.findViewById<ProgressBar>(ViewIds.progressStar3).progress = score.count_3!!
        itemView.findViewById<ProgressBar>(ViewIds.progressStar2).progress = score.count_2!!
        itemView.findViewById<ProgressBar>(ViewIds.progressStar1).progress = score.count_1!!

        // Color.parseColor runs on this string for every bar and throws IllegalArgumentException
        // if the string is not a colour it can parse.
        val primaryColor = mDataManager.getPrimaryColor()

        // The cast requires the bar's progress drawable to be a LayerDrawable. SRC_IN gives the
        // layer at index 1 the primary colour while keeping that layer's own alpha shape.
        var progressBarDrawable = itemView.findViewById<ProgressBar>(ViewIds.progressStar5).progressDrawable as LayerDrawable
        progressBarDrawable.getDrawable(1).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN)

        // The same tint step is repeated for the four-star bar down to the one-star bar, reusing
        // the variable.
        progressBarDrawable = itemView.findViewById<ProgressBar>(ViewIds.progressStar4).progressDrawable as LayerDrawable
        progressBarDrawable.getDrawable(1).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN)

        progressBarDrawable = itemView.findViewById<ProgressBar>(ViewIds.progressStar3).progressDrawable as LayerDrawable
        progressBarDrawable.getDrawable(1).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN)

        progressBarDrawable = itemView.findViewById<ProgressBar>(ViewIds.progressStar2).progressDrawable as LayerDrawable
        progressBarDrawable.getDrawable(1).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN)

        progressBarDrawable = itemView.findViewById<ProgressBar>(ViewIds.progressStar1).progressDrawable as LayerDrawable
        progressBarDrawable.getDrawable(1).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN)
    }

}
