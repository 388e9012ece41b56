package com.talsazo.hrd.ui.main.idp.ui.teammemberlist.filter

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.forEach
import app.config2.Preferences
import app.dictionary.Dictionary
import app.idp.FilterStatusDetail
import app.idp.IdpTeamMemberPlanStatusFilterSelected
import app.ui.binding.FilterBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.koin.android.ext.android.inject

/**
 * Activity for filtering IDP team member plans by plan status and progress status
 *
 * This activity displays filter options using chips for both plan status and progress status,
 * allowing users to select filters that will be applied to the team member plans list.
 * The selected filters are returned to the calling activity via an Intent.
 */
class FilterPlanStatusActivity : BaseActivity<FilterBinding>() {

    /**
     * Koin resolves both dependencies lazily, on first access.
     */
    private val preferences by inject<Preferences>()
    private val dictionary by inject<Dictionary>()

    /**
     * List of available plan status filter options
     */
    private val planStatusOptions = listOf(
        FilterStatusDetail(-2, "all_status"),
        FilterStatusDetail(0, "idp_no_plan"),
        FilterStatusDetail(1, "idp_planning_status"),
        FilterStatusDetail(2, "idp_approved_status")
    )

    /**
     * List of available progress status filter options
     */
    private val progressStatusOptions = listOf(
        FilterStatusDetail(-2, "all_status"),
        FilterStatusDetail(1, "idp_not_start_status"),
        FilterStatusDetail(2, "idp_inprogress_status"),
        FilterStatusDetail(3, "idp_completed_status"),
        FilterStatusDetail(4, "idp_failed_status")
    )

    /**
     * The currently selected filter data, initialized from intent extras or default value
     */
    private val selectedFilter: IdpTeamMemberPlanStatusFilterSelected by lazy {
        // With no extra, a default filter is used. This object is mutated by the chip listeners
        // and returned as the result on apply.
        intent.extras?.getParcelable<IdpTeamMemberPlanStatusFilterSelected>(
            "EXTRAS_FILTER_SELECTED_DATA"
        ) ?: IdpTeamMemberPlanStatusFilterSelected()
    }

    /**
     * Creates the view binding for this activity
     */
    override fun createBinding() = FilterBinding.inflate(layoutInflater)

    /**
     * Sets up the chip groups and their listeners for filtering
     */
    private fun setupChipGroups() = with(binding) {
        val planStatusChipGroup = layoutPlanStatus.chipGroup
        val progressChipGroup = layoutProgressStatus.chipGroup
        populateChips(planStatusChipGroup, planStatusOptions)
        populateChips(progressChipGroup, progressStatusOptions)

        planStatusChipGroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedOption = planStatusOptions.firstOrNull { it.value == checkedId }
            // An unmatched or cleared id falls back to a default FilterStatusDetail rather than
            // keeping the previous choice.
            selectedFilter.planStatus = selectedOption ?: FilterStatusDetail()

            // No plan or planning: progress filter does not apply, so reset and disable it
            if (checkedId == 0 || checkedId == 1) {
                // Chip ids equal the option values, so -2 checks the "all_status" chip. Values
                // must stay distinct within a group and must not be -1 (View.NO_ID), which
                // ChipGroup.check treats as clearing the selection.
                layoutProgressStatus.chipGroup.check(-2)
                // updateChipStyle ignores children that are not Chips.
                progressChipGroup.forEach { updateChipStyle(it as? Chip, false) }
            } else {
                progressChipGroup.forEach { updateChipStyle(it as? Chip, true) }
            }
        }

