/*
 * Supplies paged PublicRequest rows to a RecyclerView through BasePagingAdapter. DiffCallback
 * tells the paging machinery which rows are the same request and whether they changed.
 * createItemViewHolder builds one PublicRequestViewHolder per row and hands it the four click
 * callbacks. bindItem pushes the item at each position into its holder.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest

class PublicRequestAdapter(
    private val onItemSelected: (PublicRequest) -> Unit,
    private val onApprove: (PublicRequest) -> Unit,
    private val onReject: (PublicRequest) -> Unit,
    private val onSeeRequestForm: (PublicRequest) -> Unit
) : BasePagingAdapter<PublicRequest>(

    diffItemCallBack = DiffCallback()

) {

    /**
     * Rows count as the same request when their ids match, and as unchanged only when the whole
     * objects are equal under equals.
     */
    class DiffCallback : DiffUtil.ItemCallback<PublicRequest>() {

        override fun areItemsTheSame(
            oldItem: PublicRequest,
            newItem: PublicRequest
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: PublicRequest,
            newItem: PublicRequest
        ): Boolean = oldItem == newItem
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return PublicRequestViewHolder.create(
            parent = parent,
            onItemSelected = onItemSelected,
            onApprove = onApprove,
            onReject = onReject,
            onSeeRequestForm = onSeeRequestForm
        )
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Holders of any other type are left untouched.
        if (holder is PublicRequestViewHolder) {
            // getItem can return null, and then bind is skipped, so the holder keeps whatever it
            // showed before.
            val item = getItem(position)
            item?.let {
                holder.bind(it)
            }
        }
    }
}
