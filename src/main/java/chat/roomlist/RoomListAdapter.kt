/*
 * Lists chat rooms with a single row type: each row is created by RoomListViewHolder's factory
 * with the shared preferences, dictionary and selection callback, then bound to its RoomModel.
 * Diffing matches rows by message group id and compares the message and its timestamps to decide
 * which rows to rebind.
 */
package chat.roomlist

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.RoomModel

class RoomListAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemSelected: (model: RoomModel) -> Unit
) : BaseDiffListAdapter<RoomModel>(RoomDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RoomListViewHolder -> {
                // Only RoomListViewHolder rows are bound, and a null item is skipped rather than
                // bound.
                getItem(position)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoomListViewHolder.factory.create(parent,pref, dict, onItemSelected)
    }

    class RoomDiffCallback : DiffUtil.ItemCallback<RoomModel>() {
        /**
         * If either side has no message, the rows never count as unchanged, so such a room is
         * rebound on every submitted list.
         */
        override fun areContentsTheSame(oldItem: RoomModel, newItem: RoomModel): Boolean {
            // Every term must match to count as unchanged, so a newer latest message, read time or
            // clear-history time rebinds the row.
            return (oldItem.message?.id == newItem.message?.id && oldItem.message != null && newItem.message != null) &&
                (oldItem.datetimeLatestMessage == newItem.datetimeLatestMessage) &&
                (oldItem.datetimeRead == newItem.datetimeRead) &&
                (oldItem.datetimeClearHistory == newItem.datetimeClearHistory)
        }

        override fun areItemsTheSame(oldItem: RoomModel, newItem: RoomModel): Boolean =
            oldItem.messageGroupId == newItem.messageGroupId
    }
}
