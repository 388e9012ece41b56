/*
 * Shows a list of ActivityType entries as identical "my dashboard" rows. Each row is tinted from
 * the preferred blue, labelled from the dictionary, and calls the listener's onMyDashboardClick
 * without passing the item when tapped. Lists handed to the ListAdapter are diffed with
 * DashboardDiffCallback before rows are bound. Preferences and Dictionary come from Koin through
 * lazy delegates, so they are first resolved on the first bind.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.util.ActivityType
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import kotlinx.android.synthetic.main.vh_profile5_my_dashboard.view.imgArrow
import kotlinx.android.synthetic.main.vh_profile5_my_dashboard.view.tvMyDashboard
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent

class DashboardAdapter(
    val clickListener: DashboardListener
) : ListAdapter<ActivityType, DashboardAdapter.DashboardViewHolder>(
    DashboardDiffCallback()
) {

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.vh_profile5_my_dashboard, parent, false)
        return DashboardViewHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same constant, so all rows share one view type and one recycled
        // pool.
        return 1113
    }

    class DashboardDiffCallback : DiffUtil.ItemCallback<ActivityType>() {
        override fun areItemsTheSame(oldItem: ActivityType, newItem: ActivityType): Boolean {
            // Rows are matched by the entry's name, so two entries with the same name count as the
            // same item.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: ActivityType, newItem: ActivityType): Boolean {
            // This uses reference identity, so an equal but separate instance with the same name
            // is treated as changed and rebound.
            return oldItem === newItem
        }
    }

    inner class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ActivityType) {
            // The background uses the 500 shade and the arrow uses the darker 600 shade of the
            // same preferred blue, and both are recomputed on every bind.
            itemView.setBackgroundTintHex(ColorShades.getShadedHex(preferences.getColor(SemanticColor.BLUE), ColorShade.SHADE_500))
            itemView.imgArrow.setBackgroundTintHex(ColorShades.getShadedHex(preferences.getColor(SemanticColor.BLUE), ColorShade.SHADE_600))
            itemView.setOnClickListener {
                clickListener.onMyDashboardClick()
            }
            itemView.tvMyDashboard.text = dictionary.getString("my_dashboard")
        }
    }

    interface DashboardListener {
        fun onMyDashboardClick()
    }

    private val preferences by KoinJavaComponent.inject<Preferences>(Preferences::class.java)

    private val dictionary by KoinJavaComponent.inject<Dictionary>(Dictionary::class.java)

    companion object {
    }

}
