/*
 * Shows OrganizationModel rows with a footer that switches between a short and a full list. The
 * expanded flag drives getItemCount and getItemViewType together: type 0 positions index straight
 * into items and use OrganizationViewHolder, and type 1 is the footer. Tapping the footer flips
 * the flag, reports it to onToggleExpand and redraws.
 */
package com.talsazo.hrd.ui.commo.organization.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.ui.OrganizationModel

class OrganizationListAdapter(
    private val selfId: Int,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val onItemSelected: (item: OrganizationModel) -> Unit,
    private val onToggleExpand: ((expand: Boolean) -> Unit)?
): BaseListAdapter<OrganizationModel>() {

    private var expanded = true
    /**
     * The name is read only when the footer binds, so setting it later shows after the next
     * rebind.
     */
    fun setSelfName(nameSelf: String) {
        this.selfName = nameSelf
    }
    private var selfName = ""

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is OrganizationViewHolder){
            val item = items[position]
            holder.bind(selfId, item)
        } else if (holder is OrganizationFooterViewHolder){
            // items.size - 2 is the number of rows beyond the first two, e.g. 5 items give 3.
            holder.updateSeeMoreText(items.size - 2, selfName, expanded)
            holder.itemView.setOnClickListener {
                expanded = !expanded
                onToggleExpand?.invoke(expanded)
                // A full refresh is needed because the count and the view type of positions change
                // with the flag.
                notifyDataSetChanged()
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 0){
            OrganizationViewHolder.create(
                parent = parent,
                preferences = preferences,
                dictionary = dictionary,
                onItemSelected = onItemSelected
            )
        } else {
            OrganizationFooterViewHolder.create(
                parent = parent,
                dictionary = dictionary,
                preferences = preferences,
            )
        }
    }

    // While the flag is set only two items and the footer are shown; otherwise all items and the footer
    override fun getItemCount(): Int {
        // With the flag set and two or fewer items no footer is added, e.g. 2 items give a count
        // of 2.
        return if(items.size > 2 && expanded){
            3
        } else if (!expanded) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (if (expanded) position < 2 else position != items.size) {
            0
        } else {
            1
        }
    }
}
