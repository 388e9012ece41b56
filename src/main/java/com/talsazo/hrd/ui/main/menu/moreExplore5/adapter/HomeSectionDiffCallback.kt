/*
 * Tells DiffUtil that two HomeSection values are the same item only when they are equal, so any
 * change reads as a removal plus an insertion rather than an update.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeSection

class HomeSectionDiffCallback : DiffUtil.ItemCallback<HomeSection>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeSection, newItem: HomeSection): Boolean =
            oldItem == newItem

    override fun areItemsTheSame(oldItem: HomeSection, newItem: HomeSection): Boolean =
            oldItem == newItem
}
