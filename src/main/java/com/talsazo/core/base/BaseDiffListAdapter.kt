package com.talsazo.core.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Items change only through submitList. Diffs use the given callback, so bindItem should read
 * items with getItem.
 */
abstract class BaseDiffListAdapter<D>(diffItemCallBack: DiffUtil.ItemCallback<D>) :
  ListAdapter<D, RecyclerView.ViewHolder>(diffItemCallBack) {

  // Subclasses override these two, or onBindViewHolder / onCreateViewHolder themselves.
  open fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {}

  /** The item at position, or null when the list has none there. */
  fun getItemOrNull(position: Int): D? = currentList.getOrNull(position)

  open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    throw IllegalStateException("${javaClass.simpleName} creates no view holders")

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindItem(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return createItemViewHolder(parent, viewType)
  }
}
