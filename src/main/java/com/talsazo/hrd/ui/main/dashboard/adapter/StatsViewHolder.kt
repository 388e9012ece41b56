/*
 * Fills the summary card with counts of completed learning, learning hours, certificates and
 * points, their labels and two greetings, with all text taken from the Dictionary. The card
 * background is shade 500 of the blue semantic color from Preferences, and the point block shows
 * only when points are enabled there.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.dashboard.overview.OverviewState
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.ui.binding.OverviewContinueBinding
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import java.text.NumberFormat
import java.util.Locale

class StatsViewHolder(
	private val binding: OverviewContinueBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
) : RecyclerView.ViewHolder(binding.root) {

	fun bind(data: OverviewState.ContinueState) {
		binding.layoutPoint.isVisible = pref.isPointEnabled()
		binding.root.setBackgroundColorHex(ColorShades.getShadedHex(pref.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_500))
        binding.completeLearningText.text = dict.getText("complete_learning")
        binding.learningHourText.text = dict.getText("learning_hours")
        binding.certText.text = dict.getText("certificates")
        // The label always uses the quantity form for 1, whatever data.point holds.
        binding.pointText.text = dict.getQuantityText("point_unit", 1)

		// Numbers use US grouping, so 12500 shows as "12,500".
		binding.completeLearning.text = NumberFormat.getNumberInstance(Locale.US).format(data.completeLearning)
		// The learning-hours figure is lanreLio divided by 3600, so 7200 shows as "2".
		binding.learningHour.text = NumberFormat.getNumberInstance(Locale.US).format(data.lanreLio / 3600)
		binding.cert.text = NumberFormat.getNumberInstance(Locale.US).format(data.certificates)
		binding.point.text = NumberFormat.getNumberInstance(Locale.US).format(data.point)

        binding.greeting1.text = dict.getText("greeting_lets_learn")
        binding.greeting2.text = dict.getText("greeting_keep_going")
	}

	@Suppress("unused")
	companion object Factory {
		fun create(parent: ViewGroup, pref: Preferences, dict: Dictionary): StatsViewHolder {
			// Inflated without attaching; RecyclerView adds the view itself.
			val binding = OverviewContinueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StatsViewHolder(binding, pref, dict)
		}
	}
}
