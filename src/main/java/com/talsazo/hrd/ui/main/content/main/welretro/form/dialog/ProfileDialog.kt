/*
 * Shows a read-only profile card for one OmProfile and closes it when the close button is tapped.
 * initViews copies each profile field into its view. Missing or blank text fields show "-". The
 * name and email rows are hidden instead when they have nothing to show. The code badge takes its
 * text and background tints from two shades of the theme's ORANGE color.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.dialog

import android.view.View
import app.ui.binding.LearnerDialogBinding
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import org.koin.android.ext.android.inject
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary

class ProfileDialog(private val profile: OmProfile) : BaseFragment<LearnerDialogBinding>() {

    private val translator: Dictionary by inject()
    private val themeColors: Preferences by inject()

    override fun createBinding(): LearnerDialogBinding {
        return LearnerDialogBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        // ifBlank turns an empty or whitespace-only code into null, so a code of "  " shows as
        // "-", the same as a null code.
        binding.tvCode.text = profile.code?.ifBlank { null } ?: "-"
        // Text and background both derive from the same ORANGE base, so the dark 500 shade stays
        // readable on the light 50 tint.
        binding.tvCode.setTextColorHex(ColorShades.getShadedHex(themeColors.getColor(SemanticColor.ORANGE), ColorShade.SHADE_500))
        binding.tvCode.setBackgroundTintHex(ColorShades.getShadedHex(themeColors.getColor(SemanticColor.ORANGE), ColorShade.SHADE_50))

        val name = "${profile.firstName} ${profile.lastName}"
        binding.nameText.visibility = if(name.isBlank()) View.GONE else View.VISIBLE
        binding.nameText.text = name

        // A null email gives null != false, which is true, so null and blank emails both hide the
        // row; only non-blank emails show.
        binding.tvEmail.visibility = if(profile.email?.isBlank() != false) View.GONE else  View.VISIBLE
        binding.tvEmail.text = profile.email
        binding.profileImage.loadWithThumbFade(profile.image)

        // Each label is translated by key and followed by the value, falling back to "-" the same
        // way as the code badge.
        binding.organizationText.text = "${translator.translate("organization")} : ${profile.organization?.ifBlank { null } ?: "-"}"
        binding.departmentText.text = "${translator.translate("department")} : ${profile.departmentName?.ifBlank { null } ?: "-"}"
        binding.evpText.text = "${translator.translate("evp")} : ${profile.evp?.ifBlank { null } ?: "-"}"
        binding.buText.text = "${translator.translate("bu")} : ${profile.business?.ifBlank { null } ?: "-"}"
        binding.jobText.text = "${translator.translate("job_band")} : ${profile.job_band?.ifBlank { null } ?: "-"}"
        binding.costText.text = "${translator.translate("cost_center")} : ${profile.cost_center?.ifBlank { null } ?: "-"}"

        binding.closeButton.setOnThrottledClickListener { dismiss() }
    }
}
