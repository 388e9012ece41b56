/*
 * Lists PublicRequest.ProgressStep items in a RecyclerView, building every row as a
 * ProgressStepViewHolder.
 */
package com.talsazo.hrd.ui.main.dialog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest

class ProgressStepAdapter :
    BaseListAdapter<PublicRequest.ProgressStep>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProgressStepViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // getOrNull skips positions past the list's end. bind also receives the total item count.
        if (holder is ProgressStepViewHolder) {
            val item = items().getOrNull(position)
            item?.let {
                holder.bind(it, items().size)
            }
        }
    }
}
