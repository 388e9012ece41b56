/*
 * Two SubSectionX values count as the same item when their content type ids match, and as
 * unchanged only when fully equal, so an edited entry with the same id is rebound in place.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.SubSectionX

class SubSectionDiffCallback : DiffUtil.ItemCallback<SubSectionX>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: SubSectionX, newItem: SubSectionX): Boolean =
            oldItem == newItem


    override fun areItemsTheSame(oldItem: SubSectionX, newItem: SubSectionX): Boolean =
            oldItem.content_type.id == newItem.content_type.id
}
