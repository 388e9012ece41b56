/*
 * Lists a training's tags as plain text rows. The adapter inflates the tag layout binding and
 * passes each non-null item to its holder, which shows the name or empty text. A diff callback
 * decides which rows changed between submitted lists.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.information

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingTagResponse
import app.ui.binding.ExternalTrainingInformationTagBinding

class ExternalTrainingTagAdapter : BaseDiffListAdapter<ExternalTrainingTagResponse>(ExternalTrainingTagDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ExternalTrainingInformationTagBinding.inflate(inflater, parent, false)
        return ExternalTrainingTagViewHolder(binding)
    }

    /**
     * A holder of another type, or a null item at this position, leaves the row as it was.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ExternalTrainingTagViewHolder)?.apply {
            val item = getItem(position) ?: return
            bind(item)
        }
    }

    class ExternalTrainingTagViewHolder(
        private val binding: ExternalTrainingInformationTagBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ExternalTrainingTagResponse) {
            binding.apply {
                tvTag.text = item.name ?: ""
            }
        }

    }

    /**
     * Tags are matched by name, so two tags with the same name share one identity and a null name
     * matches another null; contents are compared with equals.
     */
    class ExternalTrainingTagDiffCallback : DiffUtil.ItemCallback<ExternalTrainingTagResponse>() {
        override fun areItemsTheSame(oldItem: ExternalTrainingTagResponse, newItem: ExternalTrainingTagResponse) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: ExternalTrainingTagResponse, newItem: ExternalTrainingTagResponse) =
            oldItem == newItem
    }
}
