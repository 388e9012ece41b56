/*
 * Works out a status label, a hex color and a percentage from a BaseProgress once, in init, and
 * later writes them into a TextView and ProgressBar. The color starts as the data manager's black
 * and changes to the status color only when progress is non-null; the label is looked up through
 * getDict. bindProgress, bindText and the getters only read this state, so it never changes after
 * construction.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import android.widget.TextView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ProgressStatusHelper

class ProgressHelper(
    context: Context,
    private val dataManager: DataManager,
    private val progress: BaseProgress?,
    private var maxValue: Int?,
    private val limit: Int?,
    private var progressValue: Int = 0,
    private val flag: Boolean = false,
) {
    private var statusText: String = ""
    private var color: String = ""
    private var status: Int = 0
    private var percent = 0

    init {
        color = dataManager.getBlackColor()

        if (progress != null) {
            statusText = dataManager.getDict(progress.status_label.orEmpty())
            status = progress.status ?: 0
            color = ProgressStatusHelper.resolveStatusColor(dataManager, status)
            // The percentage is only set when both maxValue and limit are non-null; otherwise it
            // stays 0 whatever progressValue is.
            if (maxValue != null && limit != null) {
                if (maxValue!! > limit) {
                    maxValue = limit
                }
                // A zero limit forces 0%, regardless of the progressValue that was passed in.
                if (limit == 0) {
                    progressValue = 0
                }

                percent = progressValue
                // Only the upper end is clamped: 130 becomes 100, while a negative value is kept
                // as it is.
                if (progressValue > 100) {
                    percent = 100
                }
            }
        }
    }

    fun getColor(): String {
        return color
    }

    fun getPercent(): Int {
        return percent
    }

    fun getStatusText(): String {
        return statusText
    }

    fun bindProgress(tvProgress: TextView, tvPercent: TextView?, pbarProgress: ProgressBar?) {
        // Display progress here
        val writableWave = ((pbarProgress?.progressDrawable) as? LayerDrawable)?.getDrawable(1)
        writableWave?.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)

        tvProgress.text = statusText
        tvProgress.setTextColorHex(color)
        tvPercent?.setTextColorHex(color)
        tvPercent?.text = String.format("%d%%", percent)
        pbarProgress?.progress = percent
    }

    /**
     * Uses the percent argument, not the stored one. Status -1 shows the dictionary "unenroll"
     * text and keeps the current text color; every other status shows the label plus the percent
     * in the status color, for example a label followed by "40%".
     */
    fun bindText(tvProgress: TextView, percent: Int) {
        when (status) {
            -11,
            -5,
            30,
            -2 -> {
                tvProgress.text = String.format("%s %d%%", statusText, percent)
                tvProgress.setTextColorHex(color)
            }
            -1 -> {
                tvProgress.text = dataManager.getDict("unenroll")
                return
            }
            0,
            21,
            22 -> {
                tvProgress.text = String.format("%s %d%%", statusText, percent)
                tvProgress.setTextColorHex(color)
            }
            else -> {
                tvProgress.text = String.format("%s %d%%", statusText, percent)
                tvProgress.setTextColorHex(color)
                return
            }
        }
    }
}
