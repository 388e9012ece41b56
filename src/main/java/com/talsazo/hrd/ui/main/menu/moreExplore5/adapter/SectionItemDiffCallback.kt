/*
 * Uses Pair equality, which checks both elements with equals, for both item identity and contents,
 * so an edited pair is treated as a new item rather than an update.
 */
package com.talsazo.hrd.ui.main.menu.moreExplore5.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.SubSectionX

class SectionItemDiffCallback : DiffUtil.ItemCallback<Pair<String?, SubSectionX?>>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
            oldItem: Pair<String?, SubSectionX?>,
            newItem: Pair<String?, SubSectionX?>
    ): Boolean = oldItem == newItem


    override fun areItemsTheSame(
            oldItem: Pair<String?, SubSectionX?>,
            newItem: Pair<String?, SubSectionX?>
    ): Boolean = oldItem == newItem
}
