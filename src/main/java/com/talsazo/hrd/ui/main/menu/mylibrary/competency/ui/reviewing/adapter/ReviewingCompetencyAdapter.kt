/*
 * Shows a paged list of competencies under review as numbered, striped rows. Each row has a code,
 * current and target proficiency, progress coloured by completion, an added date and a required
 * marker. Rows reach DetailViewHolder.bind through bindItem, and every user action is handed out
 * through the constructor callbacks rather than handled here. The requireEditable flag chooses
 * between two row modes: an editable required switch with a menu icon, or a read-only check icon
 * with a document icon that opens the detail.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.ui.binding.CompetencyReviewingItemBinding
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary

class ReviewingCompetencyAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val requireEditable: Boolean,
    private val onShowDashboardMenuList: (UserCompetencyDetail, Int, () -> Unit) -> Unit,
    private val onShowItemInfo: (item: UserCompetencyDetail) -> Unit,
    private val onShowItemDetail: (item: UserCompetencyDetail) -> Unit,
    private val onToggleRequireBtn: (Boolean, UserCompetencyDetail, (result: Boolean) -> Unit) -> Unit
) : BasePagingAdapter<UserCompetencyDetail>(
    DetailDiffCallback()
) {

    /**
     * Only DetailViewHolder rows are bound; a null item from getItem leaves the row untouched.
     */
    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is DetailViewHolder -> {
                getItem(position)?.let {
                    holder.bind(it, position)
                }
            }
        }
    }

    /**
     * Every view type gets the same row layout. It is inflated without attaching, since the
     * RecyclerView adds the root itself.
     */
    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CompetencyReviewingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DetailViewHolder(binding)
    }

    /**
     * Rows are matched by id, so an item whose fields change keeps its row and is rebound only
     * when areContentsTheSame's equality check finds a difference.
     */
    class DetailDiffCallback : DiffUtil.ItemCallback<UserCompetencyDetail>() {

        override fun areItemsTheSame(oldItem: UserCompetencyDetail, newItem: UserCompetencyDetail): Boolean {
            if (newItem.id == oldItem.id) {
                return true
            }
            return false
        }

        override fun areContentsTheSame(oldItem: UserCompetencyDetail, newItem: UserCompetencyDetail): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Builds the switch track colours: the checked state takes the theme colour string from
     * preferences, and the unchecked state takes the gray resource. A new list is made on each
     * bind.
     */
    private fun createTrackTintList(context: Context): ColorStateList {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked), // Checked state
            intArrayOf(-android.R.attr.state_checked)  // Unchecked state
        )

        val colors = intArrayOf(
            Color.parseColor(pref.getThemeColor()),   // On: theme color from preferences
            ContextCompat.getColor(context, R.color.gray)   // Off: Gray color
        )

        return ColorStateList(states, colors)
    }

    inner class DetailViewHolder(
        private val binding: CompetencyReviewingItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(competencyDetail: UserCompetencyDetail, position: Int) {
            // Stores a 1-based number on the item itself, so position 0 is shown as "1.".
            competencyDetail.position = position + 1
            // Alternates row backgrounds: even positions (0, 2, …) get the light grey tint and odd
            // ones get white. Both branches set a tint because holders are reused.
            if (position % 2 == 0) {
                binding.root.setBackgroundTintRes(R.color.global_color_neutral_grey_100)
            } else {
                binding.root.setBackgroundTintRes(R.color.white)
            }
            binding.tvNumber.text = "${competencyDetail.position}."
            binding.tvName.text = competencyDetail.competency.name
            binding.tvName.setOnDelayClickListener {
                onShowItemDetail(competencyDetail)
            }
            binding.tvContentCode.text = competencyDetail.competency.code
            binding.tvContentCode.setStrokeRes(2, R.color.global_color_neutral_grey_400, R.color.global_color_neutral_grey_100)
            binding.tvCurrentTitle.text = "${dict.getText("current")} : "
            // A level name of "0" or null counts as no assessment and shows the grey placeholder
            // text; any other name is used as a dictionary key.
            if (competencyDetail.currentProficiencyLevel.name.toString() != "0" && competencyDetail.currentProficiencyLevel.name != null) {
                binding.tvCurrentDetail.setTextColorRes(R.color.black)
                binding.tvCurrentDetail.text = dict.getText(competencyDetail.currentProficiencyLevel.name ?: "")
            } else {
                binding.tvCurrentDetail.setTextColorRes(R.color.global_color_neutral_grey_400)
                binding.tvCurrentDetail.text = dict.getText("no_assessment_result")
            }
            binding.tvTarget.text = "${dict.getText("target")} : ${competencyDetail.targetProficiencyLevel.name}"
            binding.tvProgressTitle.text = "${dict.getText("progress")} : "
            binding.tvProgressDetail.text = "${competencyDetail.progress}%"
            // Progress 0 gives the grey shade, exactly 100 gives the green one, and any other
            // value, e.g. 45, gives the yellow one.
            val progressColor = when (competencyDetail.progress) {
                0 -> {
                    ColorShades.getShadedHex(pref.getSemanticColor(SemanticColor.GREY), ColorShade.SHADE_500)
                }
                100 -> {
                    ColorShades.getShadedHex(pref.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500)
                }
                else -> {
                    ColorShades.getShadedHex(pref.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500)
                }
            }
            binding.tvProgressDetail.setTextColorHex(progressColor)
            binding.tvAddedDateTitle.text = "${dict.getText("added_date")} : "
            binding.tvAddedDateDetail.text = DateTimeHelper.formatDateDisplay(
                DateTimeHelper.toUtcDateString(competencyDetail.reviewingTimeUpdated)
            )

            if (requireEditable) {
                binding.tvRequiredTitle.text = "${dict.getText("required")} :"
                binding.icCompetencyDetail.setImageResource(R.drawable.ic_more)
                binding.icCompetencyDetail.setOnClickListener {
                    // The menu receives the 0-based adapter position and a callback that marks the
                    // item as reviewed.
                    onShowDashboardMenuList(competencyDetail, position) {
                        competencyDetail.isReview = true
                    }
                }
                // The old listener is removed before isChecked is set. This way, restoring the
                // saved state on a reused holder does not fire the previous item's listener.
                binding.switchRequire.setOnCheckedChangeListener(null)
                binding.switchRequire.visibility = View.VISIBLE
                binding.switchRequire.trackTintList = createTrackTintList(binding.switchRequire.context)
                binding.switchRequire.isChecked = competencyDetail.isRequired

                // Only a state that differs from isRequired triggers onToggleRequireBtn. If the
                // callback reports failure, the switch is flipped back. That fires this listener
                // again, but the reverted value equals isRequired, so no second request is made.
                // On success, isRequired is updated to match the switch.
                binding.switchRequire.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked != competencyDetail.isRequired) {
                        onToggleRequireBtn(binding.switchRequire.isChecked, competencyDetail) { response ->
                            if (!response) {
                                binding.switchRequire.isChecked = !isChecked
                            } else {
                                competencyDetail.isRequired = isChecked
                            }
                        }
                    }
                }
            } else {
                // In read-only mode the switch is hidden, and the green-tinted check icon appears
                // only for required items; otherwise the label ends with a dash.
                binding.icRequired.setImageTintHex(ColorShades.getShadedHex(
                    pref.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_500
                ))
                binding.switchRequire.visibility = View.GONE
                if (competencyDetail.isRequired) {
                    binding.tvRequiredTitle.text = "${dict.getText("required")} :"
                    binding.icRequired.visibility = View.VISIBLE
                } else {
                    binding.tvRequiredTitle.text = "${dict.getText("required")} : -"
                    binding.icRequired.visibility = View.GONE
                }
                // Here the trailing icon opens the item detail, the same action as tapping the
                // name.
                binding.icCompetencyDetail.setImageResource(R.drawable.ic_v3_content_document)
                binding.icCompetencyDetail.setOnClickListener {
                    onShowItemDetail(competencyDetail)
                }
            }

            // The info icon behaves the same in both modes.
            binding.icCompetencyInfo.setOnClickListener {
                onShowItemInfo(competencyDetail)
            }
        }
    }
}
