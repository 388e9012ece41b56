/*
 * Lists ImageVideoList items, diffing them with CoverDiffCallback. Every row is made through
 * CoverItemViewHolder, which receives its position and the current click callback on each bind.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

class CoverImageAdapter : ListAdapter<UgcMainResponse.ImageVideoList, CoverItemViewHolder>(
    CoverDiffCallback()
) {
    private var onItemClick: ((UgcMainResponse.ImageVideoList) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverItemViewHolder {
        return CoverItemViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CoverItemViewHolder, position: Int) {
        holder.bind(getItem(position), position, onItemClick)
    }

    /**
     * The callback is passed in at bind time, so only rows bound after this call pick up the new
     * one.
     */
    fun setOnItemClick(callback: ((UgcMainResponse.ImageVideoList) -> Unit)?) {
        onItemClick = callback
    }
}
