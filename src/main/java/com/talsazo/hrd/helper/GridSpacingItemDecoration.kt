/*
 * Sets grid item spacing in a RecyclerView while skipping the first leadingItemCount adapter
 * items, which get zero offsets. Positions are counted from the first grid item to find each
 * item's column. With includeEdge, a spanCount of 3 and a spacing of 12, columns get left/right
 * offsets of 12/4, 8/8 and 4/12. Every gap is then 12, including the outer edges. Without it they
 * get 0/8, 4/4 and 8/0, so only the inner gaps are 12.
 */
package com.talsazo.hrd.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean, private val leadingItemCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Calculate the position relative to the start of the produce items
        val position = parent.getChildAdapterPosition(view) - leadingItemCount

        // A view with no adapter position (-1) also lands below zero and is treated like a leading
        // item.
        if (position >= 0) {
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                // top edge
                if (position < spanCount) {
                    outRect.top = spacing
                }
                // item bottom
                outRect.bottom = spacing
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // top edge
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        } else {
            // For leading items
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
