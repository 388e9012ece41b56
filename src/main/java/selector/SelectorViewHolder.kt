/*
 * Holds one selector row built from SelectorItemBinding. create inflates the row, and bind fills
 * the title, icon and optional colours, then routes taps to onItemSelected with the bound item.
 */
package selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectorItemBinding
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.ui.SelectorModel

class SelectorViewHolder(
    private val binding: SelectorItemBinding,
    private val onItemSelected: (SelectorModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SelectorModel) {
        binding.apply {
            tvTitle.text = item.title
            imvIcon.setImageResource(item.icon)
            // A null colour skips the call, so the view keeps whatever tint or text colour it
            // already had.
            item.iconColor?.let { imvIcon.setImageTintRes(it) }
            item.textColor?.let { tvTitle.setTextColorRes(it) }

            itemView.setOnClickListener { onItemClick(item, it) }
        }
    }

    private fun onItemClick(item: SelectorModel, view: View) {
        onItemSelected.invoke(item)
    }

    companion object {
        fun create(parent: ViewGroup, onItemSelected: (SelectorModel) -> Unit): SelectorViewHolder {
            // The row is inflated against parent to get layout params but is not attached, because
            // RecyclerView attaches rows itself.
            val binding = SelectorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectorViewHolder(binding, onItemSelected)
        }
    }

}
