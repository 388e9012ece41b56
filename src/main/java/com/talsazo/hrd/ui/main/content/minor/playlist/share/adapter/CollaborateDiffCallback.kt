/*
 * Treats two collaborators as the same row when their account ids match, and as unchanged when
 * equals holds. The T & Any parameters mean null items never reach these methods.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate

class CollaborateDiffCallback<T : Collaborate?> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return oldItem.account.id == newItem.account.id
    }

    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
        return oldItem == newItem
    }
}
