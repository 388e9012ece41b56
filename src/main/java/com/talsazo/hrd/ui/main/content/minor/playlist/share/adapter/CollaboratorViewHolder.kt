/*
 * Fills one collaborator row with a name text, a role subtitle looked up through dataManager and a
 * remove button. The remove button is hidden when only one collaborator is left. The adapter
 * supplies the account id, the one-item flag and the callbacks on each bind. create inflates the
 * binding that the constructor needs.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemShareToCollabListBinding
import com.talsazo.core.utils.extension.setOnDelayedClick
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R

class CollaboratorViewHolder(private val binding: ItemShareToCollabListBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(collaborateDetail: Collaborate,  accountId: Int, isOnlyOne: Boolean, onItemClick: ((Collaborate) -> Unit)?,
             onRemoveClick: ((Collaborate) -> Unit)?, dataManager: DataManager) {
        // For the row whose account id equals accountId, a second line is added with the
        // "playlist_owner" dictionary text in parentheses. With first "A" and last "B" this gives
        // "A B\n(owner text)"; any other row gets just "A B".
        binding.setAvatarUrl(if (accountId == collaborateDetail.account.id) {
            "${collaborateDetail.account.firstName} ${collaborateDetail.account.lastName}\n(${dataManager.getDict("playlist_owner")})"
        } else {
            "${collaborateDetail.account.firstName} ${collaborateDetail.account.lastName}"
        })

        binding.setName(collaborateDetail.account.image)
        // A null groupString is passed to getRoleDisplayName as an empty string.
        binding.setSubtitle(PlaylistActionHelper.getRoleDisplayName(collaborateDetail.groupString ?: "", dataManager))

        itemView.findViewById<TextViewCustom>(ViewIds.namePositionTextView).apply {
            setStrokeRes(2, R.color.gray_medium, R.color.white)
            setOnDelayedClick { onItemClick?.invoke(collaborateDetail) }
        }

        // The last remaining collaborator cannot be removed
        if (isOnlyOne) itemView.findViewById<ImageView>(ViewIds.removePositionButton).visibility = View.INVISIBLE
        else
            itemView.findViewById<ImageView>(ViewIds.removePositionButton).apply {
                // Setting VISIBLE again is needed because holders are recycled. A holder hidden
                // while the list had one item would otherwise stay hidden.
                visibility = View.VISIBLE
                setOnDelayedClick { onRemoveClick?.invoke(collaborateDetail) }
            }

        // Applies the binding variables right away, so the row shows the new values before it is
        // measured rather than a frame later.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): CollaboratorViewHolder {
            val binding = ItemShareToCollabListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CollaboratorViewHolder(binding)
        }
    }
}
