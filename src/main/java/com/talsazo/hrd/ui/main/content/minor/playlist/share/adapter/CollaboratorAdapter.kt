/*
 * Binds each collaborator through CollaboratorViewHolder. Each bind passes the viewer's accountId,
 * the click callbacks, dataManager and whether the list holds exactly one item.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate

class CollaboratorAdapter : ListAdapter<Collaborate, CollaboratorViewHolder>(CollaborateDiffCallback()) {
    /**
     * Compared with each row's account id to decide which row gets the owner label.
     */
    var accountId = 0
    /**
     * Must be assigned before the first bind, because every bind reads it.
     */
    lateinit var dataManager: DataManager
    var onItemClick: ((Collaborate) -> Unit)? = null
    var onRemoveClick: ((Collaborate) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollaboratorViewHolder {
        return CollaboratorViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CollaboratorViewHolder, position: Int) {
        val collaborator = getItem(position)
        // isOnlyOne is taken from itemCount at bind time; for example, a list of one item gives
        // true.
        holder.bind(collaborator, accountId, itemCount == 1, onItemClick, onRemoveClick, dataManager)
    }
}
