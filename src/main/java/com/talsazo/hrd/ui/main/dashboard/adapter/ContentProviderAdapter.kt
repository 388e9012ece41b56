/*
 * Shows integer counts as rows, each drawn by a ContentProviderViewHolder that gets the shared
 * Preferences and Dictionary, plus the click listener on bind.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import app.config2.Preferences
import app.dictionary.Dictionary

class ContentProviderAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val clickListener: ContentProviderViewHolder.ClickListener,
) : BaseDiffListAdapter<Int>(ContentProviderDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentProviderViewHolder) {
            getItem(position)?.let {
                holder.bind(it, clickListener)
            }
        }
	}

	/**
	 * viewType is ignored, so every row is a ContentProviderViewHolder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentProviderViewHolder.create(parent, pref, dict)
	}

	/**
	 * Items are plain Ints, so identity and content are both value equality; two rows holding the
	 * same count, such as 5 and 5, count as the same item.
	 */
	class ContentProviderDiffCallback : DiffUtil.ItemCallback<Int>() {
		override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
			return oldItem == newItem
		}

		override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
			return oldItem == newItem
		}
	}
}
