/*
 * Adds vertical spacing to RecyclerView items: every item gets the spacing below it and also above
 * it, except the first adapter position, which gets no top spacing, and items whose layout height
 * is exactly 0, which get none.
 */
package com.talsazo.hrd.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0
        } else if (parent.getChildViewHolder(view).itemView.layoutParams.height == 0) {
            // Items collapsed to zero height get no spacing
            outRect.top = 0
            outRect.bottom = 0
        } else {
            outRect.top = spacing
        }
    }
}
