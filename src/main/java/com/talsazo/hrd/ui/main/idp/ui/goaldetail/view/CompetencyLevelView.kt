/*
 * Shows one competency as a row: a translated "level" label, the competency name as a tag, and the
 * names of its current and target proficiency levels. The binding is inflated and attached to this
 * layout once, at construction. bind then fills and colours those views from a
 * UserCompetencyDetail, and it can be called again to rebind.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.ui.binding.CompetencyItemBinding
import app.dictionary.Dictionary
import app.config2.Preferences

/**
 * pref and dict have no defaults, so this view is built in code with both supplied rather than
 * inflated from XML.
 */
class CompetencyLevelView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val pref: Preferences,
    private val dict: Dictionary,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: CompetencyItemBinding =
        CompetencyItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(viewModel: UserCompetencyDetail) {
        binding.level.text = dict.translate("level")
        binding.level.setTextColorHex(
            ColorShades.instance.getShadedHex(
                pref.accentColor(),
                ColorShade.SHADE_500
            )
        )
        // The label uses the accent colour, with shade 500 text on a shade 50 background tint.
        binding.level.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                pref.accentColor(),
                ColorShade.SHADE_50
            )
        )

        binding.competencyTag.text = viewModel.competency.name
        binding.competencyTag.setTextColorHex(pref.primaryColor())
        // The tag shows primary-coloured text on the primary colour's shade 50, a lighter shade of
        // the same hue.
        binding.competencyTag.setBackgroundTintHex(
            ColorShades.instance.getShadedHex(
                pref.primaryColor(),
                ColorShade.SHADE_50
            )
        )
        binding.current.text = viewModel.currentProficiencyLevel.name
        binding.future.text = viewModel.targetProficiencyLevel.name
    }
}
