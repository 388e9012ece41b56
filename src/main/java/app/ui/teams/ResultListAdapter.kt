/*
 * Paged adapter that shows ResultModel rows through ResultViewHolder and forwards row taps to the
 * callback given at construction. Its diff callback matches rows by id and redraws a row only when
 * the models are not equal.
 */
package app.ui.teams

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.ResultModel

class ResultListAdapter(
    private val onItemSelected: (ResultModel) -> Unit
) : BasePagingAdapter<ResultModel>(ResultDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is ResultViewHolder -> {
                // When getItem returns null the row is not bound and keeps its previous content.
                getItem(pos)?.let { holder.bind(it) }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultViewHolder.create(parent, onItemSelected)

    class ResultDiffCallback : DiffUtil.ItemCallback<ResultModel>() {
        override fun areItemsTheSame(oldItem: ResultModel, newItem: ResultModel): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ResultModel, newItem: ResultModel): Boolean {
            return oldItem == newItem
        }
    }
}
