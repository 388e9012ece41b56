/*
 * Shows a row of emoji reactions, followed by one extra "more" cell when moreEnabled is 1 and the
 * list is non-empty. An emoji tap reports its position and emoji to onSelectReact, and the more
 * cell reports the current selectedReaction to onSelectMore. Setting selectedReaction or
 * selectedIndex rebinds every cell, so the grey highlight (mode 1) or enlargement (mode 3) moves.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter

class ReactionSelectAdapter (
    private val moreEnabled: Int = 1,
    private val onSelectReact: (Int, String) -> Unit,
    private val onSelectMore: (String?) -> Unit
) : BaseListAdapter<String>() {

    var selectedReaction: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedIndex: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ReactionItemViewHolder -> {
                holder.bind(moreEnabled,items[position], selectedReaction, selectedIndex)
                holder.itemView.setOnClickListener {
                    // The position reported is the one captured when this holder was bound.
                    onSelectReact(
                        position,
                        items[position]
                    )
                }
            }
            is MoreViewHolder -> {
                holder.bind()
                holder.itemView.setOnClickListener {
                    onSelectMore(
                        selectedReaction
                    )
                }
            }
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Because view types equal positions, only position items.size becomes the more cell; for
        // example, with 5 emojis, positions 0 to 4 are emojis and position 5 is the more cell.
        return if (viewType == items.size && moreEnabled == 1) {
            MoreViewHolder.create(parent)
        } else {
            ReactionItemViewHolder.create(parent)
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing at all, not even the more cell.
        return if (items.isNotEmpty() && moreEnabled == 1) {
            items.size + 1
        } else {
            items.size
        }
    }

    // The view type is the position, so the trailing "more" item can be told apart
    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder is only recycled into the same
        // position.
        return position
    }
}
