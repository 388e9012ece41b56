/*
 * Adds an infinite-scroll footer to a RecyclerView adapter. Items live in a private list that
 * updateItems replaces through DiffUtil. Until finishLoading is called, one extra loading row sits
 * after the last item. When the adapter is attached, it installs an EndlessScrollListener whose
 * onLoadMore calls loadMoreListener. showLoadingItem brings the footer back and re-arms that
 * listener after a short delay.
 */
package loadmore

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.kha.R

abstract class LoadMoreAdapter<T : Any, VH : RecyclerView.ViewHolder>(val diffCallback: DiffUtil.ItemCallback<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Called from the scroll listener when the list nears its end. By default it does nothing.
     */
    var loadMoreListener = {}
    private val items = ArrayList<T>()
    private var scrollListener: EndlessScrollListener? = null

    private var endReached = false

    private val loadMoreDelay = 200L

    fun finishLoading() {
        endReached = true
        notifyDataSetChanged()
    }

    fun getItem(position: Int) : T {
        return items[position]
    }

    fun showLoadingItem() {
        endReached = false
        notifyItemChanged(itemCount - 1)
        // The reset is posted after loadMoreDelay, so scroll events arriving in that window see
        // the old loading state.
        Handler().postDelayed({ scrollListener?.reset() }, loadMoreDelay)
    }

    open fun updateItems(newItems: List<T>) {
        // The diff is calculated before items is cleared, because the callback's old size reads
        // itemCount, which still counts the old items.
        val callback = DiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(callback)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Example: 3 items and the end not reached gives 4 rows, and the last row is the loading row.
     */
    override fun getItemCount() = if (endReached) items.size else items.size + 1

    override fun getItemViewType(position: Int): Int {
        // The loading layout's resource id doubles as its view type. Subclasses' item view types
        // must avoid that value.
        return if (position == itemCount - 1 && !endReached) R.layout.view_loading_item else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind. Every other holder is cast to VH and handed to
        // bindItem.
        if (holder !is LoadMoreAdapter<*, *>.LoadingViewHolder) {
            bindItem(holder as VH, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.view_loading_item) {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            LoadingViewHolder(view)
        } else createItemViewHolder(parent, viewType)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Detaches the listener from an earlier attach, so reattaching never leaves two listeners
        // triggering loads.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        // The RecyclerView's layout manager has to be set before this adapter is attached, or this
        // throws.
        val layoutManager = recyclerView.layoutManager!!
        object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(recyclerView: RecyclerView) {
                loadMoreListener()
            }
        }.also {
            scrollListener = it
            recyclerView.addOnScrollListener(it)
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun bindItem(holder: VH, position: Int)

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {}

    inner class DiffCallback(private val oldItems: List<T>, private val newItems: List<T>): DiffUtil.Callback() {

        /**
         * Both sizes include the loading row when the end is not reached, matching what
         * getItemCount reports.
         */
        override fun getOldListSize(): Int = itemCount

        override fun getNewListSize(): Int =
                if (endReached) newItems.size else newItems.size + 1

        /**
         * Returns null when either index falls past its list, meaning it is the loading row. That
         * row therefore never matches and is diffed as removed and inserted.
         */
        private fun getItemPair(oldItemPosition: Int, newItemPosition: Int): Pair<T,T>? =
                (oldItems.getOrNull(oldItemPosition) to newItems.getOrNull(newItemPosition))
                        .takeIf { it.first != null && it.second != null }
                        ?.let { it.first!! to it.second!! }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                getItemPair(oldItemPosition, newItemPosition)?.let { (oldItem, newItem) -> diffCallback.areItemsTheSame(oldItem, newItem) } ?: false

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                getItemPair(oldItemPosition, newItemPosition)?.let { (oldItem, newItem) -> diffCallback.areContentsTheSame(oldItem, newItem) } ?: false
    }
}
