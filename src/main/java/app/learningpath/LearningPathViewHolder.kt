/*
 * Binds one learning path into a reused list row and reports taps on it. bind first hides every
 * optional section. It then shows and fills the status chip, the type icon and text, the category,
 * name and provider, an info row, and either an item count or a start-date badge. Last comes a
 * "free" price row. Dictionary text, theme colors and the explore flag all come from the shared
 * data manager, and type_learning_path decides which sections appear.
 */
package app.learningpath

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import app.learningpath.ui2.LearningPathAdapter

/**
 * The constructor context is not kept as a property, so any context used inside bind is the item
 * view's own, reached through the with(itemView) receiver.
 */
class LearningPathViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    /**
     * Source of the dictionary strings, theme colors and explore config read on every bind.
     */
    private val dataManager: DataManager = mDataManager

    fun bind(mLearningPath: LearningPath, clickListener: LearningPathAdapter.LearningPathClickListener) {

        with(itemView) {
            // Rows are reused, so every optional part starts hidden here and later branches turn
            // on only what this item needs; without this reset a row could keep a status chip or
            // price from an earlier item.
            findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
            findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvExtraInfo).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.tvExtraLabel).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE
            findViewById<View>(ViewIds.viewDivider).visibility = View.GONE

            val photo = findViewById<ImageView>(ViewIds.imgItem)
            photo.loadWithBlank(mLearningPath.image)

            if (!mLearningPath.label.isNullOrEmpty()) {

                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvStatus).text =
                    dataManager.getDict(mLearningPath.label!!)

                // The label built here replaces the dictionary text set just above, and it also
                // supplies the color used to style the chip.
                val data =
                    LabelUtils().createLabelByName(context, dataManager, mLearningPath.label!!)
                findViewById<TextViewCustom>(ViewIds.tvStatus).text = data.label

                // The "content_label_full" label gets white text on a background tinted with the
                // label color; every other label gets label-colored text on white.
                if (mLearningPath.label!! == "content_label_full") {
                    findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColor(Color.WHITE)
                    findViewById<TextView>(ViewIds.tvStatus).setBackgroundTintHex(data.color)
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(data.color)
                    findViewById<TextView>(ViewIds.tvStatus).setBackgroundTintRes(R.color.white)
                }
            }

            // Any non-zero type, not only 1, gets the schedule icon. For example, type 2 shows the
            // schedule icon yet still takes the duration branch below, because 2 is not 1.
            if (mLearningPath.type_learning_path != 0) {
                findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_schedule_learning_path)
            } else {
                findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_learning_path)
            }
            // Color.parseColor throws IllegalArgumentException if contentLearningPathColor is not
            // a valid color string, so that config value must be well formed.
            findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentLearningPathColor))
            findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(dataManager.contentLearningPathColor)


            // Both branches set the same type text and differ only in the bulleted category line.
            // content_type and its code must be non-null, since the !! throws otherwise.
            if (!mLearningPath.category?.name.isNullOrBlank()) {
                findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict(mLearningPath.content_type?.code!!)
                findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(mLearningPath.category?.name)
            } else {
                findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = dataManager.getDict(mLearningPath.content_type?.code!!)
                findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
            }

            findViewById<TextViewCustom>(ViewIds.tvName).text = mLearningPath.name

            findViewById<ImageView>(ViewIds.imgProvider).loadWithBlank(mLearningPath.provider?.image)
            findViewById<TextView>(ViewIds.tvProvider).text = mLearningPath.provider?.name

            // Types other than 1 show the total duration and the material count; type 1 shows a
            // date range and a day/month badge instead.
            if (mLearningPath.type_learning_path != 1) {
                findViewById<LinearLayout>(ViewIds.layoutInfo).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.VISIBLE
                findViewById<View>(ViewIds.viewDivider).visibility = View.VISIBLE

                findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_total_time)

                // A null or non-positive duration shows the "no_expiry" text instead of a
                // formatted duration.
                if ((mLearningPath.duration?.toInt() ?: 0) > 0) {
                    findViewById<TextView>(ViewIds.tvInfo_layoutInfo).text = LabelUtils().formatDurationAlias(mLearningPath.duration?.toInt() ?: 0, dataManager)
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
                }


                findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageResource(R.drawable.ic_v2_material)

                // Shows the count followed by a plural form picked from the "items" dictionary
                // entry, so count_item 3 yields "3 " plus whatever pickChoice returns for 3.
                findViewById<TextView>(ViewIds.tvReview_layoutReview).text = String.format("%s %s", mLearningPath.count_item.toString(), PluralFormatter.pickChoice(dataManager.getDict("items"), mLearningPath.count_item))

                findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageTintRes(R.color.gray)
                findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setTextColorRes(R.color.gray)

            } else {
                findViewById<View>(ViewIds.viewDivider).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE
                findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)

                // If either end of the range is missing, the row shows "no_expiry". Otherwise both
                // dates are converted to UTC date strings before the range is formatted.
                if (mLearningPath.datetime_end == null || mLearningPath.datetime_start == null) {
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
                } else {
                    val startDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)
                    val endDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_end)

                    findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = DateTimeHelper.formatDateRange(startDate, endDate)
                }

                // The badge depends only on the start, so a path with a start but no end shows the
                // badge next to the "no_expiry" text.
                if (!mLearningPath.datetime_start.isNullOrEmpty()) {
                    findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
                    val startDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)

                    findViewById<TextViewCustom>(ViewIds.tvDate).text = DateTimeHelper.extractDayOfMonth(startDate)
                    findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(startDate)

                    findViewById<ConstraintLayout>(ViewIds.layoutDate)
                        .setBackgroundTintHex(dataManager.primaryColor)
                }
            }
            // The price row appears only when explore is enabled and discount_price is exactly
            // 0.0f, and then it shows just the dictionary "free" text. Any other discount leaves
            // the row hidden.
            if (dataManager.configExploreisEnable) {
                if (mLearningPath.discount_price == 0.0f) {

                    findViewById<View>(ViewIds.layoutPrice).visibility = View.VISIBLE
                    findViewById<View>(ViewIds.layoutPrice).findViewById<TextViewCustom>(ViewIds.tvPrice).visibility = View.GONE
                    findViewById<View>(ViewIds.layoutPrice).findViewById<TextViewCustom>(ViewIds.tvFree).visibility = View.VISIBLE
                    findViewById<View>(ViewIds.layoutPrice).findViewById<TextViewCustom>(ViewIds.tvFree).text = dataManager.getDict("free")

                } else {
                    findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
                }
            } else {
                findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            }

            // Set on each bind so a reused row reports the item it currently shows.
            setOnClickListener { handleItemClick(clickListener, mLearningPath, it) }
        }
    }

    /**
     * Forwards the bound learning path to the adapter's listener.
     */
    private fun handleItemClick(clickListener: LearningPathAdapter.LearningPathClickListener, mLearningPath: LearningPath, view: View) {
        clickListener.onLearningPathClick(mLearningPath)
    }

}
