/*
 * Binds one row showing a material's enrollment state: a tinted icon, a view count and an
 * enrollment line whose text, arrow and visibility depend on the enroll condition and the
 * transaction. Binding runs once, from the constructor through bindView, and reads dictionary text
 * and the primary color from DataManager. The checks in bindView run in a fixed order, and later
 * ones overwrite the enrollment text and layout visibility set by earlier ones, so the last
 * matching case decides what is shown.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

class MaterialEnrollViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val material: ObviLin,
    private val listener: ClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Raised when the enrollment layout is tapped; it passes no arguments.
     */
    interface ClickListener {
        fun onMaterialClick()
    }

    init {
        bindView()
    }

    fun bindView() {
        itemView.findViewById<ImageView>(ViewIds.icView).setImageTintHex(
            ColorPalette.getShadedHex(dataManager.primaryColor, ColorShade.SHADE_500)
        )
        // Without progress the status marker is made INVISIBLE, not GONE, so it keeps its space
        // and the row does not shift.
        if (material.transaction?.progress == null) {
            itemView.findViewById<View>(ViewIds.viewStatus).visibility = View.INVISIBLE
        }
        // A count_view of 12 shows "12 views"; the word is a fixed literal, not a dictionary
        // entry.
        itemView.findViewById<TextViewCustom>(ViewIds.tvView).text = String.format("%s %s", material.count_view, "views")

        val enrollCondition = material.enroll_condition
        // A missing or scheduled condition gets open-enrollment text built from the schedule (null
        // when there is no condition) and loses its arrow; any other condition shows the
        // dictionary text for its code.
        if (enrollCondition != null && !enrollCondition.is_schedule) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text = dataManager.getDict(enrollCondition.code)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text =
                EnrollmentStatusHelper.buildOpenEnrollmentText(enrollCondition?.schedule, dataManager)
            itemView.findViewById<ImageView>(ViewIds.iconArrowRight).visibility = View.GONE
        }

        // Started materials hide the enrollment line here; the snapshot and dependency checks
        // below can show it again.
        if (material.transaction?.progress != null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).visibility = View.GONE
        }

        val progressSnap = material.transaction?.progress_snap
        if (progressSnap?.status != null) {
            val createDate = DateTimeHelper.toUtcDateString(progressSnap.datetime_create)
            itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).visibility = View.VISIBLE
            // Joins the dictionary label, the percent truncated by toInt and the snapshot's
            // creation date, so 75.6 gives "<label> 75% on <date>".
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text = String.format(
                "%s %s%s %s",
                dataManager.getDict(progressSnap.status_label ?: ""),
                progressSnap.percent?.toInt(),
                "% on",
                DateTimeHelper.formatDateLabel(createDate)
            )
            itemView.findViewById<ImageView>(ViewIds.iconArrowRight).visibility = View.GONE
        }

        // The text is set to the expired label plus the transaction end date, while the layout
        // holding it is hidden.
        if (enrollCondition != null && enrollCondition.code == "expired_on") {
            val endDate = DateTimeHelper.toUtcDateString(material.transaction?.datetime_end)
            itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text = String.format(
                "%s %s",
                dataManager.getDict(enrollCondition.code ?: ""),
                DateTimeHelper.formatDateLabel(endDate)
            )
            itemView.findViewById<ImageView>(ViewIds.iconArrowRight).visibility = View.GONE
        }

        // Runs after the expiry check, so a dependency forces the line visible again, adds the
        // lock and greys the text, view count and arrow.
        if (enrollCondition != null && enrollCondition.is_dependency) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.iconLock).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).text = dataManager.getDict(enrollCondition.code)
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).setTextColorRes(R.color.gray_medium)
            itemView.findViewById<TextViewCustom>(ViewIds.tvView).setTextColorRes(R.color.gray_medium)
            itemView.findViewById<ImageView>(ViewIds.iconArrowRight).setImageTintRes(R.color.gray_medium)
        }

        // The click listener is attached only when is_clickable is true.
        if (enrollCondition != null && enrollCondition.is_clickable) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutEnroll).setOnClickListener {
                listener.onMaterialClick()
            }
        }
    }
}
