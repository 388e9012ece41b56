/*
 * Shows the selected collaborators through SelectingCollaboratorViewHolder. Each row receives its
 * item and onItemClick, and the holder calls onItemClick from the row's remove-account button.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate

class SelectingCollaboratorAdapter : ListAdapter<Collaborate, SelectingCollaboratorViewHolder>(CollaborateDiffCallback()) {
    /**
     * While this is null, the remove buttons do nothing.
     */
    var onItemClick: ((Collaborate) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectingCollaboratorViewHolder {
        return SelectingCollaboratorViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelectingCollaboratorViewHolder, position: Int) {
        val collaborator = getItem(position)
        holder.bind(collaborator, onItemClick)
    }
}
