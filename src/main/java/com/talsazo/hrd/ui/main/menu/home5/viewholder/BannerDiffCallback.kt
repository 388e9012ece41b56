/*
 * Sets the diff rules for the HomeBanner lists that BannerAdapter uses: banners pair by id, and
 * they rebind when they are not equal.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import logging.Logger

class BannerDiffCallback : DiffUtil.ItemCallback<HomeBanner>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeBanner, newItem: HomeBanner): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: HomeBanner, newItem: HomeBanner): Boolean {
        // Logs each pairing result, so one line is written for every comparison DiffUtil makes.
        Logger.log("Banner areItemsTheSame = ${oldItem.id == newItem.id}")
        return oldItem.id == newItem.id
    }
}
