/*
 * Lets the user pick three filter criteria for the continue list (who added the entry, progress
 * stage and expiry range) from chip groups built at runtime, and hands the edited
 * ContinueFilterRequest back to the caller. start passes the current filter in as a parcelable
 * extra. initDialogProgress reads it, labels the screen and builds the chips, and each group's
 * listener then writes the matching value into filter. Apply returns filter under the same extra
 * key, while close finishes without setting a result.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DueDateRange
import com.talsazo.hrd.util.EnrollType
import com.talsazo.hrd.util.ProgressStage
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.config2.Preferences
import app.ui.binding.ContinueFilterBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class Continue5FilterActivity : BaseActivity<ContinueFilterBinding>() {
    private val preferences: Preferences by inject()
    private val strings: Dictionary by inject()
    private val viewModel: ContinueViewModel by viewModel()
    /**
     * The group listeners edit this in place, and apply returns it. It has to be assigned in
     * initDialogProgress before setupChips reads it.
     */
    lateinit var filter: ContinueFilterRequest

    /**
     * Option labels, already translated. A label's position is both its chip id and the id the
     * listeners switch on, and index 0 means no filter in all three lists.
     */
    private val addedByMap = listOf<String>(
        strings.translate("select_all"),
        strings.translate("self_enrolled"),
        strings.translate("assign")
    )
    private val progressMap = listOf<String>(
        strings.translate("select_all"),
        strings.translate("lets_start_0"),
        strings.translate("in_progress_79"),
        strings.translate("almost_done_80")
    )
    private val expireMap = listOf(
        strings.translate("select_all"),
        strings.translate("within_7_days"),
        strings.translate("within_30_days"),
        strings.translate("more_than_30_days")
    )

    companion object {
        private const val EXTRAS_FILTER_DATA = "EXTRAS_FILTER_DATA"

        fun start(activity: Activity, filterData: ContinueFilterRequest) {
            val intent = Intent(activity, Continue5FilterActivity::class.java)
            intent.putExtra(EXTRAS_FILTER_DATA, filterData)
            // Request code 300 marks this screen's result, and the caller gets the filter back
            // under EXTRAS_FILTER_DATA.
            activity.startActivityForResult(intent, 300)
        }

        // Restyles one chip whenever its checked state changes. A checked chip loses its stroke
        // and takes the 500 shade of the selected colour and icon colour from preferences. An
        // unchecked chip returns to the white, outlined look that addChips gives it.
        private fun onChipChecked(
            chip: Chip,
            activity: Continue5FilterActivity,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            if (isChecked) {
                chip.chipStrokeWidth = 0F
                chip.setTextColor(chip.resources.getColor(R.color.white))

                val colorShades = ColorShades
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    colorShades.getShadedColorInt(
                        activity.preferences.getSelectedColor(), ColorShade.SHADE_500
                    )
                )
                chip.chipIconTint = ColorStateList.valueOf(
                    colorShades.getShadedColorInt(
                        activity.preferences.getSelectedIconColor(), ColorShade.SHADE_500
                    )
                )
            } else {
                chip.chipStrokeWidth = 2F
                chip.setTextColor(chip.resources.getColor(R.color.playlist_following))
                chip.setChipBackgroundColorResource(R.color.white)
                chip.chipIconTint =
                    ColorStateList.valueOf(chip.resources.getColor(R.color.playlist_following))
            }
        }

        private fun onSaveClicked(
            activity: Continue5FilterActivity,
            v: View
        ) {
            // Sends back the whole filter, including any fields that no chip changed.
            val result = Intent()
            result.putExtra(EXTRAS_FILTER_DATA, activity.filter)

            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }

        private fun onCancelClicked(
            activity: Continue5FilterActivity,
            v: View
        ) {
            // Nothing is passed to setResult, so the caller gets RESULT_CANCELED and every edit
            // made on this screen is dropped.
            activity.finish()
        }

        // Checking chip 0 in each group selects select_all. Where the selection changes, the
        // attached group listeners then set the matching filter field to null.
        private fun onResetClicked(binding: ContinueFilterBinding, v: View) {
            binding.chipGroupAddedBy.check(0)
            binding.chipGroupExpire.check(0)
            binding.chipGroupProgress.check(0)
        }

        private fun onAddedByChecked(activity: Continue5FilterActivity, group: ChipGroup, checkedId: Int) {
            // Chip ids follow addedByMap: 1 is self-enrolled and 2 is assigned. Id 0, or no
            // selection at all, clears the field.
            activity.filter.AddedBy = when (checkedId) {
                1 -> EnrollType.SELF_ENROLLED.getValue()
                2 -> EnrollType.ASSIGN.getValue()
                else -> null
            }
        }

        private fun onProgressChecked(activity: Continue5FilterActivity, group: ChipGroup, checkedId: Int) {
            // Ids line up with progressMap. For example, checkedId 2 is the in_progress_79 chip
            // and stores ProgressStage.IN_PROGRESS.
            activity.filter.progress = when (checkedId) {
                1 -> ProgressStage.START.getValue()
                2 -> ProgressStage.IN_PROGRESS.getValue()
                3 -> ProgressStage.ALMOST_DONE.getValue()
                else -> null
            }
        }

        private fun onExpireChecked(activity: Continue5FilterActivity, group: ChipGroup, checkedId: Int) {
            // Ids line up with expireMap. For example, checkedId 3 is the more_than_30_days chip
            // and stores DueDateRange.MORE_30.
            activity.filter.toBeExpired = when (checkedId) {
                1 -> DueDateRange.SEVEN_DAY.getValue()
                2 -> DueDateRange.LESS_30.getValue()
                3 -> DueDateRange.MORE_30.getValue()
                else -> null
            }
        }
    }

    override fun getObservables() = emptyList<BaseViewModel>()

    override fun createBinding() = ContinueFilterBinding.inflate(layoutInflater)

    override fun initDialogProgress() {
        super.initDialogProgress()
        // Falls back to an empty request when the extra holds no filter.
        intent.extras?.let {
            filter = it.getParcelable(EXTRAS_FILTER_DATA) ?: ContinueFilterRequest()
        }
        val binding = getBinding()

        binding.tvFilter.text = strings.translate("filter")
        binding.tvAddedBy.text = strings.translate("added_by")
        binding.tvProgress.text = strings.translate("progress")
        binding.tvExpire.text = strings.translate("to_be_expired")

        setupChips()

        binding.btnApply.setOnClickListener{
            onSaveClicked(this, it)
        }
        binding.btnClose.setOnClickListener {
            onCancelClicked(this, it)
        }
        binding.btnReset.setOnClickListener {
            onResetClicked(binding, it)
        }
    }

    private fun setupChips() {
        val binding = getBinding()

        val chipGroupAddedBy = binding.chipGroupAddedBy
        addChips(chipGroupAddedBy, addedByMap)

        // The stored value is used as a dictionary key and its translation is looked up in
        // addedByMap. If no label matches, indexOf returns -1, which matches no chip id.
        val selectedAddedBy = if (filter.AddedBy == null) "select_all" else filter.AddedBy!!
        chipGroupAddedBy.check(addedByMap.indexOf(strings.translate(selectedAddedBy)))
        // The listener is attached only after the first check, so restoring the saved selection
        // does not write back into filter.
        chipGroupAddedBy.setOnCheckedChangeListener { group, checkedId ->
            onAddedByChecked(this, group, checkedId)
        }

        val chipGroupProgress = binding.chipGroupProgress
        addChips(chipGroupProgress, progressMap);

        // The saved progress value is matched against the option keys it is part of
        val selectedProgress = if (filter.progress == null) "select_all"
        else when {
            "lets_start_0".contains(filter.progress!!) -> "lets_start_0"
            "in_progress_79".contains(filter.progress!!) -> "in_progress_79"
            else -> "almost_done_80"
        }

        // For example, a stored value found inside "in_progress_79" but not inside "lets_start_0"
        // checks index 2. A value found in neither falls through to almost_done_80, which is index
        // 3.
        chipGroupProgress.check(progressMap.indexOf(strings.translate(selectedProgress)))
        chipGroupProgress.setOnCheckedChangeListener { group, checkedId ->
            onProgressChecked(this, group, checkedId)
        }

        val chipGroupExpire = binding.chipGroupExpire
        addChips(chipGroupExpire, expireMap);

        // toBeExpired is used directly as a dictionary key, so a chip starts checked only if its
        // translation equals one of the expireMap labels.
        val selectedExpire = filter.toBeExpired ?: "select_all"
        chipGroupExpire.check(expireMap.indexOf(strings.translate(selectedExpire)))
        chipGroupExpire.setOnCheckedChangeListener { group, checkedId ->
            onExpireChecked(this, group, checkedId)
        }
    }

    private fun addChips(chipGroup: ChipGroup, optionMap: List<String>) {
        for ((idx, map) in optionMap.withIndex()) {
            val chip = Chip(chipGroup.context)
            chip.text = strings.translate(map)
            // Ids run from 0 to n-1 and equal list positions. Both check(index) in setupChips and
            // the id-to-value mapping in the listeners rely on this.
            chip.id = idx
            chip.buttonDrawable = null
            // Converts 40dp to pixels using the screen density. For example, a density of 2.0
            // gives 80px.
            chip.chipMinHeight = chip.context.resources.displayMetrics.density * 40
            chip.chipStartPadding = 32f
            chip.chipEndPadding = 32f

            chip.chipIconTint =
                ColorStateList.valueOf(chip.resources.getColor(R.color.playlist_following))

            chip.textSize = 13f
            chip.setTextAppearance(R.style.chipCalendarText)
            chip.setTextColor(chip.resources.getColor(R.color.playlist_following))
            chip.isCheckable = true
            // The colours set by onChipChecked show the checked state in place of a check icon.
            chip.isCheckedIconVisible = false
            chip.chipStrokeWidth = 2f
            chip.chipStrokeColor = AppCompatResources.getColorStateList(
                chip.context,
                R.color.home5_unselected_dot
            )
            chip.setChipBackgroundColorResource(R.color.white)
            // This listener is set before setupChips checks a chip, so the first selected chip is
            // styled as well.
            chip.setOnCheckedChangeListener { buttonView, isChecked ->
                onChipChecked(chip, this, buttonView, isChecked)
            }

            chipGroup.addView(chip)
        }
    }

}
