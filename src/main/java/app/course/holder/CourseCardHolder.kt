/*
 * Fills one recycled card view with a Course: its image, an optional coloured status label, the
 * title, a view count tinted with the notification colour, and either a star rating with a review
 * count or a "review disabled" note. The constructor keeps the DataManager, which supplies that
 * colour and all dictionary text on each bind. bind sets both states of each toggled block so that
 * a reused holder shows nothing left over from the previous course, and it wires the tap callback
 * last.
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
import com.talsazo.hrd.util.LabelUtils
import logging.Logger

class CourseCardHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
): RecyclerView.ViewHolder(itemView) {


    /**
     * bind attaches this callback to the whole item view, so a tap anywhere on the card hands back
     * the course that was bound.
     */
    interface ItemClickListener{
        fun onClick(course: Course)
    }

    fun bind(course: Course, clickListener: ItemClickListener) {
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadWithBlank(course.image)
        // This runs for any non-null label, including "no_label". LabelUtils turns the label name
        // into display text and a colour string, and the status layout gets a gradient from that
        // colour.
        course.label?.let { label ->
            val labelUtilColor = LabelUtils().createLabelByName(itemView.context, dataManager, label)

            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).text =
                labelUtilColor.label
            Logger.log("labelUtilColor${labelUtilColor.color}")
            itemView.findViewById<RelativeLayout>(
                ViewIds.layoutStatus
            ).setGradientColorHex(labelUtilColor.color)
        }

        // This check comes after the label block. A "no_label" value is first shown and then
        // hidden here, and a null label never enters the block above. Without this step a recycled
        // card would keep the previous course's label.
        if(course.label == null || course.label == "no_label")
        {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility =
                View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            course.name
        // Color.parseColor throws IllegalArgumentException if notificationColor is not a parseable
        // colour string.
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

        // is_review must be non-null, or the !! throws. When it is true, review and its score must
        // be non-null as well. The two branches switch the rating layout and the disabled note in
        // opposite ways, so exactly one of them shows.
        if (course.is_review!!) {
            itemView.findViewById<RelativeLayout>(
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
            itemView.findViewById<RelativeLayout>(
                ViewIds.layoutRatingBar
            ).visibility = View.GONE
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutReviewDisabled
            ).visibility = View.VISIBLE
        }
        // This replaces the listener set by an earlier bind, so a tap reports the course bound
        // most recently.
        itemView.setOnClickListener {
            clickListener.onClick(course)
        }
    }
}
