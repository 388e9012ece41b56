/*
 * Draws one survey result as a filled radar chart, one spoke per value, with the label at the same
 * index attached to each point. The chart is tinted with the color from preferences. The x-axis
 * shows shortened labels through LabelValueFormatter. Tapping a point shows the full label in
 * RadarMarkerView.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo.adapter.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.kha.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import app.config2.Preferences
import app.survey.likert.AldeZoResult
import app.ui.binding.AldeZoResultBinding

class LikertResultViewHolder(private val binding: AldeZoResultBinding,
                             private val pref: Preferences) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AldeZoResult) {
        val color: Int = Color.parseColor(pref.likertColor)

        // When there are fewer labels than values, the extra points carry null data and their
        // marker shows no text.
        val entries = item.value.mapIndexed { index, value ->
            RadarEntry(value, item.label.elementAtOrNull(index))
        }

        RadarDataSet(entries, "").apply {
            setDrawFilled(true)
            setDrawHighlightIndicators(false)
            setColor(color)
            // Alpha 111 out of 255 keeps the fill translucent, so the web lines stay visible under
            // it.
            fillAlpha = 111
            fillColor = color
            highlightCircleFillColor = color
            // An inner radius of 0 draws the highlight circle solid instead of as a ring.
            highlightCircleInnerRadius = 0f
            highlightCircleStrokeAlpha = 255
            highlightCircleStrokeColor = color
            setDrawHighlightCircleEnabled(true)
            lineWidth = 2f
        }.also {
            // Values are hidden at the vertices; the marker is the only place a label appears in
            // full.
            binding.chart.data = RadarData(it).apply { setDrawValues(false) }
        }

        binding.chart.apply {
            description.isEnabled = false
            isRotationEnabled = false
            legend.isEnabled = false
            // refreshContent reads chartView.width, so the chart must be assigned here before any
            // point is tapped.
            marker = RadarMarkerView(itemView.context).apply { chartView = binding.chart }
            setWebColor(Color.LTGRAY)
            setWebColorInner(Color.LTGRAY)
            setWebLineWidth(1f)
            setWebLineWidthInner(1f)

            xAxis.apply {
                textColor = Color.BLACK
                textSize = 20f
                typeface = Typeface.createFromAsset(itemView.context.assets, "DB-HeaventRounded-Med.ttf")
                valueFormatter = LabelValueFormatter(item)
            }

            yAxis.apply {
                setDrawLabels(false)
                // The true flag forces six evenly spaced levels from 0 to item.max. With max 10,
                // the levels fall at 0, 2, 4, 6, 8 and 10.
                setLabelCount(6, true)
                axisMaximum = item.max
                axisMinimum = 0f
            }

            // Redraws the chart with the new data, because the holder and its chart are reused
            // across binds.
            invalidate()
        }
    }

    private class RadarMarkerView(context: Context) : MarkerView(context, R.layout.vh_likert_survey_result_marker_view) {

        init {
            findViewById<AppCompatTextView>(ViewIds.markerText).apply {
                typeface = Typeface.createFromAsset(context.assets, "DB-HeaventRounded-Med.ttf")
            }
        }

        /**
         * Centers the marker over the point and lifts its bottom edge 12 px above it. A 100 by 40
         * marker gets an offset of (-50, -52).
         */
        override fun getOffset(): MPPointF {
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat() - 12)
        }

        /**
         * The text and width limit are set before super, which measures and lays out the view with
         * them. On a 1000 px chart the text wraps at 690 px.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            findViewById<AppCompatTextView>(ViewIds.markerText).text = e?.data?.toString()
            findViewById<AppCompatTextView>(ViewIds.markerText).maxWidth = (chartView.width * 0.69).toInt()
            super.refreshContent(e, highlight)
        }
    }

    /**
     * value is a spoke index and is truncated to Int. An index with no label gives an empty
     * string. After trimming, labels longer than 10 characters are cut to their first 6 characters
     * plus "...", so "Communication" becomes "Commun...", while a 10-character label stays whole.
     */
    class LabelValueFormatter(private val item: AldeZoResult) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            var label = item.label.elementAtOrNull(value.toInt())?.trim().orEmpty()
            if (label.length > 10) {
                label = label.substring(0, 6) + "..."
            }
            return label
        }
    }

    companion object {
        fun create(parent: ViewGroup, pref: Preferences): LikertResultViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AldeZoResultBinding.inflate(inflater, parent, false)
            return LikertResultViewHolder(binding, pref)
        }
    }
}
