/*
 * Binds one IDP action plan item in a RecyclerView: its numbered header, period, content type and
 * code, progress status, name and description, competency chips and linked content with a view
 * button. create inflates the item layout and builds the holder. bindAction then refills every
 * view from one IDPActionDetail each time the holder is reused. Colours come from the accent and
 * primary colours in Preferences and labels from Dictionary. The view button hands the action's
 * content to onViewContentClick.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail.view

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import app.ui.binding.GoalDetailActionBinding
import app.dictionary.Dictionary
import app.idp.IDPActionDetail
import app.idp.IDPActionDetailContent
import app.config2.Preferences
import idp.status.StatusViewBinder

class GoalActionViewHolder(
    private val binding: GoalDetailActionBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onViewContentClick: (content: IDPActionDetailContent?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * actionIndex is shown as given, so the caller picks the numbering. For actionIndex 3 the
     * header is the translated action_plan label, a space and 3. isDeletable is only passed on to
     * the progress status binder.
     */
    fun bindAction(action: IDPActionDetail, isDeletable: Boolean, actionIndex: Int) {

        binding.tvActionNumber.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                pref.accentColor(),
                ColorShade.SHADE_500
            )
        )

        // Header
        binding.tvActionNumber.text = "${dict.translate("action_plan")} ${actionIndex}"

        // Period
        binding.tvPeriod.text = dict.translate("period") + ": "
        // let is used without a safe call, so the block runs even when a date is missing or fails
        // to parse. Only when both parsed values are non-null is the span formatted in the
        // preferred language; otherwise the period shows "-".
        action.periodStart?.parseDateAnyFormat(time = true).let { start ->
            action.periodEnd?.parseDateAnyFormat(time = true).let { end ->
                if (start != null && end != null) {

                    binding.tvPeriodValue.text =
                        DateTimeHelper.formatDateSpan(start, end, pref.language())
                } else {
                    binding.tvPeriodValue.text = "-"
                }
            }

        }

        // Content type and id
        val eventType = action.content?.contentType ?: ""
        val type =
            ContentUtils.normalizeContentType(eventType)
        val code = action.content?.code ?: "-"
        // With code A17 the text is the translated type, a bullet, the translated id label and
        // A17. When the content or its code is missing, "-" takes the code's place.
        binding.tvContentId.text = "${dict.translate(type)} • ${dict.translate("id")} $code"


        // Progress Status
        StatusViewBinder.bindProgressStatus(
            dict,
            pref,
            binding.progressStatus.root,
            action.progressStatus?.statusId,
            isDeletable,
            StatusViewBinder.TitleStatus.ACTION
        )

        // Action
        binding.tvActionName.text = action.name
        binding.tvActionDesc.text = action.desc

        // The description is hidden when it is null, empty or only whitespace.
        binding.tvActionDesc.isVisible = !(action.desc.isNullOrBlank())

        // Chips: those of an earlier bind of this holder are dropped first.
        binding.chipGroup.apply {
            removeAllViews()
            action.competencyList?.forEachIndexed { index, item ->
                val chip = Chip(context).apply {
                    text = item.name
                    // Chip ids follow the list positions 0, 1, 2 and so on.
                    id = index
                    buttonDrawable = null
                    setTextAppearanceResource(R.style.chipText)
                    setEnsureMinTouchTargetSize(false)
                    setTextColorHex(pref.primaryColor())
                    setPadding(
                        resources.getDimension(R.dimen.margin_12).toInt(),
                        resources.getDimension(R.dimen.margin_6).toInt(),
                        resources.getDimension(R.dimen.margin_12).toInt(),
                        resources.getDimension(R.dimen.margin_6).toInt()
                    )
                    // The background is the primary colour's shade 50, matching the
                    // primary-coloured chip text.
                    chipBackgroundColor = ColorStateList.valueOf(
                        ColorShades.instance.getShadedColorInt(
                            pref.primaryColor(),
                            ColorShade.SHADE_50
                        )
                    )
                    isCheckable = false
                }
                addView(chip)
            }
        }

        // The group is hidden for a null or empty competency list, so the row takes no space.
        binding.chipGroup.isVisible = !action.competencyList.isNullOrEmpty()

        binding.imageContent.loadWithBlank(action.content?.imageUrl)
        binding.tvContentDesc.text = action.content?.name
        val event = action.content?.eventProgram

        // The class name row is hidden when the content, its event program or the name is missing
        // or empty.
        binding.tvNameClass.isVisible = !event?.name.isNullOrEmpty()
        binding.tvNameClass.text = event?.name

        binding.btnViewContent.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                pref.accentColor(),
                ColorShade.SHADE_500
            )
        )
        binding.btnViewContent.text = dict.translate("view")
        // The click passes the content of the action from this bind, which may be null.
        binding.btnViewContent.setOnThrottledClickListener {
            onViewContentClick(action.content)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary,
            onViewContentClick: (content: IDPActionDetailContent?) -> Unit
        ): GoalActionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = GoalDetailActionBinding.inflate(inflater, parent, false)
            return GoalActionViewHolder(binding, pref, dict, onViewContentClick)
        }
    }
}
