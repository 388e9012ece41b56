/*
 * Adapts ListItem rows for the profile header and passes the injected Preferences, Dictionary and
 * listener into every ProfileHeaderViewHolder it creates.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import app.config2.Preferences
import app.dictionary.Dictionary

class ProfileAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: ProfileListener
) : BaseDiffListAdapter<ListItem>(
    ProfileDiffCallback()
) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileHeaderViewHolder -> {
                // Every holder is a ProfileHeaderViewHolder, so each item must be a ProfileItem or
                // this cast throws. A null item skips binding.
                getItem(position)?.let { item -> holder.bind(item as ListItem.ProfileItem) }
            }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup, viewType: Int
    ) : RecyclerView.ViewHolder {
        // viewType is ignored, so every row gets the same holder kind.
        return ProfileHeaderViewHolder.create(parent, pref, dict, listener)
    }

    class ProfileDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            // Full equality is used for identity too, so a changed field means a removal plus an
            // insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }
    }

    interface ProfileListener {
        fun onSecondaryAction()

        fun onPrimaryAction()
    }
}
