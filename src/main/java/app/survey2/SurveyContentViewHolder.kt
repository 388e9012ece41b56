/*
 * Binds one survey card in a list. The card shows the survey image over a background taken from
 * the image's dominant color, a type badge tinted with the survey content color, an optional
 * category line, the title, a date range or "no expiry" text, and a progress block. bind is called
 * for each item with that row's transaction, the survey and a click listener. Progress comes from
 * the transaction's progress when there is one. Otherwise it is drawn at zero percent, using the
 * status held on the survey's own transaction.
 */
package app.survey2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import numerics.PercentUtils

class SurveyContentViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the survey that was bound when its card is tapped.
     */
    interface OnSurveyClickListener {
        fun onSurveySelected(survey: Survey)
    }

    fun bind(transaction: Transaction, surveyContent: Survey, clickListener: OnSurveyClickListener) {

        loadWithBlank(itemView.findViewById<ImageView>(ViewIds.imgItem), surveyContent.image)
        loadDominantBackground(itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground), surveyContent.image)
        setImageFromResource(itemView.findViewById<ImageView>(ViewIds.icType_layoutType), R.drawable.ic_v3_content_survey)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentSurveyColor))
        setTextColorHex(itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType), dataManager.contentSurveyColor)

        // Both branches set the type label the same way. Both also set the category visibility, so
        // a reused view never keeps a category line from an earlier item.
        if (surveyContent.category?.name.isNullOrBlank().not()) {
            // A missing content_type or code is looked up as an empty key.
            itemView.findViewById<TextView>(ViewIds.tvType_layoutType).text = dataManager.getDict(surveyContent.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(ViewIds.tvCategory).text = LabelUtils().formatBullet(surveyContent.category?.name)
        } else {
            itemView.findViewById<TextView>(ViewIds.tvType_layoutType).text = dataManager.getDict(surveyContent.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setVisibility(View.GONE)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = surveyContent.name

        setImageFromResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_event)
        // A range is shown only when both the start and end exist. If either is missing, the
        // "no_expiry" dictionary text is shown.
        if (surveyContent.content_period_doing?.datetime_end != null && surveyContent.content_period_doing?.datetime_start != null) {
            // Both ends are converted to UTC date strings before DateTimeHelper.formatDateRange
            // joins them.
            val startDate = DateTimeHelper.toUtcDateString(surveyContent.content_period_doing?.datetime_start!!)
            val endDate = DateTimeHelper.toUtcDateString(surveyContent.content_period_doing?.datetime_end!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = DateTimeHelper.formatDateRange(startDate, endDate)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = dataManager.getDict("no_expiry")
        }

        // When progress exists, the progress block is shown and filled from that progress.
        transaction.progress?.let { p ->
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            if (transaction.status != -2) {
                // A null status counts as 0 when choosing the color, and a null percent counts as
                // 0f before PercentUtils.toPercent converts it. The label is the dictionary entry
                // keyed by status_label.
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById<ProgressBar>(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressLabel),
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    ProgressStatusHelper.resolveStatusColor(dataManager, transaction.status ?: 0),
                    PercentUtils.toPercent(p.percent ?: 0f),
                    dataManager.getDict(p.status_label ?: "")
                )

            } else {
                ProgressStatusHelper.updateProgressView(
                    itemView.findViewById<ProgressBar>(ViewIds.progressBar),
                    dataManager,
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressLabel),
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    ProgressStatusHelper.resolveStatusColor(dataManager, transaction.status ?: 0),
                    PercentUtils.toPercent(p.percent ?: 0f),
                    dataManager.getDict(p.status_label ?: "")
                )

            }
        } ?: run {
            // Without progress the block is still made visible, not hidden. Its color and label
            // come from the survey's nested transaction rather than the transaction passed in.
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            ProgressStatusHelper.updateProgressView(
                itemView.findViewById<ProgressBar>(ViewIds.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressLabel),
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                ProgressStatusHelper.resolveStatusColor(dataManager, surveyContent.transaction?.status ?: 0),
                PercentUtils.toPercent(0f),
                dataManager.getDict(surveyContent.transaction?.status_label ?: "")
            )
        }
        // The listener is set again on every bind, so a reused holder reports the survey it was
        // most recently bound to.
        itemView.setOnClickListener { clickListener.onSurveySelected(surveyContent) }
    }

}
