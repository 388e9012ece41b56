/*
 * Shows the learning progress of an external training entry: a coloured status label, a count of
 * completed materials against the total, a percent text and a bar whose width follows the percent.
 * The data is read from the bound model's answer as a progress response on each access, and every
 * field falls back to a default when answer holds anything else. One colour, derived from the
 * status, is shared by the status background, the percent text and the bar.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.ProgressResultBinding as ProgressBinding
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingTransactionProgressResponse
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultAdapter
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.ExternalTrainingLearningResultModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.dictionary.Dictionary

class ProgressViewHolder(
    private val binding: ProgressBinding,
    private val dict: Dictionary,
    private val pref: Preferences
) : LearningResultAdapter.ItemViewHolder(binding) {

    private fun getCurrentResponse(): ExternalTrainingTransactionProgressResponse? {
        // The safe cast returns null instead of throwing when answer is null or of another type.
        return item.answer as? ExternalTrainingTransactionProgressResponse
    }

    override fun bind(item: ExternalTrainingLearningResultModel) {
        super.bind(item)

        // Status codes map to shades of the semantic colours from preferences: 21 gives yellow
        // 500, 30 green 700 and -5 red 500. Anything else, including a missing response, falls to
        // yellow 700.
        val color = when (getCurrentResponse()?.status) {
            21 -> ColorShades.getShadedColorInt(
                pref.getSemanticColor(SemanticColor.YELLOW),
                ColorShade.SHADE_500
            )

            30 -> ColorShades.getShadedColorInt(
                pref.getSemanticColor(SemanticColor.GREEN),
                ColorShade.SHADE_700
            )

            -5 -> ColorShades.getShadedColorInt(
                pref.getSemanticColor(SemanticColor.RED),
                ColorShade.SHADE_500
            )

            else -> ColorShades.getShadedColorInt(
                pref.getSemanticColor(SemanticColor.YELLOW),
                ColorShade.SHADE_700
            )
        }

        binding.statusTitleText.text = dict["status"] + " : "
        binding.statusText.backgroundTintList = ColorStateList.valueOf(color)
        binding.statusText.text = getCurrentResponse()?.statusLabel ?: ""

        binding.progressTitleText.text = dict["learning_progress"]
        // With 3 of 5 materials done this reads "(3 <of> 5)", where the middle word comes from the
        // dictionary; without a response it reads "(0 <of> 0)".
        binding.progressCountText.text =
            "(${getCurrentResponse()?.countMaterialComplete ?: 0} ${dict["of"]} ${getCurrentResponse()?.countMaterial ?: 0})"
        binding.progressText.text = "${getCurrentResponse()?.percent ?: 0}%"
        binding.progressText.setTextColor(color)

        binding.progressView.apply {
            setBackgroundColor(color)
            // The bar's width is a fraction of its constrained width, so percent 40 gives 0.4.
            // Without a response the default of 100 fills the whole width while the text reads 0%.
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.also {
                it.matchConstraintPercentWidth = (getCurrentResponse()?.percent ?: 100) / 100f
            }
            requestLayout()
        }
    }

    companion object Factory {
        fun create(
            dict: Dictionary,
            parent: ViewGroup,
            pref: Preferences
        ): ProgressViewHolder {
            return ProgressViewHolder(
                ProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                dict,
                pref
            )
        }
    }
}
