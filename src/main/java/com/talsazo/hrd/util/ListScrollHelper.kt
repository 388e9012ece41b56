package com.talsazo.hrd.util

import androidx.recyclerview.widget.LinearLayoutManager

object ListScrollHelper {
    /**
     * Check if list should trigger load more
     * @return true if user has scrolled to within two items of the bottom
     */
    fun shouldLoadMore(layoutManager: LinearLayoutManager): Boolean {
        val totalItemCount = layoutManager.itemCount
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        // With 20 items and last visible position 18, 20 >= 20 triggers. The count check keeps an
        // empty list from triggering.
        return lastVisiblePosition + 2 >= totalItemCount && totalItemCount > 0
    }
}
