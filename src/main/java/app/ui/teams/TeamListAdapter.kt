/*
 * Paged adapter for team rows. Each TeamViewHolder receives the shared Dictionary for the
 * member-count label and the tap callback. The diff callback matches teams by id and redraws a row
 * only when the models differ.
 */
package app.ui.teams

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.TeamsModel

class TeamListAdapter(
    private val dict: Dictionary,
    private val onItemSelected: (TeamsModel) -> Unit
) : BasePagingAdapter<TeamsModel>(TeamDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is TeamViewHolder -> {
                // Null items from getItem are skipped, and the row keeps whatever it showed
                // before.
                getItem(pos)?.let { holder.bind(it) }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TeamViewHolder.create(parent, dict, onItemSelected)

    class TeamDiffCallback : DiffUtil.ItemCallback<TeamsModel>() {
        override fun areItemsTheSame(oldItem: TeamsModel, newItem: TeamsModel): Boolean {
            // Teams with the same id count as one row, so changed fields update in place instead
            // of removing and inserting the row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TeamsModel, newItem: TeamsModel): Boolean {
            return oldItem == newItem
        }
    }
}
