/*
 * Shows each competency assessment result as a card made of a done badge, a view-result button, an
 * evaluate button and a last-update line. Flags on each item drive these parts, together with the
 * adapter-wide canEvaluate and isViewOnly settings. The adapter inflates one binding per holder
 * and passes the two click callbacks to it. Each bind then reads labels from the dictionary and
 * colors from preferences. Holders are recycled, so every branch in bind sets its own colors and
 * either attaches or clears the click listener, which keeps state from a previous item out of the
 * new row.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CompetencyAssessmentResultBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail.AssessmentResult
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary

/**
 * canEvaluate and isViewOnly apply to every row alike. The two callbacks take no arguments, so a
 * click does not say which result was tapped.
 */
class AssessmentResultAdapter(
    private val dict: Dictionary,
    private val pref: Preferences,
    private val canEvaluate: Boolean,
    private val isViewOnly: Boolean,
    private val onViewResultClicked: () -> Unit,
    private val onEvaluateClicked: () -> Unit
) : BaseDiffListAdapter<AssessmentResult>(AssessmentResultDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CompetencyAssessmentResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // The inner holder reads dict and pref from the adapter directly; only the callbacks are
        // passed in explicitly.
        return AssessmentResultViewHolder(binding, onViewResultClicked, onEvaluateClicked)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AssessmentResultViewHolder) {
            holder.bind(getItem(position))
        }
    }

    inner class AssessmentResultViewHolder(
        private val bindingView: CompetencyAssessmentResultBinding,
        private val onViewResultClicked: () -> Unit,
        private val onEvaluateClicked: () -> Unit
    ) : RecyclerView.ViewHolder(bindingView.root) {
        fun bind(result: AssessmentResult) {
            bindingView.tvResultTitle.text = dict.get("assessment_result") + " : "
            bindingView.tvAssessName.text = result.assessmentFormName
            bindingView.icDone.visibility = View.VISIBLE
            // The same green SHADE_500 hex is computed again for the icon, the label and the
            // stroke, so all three always match.
            bindingView.icDone.setImageTintHex(
                ColorShades.getShadedHex(
                    pref.getSemanticHex(SemanticColor.GREEN), ColorShade.SHADE_500
                )
            )
            bindingView.tvDone.text = dict.get("done")
            bindingView.tvDone.setTextColorHex(
                ColorShades.getShadedHex(
                    pref.getSemanticHex(SemanticColor.GREEN), ColorShade.SHADE_500
                )
            )
            bindingView.layoutDone.setGradientStroke(
                width = 2,
                color = ColorShades.getShadedHex(
                    pref.getSemanticHex(SemanticColor.GREEN), ColorShade.SHADE_500
                )
            )
            // The badge is styled on every bind, but it only shows when the competency assessment
            // is done.
            bindingView.layoutDone.visibility =
                if (result.isCompetencyAssessmentDone) View.VISIBLE else View.GONE

            with(bindingView.btnViewResult) {
                text = String.format(dict.get("view_xx"), dict.get("result"))
                if (result.isShowViewResult) {
                    // Clearing the tint removes any grey tint that the disabled branch left on a
                    // recycled holder. The background is then cast to GradientDrawable for the
                    // stroke, so the button's background must be one, or this throws.
                    backgroundTintList = null
                    setTextColorHex(pref.getPrimaryColor())
                    (background as GradientDrawable).setStroke(
                        3, ColorStateList.valueOf(Color.parseColor(pref.getPrimaryColor()))
                    )

                    setOnThrottledClickListener { onViewResultClicked() }
                } else {
                    setTextColorRes(R.color.global_color_neutral_grey_500)
                    setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                    // Clearing the listener stops a recycled button from still firing the callback
                    // it had in an earlier binding.
                    setOnClickListener(null)
                }
                // The button is hidden only when the result is not viewable, the user can evaluate
                // and the screen is not view-only. For example, with isShowViewResult false,
                // canEvaluate true and isViewOnly false, it is GONE.
                visibility =
                    if (result.isShowViewResult || !canEvaluate || isViewOnly) View.VISIBLE else View.GONE
            }

            with(bindingView.btnEvaluate) {
                text = dict.get("evaluate")
                // The enabled branch must hide tvDisableInfo, because a recycled holder may still
                // show it from a disabled item.
                if (result.isViewEvaluateIsEnable) {
                    setBackgroundTintHex(pref.getPrimaryColor())
                    setTextColorRes(R.color.white)
                    setOnThrottledClickListener { onEvaluateClicked() }
                    bindingView.tvDisableInfo.visibility = View.GONE
                } else {
                    setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                    setTextColorRes(R.color.global_color_neutral_grey_500)
                    setOnClickListener(null)
                    bindingView.tvDisableInfo.text = dict.get("form_no_question")
                    // The no-question notice only appears when the evaluate button itself is
                    // visible, so it never explains a hidden button.
                    bindingView.tvDisableInfo.visibility =
                        if (canEvaluate && !isViewOnly) View.VISIBLE else View.GONE
                }
                visibility = if (canEvaluate && !isViewOnly) View.VISIBLE else View.GONE
            }

            // An empty lastUpdate hides the row. Otherwise the value is converted to a UTC date
            // string before it is formatted as a label.
            if (result.lastUpdate != "") {
                bindingView.tvDateTime.visibility = View.VISIBLE
                bindingView.tvDateTime.text =
                    dict.get("last_update") + " : " + DateTimeHelper.formatDateLabel(
                        DateTimeHelper.toUtcDateString(result.lastUpdate)
                    )
            } else {
                bindingView.tvDateTime.visibility = View.GONE
            }
        }
    }

    class AssessmentResultDiffCallback : DiffUtil.ItemCallback<AssessmentResult>() {
        /**
         * Identity uses full equality, so an item whose fields change counts as removed and
         * re-inserted rather than updated in place.
         */
        override fun areItemsTheSame(
            oldItem: AssessmentResult,
            newItem: AssessmentResult
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: AssessmentResult,
            newItem: AssessmentResult
        ) = oldItem == newItem
    }
}
