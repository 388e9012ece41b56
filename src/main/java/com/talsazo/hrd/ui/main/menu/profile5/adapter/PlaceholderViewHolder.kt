/*
 * Wraps an inflated profile line binding in a ViewHolder, and its Factory is how
 * PlaceholderAdapter builds the row.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileLineBinding

class PlaceholderViewHolder(binding: ProfileLineBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            // The parent supplies layout parameters, while false leaves attaching the view to
            // RecyclerView itself.
            val binding = ProfileLineBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PlaceholderViewHolder(binding)
        }
    }
}
