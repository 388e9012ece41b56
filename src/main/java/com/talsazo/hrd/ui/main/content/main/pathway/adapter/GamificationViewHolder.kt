/*
 * Renders one gamification tile: a yellow-shaded card that shows a point count and reports taps.
 * create() inflates the binding for the adapter. bind() restyles the card, builds the point text
 * and attaches a click handler that passes the bound model to onSelectedItem.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamificationTabBinding
import app.dictionary.Dictionary
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.GamificationModel
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.NumberFormat
import java.util.Locale

class GamificationViewHolder(
    private val binding: GamificationTabBinding,
    private val onSelectedItem: (GamificationModel) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Lazy Koin lookup, first used when bind() builds the point label.
     */
    private val stringProvider: Dictionary by inject()

    /**
     * The suppression covers reading a colour resource through getString; that text is the base
     * colour that ColorShades.getShadedHex shades for the stroke, fill and icon tint.
     */
    @SuppressLint("ResourceType")
    fun bind(data: GamificationModel) {
        binding.layoutGamification.setGradientStroke(
            width = 2,
            color = ColorShades.getShadedHex(
                itemView.resources.getString(R.color.color_palette_dark_yellow),
                ColorShade.SHADE_200
            ),
            colorRes = null,
            colorHex = ColorShades.getShadedHex(
                itemView.resources.getString(R.color.color_palette_dark_yellow),
                ColorShade.SHADE_50
            )
        )
        binding.pointsLayout.apply {
            ic.setImageFromResource(R.drawable.ic_v2_point)
            ic.setImageTintHex(ColorShades.getShadedHex(itemView.resources.getString(R.color.color_palette_dark_yellow), ColorShade.SHADE_500))
            tv.setTextColorRes(R.color.black)
            ic.setBackgroundResource(R.drawable.circle_white_trans)
            // Prints label, number and unit separated by spaces. isProgress chooses total_point or
            // current_point, and a missing criteria or point gives 0. For example, isProgress true
            // with total_point 12500 prints the "total" entry, then 12,500 (US grouping), then the
            // point_unit choice for 12500. The conditional appears twice, so both copies must
            // change together or the number and unit disagree.
            tv.text = String.format(
                "%s %s %s",
                stringProvider.getString(if (data.isProgress) "total" else "current"),
                NumberFormat.getNumberInstance(Locale.US)
                    .format((if (data.isProgress) data.criteria?.total_point else data.criteria?.current_point) ?: 0),
                PluralFormatter.pickChoice(
                    stringProvider.getString("point_unit"),
                    (if (data.isProgress) data.criteria?.total_point else data.criteria?.current_point)
                        ?: 0
                )
            )
        }
        // Set on every bind so the handler captures this bind's model, not one from an earlier use
        // of the recycled view.
        itemView.setOnDelayClickListener {
            onSelectedItem.invoke(data)
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSelectedItem: (GamificationModel) -> Unit
        ): GamificationViewHolder {
            val binding = GamificationTabBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GamificationViewHolder(binding, onSelectedItem)
        }
    }
}
