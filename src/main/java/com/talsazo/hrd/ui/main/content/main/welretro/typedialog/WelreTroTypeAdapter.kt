/*
 * Binds a list of request types into RecyclerView rows, each showing a name and, on every row but
 * the first, a divider. The DiffUtil callback lets a newly submitted list update only the rows
 * that changed. Each view holder forwards a tap on its name to the listener passed in by the
 * owner, and that listener receives the tapped item itself.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.typedialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RequestTypeItemBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroTypeResponse

class WelreTroTypeAdapter(private val listener: WelreTroTypeListener) :
    BaseDiffListAdapter<WelreTroTypeResponse>(ItemDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the recycled row showing what it had before.
        val item = getItem(position) ?: return

        (holder as? TypeViewHolder)?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        return TypeViewHolder.create(listener, parent)
    }

    /**
     * Rows match by id, and a matched row is redrawn only when equality of the whole response
     * reports a change.
     */
    private class ItemDiffCallback : DiffUtil.ItemCallback<WelreTroTypeResponse>() {
        override fun areItemsTheSame(
            oldItem: WelreTroTypeResponse, newItem: WelreTroTypeResponse
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: WelreTroTypeResponse, newItem: WelreTroTypeResponse
        ): Boolean = oldItem == newItem
    }

    class TypeViewHolder(
        private val binding: RequestTypeItemBinding, private val listener: WelreTroTypeListener
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(listener: WelreTroTypeListener, parent: ViewGroup,): TypeViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = RequestTypeItemBinding.inflate(inflater, parent, false)
                return TypeViewHolder(binding, listener)
            }
        }

        fun bind(item: WelreTroTypeResponse) {
            // The first row has no divider above it
            binding.viewDivider.isVisible = adapterPosition != 0
            binding.tvName.text = item.name.orEmpty()

            // The click goes through the throttled listener extension. The lambda captures the
            // item bound in this call, so a recycled row reports its latest item.
            binding.tvName.setOnThrottledClickListener {
                listener.onTypeSelected(item)
            }
        }
    }
}
