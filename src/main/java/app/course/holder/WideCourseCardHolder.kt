/*
 * Fills one wide card with a Course: its image, a status label, the title, a view count tinted
 * with the notification colour, and either a rating or a "review disabled" note. Taps are reported
 * through MethodCourseViewHolder.MethodCourseClickListener. The init block sets the root view's
 * width once per holder, and every later bind reuses that width. Unlike CourseCardHolder, the
 * rating block here depends only on whether review is non-null, not on is_review.
 */
package app.course.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.util.LabelUtils

class WideCourseCardHolder (
    context: Context,
    itemView: View,
    private val dataManager: DataManager
): RecyclerView.ViewHolder(itemView) {







    /**
     * This runs once at construction and needs rootView's layoutParams to be set already. The
     * width comes from ScaleHolder.scaleBy(0.7).
     */
    init {
        itemView.rootView.layoutParams.width = ScaleHolder.scaleBy(0.7)
    }

    fun bind(course: Course, clickListener: MethodCourseViewHolder.MethodCourseClickListener) {
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(course.image)
        // This runs for any non-null label, including "no_label". The text and gradient colour
        // both come from LabelUtils.
        course.label?.let { label ->
            val labelUtilColor = LabelUtils().createLabelByName(itemView.context, dataManager, label)

            itemView. findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView. findViewById<TextViewCustom>(ViewIds.tvLabel).text =
                labelUtilColor.label
            itemView.findViewById<RelativeLayout>(
                ViewIds.layoutStatus
            ).setGradientColorHex(labelUtilColor.color)
        }

        // This check comes after the label block. A null label never enters the block above, and
        // "no_label" is shown there and then hidden here. The explicit GONE also stops a recycled
        // card from keeping an old label.
        if(course.label == null || course.label == "no_label"){
            itemView. findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility =
                View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            course.name
        // Color.parseColor throws IllegalArgumentException if notificationColor cannot be parsed
        // as a colour.
        itemView.findViewById<ImageView>(ViewIds.icViews).setColorFilter(
            Color.parseColor(
                dataManager.notificationColor
            )
        )
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvViews
        ).setTextColorHex(
            dataManager.notificationColor
        )
        // The text is built from the "views" dictionary entry together with count_view.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text = PluralFormatter.formatChoice(dataManager.getDict("views"),course.count_view)

        itemView.findViewById<TextViewCustom>(ViewIds.tvReviewDisabled).text = dataManager.getDict("review_is_disable")

        // The rating shows whenever review exists, whatever is_review holds. In that case score
        // must be non-null, or the !! throws. These layouts are looked up as LinearLayout here, so
        // the inflated view types must match.
        if (course.review != null) {
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutRatingBar
            ).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutReviewDisabled
            ).visibility = View.GONE
            itemView.findViewById<RatingBar>(ViewIds.ratingBar)
                .rating = course.review!!.score!!

            itemView.findViewById<TextViewCustom>(ViewIds.tvReviews)
                .text = PluralFormatter.formatChoice( dataManager.getDict("reviews"),course.review!!.count)
        } else {
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutRatingBar
            ).visibility = View.GONE
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutReviewDisabled
            ).visibility = View.VISIBLE
        }
        // This replaces any earlier listener, so a tap reports the course bound most recently.
        itemView.setOnClickListener {
            clickListener.onCourseClick(course)
        }
    }

}
