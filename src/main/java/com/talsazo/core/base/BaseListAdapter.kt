/*
 * Adapter backed by its own mutable list: add, addAll and clearItems change the list and then call
 * notifyDataSetChanged, so the whole list is rebound. Binding and view holder creation are handed
 * to bindItem and createItemViewHolder, and the latter throws unless it is overridden.
 */
package com.talsazo.core.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<D> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  protected val items: MutableList<D> = arrayListOf()

  fun items(): List<D> = items

  /**
   * Refers to the same list object as items, so getItemCount sees every change.
   */
  val itemsView: List<D> = items

  // Subclasses override these two, or onBindViewHolder / onCreateViewHolder themselves.
  open fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {}

  open fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    throw IllegalStateException("${javaClass.simpleName} creates no view holders")

  /**
   * A given index must lie in 0..size, or ArrayList.add throws IndexOutOfBoundsException.
   */
  fun add(item: D, index: Int? = null) {
    if (index != null) {
      items.add(index, item)
    } else {
      items.add(item)
    }
    this.notifyDataSetChanged()
  }

  fun addAll(list:Collection<D>){
    this.items.addAll(list)
    this.notifyDataSetChanged()
  }
  fun clearItems() {
    items.clear()
    this.notifyDataSetChanged()
  }
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindItem(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return createItemViewHolder(parent, viewType)
  }

  override fun getItemCount(): Int {
    return itemsView.size
  }
}
