/*
 * Shows a row of integer statistics whose meaning comes from their index: completed learning,
 * learning hours, certificates and points. Labels come from the dictionary, which Koin provides
 * along with the preferences on first use. Each bind formats the number with US grouping, colors
 * it with a blue shade from the preferences and picks the label by position. The order of the list
 * passed to submitList must therefore match this mapping.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.NumberFormat
import java.util.Locale

class StatAdapter(
    private var compact: Boolean = false
) : ListAdapter<Int, StatAdapter.StatViewHolder>(
    StatDiffCallback()
), KoinComponent {

    companion object

    private val dict: Dictionary by inject()
    private val pref: Preferences by inject()

    override fun getItemViewType(position: Int): Int {
        // The type depends only on compact, so every row shares one type; onCreateViewHolder
        // ignores it and always inflates the same layout.
        return if (compact) 1124 else 1123
    }

    inner class StatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(value: Int, position: Int) {
            // the learning hours value comes in seconds
            itemView.findViewById<TextViewCustom>(ViewIds.tvNumber).text = if(position != 1) NumberFormat.getNumberInstance(Locale.US).format(value) else NumberFormat.getNumberInstance(Locale.US).format(value / 3600)

            val tvNumber = itemView.findViewById<TextViewCustom>(ViewIds.tvNumber)
            val blue500 = ColorShades.getShadedHex(
                pref.getColorHex(SemanticColor.BLUE),
                ColorShade.SHADE_500
            )
            tvNumber.setTextColorHex(blue500)
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).text = when (position) {
                0 -> dict.translate("complete_learning")
                1 -> dict.translate("learning_hours")
                2 -> dict.translate("certificates")
                // Position 3 passes the raw value to PluralFormatter so the point unit text can
                // vary with the count. Indexes beyond 3 get an empty label.
                3 -> PluralFormatter.pickChoice(dict.translate("point_unit"), value)
                else -> ""
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): StatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_profile5_stat, parent, false)
        return StatViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: StatViewHolder,
        position: Int
    ) {
        // The position is passed along because the label and the hours conversion depend on it,
        // not on the value.
        holder.bind(getItem(position), position)
    }

    class StatDiffCallback : DiffUtil.ItemCallback<Int>() {
        /**
         * An item is identified by its position, so a changed count is seen as an update of the
         * same item.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = true
        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    }
}
