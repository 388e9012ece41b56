/*
 * Lists a paged history of completed content for a competency evaluation. Each striped row shows
 * its number, a colored code badge, the content type, proficiency level tags, the completion date
 * and a required mark. The adapter binds only non-null items from the paging source. The holder
 * rebuilds every view on each bind, including the level tags it inflates. bind also writes the
 * 1-based row number back into the item before displaying it.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CompetencyContentHistoryBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setBackgroundColorRes
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary

class ContentHistoryAdapter(
    private val pref: Preferences,
    private val dict: Dictionary
) : BasePagingAdapter<EvaluationContentHistoryDetail>(ContentHistoryDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompetencyContentHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ContentHistoryViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentHistoryViewHolder) {
            // Null items from the paging source are skipped, so their holder keeps whatever it
            // showed before.
            getItem(position)?.let { holder.bind(it, position) }
        }
    }

    private inner class ContentHistoryViewHolder(
        val bindingView: CompetencyContentHistoryBinding
    ) : RecyclerView.ViewHolder(bindingView.root) {
        fun bind(historyDetail: EvaluationContentHistoryDetail, position: Int) {
            // The adapter position is zero-based, so row 0 is stored and shown as "1.".
            historyDetail.position = position + 1
            bindingView.tvNumber.text = "${historyDetail.position}."
            bindingView.tvName.text = historyDetail.content.name
            bindingView.imgItem.loadWithBlank(historyDetail.content.image)

            // Even positions get grey and odd ones white. For example, rows "1." and "3." are grey
            // and "2." is white.
            if (position % 2 == 0) {
                bindingView.root.setBackgroundColorRes(R.color.global_color_neutral_grey_100)
            } else {
                bindingView.root.setBackgroundColorRes(R.color.white)
            }

            // One color is resolved from the content type. It is used for the code text, the
            // stroke and, with alpha applied, the badge fill.
            val backgroundColor = ContentUtils.resolveLabel(pref, historyDetail.content.content_type)

            with(bindingView.tvContentCode) {
                text = historyDetail.content.code
                setTextColorHex(backgroundColor)
                setGradientStroke(
                    width = 2,
                    color = backgroundColor,
                    colorHex = ColorShades.withAlpha(backgroundColor, 10)
                )
            }

            bindingView.tvContentType.text = String.Companion.format(
                "%s : %s",
                dict.get("content_type"),
                ContentUtils.translateContentType(dict, historyDetail.content.content_type)
            )

            bindingView.tvProficiencyLevelTitle.text = String.format(
                "%s : ",
                dict.get("proficiency_level")
            )
            // Old tags must be removed first, because a recycled holder would otherwise pile this
            // item's tags onto those of the previous one.
            bindingView.layoutItemLevel.removeAllViews()
            for (proficiencyLevel in historyDetail.proficiencyLevelList) {
                val levelView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.view_tag_for_select, null)
                // A level with a null name shows "-" so the tag is never blank.
                levelView.findViewById<TextViewCustom>(ViewIds.tvTagName).text = proficiencyLevel.name ?: "-"
                levelView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                    .setTextColorRes(R.color.secondary_neptune_500)
                levelView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                    .setBackgroundColorRes(R.color.secondary_neptune_50)
                // getDimension already returns pixels, so the size is set in PX units to keep it
                // from being scaled a second time.
                levelView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                    .setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        levelView.resources.getDimension(R.dimen.text_14)
                    )
                bindingView.layoutItemLevel.addView(levelView)
            }

            bindingView.tvCompletedDateTitle.text =
                String.format("%s : ", dict.get("completed_date"))
            // The completion date goes through the same UTC conversion and label formatting as
            // other dates here.
            bindingView.tvCompletedDate.text = DateTimeHelper.formatDateLabel(
                DateTimeHelper.toUtcDateString(
                    historyDetail.datetimeComplete
                )
            )
            // The icon is tinted on every bind, even when it is about to be hidden.
            bindingView.icRequired.setImageTintHex(
                ColorShades.getShadedHex(
                    pref.getSemanticHex(SemanticColor.GREEN), ColorShade.SHADE_500
                )
            )
            // A required item shows the green icon after the title. Otherwise the title ends in
            // "-" and the icon is removed from the layout.
            if (historyDetail.isRequired) {
                bindingView.tvRequiredTitle.text = dict.get("required") + " :"
                bindingView.icRequired.visibility = View.VISIBLE
            } else {
                bindingView.tvRequiredTitle.text = dict.get("required") + " : -"
                bindingView.icRequired.visibility = View.GONE
            }
        }
    }


    class ContentHistoryDiffCallback : DiffUtil.ItemCallback<EvaluationContentHistoryDetail>() {
        override fun areItemsTheSame(
            oldItem: EvaluationContentHistoryDetail,
            newItem: EvaluationContentHistoryDetail
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Only the content and the proficiency level list are compared. Any other field that
         * differs does not by itself count as a content change.
         */
        override fun areContentsTheSame(
            oldItem: EvaluationContentHistoryDetail,
            newItem: EvaluationContentHistoryDetail
        ): Boolean {
            return oldItem.content == newItem.content && newItem.proficiencyLevelList == oldItem.proficiencyLevelList
        }
    }
}
