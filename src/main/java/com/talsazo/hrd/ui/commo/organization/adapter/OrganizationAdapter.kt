/*
 * Displays paged OrganizationModel rows. Each position is bound through OrganizationViewHolder,
 * which gets selfId at bind time and the preferences, dictionary and selection callback at
 * creation. DiffCallback lets the paging base class match rows by id and redraw a row only when
 * its model is no longer equal.
 */
package com.talsazo.hrd.ui.commo.organization.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.OrganizationModel

class OrganizationAdapter(
    private val selfId: Int,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val onItemSelected: (item: OrganizationModel) -> Unit
) : BasePagingAdapter<OrganizationModel>(DiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is OrganizationViewHolder){
            // A null item from getItem is skipped, so the holder keeps whatever it showed before.
            getItem(position)?.let {
                holder.bind(selfId, it)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrganizationViewHolder.create(
            parent,
            preferences,
            dictionary,
            onItemSelected
        )
    }

    class DiffCallback : DiffUtil.ItemCallback<OrganizationModel>() {
        override fun areItemsTheSame(oldItem: OrganizationModel, newItem: OrganizationModel): Boolean {
            // Identity is the id alone; areContentsTheSame relies on OrganizationModel's equals.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: OrganizationModel, newItem: OrganizationModel): Boolean {
            return oldItem == newItem
        }
    }

}
