/*
 * Fills the overview card of a learning path once, when the holder is constructed, from the
 * LearningPath, DataManager and competency list it receives. DataManager supplies the label texts
 * through getDict and the notification and primary colors that tint the icons. The LearningPath
 * counts, flags and dates decide which info rows become visible and what they say. The date row
 * takes one of three sources, depending on the transaction and expiry fields. Competency tags are
 * drawn last. There is no rebind method, so a holder only ever shows the path it was built with.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.learningpath

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyTagRenderer
import com.talsazo.hrd.util.DateTimeHelper
import app.config2.Preferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

/**
 * All binding happens in init, so the constructor arguments must be final when the holder is
 * created; changing mLearningPath later has no effect on the views.
 */
class LearningPathViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mLearningPath: LearningPath,
    private val competencies: java.util.ArrayList<NewCompetency>?
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * Both values are injected lazily through Koin, so they are resolved on first use, which is
     * the CompetencyTagRenderer call at the end of init.
     */
    private val competencyViewModel: Preferences by inject()
    private val competencyRepository: Dictionary by inject()

    init {
        mLearningPath.count_view?.toInt()?.let {
        }
        itemView.findViewById<TextViewCustom>(R.id.text_overview).text = this.mDataManager.getDict("overview")
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so every
        // tint here depends on DataManager holding a valid hex color. The views row uses the
        // notification color, while the other icons use primaryColor.
        itemView.findViewById<ImageView>(R.id.image_notification).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.notificationColor))
        itemView.findViewById<LinearLayout>(R.id.linear_notification).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.tvViews).setTextColorHex(this.mDataManager.notificationColor)
        itemView.findViewById<TextView>(R.id.tvViews).text = PluralFormatter.formatChoice(this.mDataManager.getDict("views"), mLearningPath.count_view)
        itemView.findViewById<ImageView>(R.id.image_certificate).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.primaryColor))
        // The certificate row appears only when is_certificate is exactly true; false and null
        // both leave it as the layout defines it.
        if (mLearningPath.is_certificate == true) {
            itemView.findViewById<LinearLayout>(R.id.linear_certificate).visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(R.id.image_duration).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.primaryColor))
        // A null duration becomes 0, which still writes a "total" text but keeps the duration row
        // from being made visible.
        val duration = if (mLearningPath.duration == null) 0 else mLearningPath.duration!!.toInt()
        itemView.findViewById<TextViewCustom>(R.id.text_duration).text = String.format("%s %s", this.mDataManager.getDict("total"), DateTimeHelper.formatHms(duration))
        if (duration > 0) {
            itemView.findViewById<LinearLayout>(R.id.linear_duration).visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(R.id.image_view).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.primaryColor))
        itemView.findViewById<TextViewCustom>(R.id.text_item).text = PluralFormatter.formatChoice(this.mDataManager.getDict("items"), mLearningPath.count_item)
        // The items text is always set, but the row is shown only for a non-null count above zero,
        // so a null, 0 or negative count leaves it at its layout visibility.
        if (mLearningPath.count_item != null && mLearningPath.count_item!!.toInt() > 0) {
            itemView.findViewById<LinearLayout>(R.id.linear_item).visibility = View.VISIBLE
        }
        // Unlike the items row, a null survey count shows the row; it is skipped only when the
        // count is exactly 0.
        if (mLearningPath.count_survey == null || mLearningPath.count_survey!!.toInt() != 0) {
            itemView.findViewById<LinearLayout>(R.id.linear_survey).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.text_survey).text = PluralFormatter.formatChoice(this.mDataManager.getDict("surveys"), mLearningPath.count_survey)
            itemView.findViewById<ImageView>(R.id.image_survey).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.primaryColor))
        }
        itemView.findViewById<ImageView>(R.id.image_date).setColorFilter(android.graphics.Color.parseColor(this.mDataManager.primaryColor))
        // Holds whichever date the chosen branch formats: the transaction end, the expiry date or
        // the start date.
        val learningStartDatetime: String?
        if (mLearningPath.transaction != null && mLearningPath.type_learning_path == 0) {
            learningStartDatetime = DateTimeHelper.toUtcDateString(mLearningPath.transaction!!.datetime_end)
            itemView.findViewById<TextViewCustom>(R.id.text_date).text = String.format("%s %s", this.mDataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(learningStartDatetime))
        } else {
            // Otherwise a non-zero duration_expire means the path has an expiry date; an empty
            // converted date falls back to "no_expiry".
            if (mLearningPath.duration_expire != 0.0f) {
                learningStartDatetime = DateTimeHelper.toUtcDateString(mLearningPath.datetime_expire)
                if (learningStartDatetime.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.text_date).text = this.mDataManager.getDict("no_expiry")
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.text_date).text = String.format("%s %s", this.mDataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(learningStartDatetime))
                }
            } else {
                // With no expiry duration, the row shows a start–end range, or "no_expiry" when
                // datetime_end is null.
                learningStartDatetime = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)
                if (mLearningPath.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(R.id.text_date).text = this.mDataManager.getDict("no_expiry")
                } else {
                    val learningEndDatetime = DateTimeHelper.toUtcDateString(mLearningPath.datetime_end)
                    itemView.findViewById<TextViewCustom>(R.id.text_date).text = DateTimeHelper.formatDateRange(learningStartDatetime, learningEndDatetime)
                }
            }
        }
        // Tags are rendered into layout_competency using the two injected values and the
        // competency list passed to the constructor.
        CompetencyTagRenderer.renderCompetencies(itemView.context, competencyViewModel, competencyRepository, competencies, itemView.findViewById(R.id.layout_competency))
        // The info container is revealed only after every row inside it has been filled.
        itemView.findViewById<LinearLayout>(R.id.linear_info).visibility = View.VISIBLE
    }
}
