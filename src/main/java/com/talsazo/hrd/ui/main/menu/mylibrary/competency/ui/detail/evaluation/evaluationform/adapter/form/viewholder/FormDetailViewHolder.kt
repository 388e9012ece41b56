/*
 * Shows an assessment form's header card: the form name, a localized target proficiency label and
 * the name of the target level, on a white card with a 3dp grey border. The info icon opens a
 * CompetencyDetailDialog built from the same AssessmentFormDetail.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.form.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import assessment.AssessmentFormDetail
import app.dictionary.Dictionary
import app.ui.binding.FormDetailItemBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setStrokeResWithFill
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyDetailDialog
import com.talsazo.kha.R

class FormDetailViewHolder(
    private val binding: FormDetailItemBinding,
    private val dict: Dictionary
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(assessmentFormDetail: AssessmentFormDetail) {
        with(binding) {
            titleText.text = assessmentFormDetail.assessmentForm
            // This is null when no target proficiency is set, which leaves the text empty.
            targetText.text = assessmentFormDetail.targetProficiency?.name
            tvTargetTitle.text = dict.get("target_proficiency_level") + " : "

            root.setStrokeResWithFill(
                strokeSizeDp = 3,
                strokeColorRes = R.color.global_color_neutral_grey_300,
                fillColorRes = R.color.white
            )

            // Each click builds a new dialog from the detail captured by this bind call, so a
            // recycled row uses its latest bind.
            ivInfo.setOnThrottledClickListener {
                val dialog =
                    CompetencyDetailDialog(root.context, dict = dict)

                dialog.bind(assessmentFormDetail)

            }
        }
    }

    companion object {
        fun create(dict: Dictionary, parent: ViewGroup): FormDetailViewHolder {
            // attachToRoot is false because the RecyclerView adds the row itself.
            val binding = FormDetailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FormDetailViewHolder(binding, dict)
        }
    }
}
