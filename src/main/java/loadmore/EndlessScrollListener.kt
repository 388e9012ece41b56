/*
 * Detects when a RecyclerView has scrolled to the end of its items and calls onLoadMore once per
 * growth of the item count. Each scroll event compares the adapter's total item count with the
 * last total it recorded. A larger total clears the loading flag. An unchanged total checks
 * whether the last visible position is within the threshold of the end. reset lets an owner re-arm
 * the listener.
 */
package loadmore

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {
    private val startPage = 1
    /**
     * Grids look one full row ahead (the span count). Any other layout manager looks one item
     * ahead.
     */
    private val visibleThreshold: Int = when (this.layoutManager) {
        is GridLayoutManager -> this.layoutManager.spanCount * 1
        is StaggeredGridLayoutManager -> 1 * this.layoutManager.spanCount
        else -> 1
    }
    /**
     * Starts at 1 and loading starts true, so no load fires until the count first grows past 1.
     */
    private var previousTotalItemCount = startPage
    private var loading = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val lastVisibleItemPosition = this.getLastVisibleItemPosition()
        val totalItemCount = this.layoutManager.itemCount

        var forceLoadMore = false

        // A scroll event that sees the count grow only records it. The load check runs on the next
        // scroll event.
        if (totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        } else {
            // Example: 10 items, threshold 1, last visible 9: 9 + 1 > 9, so the list is near its
            // end.
            val nearEnd = lastVisibleItemPosition + visibleThreshold > totalItemCount - 1
            forceLoadMore = forceLoadMore or nearEnd
        }

        if (forceLoadMore && !loading) {
            loading = true
            onLoadMore(recyclerView)
        }
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)

    /**
     * Returns the largest position across the staggered spans, or 0 for an empty array.
     */
    private fun findMaxPosition(positions: IntArray): Int {
        var max = 0
        for (i in positions.indices) {
            val currentPosition = positions[i]
            if (i == 0) {
                max = currentPosition
            } else if (currentPosition > max) {
                max = currentPosition
            }
        }
        return max
    }

    private fun getLastVisibleItemPosition(): Int {
        return when (this.layoutManager) {
            is StaggeredGridLayoutManager -> {
                val listLastVisibleItemPosition = layoutManager.findLastVisibleItemPositions(null)
                this.findMaxPosition(listLastVisibleItemPosition)
            }
            is GridLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                layoutManager.findLastVisibleItemPosition()
            }
            else -> throw ClassNotFoundException()
        }
    }

    fun reset() {
        // Once loading is false, the first scroll event with more than one item records the count,
        // and the next near-end scroll loads.
        this.previousTotalItemCount = 1
        this.loading = false
    }
}
