/*
 * Lists GIF categories from a diffed list, showing each category's picture and name and calling
 * the given callback with the tapped category.
 */
package keyboard.stickers

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.data.model.ui.GIFCategoryModel

class GifCategoryAdapter(private val onSelectCategory: (GIFCategoryModel) -> Unit) : BaseDiffListAdapter<GIFCategoryModel>(GifCategoryDiffCallback()) {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GifCategoryViewHolder -> {
                getItem(position)?.let { model ->
                    holder.bind(model)
                    // The listener captures the model bound here and is replaced on each bind, so
                    // a reused row reports its current category.
                    holder.itemView.setOnClickListener {
                        onSelectCategory(model)
                    }
                }
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GifCategoryViewHolder.create(parent)
    }

    class GifCategoryDiffCallback : DiffUtil.ItemCallback<GIFCategoryModel>() {
        /**
         * Identity needs both id and name to match, so renaming a category makes DiffUtil treat it
         * as a different item rather than as a changed one.
         */
        override fun areItemsTheSame(oldItem: GIFCategoryModel, newItem: GIFCategoryModel): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: GIFCategoryModel, newItem: GIFCategoryModel): Boolean {
            return oldItem == newItem
        }
    }
}
