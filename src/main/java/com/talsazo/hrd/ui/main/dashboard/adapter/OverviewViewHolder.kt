/*
 * Fills a learning progress card with a ring of four CircularProgressIndicator arcs keyed by
 * status string, plus percent and count labels and a total duration, tinted with colors read from
 * preferences. bind first calls bindProgress, which shrinks the percents so that the arcs plus
 * fixed gaps close the ring. It then sets colors and texts from the raw entries. The header arrow
 * forwards taps to an OnDetailClickListener.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.LearningProgressBinding
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import com.talsazo.hrd.util.ProgressStatusHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import numerics.PercentUtils
import java.text.NumberFormat
import java.util.Locale

class OverviewViewHolder(
    private val binding: LearningProgressBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Receives taps on the header arrow and takes no arguments.
     */
    interface OnDetailClickListener {
        fun onDetailClick()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            preferences: Preferences,
            dictionary: Dictionary,
        ): OverviewViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself; parent still
            // supplies the layout params.
            val binding = LearningProgressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            return OverviewViewHolder(
                binding = binding,
                preferences = preferences,
                dictionary = dictionary,
            )
        }
    }

    private fun dispatchClick(
        clickListener: OverviewViewHolder.OnDetailClickListener,
        it: View,
    ) {
        clickListener.onDetailClick()
    }

    /**
     * Needs exactly four entries; any other size returns at once, leaving the arcs and the no-data
     * view as the last bind set them. List order sets the order of the arcs around the ring.
     */
    private fun bindProgress(list: List<OverviewState.LearningProgress2.ProgressStatus>) {
        if (list.size != 4) return

        // If every rounded percent is zero, all arcs are hidden and the no-data view is shown.
        val isTotalZero = list.sumOf { PercentUtils.toPercent(it.percent) } == 0

        var progressList = list.map { PercentUtils.toPercent(it.percent) }.toMutableList()

        // Each non-empty bar gives up 3 percent for the gap between bars
        val fullPercent =
            progressList.sumOf { percent -> if (percent > 0) 3.0 else 0.0 }

        // The gap budget is 3 per non-zero arc, e.g. 9.0 for 50, 30, 20, 0.
        var barLeftPercent = PercentUtils.toPercent(fullPercent)
        // Taken before any gap is subtracted, so it only corrects rounding drift, e.g. 33, 33, 33,
        // 0 gives 1.
        val totalPercent = 100 - progressList.sum()

        var indexOfMax = -1
        var indexOfMin = -1

        // Each pass takes 3, in order, from every arc still at 25 or more while budget remains.
        // For 50, 30, 20, 0 with a budget of 9, the first pass gives 47, 27, 20, 0 and leaves 3.
        // The second gives 44, 27, 20, 0 and leaves 0, so the arcs fill 91 percent and the gaps 9.
        while (barLeftPercent > 0) {
            var hasReduced = false
            progressList.forEachIndexed { index, percentage ->
                if (indexOfMax >= 0) {
                    if (progressList[indexOfMax] == 0) {
                        indexOfMax = -1
                    } else if (progressList[indexOfMax] < percentage) {
                        indexOfMax = index
                    }
                } else {
                    indexOfMax = index
                }

                if (indexOfMin >= 0) {
                    if (progressList[indexOfMin] == 0) {
                        indexOfMin = -1
                    } else if (progressList[indexOfMin] > percentage) {
                        indexOfMin = index
                    }
                } else {
                    indexOfMin = index
                }

                if (percentage >= 25 && barLeftPercent > 0) {
                    progressList[index] = progressList[index] - 3
                    barLeftPercent -= 3
                    hasReduced = true
                }
            }
            // No bar is large enough to give up more, so stop instead of looping forever
            if (!hasReduced) break
        }

        when {
            // A positive difference is added to the arc tracked as largest. A negative one is
            // added to the arc tracked as smallest. With no tracked index, nothing changes.
            totalPercent > 0 -> {
                if (indexOfMax != -1) {
                    progressList[indexOfMax] = progressList[indexOfMax] + totalPercent
                }
            }
            totalPercent < 0 -> {
                if (indexOfMin != -1) {
                    progressList[indexOfMin] = progressList[indexOfMin] + totalPercent
                }
            }
        }

        binding.progressNoData.isVisible = isTotalZero

        var prevPos = 0f
        // Each arc starts where the previous one ended, advancing 3.6 degrees per percent plus
        // about 10.8 degrees (3 percent) after a non-zero arc; 44, 27, 20, 0 gives rotations of
        // about 0, 169.2, 277.2 and 360.
        list.forEachIndexed { index, progress ->
            val progressBar: CircularProgressIndicator? =
                when (progress.status) {
                    "completed" -> binding.progressComplete
                    "failed" -> binding.progressFailed
                    "in_progress" -> binding.progressInProgress
                    "not_start" -> binding.progressStart
                    else -> null
                }

            // An unknown status maps to no arc and does not advance prevPos.
            progressBar?.apply {
                isVisible = !isTotalZero
                this.progress = progressList[index]

                rotation = prevPos
                prevPos += this.progress * (360 / 100F) + (if (this.progress > 0) 10.799999F else 0F)
            }
        }
    }

    /**
     * Hours are neither padded nor wrapped at 24, while minutes and seconds are padded to two
     * digits: 3725 gives 1, 02 and 05, each with its translated alias. Zero gives 0 plus the part
     * of hr_short before " | ", or all of it when that separator is absent.
     */
    private fun formatDuration(second: Long): String {
        var hr: String
        if (second != 0L) {
            val sec = second % 60
            val min = (second / 60) % 60
            val hrr = (second / 60) / 60

            hr =
                "$hrr${dictionary.translate("hour_alias")} ${if (min > 9) "$min" else "0$min"}${dictionary.translate("minute_alias")} ${
                    if (sec > 9) "$sec" else "0$sec"
                }${dictionary.translate("sec_alias")}"
        } else {
            hr = "0" + dictionary.translate("hr_short").substringBefore(" | ")
        }
        return hr
    }

    fun bind(
        data: OverviewState.LearningProgress2,
        clickListener: OnDetailClickListener,
    ) {
        // The arcs get the gap-adjusted values, while the labels below show raw rounded percents,
        // so a label can differ from its arc's length.
        bindProgress(data.status)

        binding.header.title.text = dictionary.translate("learning")
        // setOnClickListener replaces the earlier listener, so taps reach the listener from the
        // latest bind.
        binding.header.arrow.setOnClickListener { dispatchClick(clickListener, it) }

        // Each color string comes from preferences by the code passed. It tints the labels
        // directly and the arcs through Color.parseColor, which throws IllegalArgumentException on
        // an unparseable string.
        val progressCompleteColor = ProgressStatusHelper.getColorFromPrefs(
            pref = preferences,
            statusCode = 30,
        )

        val progressInProgressColor = ProgressStatusHelper.getColorFromPrefs(
            pref = preferences,
            statusCode = 21,
        )

        val progressNotStartColor = ProgressStatusHelper.getColorFromPrefs(
            pref = preferences,
            statusCode = 0,
        )

        val progressFailedColor = ProgressStatusHelper.getColorFromPrefs(
            pref = preferences,
            statusCode = -5,
        )

        binding.tvGraphPercent.apply {
            setTextColorHex(progressCompleteColor)
            // Repeats the completed percent; a missing entry shows 0%.
            text =
                data.status.firstOrNull { it.status == "completed" }
                    ?.let { "${PercentUtils.toPercent(it.percent)}%" }
                    ?: "0%"
        }
        binding.progressComplete.setIndicatorColor(Color.parseColor(progressCompleteColor))
        binding.progressInProgress.setIndicatorColor(Color.parseColor(progressInProgressColor))
        binding.progressStart.setIndicatorColor(Color.parseColor(progressNotStartColor))
        binding.progressFailed.setIndicatorColor(Color.parseColor(progressFailedColor))

        binding.tvCompleted.apply {
            setBackgroundTintHex(progressCompleteColor)
            text =
                data.status.firstOrNull { it.status == "completed" }
                    ?.let { "${PercentUtils.toPercent(it.percent)}%" }
                    ?: "0%"
        }

        binding.tvInProgress.apply {
            setBackgroundTintHex(progressInProgressColor)
            text =
                data.status.firstOrNull { it.status == "in_progress" }
                    ?.let { "${PercentUtils.toPercent(it.percent)}%" }
                    ?: "0%"
        }

        binding.tvStart.apply {
            setBackgroundTintHex(progressNotStartColor)
            text =
                data.status.firstOrNull { it.status == "not_start" }
                    ?.let { "${PercentUtils.toPercent(it.percent)}%" }
                    ?: "0%"
        }

        binding.tvFailed.apply {
            setBackgroundTintHex(progressFailedColor)
            text =
                data.status.firstOrNull { it.status == "failed" }
                    ?.let { "${PercentUtils.toPercent(it.percent)}%" }
                    ?: "0%"
        }

        binding.tvLabelCompleted.text = dictionary.translate("completed")
        binding.tvLabelInProgress.text = dictionary.translate("in_progress")
        binding.tvLabelStart.text = dictionary.translate("not_start")
        binding.tvLabelFailed.text = dictionary.translate("failed")

        // Uses US grouping regardless of device locale, e.g. 12345 shows as 12,345; a missing
        // entry or a null count shows 0.
        binding.tvCountCompleted.text =
            data.status.firstOrNull { it.status == "completed" }?.count?.let {
                NumberFormat.getNumberInstance(Locale.US).format(it)
            }
                ?: "0"
        binding.tvCountInProgress.text =
            data.status.firstOrNull { it.status == "in_progress" }?.count?.let {
                NumberFormat.getNumberInstance(Locale.US).format(it)
            }
                ?: "0"
        binding.tvCountStart.text =
            data.status.firstOrNull { it.status == "not_start" }?.count?.let {
                NumberFormat.getNumberInstance(Locale.US).format(it)
            }
                ?: "0"
        binding.tvCountFailed.text =
            data.status.firstOrNull { it.status == "failed" }?.count?.let {
                NumberFormat.getNumberInstance(Locale.US).format(it)
            }
                ?: "0"

        binding.tvTime.apply {
            setTextColorHex(progressCompleteColor)
            text = formatDuration(data.duration.toLong())
        }

        binding.tvTimeComplete.text = dictionary.translate("completed")
    }
}
