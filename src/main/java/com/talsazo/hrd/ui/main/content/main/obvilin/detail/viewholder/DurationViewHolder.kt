/*
 * Fills two stat rows of a content detail page, total duration and view count, once from init.
 * Each row is a sub-layout holding its own ic and txtInfo. findViewById inside each apply block
 * searches only that row, so the shared ids resolve to different children. Both icons are tinted
 * with the primary color at shade 500 from DataManager.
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
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R

class DurationViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    private fun getView() = itemView

    init {
        bindStats()
    }

    fun bindStats() {
        getView().findViewById<View>(ViewIds.layoutTime).apply {
            setVisibility(View.VISIBLE)
            // Sets the icon, then looks up the same ImageView again to tint it, so the tint is
            // applied over the drawable just set.
            findViewById<ImageView>(ViewIds.ic)
                .setImageFromResource(R.drawable.ic_time)
            findViewById<ImageView>(ViewIds.ic)
                .setImageTintHex(
                    ColorShades
                        .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                )

            // a non-numeric duration counts as 0
            val duration = mObviLin.duration
            // A null duration clears the text. A Number is truncated by toInt, so 90.7 becomes 90,
            // before formatDurationVerbose renders it with DataManager's texts.
            findViewById<TextViewCustom>(ViewIds.txtInfo)
                .setText(
                    if (duration != null) {
                        LabelUtils().formatDurationVerbose(
                            (duration as? Number)?.toInt() ?: 0,
                            mDataManager
                        )
                    } else {
                        null
                    }
                )
        }

        getView().findViewById<View>(ViewIds.layoutViews).apply {
            setVisibility(View.VISIBLE)
            findViewById<ImageView>(ViewIds.ic)
                .setImageFromResource(R.drawable.ic_new_eye)
            findViewById<ImageView>(ViewIds.ic)
                .setImageTintHex(
                    ColorShades
                        .getShadedHex(mDataManager.primaryColor, ColorShade.SHADE_500)
                )
            // Prints the raw count, a space, then the form of the "views" dictionary entry that
            // PluralFormatter picks for count_view, so the unit word agrees with the number shown.
            findViewById<TextViewCustom>(ViewIds.txtInfo)
                .setText(
                    String.format(
                        "%s %s",
                        mObviLin.count_view.toString(),
                        PluralFormatter.pickChoice(
                            mDataManager.getDict("views"),
                            mObviLin.count_view
                        )
                    )
                )
        }
    }
}
