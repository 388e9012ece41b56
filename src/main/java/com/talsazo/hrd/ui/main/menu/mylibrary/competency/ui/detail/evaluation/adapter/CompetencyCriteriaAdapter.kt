/*
 * Shows each criteria model as a card with a fixed result title and criteria label, and a
 * container that is refilled on every bind with one inflated tag per criterion whose minimum count
 * is above zero. Each tag shows the completed count over the minimum count, followed by a
 * translated unit label. Met criteria get a visible tick and a green shade-500 text colour and
 * stroke; unmet ones get grey and no tick. onCreateViewHolder builds the holder from the binding,
 * and bindItem binds the item at the given position only when the holder is a CriteriaViewHolder.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import app.ui.binding.CompetencyCriteriaBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R

class CompetencyCriteriaAdapter(
    private val dict: Dictionary,
    private val pref: Preferences
) : BaseDiffListAdapter<EvaluationDetail.CriteriaModel>(
    CriteriaDiffCallback()
) {

    /**
     * Both checks use full equality, so any changed field makes DiffUtil treat the item as removed
     * and re-added rather than updated in place.
     */
    class CriteriaDiffCallback : DiffUtil.ItemCallback<EvaluationDetail.CriteriaModel>() {
        override fun areItemsTheSame(
            oldItem: EvaluationDetail.CriteriaModel,
            newItem: EvaluationDetail.CriteriaModel
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: EvaluationDetail.CriteriaModel,
            newItem: EvaluationDetail.CriteriaModel
        ): Boolean = oldItem == newItem
    }

    inner class CriteriaViewHolder(
        private val bindingView: CompetencyCriteriaBinding
    ) : RecyclerView.ViewHolder(bindingView.root) {

        fun bindCriteria(item: EvaluationDetail.CriteriaModel?) = with(bindingView) {
            tvResultTitle.text = dict.translate("content_learning_result")
            tvCriteriaTitle.text = "${dict.translate("criteria")} : "

            // Holders are recycled, so without this clear the tags of the previous item would stay
            // and the new ones would be appended after them.
            layoutCriteriaItem.removeAllViews()

            // A null item or a null criteria list leaves the container empty.
            item?.criteriaList?.forEach { criteria ->
                if (criteria.count_minimum_content > 0) {
                    val criteriaView = LayoutInflater.from(bindingView.root.context)
                        .inflate(R.layout.tag_criteria_competency_history, null)
                    val textCriteria = criteriaView.findViewById<TextViewCustom>(ViewIds.tvTagCriteria)
                    // For example, complete 1 and minimum 3 gives "1/3 " plus the plural form that
                    // PluralFormatter picks for 3 from the lowercased translation of the name's
                    // unit code. The "all_content_type" name skips pluralisation and translates
                    // the name itself.
                    if(criteria.name != "all_content_type") {
                        textCriteria.text = "${criteria.count_complete_content}/${criteria.count_minimum_content} ${
                            PluralFormatter.pickChoice(
                                dict.translate(
                                    ContentUtils.toUnitCode(criteria.name)
                                ).lowercase(),
                                criteria.count_minimum_content
                            )
                        }"
                    }else {
                        textCriteria.text =
                            "${criteria.count_complete_content}/${criteria.count_minimum_content} ${
                                dict.translate(criteria.name).lowercase()
                            }"
                    }
                    val ivDone = criteriaView.findViewById<ImageView>(ViewIds.icTag)
                    // The tint is set on every tag, including those whose icon is hidden below.
                    ivDone.setImageTintHex(ColorShades.getShadedHex(pref.getColor(SemanticColor.GREEN), ColorShade.SHADE_500))
                    // For example, 3 of 3 or 4 of 3 counts as met, while 2 of 3 is unmet.
                    if (criteria.count_complete_content >= criteria.count_minimum_content) {
                        ivDone.visibility = View.VISIBLE

                        textCriteria.setTextColorHex(ColorShades.getShadedHex(pref.getColor(SemanticColor.GREEN), ColorShade.SHADE_500))
                        criteriaView.findViewById<LinearLayout>(ViewIds.layoutTag)
                            .setGradientStroke(2, ColorShades.getShadedHex(pref.getColor(SemanticColor.GREEN), ColorShade.SHADE_500))
                    } else {
                        ivDone.visibility = View.GONE

                        textCriteria.setTextColorRes(R.color.global_color_neutral_grey_500)
                        criteriaView.findViewById<LinearLayout>(ViewIds.layoutTag)
                            .setStrokeRes(2, R.color.global_color_neutral_grey_500)
                    }

                    layoutCriteriaItem.addView(criteriaView)
                }
            }
        }
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CriteriaViewHolder) {
            val item = getItem(position)
            holder.bindCriteria(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompetencyCriteriaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CriteriaViewHolder(binding)
    }
}