        // Listeners are attached before the restoring check() calls below, so the restored
        // selection runs through them and styles the chips.
        layoutProgressStatus.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            val selectedOption = progressStatusOptions.firstOrNull { it.value == checkedId }
            selectedFilter.progressStatus = selectedOption ?: FilterStatusDetail()
        }

        // Progress is restored before plan status. If the restored plan status is 0 or 1, the plan
        // listener then resets progress to -2 and disables it, overriding the saved progress
        // value.
        layoutProgressStatus.chipGroup.check(selectedFilter.progressStatus.value)
        layoutPlanStatus.chipGroup.check(selectedFilter.planStatus.value)
    }

    /**
     * Populates a chip group with chips based on the provided filter status details
     *
     * @param chipGroup The ChipGroup to populate
     * @param chipDetails List of FilterStatusDetail objects containing chip information
     */
    private fun populateChips(chipGroup: ChipGroup, chipDetails: List<FilterStatusDetail>) {
        chipDetails.forEachIndexed { _, statusDetail ->
            val chip = Chip(chipGroup.context).apply {
                // A null name is looked up under "-".
                text = dictionary.translate(statusDetail.name ?: "-")
                // The status value doubles as the view id, which is what check(id) and checkedId
                // refer to.
                id = statusDetail.value
                setButtonDrawable(null)
                // 40 is in dp, converted to pixels. For example, density 2.0 gives 80 px.
                this.chipMinHeight =
                    40 * context.resources.displayMetrics.density
                // The paddings and stroke widths are raw pixels and are not scaled by density.
                this.chipStartPadding = 32f
                this.chipEndPadding = 32f
                this.textSize = 13f
                this.setTextAppearance(R.style.chipCalendarText)
                // Set after setTextAppearance so this colour wins over the style's colour.
                setTextColor(resources.getColor(R.color.global_color_neutral_grey_700))
                isCheckable = true
                isCheckedIconVisible = false
                chipStrokeWidth = 2f
                chipStrokeColor =
                    AppCompatResources.getColorStateList(context, R.color.global_color_neutral_grey_100)
                setChipBackgroundColorResource(R.color.white)
                // Each check change restyles the chip as active. Group-level disabling is applied
                // afterwards by the plan status listener.
                setOnCheckedChangeListener { _, isChecked ->
                    updateChipStyle(this, true)
                }
            }
            chipGroup.addView(chip)
        }
    }

    /**
     * Updates the visual style of a chip based on its checked state and the active status
     *
     * @param chip The chip to update (nullable)
     * @param isActive Whether the chip is in active state
     */
    private fun updateChipStyle(chip: Chip?, isActive: Boolean) {
        if (chip == null) return
        if (isActive) {
            chip.isEnabled = true
            if (chip.isChecked) {
                chip.chipStrokeWidth = 0f
                chip.setTextColor(chip.resources.getColor(R.color.white))
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    ColorShades.getShadedColorInt(
                        preferences.primaryColor,
                        ColorShade.SHADE_500
                    )
                )
            } else {
                chip.chipStrokeWidth = 2f
                chip.setChipBackgroundColorResource(R.color.white)
                chip.setTextColor(chip.resources.getColor(R.color.global_color_neutral_grey_700))
                chip.chipIconTint =
                    ColorStateList.valueOf(chip.resources.getColor(R.color.global_color_neutral_grey_200))
            }
        } else {
            // Disabled chips keep their checked state. Only their colours change to show that they
            // are inactive.
            chip.isEnabled = false
            if (chip.isChecked) {
                chip.chipStrokeWidth = 0f
                chip.setTextColor(chip.resources.getColor(R.color.global_color_neutral_grey_300))
                chip.setChipBackgroundColorResource(R.color.global_color_neutral_grey_100)
            } else {
                chip.chipStrokeWidth = 2f
                chip.setChipBackgroundColorResource(R.color.white)
                chip.setTextColor(chip.resources.getColor(R.color.global_color_neutral_grey_300))
                chip.chipIconTint =
                    ColorStateList.valueOf(chip.resources.getColor(R.color.global_color_neutral_grey_200))
            }
        }
    }

    /**
     * Handles the apply button click event
     *
     * Returns the selected filter to the calling activity and finishes this activity
     */
    private fun onApplyClicked(view: View) {
        val intent = Intent()
        // The result key differs from the input key "EXTRAS_FILTER_SELECTED_DATA". The caller must
        // read "IDPTeamMemberPlanStatusFilterSelected".
        intent.putExtra(
            "IDPTeamMemberPlanStatusFilterSelected",
            selectedFilter
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Handles the cancel/close button click event
     *
     * Simply finishes this activity without returning any data
     */
    private fun onCancelClicked(view: View) {
        // No result is set, so the caller receives RESULT_CANCELED and the previous filter stays
        // in effect.
        finish()
    }

    /**
     * Handles the reset button click event
     *
     * Resets both chip groups to their "All" selection state and updates the UI accordingly
     */
    private fun onResetClicked(view: View) = with(binding) {
        val planStatusChipGroup = layoutPlanStatus.chipGroup
        val progressStatusChipGroup = layoutProgressStatus.chipGroup

        // Plan status is reset first. Its listener re-enables the progress chips before progress
        // is set back to "all".
        planStatusChipGroup.check(-2)
        progressStatusChipGroup.check(-2)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()

        binding.run {
            tvFilter.text = dictionary.translate("filter")
            btnApply.text = dictionary.translate("apply")
            btnReset.text = dictionary.translate("reset")

            // Setting up plan status section
            layoutPlanStatus.tvTitle.text = dictionary.translate("all_idp_planning_status")
            layoutProgressStatus.tvTitle.text = dictionary.translate("all_idp_plan_status_progress")

            // Must run after the labels are set and before the buttons can be used, since reset
            // and apply rely on the populated chip groups.
            setupChipGroups()

            // Setup button listeners
            btnApply.setOnClickListener { onApplyClicked(it) }
            btnClose.setOnClickListener { onCancelClicked(it) }
            btnReset.setOnClickListener { onResetClicked(it) }

        }

    }

    /**
     * Returns an empty list as this activity doesn't observe any ViewModels
     */
    override fun getObservables(): List<BaseViewModel> = emptyList()

    companion object {
        /**
         * Creates an Intent to start this activity with the selected filter data
         *
         * @param activity The calling activity
         * @param selectedFilter The currently selected filter data
         * @return Intent configured to start FilterPlanStatusActivity
         */
        fun createIntent(
            activity: Activity,
            selectedFilter: IdpTeamMemberPlanStatusFilterSelected
        ) = Intent(activity, FilterPlanStatusActivity::class.java).apply {
            // Must match the key read by selectedFilter in this activity.
            putExtra("EXTRAS_FILTER_SELECTED_DATA", selectedFilter)
        }
    }

}
