/*
 * Feeds paged GIF items to view holders that load each image and pass taps to the given callback.
 */
package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.hrd.data.model.ui.GIFModel

class GifAdapter(private val onSelectGif: (GIFModel) -> Unit) : BasePagingAdapter<GIFModel>(GifDiffCallback()) {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GifViewHolder -> {
                // If getItem returns null for this position, nothing is bound, so the holder keeps
                // whatever it showed before.
                getItem(position)?.let {
                    holder.bind(it)
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GifViewHolder.create(parent, onSelectGif)
    }

    class GifDiffCallback : DiffUtil.ItemCallback<GIFModel>() {
        /**
         * An item keeps its identity only while both image and imageUrl stay equal. A change in
         * either is treated as a removal plus an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: GIFModel, newItem: GIFModel): Boolean {
            return oldItem.image == newItem.image && oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(oldItem: GIFModel, newItem: GIFModel): Boolean {
            return oldItem == newItem
        }
    }
}
