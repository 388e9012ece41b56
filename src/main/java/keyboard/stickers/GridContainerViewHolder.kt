package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhRecyclerViewBinding

/**
 * ViewHolder for displaying a RecyclerView with a GridLayoutManager
 *
 * binding: the binding holding the inner RecyclerView
 * adapter: the adapter of the RecycleView
 * columns: the span count of the GridLayoutManager, or null to leave the layout manager unset here
 */
class GridContainerViewHolder(private val binding: VhRecyclerViewBinding, private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, private val columns: Int?) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Runs once per holder. With null columns no layout manager is set here, so one must come from
     * the inflated layout or the inner list shows nothing.
     */
    init {
        if (columns != null){
            binding.rvViewHolder.layoutManager = GridLayoutManager(itemView.context, columns)
        }
        // The adapter is attached once at construction and never rebound.
        binding.rvViewHolder.adapter = adapter
    }

    companion object {
        fun create(parent: ViewGroup, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, integer: Int?) = GridContainerViewHolder(
            VhRecyclerViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), adapter, integer
        )
    }
}
