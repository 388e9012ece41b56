/*
 * Maps progress status values, either integer codes or string keys, to hex color strings taken
 * from the DataManager or Preferences palette. It then writes those colors, percentages and labels
 * onto progress bars, text views and flag icons. Most colors come from ColorHelper.getShadedHex
 * applied to a semantic color at a given shade, and a few fixed hex strings are used when
 * highlighted is set. The binding methods tint layer 1 of the bar's LayerDrawable, set the
 * progress value and format the percent as text. bindProgress resolves its color through
 * resolveStatusColor first, while updateProgressView and setProgressWithColor take a color the
 * caller has already chosen.
 */
package com.talsazo.hrd.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.config2.Preferences
import app.config2.SemanticColor
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R

/**
 * Resolves progress status colors and binds them to progress views.
 */
object ProgressStatusHelper {

    /**
     * Codes that are not listed fall to GREY SHADE_900, as do -4 and -1. For example, statusCode
     * 30 gives GREEN SHADE_500 and statusCode 7 gives GREY SHADE_900.
     */
    fun resolveStatusColor(
        mDataManager: DataManager,
        statusCode: Int,
        highlighted: Boolean = false,
        useWaitingApprove: Boolean = false,
    ): String = when (statusCode) {
        -11 -> mDataManager.progressCanceledColor
        -6, -2 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        -5 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
        -4 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        -3 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
        -1 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        1, 5, 23 -> mDataManager.progressWaitingApproveColor
        2 -> mDataManager.progressWaitingListColor
        3 -> mDataManager.progressWaitingFormColor
        // Only codes 0 and 21 look at highlighted, and only code 0 looks at useWaitingApprove;
        // highlighted is checked first, so it wins when both are true.
        0 -> when {
            highlighted -> "#F2F2F2"
            useWaitingApprove -> mDataManager.progressWaitingApproveColor
            else -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        }
        21 -> if (highlighted) "#FDC970" else ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500)
        6 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.VIOLET), ColorShade.SHADE_500)
        22 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500)
        30 -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500)
        else -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
    }

    /**
     * String-keyed counterpart of resolveStatusColor. The match is exact and case-sensitive, so an
     * unlisted or differently cased key such as "Completed" gets the GREY SHADE_900 fallback.
     * highlighted only affects "cancel", "in_progress" and "not_start".
     */
    fun getColorForStatusCode(
        mDataManager: DataManager,
        code: String,
        highlighted: Boolean = false,
    ): String = when (code) {
        "rejected", "failed" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
        "cancel" -> {
            if (highlighted) "#F0908E"
            else ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        }
        "content_canceled" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        "pass", "completed" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500)
        "in_progress" -> {
            if (highlighted) "#FDC970"
            else ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500)
        }
        "waiting" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500)
        "waiting_approve", "waiting_for_approve", "waiting_content_request" -> mDataManager.progressWaitingApproveColor
        "waiting_list" -> mDataManager.progressWaitingListColor
        "waiting_form" -> mDataManager.progressWaitingFormColor
        "not_start" -> {
            if (highlighted) "#F2F2F2"
            else ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        }
        "approve" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500)
        "re_submit" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.VIOLET), ColorShade.SHADE_500)
        "expired" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        "verifying" -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500)
        else -> ColorHelper.getShadedHex(mDataManager.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
    }

    /**
     * Uses the same code table as resolveStatusColor but reads from Preferences. It has no
     * useWaitingApprove option, so code 0 returns the fixed hex when highlighted and GREY
     * SHADE_500 otherwise, never the waiting-approve color.
     */
    fun getColorFromPrefs(
        pref: Preferences,
        statusCode: Int,
        highlighted: Boolean = false,
    ): String = when (statusCode) {
        -11 -> pref.getProgressCanceledColor()
        -6, -2 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        -5 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
        -4 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        -3 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
        -1 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
        1, 23 -> pref.getProgressWaitingApproveColor()
        2 -> pref.getProgressWaitingListColor()
        3 -> pref.getProgressWaitingFormColor()
        0 -> if (highlighted) "#F2F2F2" else ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
        21 -> if (highlighted) "#FDC970" else ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500)
        5 -> pref.getProgressWaitingApproveColor()
        6 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.VIOLET), ColorShade.SHADE_500)
        22 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500)
        30 -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500)
        else -> ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_900)
    }

    /**
     * Returns the color first and the display label second. Several input spellings collapse to
     * one label: for example, "approve" and "completed" both give "approved". Unlisted labels pass
     * through unchanged with GREY SHADE_200.
     */
    fun getStatusLabelAndColor(pref: Preferences, statusLabel: String): Pair<String, String> =
        when (statusLabel) {
            "completed", "approve", "approved" -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500),
                "approved"
            )
            "waiting_approve", "waiting_for_approve", "in_progress" -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500),
                "waiting"
            )
            "request_expired", "content_request_expired" -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_200),
                "request_expired"
            )
            "rejected" -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500),
                "reject"
            )
            "not_start" -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_200),
                "-"
            )
            else -> Pair(
                ColorHelper.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_200),
                statusLabel
            )
        }

    /**
     * Unlisted labels return 0, which is not a valid Android resource ID.
     */
    fun getStatusIconRes(statusLabel: String): Int = when (statusLabel) {
        "completed", "approve", "approved" -> R.drawable.ic_v2_check_in
        "waiting_approve", "waiting_for_approve", "in_progress" -> R.drawable.ic_more
        "rejected" -> R.drawable.ic_v2_block
        else -> 0
    }

    /**
     * Calculates the percent shown for an item, capped at 100.
     */
    fun calculatePercent(completed: Int?, total: Int?, rawPercent: Int, contentType: String): Int {
        // Either count being null gives 0 regardless of rawPercent.
        return if (total == null || completed == null) {
            0
        } else {
            // A completed count of 0 forces 0 even if rawPercent is positive, and anything above
            // 100 is capped; negative values are not clamped. For example, completed=3 and
            // rawPercent=120 give 100, while completed=0 and rawPercent=40 give 0.
            val adjusted = if (completed == 0) 0 else rawPercent
            if (adjusted > 100) 100 else adjusted
        }
    }

    fun setCompletedText(
        mDataManager: DataManager,
        progressCompleted: Int?,
        progressTotal: Int?,
        progressDescTv: TextView,
    ) {
        val completedLearning = mDataManager.getDict("you_completed")
        val out = mDataManager.getDict("out_of")
        val items = mDataManager.getDict("items")
        // Builds the sentence from three dictionary strings, with null counts printed as 0. The
        // items word is passed with the total to PluralFormatter.formatChoice. String.format uses
        // the default locale, so digit forms follow it.
        val text = String.format(
            "%s %d %s %s",
            completedLearning,
            progressCompleted ?: 0,
            out,
            PluralFormatter.formatChoice(items, progressTotal ?: 0)
        )
        progressDescTv.text = text
    }

    fun setFlagColor(flagImg: ImageView, colorHex: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // colorHex must be in a form it accepts, such as #RRGGBB.
        flagImg.setColorFilter(Color.parseColor(colorHex))
    }

    fun updateProgressView(
        bar: ProgressBar?,
        mDataManager: DataManager,
        statusView: TextView?,
        percentView: TextView?,
        color: String,
        progress: Int,
        status: String,
    ) {
        // A null bar or a drawable that is not a LayerDrawable makes this cast throw, so callers
        // need a bar whose progress drawable is layered with at least two layers. After the cast,
        // bar is smart-cast to non-null, which lets the later progress assignment compile.
        val layerDrawable = (bar?.progressDrawable as LayerDrawable)
        val progressDrawable = layerDrawable.getDrawable(1)
        // SRC_IN replaces the layer's color with the tint while keeping its shape.
        progressDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        bar.progress = progress
        percentView?.visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
        statusView?.text = status
        statusView?.setTextColorRes(R.color.white)
        percentView?.let {
            it.text = String.format("%d%%", progress)
            // The percent text is recolored unless the status resolves to the same dictionary text
            // as "not_start". For the "learning_progress" text, it is recolored only when progress
            // is nonzero; otherwise it keeps whatever color it already had. Because resolved
            // dictionary values are compared, any key that translates to the same text behaves the
            // same way.
            if (mDataManager.getDict(status) != mDataManager.getDict("not_start")) {
                if (mDataManager.getDict(status) != mDataManager.getDict("learning_progress")) {
                    it.setTextColorHex(color)
                } else if (progress != 0) {
                    it.setTextColorHex(color)
                }
            }
        }
    }

    fun applyPrimaryProgress(
        progressBar: ProgressBar,
        mDataManager: DataManager,
        statusView: TextView?,
        progress: Int,
    ) {
        // Here the bar is non-null, so a cast failure can only come from a drawable that is not a
        // LayerDrawable. The tint is the primary color passed through ColorHelper.withAlpha with
        // 25, and no status color is involved.
        val layerDrawable = progressBar.progressDrawable as LayerDrawable
        val progressDrawable = layerDrawable.getDrawable(1)
        progressDrawable.setColorFilter(
            Color.parseColor(ColorHelper.withAlpha(mDataManager.primaryColor, 25)),
            PorterDuff.Mode.SRC_IN
        )
        progressBar.progress = progress
        statusView?.text = String.format("%d%%", progress)
    }

    fun bindProgress(
        bar: ProgressBar?,
        mDataManager: DataManager,
        statusView: TextView?,
        percentView: TextView?,
        statusCode: Int,
        progress: Int,
        status: String,
        highlighted: Boolean = false,
    ) {
        // Has the same null-bar and LayerDrawable precondition as updateProgressView.
        val layerDrawable = (bar?.progressDrawable as LayerDrawable)
        val progressDrawable = layerDrawable.getDrawable(1)
        // The color is derived from statusCode alone, with useWaitingApprove left at false, so
        // code 0 never gets the waiting-approve color on this path.
        val color = resolveStatusColor(
            mDataManager = mDataManager,
            statusCode = statusCode,
            highlighted = highlighted
        )
        progressDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        bar.progress = progress
        statusView?.text = status
        percentView?.let {
            it.text = String.format("%d%%", progress)
            // Applies the same percent-color rule as updateProgressView, but this method leaves
            // the percent view's visibility and the status view's text color untouched.
            if (mDataManager.getDict(status) != mDataManager.getDict("not_start")) {
                if (mDataManager.getDict(status) != mDataManager.getDict("learning_progress")) {
                    it.setTextColorHex(color)
                } else if (progress != 0) {
                    it.setTextColorHex(color)
                }
            }
        }
    }

    /** bindProgress under the argument names the progress rows pass. */
    fun updateProgressBar(
        progressBar: ProgressBar?, manager: DataManager, txtStatus: TextView?, txtPercent: TextView?,
        status: Int, percent: Int, statusLabel: String,
    ) = bindProgress(progressBar, manager, txtStatus, txtPercent, status, percent, statusLabel)

    /**
     * Applies the caller's color unconditionally: both the bar tint and the percent text take it,
     * with none of the not_start or learning_progress exceptions.
     */
    fun setProgressWithColor(
        bar: ProgressBar?,
        statusView: TextView?,
        percentView: TextView?,
        color: String,
        progress: Int,
        status: String,
    ) {
        val layerDrawable = (bar?.progressDrawable as LayerDrawable)
        val progressDrawable = layerDrawable.getDrawable(1)
        progressDrawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        bar.progress = progress
        statusView?.text = status
        percentView?.let {
            it.text = String.format("%d%%", progress)
            it.setTextColorHex(color)
        }
    }
}
