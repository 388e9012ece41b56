/*
 * Shows paged forward targets in a RecyclerView and builds each row holder from the preferences,
 * dictionary and click callback passed in. markSentItems walks the loaded snapshot, flags each
 * model as sent when it matches a sent entry, and redraws the rows. DiffUtil treats two rows as
 * the same item when their ids match and as unchanged when the models are equal.
 */
package com.talsazo.hrd.ui.commo.forward.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.ForwardModel
import app.config2.Preferences
import app.dictionary.Dictionary

class ForwardAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemClicked: (ForwardModel) -> Unit
) : BasePagingAdapter<ForwardModel>(ForwardDiffCallback()) {
    /**
     * Rows with another holder type, or positions whose item is not loaded yet, are left unbound.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ForwardViewHolder)?.apply {
            getItem(position)?.let {
                bind(it)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ForwardViewHolder.FACTORY.create(parent, pref, dict, onItemClicked)
    }

    fun markSentItems(sentData: List<ForwardModel>) {
        // A model matches when both have equal non-null messageGroupId values, or both have equal
        // non-null id values; ids 5 and 5 match, but null and null do not. Every row is
        // reassigned, so unmatched rows get send = false.
        snapshot().items.forEachIndexed { index, model ->
            model.send = sentData.firstOrNull { it.messageGroupId != null && model.messageGroupId != null && model.messageGroupId == it.messageGroupId || it.id != null && model.id != null && model.id == it.id } != null
            // Every loaded row is redrawn, even when its flag did not change.
            notifyItemChanged(index)
        }
    }

    fun indexOfModel(forwardModel: ForwardModel): Int {
        // Uses equals and returns -1 when the model is not in the loaded snapshot.
        return snapshot().items.indexOf(forwardModel)
    }

    class ForwardDiffCallback : DiffUtil.ItemCallback<ForwardModel>() {
        override fun areContentsTheSame(oldItem: ForwardModel, newItem: ForwardModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ForwardModel, newItem: ForwardModel): Boolean {
            // Only id is compared here, so two rows with null ids count as the same item.
            return oldItem.id == newItem.id
        }
    }
}
