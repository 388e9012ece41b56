/*
 * Paged RecyclerView adapter for team members, built with the current account id, a flag for the
 * message button and optional click callbacks. Rows are created and bound by MemberViewHolder, and
 * the edit-mode flag is inverted before it reaches bind. Outside code can switch edit mode, which
 * rebinds every row, or update one member's flags in place.
 */
package com.talsazo.hrd.ui.commo.team.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.MemberModel

class MemberListAdapter(
    private val currentAccountId: Int,
    private val showMoreButton: Boolean,
    private val onMessageClick: ((MemberModel) -> Unit)? = null,
    private val onMoreClick: ((MemberModel) -> Unit)? = null,
) : BasePagingAdapter<MemberModel>(MemberDiffCallback()) {

    private var isEditMode = false

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MemberViewHolder.create(
            parent = parent,
            showMessageButton = showMoreButton,
            onMessageClick = onMessageClick,
            onMoreClick = onMoreClick
        )

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MemberViewHolder)?.apply {
            getItem(position)?.let {
                // The inverted flag becomes showEditMode in the holder: isEditMode = true gives
                // false, so btnMore is hidden in edit mode.
                bind(currentAccountId, !isEditMode, it)
            }
        }
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        // A full refresh is needed because the flag affects every visible row.
        notifyDataSetChanged()
    }

    fun updateMember(member: MemberModel) {
        // Edits the loaded snapshot items directly instead of submitting new data, then redraws
        // each row whose id matches; rows that are not loaded are untouched.
        snapshot().items.forEachIndexed { index, m ->
            if (member.id == m.id) {
                m.isContactPerson = member.isContactPerson
                m.isDelete = member.isDelete
                notifyItemChanged(index)
            }
        }
    }

    class MemberDiffCallback : DiffUtil.ItemCallback<MemberModel>() {
        override fun areItemsTheSame(oldItem: MemberModel, newItem: MemberModel): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: MemberModel, newItem: MemberModel): Boolean = oldItem == newItem
    }
}
