/*
 * Paging adapter that hands binding to bindItem and view holder creation to createItemViewHolder,
 * both of which subclasses must implement.
 */
package com.talsazo.core.base

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BasePagingAdapter<D : Any>(diffItemCallBack: DiffUtil.ItemCallback<D>) :
  PagingDataAdapter<D, RecyclerView.ViewHolder>(diffItemCallBack) {

  /**
   * PagingDataAdapter's getItem returns a nullable item here, so implementations must handle null.
   */
  abstract fun bindItem(holder: RecyclerView.ViewHolder, position: Int)

  abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    bindItem(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return createItemViewHolder(parent, viewType)
  }
}
