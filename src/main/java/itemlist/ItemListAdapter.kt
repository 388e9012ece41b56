/*
 * Shows a list of ItemListDetail rows as text views through a diff-based adapter base. Setting
 * items submits a copy to the differ, the base's bindItem passes each ItemViewHolder its row, and
 * a tap reports that row to onItemSelected. Labels are translated through the Dictionary, and when
 * the adapter title is "content_type" each name is first normalized by ContentUtils.
 * ItemDiffCallback matches rows by id and redraws a matched row when the two items are not equal.
 */
package itemlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewTextSpinnerBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import app.dictionary.Dictionary

class ItemListAdapter(
    private val dict: Dictionary,
    private val title: String,
    private val onItemSelected: (ItemListDetail) -> Unit
) : BaseDiffListAdapter<ItemListDetail>(ItemDiffCallback()) {

    /** The rows shown; setting it hands a copy to the list differ. */
    var items: List<ItemListDetail>? = null
        set(value) {
            field = value
            // The field keeps the caller's list reference, while the differ receives a separate
            // list built by toList.
            submitList(value?.toList())
        }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder of any other type is left unbound.
        if (holder is ItemViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewTextSpinnerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every row uses the same layout, so viewType is ignored.
        return ItemViewHolder(binding, onItemSelected)
    }

    /**
     * The class is inner so that bind can read the adapter's title and dict.
     */
    inner class ItemViewHolder(
        private val binding: ViewTextSpinnerBinding,
        private val onItemSelected: (ItemListDetail) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(itemListDetail: ItemListDetail) {
            with(binding) {
                // A null name is replaced before translation, so translate always receives a
                // non-null string.
                textView.text = if (title == "content_type")
                    dict.translate(ContentUtils.normalizeContentType(itemListDetail.name ?: "")) else
                    dict.translate(itemListDetail.name ?: "")
                // The color, background and padding are set again on every bind, so a recycled
                // view never keeps styling from somewhere else.
                textView.setTextColorRes(R.color.black)
                textView.setBackgroundResource(R.drawable.bg_white_stroke_gray_bottom)
                // 16 dp is converted to pixels on each bind and applied equally to all four sides.
                val padding = DisplayHelper(root.context).dpToPx(16)
                textView.setPadding(padding, padding, padding, padding)
                // The listener captures this bind's item and replaces the previous one, so a
                // rebound row reports its new item.
                itemView.setOnClickListener { handleItemClick(itemListDetail) }
            }
        }

        private fun handleItemClick(itemListDetail: ItemListDetail) {
            onItemSelected(itemListDetail)
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ItemListDetail>() {
        override fun areItemsTheSame(
            oldItem: ItemListDetail,
            newItem: ItemListDetail
        ): Boolean {
            // Two rows count as the same entry when their ids are equal, even if their other
            // fields differ.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ItemListDetail,
            newItem: ItemListDetail
        ): Boolean {
            // Uses ItemListDetail's equals; a false result makes the differ rebind that row.
            return oldItem == newItem
        }
    }
}
