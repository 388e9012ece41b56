/*
 * Shows pages of profiles as selectable rows, each with a code badge, name, email, image and
 * checkbox, and reports every check or uncheck through onItemSelected. Selection is kept in
 * checkedLearnerIds, keyed by profile id, so a recycled row redraws its checkbox and outline from
 * that set rather than from leftover view state. Ids in selectedLearnerId are preselected the
 * first time their row is bound: the id is removed from that list and the box is checked through
 * the normal listener. A tap anywhere on the row toggles the checkbox.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeResWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.VhWelreTroAddLearnerItemBinding

class LearnerSelectAdapter(
    private val pref: Preferences,
    private val selectedLearnerId: List<Int>,
    private val onItemSelected: (OmProfile, Boolean) -> Unit // callback เมื่อเลือก/ไม่เลือก
) : BasePagingAdapter<OmProfile>(DIFF_CALLBACK) {

    /**
     * Holds the checked ids for the whole adapter; unlike the view holders it is not recycled, so
     * bind relies on it when a row is rebound.
     */
    private val checkedLearnerIds = mutableSetOf<Int?>()

    companion object {
        // Rows count as the same item when their ids match, and as unchanged only when the whole
        // profiles are equal.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OmProfile>() {
            override fun areContentsTheSame(oldItem: OmProfile, newItem: OmProfile) =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: OmProfile, newItem: OmProfile) =
                newItem.id == oldItem.id
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = VhWelreTroAddLearnerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LearnerViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearnerViewHolder) {
            // A null item from the paging source leaves the holder as it was.
            getItem(position)?.let { holder.bind(it) }
        }
    }

    inner class LearnerViewHolder(
        private val bindingView: VhWelreTroAddLearnerItemBinding
    ) : RecyclerView.ViewHolder(bindingView.root) {

        fun bind(profile: OmProfile) {
            val binding = bindingView

            //#region code
            val codeText = profile.code.takeUnless { it.isNullOrBlank() } ?: "-"
            // A null or blank code shows "-".
            binding.codeTextView.setText(codeText)

            // colors from preference
            binding.codeTextView.apply {
                // The badge uses shade 500 of the preference orange for the text and shade 50 of
                // it for the background tint.
                setTextColorHex(
                    ColorPalette.getShadedHex(
                        pref.getSemanticColor(SemanticColor.ORANGE),
                        ColorShade.SHADE_500
                    )
                )
            }

            binding.codeTextView.apply {
                setBackgroundTintHex(
                    ColorPalette.getShadedHex(
                        pref.getSemanticColor(SemanticColor.ORANGE),
                        ColorShade.SHADE_50
                    )
                )
            }
            //#endregion

            //#region fullname
            // set full name
            val fullName = "${profile.firstName}${profile.middleName?.trim()?.takeIf { it.isNotBlank() }?.let { " $it" } ?: ""} ${profile.lastName}"
            // The middle name is trimmed and added with a leading space only when it is not blank,
            // e.g. "Ann", " B ", "Lee" gives "Ann B Lee", and a blank middle name gives "Ann Lee".
            binding.nameTextView.apply {
                isVisible = fullName.isNotBlank()
            }
            binding.nameTextView.setText(fullName)
            //#endregion

            // set email
            binding.emailTextView.apply {
                // The email view is hidden when the email is null or blank.
                isVisible = !profile.email.isNullOrBlank()
            }
            binding.emailTextView.setText(profile.email)

            //#region image
            // load image
            binding.profileImage.loadWithThumbFade(profile.image)
            //#endregion

            // handle item click
            binding.itemLayout.apply {
                // The outline is first reset to white, because a recycled view may still show the
                // grey selected style.
                binding.itemLayout.setStrokeResWithFill(
                    3,
                    R.color.white,
                    R.color.white,
                )
                setOnClickListener { onRootClick(binding, it) }
            }

            // handle selection
            binding.learnerCheckBox.apply {
                buttonTintList = createCheckTint()
                // The listener is detached before isChecked is restored from the set, so redrawing
                // a row neither changes the set nor calls onItemSelected again.
                setOnCheckedChangeListener(null)
                isChecked = checkedLearnerIds.contains(profile.id)
                if (isChecked) {
                    binding.itemLayout.setStrokeResWithFill(
                        3,
                        R.color.global_color_neutral_grey_500,
                        R.color.global_color_neutral_grey_100
                    )
                }
                // The listener is reattached only after the restored state is set, so from here on
                // only real user changes reach onSelectionChanged.
                setOnCheckedChangeListener { button, checked ->
                    onSelectionChanged(profile, binding, button, checked)
                }
            }

            // restore previous
            if (selectedLearnerId.contains(profile.id)) {
                (selectedLearnerId as MutableCollection<Int?>).remove(profile.id)
                // The id is removed from the caller's list, cast to a mutable collection, so
                // preselection happens once. If the box was unchecked, setting it goes through
                // onSelectionChanged, which adds the id to the set, calls onItemSelected and draws
                // the grey outline.
                binding.learnerCheckBox.isChecked = true
            }
        }

        private fun onRootClick(
            binding: VhWelreTroAddLearnerItemBinding,
            view: View
        ) {
            // A tap only flips the checkbox, so the selection logic lives in onSelectionChanged
            // alone.
            binding.learnerCheckBox.apply { isChecked = !isChecked }
        }

        private fun onSelectionChanged(
            item: OmProfile,
            binding: VhWelreTroAddLearnerItemBinding,
            button: CompoundButton,
            checked: Boolean
        ) {
            // The set is updated before the callback. The outline then switches between grey when
            // checked and white when unchecked, which matches what bind draws for the same state.
            if (checked) checkedLearnerIds.add(item.id) else checkedLearnerIds.remove(item.id)
            onItemSelected.invoke(item, checked)
            if (checked) {
                binding.itemLayout.setStrokeResWithFill(
                    3,
                    R.color.global_color_neutral_grey_500,
                    R.color.global_color_neutral_grey_100
                )
            } else {
                binding.itemLayout.setStrokeResWithFill(
                    3,
                    R.color.white,
                    R.color.white,
                )
            }
        }

        /**
         * The checked state is tinted with the preference primary color, parsed from its hex
         * string by Color.parseColor, and the unchecked state with R.color.gray.
         */
        private fun createCheckTint(): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                Color.parseColor(pref.getPrimaryColor()),
                ContextCompat.getColor(bindingView.root.context, R.color.gray)
            )
            return ColorStateList(states, colors)
        }
    }
}
