/*
 * Binds a LearningPath into a list row the same way the carousel card does, except that the layout
 * decides the width, and reports clicks through a listener interface declared inside this class.
 * bind fills in the image, an optional status badge, the name, the view count and a date line,
 * using DataManager colors and dictionary strings. It then installs a click handler that passes
 * the bound path back to the listener. Visibilities that depend on the data are reset on both
 * branches, so recycled rows never keep the previous item's badge or start date.
 */
package app.learningpath

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils

class LearningPathItemHolder(context: Context, view: View, private val dataManager: DataManager) : RecyclerView.ViewHolder(view) {
    /**
     * The host of the list implements this, and it receives exactly the LearningPath given to the
     * latest bind.
     */
    interface LearningPathClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

    /**
     * The view argument is unused, and the listener gets only the path.
     */
    private fun onItemClick(clickListener: LearningPathClickListener, learningPath: LearningPath, view: View?) {
        clickListener.onLearningPathClick(learningPath)
    }

    fun bind(learningPath: LearningPath, clickListener: LearningPathClickListener) {
        loadWithBlank(itemView.findViewById<ImageView>(ViewIds.imgItem), learningPath.image)
        // LabelUtils supplies the badge text and color. "no_label" also becomes a badge here, but
        // the check below hides it again.
        learningPath.label?.let {
            val labelUtils = LabelUtils()
            val labelItem = labelUtils.createLabelByName(itemView.context, dataManager, it)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = labelItem.label
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(labelItem.color)
        }
        if (learningPath.label == null || learningPath.label == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = learningPath.name
        itemView.findViewById<ImageView>(ViewIds.imgViews).setColorFilter(Color.parseColor(dataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).setTextColorHex(dataManager.notificationColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text = PluralFormatter.formatChoice(dataManager.getDict("views"), learningPath.count_view)
        itemView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.imgDate).setColorFilter(Color.parseColor(dataManager.primaryColor))
        // The start date appears for every type_learning_path except 0, as a day and month taken
        // from datetime_start.
        if (learningPath.type_learning_path == 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.GONE
        } else {
            val startTime = DateTimeHelper.toUtcDateString(learningPath.datetime_start)
            DateTimeHelper.showDayMonthLabel(learningPath.datetime_start, startTime, itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart))
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
        }
        // Example: a duration_expire of 30f with a datetime_expire that converts to a non-empty
        // string shows expired_on and the short date, while a null or empty conversion shows
        // no_expiry. At 0f, the line is the start-to-end range when datetime_end exists, and
        // no_expiry otherwise.
        if (learningPath.duration_expire != 0f) {
            when (val endTime = DateTimeHelper.toUtcDateString(learningPath.datetime_expire)) {
                null -> itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = dataManager.getDict("no_expiry")
                "" -> itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = dataManager.getDict("no_expiry")
                else -> itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = String.format(
                        "%s %s",
                        dataManager.getDict("expired_on"),
                        DateTimeHelper.formatDateShort(endTime)
                )
            }
        } else {
            val startTime = DateTimeHelper.toUtcDateString(learningPath.datetime_start)
            learningPath.datetime_end?.let {
                val endTime = DateTimeHelper.toUtcDateString(it)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = DateTimeHelper.formatDateRange(startTime, endTime)
            } ?: run {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = dataManager.getDict("no_expiry")
            }
        }
        // The listener is set again on every bind, so the lambda captures the current path and
        // listener rather than those of an earlier item.
        itemView.setOnClickListener { view -> this.onItemClick(clickListener, learningPath, view) }
    }
}
