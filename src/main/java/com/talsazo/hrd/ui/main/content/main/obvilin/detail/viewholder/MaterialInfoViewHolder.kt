/*
 * Binds a material's info row: a green "read" marker when the material is completed, or else the
 * total duration plus an expiry line. The constructor hides the status layout before calling
 * bindDetails, so binding happens once. The completed flag picks the branch, and inside it the
 * transaction and is_coniclex decide the details. Icons use the 500 shade of the DataManager
 * primary color, and labels come from its dictionary.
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
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class MaterialInfoViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    criteria: Criteria?,
    private val material: ObviLin,
    private val completed: Boolean? = false
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<View>(ViewIds.layoutStatus).visibility = View.GONE
        bindDetails()
    }

    fun bindDetails() {
        // Only an explicit true takes this branch; false and null both go on to show duration and
        // expiry.
        if (completed == true) {
            val infoCompleted = itemView.findViewById<LinearLayout>(ViewIds.layoutInfoTime)
            val progress = material.transaction?.progress

            // The completed flag alone is not enough: the progress status_label must also be
            // "completed", or the whole info layout is hidden.
            if (progress?.status_label == "completed") {
                infoCompleted.findViewById<ImageView>(ViewIds.ic).setImageFromResource(R.drawable.ic_check_green_new)
                infoCompleted.findViewById<ImageView>(ViewIds.ic).setImageTintRes(R.color.color_palette_dark_green)

                infoCompleted.findViewById<TextViewCustom>(ViewIds.tv).text = String.format("%s", dataManager.getDict("read"))
                infoCompleted.findViewById<TextViewCustom>(ViewIds.tv).setTextColorRes(R.color.color_palette_dark_green)
            } else {
                infoCompleted.visibility = View.GONE
            }

        } else {
            val infoTime = itemView.findViewById<LinearLayout>(ViewIds.layoutInfoTime)

            infoTime.findViewById<ImageView>(ViewIds.ic).setImageFromResource(R.drawable.ic_v2_total_time)
            infoTime.findViewById<ImageView>(ViewIds.ic).setImageTintHex(
                ColorPalette.getShadedHex(dataManager.primaryColor, ColorShade.SHADE_500)
            )

            // Duration may arrive as any Number type, so 90.0 becomes 90, while null or a
            // non-number falls back to 0.
            val duration = (material.duration as? Number)?.toInt() ?: 0
            infoTime.findViewById<TextViewCustom>(ViewIds.tv).text = String.format("%s", DateTimeHelper.formatHoursMinutes(dataManager, duration))

            val transaction = material.transaction
            // For is_coniclex materials the expiry line shows the transaction end date, or "-"
            // when the transaction or its end date is missing.
            if(material.is_coniclex == true) {
                val infoExpiry = itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod)
                infoExpiry.visibility = View.VISIBLE

                infoExpiry.findViewById<ImageView>(ViewIds.ic).setImageFromResource(R.drawable.ic_v2_expiry_period)
                infoExpiry.findViewById<ImageView>(ViewIds.ic).setImageTintHex(
                    ColorPalette.getShadedHex(
                        dataManager.primaryColor,
                        ColorShade.SHADE_500
                    )
                )

                if (transaction == null || transaction.datetime_end == null) {
                    infoExpiry.findViewById<TextViewCustom>(ViewIds.tv).text = "-"
                } else {
                    // The end datetime goes through toUtcDateString and then formatDateShort
                    // before it is shown.
                    val endDatetimeStr = DateTimeHelper.toUtcDateString(transaction.datetime_end)
                    val resultDate = DateTimeHelper.formatDateShort(endDatetimeStr)

                    infoExpiry.findViewById<TextViewCustom>(ViewIds.tv).text = resultDate
                }
            }else{
                val infoExpiry = itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod)
                infoExpiry.visibility = View.VISIBLE

                // Icon and text are looked up inside the expiry layout
                infoExpiry.findViewById<ImageView>(ViewIds.ic).setImageFromResource(R.drawable.ic_v2_expiry_period)
                infoExpiry.findViewById<TextViewCustom>(ViewIds.tv).text = dataManager.getDict("no_expiry")
                infoExpiry.findViewById<ImageView>(ViewIds.ic).setImageTintHex(
                    ColorPalette.getShadedHex(
                        dataManager.primaryColor,
                        ColorShade.SHADE_500
                    )
                )
            }
        }
    }
}
