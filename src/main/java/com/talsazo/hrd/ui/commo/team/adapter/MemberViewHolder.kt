/*
 * Binds one team member row: name, position, a profile image with a user thumbnail as placeholder
 * and fallback, and two action buttons. The factory inflates the row binding and carries the
 * message flag and callbacks into the holder. Each bind decides button visibility from the current
 * account and edit flag, then rewires both click listeners to the row's member.
 */
package com.talsazo.hrd.ui.commo.team.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemberViewHolderBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.kha.R

class MemberViewHolder(
    private val binding: MemberViewHolderBinding,
    private val showMessageButton: Boolean,
    private val onMessageClick: ((MemberModel) -> Unit)?,
    private val onMoreClick: ((MemberModel) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            showMessageButton: Boolean,
            onMessageClick: ((MemberModel) -> Unit)?,
            onMoreClick: ((MemberModel) -> Unit)?,
        ): MemberViewHolder = MemberViewHolder(
            MemberViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            showMessageButton = showMessageButton,
            onMessageClick = onMessageClick,
            onMoreClick = onMoreClick
        )
    }

    fun bind(
        currentAccountId: Int,
        showEditMode: Boolean,
        data: MemberModel,
    ) {
        binding.apply {
            nameText.text = data.name
            positionText.text = data.positionName
            profileImage.loadUrl(
                data.image,
                data.key,
                placeholder = R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )

            // The message button shows only if enabled and the member is someone else; with
            // currentAccountId 7 and data.accountId 7 it stays hidden.
            btnMessage.isVisible = showMessageButton && data.accountId != currentAccountId
            // showEditMode = false hides btnMore; true shows it.
            btnMore.isGone = !showEditMode

            // Listeners are reassigned on each bind so a recycled holder reports its current
            // member, not an earlier one; a null callback makes the tap do nothing.
            btnMessage.setOnDelayClickListener {
                onMessageClick?.invoke(data)
            }
            btnMore.setOnDelayClickListener {
                onMoreClick?.invoke(data)
            }
        }
    }
}
