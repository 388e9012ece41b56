/*
 * Shows a single row with a running total. setCount replaces the adapter's list with exactly one
 * Int, and the diff callback compares that Int by value. The view holder renders the row as the
 * dictionary's "total" word, the locale-formatted number and a singular or plural label.
 */
package com.talsazo.hrd.custom.view.recyclerview.itemcount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import app.ui.binding.PagingItemCountBinding
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.NumberFormat

class ItemCountAdapter(
	private val labels: String?,
) : BaseDiffListAdapter<Int>(ItemCountDiffCallback()), KoinComponent {

	private val dictionary by inject<Dictionary>()

	init {
		// Submits 0 at construction, so the row is shown before any real count arrives.
		setCount()
	}

	override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
		val vh = holder as? ItemCountViewHolder ?: return
		val item = getItem(position) ?: return
		vh.bindCount(item)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = PagingItemCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ItemCountViewHolder(binding, dictionary, labels)
	}

	/**
	 * A null count becomes 0, and each call replaces the whole list, so the adapter always holds
	 * one item.
	 */
	fun setCount(count: Int? = null) {
		val items = listOf(count ?: 0)
		submitList(items)
	}

	class ItemCountViewHolder(
		private val binding: PagingItemCountBinding,
		private val dict: Dictionary,
		private val labels: String?,
	) : RecyclerView.ViewHolder(binding.root) {

		/**
		 * Uses the default locale, so 1234 may be rendered with grouping, for example "1,234".
		 */
		private val numberFormat = NumberFormat.getInstance()

		fun bindCount(count: Int) {
			// For labels "Item|Items", a count of 3 gives "items", while 0 or 1 gives "item"; a
			// label without "|" is used for every count.
			val labels = labels?.split("|")?.map { it.lowercase() } ?: emptyList()
			// The last label is used for counts above one, the first one otherwise
			val label = labels.lastOrNull().takeIf { count > 1 } ?: labels.firstOrNull()
			// When labels is null, both fallbacks are null and the label part is empty.
			val text = "${dict.get("total")} ${numberFormat.format(count)} ${label?.trim() ?: this.labels?.trim() ?: ""}"
			binding.root.text = text
		}
	}

	/**
	 * Equal Ints count as the same item, so a new count is treated as a replaced item rather than
	 * a changed one.
	 */
	class ItemCountDiffCallback : DiffUtil.ItemCallback<Int>() {
		override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
			return oldItem == newItem
		}

		override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
			return oldItem == newItem
		}
	}

}
