/*
 * Fills one course card from a Course and sends taps on the card back as that Course. Each bind
 * first hides the status label, discount card, price view and the bookmark and progress badges. It
 * then shows and fills the label, category, rating and free badge only when the course data calls
 * for them, so a recycled row keeps nothing from its earlier course. Text comes from
 * dataManager.getDict or LabelUtils, and colours come from dataManager. The click handler is the
 * MethodCourseViewHolder.MethodCourseClickListener type.
 */
package app.course.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R

/**
`CourseViewHolder` is responsible for populating the view with course information and handling user interactions, such as clicking on a course.
*/
class CourseViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs again each time the row is recycled, and every view it sets is reset here too. It needs
     * content_type.code and is_review to be non-null, or the `!!` throws. Inside itemView.apply,
     * findViewById and context both belong to itemView.
     */
    fun bind(mCourse: Course, clickListener: MethodCourseViewHolder.MethodCourseClickListener) {
        itemView.apply {
            // These views are hidden first because later steps only show them under a condition.
            // tvStatus and discountCardView can come back on below. priceView and the two badges
            // are never shown again by this method.
            findViewById<View>(R.id.discountCardView).setVisibility(View.GONE)
            findViewById<TextViewCustom>(R.id.tvStatus).setVisibility(View.GONE)
            findViewById<ConstraintLayout>(R.id.priceView).setVisibility(View.GONE)

            findViewById<TextViewCustom>(R.id.bookmarkBadgeTextView).setVisibility(View.GONE)
            findViewById<TextViewCustom>(R.id.progressBadgeTextView).setVisibility(View.GONE)

            // Set thumbnail
            findViewById<ImageView>(R.id.imgItem).loadWithBlank(mCourse.image)

            // Set label
            if (!mCourse.label.isNullOrEmpty()) {
                // The status label appears only for a non-null, non-empty label key.
                findViewById<TextViewCustom>(R.id.tvStatus).setVisibility(View.VISIBLE)
                findViewById<TextViewCustom>(R.id.tvStatus).text =
                    dataManager.getDict(mCourse.label)

                // `context` resolves to itemView's context through apply's receiver, not to the
                // constructor parameter. The text set just above is replaced by baseLabel.label,
                // so the shown text comes from LabelUtils.
                val baseLabel = LabelUtils().createLabelByName(context, dataManager, mCourse.label)
                findViewById<TextViewCustom>(R.id.tvStatus).text = baseLabel.label
                // Only "content_label_full" gets white text on a background tinted with the label
                // colour. Every other key gets text in the label colour.
                if (mCourse.label == "content_label_full") {
                    findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                    findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTintHex(baseLabel.color)
                } else {
                    findViewById<TextViewCustom>(R.id.tvStatus).setTextColorHex(baseLabel.color)
                    // The tint is cleared so that a row which last showed "content_label_full"
                    // does not keep its coloured background.
                    findViewById<TextViewCustom>(R.id.tvStatus).backgroundTintList = null
                }
            }

            // Set content type
            findViewById<ImageView>(R.id.icType_layoutType).apply {
                setImageFromResource(R.drawable.ic_v3_content_course)
                // Color.parseColor throws IllegalArgumentException unless contentCourseColor is a
                // colour string it accepts, such as "#RRGGBB".
                setColorFilter(Color.parseColor(dataManager.contentCourseColor))
            }
            findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColorHex(dataManager.contentCourseColor)
            // content_type.code is required in both branches, or the !! throws. A blank category
            // name hides the category view.
            if (!mCourse.category?.name.isNullOrBlank()) {
                // Both branches set the same type text. Only the category view differs between
                // them.
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text =
                    dataManager.getDict(mCourse.content_type?.code!!)

                findViewById<TextViewCustom>(R.id.categoryTextView).apply {
                    visibility = View.VISIBLE
                    text = LabelUtils().formatBullet(mCourse.category?.name)
                }

            } else {
                findViewById<TextViewCustom>(R.id.tvType_layoutType).text =
                    dataManager.getDict(mCourse.content_type?.code!!)
                // The category view is hidden explicitly so that a recycled row does not keep the
                // last course's category.
                findViewById<TextViewCustom>(R.id.categoryTextView).visibility = View.GONE
            }

            // Set course name
            findViewById<TextViewCustom>(R.id.courseNameTextView).text = mCourse.name

            // Set provider
            findViewById<ImageView>(R.id.imgProvider).loadCropped(mCourse.provider?.image)
            // A missing provider leaves the name text null and passes a null image to loadCropped.
            findViewById<TextViewCustom>(R.id.providerTextView).text = mCourse.provider?.name

            // Set duration
            findViewById<ImageView>(R.id.icInfo_layoutInfo).setImageFromResource(
                R.drawable.ic_v2_total_time
            )
            // A duration that is null or rounds to 0 or less shows the "no_expiry" dictionary
            // text. A duration of 90 goes to formatDurationAlias(90, dataManager).
            if ((mCourse.duration?.toInt() ?: 0) > 0) {
                findViewById<TextViewCustom>(R.id.infoTextView).text = LabelUtils()
                    .formatDurationAlias(mCourse.duration?.toInt() ?: 0, dataManager)
            } else {
                findViewById<TextViewCustom>(R.id.infoTextView).text =
                    dataManager.getDict("no_expiry")
            }

            // Set rating
            if (mCourse.is_review!!) {
                findViewById<View>(R.id.ratingFlexboxLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ratingLayout).visibility = View.VISIBLE
                // A missing review or score shows "0". Otherwise the score's own toString() is
                // shown.
                if (mCourse.review?.score == null) {
                    findViewById<TextViewCustom>(R.id.ratingTextView).text = "0"
                } else {
                    findViewById<TextViewCustom>(R.id.ratingTextView).text =
                        mCourse.review?.score.toString()
                }
                // A missing count is shown as "(0)", and a count of 12 as "(12)".
                findViewById<TextViewCustom>(R.id.ratingCountTextView).text =
                    String.format("(%s)", (mCourse.review?.count ?: 0).toString())
            } else {
                findViewById<View>(R.id.ratingFlexboxLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ratingLayout).visibility = View.GONE
            }

            // Show free badge when explore is enabled
            if (dataManager.configExploreisEnable && mCourse.discount_price == 0f) {
                // Course has free, show free instead of discount price
                findViewById<View>(R.id.discountCardView).setVisibility(View.VISIBLE)
                // Inside this apply, findViewById searches within the card, so discountTextView
                // and freeTextView are the card's own children. A null discount_price is not equal
                // to 0f, so it falls to the else branch.
                findViewById<View>(R.id.discountCardView).apply {
                    findViewById<TextViewCustom>(R.id.discountTextView).visibility = View.GONE
                    findViewById<TextViewCustom>(R.id.freeTextView).visibility = View.VISIBLE
                    findViewById<TextViewCustom>(R.id.freeTextView).text = dataManager.getDict("free")
                }
            } else {
                findViewById<View>(R.id.discountCardView).setVisibility(View.GONE)
            }

            // Handle item click
            itemView.setOnClickListener { dispatchCourseClick(clickListener, mCourse, it) }
        }
    }

    /**
     * Sends only the course to the listener. The lambda captures the mCourse of the latest bind,
     * so rebinding replaces the course that a tap reports.
     */
    private fun dispatchCourseClick(
        clickListener: MethodCourseViewHolder.MethodCourseClickListener,
        mCourse: Course,
        view: View
    ) {
        clickListener.onCourseClick(mCourse)
    }

}
