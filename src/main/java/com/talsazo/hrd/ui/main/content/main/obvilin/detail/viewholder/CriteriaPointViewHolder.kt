/*
 * Shows a criteria's point total or current points in one list row, or collapses the row to zero
 * height. The init block picks one path: it collapses when there is no criteria, when its
 * total_point is 0, or when showPointsAlways is set, and otherwise calls bindPoints. bindPoints
 * styles the gamification container with stroke, fill and icon colours from shades of the
 * dark-yellow palette colour. It then writes a localized point label and attaches a click that
 * opens CriteriaDetailActivity. Labels come from DataManager dictionary lookups.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import java.text.NumberFormat
import java.util.Locale

class CriteriaPointViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val criteria: Criteria?,
    private val obviLin: ObviLin,
    private val showPointsAlways: Boolean
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Points are only shown for a criteria that awards points
        if (criteria == null || criteria.total_point == 0 || showPointsAlways) {
            collapse()
        } else {
            bindPoints()
        }
    }

    /**
     * Zeroes the margins and the height so the row takes no space in the list while the holder
     * stays bound.
     */
    fun collapse() {
        val content = itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setMarginsDp(context, content, 0, 0, 0, 0, itemView)
        itemView.layoutParams.height = 0
    }

    fun bindPoints() {
        if (criteria != null && criteria.total_point == 0 || showPointsAlways) {
            collapse()
        }

        // Article content gets a white background, and 16, 8, 16, 16 is passed to
        // DisplayUtil.setMarginsDp for the gamification container.
        if (obviLin.content_type?.code == "material.article") {
            val container = itemView.findViewById<ConstraintLayout>(ViewIds.mainLayout)
            container.setBackgroundColorRes(R.color.white)
            var spd = 16
            var spe = 8
            var dr = 16
            var dt = 16
            var criteriaContainer = itemView.findViewById<ConstraintLayout>(ViewIds.layoutGamification)
            DisplayUtil.setMarginsDp(itemView.context, criteriaContainer.layoutParams, spd, spe, dr, dt, criteriaContainer)
        }

        val container = itemView.findViewById<ConstraintLayout>(ViewIds.layoutGamification)
        // Stroke and fill come from one palette colour at shades 200 and 50. The icon tint below
        // uses shade 500, so all three share a hue.
        var pointItemStrokeColor = ColorShades.getShadedHex(itemView.resources.getString(R.color.color_palette_dark_yellow), ColorShade.SHADE_200)
        var pointItemFillColor = ColorShades.getShadedHex(itemView.resources.getString(R.color.color_palette_dark_yellow), ColorShade.SHADE_50)

        container.setGradientStroke(2, pointItemStrokeColor, null, pointItemFillColor)

        val pointContainer = itemView.findViewById<View>(ViewIds.layoutPoint)
        var pointView = pointContainer.findViewById<ImageView>(ViewIds.ic)
        pointView.setImageFromResource(R.drawable.ic_v2_point)

        var pointColor = ColorShades.getShadedHex(pointContainer.resources.getString(R.color.color_palette_dark_yellow), ColorShade.SHADE_500)
        pointView.setImageTintHex(pointColor)

        val pointText = pointContainer.findViewById<TextViewCustom>(ViewIds.tv)
        pointText.setTextColorRes(R.color.black)

        pointView.setBackgroundResource(R.drawable.circle_white_trans)

        // With no transaction progress the label reads the "total" entry plus total_point, and
        // otherwise the "current" entry plus current_point. Numbers use US grouping, so 1500
        // becomes "1,500". The unit word is chosen by PluralFormatter from the point_unit entry
        // for that count.
        if (obviLin.transaction?.progress == null) {
            pointContainer.findViewById<TextViewCustom>(ViewIds.tv)
                .let { it.text = "%s %s %s".format(dataManager.getDict("total"), NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point), PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point)) }
        } else {
            pointContainer.findViewById<TextViewCustom>(ViewIds.tv)
                .let { it.text = "%s %s %s".format(dataManager.getDict("current"), NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point), PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.current_point)) }
        }

        // The listener is set on the whole gamification container, so a tap anywhere in the styled
        // box opens the detail screen.
        container.setOnClickListener {
            openCriteriaDetail(itemView, it)
        }
    }

    /**
     * Does nothing when total_point is 0. Otherwise the view's context must be an Activity, and
     * content_type.external_code must be non-null, or the cast or the !! throws.
     */
    private fun openCriteriaDetail(thisApply: View, view: View) {
        if (!(criteria != null && criteria.total_point == 0)) {
            val current = thisApply.context as Activity
            val type = obviLin.content_type?.external_code!!

            CriteriaDetailActivity.launch(current, criteria, type, obviLin.id)
        }
    }
}
