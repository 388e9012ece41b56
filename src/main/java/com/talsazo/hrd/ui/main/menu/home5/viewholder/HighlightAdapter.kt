/*
 * Shows one image per HomeHighlight in a RecyclerView and reports taps on it. ListAdapter diffs
 * submitted lists with HomeHighlightDiffCallback, so rows are matched by id and rebound only when
 * their highlight changes.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class HighlightAdapter(val clickListener: OnHighlightClickListener) :
    ListAdapter<HomeHighlight, HighlightAdapter.HighlightViewHolder>(HomeHighlightDiffCallback()) {

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_highlight_viewpager, parent, false)
        return HighlightViewHolder(view)
    }

    inner class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The image is loaded from highlight.image through loadWithBlank. The click listener is
         * reset on each bind so a recycled holder reports the highlight it now shows, passed as
         * the whole object.
         */
        fun bind(highlight: HomeHighlight) {
            itemView.findViewById<ShapeableImageView>(ViewIds.imgHighlight)
                .loadWithBlank(highlight.image)
            itemView.setOnClickListener {
                clickListener.onHighlightClicked(highlight)
            }
        }
    }

    interface OnHighlightClickListener {
        fun onHighlightClicked(highlight: HomeHighlight)
    }
}
