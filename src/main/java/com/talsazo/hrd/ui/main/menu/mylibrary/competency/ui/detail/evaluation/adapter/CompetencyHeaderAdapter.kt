/*
 * Binds one competency header row, with the evaluation date, name, code badge, description, group,
 * types, pickings status and evaluation result, plus an edit icon. The constructor flags
 * isSnapshot and canEdit decide which parts appear: snapshots may show a date, while the live view
 * appends a "current" marker and can show the edit icon. Each optional field hides its view when
 * empty, so a recycled holder never keeps old text visible. Labels are bolded through
 * Html.fromHtml, with a plain-text branch for the group and type rows below API N. Taps on the
 * edit icon go to the onEvaluateResultEditClicked callback.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.CompetencyDetailHeaderBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class CompetencyHeaderAdapter(
    private val dict: Dictionary,
    private val canEdit: Boolean,
    private val isSnapshot: Boolean,
    private val onEvaluateResultEditClicked: () -> Unit
) : BaseDiffListAdapter<EvaluationDetail.HeaderDetail>(
    HeaderDiffCallback()
) {

    /**
     * Identity uses full equality, while the contents check compares competency ids.
     */
    class HeaderDiffCallback : DiffUtil.ItemCallback<EvaluationDetail.HeaderDetail>() {
        override fun areItemsTheSame(
            oldItem: EvaluationDetail.HeaderDetail,
            newItem: EvaluationDetail.HeaderDetail
        ): Boolean = oldItem == newItem

        /**
         * Both items must have a non-null competency, otherwise the !! throws NullPointerException
         * during diffing.
         */
        override fun areContentsTheSame(
            oldItem: EvaluationDetail.HeaderDetail,
            newItem: EvaluationDetail.HeaderDetail
        ): Boolean =
            oldItem.competency!!.id == newItem.competency!!.id
    }

    inner class HeaderViewHolder(
        private val bindingView: CompetencyDetailHeaderBinding
    ) : RecyclerView.ViewHolder(bindingView.root) {

        fun bindHeader(item: EvaluationDetail.HeaderDetail?) = with(bindingView) {
            // The date row shows only for a snapshot with a non-blank snapDateTime. That value is
            // turned into a UTC date string first and then formatted for display.
            if (isSnapshot) {
                if (item?.snapDateTime.isNullOrBlank()) {
                    tvEvaluationDateTime.visibility = View.GONE
                } else {
                    tvEvaluationDateTime.text =
                        "${dict.translate("evaluation_date")} : ${DateTimeHelper.formatDisplayDate(DateTimeHelper.toUtcDateString(item?.snapDateTime))}"
                    tvEvaluationDateTime.visibility = View.VISIBLE
                }
            } else {
                tvEvaluationDateTime.visibility = View.GONE
            }

            nameText.text = item?.competency?.name
            tvCode.text = item?.competency?.code
            // Stroke and fill are reapplied on every bind, so the badge style does not depend on
            // earlier binds.
            tvCode.setStrokeRes(
                width = 2,
                strokeColorRes = R.color.global_color_neutral_grey_400,
                fillColorRes = R.color.global_color_neutral_grey_100
            )

            if (item?.competency?.desc.isNullOrBlank()) {
                descriptionText.visibility = View.GONE
            } else {
                descriptionText.text = item?.competency?.desc
                descriptionText.visibility = View.VISIBLE
            }

            // A null group hides the row, but a blank group still shows the bold label with
            // nothing after it.
            item?.competency?.competencyGroup?.let { group ->
                tvGroup.visibility = View.VISIBLE
                // Below API N the label is plain text without bold.
                tvGroup.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        "<b>${dict.translate("competency_group")} :</b> $group",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    "${dict.translate("competency_group")} : $group"
                }
            } ?: run { tvGroup.visibility = View.GONE }

            // A null or empty type list hides the row. For example, ["a", "b"] is translated item
            // by item and joined with joinToString's default ", " separator.
            item?.competency?.competencyType?.let { type ->
                if (type.isNotEmpty()) {
                    val types: String = type.joinToString { dict.translate(it) }
                    targetText.visibility = View.VISIBLE

                    targetText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(
                            "<b>${dict.translate("competency_type")} :</b> $types",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        "${dict.translate("competency_type")} : $types"
                    }
                } else {
                    targetText.visibility = View.GONE
                }
            } ?: run { targetText.visibility = View.GONE }

            tvProficiencyLevelTitle.text = dict.translate("proficiency_level")

            // A missing pickings status passes "-" to translate instead of a display name.
            tvPicking.text =
                Html.fromHtml(
                    "<b>${dict.translate("pickings")} :</b> ${
                        dict.translate(
                            item?.pickingsStatus?.displayName ?: "-"
                        )
                    }", Html.FROM_HTML_MODE_LEGACY
                )

            tvEvaResultTitle.text = "${dict.translate("evaluation_result")}: "
            // A null proficiency title falls back to the translated no-assessment text.
            tvEvaResult.text =
                item?.evaluatedProficiencyTitle ?: dict.translate("no_assessment_result")

            // In the live view the result ends with " (" + the translated "current" + ")".
            // Snapshots show the bare result.
            if (!isSnapshot) {
                tvEvaResult.append(" (${dict.translate("current")})")
            }

            // The icon shows only in the live view when canEdit is true. The listener is still set
            // in every case, but a GONE view receives no taps.
            icEdit.visibility = if (!isSnapshot && canEdit) View.VISIBLE else View.GONE
            icEdit.setOnDelayClickListener {
                onEvaluateResultEditClicked()
            }
        }
    }

    /**
     * Holders of any other type are left unbound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val item = getItem(position)
            holder.bindHeader(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompetencyDetailHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HeaderViewHolder(binding)
    }
}
