/*
 * Shows a review summary in one list row: the average score as text, five star icons, per-star
 * counts with bars, and a pen button that builds a ReviewDialog. All binding starts in the init
 * block. It either collapses the row when reviewScore is null, or applies side margins and calls
 * bindView, which calls updateStars. Labels come from dataManager.getDict and the pen is tinted
 * with dataManager.primaryColor. reviewMessage and reviewListener are read only when the pen is
 * tapped.
 */
package app.ui.review

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeColor
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

/**
 * Takes all its data through the constructor, so each holder shows the one ReviewScore it was
 * built with. The reviewable flag together with is_review decides whether the pen button appears.
 */
class ReviewSummaryViewHolder(
    private val context: Context,
    private val dataManager: DataManager,
    itemView: View,
    private val reviewScore: ReviewScore?,
    private val reviewMessage: ReviewMessage?,
    private val reviewable: Boolean,
    private val reviewListener: ReviewDialog.ReviewClickListener?,
    private val compact: Boolean,
) : RecyclerView.ViewHolder(itemView) {

    init {
        // A null score keeps the row in the list but gives it zero height. bindView is skipped
        // here, which its many !! dereferences of reviewScore require.
        if (reviewScore == null) {
            val layoutParams = itemView.layoutParams
            layoutParams.height = 0
        } else {
            if (!compact) {
                val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
                // Non-compact rows get 16, 0, 16, 0 dp, which sets side margins only. The cast
                // requires the row's layout params to be RecyclerView.LayoutParams, otherwise it
                // throws ClassCastException.
                DisplayUtil.instance.setMarginsDp(context, layoutParams, 16, 0, 16, 0, itemView)
            }
            // This is the only call of bindView in this file, and it always comes with a non-null
            // reviewScore.
            bindView()
        }
    }

    /**
     * Builds a ReviewDialog from the holder's dataManager and reviewMessage and hands it
     * reviewListener. The !! throws NullPointerException if the holder was built without a
     * listener, so any row whose pen can be tapped needs one.
     */
    private fun openReviewDialog(itemView: View, holder: ReviewSummaryViewHolder, view: View) {
        ReviewDialog(
            itemView.context,
            holder.dataManager,
            holder.reviewMessage
        ).setClickListener(holder.reviewListener!!)
    }

    /**
     * Tints the five stars from the score cut down to one decimal. A value of x.0–x.4 fills x stars. A value
     * of x.5–x.9 fills x stars and shows a half icon on the next one, e.g. 3.7 gives three full
     * and a half fourth. Any value whose cut is not one of the listed literals, and null, leaves the
     * icons as they were.
     */
    fun updateStars() {
        // Cuts rather than rounds. For example, 3.75 times 10 is 37.5, toInt gives 37, and 37 /
        // 10f gives 3.7. That fills three stars and half of the fourth, while textScore shows 3.8
        // for the same score.
        val roundedScore = reviewScore?.score?.let { (it * 10).toInt() / 10f }
        val icStar1: ImageView = itemView.findViewById(ViewIds.iconStar1)
        val icStar2: ImageView = itemView.findViewById(ViewIds.iconStar2)
        val icStar3: ImageView = itemView.findViewById(ViewIds.iconStar3)
        val icStar4: ImageView = itemView.findViewById(ViewIds.iconStar4)
        val icStar5: ImageView = itemView.findViewById(ViewIds.iconStar5)

        // Exact float equality works because 37 / 10f yields the same float as the literal 3.7f.
        // Scores below 0 or above 5, such as 5.5, match no branch.
        if (roundedScore == 0.0f) {
            icStar1.setImageTintHex("#E0E0E0")
            icStar2.setImageTintHex("#E0E0E0")
            icStar3.setImageTintHex("#E0E0E0")
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 1.0f || roundedScore == 1.1f || roundedScore == 1.2f || roundedScore == 1.3f || roundedScore == 1.4f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#E0E0E0")
            icStar3.setImageTintHex("#E0E0E0")
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 1.5f || roundedScore == 1.6f || roundedScore == 1.7f || roundedScore == 1.8f || roundedScore == 1.9f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageFromResource(R.drawable.ic_v2_star_half)
            icStar3.setImageTintHex("#E0E0E0")
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 2.0f || roundedScore == 2.1f || roundedScore == 2.2f || roundedScore == 2.3f || roundedScore == 2.4f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#E0E0E0")
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 2.5f || roundedScore == 2.6f || roundedScore == 2.7f || roundedScore == 2.8f || roundedScore == 2.9f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageFromResource(R.drawable.ic_v2_star_half)
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 3.0f || roundedScore == 3.1f || roundedScore == 3.2f || roundedScore == 3.3f || roundedScore == 3.4f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#FFC700")
            icStar4.setImageTintHex("#E0E0E0")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 3.5f || roundedScore == 3.6f || roundedScore == 3.7f || roundedScore == 3.8f || roundedScore == 3.9f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#FFC700")
            icStar4.setImageFromResource(R.drawable.ic_v2_star_half)
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 4.0f || roundedScore == 4.1f || roundedScore == 4.2f || roundedScore == 4.3f || roundedScore == 4.4f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#FFC700")
            icStar4.setImageTintHex("#FFC700")
            icStar5.setImageTintHex("#E0E0E0")
        } else if (roundedScore == 4.5f || roundedScore == 4.6f || roundedScore == 4.7f || roundedScore == 4.8f || roundedScore == 4.9f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#FFC700")
            icStar4.setImageTintHex("#FFC700")
            icStar5.setImageFromResource(R.drawable.ic_v2_star_half)
        } else if (roundedScore == 5.0f) {
            icStar1.setImageTintHex("#FFC700")
            icStar2.setImageTintHex("#FFC700")
            icStar3.setImageTintHex("#FFC700")
            icStar4.setImageTintHex("#FFC700")
            icStar5.setImageTintHex("#FFC700")
        }
    }

    /**
     * Fills every view of the row from reviewScore. It requires count and count_1 through count_5
     * to be non-null, and is_review as well when reviewable is true; otherwise a
     * NullPointerException is thrown.
     */
    fun bindView() {
        if (reviewable) {
            // reviewScore?. still ends in !!, so a null is_review throws here rather than hiding
            // the pen.
            if (reviewScore?.is_review!!) {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.INVISIBLE
            }
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.INVISIBLE
        }
        // The listener is attached regardless of visibility. An INVISIBLE or GONE view receives no
        // touches, so only a shown pen opens the dialog.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).setOnClickListener { v: View ->
            openReviewDialog(itemView, this, v)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.textLearnerReview).text = dataManager.getDict("learner_review")
        // This second pass sets the final visibility. GONE also frees the pen's layout space,
        // unlike the INVISIBLE set above.
        if (reviewable) {
            if (reviewScore?.is_review!!) {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.GONE
            }
        } else {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = ImageView.GONE
        }
        // The pen's border, 2 wide, and the pen icon tint below both use the
        // dataManager.primaryColor string.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutIconPen)
            .setStrokeColor(2, dataManager.primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconPen).setImageTintHex(dataManager.primaryColor)

        // %.1f rounds half up in the default locale, so some locales print a comma as the decimal
        // separator. A null score is shown as 0.0.
        itemView.findViewById<TextViewCustom>(ViewIds.textScore).text =
            java.lang.String.format("%.1f", reviewScore!!.score ?: 0.toFloat())

        // The "reviews" dictionary entry and the total count go to PluralFormatter.formatChoice,
        // which builds the label shown next to the score.
        itemView.findViewById<TextViewCustom>(ViewIds.textReviews).text =
            PluralFormatter.formatChoice(dataManager.getDict("reviews"), reviewScore.count)

        // Each star row shows its count in brackets; for example, count_3 = 7 gives "(7)".
        itemView.findViewById<TextViewCustom>(ViewIds.textCount1).text =
            java.lang.String.format("(%s)", reviewScore.count_1)

        itemView.findViewById<TextViewCustom>(ViewIds.textCount2).text =
            java.lang.String.format("(%s)", reviewScore.count_2)

        itemView.findViewById<TextViewCustom>(ViewIds.textCount3).text =
            java.lang.String.format("(%s)", reviewScore.count_3)

        itemView.findViewById<TextViewCustom>(ViewIds.textCount4).text =
            java.lang.String.format("(%s)", reviewScore.count_4)

        itemView.findViewById<TextViewCustom>(ViewIds.textCount5).text =
            java.lang.String.format("(%s)", reviewScore.count_5)

        val progressBar5 = itemView.findViewById<ProgressBar>(ViewIds.progressStar5)
        // Each bar's max is the total count and its progress is that star's count. For example,
        // with count = 10 and count_5 = 4 the five-star bar is 40 percent full. A total of 0
        // leaves every bar empty.
        progressBar5.max = reviewScore.count!!
        val progressBar4 = itemView.findViewById<ProgressBar>(ViewIds.progressStar4)
        progressBar4.max = reviewScore.count!!
        val progressBar3 = itemView.findViewById<ProgressBar>(ViewIds.progressStar3)
        progressBar3.max = reviewScore.count!!
        val progressBar2 = itemView.findViewById<ProgressBar>(ViewIds.progressStar2)
        progressBar2.max = reviewScore.count!!
        val progressBar1 = itemView.findViewById<ProgressBar>(ViewIds.progressStar1)
        progressBar1.max = reviewScore.count!!

        // progress is set after all five max values, because ProgressBar clamps progress to the
        // current max. Setting it first would cut a count down to the old max.
        progressBar5.progress = reviewScore.count_5!!
        progressBar4.progress = reviewScore.count_4!!
        progressBar3.progress = reviewScore.count_3!!
        progressBar2.progress = reviewScore.count_2!!
        progressBar1.progress = reviewScore.count_1!!

        // The stars follow the truncated score. The colour filters below paint the second layer of
        // each bar's LayerDrawable #E0E0E0 in SRC_IN mode, which keeps that layer's shape but
        // replaces its colour. The cast throws ClassCastException if a bar's progressDrawable is
        // not a LayerDrawable.
        updateStars()

        (progressBar5.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
            Color.parseColor("#E0E0E0"),
            PorterDuff.Mode.SRC_IN
        )
        (progressBar4.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
            Color.parseColor("#E0E0E0"),
            PorterDuff.Mode.SRC_IN
        )
        (progressBar3.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
            Color.parseColor("#E0E0E0"),
            PorterDuff.Mode.SRC_IN
        )
        (progressBar2.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
            Color.parseColor("#E0E0E0"),
            PorterDuff.Mode.SRC_IN
        )
        (progressBar1.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
            Color.parseColor("#E0E0E0"),
            PorterDuff.Mode.SRC_IN
        )
    }
}
