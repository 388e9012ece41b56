/*
 * Shows a learning-progress card with the percentage, a progress bar, and the current and target
 * titles. Rows are EvaluationDetail.ProgressDetail items, bound by ProgressViewHolder. The
 * percentage colour and the bar's fill colour come from the same three-way choice on the progress
 * value. Both DiffUtil checks use equality of the whole item.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import app.ui.binding.CompetencyProgressBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R

class ProgressAdapter(
    private val dict: Dictionary,
    private val pref: Preferences
) : BaseDiffListAdapter<EvaluationDetail.ProgressDetail>(ProgressDiffCallback()) {

    inner class ProgressViewHolder(
        private val binding: CompetencyProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null item leaves the bar at 0 and both titles empty. Its percent text is built from
         * the null value directly, not from 0.
         */
        fun bind(item: EvaluationDetail.ProgressDetail?) {
            binding.apply {
                tvProgressTitle.text = dict.get("learning_progress")
                tvPercent.text = "${item?.progress}%"

                progressBar.progress = item?.progress ?: 0
                
                // Colour choice: exactly 0 is neutral grey, and exactly 100 is the theme's GREEN
                // at shade 500 from Preferences. Every other value, including null, negatives and
                // values above 100, gets YELLOW at shade 500. For example, 45 is yellow, 100 is
                // green and 0 is grey.
                when (item?.progress) {
                    0 -> {
                        binding.tvPercent.setTextColorRes(R.color.global_color_neutral_grey_500)
                    }

                    100 -> {
                        tvPercent.setTextColorHex(ColorShades.getShadedHex(pref.getColorHex(SemanticColor.GREEN), ColorShade.SHADE_500))
                    }
                    else -> {
                        tvPercent.setTextColorHex(ColorShades.getShadedHex(pref.getColorHex(SemanticColor.YELLOW), ColorShade.SHADE_500))
                    }
                }
                // This repeats the choice above, but as a colour int for the drawable filter. Keep
                // both when blocks in step, or the text and the bar will show different colours.
                val progressColor = when (item?.progress) {
                    0 -> {
                        ContextCompat.getColor(binding.root.context, R.color.global_color_neutral_grey_500)
                    }
                    100 -> {
                        ColorShades.getShadedColorInt(pref.getColorHex(SemanticColor.GREEN), ColorShade.SHADE_500)
                    }
                    else -> {
                        ColorShades.getShadedColorInt(pref.getColorHex(SemanticColor.YELLOW), ColorShade.SHADE_500)
                    }
                }
                (progressBar.progressDrawable as LayerDrawable).getDrawable(1).setColorFilter(
                    progressColor,
                    android.graphics.PorterDuff.Mode.SRC_IN
                )

                tvTitleCurrent.text = item?.currentTitle
                tvTitleTarget.text = item?.targetTitle
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProgressViewHolder -> {
                holder.bind(item = getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CompetencyProgressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProgressViewHolder(
            binding = binding
        )
    }

    class ProgressDiffCallback : DiffUtil.ItemCallback<EvaluationDetail.ProgressDetail>() {
        override fun areItemsTheSame(
            oldItem: EvaluationDetail.ProgressDetail,
            newItem: EvaluationDetail.ProgressDetail
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: EvaluationDetail.ProgressDetail,
            newItem: EvaluationDetail.ProgressDetail
        ): Boolean {
            return oldItem == newItem
        }
    }
}
