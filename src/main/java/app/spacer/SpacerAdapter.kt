/*
 * Supplies exactly one blank row, whose height is set from a dimension resource id.
 */
package app.spacer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseListAdapter
import com.talsazo.kha.R

/**
 * height is a dimension resource id, not pixels. SpacerViewHolder converts it when the row is
 * bound.
 */
class SpacerAdapter(private val height: Int = R.dimen.margin_16) : BaseListAdapter<Unit>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SpacerViewHolder.create(parent)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SpacerViewHolder) {
            holder.setHeight(height)
        }
    }
}
