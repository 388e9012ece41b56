/*
 * Binds a Transaction whose content is a learning path into a list row. bind first turns the
 * untyped content into a LearningPath by serialising it with Gson and parsing it back. It then
 * fills images, type icon and colours, category, progress, name, and the date or duration. The
 * progress bar is always shown, driven by the transaction's progress when present and by the
 * path's own transaction status otherwise. The nested type token gives Gson the target type for
 * the parse, and the nested listener receives the parsed path when the row is tapped.
 */
package app.learningpath

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Binds a Transaction whose content is a learning path, with the dataManager it is built with.
 */
class TransactionViewHolder(itemView: View, mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Kept as a field because each bind reads colours, dictionary entries and status colours from
     * it.
     */
    private val dataManager: DataManager = mDataManager


    /**
     * Throws JSONException if the serialised content is not a JSON object. A null content, or a
     * path without a content_type code, fails at the !! operators with a NullPointerException.
     */
    @Throws(JSONException::class)
    fun bind(
        mTransaction: Transaction,
        clickListener: LearningPathClickListener
    ) {
        // Bind Learning Path data
        val mLearningPath = Gson().fromJson<LearningPath>(
            JSONObject(
                Gson().toJson(mTransaction.content!!)
            ).toString(), LearningPathTypeToken().type
        )

        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadWithBlank(mLearningPath.image)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(mLearningPath.image)
        // Set icon based on type of learning path
        if (mLearningPath.type_learning_path != 0) {
            itemView.findViewById<ImageView>(ViewIds.icType)
                .setImageFromResource(R.drawable.ic_v2_schedule_learning_path)
        } else {
            itemView.findViewById<ImageView>(ViewIds.icType)
                .setImageFromResource(R.drawable.ic_v2_learning_path)
        }
        // Color.parseColor throws IllegalArgumentException if contentLearningPathColor is not a
        // parsable colour string. The same colour string tints the type text.
        itemView.findViewById<ImageView>(ViewIds.icType)
            .setColorFilter(Color.parseColor(dataManager.contentLearningPathColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvType).setTextColorHex(
            dataManager.contentLearningPathColor)
        // The type text comes from the content type code's dictionary entry in both branches; only
        // the category's visibility and text depend on a non-blank category name.
        if (mLearningPath.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text =
                dataManager.getDict(mLearningPath.content_type?.code!!)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text =
                dataManager.getDict(mLearningPath.content_type?.code!!)

            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(mLearningPath.category?.name)
        }

        // Bind progress
        mTransaction.progress?.let { prog ->
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            // status -2 shows the transaction status, otherwise the progress status
            if (mTransaction.status == -2) ProgressStatusHelper.updateProgressView(
                bar = itemView.findViewById(ViewIds.progressBar),
                mDataManager = dataManager,
                statusView = itemView.findViewById(ViewIds.tvProgressLabel),
                percentView = itemView.findViewById(ViewIds.tvProgressValue),
                color = ProgressStatusHelper.resolveStatusColor(dataManager, mTransaction.status ?: 0),
                progress = PercentUtils.toPercent(
                    prog.percent ?: 0f
                ),
                status = dataManager.getDict(prog.status_label ?: "")
            ) else ProgressStatusHelper.updateProgressView(
                bar = itemView.findViewById(ViewIds.progressBar),
                mDataManager = dataManager,
                statusView = itemView.findViewById(ViewIds.tvProgressLabel),
                percentView = itemView.findViewById(ViewIds.tvProgressValue),
                color = ProgressStatusHelper.resolveStatusColor(dataManager, prog.status ?: 0), progress = PercentUtils.toPercent(prog.percent ?: 0f),
                status = dataManager.getDict(prog.status_label ?: "")
            )

        } ?: run {
            // no progress: fall back to the path's transaction status
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            // Reached when progress is null: the bar shows 0 percent with the colour and label of
            // the path's own transaction status, using defaults when that is absent. When progress
            // exists, status -2 takes its colour from the transaction status and any other status
            // from the progress status. Percent and label come from progress either way.
            ProgressStatusHelper.updateProgressView(
                bar = itemView.findViewById(ViewIds.progressBar),
                mDataManager = dataManager,
                statusView = itemView.findViewById(ViewIds.tvProgressLabel),
                percentView = itemView.findViewById(ViewIds.tvProgressValue),
                color = ProgressStatusHelper.resolveStatusColor(dataManager, mLearningPath.transaction?.status ?: 0),
                progress = PercentUtils.toPercent(0f),
                status = dataManager.getDict(mLearningPath.transaction?.status_label ?: "")
            )
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mLearningPath.name

        // Duration / Date
        itemView.findViewById<View>(ViewIds.layoutDate).visibility = View.GONE
        // Only type 1 can show the date badge, and only with a non-empty start. The range line
        // needs both start and end, or it falls back to no_expiry.
        if (mLearningPath.type_learning_path == 1) {
            // Scheduled path (type 1): show the schedule
            if (!mLearningPath.datetime_start.isNullOrEmpty()) {
                itemView.findViewById<View>(ViewIds.layoutDate).visibility = View.VISIBLE
                val startDate = mLearningPath.datetime_start
                val utcDate = DateTimeHelper.toUtcDateString(startDate)
                
                itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateTimeHelper.extractDayOfMonth(utcDate)
                itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(utcDate)
                
                itemView.findViewById<View>(ViewIds.layoutDate).setBackgroundTintHex(dataManager.primaryColor)
            }
            
            itemView.findViewById<ImageView>(ViewIds.icInfo).setImageFromResource(R.drawable.ic_v2_event)
            val startDate = mLearningPath.datetime_start
            val endDate = mLearningPath.datetime_end
            if (endDate == null || startDate == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = dataManager.getDict("no_expiry")
            } else {
                val uStartDate = DateTimeHelper.toUtcDateString(startDate)
                val uEndDate = DateTimeHelper.toUtcDateString(endDate)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                    DateTimeHelper.formatDateRange(uStartDate, uEndDate)
            }
        } else {
            // Pathway
            itemView.findViewById<ImageView>(ViewIds.icInfo).setImageFromResource(R.drawable.ic_v2_total_time)
            // A duration that is null, or whose toInt() is 0 or less, shows the no_expiry entry; a
            // positive value is formatted by formatDurationAlias.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                if ((mLearningPath.duration?.toInt()
                        ?: 0) > 0
                ) LabelUtils().formatDurationAlias(
                    mLearningPath.duration?.toInt() ?: 0,
                    dataManager
                ) else dataManager.getDict("no_expiry")
        }
        // The listener gets the parsed LearningPath, not the Transaction, so it sees the path's
        // fields only.
        itemView.setOnClickListener { clickListener.onSelect(mLearningPath) }


    }


    /**
     * Subclassing TypeToken keeps LearningPath as the target type that Gson.fromJson reads from
     * it.
     */
    class LearningPathTypeToken : TypeToken<LearningPath>()

    interface LearningPathClickListener {
        fun onSelect(learningPath: LearningPath)
    }
}
