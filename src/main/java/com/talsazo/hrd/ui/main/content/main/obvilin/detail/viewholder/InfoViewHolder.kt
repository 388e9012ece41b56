/*
 * Fills three stat rows of a content detail page once from init: expiry, total time and learner
 * count. Each row is a sub-layout with its own ic and txtInfo, found by searching inside that row,
 * and every icon is tinted with the primary color at shade 500. The expiry row is always shown,
 * and its text is chosen by priority: a formatted end date, then a dash, then the "no_expiry"
 * dictionary text. The learner row shows enrolled over capacity, or "unlimited" when there is no
 * capacity.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R

class InfoViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    private fun getView() = itemView

    init {
        bindInfo()
    }

    fun bindInfo() {
        // First priority: an end date on the transaction wins even when is_coniclex is true.
        if (mObviLin.transaction?.datetime_end != null) {
            // The raw datetime_end is first turned into a UTC date string, and formatDateShort
            // then formats that string for display.
            val datetimeEnd = DateTimeHelper.toUtcDateString(mObviLin.transaction?.datetime_end)
            getView().findViewById<View>(ViewIds.layoutExpiry).apply {
                setVisibility(View.VISIBLE)
                // The divider is looked up from the whole item view, not from inside layoutExpiry,
                // because getView() here is the holder's method returning itemView.
                getView().findViewById<View>(ViewIds.viewExpiryDivider)
                    .setVisibility(View.VISIBLE)
                findViewById<ImageView>(ViewIds.ic)
                    .setImageFromResource(R.drawable.ic_v2_expiry_period)
                findViewById<ImageView>(ViewIds.ic)
                    .setImageTintHex(
                        ColorShades
                            .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                    )
                findViewById<TextViewCustom>(ViewIds.txtInfo)
                    .setText(
                        DateTimeHelper.formatDateShort(datetimeEnd)
                    )
            }
        } else if (mObviLin.is_coniclex == true) {
            // Reached only when there is no end date and is_coniclex is exactly true. Null or
            // false falls through to the "no_expiry" text.
            getView().findViewById<View>(ViewIds.layoutExpiry).apply {
                setVisibility(View.VISIBLE)
                getView().findViewById<View>(ViewIds.viewExpiryDivider)
                    .setVisibility(View.VISIBLE)
                findViewById<ImageView>(ViewIds.ic)
                    .setImageFromResource(R.drawable.ic_v2_expiry_period)
                findViewById<ImageView>(ViewIds.ic)
                    .setImageTintHex(
                        ColorShades
                            .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                    )
                findViewById<TextViewCustom>(ViewIds.txtInfo)
                    .setText("-")
            }
        } else {
            // Fallback when there is no end date and is_coniclex is not true. The icon and tint
            // match the other two branches; only the text differs.
            getView().findViewById<View>(ViewIds.layoutExpiry).apply {
                setVisibility(View.VISIBLE)
                getView().findViewById<View>(ViewIds.viewExpiryDivider)
                    .setVisibility(View.VISIBLE)
                findViewById<ImageView>(ViewIds.ic)
                    .setImageFromResource(R.drawable.ic_v2_expiry_period)
                findViewById<TextViewCustom>(ViewIds.txtInfo)
                    .setText(mDataManager.getDict("no_expiry"))
                findViewById<ImageView>(ViewIds.ic)
                    .setImageTintHex(
                        ColorShades
                            .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                    )
            }
        }

        getView().findViewById<View>(ViewIds.layoutTotalTime).apply {
            setVisibility(View.VISIBLE)
            findViewById<ImageView>(ViewIds.ic)
                .setImageFromResource(R.drawable.ic_v2_total_time)
            findViewById<ImageView>(ViewIds.ic)
                .setImageTintHex(
                    ColorShades
                        .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                )

            // a non-numeric duration counts as 0
            findViewById<TextViewCustom>(ViewIds.txtInfo)
                .setText(
                    if (mObviLin.duration != null) {
                        // Unlike DurationViewHolder, this uses formatDurationCompact. A null
                        // duration still clears the text, and a Number is still truncated by
                        // toInt.
                        LabelUtils().formatDurationCompact(
                            (mObviLin.duration as? Number)?.toInt() ?: 0,
                            mDataManager
                        )
                    } else {
                        null
                    }
                )
        }

        getView().findViewById<View>(ViewIds.layoutLearner).apply {
            setVisibility(View.VISIBLE)
            findViewById<ImageView>(ViewIds.ic)
                .setImageFromResource(R.drawable.ic_v2_user)
            findViewById<ImageView>(ViewIds.ic)
                .setImageTintHex(
                    ColorShades
                        .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                )

            // A capacity of 0 and a null capacity both mean no limit and show the "unlimited"
            // text. For example, capacity 20 with 3 successful transactions shows "3/20" followed
            // by the learner_unit form that PluralFormatter picks for 3.
            if (mObviLin.capacity != 0 && mObviLin.capacity != null) {
                findViewById<TextViewCustom>(ViewIds.txtInfo)
                    .setText(
                        String.format(
                            "%s/%s %s",
                            mObviLin.enroll_condition?.count_success_transaction,
                            mObviLin.capacity.toString(),
                            PluralFormatter.pickChoice(
                                mDataManager.getDict("learner_unit"),
                                mObviLin.enroll_condition?.count_success_transaction
                            )
                        )
                    )
            } else {
                findViewById<TextViewCustom>(ViewIds.txtInfo)
                    .setText(mDataManager.getDict("unlimited"))
            }
        }
    }
}
