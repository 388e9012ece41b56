/*
 * Lets users long-press and drag RecyclerView rows up or down, except for four fixed holder types,
 * and reports each move's from and to positions to an ItemVisibilityChecker; swiping is turned
 * off.
 */
package com.talsazo.hrd.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ProfileCardHolder
import lanrelio.LanreLioViewHolder
import home.ContinueLearningSectionViewHolder
import com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial.MyMaterialViewHolder

class ItemTouchCallback(private val listener : ItemVisibilityChecker) : ItemTouchHelper.Callback(
) {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Each of these holder types returns 0, so it can be neither dragged nor swiped.
        if (viewHolder is ProfileCardHolder ||
            viewHolder is LanreLioViewHolder ||
            viewHolder is MyMaterialViewHolder ||
            viewHolder is ContinueLearningSectionViewHolder) {
            return 0
        }

        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        sourceHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        targetHolder: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int
    ) {
        // Only the listener hears of the move; nothing here changes adapter data or notifies the
        // adapter.
        listener.isVisible(fromPos, toPos)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun isLongPressDragEnabled(): Boolean = true

    /**
     * Accepts any target, including the fixed holder types, so each candidate move goes on to
     * onMoved.
     */
    override fun onMove(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

}
