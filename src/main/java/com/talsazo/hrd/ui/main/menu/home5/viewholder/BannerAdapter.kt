/*
 * Shows a list of HomeBanner images. ListAdapter keeps the current list and diffs each new one
 * through BannerDiffCallback. Each row inflates vh_home5_banner and loads the banner's image into
 * it.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class BannerAdapter :
    ListAdapter<HomeBanner, BannerAdapter.BannerViewHolder>(
        BannerDiffCallback()
    ) {

    fun updateVisibility(showPlayer: Boolean) {
        // Currently does nothing.
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bindBanner(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Inflated with attachToRoot false so RecyclerView, not the parent, adds the view.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vh_home5_banner, parent, false
        )
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindBanner(homeBanner: HomeBanner) {
            // The image view is found anew on each bind, and the image is the only part of the row
            // that changes with the banner.
            itemView.findViewById<ShapeableImageView>(ViewIds.imgBanner).loadWithBlank(homeBanner.image)
        }
    }
}
